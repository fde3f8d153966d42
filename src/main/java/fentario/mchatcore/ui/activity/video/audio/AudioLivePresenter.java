/*
 * Runs the mic seats of an audio live room, for both the hosting user and a watcher. The seat list
 * has 4 or 8 entries, depending on host and room flags and remote config. It is filled from the
 * server's mic room status or from websocket guest messages, which VoiceGuestController turns into
 * increased and decreased seat lists. Those lists drive publishing of the user's own stream (with
 * a repeating heartbeat) and playback of other seats through LiveApi. Sound levels, backgrounds,
 * club changes and permission results reach it as engine callbacks or EventBus events, and each
 * seat tap opens a menu whose choices become server calls. A host calls setHostLive before
 * updateSession; a watcher enters through startPlayAudio; onDestroy must run to unregister and
 * leave the seat.
 */
package fentario.mchatcore.ui.activity.video.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoStream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.live.ILiveSoundLevelCallback;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.audio.AudioLiveManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.audiolive.AudioLiveBody;
import fentario.mchatcore.net.retrofit.entities.audiolive.MicBean;
import fentario.mchatcore.net.retrofit.entities.audiolive.MicRoomStausBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.websocket.audio.VoiceGuestMessage;
import fentario.mchatcore.net.websocket.audio.VoiceGuestUser;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.net.websocket.event.audio.ReceivedVoiceGuestMsg;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioContract;
import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioPresenter;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.activity.video.watcher.LiveBackgroudManager;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioLivePresenter implements AudioViewContract.Presenter, ScreenLifecycle.Listener {

  private static final String TAG = "AudioLivePresenter";

  /**
   * Codes logged as the "flag" of the menu statistic in di4MenuClick; 0 is sent when the dialog is
   * dismissed. They are separate from the menu item ids 1 to 5 used by createAudioMenuImpl, so
   * mute is item 1 but code 6.
   */
  private static final int EVENT_LOCK = 1;
  private static final int EVENT_UNLOCK = 2;
  private static final int EVENT_DISCONNECT = 3;
  private static final int EVENT_BLOCK = 4;
  private static final int EVENT_PROFILE = 5;
  private static final int EVENT_MUTE = 6;
  private static final int EVENT_UNMUTE = 7;

  private Activity activity;
  private AudioViewContract.View audioView;

  /**
   * Seats in display order. It is rebuilt by prepareAudioStreamsWithoutUpdate, and
   * updateAudioStreams overwrites its slots in place with entries from the guest list.
   */
  private ArrayList<AudioStreamInfo> audioStreamInfos = new ArrayList<>();

  /**
   * Seat the user tapped while RECORD_AUDIO was not yet granted; onRequestPermissionsResult
   * connects to it once the grant arrives.
   */
  private AudioStreamInfo permissionAudioStream;

  private VoiceGuestController voiceGuestController;
  private AudioLiveManager audioLiveManager;

  private boolean isHostLive;
  private int hostLiveType;
  private LiveBean liveBean;

  private BottomDialog createOptBottomDialog = null;

  private String sessionId;
  private StreamInfo hostInfo;
  private LiveApi liveApi;

  /**
   * Id of the user's own published stream; the captured sound-level callback uses it to find which
   * seat shows the local mic level.
   */
  private String publisherStreamId = "";
  private MiniAudioContract.Presenter miniAudioPresenter;
  private LiveStateManager liveStateManager;

  /**
   * Heartbeat failures in a row, counted inside retryWhen and cleared on every successful beat or
   * on a new heartbeat chain; volatile because the Rx callbacks can run off the main thread.
   */
  private volatile int retryCount;
  private Disposable lastHeartbeatTask;
  private String lastBackgroundUrl;
  /**
   * Local mic mute state; it picks the Mute or Unmute label in the menu and is cleared by
   * unMuteZego when own publishing stops.
   */
  private boolean isMute;

  /**
   * Only read by isHostBcm() while hosting; a watcher takes the flag from liveBean instead.
   */
  private boolean isHostBcm;

  public AudioLivePresenter(Activity activity, AudioViewContract.View audioView,
      ScreenLifecycle.Provider lifeCycleProvider, LiveApi liveApi) {
    this.activity = activity;
    this.audioView = audioView;
    this.liveApi = liveApi;
    // Registers for screen lifecycle and EventBus here, so onDestroy must run to unregister, or
    // the presenter keeps receiving events after the screen is gone.
    audioView.setPresenter(this);
    lifeCycleProvider.registerLifeCycleListener(this);
    EventBus.getDefault().register(this);
    voiceGuestController = new VoiceGuestController();
    audioLiveManager = AudioLiveManager.getInstance();
    miniAudioPresenter = new MiniAudioPresenter(activity, audioView.getMiniAudioView(), lifeCycleProvider);
    liveStateManager = LiveStateManager.getInstance();
  }

  @Override public void onStart() { }

  @Override public void onCreate(Bundle savedInstanceState) {
  }

  @Override public void onResume() { }

  @Override public void onPause() { }

  @Override public void onStop() { }

  @Override public void onSaveInstanceState(Bundle outState) { }

  @Override
  public void onDestroy() {
    // Unregistering first stops websocket and UI events from changing seats while teardown runs.
    // stopAllStreams does not alter audioStreamInfos, so disconnectSelfIfNeed can still find the
    // user's seat and tell the server.
    EventBus.getDefault().unregister(this);
    stopAllStreams();
    disconnectSelfIfNeed();
    dismissBottomDialog();
  }

  private void dismissBottomDialog() {
    if (createOptBottomDialog != null && createOptBottomDialog.isShowing()) {
      createOptBottomDialog.dismiss();
    }
  }

  /**
   * Host entry point. Seats are built only when hosting, because a watcher builds them in
   * startPlayAudio once liveBean is known. Passing true to requestRoomData keeps a host from
   * disconnecting itself.
   */
  @Override public void updateSession(String sessionId, StreamInfo hostInfo) {
    this.sessionId = sessionId;
    this.hostInfo = hostInfo;
    miniAudioPresenter.updateSession(sessionId, hostInfo);
    if (isHostLive) {
      prepareAudioStreams();
    }

    requestRoomData(true);
  }

  private void requestRoomData() {
    requestRoomData(false);
  }

  /**
   * Fetches the current seat occupancy. With isHost false, any seat the server still lists for the
   * current user is released right after the list is applied. buildAudioBody needs hostInfo, so
   * updateSession must have run.
   */
  private void requestRoomData(boolean isHost) {
    AudioLiveBody body = buildAudioBody(0);
    audioLiveManager.getMicRoomStatus(body).subscribe(new BaseHttpObserver<MicRoomStausBean>() {
      @Override
      public void onNext(MicRoomStausBean bean) {
        ArrayList<MicBean> list = bean.getList();
        handleMicList(list);
        if (!isHost) {
          disconnectSelf();
        }
      }
    });
  }

  @Override public void updatePublishStreamId(String streamId) {
    publisherStreamId = streamId;
  }

  private void prepareAudioStreams() {
    prepareAudioStreamsWithoutUpdate();
    updateAudioView();
  }

  /**
   * Builds empty seats. Eight seats (positions 1 to 8, with the first four marked as club seats)
   * are used when the host has bcm, the room is a ladies room, the room has clubs with club full
   * seating on, or eight seats are enabled for all; otherwise four seats with positions 5 to 8.
   * Example: four-seat mode, i = 2 gives position 1 + 2 = 3 from the builder, then 5 + 2 = 7 from
   * setPosition.
   */
  private void prepareAudioStreamsWithoutUpdate() {
    audioStreamInfos.clear();
    boolean hasBcm = isHostBcm();
    boolean hasClub = hasClub();
    boolean isLadiesLive = false;
    if (isHostLive) {
      isLadiesLive = LiveTypeUtil.isLadiesLiveType(hostLiveType);
    } else if (liveBean != null) {
      isLadiesLive = liveBean.isLadiesLive();
    }
    boolean clubFullSit = isClubFullSit();
    boolean allUserFullSit = isAllUsrFullSit();
    // This condition must stay in step with the one below and with the one in updateAudioStreams,
    // or positions and indexes stop lining up.
    int size = hasBcm || isLadiesLive || (hasClub && clubFullSit) || allUserFullSit ? 8 : 4;
    for (int i = 0; i < size; i++) {
      AudioStreamInfo streamInfo = AudioStreamInfo.builder().position(1 + i).audioState(0).build();
      if (isLadiesLive || hasBcm || (hasClub && clubFullSit)|| allUserFullSit) {
        if (i < 4) {
          streamInfo.setClubSet(true);
        }
      } else {
        streamInfo.setPosition(5 + i);
      }
      audioStreamInfos.add(streamInfo);
    }
  }

  /**
   * Pushes the same list to both the full view and the mini view so the two stay in sync.
   */
  private void updateAudioView() {
    audioView.update(audioStreamInfos);
    miniAudioPresenter.update(audioStreamInfos);
  }

  //拿到拉流会话信息后，听listener事件，返回之后拉流
  @Override
  public void onStreamUpdated(int updateType, ArrayList<ZegoStream> streams, String extendedData) {
    // Update types other than ADD and DELETE fall through and are ignored.
    if (streams == null || streams.isEmpty()) {
      return;
    }

    ZegoUpdateType zegoUpdateType = ZegoUpdateType.getZegoUpdateType(updateType);
    // 接收音频投流创建和销毁的回调，开始拉流/停止拉流
    if (zegoUpdateType == ZegoUpdateType.ADD) {
      handleStreamAdded(streams);
    } else if (zegoUpdateType == ZegoUpdateType.DELETE) {
      handleStreamDeleted(streams);
    }
  }

  /**
   * Plays a new stream only when its owner is the host or is in the controller's guest list; other
   * stream ids are gathered. When hosting, and remote config allows it, those ids go to the
   * server, which is asked to cut them off. The request is made whatever the size of the list, and
   * its result is not used.
   */
  private void handleStreamAdded(List<ZegoStream> streams) {
    List<String> unexpectedIds = new ArrayList<>();
    for (ZegoStream stream : streams) {
      MoLog.w("AudioLivePresenter", "收到流房间内流增加的回调开始播放 stream id:" + stream.streamID);
      // The engine's user id is a string, so it is parsed before being compared with the host uid.
      if (hostInfo.getUid() == Util.parseInt(stream.user.userID)
          || voiceGuestController.checkStreamInGuestList(stream.user.userID)) {
        liveApi.startPlay(stream.streamID, null);
        EventBus.getDefault().post(new EBLiveEvent.HostStreamOnOffEvent(sessionId, true));
      } else {
        unexpectedIds.add(stream.streamID);
      }
    }
    if (isHostLive && FireBaseConfigs.getInstance().getSettingGeneralConfig() != null) {
      if (FireBaseConfigs.getInstance().getSettingGeneralConfig().isAllowZegoKillStream()) {
        audioLiveManager.hostDisconnectUnexpectedAudioStream(sessionId, unexpectedIds)
            .subscribe(new BaseHttpObserver<ResponseBody>() {
          @Override public void onNext(@NonNull ResponseBody responseBody) {

          }

          @Override public void onFailure(int code) {
            super.onFailure(code);
          }
        });
      }
    }
  }

  /**
   * Playback stops for every removed stream, whoever owns it; only the host's stream also posts
   * the host-off event.
   */
  private void handleStreamDeleted(List<ZegoStream> streams) {
    for (ZegoStream stream : streams) {
      MoLog.w("AudioLivePresenter", "收到流房间内流流少的回调停止播流 stream id:" + stream.streamID);
      liveApi.stopPlayStream(stream.streamID);
      if (hostInfo.getUid() == Util.parseInt(stream.user.userID)) {
        EventBus.getDefault().post(new EBLiveEvent.HostStreamOnOffEvent(sessionId, false));
      }
    }
  }

  // region mic stream process
  @Override public void startPlayAudio(LiveBean bean) {
    liveBean = bean;
    lastBackgroundUrl = "";
    prepareAudioStreams();
    audioView.showMicsUI(true);
    requestRoomData();
    miniAudioPresenter.startPlayVideo(bean);
    setSoundLevelListener();
    setPlayAudioBackground();
  }

  // region mic db, send broadcast to ui
  private void setSoundLevelListener() {
    liveApi.setSoundLevelCallback(new ILiveSoundLevelCallback() {
      boolean audioSoundChanged = false;
      boolean hostSoundOn = false;
      @Override
      public void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
        // check self is host
        if (checkHostStream(zegoSoundLevelInfo)) {
          handleHostSoundOn(zegoSoundLevelInfo);
          return;
        }
        boolean audioStatusChanged = false;
        // Only the seat whose stream id matches publisherStreamId is updated; seats without a
        // stream id are empty and skipped.
        for (AudioStreamInfo audioStreamInfo : audioStreamInfos) {
          String streamId = audioStreamInfo.getStreamID();
          if (streamId == null) {
            continue;
          }
          if (streamId.equals(publisherStreamId)) {
            boolean soundOn = isCurrentHostSoundOn(zegoSoundLevelInfo);
            if (soundOn != audioStreamInfo.isSoundOn()) {
              audioStreamInfo.setSoundOn(soundOn);
              audioStatusChanged = true;
            }
          }
        }

        if (audioStatusChanged) {
          updateAudioView();
        }
      }

      // Per stream id. Every entry is passed to handleHostSoundOn, whichever seat it comes from.
      // The view is redrawn at most once per batch, and only if some seat's on/off state flipped.
      @Override
      public void onRemoteSoundLevelInfoUpdate(HashMap<String, ZegoSoundLevelInfo> map) {
        if (map == null) {
          return;
        }
        audioSoundChanged = false;
        map.keySet().forEach(key -> {
          ZegoSoundLevelInfo soundLevelInfo = map.get(key);
          handleHostSoundOn(soundLevelInfo);
          if (checkMicSoundOnChanged(key, soundLevelInfo)) {
            audioSoundChanged = true;
          }
        });
        if (audioSoundChanged) {
          updateAudioView();
        }
      }

      private boolean checkHostStream(ZegoSoundLevelInfo zegoSoundLevelInfo) {
        return Configs.GetUserId() == hostInfo.getUid();
      }

      // Returns true only when a matching seat's on/off state really changes. For example, a seat
      // at level 5.0 that was already on returns false and causes no redraw.
      private boolean checkMicSoundOnChanged(String streamKey, ZegoSoundLevelInfo soundLevelInfo) {
        for (AudioStreamInfo audioStreamInfo : audioStreamInfos) {
          String streamId = audioStreamInfo.getStreamID();
          if (streamId == null) {
            continue;
          }
          if (streamId.equals(streamKey)) {
            boolean soundOn = isCurrentHostSoundOn(soundLevelInfo);
            if (soundOn != audioStreamInfo.isSoundOn()) {
              audioStreamInfo.setSoundOn(soundOn);
              return true;
            }
          }
        }
        return false;
      }

      private boolean isCurrentHostSoundOn(ZegoSoundLevelInfo zegoSoundLevelInfo) {
        return zegoSoundLevelInfo.soundLevel > 3.0F;
      }

      // Posts only on a transition. Levels 1.0, 5.0, 6.0, 2.0 post true at 5.0 and false at 2.0,
      // with nothing posted for 1.0 or 6.0.
      private void handleHostSoundOn(ZegoSoundLevelInfo zegoSoundLevelInfo) {
        boolean soundOn = isCurrentHostSoundOn(zegoSoundLevelInfo);
        if (soundOn != hostSoundOn) {
          hostSoundOn = soundOn;
          EventBus.getDefault().post(new EBAudioLive.HostSoundLevelChangedEvent(soundOn));
        }
      }
    });
  }

  // region audio background; init state, receive notify, display
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedAudioBgChange(EBAudioLive.ChangeAudioBgEvent bgEvent) {
    // A watcher in a ladies room keeps the room photo background, so theme changes are dropped.
    if (!isHostLive && liveBean != null && liveBean.isLadiesLive()) {
      return;
    }
    setAudioBg(bgEvent.backgroundRes);
  }

  /**
   * Maps a background resource to a URL for this screen; an empty URL or the one already shown is
   * skipped, which avoids reloading the same image.
   */
  private void setAudioBg(String backgroundRes) {
    String forCurrentScreenUrl = LiveBackgroudManager.getsInstance().getBackgroundUrl(backgroundRes);
    if (TextUtils.isEmpty(forCurrentScreenUrl) || forCurrentScreenUrl.equals(lastBackgroundUrl)) {return;}
    lastBackgroundUrl = forCurrentScreenUrl;
    audioView.displayAudioBg(forCurrentScreenUrl);
  }

  /**
   * Only ladies rooms use the room photo; a room with no photo keeps whatever background it
   * already has.
   */
  private void setPlayAudioBackground() {
    if (liveBean != null && liveBean.isLadiesLive()) {
      String roomPhoto = liveBean.getRoomPhoto();
      if (TextUtils.isEmpty(roomPhoto)) {return;}
      setLadiesAudioBg(roomPhoto);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onInitHostBcmsStatus(EBAudioLive.InitHostBcmStatusAudioBgEvent statusEvent) {
    if (!isHostLive && liveBean != null && liveBean.isLadiesLive()) {
      return;
    }
    // Stored without redrawing; the new value takes effect on the next seat rebuild.
    isHostBcm = statusEvent.isHostBcm;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeLadiesgChange(EBAudioLive.ChangeLadiesAudioBgEvent bgEvent) {
    setLadiesAudioBg(bgEvent.background);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedDynamicBgChange(DynamicBackgroundEvent bgEvent) {
    if (!isHostLive && liveBean != null && liveBean.isLadiesLive()) {
      return;
    }
    setAudioDynBg(bgEvent.getDynamicBackgroundMsg().getRoomThemeUrl());
  }

  /**
   * Writes through to liveBean. Only a positive status rebuilds the seats, which can change the
   * count from 4 to 8; zero or below is stored without a redraw.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedBcmStatusChange(EBAudioLive.ChangeBcmStatusEvent statusEvent) {
    liveBean.setBcmStatus(statusEvent.bcmStatus);
    if (statusEvent.bcmStatus > 0) {
      updateAudioMayBeNumberChange();
    }
  }

  /**
   * Unlike setAudioBg there is no check against the last URL, so each event is passed to the view.
   */
  private void setAudioDynBg(String dynamicBgUrl) {
    if (TextUtils.isEmpty(dynamicBgUrl)) {return;}
    audioView.displayDynAudioBg(dynamicBgUrl);
  }

  /**
   * Only records the URL as the last one shown; nothing is sent to the view here, so setAudioBg
   * later skips a mapped URL equal to it.
   */
  private void setLadiesAudioBg(String background) {
    if (TextUtils.isEmpty(background) || background.equals(lastBackgroundUrl)) {return;}
    lastBackgroundUrl = background;
  }

  @Override
  public void onTopFansChnaged(TopFanMsg topFanMsg) {
    audioView.onTopFansChanged(topFanMsg);
  }

  // endregion

  // region audio menu
  @Override
  public void onMicClick(AudioStreamInfo audioStreamInfo) {
    // Runs only for a logged-in user, and a fast double tap is ignored. A host always gets a menu.
    // A watcher gets a menu for an occupied or muted seat, connects straight away on an idle seat,
    // and gets nothing on a locked seat.
    FeatureGate.requireLogin(activity, FeatureGate.Feature.MIC, () -> {
      if (Util.isFastDoubleClick()) {
        return null;
      }
      diForMicClick(audioStreamInfo);
      ArrayList<Integer> menuItems = new ArrayList<>();
      if (isHostLive) {
        handleHostLiveMicMenu(audioStreamInfo, menuItems);
      } else {
        if (audioStreamInfo.isConnected() || audioStreamInfo.isMute()) {
          handleWatchConnectMenu(audioStreamInfo, menuItems);
        } else if (audioStreamInfo.isIdle()){
          connectMic(audioStreamInfo);
        }
      }
      return null;
    });
  }

  /**
   * Occupied or muted seat: disconnect, profile and block. Idle or locked seat: the lock toggle. A
   * seat in any other state builds an empty list, and createAudioMenuImpl then shows nothing.
   */
  private void handleHostLiveMicMenu(AudioStreamInfo audioStreamInfo, ArrayList<Integer> menuItems) {
    if (audioStreamInfo.isConnected() || audioStreamInfo.isMute()) {
      menuItems.add(3);
      menuItems.add(5);
      menuItems.add(4);
    } else if (audioStreamInfo.isIdle() || audioStreamInfo.isLocked()) {
      menuItems.add(2);
    }
    createAudioMenuImpl(audioStreamInfo, menuItems);
  }

  /**
   * Any watcher can view the occupant's profile; mute and disconnect are offered only on the
   * watcher's own seat.
   */
  private void handleWatchConnectMenu(AudioStreamInfo audioStreamInfo, ArrayList<Integer> menuItems) {
    menuItems.add(5);
    if (audioStreamInfo.isSelf()) {
      menuItems.add(1);
      menuItems.add(3);
    }
    createAudioMenuImpl(audioStreamInfo, menuItems);
  }

  // menu items: 1 mute, 2 lock, 3 disconnect, 4 block, 5 profile
  private void createAudioMenuImpl(final AudioStreamInfo audioStreamInfo, ArrayList<Integer> menuItems) {
    // Options appear in a fixed order (mute, lock, disconnect, block, profile) whatever order the
    // ids were added in. The dialog is kept in a field so dismissBottomDialog can close it on
    // destroy or when own publishing stops.
    if (menuItems == null || menuItems.size() == 0) { return; }

    BottomDialog.Builder builder = new BottomDialog.Builder(activity);
    if (menuItems.contains(1)) {
      addMuteOption(builder, audioStreamInfo);
    }
    if (menuItems.contains(2)) {
      addLockOption(builder, audioStreamInfo);
    }
    if (menuItems.contains(3)) {
      addDiscoOption(audioStreamInfo, builder);
    }
    if (menuItems.contains(4)) {
      addBlockOption(audioStreamInfo, builder);
    }
    if (menuItems.contains(5)) {
      addViewProfileOption(audioStreamInfo, builder);
    }
    createOptBottomDialog = builder.create();
    createOptBottomDialog.show();
    // Every dismissal logs code 0, including the one that follows picking an option, so a pick
    // produces two log entries.
    createOptBottomDialog.setBottomDialogDismissListener(() -> {
      di4MenuClick(0, audioStreamInfo);
    });
  }

  /**
   * Only for the user's own seat. The label reflects isMute when the menu is built, and the click
   * flips isMute after calling the engine and the server.
   */
  private void addMuteOption(BottomDialog.Builder builder, AudioStreamInfo audioStreamInfo) {
    if (!audioStreamInfo.isSelf()) {
      return;
    }
    if (isMute) {
      builder.addOption(Util.getText(R.string.unmute), Color.BLACK, () -> {
        unMute(audioStreamInfo);
        isMute = false;
        di4MenuClick(EVENT_UNMUTE, audioStreamInfo);
      });
    } else {
      builder.addOption(Util.getText(R.string.mute), Color.BLACK, () -> {
        mute(audioStreamInfo);
        isMute = true;
        di4MenuClick(EVENT_MUTE, audioStreamInfo);
      });
    }
  }

  private void addViewProfileOption(AudioStreamInfo audioStreamInfo, BottomDialog.Builder builder) {
    builder.addOption(Util.getText(R.string.profile_str), Color.BLACK, () -> {
      showProfile(audioStreamInfo.getUid());
      di4MenuClick(EVENT_PROFILE, audioStreamInfo);
    });
  }

  private void addBlockOption(AudioStreamInfo audioStreamInfo, BottomDialog.Builder builder) {
    builder.addOption(Util.getText(R.string.block), Color.BLACK, () -> {
      blockUser(audioStreamInfo.getUid());
      di4MenuClick(EVENT_BLOCK, audioStreamInfo);
    });
  }

  private void addDiscoOption(AudioStreamInfo audioStreamInfo, BottomDialog.Builder builder) {
    builder.addOption(Util.getText(R.string.disconnect), Color.BLACK, () -> {
      disconnectMic(audioStreamInfo.getPosition());
      di4MenuClick(EVENT_DISCONNECT, audioStreamInfo);
    });
  }

  /**
   * Host only. The position is captured when the menu is built, but the locked state is checked
   * again on click, so the action follows the seat's state at click time even if the title was
   * built from an older state.
   */
  private void addLockOption(BottomDialog.Builder builder, AudioStreamInfo audioStreamInfo) {
    if (!isHostLive) {
      return;
    }
    final int position = audioStreamInfo.getPosition();
    String title = Util.getText(R.string.lock_mic_str);
    if (audioStreamInfo.isLocked()) {
      title = Util.getText(R.string.unlock_mic_str);
    }
    builder.addOption(title, Color.BLACK, () -> {
      if (!audioStreamInfo.isLocked()) {
        lockMic(position);
        di4MenuClick(EVENT_LOCK, audioStreamInfo);
      } else {
        unlockMic(position);
        di4MenuClick(EVENT_UNLOCK, audioStreamInfo);
      }
    });
  }
  // endregion

  // region audio menu impl
  private void blockUser(int uid) {
    // The success body is still parsed as an ErrorBean to read a code: super king gives type 2,
    // king gives type 1, anything else 0. The result is logged with flag 1. A parse failure skips
    // the log, but the note is still shown.
    PublicBroadcastBlockManager.getInst().blockUser(uid).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override public void onNext(@NonNull ResponseBody responseBody) {
        super.onNext(responseBody);
        try {
          ErrorBean errorBody = Json.get().toObject(responseBody.string(), ErrorBean.class);
          int type = 0;
          if (errorBody.getCode() == ErrorBean.BLOCK_SUPER_KING) {
            type = 2;
          } else if (errorBody.getCode() == ErrorBean.BLOCK_KING) {
            type = 1;
          }
          StatisticsFactory.getLoginStatIns()
              .addLogObject(new LogObject(14320)
                  .putParam("host_id", Configs.GetUserId())
                  .putParam("block_uid", uid)
                  .putParam("sid", sessionId)
                  .putParam("flag", 1)
                  .putParam("type", type));
        } catch (Exception e) {
          e.printStackTrace();
        }
        CoreApp.showNote(Util.getText(R.string.block_note));
      }

      // A rejected block is logged with flag 0 and the server message is shown; returning true is
      // done even when errorBean is null.
      @Override public boolean onBadRequest(ErrorBean errorBean) {
        if (errorBean != null) {
          try {
            int type = 0;
            if (errorBean.getCode() == ErrorBean.BLOCK_SUPER_KING) {
              type = 2;
            } else if (errorBean.getCode() == ErrorBean.BLOCK_KING) {
              type = 1;
            }
            StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14320)
                    .putParam("host_id", Configs.GetUserId())
                    .putParam("block_uid", uid)
                    .putParam("sid", sessionId)
                    .putParam("flag", 0)
                    .putParam("type", type));
          } catch (Exception e) {
          }
          CoreApp.showNote(errorBean.getMsg());
        }
        return true;
      }

      @Override public void onFailure(int errorCode) {
        super.onFailure(errorCode);
        CoreApp.showNote(Util.getText(R.string.network_unavailable));
      }
    });
  }

  /**
   * Unlike the other statistics helpers, this one tolerates a null hostInfo by logging host id 0.
   */
  private void di4MenuClick(int menuCode, AudioStreamInfo audioStreamInfo) {
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14446)
        .putParam("sid", sessionId)
        .putParam("host_id", hostInfo != null ? hostInfo.getUid() : 0)
        .putParam("uid", audioStreamInfo.getUid())
        .putParam("flag", menuCode));
  }

  /**
   * Checks run in a fixed order: locked gives 0, idle 1, connected 2; any other seat state gives 3
   * when the user already holds a seat, else -1.
   */
  private int parseDIAudioState(AudioStreamInfo audioStreamInfo) {
    if (audioStreamInfo.isLocked()) {
      return 0;
    }
    if (audioStreamInfo.isIdle()) {
      return 1;
    }
    if (audioStreamInfo.isConnected()) {
      return 2;
    }

    if (getSelfConnectedPosition() != 0) {
      return 3;
    }
    return -1;
  }

  private void diForMicClick(AudioStreamInfo audioStreamInfo) {
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14416)
        .putParam("sid", sessionId)
        .putParam("host_id", hostInfo.getUid())
        .putParam("flag", parseDIAudioState(audioStreamInfo))
        .putParam("index", audioStreamInfo.getPosition())
        .putParam("user_type", audioStreamInfo.isClubSet() ? 1 : 0)
        .putParam("uid", audioStreamInfo.getUid()));
  }

  /**
   * Report context is attached only when a session id exists; otherwise the profile opens with an
   * empty ReportModel.
   */
  private void showProfile(int uid) {
    ReportModel reportModel = new ReportModel();
    if (!Util.isNullOrEmpty(sessionId)) {
      reportModel.setLocation(AbuseReportDialog.Location.guest.value);
      reportModel.setSessionId(sessionId);
    }
    ProfileDialog.show(activity, uid, reportModel, 105);
  }

  private void lockMic(final int mic) {
    AudioLiveBody body = buildAudioBody(mic);
    audioLiveManager.lock(body).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override public void onNext(ResponseBody responseBody) {
        MoLog.w(TAG, "[Audio] lock success:" + mic);
      }

      // Shows the server's reason for a refused lock; returns false only when no ErrorBean came
      // back.
      @Override public boolean onBadRequest(ErrorBean errorBean) {
        if (errorBean != null) {
          CoreApp.showNote(errorBean.getMsg());
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Position 0 is used for requests not tied to a seat, such as room status and heartbeat.
   * hostInfo must be set, or this throws.
   */
  private AudioLiveBody buildAudioBody(int position) {
    return AudioLiveBody.builder()
        .sessionId(sessionId)
        .hostId(hostInfo.getUid())
        .userId(Configs.GetUserId())
        .position(position).build();
  }

  /**
   * The local mic is switched off before the server is told, so the mute is immediate even if the
   * request fails; the response is ignored.
   */
  private void mute(AudioStreamInfo audioStreamInfo) {
    liveApi.enableMic(false);
    AudioLiveBody body = buildAudioBody(audioStreamInfo.getPosition());
    audioLiveManager.muteAudio(body).subscribe(new BaseHttpObserver<ResponseBody>());
    diForMute(true);
  }

  private void unMute(AudioStreamInfo audioStreamInfo) {
    liveApi.enableMic(true);
    AudioLiveBody body = buildAudioBody(audioStreamInfo.getPosition());
    audioLiveManager.unMuteAudio(body).subscribe(new BaseHttpObserver<ResponseBody>());
    diForMute(false);
  }

  /**
   * Re-enables only the local engine mic and clears isMute, with no server call. It runs when own
   * publishing stops, so the next publish does not start muted.
   */
  private void unMuteZego() {
    if (isMute) {
      liveApi.enableMic(true);
      isMute = false;
    }
  }

  private void unlockMic(final int mic) {
    AudioLiveBody body = buildAudioBody(mic);
    audioLiveManager.unlock(body).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override public void onNext(ResponseBody responseBody) {
        MoLog.w(TAG, "[Audio] unlock success:" + mic);
      }
    });
  }

  @Override
  public boolean selfUseMic() {
    return getSelfConnectedPosition() != 0;
  }

  /**
   * The flag is 0 for mute and 1 for unmute; index is always sent as 1, not the seat position.
   */
  private void diForMute(boolean mute) {
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14418)
        .putParam("sid", sessionId)
        .putParam("host_id", hostInfo.getUid())
        .putParam("index", 1)
        .putParam("flag", mute ? 0 : 1));
  }

  // 0 means the current user is not on any mic
  private int getSelfConnectedPosition() {
    for (AudioStreamInfo info : audioStreamInfos) {
      if (info.isSelf()) {
        return info.getPosition();
      }
    }
    return 0;
  }
  // endregion

  // region live mic operate
  public void connectMic(AudioStreamInfo audioStreamInfo) {
    // Without RECORD_AUDIO the seat is remembered and permission is requested; the grant comes
    // back through onRequestPermissionsResult, which calls this method again. Switching seats is
    // refused: a user already seated gets a note instead.
    if (audioStreamInfo == null) {
      return;
    }
    ArrayList<String> noAuthorizedPermissions =
        PermissionRequestUtil.filterNeedAuthorizePermission(activity, Manifest.permission.RECORD_AUDIO);
    if (noAuthorizedPermissions.size() != 0) {
      this.permissionAudioStream = audioStreamInfo;
      PermissionRequestUtil.requestMultiplePermission(activity,
          noAuthorizedPermissions.toArray(new String[noAuthorizedPermissions.size()]),
          32883);
      return;
    }
    final int micIndex = audioStreamInfo.getPosition();
    int position = getSelfConnectedPosition();
    if(position != 0){
      CoreApp.showNote(Util.getText(R.string.change_mic_str));
      return;
    }
    AudioLiveBody body = buildAudioBody(micIndex);
    // Success only marks the user as an audio guest; publishing starts later, when the guest list
    // names this user and publishSelf runs.
    audioLiveManager.connect(body).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override
      public void onNext(ResponseBody responseBody) {
        MoLog.d(TAG, "[Audio] connect mic success......");
        liveStateManager.setAudioGuest(true);
      }

      @Override public boolean onBadRequest(ErrorBean errorBean) {
        if (errorBean != null) {
          // Being silenced by the host gets its own note and a CheckedBlockedEvent; other refusals
          // show the server's message.
          if (errorBean.getCode() == ErrorBean.CODE_SILENCED_BY_HOST) {
            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
            EventBus.getDefault().post(new CheckedBlockedEvent());
          } else {
            CoreApp.showNote(errorBean.getMsg());
          }
        }
        return super.onBadRequest(errorBean);
      }

      @Override public void onFailure(int errorCode) {
        super.onFailure(errorCode);
      }
    });
  }

  /**
   * The heartbeat stops at once, without waiting for the server reply. The stream itself stops in
   * stopPublishSelf once the seat leaves the guest list.
   */
  private void disconnectMic(int mic) {
    AudioLiveBody body = buildAudioBody(mic);
    audioLiveManager.disconnect(body).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override
      public void onNext(ResponseBody responseBody) {
        MoLog.w(TAG, "[Audio] disconnect mic success......");
        liveStateManager.setAudioGuest(false);
      }
    });
    stopHeartbeat();
  }

  private void disconnectSelf() {
    final int connectedPosition = getSelfConnectedPosition();
    if (connectedPosition != 0) {
      MoLog.w(TAG, "[Audio] self on mic disconnect......");
      disconnectMic(connectedPosition);
    }
  }

  @Override
  public void stopAllStreams() {
    List<AudioStreamInfo> voiceGuestList = voiceGuestController.getVoiceGuestList();
    for (AudioStreamInfo audioStreamInfo : voiceGuestList) {
      stopPublishSelf(audioStreamInfo);
      stopPlayOthers(audioStreamInfo);
    }
  }

  private void disconnectSelfIfNeed() {
    int selfConnectedPosition = getSelfConnectedPosition();
    if (selfConnectedPosition != 0) {
      disconnectMic(selfConnectedPosition);
    }
  }
  // endregion

  // region check so conditions
  public boolean hasClub() {
    // A host's clubs come from the signed-in user, a watcher's from the room's LiveBean; null or
    // empty means no club.
    List<ClubInfo> myClubs  = null;
    if (isHostLive) {
      myClubs = UserManager.getInstance().getMyClubs();
    } else if (liveBean != null) {
      myClubs = liveBean.getLiveClubs();
    }
    return myClubs != null && myClubs.size() > 0;
  }

  private boolean isClubFullSit() {
    // Missing remote config counts as off, which keeps the default four seats.
    SettingGeneralBean generalConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (generalConfig == null) { return false; }
    return generalConfig.isClubFullAudioSit();
  }

  private boolean isAllUsrFullSit() {
    SettingGeneralBean generalConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (generalConfig == null) { return false; }
    return generalConfig.isApplyEightSeats();
  }

  /**
   * Reads the pushed flag when hosting and the room's LiveBean when watching; with neither, false.
   */
  public boolean isHostBcm() {
    if (isHostLive) {
      return isHostBcm;
    } else if (liveBean != null) {
      return liveBean.isHostBcm();
    }
    return false;
  }
  // endregion

  // region obtain & handle mic guest list
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedVoiceGuestChange(ReceivedVoiceGuestMsg receivedVoiceGuestMsg) {
    VoiceGuestMessage voiceGuestMessage = receivedVoiceGuestMsg.voiceGuestMessage;
    handleVoiceGuestMsg(voiceGuestMessage);
  }

  /**
   * Messages whose guest version is not newer are dropped. With false passed to
   * handleChangeStreams, only own publishing changes here; playback of other seats is not started
   * or stopped on this path.
   */
  private void handleVoiceGuestMsg(VoiceGuestMessage voiceGuestMessage) {
    boolean isValidChange = voiceGuestController.checkGuestChange(voiceGuestMessage);
    if (!isValidChange) {
      MoLog.d("GuestListManager", "[Audio] guest version跟上次一样或更低，不更新，丢弃");
      return;
    }
    voiceGuestController.handleVoiceGuestChanged(voiceGuestMessage, audioStreamInfos);
    handleChangeStreams(false);
  }

  /**
   * Server snapshot path: each MicBean becomes a VoiceGuestUser and is applied with no version
   * check, then other seats are played as well. A null or empty list changes nothing.
   */
  private void handleMicList(ArrayList<MicBean> list) {
    if (list != null && 0 != list.size()) {
      ArrayList<VoiceGuestUser> users = new ArrayList<>();
      for (MicBean bean : list) {
        users.add(
            VoiceGuestUser.builder().position(bean.getPosition()).status(bean.getStatus()).streamId(bean.getStreamId())
                .user(bean.getUser()).build());
      }

      voiceGuestController.handleGuestChangeImpl(audioStreamInfos, users);
      handleChangeStreams();
    }
  }

  /**
   * Rebuilds the empty seats at the new count before the guest list is reapplied, for example when
   * a club appears and four seats become eight.
   */
  private void updateAudioMayBeNumberChange() {
    prepareAudioStreamsWithoutUpdate(); // when number changes
    updateAudioStreams();
  }

  private void handleChangeStreams() {
    handleChangeStreams(true);
  }

  /**
   * The flag controls playback of other users' streams; own publishing is handled either way.
   * Increases run before decreases, and the seat list is updated last.
   */
  private void handleChangeStreams(boolean publish) {
    // step4_1: 开始推流 && step4_2: 开始拉流
    handleIncreasedStreams(publish);
    // step3_1: 停止拉流 && step3_2: 停止推流
    handleDecreasedStreams(publish);
    // step5: 更新记录
    updateAudioStreams();
  }

  /**
   * Maps each guest back to an index with the inverse of the seat layout: index = position - 1 for
   * eight seats, position - 5 for four. Example: position 6 goes to index 5 with eight seats and
   * index 1 with four. Position 2 with four seats gives -3 and is dropped. An empty guest list
   * rebuilds blank seats and returns before any removed entries are reset.
   */
  private void updateAudioStreams() {
    List<AudioStreamInfo> audioStreamList = voiceGuestController.getVoiceGuestList();
    List<AudioStreamInfo> removedAudioStreamList = voiceGuestController.getDecreasedList();
    if (audioStreamList.isEmpty()) {
      prepareAudioStreams();// when lack data
      return;
    }
    boolean isLadiesLive = false;
    if (isHostLive) {
      isLadiesLive = LiveTypeUtil.isLadiesLiveType(hostLiveType);
    } else {
      isLadiesLive = liveBean != null ? liveBean.isLadiesLive() : false;
    }
    for (AudioStreamInfo info : audioStreamList) {
      int position = info.getPosition();
      if (isHostBcm() || isLadiesLive || (hasClub() && isClubFullSit()) || isAllUsrFullSit()) {
        position--;
        if (position < 4) {
          info.setClubSet(true);
        }
      } else {
        position = position - 5;
      }
      if (position >= 0 && position < audioStreamInfos.size()) {
        audioStreamInfos.set(position, info);
      }
    }

    // Removed entries are cleared in place, so any seat slot still holding one of these objects
    // shows as empty.
    for (AudioStreamInfo info : removedAudioStreamList) {
      info.reset();
    }
    updateAudioView();
  }

  // endregion

  // region handle streams' actions

  private void handleIncreasedStreams(boolean publish) {
    // step4_1: 开始推流 && step4_2: 开始拉流
    List<AudioStreamInfo> increasedList = voiceGuestController.getIncreasedList();
    for (AudioStreamInfo audioStreamInfo : increasedList) {
      publishSelf(audioStreamInfo);
      if (publish) {
        startPlayOthers(audioStreamInfo);
      }
    }
  }

  private void handleDecreasedStreams(boolean publish) {
    // step3_1: 停止拉流 && step3_2: 停止推流
    List<AudioStreamInfo> decreasedList = voiceGuestController.getDecreasedList();
    for (AudioStreamInfo audioStreamInfo : decreasedList) {
      stopPublishSelf(audioStreamInfo);
      if (publish) {
        stopPlayOthers(audioStreamInfo);
      }
    }
  }

  /**
   * Only the user's own seat publishes. The camera is turned off first for audio-only use, and the
   * heartbeat starts with the stream.
   */
  private void publishSelf(AudioStreamInfo audioStreamInfo) {
    if (audioStreamInfo.getUid() == Configs.GetUserId()) {
      MoLog.d(TAG, "[Audio] start publish stream:" + audioStreamInfo.getUid() + '\t'
          + audioStreamInfo.getStreamID());
      liveApi.enableCamera(false);
      liveApi.startPublish(audioStreamInfo.getStreamID(), "", 0, null);
      startHeartbeat();
    }
  }

  private void startPlayOthers(AudioStreamInfo audioStreamInfo) {
    if (audioStreamInfo.getUid() != Configs.GetUserId()) {
      MoLog.d(TAG, "[Audio] start play stream:" + audioStreamInfo.getUid() + '\t'
          + audioStreamInfo.getStreamID());
      liveApi.startPlay(audioStreamInfo.getStreamID(), null);
    }
  }

  /**
   * Reverses publishSelf for the user's own seat: camera back on, mic unmuted, publish and
   * heartbeat stopped, guest flag cleared. The open menu is also closed, since it may hold options
   * for a seat the user no longer has.
   */
  private void stopPublishSelf(AudioStreamInfo audioStreamInfo) {
    if (audioStreamInfo.getUid() == Configs.GetUserId()) {
      MoLog.d(TAG, "[Audio] stop publish stream:" + audioStreamInfo.getUid() + '\t'
          + audioStreamInfo.getStreamID());

      liveApi.enableCamera(true);
      unMuteZego();
      liveApi.stopPublish();
      stopHeartbeat();
      liveStateManager.setAudioGuest(false);
      dismissBottomDialog();
    }
  }

  private void stopPlayOthers(AudioStreamInfo audioStreamInfo) {
    if (audioStreamInfo.getUid() != Configs.GetUserId()) {
      MoLog.d(TAG, "[Audio] stop play stream:" + audioStreamInfo.getUid() + '\t'
          + audioStreamInfo.getStreamID());
      liveApi.stopPlayStream(audioStreamInfo.getStreamID());
    }
  }
  // endregion

  // region heart beat
  private void startHeartbeat() {
    // Any running chain is disposed first, so only one heartbeat exists at a time. heartbeat()
    // locks the same monitor again, which Java allows for the same thread.
    synchronized (this) {
      stopHeartbeat();
      heartbeat();
    }
  }

  private void heartbeat() {
    synchronized (this) {
      retryCount = 0;
      MoLog.d(TAG, "[Audio] start heartBeat......");

      AudioLiveBody body = buildAudioBody(0);
      // repeatWhen resubscribes after each completed beat, delayed by the configured interval or
      // 60000 ms without config; this delay is read once, when the chain is set up. retryWhen
      // reads the retry settings on each error. Example with a retry count of 3: errors with
      // retryCount 0, 1 and 2 are retried after the retry interval; a fourth in a row fails
      // because 3 < 3 is false. Without config there are no retries.
      lastHeartbeatTask = audioLiveManager.heartbeat(body)
          .repeatWhen(
              objectObservable -> objectObservable.delay(FireBaseConfigs.getInstance().getCommonConfig() == null
                  ? 60 * 1000 : FireBaseConfigs.getInstance().getCommonConfig()
                  .getBroadcast_heartbeat_interval(), TimeUnit.MILLISECONDS))
          .retryWhen(throwableObservable -> throwableObservable.flatMap((Function<Throwable, ObservableSource<?>>)
              throwable -> {
                MoLog.d(TAG, "heartbeat retry " + retryCount);
                if (retryCount++ < (FireBaseConfigs.getInstance().getCommonConfig() == null ? 0 :
                    FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_count())) {
                  return Observable.timer(FireBaseConfigs.getInstance().getCommonConfig() == null ? 0 :
                          FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_interval(),
                      TimeUnit.MILLISECONDS);
                } else {
                  return Observable.error(throwable);
                }
              }))
          .subscribeWith(new BaseHttpObserver<ResponseBody>() {
            // A successful beat clears the failure count, so the retry limit applies only to
            // failures in a row.
            @Override public void onNext(@NonNull ResponseBody responseBody) {
              retryCount = 0;
            }

            @Override public void onComplete() {
            }

            @Override public void onFailure(int errorCode) {
              super.onFailure(errorCode);
            }
          });
    }
  }

  private void stopHeartbeat() {
    synchronized (this) {
      // Checking isDisposed and then nulling the field makes repeated calls harmless, for example
      // from disconnectMic and then stopPublishSelf.
      if (lastHeartbeatTask != null && !lastHeartbeatTask.isDisposed()) {
        MoLog.d(TAG, "[Audio] stopHeartbeat dispose");
        lastHeartbeatTask.dispose();
        lastHeartbeatTask = null;
      }
    }
  }
  // endregion

  @Override public void updatePhotoWallStatus(boolean enable) {
    if (audioView != null) {
      audioView.resetPhotoWallStatus(enable);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void oncreateClubWebsocket(EBRoomMessage.CreateClubEvent createClubEvent) {
    // Watchers only; a host reacts to ClubCreateSuccessAndUpdateProfileSuccessEvent instead, once
    // the profile is updated.
    if (isHostLive) {
      return;
    }
    updateAudioMayBeNumberChange();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void oncreateClubSuccess(ClubEvent.ClubCreateSuccessAndUpdateProfileSuccessEvent createSuccess) {
    if (isHostLive) {
      updateAudioMayBeNumberChange();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClubDepresedEvent(EBRoomMessage.ClubDepresedEvent createSuccess) {
    // A host confirms the expiry with the server and rebuilds only when
    // ClubExpiredAndUpdateProfileSuccessEvent arrives; a watcher rebuilds at once.
    if (isHostLive) {
      SubscriptionApiManager.getInstance().clubExpireConfirmed();
    } else {
      updateAudioMayBeNumberChange();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClubDepresedEvent(ClubEvent.ClubExpiredAndUpdateProfileSuccessEvent createSuccess) {
    if (isHostLive) {
      updateAudioMayBeNumberChange();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRequestPermissionsResult(EBAudioLive.RequestPermissionResult engageEvent) {
    // Not filtered by request code. Each granted entry calls connectMic with the remembered seat,
    // and a null seat returns at once.
    int length = engageEvent.permissions.length;
    for (int i = 0; i < length; i++) {
      if (engageEvent.grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        connectMic(permissionAudioStream);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedJoinedClub(EBAudioLive.JoinClub joinClub) {
    // Index is the current seat, or 0 when not seated; flag 1 means joined, 2 means not joined.
    StatisticsFactory.getLoginStatIns()
        .addLogObject(new LogObject(14417)
            .putParam("sid", sessionId)
            .putParam("host_id", hostInfo.getUid())
            .putParam("index", getSelfConnectedPosition())
            .putParam("flag", joinClub.joined ? 1 : 2));
  }

  @Override
  public void onGoLiveSuccess() {
    // Host path after going live; the sound listener is installed here, because a host never goes
    // through startPlayAudio.
    audioView.showMicsUI(true);
    miniAudioPresenter.onGoLiveSuccess();
    setSoundLevelListener();
  }

  @Override
  public void setHostLive(int type) {
    // Must come before updateSession, which builds seats only when isHostLive is true and uses
    // hostLiveType for the ladies-room check.
    this.isHostLive = true;
    this.hostLiveType = type;
  }
}
