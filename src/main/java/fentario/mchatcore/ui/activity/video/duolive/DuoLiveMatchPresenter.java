/*
 * Drives a two-host live match screen. It keeps the current match record and its mode, and mirrors
 * both into DuoLiveMatchManager. It decides which of the two users fills the room-host view and
 * which fills the matched-host view, and starts or stops their streams through LiveApi. Server
 * calls, EventBus messages and stream callbacks from the Zego engine move the screen from
 * preparing to connected. RxJava timers for tips, avatar animation, rematch hints and playback
 * retries all go into one CompositeDisposable, so clearing it cancels every pending timer
 * together. The constructor registers with the view, the lifecycle provider and EventBus, and
 * onDestroy undoes all of it through stopDuoLive.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBDuoLiveMatchEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchInfo;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.event.ReceiveOfficialLiveMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuoLiveMatchPresenter implements DuoLiveMatchContract.Presenter, ScreenLifecycle.Listener {
    /**
     * Retry loop started when a matched stream reports NO_PLAY; a later PLAYING state or a new
     * failure cancels it first.
     */
    private Disposable playFailStreamDisposal;
    private Disposable showRematchHintDisposable;
    private DuoLiveMatchContract.View view;
    private LiveApi liveApi;
    private StreamInfo hostInfo;
    /**
     * Remote stream ids this presenter started, kept unique and never empty, so startAllStream and
     * stopAllStream can replay or halt them as a group.
     */
    private ArrayList<String> playStreamList = new ArrayList<>();
    private int matchMode;//0: prepare mode;1: connected mode
    /**
     * Current match record; null until prepareDuoLive or connectDuoLive stores one, and most
     * callbacks return early while it is null.
     */
    private DuoLiveDataBean dataBean;

    private Disposable displayLoadingAvatarsDis;
    private Disposable showMatchNextDisposable;
    private Context context;
    /**
     * Session and stream id of the room host's own stream, saved by startDuoLive and needed by
     * requestMatch; while either is empty no match request is sent.
     */
    private String hostSessionId;
    private String hostStreamId;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Seconds before the first rematching hint appears; each successful matchConnect replaces it
     * with the server's timeout.
     */
    private int matchTimeout = 30;

    public DuoLiveMatchPresenter(Context context, DuoLiveMatchContract.View view, ScreenLifecycle.Provider activity, LiveApi liveApi, StreamInfo hostInfo) {
        this.view = view;
        this.liveApi = liveApi;
        this.hostInfo = hostInfo;
        this.context = context;
        view.setPresenter(this);
        // Only onDestroy of the lifecycle callbacks does anything, so this registration ties
        // teardown to the screen.
        activity.registerLifeCycleListener(this);

        // Must be matched by the unregister in releaseResources, or the Subscribe handlers below
        // keep receiving events after the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void checkShowNextTip() {
        // The preference defaults to true, so the tip shows until hideNextTip stores false once.
        boolean showMatchNextTip =
                SharePrefsManager.with(context).defaultBool(true).getBool("KEY_SHOW_ONLINE_MATCH_NEXT_TIP");
        if(showMatchNextTip) {
            // Shows the tip at subscription and hides it after 5 seconds, or earlier if
            // clickNextButton disposes the timer first, because both completion and disposal lead
            // to hideNextTip.
            showMatchNextDisposable = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((it) -> view.showMatchNextTips(true))
                    .doOnDispose(this::hideNextTip).doOnTerminate(this::hideNextTip)
                    .subscribe();
            compositeDisposable.add(showMatchNextDisposable);
        }
    }

    private void hideNextTip() {
        // In immersion mode the hide is skipped and the flag stays true, so the tip can appear
        // again on a later check.
        if(LiveStateManager.getInstance().isImmersionMode()){
            return;
        }
        view.showMatchNextTips(false);
        SharePrefsManager.with(context).setBool("KEY_SHOW_ONLINE_MATCH_NEXT_TIP", false);
    }

    private void addPlayStreams(String streamId) {
        if (!TextUtils.isEmpty(streamId) && !playStreamList.contains(streamId)) {
            playStreamList.add(streamId);
        }
    }

    private void updateHostView(boolean isCameraOn) {
        // The argument is passed on unchanged; the camera handlers call this with false when the
        // camera opens and with true when it closes.
        view.showHostAvatar(isCameraOn);
    }

    @Override
    public void clickHostSide() {
        // Falls back to uid 0 when there is no match data or the room host is not one of its
        // users.
        int uid = 0;
        if (getHost(dataBean) != null) {
            uid = getHost(dataBean).getHostId();
        }
        ProfileDialog profileDialog = ProfileDialog.show(context, uid, null, 108);
        profileDialog.setHostId(uid);
        profileDialog.setIsHost(true);
    }

    @Override
    public void clickMatchSide() {
        int uid = 0;
        if (getInviteHost(dataBean) != null) {
            uid = getInviteHost(dataBean).getHostId();
        }
        ProfileDialog.show(context, uid, null, 108);

    }

    //点击下一个主播
    @Override
    public void clickNextButton() {
        // Disposing the tip timer here also hides the tip and clears its flag through the
        // doOnDispose hook in checkShowNextTip.
        Util.disposable(showMatchNextDisposable);
        if (dataBean == null) {
            return;
        }
        DuoLiveMatchUser host = getHost(dataBean);
        // Only the room host's own client may skip to the next match; viewers and users without
        // data return here.
        if (host == null || hostInfo.getUid() != Configs.GetUserId()) {
            return;
        }
        MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] clickNextButton matchNextConnect host:" + host.toString() + " matchid=" + dataBean.getId());
        // doOnSubscribe runs startDuoLive before the request goes out, so the screen drops back to
        // prepare mode with only the host shown. isCreate is false, so no second match request is
        // fired.
        DuoLiveMatchManager.getInstance().matchNextConnect(dataBean.getId(), host.getSessionId(), host.getStreamId())
                .doOnSubscribe((dis) -> startDuoLive(host.getSessionId(), host.getStreamId(), false))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }

                    @Override
                    public void onFailure(int code) {
                        MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] matchNextConnect failure!!");
                        super.onFailure(code);
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void startPlayMatchUserStream(DuoLiveMatchUser user ) {
        startPlayMatchUserStream(user, false);
    }

    /**
     * isRoomHost selects the target view: true uses the host view, false uses the matched-host
     * view.
     */
    private void startPlayMatchUserStream(DuoLiveMatchUser user, boolean isRoomHost) {
        if (user == null) return;
        TextureView textureView = isRoomHost ? view.getHostTextureView() : view.getInviteHostStreamTextureView();
        String streamId = user.getStreamId();
        int hostId = user.getHostId();
        MoLog.d("UPLOAD_LOG_TAG", "[ON_LINE_MATCH] startPlayMatchUserStream hostId:" + hostId + "\t stream id:" + streamId);
        boolean hostCameraOpen = DuoLiveMatchManager.getInstance().isHostCameraOpen();
        // own stream with camera open: show the local preview
        if (Configs.GetUserId() == hostId && hostCameraOpen) {
            user.setVideoState(3);
            liveApi.setPreview(textureView);
            return;
        }
        // room host's stream with camera open: move the running stream to this view
        if (hostInfo.getUid() == hostId && hostCameraOpen) {
            user.setVideoState(3);
            liveApi.updatePlayView(streamId, textureView, false);
            return;
        }
        startPlayStream(streamId, textureView);
        addPlayStreams(streamId);
    }

    @Override
    public void connectDuoLive(DuoLiveDataBean dataBean) {
        // A connection ends the wait, so the pending rematching hint is cancelled before anything
        // else.
        Util.disposable(showRematchHintDisposable);
        if (dataBean == null) return;
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] connectDuoLive" + dataBean.toString());
        // Mode 1 marks the connected state that inDuoLiveMode and the manager's inConnectedMode
        // rely on.
        setDuoLiveMatchData(dataBean, 1);
        //由于匹配开始时，更换stream id。要主动停止之前的stream id播放。
        stopMatchHostStream();
        DuoLiveMatchUser host = getHost(dataBean);
        DuoLiveMatchUser inviteHost = getInviteHost(dataBean);
        // The room host's user is assumed present here; a match record without it fails on this
        // line.
        host.setVideoState(hostInfo.isPlaying() ? 3 : 2);
        view.showView(true);
        view.bindData(dataBean);
        // Once a partner exists, the connecting-avatar slideshow from getConnectAvatars is
        // stopped.
        if (getInviteHost(dataBean) != null) {
            Util.disposable(displayLoadingAvatarsDis);
        }
        startPlayMatchUserStream(host, true);
        startPlayMatchUserStream(inviteHost);
    }

    @Override
    public  DuoLiveMatchUser getHost(DuoLiveDataBean dataBean) {
        if (hostInfo == null || dataBean == null) {
            return null;
        }
        int uid = hostInfo.getUid();
        DuoLiveMatchUser host = dataBean.getHost();
        DuoLiveMatchUser inviteHost = dataBean.getInviteHost();
        if (host != null && host.getHostId() == uid) {
            return host;
        }
        if (inviteHost != null && inviteHost.getHostId() == uid) {
            return inviteHost;
        }
        return null;
    }

    @Override
    public  DuoLiveMatchUser getInviteHost(DuoLiveDataBean dataBean) {
        if (hostInfo == null || dataBean == null) {
            return null;
        }
        int hostId = hostInfo.getUid();
        DuoLiveMatchUser host = dataBean.getHost();
        DuoLiveMatchUser inviteHost = dataBean.getInviteHost();
        if (host != null && host.getHostId() != hostId) {
            return host;
        }
        if (inviteHost != null && inviteHost.getHostId() != hostId) {
            return inviteHost;
        }
        return null;
    }

    @Override
    public TextureView getRoomHostTextureView() {
        // The user picked by getHost always carries the room's uid, so with data present the room
        // host goes to the host view. The matched-host view is used only when there is no data.
        if(dataBean != null && getHost(dataBean).getHostId() == hostInfo.getUid()){
            return view.getHostTextureView();
        }
        return view.getInviteHostStreamTextureView();
    }

    @Override
    public TextureView getMatchHostTextureView(String streamId) {
        // Maps a stream id to its view through the manager's lookup; null means the stream belongs
        // to neither user or there is no data, and callers must handle it.
        if (dataBean != null && DuoLiveMatchManager.getInstance().isHostByStreamId(hostInfo.getUid(), streamId)) {
            return view.getHostTextureView();
        }
        if (dataBean != null && DuoLiveMatchManager.getInstance().isMatchHostByStreamId(hostInfo.getUid(), streamId)) {
            return view.getInviteHostStreamTextureView();
        }
        return null;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getConnectAvatars() {
        // The 1500 ms passed here matches the initial delay of the interval below, so the first
        // avatar arrives as the animation's first cycle ends.
        view.showMatchConnectingAvatarsAnim(1500);
        // Each avatar URL is resized to size 50, prefetched into Fresco's bitmap cache at 36x36,
        // then paced by zipping with a timer. Avatars appear at 1.5 s, 3.1 s, 4.7 s and so on, and
        // the stream completes when the avatar list runs out.
        displayLoadingAvatarsDis = DuoLiveMatchManager.getInstance().getConnectsUsers()
                .flatMap((t) -> Observable.fromIterable(t.getAvatars()))
                .concatMap((s) -> {
                    String url = FetchPhotoSizeUtil.buildProperSize(s, 50);
                    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setLocalThumbnailPreviewsEnabled(true).setResizeOptions(new ResizeOptions(36, 36));
                    Fresco.getImagePipeline().prefetchToBitmapCache(imageRequestBuilder.build(), null);
                    return Observable.just(url);
                })
                .zipWith(Observable.interval(1500, 1600, TimeUnit.MILLISECONDS), (s, timer) -> s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseHttpObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        super.onNext(s);
                        view.showMatchConnectingAvatars(s);
                    }
                });
        // connectDuoLive disposes this early once a partner is known, and clearing the composite
        // stops it too.
        compositeDisposable.add(displayLoadingAvatarsDis);
    }

    @SuppressLint("CheckResult")
    @Override
    public void prepareDuoLive(DuoLiveDataBean dataBean) {
        // Unlike connectDuoLive there is no null check, so a null record fails at this log line.
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] prepareDuoLive:" + dataBean.toString());
        // Mode 0 is the waiting state: only the room host's side is bound and played, with no
        // partner.
        setDuoLiveMatchData(dataBean, 0);
        //由于匹配开始时，更换stream id。要主动停止之前的stream id播放。
        stopMatchHostStream();
        DuoLiveMatchUser host = getHost(dataBean);
        host.setVideoState(hostInfo.isPlaying() ? 3 : 2);
        view.showView(true);
        view.bindData(dataBean);
        startPlayMatchUserStream(host, true);
    }

    @Override
    public void startDuoLive(String sessionId, String hostStreamId, boolean isCreate) {
        // Both ids are required because requestMatch later sends them to the server.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(hostStreamId)) return;
        this.hostSessionId = sessionId;
        this.hostStreamId = hostStreamId;
        DuoLiveMatchUser hostUser = DuoLiveMatchUser.builder().hostId(hostInfo.getUid()).sessionId(sessionId).streamId(hostStreamId).build();
        // Builds a record holding only the room host, so the screen shows the waiting layout until
        // a partner arrives.
        DuoLiveDataBean dataBean = DuoLiveDataBean.builder().host(hostUser).build();
        prepareDuoLive(dataBean);
        showRematchingHint();
        // Only a new session started by the room host's own client asks the server for a match.
        if (isCreate && hostInfo.getUid() == Configs.GetUserId()) {
            requestMatch(true);
        }
    }

    private Disposable showRematchingHint() {
        Util.disposable(showRematchHintDisposable);
        // The first hint fires after matchTimeout seconds, then every matchTimeout + 5 seconds.
        // With the default 30 it fires at 30 s, 65 s and 100 s until the manager reports connected
        // mode.
        showRematchHintDisposable = Observable.interval(matchTimeout, matchTimeout + 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (DuoLiveMatchManager.getInstance().inConnectedMode()) {
                            Util.disposable(showRematchHintDisposable);
                            return;
                        }
                        view.showRematchingTextView();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(showRematchHintDisposable);
        return showRematchHintDisposable;
    }

    /**
     * isNew tells the server whether this is a fresh match, and also decides whether the hint
     * timer restarts once the request ends.
     */
    private void requestMatch(boolean isNew) {
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] requestMatch----->is new match:" + isNew);
        if (TextUtils.isEmpty(hostSessionId) || TextUtils.isEmpty(hostStreamId)) {
            return;
        }
        DuoLiveMatchManager.getInstance().matchConnect(hostSessionId, hostStreamId, isNew)
                .doOnTerminate(() -> {
                    if (isNew) {
                        showRematchingHint();
                    }
                })
                .subscribe(new BaseHttpObserver<DuoLiveMatchInfo>() {
                    @Override
                    public void onNext(@NonNull DuoLiveMatchInfo liveMatchInfo) {
                        super.onNext(liveMatchInfo);
                        if (liveMatchInfo != null) {
                            matchTimeout = liveMatchInfo.getTimeout();
                            MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] matchConnect success, matchTimeout=" + matchTimeout);
                            // Other screens learn the outcome through this event; a null body
                            // posts nothing at all.
                            EventBus.getDefault().post(EBDuoLiveMatchEvent.MatchConnected.builder().success(true).build());
                        }
                    }

                    @Override
                    public void onFailure(int ret) {
                        super.onFailure(ret);
                        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] matchConnect failure!!!:");
                        EventBus.getDefault().post(EBDuoLiveMatchEvent.MatchConnected.builder().success(false).build());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceivedDuoLiveMatchConnectedMsg(ReceiveOfficialLiveMsg officialLiveMsg) {
        // clear() cancels every pending timer and retry but leaves the composite usable for later
        // adds, unlike dispose().
        compositeDisposable.clear();
    }

    @Override
    public boolean isWatcher() {
        // A viewer is any client whose signed-in user is not the room host.
        return Configs.GetUserId() != hostInfo.getUid();
    }

    @Override
    public void startAllStream() {
        // Streams with no matching view, such as ones whose owner left the record, are skipped
        // rather than played into a null view.
        for (String streamId : playStreamList) {
            TextureView textureView = getMatchHostTextureView(streamId);
            if (textureView == null) {
                continue;
            }
            startPlayStream(streamId, textureView);
        }
    }

    @Override
    public void stopAllStream() {
        for (String streamId : playStreamList) {
            stopPlayStream(streamId);
        }
    }

    private void releasePlayStreams() {
        // Stops playback before forgetting the ids; reversing the order would leave those streams
        // playing with nothing to stop them.
        stopAllStream();
        playStreamList.clear();
    }

    private void releaseResources() {
        // Unregistering first means no EventBus handler can restart work while the state below is
        // being cleared.
        EventBus.getDefault().unregister(this);
        DuoLiveMatchManager.getInstance().clear();
        releasePlayStreams();
        compositeDisposable.clear();
    }

    @Override
    public void stopDuoLive() {
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] stopDuoLive----->");
        view.clearView();
        view.showView(false);
        releaseResources();
    }

    /**
     * Needs both users to be present, so it does nothing in prepare mode. Matched streams are
     * played but not added to playStreamList.
     */
    private void onStreamAdd(ArrayList<ZegoStream> streamList) {
        if (dataBean == null) {
            return;
        }
        DuoLiveMatchUser host = getHost(dataBean);
        DuoLiveMatchUser inviteHost = getInviteHost(dataBean);
        if (streamList == null || streamList.isEmpty() || host == null || inviteHost == null) {
            return;
        }
        for (ZegoStream zegoStream : streamList) {
            String streamID = zegoStream.streamID;
            if (TextUtils.equals(streamID, host.getStreamId())) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onStreamUpdated Add host streamID:" + streamID);
                startPlayStream(streamID, view.getHostTextureView());
                view.bindHostData(host);
            } else if (TextUtils.equals(streamID, inviteHost.getStreamId())) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onStreamUpdated Add invite streamID:" + streamID);
                startPlayStream(streamID, view.getInviteHostStreamTextureView());
                view.bindConnectHostData(inviteHost);
            }
        }
    }

    private void onStreamDelete(ArrayList<ZegoStream> streamList) {
        if (dataBean == null) {
            return;
        }
        DuoLiveMatchUser host = getHost(dataBean);
        DuoLiveMatchUser inviteHost = getInviteHost(dataBean);
        // Video state 1 is set for the side whose stream disappeared, and the view is rebound to
        // reflect it.
        if (host == null || inviteHost == null || streamList == null || streamList.size() <= 0) {
            return;
        }
        for (ZegoStream zegoStream : streamList) {
            String streamID = zegoStream.streamID;
            if (TextUtils.equals(streamID, host.getStreamId())) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onStreamUpdated Delete host streamID:" + streamID);
                stopPlayStream(streamID);
                host.setVideoState(1);
                view.bindHostData(host);
            } else if (TextUtils.equals(streamID, inviteHost.getStreamId())) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onStreamUpdated Delete invite streamID:" + streamID);
                stopPlayStream(streamID);
                inviteHost.setVideoState(1);
                view.bindConnectHostData(inviteHost);
            }
        }
    }

    @Override
    public void onStreamUpdated(int type, ArrayList<ZegoStream> streamList,String s) {
        // Empty updates are dropped before the type is mapped; update types other than ADD and
        // DELETE are ignored.
        if (streamList == null || streamList.isEmpty()) {
            return;
        }
        ZegoUpdateType zegoUpdateType = ZegoUpdateType.getZegoUpdateType(type);
        if (zegoUpdateType == ZegoUpdateType.ADD) {
            onStreamAdd(streamList);
        } else if (zegoUpdateType == ZegoUpdateType.DELETE) {
            onStreamDelete(streamList);
        }
    }


    @Override
    public void onPlayStateUpdate(int stateCode, String streamId) {
        // matchMode starts at 0, so inDuoLiveMode is already true before any data arrives; the
        // dataBean check is what filters that case.
        if (!inDuoLiveMode() || dataBean == null) {
            return;
        }
        MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] onPlayStateUpdate stateCode:" + stateCode + "\t streamID:" + streamId);
        // Every reported state, success or failure, first marks the stream with video state 2
        // before the retry logic below.
        dataBean.setVideoState(streamId, 2);
        if (DuoLiveMatchManager.getInstance().isHostByStreamId(hostInfo.getUid(), streamId)) {
            view.bindHostData(getHost(dataBean));
        } else if (DuoLiveMatchManager.getInstance().isMatchHostByStreamId(hostInfo.getUid(), streamId)) {
            view.bindConnectHostData(getInviteHost(dataBean));
        } else {
            // Streams unknown to the manager are left alone, so no retry can start for them.
            return;
        }
        // Only the client that holds the room host's user in the record retries failed plays.
        if (!isHost()) {
            return;
        }
        if (stateCode == ZegoPlayerState.PLAYING.value()) {
            MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] stream id:" + streamId + " 播放成功......");
            Util.disposable(playFailStreamDisposal);
        } else if (stateCode == ZegoPlayerState.NO_PLAY.value()) {
            Util.disposable(playFailStreamDisposal);
            // Retries the play 12 times, every 5 seconds starting 5 seconds after the failure, so
            // the last try comes at 60 s. The view is looked up again each time in case the record
            // changed.
            playFailStreamDisposal = Observable.intervalRange(0,12, 5, 5, TimeUnit.SECONDS).subscribe(it -> {
                MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] stream id:" + streamId + " 播放失败，隔5秒再次播放......stateCode:" + stateCode);
                startPlayStream(streamId, getMatchHostTextureView(streamId));
            });

            compositeDisposable.add(playFailStreamDisposal);
        }
    }

    public boolean isHost() {
        // Since getHost only returns a user with the room's uid, this is true exactly when the
        // record contains the room host.
        return getHost(dataBean) != null && getHost(dataBean).getHostId() == hostInfo.getUid();
    }

    @Override
    public boolean inDuoLiveMode() {
        // 0 is prepare mode and 1 is connected mode, the only two values setDuoLiveMatchData is
        // given in this presenter.
        return matchMode == 0 || matchMode == 1;
    }

    @Override
    public void onVideoSizeChanged(String streamID, int width, int height) {
        MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onVideoSizeChanged streamID:" + streamID);
        if (dataBean == null) {
            return;
        }
        DuoLiveMatchUser inviteHost = getInviteHost(dataBean);
        DuoLiveMatchUser host = getHost(dataBean);
        // A size report means frames are arriving, so the matching side moves to video state 3;
        // the partner is checked before the host.
        if (inviteHost != null && TextUtils.equals(streamID, inviteHost.getStreamId())) {
            inviteHost.setVideoState(3);
            view.bindConnectHostData(inviteHost);
        } else if (host != null && TextUtils.equals(streamID, host.getStreamId())) {
            host.setVideoState(3);
            view.bindHostData(host);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenCamera(EBRoomMessage.OpenCamera open) {
        RoomBroadcastMsg msg = open.msg;
        // Only camera messages from the room host count. The manager's flag set here decides, in
        // startPlayMatchUserStream, between a local preview or view move and a fresh remote play.
        if (msg != null && RoomBroadcastMsg.getUserId(msg) == hostInfo.getUid()) {
            updateHostView(false);
            DuoLiveMatchManager.getInstance().setHostCameraOpen(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCloseCamera(EBRoomMessage.CloseCamera close) {
        RoomBroadcastMsg msg = close.msg;
        if (msg != null && RoomBroadcastMsg.getUserId(msg) == hostInfo.getUid()) {
            updateHostView(true);
            DuoLiveMatchManager.getInstance().setHostCameraOpen(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        // Tears down the views, EventBus, manager data, streams and timers in one step when the
        // screen is destroyed.
        stopDuoLive();
    }

    /**
     * Keeps the presenter and the shared manager on the same record and mode, since manager
     * lookups such as isHostByStreamId read the manager's copy.
     */
    public void setDuoLiveMatchData(DuoLiveDataBean dataBean, int matchMode) {
        this.dataBean = dataBean;
        this.matchMode = matchMode;
        DuoLiveMatchManager.getInstance().setData(dataBean, matchMode);
    }

    private void startPlayStream(String streamId, TextureView textureView) {
        liveApi.startPlay(streamId, textureView);
    }

    private void stopPlayStream(String streamId) {
        // Null ids are ignored; empty ids still reach LiveApi.
        if (streamId != null) {
            liveApi.stopPlayStream(streamId);
        }
    }

    private void stopMatchHostStream() {
        // The explicit iterator allows removing entries while looping, which a for-each loop over
        // the list would reject with a ConcurrentModificationException.
        Iterator<String> iterator = playStreamList.iterator();
        while (iterator.hasNext()) {
            String streamId = iterator.next();
            // The room's own stream is kept playing and listed, so switching matches does not
            // interrupt the main broadcast.
            if (!TextUtils.equals(streamId, hostInfo.getStreamID())) {
                stopPlayStream(streamId);
                iterator.remove();
            }
        }
    }
}
