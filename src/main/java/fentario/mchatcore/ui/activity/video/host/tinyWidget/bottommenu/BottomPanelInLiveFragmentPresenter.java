/*
 * Builds the ordered lists of bottom-panel menu entries for a live session and handles taps on
 * several of those entries. Each list getter starts from an empty list and appends entries from
 * BottomPanelMenuFactory in a fixed order. The entries chosen depend on whether the room is
 * private, whether the red packet function is on, whether the live is a ladies live, and whether
 * the current user is the host. Click handlers post EventBus events, open pages, log statistics
 * objects and send network requests built from the LiveBean given to the constructor, subscribing
 * with BaseHttpObserver. Most handlers return early or skip work when liveBean is null, but most
 * menu getters read it without a check.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.audio.AudioLiveManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.audiolive.ExtraInfoBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.room.BodyRoomBroadcast;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketManager;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.Navigator;

import org.greenrobot.eventbus.EventBus;

public class BottomPanelInLiveFragmentPresenter {
  private Context context;
  private BottomPanelInLiveFragment fragment;
  /**
   * Session data shared by every host-side getter and handler; the host check compares its host id
   * with Configs.GetUserId().
   */
  private LiveBean liveBean;

  public BottomPanelInLiveFragmentPresenter(Context context,
      BottomPanelInLiveFragment fragment, LiveBean liveBean) {
    this.context = context;
    this.fragment = fragment;
    this.liveBean = liveBean;
  }

  /**
   * Watcher list in game mode: message, playground and share, in that order; it never reads
   * liveBean.
   */
  public ArrayList<BottomMenu> getAudioLiveInGameModeMenuForWatcher() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateMessageMenu());

    menus.add(BottomPanelMenuFactory.generatePlayGroundMenu());
    menus.add(BottomPanelMenuFactory.generateShareMenu());

    return menus;
  }

  /**
   * In a private room the invite entry takes the place of share, so a host never sees both. For
   * example, a private room with red packets on and not a ladies live gives four entries: message,
   * invite, lock room, red packet.
   */
  public ArrayList<BottomMenu> getAudioLiveMenuForHost() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateMessageMenu());

    // The lock room entry receives the current private flag, which is true in this branch and
    // false in the else branch.
    if (liveBean.isPrivateRoom()) {
      menus.add(BottomPanelMenuFactory.generateInviteMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }else {
      menus.add(BottomPanelMenuFactory.generateShareMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }

    // Red packet needs both conditions: the function switched on and the live not being a ladies
    // live; either one failing drops the entry.
    if (RedPacketManager.getInstance().isRedPacketFunctionOn() && !liveBean.isLadiesLive()) {
      menus.add(BottomPanelMenuFactory.generateRedPacketMenu());
    }

    return menus;
  }

  /**
   * Audio watchers get only two entries, with no lock room, invite or red packet.
   */
  public ArrayList<BottomMenu> getAudioLiveMenuForWatcher() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateMessageMenu());
    menus.add(BottomPanelMenuFactory.generateShareMenu());

    return menus;
  }

  /**
   * Same rules as the host audio list, with playground placed right after message.
   */
  public ArrayList<BottomMenu> getAudioLiveMenuInGameModeForHost() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateMessageMenu());
    menus.add(BottomPanelMenuFactory.generatePlayGroundMenu());

    if (liveBean.isPrivateRoom()) {
      menus.add(BottomPanelMenuFactory.generateInviteMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }else {
      menus.add(BottomPanelMenuFactory.generateShareMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }

    if (RedPacketManager.getInstance().isRedPacketFunctionOn() && !liveBean.isLadiesLive()) {
      menus.add(BottomPanelMenuFactory.generateRedPacketMenu());
    }

    return menus;
  }

  /**
   * Returns an empty list to anyone who is not the host. For a host of a video live with beauty on
   * and props off, the result is beauty, switch camera, camera enable, mute, flash (five entries).
   * A host of a non-video live gets mute only.
   */
  public ArrayList<BottomMenu> getBottomMenus() {
    ArrayList<BottomMenu> menus = new ArrayList<>();
    if (liveBean.getHostId() == Configs.GetUserId()){
      if (liveBean.isVideoType()) {
        // The prop entry is nested, so it needs both the beauty and the beauty-prop switches on.
        if (ProfileDataManager.getInstance().isBeautyFuncOn()) {
          menus.add(BottomPanelMenuFactory.generateBeautyeMenu());
          if (ProfileDataManager.getInstance().isBeautyPropFuncOn()) {
            menus.add(BottomPanelMenuFactory.generatePropMenu());
          }
        }
        menus.add(BottomPanelMenuFactory.generateSwitchCameraMenu());
        menus.add(BottomPanelMenuFactory.generateCameraEnableMenu());
        menus.add(BottomPanelMenuFactory.generateMuteMenu());
        menus.add(BottomPanelMenuFactory.generateFlashMenu());
      } else {
        menus.add(BottomPanelMenuFactory.generateMuteMenu());
      }
    }
    return menus;
  }

  /**
   * Duo host list follows the audio host rules: message, then invite or share, then lock room,
   * then optional red packet.
   */
  public ArrayList<BottomMenu> getDuoLiveMenuForHost() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateMessageMenu());

    if (liveBean.isPrivateRoom()) {
      menus.add(BottomPanelMenuFactory.generateInviteMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }else {
      menus.add(BottomPanelMenuFactory.generateShareMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }

    if (RedPacketManager.getInstance().isRedPacketFunctionOn() && !liveBean.isLadiesLive()) {
      menus.add(BottomPanelMenuFactory.generateRedPacketMenu());
    }

    return menus;
  }

  public ArrayList<BottomMenu> getDuoLiveMenuForWatcher() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateMessageMenu());
    menus.add(BottomPanelMenuFactory.generateShareMenu());

    return menus;
  }


  /**
   * Video lists put guest video first. This game-mode watcher list adds playground between message
   * and share.
   */
  public ArrayList<BottomMenu> getVideoLiveInGameModeForWatcher() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateGuestVideoMenu());
    menus.add(BottomPanelMenuFactory.generateMessageMenu());

    menus.add(BottomPanelMenuFactory.generatePlayGroundMenu());
    menus.add(BottomPanelMenuFactory.generateShareMenu());

    return menus;
  }

  /**
   * Host video list in game mode: guest video, message and playground, then the private/share
   * choice and the optional red packet.
   */
  public ArrayList<BottomMenu> getVideoLiveInGameModeMenuForHost() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateGuestVideoMenu());

    menus.add(BottomPanelMenuFactory.generateMessageMenu());

    menus.add(BottomPanelMenuFactory.generatePlayGroundMenu());

    if (liveBean.isPrivateRoom()) {
      menus.add(BottomPanelMenuFactory.generateInviteMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }else {
      menus.add(BottomPanelMenuFactory.generateShareMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }

    if (RedPacketManager.getInstance().isRedPacketFunctionOn() && !liveBean.isLadiesLive()) {
      menus.add(BottomPanelMenuFactory.generateRedPacketMenu());
    }

    return menus;
  }

  /**
   * Only this list adds the duo live entry; it comes second, after guest video.
   */
  public ArrayList<BottomMenu> getVideoLiveMenuForHost() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateGuestVideoMenu());
    menus.add(BottomPanelMenuFactory.generateDuoLiveMenu());
    menus.add(BottomPanelMenuFactory.generateMessageMenu());

    if (liveBean.isPrivateRoom()) {
      menus.add(BottomPanelMenuFactory.generateInviteMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }else {
      menus.add(BottomPanelMenuFactory.generateShareMenu());
      menus.add(BottomPanelMenuFactory.generateLockRoomMenu(liveBean.isPrivateRoom()));
    }

    if (RedPacketManager.getInstance().isRedPacketFunctionOn() && !liveBean.isLadiesLive()) {
      menus.add(BottomPanelMenuFactory.generateRedPacketMenu());
    }

    return menus;
  }

  public ArrayList<BottomMenu> getVideoLiveMenuForWatcher() {
    ArrayList<BottomMenu> menus = new ArrayList<>();

    menus.add(BottomPanelMenuFactory.generateGuestVideoMenu());
    menus.add(BottomPanelMenuFactory.generateMessageMenu());
    menus.add(BottomPanelMenuFactory.generateShareMenu());

    return menus;
  }

  /**
   * Posts a ShowGuestVideoPanel event on the default EventBus; nothing else happens here.
   */
  public void clickGuestVideo() {
    EventBus.getDefault().post(new EBGuestVideo.ShowGuestVideoPanel());
  }

  public void clickMessages() {
    Navigator.openInboxMessagePage(context);
  }

  /**
   * Does nothing when liveBean is null. The statistic is logged with the negated value, and
   * diForMute negates it again, so its flag equals the mute state. For example, isMute true logs
   * flag 1 and sends muted 1, with dataType 5, to the extra-info update. The response is only
   * passed to BaseHttpObserver.
   */
  public void clickMute(boolean isMute) {
    if (liveBean != null) {
      diForMute(!isMute);
      HashMap<String, Object> map = new HashMap<>();
      map.put("muted", isMute ? 1 : 0);
      map.put("dataType", 5);
      AudioLiveManager.getInstance()
          .extraInfoUpdate(
              ExtraInfoBody.builder().hostId(liveBean.getHostId()).sessionId(liveBean.getSession_id())
                  .extraInfo(map).build())
          .subscribe(new BaseHttpObserver<>());
    }
  }

  /**
   * Returns early when liveBean or context is null. Otherwise it logs the share statistic and the
   * Firebase event before the dialog opens. Here host_id comes from liveBean.getUser().getId(),
   * not from getHostId().
   */
  public void clickShare() {
    if (liveBean == null || context == null) {
      return;
    }
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(19)
        .putParam("channel", 1)
        .putParam("user_id", Configs.GetUserId())
        .putParam("host_id", liveBean.getUser().getId())
        .putParam("sid", liveBean.getSession_id()));

    FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.LIVE_SHARE, null);
    List<ShareTypeEnum> shareTypeEnumList = new ArrayList<>();
    // Hosts get seven share targets. Watchers get eight: the same seven with LOOPS placed first.
    if (isHost()) {
      shareTypeEnumList.add(ShareTypeEnum.WHATSAPP);
      shareTypeEnumList.add(ShareTypeEnum.SNAPCHAT);
      shareTypeEnumList.add(ShareTypeEnum.INSTAGRAM);
      shareTypeEnumList.add(ShareTypeEnum.FACEBOOK);
      shareTypeEnumList.add(ShareTypeEnum.TWITTER);
      shareTypeEnumList.add(ShareTypeEnum.COPYURL);
      shareTypeEnumList.add(ShareTypeEnum.MORE);
    } else {
      shareTypeEnumList.add(ShareTypeEnum.LOOPS);
      shareTypeEnumList.add(ShareTypeEnum.WHATSAPP);
      shareTypeEnumList.add(ShareTypeEnum.SNAPCHAT);
      shareTypeEnumList.add(ShareTypeEnum.INSTAGRAM);
      shareTypeEnumList.add(ShareTypeEnum.FACEBOOK);
      shareTypeEnumList.add(ShareTypeEnum.TWITTER);
      shareTypeEnumList.add(ShareTypeEnum.COPYURL);
      shareTypeEnumList.add(ShareTypeEnum.MORE);
    }

    // The dialog attaches to the fragment's activity and is told whether a host or a watcher
    // opened it; the show callback does nothing.
    SocialShareDialog
        .share(fragment.getActivity(), liveBean, shareTypeEnumList,
            isHost() ? SocialShareDialog.EShareFrom.EHost : SocialShareDialog.EShareFrom.EWatcher)
        .show(dialog -> {

        });
  }

  /**
   * true sends the open request (data type 3); false sends the close request (data type 2) and
   * also posts HostCloseCamera. EnableCamera(false) is posted in both cases.
   */
  public void clickTurnCamera(boolean isCameraOn) {
    if (isCameraOn) {
      requestOpenCamera();
    } else {
      requestCloseCamera();
      EventBus.getDefault().post(new EBGoLive.HostCloseCamera(true));
    }
    EventBus.getDefault().post(new EBGoLive.EnableCamera(false));
    if (liveBean != null) {
      // The logged flag reads CameraSettings at this moment rather than the isCameraOn argument.
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14340)
          .putParam("host_id", liveBean.getHostId())
          .putParam("sid", liveBean.getSession_id())
          .putParam("flag", CameraSettings.getInstance().isEnable() ? 1 : 0));
    }
  }

  public void dismissPanel() {
    // dismissAllowingStateLoss lets the dismissal go through even after the fragment's state has
    // been saved, rather than throwing.
    fragment.dismissAllowingStateLoss();
  }

  /**
   * Writes flag 1 when enable is false. index is 1 for an audio live and 0 otherwise. It reads
   * liveBean without a null check, so callers must check first.
   */
  private void diForMute(boolean enable) {
    StatisticsFactory.getLoginStatIns()
        .addLogObject(new LogObject(14418)
            .putParam("sid", liveBean.getSession_id())
            .putParam("host_id", liveBean.getHostId())
            .putParam("index", LiveStateManager.getInstance().isAudioLive() ? 1 : 0)
            .putParam("flag", !enable ? 1 : 0));
  }

  private boolean isHost() {
    // false when liveBean is null, so the share dialog falls back to the watcher list.
    return liveBean != null && liveBean.getHostId() == Configs.GetUserId();
  }

  /**
   * Does nothing when liveBean is null. In PK mode it notifies through PKMatchManager; otherwise
   * it broadcasts to the room. Both paths forward dataType unchanged.
   */
  private void requestCameraImpl(int dataType) {
    if (liveBean != null) {
      if (PKMatchManager.getInstance().inPKMode()) {
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        int selfHostId = pkData.getHostId();
        // Picks the opposing host. For example, with PK host 10, invited host 20 and liveBean host
        // 10, anotherHostId is 20; if liveBean's host is 20, it is 10.
        int anotherHostId = selfHostId == liveBean.getHostId() ? pkData.getInviteHostId() : pkData.getHostId();
        // Despite its name, selfSessionId holds the opposing host's session id: the invited host's
        // when liveBean's host is the PK host. It is sent as anotherSessionId.
        String selfSessionId = selfHostId == liveBean.getHostId() ? pkData.getInviteHost().getSessionId() : pkData.getHost().getSessionId();
        PKMatchManager
            .getInstance()
            .notifyHostCameraClosed(
                dataType,
                BodyRoomBroadcast.builder().hostId(liveBean.getHostId())
                    .sessionId(liveBean.getSession_id()).anotherHostId(anotherHostId)
                    .anotherSessionId(selfSessionId).userId(liveBean.getHostId()).build())
            .subscribe(new BaseHttpObserver<>());
      } else {
        // Outside PK mode the room broadcast carries a message with the data type, and the host's
        // id serves as both sender and userId.
        ChatMessageManager.getInstance().roomBroadcast(BodyRoomBroadcast.builder()
            .hostId(liveBean.getHostId())
            .sessionId(liveBean.getSession_id())
            .userId(liveBean.getHostId())
            .message(
                BodyRoomBroadcast.Message.builder().dataType(dataType).userId(liveBean.getHostId()).build())
            .build()).subscribe(new BaseHttpObserver<>());
      }
    }
  }

  // data type 2: host closed the camera
  public void requestCloseCamera() {
    requestCameraImpl(2);
  }

  // data type 3: host opened the camera
  public void requestOpenCamera() {
    requestCameraImpl(3);
  }
}
