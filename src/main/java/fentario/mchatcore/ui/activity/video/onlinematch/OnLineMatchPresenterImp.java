/*
 * Runs the on-line match screen, which pairs this room's host with another host, by keeping the
 * current match data and a mode (0 matching, 1 connected), mirroring both into OnLineMatchManager,
 * binding them to the view and starting or stopping playback through LiveApi. startOnLineMatch
 * builds host-only data and shows it through prepareOnLineMatch, and requestMatch asks the server
 * for a partner. When a pairing arrives, connectOnlineMatch shows both sides. Player callbacks and
 * EventBus camera messages then update each side's video state. Timers share compositeDisposable,
 * and stopOnLineMatch tears everything down, including the EventBus registration made only in the
 * constructor.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBOnLineMatchEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.logic.OnLineMatchManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.onlinematch.ConnectingAvatars;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchUser;
import fentario.mchatcore.net.retrofit.entities.onlinematch.ResponseMatchConnect;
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

public class OnLineMatchPresenterImp implements OnLineMatchContract.Presenter, ScreenLifecycle.Listener {

    private OnLineMatchContract.View view;

    private LiveApi liveApi;

    private StreamInfo hostInfo;

    private OnLineMatchData onLineMatchData;

    private Context context;

    /**
     * Tip timer from checkShowNextTip; clickNextButton disposes it, which also hides the tip.
     */
    private Disposable showOnlineMatchNextDisposable;

    //播放的流ID列表
    private ArrayList<String> playStreamList = new ArrayList<>();

    /**
     * Holds every timer this presenter starts; clear() disposes them all but leaves the container
     * usable for later adds.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Avatar carousel from getConnectAvatars; connectOnlineMatch stops it once the data has a
     * matched side.
     */
    private Disposable displayLoadingAvatarsDis;

    /**
     * Replay timer started by onPlayStateUpdate after a failed play; a success or a new failure
     * disposes it first.
     */
    private Disposable playFailStreamDisposal;

    /**
     * The field starts at 0, so the mode check alone passes from construction on;
     * onPlayStateUpdate also tests onLineMatchData for null.
     */
    private int onLineMatchMode; //0-匹配中; 1-已连接
    /**
     * Set by startOnLineMatch; requestMatch silently does nothing until both this and hostStreamId
     * are non-empty.
     */
    private String hostSessionId;
    private String hostStreamId;
    private Disposable showRematchHintDisposable;
    /**
     * Replaced by the server's timeout in requestMatch, but only read when showRematchingHint
     * builds a new timer, so a new value takes effect at the next restart.
     */
    private int matchTimeout = 30; //匹配超时时间（s）, 在匹配成功前每间隔该时间提醒，再次尝试匹配。

    /**
     * Registers with the lifecycle and EventBus here; onDestroy leads to the EventBus unregister.
     */
    public OnLineMatchPresenterImp(Context context, OnLineMatchContract.View view, ScreenLifecycle.Provider lifecycleProvider, LiveApi liveApi, StreamInfo hostInfo) {
        this.view = view;
        this.liveApi = liveApi;
        this.hostInfo = hostInfo;
        this.context = context;
        this.view.setPresenter(this);
        lifecycleProvider.registerLifeCycleListener(this);
        EventBus.getDefault().register(this);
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

    /**
     * Teardown is the same as an explicit stop: the view is cleared, played streams are stopped
     * and timers are disposed.
     */
    @Override
    public void onDestroy() {
        stopOnLineMatch();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Re-plays each recorded stream into the texture chosen by getTextureByStreamId; ids that
     * match neither side get null and are skipped.
     */
    @Override
    public void startAllStream() {
        for (String streamID : playStreamList) {
            TextureView playView = getTextureByStreamId(streamID);
            if (playView != null) {
                startPlayStream(streamID, playView);
            }
        }
    }

    /**
     * Leaves playStreamList intact so startAllStream can resume the same streams;
     * releasePlayStreams is what empties it.
     */
    @Override
    public void stopAllStream() {
        for (String streamID : playStreamList) {
            stopPlayStream(streamID);
        }
    }

    private void stopPlayStream(String streamID) {
        if (streamID != null) {
            liveApi.stopPlay(streamID);
        }
    }


    /**
     * Runs on the main thread; clearing the shared container cancels the rematch hint, the replay
     * timer, the avatar carousel and the next-tip timer together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceivedOnlineMatchConnectedMsg(ReceiveOfficialLiveMsg receiveOfficialLiveMsg) {
        //收到匹配成功的消息，清除匹配超时提醒等任务
        compositeDisposable.clear();
    }

    /**
     * Enters matching mode: every played stream except the room's own is stopped. The host side is
     * then marked 1 if the room player is playing, or 3 otherwise, and is played into the host
     * texture.
     */
    @Override
    public void prepareOnLineMatch(OnLineMatchData onLineMatchData) {
        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] prepareOnLineMatch onLineMatchData:" + onLineMatchData.toString());
        setOnLineMatchData(onLineMatchData, 0);

        stopMatchHostStream();
        OnLineMatchUser host = getHost(onLineMatchData);
        host.setVideoState(hostInfo.isPlaying() ? 1 : 3);
        view.displayOnLineMatchView(true);
        view.bindData(onLineMatchData);
        startPlayOnLineMatchStream(host, true);
    }

    /**
     * Empty ids make this a no-op. The data holds only the host side, so the view shows a waiting
     * state and the rematch-hint timer starts. The server is asked for a match only when isReplace
     * is set and the current user owns the room.
     */
    @Override
    public void startOnLineMatch(String hostSessionId, String hostStreamId, boolean isReplace) {
        if (TextUtils.isEmpty(hostSessionId) || TextUtils.isEmpty(hostStreamId)) {
            return;
        }
        this.hostSessionId = hostSessionId;
        this.hostStreamId = hostStreamId;
        OnLineMatchUser host = OnLineMatchUser.builder()
                .hostId(hostInfo.getUid())
                .sessionId(hostSessionId)
                .streamId(hostStreamId)
                .build();
        prepareOnLineMatch(OnLineMatchData.builder().host(host).build());
        showRematchingHint();

        if (isReplace && hostInfo.getUid() == Configs.GetUserId()) {
            requestMatch(true);
        }
    }

    /**
     * Posts a MatchConnected event with the outcome for other listeners. doOnTerminate restarts
     * the hint after either outcome when matchNext is set; a successful response has already
     * replaced matchTimeout by then, so the restart uses the server's value.
     */
    private void requestMatch(boolean matchNext) {
        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] requestMatch----->is new match:" + matchNext);
        if (TextUtils.isEmpty(hostSessionId) || TextUtils.isEmpty(hostStreamId)) {
            return;
        }
        OnLineMatchManager.getInstance().matchConnect(hostSessionId, hostStreamId, matchNext)
                .doOnTerminate(() -> {
                    if (matchNext) {
                        showRematchingHint();
                    }
                })
                .subscribe(new BaseHttpObserver<ResponseMatchConnect>() {
                    @Override
                    public void onNext(ResponseMatchConnect response) {
                        super.onNext(response);
                        if (response != null) {
                            matchTimeout = response.getTimeout();
                            MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] matchConnect success, matchTimeout=" + matchTimeout);
                            EventBus.getDefault().post(EBOnLineMatchEvent.MatchConnected.builder().success(true).build());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] matchConnect failure!!!:");
                        EventBus.getDefault().post(EBOnLineMatchEvent.MatchConnected.builder().success(false).build());
                    }
                });
    }

    /**
     * 匹配超时提醒显示
     */
    private Disposable showRematchingHint() {
        // Disposing the old timer first keeps at most one hint timer running.
        Util.disposable(showRematchHintDisposable);
        // The first hint comes after matchTimeout seconds and later ones every matchTimeout+5;
        // with 30 they fire at 30s, 65s and 100s. Results are delivered on the main thread.
        Observable<Long> observable = Observable.interval(matchTimeout, matchTimeout + 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Long> observer = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Once the manager reports connected mode, the timer disposes itself instead of
                // showing the hint.
                if (OnLineMatchManager.getInstance().inConnectedMode()) {
                    Util.disposable(showRematchHintDisposable);
                } else {
                    view.showRematchingTextView();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        observable.subscribeWith(observer);
        // The observer is itself the disposable, so storing it lets the next call or
        // connectOnlineMatch cancel this timer.
        showRematchHintDisposable = observer;
        compositeDisposable.add(showRematchHintDisposable);
        return showRematchHintDisposable;
    }

    /**
     * Only messages about this room's host count. When the camera opens, the avatar is hidden, and
     * the flag is saved in the manager for startPlayOnLineMatchStream.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecievedOpenCamera(EBRoomMessage.OpenCamera event) {
        RoomBroadcastMsg msg = event.msg;
        if (msg == null) {
            return;
        }
        if (RoomBroadcastMsg.getUserId(msg) == hostInfo.getUid()) {
            updateHostView(false);
            OnLineMatchManager.getInstance().setHostCameraOpen(true);
        }
    }

    /**
     * The mirror of the open-camera handler: the avatar is shown and the manager's camera flag is
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecievedCloseCamera(EBRoomMessage.CloseCamera event) {
        RoomBroadcastMsg msg = event.msg;
        if (msg == null) {
            return;
        }
        if (RoomBroadcastMsg.getUserId(msg) == hostInfo.getUid()) {
            updateHostView(true);
            OnLineMatchManager.getInstance().setHostCameraOpen(false);
        }
    }

    private void updateHostView(boolean isClose) {
        view.showHostAvatar(isClose);
    }


    /**
     * Every callback marks the stream 3 and rebinds its side, whatever the code; streams that
     * belong to neither side are ignored. Only when the room's own host is a side of the data does
     * the replay logic run: code 0 cancels replays, and any other code restarts them.
     */
    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        if (!inOnLineMatchPageMode() || onLineMatchData == null) {
            return;
        }
        MoLog.w("UPLOAD_LOG_TAG", "[ONLINE_MATCH] onPlayStateUpdate stateCode:" + stateCode + "\t streamID:" + streamID);
        onLineMatchData.setVideoState(streamID, 3);
        if (OnLineMatchManager.getInstance().isHostByStreamId(hostInfo.getUid(), streamID)) {
            view.bindHostData(getHost(onLineMatchData));
        } else if (OnLineMatchManager.getInstance().isMatchHostByStreamId(hostInfo.getUid(), streamID)) {
            view.bindConnectHostData(getInviteHost(onLineMatchData));
        } else {
            return;
        }

        if (!isHost()) {
            return;
        }

        if (stateCode == 0) {
            MoLog.w("UPLOAD_LOG_TAG", "[ONLINE_MATCH] stream id:" + streamID + " 播放成功......");
            Util.disposable(playFailStreamDisposal);
        } else {
            Util.disposable(playFailStreamDisposal);
            // intervalRange(0, 12, 5, 5) gives 12 ticks, the first at 5s and the last at 60s, each
            // re-calling startPlay. No observeOn is applied, so the ticks run on RxJava's
            // computation scheduler.
            playFailStreamDisposal = Observable.intervalRange(0, 12, 5, 5, TimeUnit.SECONDS).subscribe(view -> {
                MoLog.w("UPLOAD_LOG_TAG", "[ONLINE_MATCH] stream id:" + streamID + " 播放失败，隔5秒再次播放......stateCode:" + stateCode);
                startPlayStream(streamID, getTextureByStreamId(streamID));
            });
            compositeDisposable.add(playFailStreamDisposal);
        }
    }

    /**
     * The first size report for a stream marks its side 1. The matched side is checked before the
     * host side, and unknown ids change nothing.
     */
    @Override
    public void onVideoSizeChanged(String streamID, int width, int height) {
        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] onVideoSizeChanged streamID:" + streamID);
        if (onLineMatchData == null) {
            return;
        }
        OnLineMatchUser matchHost = getInviteHost(onLineMatchData);
        OnLineMatchUser host = getHost(onLineMatchData);

        //当视频有变化时，刷新视频状态相关数据。
        if (matchHost != null && TextUtils.equals(streamID, matchHost.getStreamId())) {
            matchHost.setVideoState(1);
            view.bindConnectHostData(matchHost);
        } else if (host != null && TextUtils.equals(streamID, host.getStreamId())) {
            host.setVideoState(1);
            view.bindHostData(host);
        }
    }

    /**
     * A null or empty list is ignored before the type is looked at; other type codes are dropped.
     */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String extraInfo) {
        if (streamList == null || streamList.length <= 0) {
            return;
        }

        switch (type) {
            case 2001: //流增加
                onStreamAdd(streamList);
                break;
            case 2002: //流删除
                onStreamDelete(streamList);
                break;
            default:
                break;
        }
    }

    /**
     * Both sides must exist, or nothing happens. A matching stream is stopped, marked 2 and
     * rebound, but its id stays in playStreamList.
     */
    private void onStreamDelete(ZegoStreamInfo[] streamList) {
        if (onLineMatchData == null) {
            return;
        }
        OnLineMatchUser host = getHost(onLineMatchData);
        OnLineMatchUser matchHost = getInviteHost(onLineMatchData);
        if (host == null || matchHost == null) {
            return;
        }
        for (ZegoStreamInfo stream : streamList) {
            String streamID = stream.streamID;
            if (TextUtils.equals(streamID, host.getStreamId())) {
                MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] onStreamUpdated Delete host streamID:" + streamID);
                stopPlayStream(streamID);
                host.setVideoState(2);
                view.bindHostData(host);
            } else if (TextUtils.equals(streamID, matchHost.getStreamId())) {
                MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] onStreamUpdated Delete invite streamID:" + streamID);
                stopPlayStream(streamID);
                matchHost.setVideoState(2);
                view.bindConnectHostData(matchHost);
            }
        }
    }

    /**
     * Replays a returning stream into its side's texture and rebinds it; the video state is left
     * for onVideoSizeChanged to set, and playStreamList is not touched.
     */
    private void onStreamAdd(ZegoStreamInfo[] streamList) {
        if (onLineMatchData == null) {
            return;
        }
        OnLineMatchUser host = getHost(onLineMatchData);
        OnLineMatchUser matchHost = getInviteHost(onLineMatchData);

        if (streamList != null && streamList.length > 0 && host != null && matchHost != null) {
            for (ZegoStreamInfo stream : streamList) {
                String streamID = stream.streamID;
                if (TextUtils.equals(streamID, host.getStreamId())) {
                    MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] onStreamUpdated Add host streamID:" + streamID);
                    startPlayStream(streamID, view.getHostTextureView()); // 添加数据源
                    view.bindHostData(host);
                } else if (TextUtils.equals(streamID, matchHost.getStreamId())) {
                    MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] onStreamUpdated Add invite streamID:" + streamID);
                    startPlayStream(streamID, view.getInviteHostStreamTextureView()); // 添加数据源
                    view.bindConnectHostData(matchHost);
                }
            }
        }
    }

    /**
     * The hint is cancelled before the null check, so even null data stops the rematch reminders.
     * The mode switches to 1, non-room streams are stopped, and each side is played into its own
     * texture.
     */
    @Override
    public void connectOnlineMatch(OnLineMatchData onLineMatchData) {
        Util.disposable(showRematchHintDisposable);
        if (onLineMatchData == null) {
            return;
        }
        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] connectOnlineMatch onLineMatchData:" + onLineMatchData.toString());
        setOnLineMatchData(onLineMatchData, 1);
        //停止匹配
        stopMatchHostStream();
        OnLineMatchUser host = getHost(onLineMatchData);
        OnLineMatchUser matchHost = getInviteHost(onLineMatchData);
        host.setVideoState(hostInfo.isPlaying() ? 1 : 3);

        view.displayOnLineMatchView(true);
        view.bindData(onLineMatchData);

        if (getInviteHost(onLineMatchData) != null) {
            Util.disposable(displayLoadingAvatarsDis);
        }
        startPlayOnLineMatchStream(host, true);
        startPlayOnLineMatchStream(matchHost);
    }


    /**
     * Loads the connecting-user avatars, flattens them into single URLs and prefetches each at
     * 36x36 into Fresco's bitmap cache. zipWith pairs the nth URL with the nth tick, so the view
     * gets one URL at 1500 ms, then 3100 ms, 4700 ms and so on. It stops when the URLs run out.
     */
    @Override
    public void getConnectAvatars() {
        view.createOnlineMatchConnectingAvatarsAnim(1500);

        Observable<String> observable = OnLineMatchManager.getInstance().getConnectsUsers()
                .flatMap((Function<ConnectingAvatars, ObservableSource<String>>) avatars -> Observable.fromIterable(avatars.getAvatars()))
                .concatMap((Function<String, Observable<String>>) s -> {
                    s = FetchPhotoSizeUtil.buildProperSize(s, 50);
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(s));
                    builder.setLocalThumbnailPreviewsEnabled(true);
                    builder.setResizeOptions(new ResizeOptions(36, 36));
                    Fresco.getImagePipeline().prefetchToBitmapCache(builder.build(), null);
                    return Observable.just(s);
                })
                .zipWith(Observable.interval(1500, 1600, TimeUnit.MILLISECONDS), (s, aLong) -> s)
                .observeOn(AndroidSchedulers.mainThread());

        BaseHttpObserver<String> observer = new BaseHttpObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.showOnlineMatchConnectingAvatars(s);
            }
        };
        observable.subscribeWith(observer);
        displayLoadingAvatarsDis = observer;
        compositeDisposable.add(displayLoadingAvatarsDis);
    }

    /**
     * Asks OnLineMatchManager whether the id belongs to the host side or the matched side for this
     * room's uid; with no data, or neither side matching, it returns null.
     */
    @Override
    public TextureView getTextureByStreamId(String streamId) {
        if (onLineMatchData != null && OnLineMatchManager.getInstance().isHostByStreamId(hostInfo.getUid(), streamId)) {
            return view.getHostTextureView();
        }

        if (onLineMatchData != null && OnLineMatchManager.getInstance().isMatchHostByStreamId(hostInfo.getUid(), streamId)) {
            return view.getInviteHostStreamTextureView();
        }
        return null;
    }

    /**
     * True in both matching (0) and connected (1) mode.
     */
    @Override
    public boolean inOnLineMatchPageMode() {
        return onLineMatchMode == 0 || onLineMatchMode == 1;
    }

    /**
     * The preference defaults to true, so the tip shows the first time. It is shown on subscribe
     * and hidden after 5 seconds or on dispose.
     */
    @Override
    public void checkShowNextTip() {
        SharePrefsManager sharePrefsManager = SharePrefsManager.with(context);
        sharePrefsManager.defaultBool(true);
        if (sharePrefsManager.getBool("KEY_SHOW_ONLINE_MATCH_NEXT_TIP")) {
            showOnlineMatchNextDisposable = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> view.showOnlineMatchNextTips(true))
                    .doOnDispose(this::hideNextTip)
                    .doOnTerminate(this::hideNextTip)
                    .subscribe();
            compositeDisposable.add(showOnlineMatchNextDisposable);
        }

    }

    /**
     * A watcher is any user who is not the owner of the room being shown.
     */
    @Override
    public boolean isWatcher() {
        return Configs.GetUserId() != hostInfo.getUid();
    }

    /**
     * True when the data contains a side whose hostId equals this room's uid.
     */
    public boolean isHost() {
        return getHost(onLineMatchData) != null && (getHost(onLineMatchData).getHostId() == hostInfo.getUid());
    }

    /**
     * In immersion mode nothing happens, so the preference stays true and the tip appears again on
     * the next check.
     */
    private void hideNextTip() {
        if (!LiveStateManager.getInstance().isImmersionMode()) {
            view.showOnlineMatchNextTips(false);
            SharePrefsManager.with(context).setBool("KEY_SHOW_ONLINE_MATCH_NEXT_TIP", false);
        }
    }

    /**
     * Picks whichever side belongs to this room's uid, checking the data's host before its
     * invitee. For room uid 7, host 9 and invitee 7, it returns the invitee. Null data or a
     * missing hostInfo gives null.
     */
    @Override
    public OnLineMatchUser getHost(OnLineMatchData onLineMatchData) {
        if (hostInfo == null || onLineMatchData == null) {
            return null;
        }
        int uid = hostInfo.getUid();
        OnLineMatchUser host = onLineMatchData.getHost();
        OnLineMatchUser invitee = onLineMatchData.getInviteHost();

        if (host != null && host.getHostId() == uid) {
            return host;
        }
        if (invitee != null && invitee.getHostId() == uid) {
            return invitee;
        }
        return null;
    }

    /**
     * Returns the first side whose uid differs from this room's, host checked first. If both sides
     * differ it returns the data's host; if both match, it returns null.
     */
    @Override
    public OnLineMatchUser getInviteHost(OnLineMatchData onLineMatchData) {
        if (hostInfo == null || onLineMatchData == null) {
            return null;
        }
        int uid = hostInfo.getUid();
        OnLineMatchUser host = onLineMatchData.getHost();
        OnLineMatchUser invitee = onLineMatchData.getInviteHost();
        if (host != null && host.getHostId() != uid) {
            return host;
        }
        if (invitee != null && invitee.getHostId() != uid) {
            return invitee;
        }
        return null;
    }

    /**
     * With no host side, id 0 is passed to the dialog.
     */
    @Override
    public void clickHostSide() {
        int hostId = getHost(onLineMatchData) != null ? getHost(onLineMatchData).getHostId() : 0;
        ProfileDialog profileDialog = ProfileDialog.show(context, hostId, null, 108);
        profileDialog.setHostId(hostId);
        profileDialog.setIsHost(true);
    }

    @Override
    public void clickMatchSide() {
        int hostId = getInviteHost(onLineMatchData) != null ? getInviteHost(onLineMatchData).getHostId() : 0;
        ProfileDialog.show(context, hostId, null, 108);
    }

    /**
     * Cancelling the tip timer also hides the tip. Only the room owner can skip. doOnSubscribe
     * resets the screen to host-only matching before the request goes out, and it passes isReplace
     * false, so no second match request is sent from here.
     */
    @Override
    public void clickNextButton() {
        Util.disposable(showOnlineMatchNextDisposable);

        if (onLineMatchData != null) {
            OnLineMatchUser host = getHost(onLineMatchData);
            if (host != null && hostInfo.getUid() == Configs.GetUserId()) {
                MoLog.w("UPLOAD_LOG_TAG", "[ONLINE_MATCH] clickNextButton matchNextConnect host:" + host.toString() + " matchid=" + onLineMatchData.getId());
                OnLineMatchManager.getInstance().matchNextConnect(onLineMatchData.getId(), host.getSessionId(), host.getStreamId())
                        .doOnSubscribe(disposable -> startOnLineMatch(host.getSessionId(), host.getStreamId(), false))
                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                super.onNext(responseBody);
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                MoLog.w("UPLOAD_LOG_TAG", "[ONLINE_MATCH] matchNextConnect failure!!");
                                super.onFailure(errorCode);
                            }
                        });
            }
        }
    }

    /**
     * Stops every recorded stream before emptying the list, so none stays playing untracked.
     */
    private void releasePlayStreams() {
        stopAllStream();
        playStreamList.clear();
    }

    /**
     * Clears and hides the view first, then releases players, timers and the EventBus
     * registration.
     */
    @Override
    public void stopOnLineMatch() {
        MoLog.d("UPLOAD_LOG_TAG", "[ONLINE_MATCH] stopOnLineMatch----->");
        view.clearView();
        view.displayOnLineMatchView(false);
        releaseResouse();
    }

    /**
     * Unregistering first means no camera or connected event can reach a half-released presenter.
     */
    private void releaseResouse() {
        EventBus.getDefault().unregister(this);
        OnLineMatchManager.getInstance().clearOnLineMatchData();
        releasePlayStreams();
        compositeDisposable.clear();
    }

    /**
     * Keeps the room's own stream playing and stops the rest. Removing through the iterator avoids
     * a ConcurrentModificationException.
     */
    private void stopMatchHostStream() {
        Iterator<String> streamIdIt = playStreamList.iterator();
        while (streamIdIt.hasNext()) {
            String streamId = streamIdIt.next();
            if (!TextUtils.equals(streamId, hostInfo.getStreamID())) {
                stopPlayStream(streamId);
                streamIdIt.remove();
            }
        }
    }

    private void startPlayOnLineMatchStream(OnLineMatchUser matchUser) {
        startPlayOnLineMatchStream(matchUser, false);
    }

    /**
     * There are three cases. If the current user is this side and the camera is open, the local
     * preview is drawn. If the side is this room's host and the camera is open, the room's running
     * stream is moved into the texture. Otherwise the stream is started and recorded, so a closed
     * camera always takes this path.
     */
    private void startPlayOnLineMatchStream(OnLineMatchUser user, boolean isFirstHost) {
        if (user == null) {
            return;
        }
        TextureView textureView = isFirstHost ? view.getHostTextureView() : view.getInviteHostStreamTextureView();
        String streamID = user.getStreamId();
        int hostId = user.getHostId();
        MoLog.d("UPLOAD_LOG_TAG", "[ON_LINE_MATCH] startPlayOnLineMatchStream hostId:" + hostId + "\t stream id:" + streamID);
        boolean hostCameraOpen = OnLineMatchManager.getInstance().isHostCameraOpen();
        if (Configs.GetUserId() == hostId && hostCameraOpen) {
            user.setVideoState(1);
            liveApi.setPreview(textureView);
        } else if (hostInfo.getUid() == hostId && hostCameraOpen) {
            user.setVideoState(1);
            liveApi.updatePlayView(streamID, textureView, false);
        } else {
            startPlayStream(streamID, textureView);
            addPlayStreams(streamID);//添加播放的流
        }
    }

    /**
     * Keeps the local copy and the manager's copy of the data and mode in step, since the hint
     * timer and stream checks read the manager.
     */
    public void setOnLineMatchData(OnLineMatchData onLineMatchData, int mode) {
        this.onLineMatchData = onLineMatchData;
        this.onLineMatchMode = mode;
        OnLineMatchManager.getInstance().setOnLineMatchData(onLineMatchData, mode);
    }

    @Override
    public TextureView getOnlineMatchTextureView() {
        // Returns the host texture when this room's host is the host side, and the invite texture
        // in every other case, including when there is no data.
        if (onLineMatchData != null && getHost(onLineMatchData).getHostId() == hostInfo.getUid()) {
            return view.getHostTextureView();
        } else {
            return view.getInviteHostStreamTextureView();
        }
    }


    private void startPlayStream(String streamId, TextureView textureView) {
        liveApi.startPlay(streamId, textureView);
    }

    /**
     * Empty ids and duplicates are skipped, so each stream is stopped only once on release.
     */
    private void addPlayStreams(String streamId) {
        if (!TextUtils.isEmpty(streamId) && !playStreamList.contains(streamId)) {
            playStreamList.add(streamId);
        }
    }
}
