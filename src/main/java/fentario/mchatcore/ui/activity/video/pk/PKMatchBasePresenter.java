/*
 * Base presenter for PK match screens that wires live stream playback to the shared PK state held
 * by the PKMatchManager singleton. Subclasses map a stream id to its TextureView, and the
 * presenter uses that view to preview the local camera, rebind the room stream, or start remote
 * streams. Remote stream ids it starts are kept in playStreamList so they can be replayed, stopped
 * or cleared together. It also reports mute changes and PK state changes to the server through the
 * manager's Observables, and sends a final state when the screen is destroyed during PK.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.net.retrofit.entities.room.BodyRoomBroadcast;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

public abstract class PKMatchBasePresenter implements PKMatchState, ScreenLifecycle.Listener {

    /**
     * Set from the stream's video state in setStreamInfo and from host broadcasts in
     * onRoomHostCameraStateUpdated; startStreamOnView reads it to choose the video state given to
     * a host.
     */
    private boolean isRoomHostCameraOpened;

    private final Context context;

    private final LiveApi liveApi;

    /**
     * Filled only by the third-party branch of startStreamOnView; duplicates are not filtered, so
     * the same id can appear more than once.
     */
    private final ArrayList<String> playStreamList = new ArrayList<>(); // private set and add() by this class

    public PKMatchBasePresenter(Context context, LiveApi liveApi) {
        this.context = context;
        this.liveApi = liveApi;
    }

    /**
     * Null or empty ids are dropped, so the start and stop loops never receive them.
     */
    protected final void addPlayStreams(String zegoStreamId) {
        if (Util.isNullOrEmpty(zegoStreamId)) {
            return;
        }
        playStreamList.add(zegoStreamId);
    }

    protected final void clearHostStreams() {
        // Streams are stopped before the list is cleared; clearing first would lose the ids and
        // leave those streams playing.
        stopHostStreams();
        playStreamList.clear();
    }

    protected void clearPKData() {
        PKMatchManager.getInstance().clearPkData();
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * Get left host info
     */
    @Nullable
    protected PKUserInfoBean getHostAtLeft() {
        PKUserInfoBean result = null;
        try {
            // getPKData can return null, and the resulting exception is swallowed, so a missing PK
            // yields null rather than a crash.
            result = getPKData().getHostAtLeft();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Get right host info
     */
    @Nullable
    protected PKUserInfoBean getHostAtRight() {
        PKUserInfoBean result = null;
        try {
            result = getPKData().getHostAtRight();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Get pk data info
     */
    @Nullable
    protected PKDataBean getPKData() {
        PKDataBean result = null;
        try {
            result = PKMatchManager.getInstance().getPKData();
        } catch (Exception e) {
        }
        return result;
    }

    protected int getPKId() {
        // -1 is the sentinel for "no PK data"; silentHostStream checks for it before notifying the
        // server.
        int pkId = -1;
        try {
            pkId = getPKData().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkId;
    }

    protected StreamInfo getStreamInfo() {
        return PKMatchManager.getInstance().getStreamInfo();
    }

    /**
     * Implementations may return null; startPlayStream then skips that stream.
     */
    protected abstract TextureView getTextureViewByStreamId(String zgStreamId);

    protected final void mutePlayStream(boolean on, String zgStreamId) {
        if (TextUtils.isEmpty(zgStreamId) || liveApi == null) {
            return;
        }
        liveApi.mutePlayVolume(on, zgStreamId);
        MoLog.pk("silentHostStream/" + on + "?streamId=" + zgStreamId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        if (PKMatchManager.getInstance().inPKMode()) {
            // Leaving the screen during PK sends this state through updatePKState, which still
            // drops it for watchers and for whitelisted invitee states.
            updatePKState("10040");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * update isRoomHostCameraOpened data in presenter
     * notify caller refresh its UI when return true
     */
    protected boolean onRoomHostCameraStateUpdated(RoomBroadcastMsg cmdMsg, boolean isOpened) {
        // only a message from the room host updates the camera state
        try {
            // Only a broadcast whose sender matches the room stream's uid counts; a null stream
            // info throws, is caught, and gives false.
            if (cmdMsg != null && RoomBroadcastMsg.getUserId(cmdMsg) == getStreamInfo().getUid()) {
                isRoomHostCameraOpened = isOpened;
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * PK set or starting
     */
    protected Observable<ResponseBody> pkNoticeAniStart() {
        int pkId = PKMatchManager.getInstance().getCurrentPKId();
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        MoLog.pk("pkNoticeAniStart with pkData = " + pkData);
        // Returns null instead of an Observable when there is no PK data, so callers must check
        // before subscribing.
        if (pkData == null) {
            return null;
        }
        int uid1 = pkData.getHostId();
        int uid2 = pkData.getInviteHostId();
        String sessionId1 = pkData.getHost().getSessionId();
        String sessionId2 = pkData.getInviteHost().getSessionId();
        MoLog.pk("pkNoticeAniStart with pkConfig = " + PKMatchManager.getInstance().getPkConfig(sessionId1));
        // The inviting host's id and session come first, then the invited host's.
        return PKMatchManager.getInstance().pkNotice(1, pkId, uid1, uid2, sessionId1, sessionId2);
    }

    /**
     * request to resume Zego preview/play stream of the room host
     */
    protected final void resumePlayStream() {
        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo == null) {
            return;
        }
        String streamId = streamInfo.getStreamID();
        if (TextUtils.isEmpty(streamId)) {
            return;
        }

        TextureView view = getTextureViewByStreamId(streamId);

        // Watchers rebind the room stream to the view, while a host shows its own camera preview
        // there.
        if (PKMatchManager.getInstance().isWatcher()) {
            liveApi.updatePlayView(streamId, view);
        } else {
            liveApi.setPreview(view);
        }
    }

    /**
     * request to set local pk data
     */
    protected void setPKData(PKDataBean pkData) {
        PKMatchManager.getInstance().setPKData(pkData);
    }

    /**
     * request to set live stream data ( zgStreamId ..)
     */
    protected void setStreamInfo(StreamInfo streamInfo) {
        if (streamInfo == null) {
            return;
        }
        PKMatchManager.getInstance().setStreamInfo(streamInfo);
        // The camera counts as open only when the state is exactly VIDEO_STATE_PLAYING_VIDEO; any
        // other state marks it closed.
        isRoomHostCameraOpened = streamInfo.getVideoState() == StreamInfo.VIDEO_STATE_PLAYING_VIDEO;
    }

    /**
     * mutes or unmutes the right host's stream, then notifies the server
     * of the voice state when the current user is a host
     */
    protected void silentHostStream(boolean silentHostAtRight, PKMatchHostView.POSITION po) {

        // Nothing happens outside PK mode or without a usable position.
        if (!PKMatchManager.getInstance().inPKMode() || po == null || po == PKMatchHostView.POSITION.NONE) {
            return;
        }

        int voiceState = silentHostAtRight ? 2 : 1; // 2:静音 1:开启
        String streamId;

        // Only the right position mutes a stream locally and records the muted flag; for LEFT the
        // method skips straight to the server notification. Example: po LEFT with
        // silentHostAtRight true sends voiceState 2 but mutes nothing.
        if (po == PKMatchHostView.POSITION.RIGHT) {
            PKUserInfoBean mRight = getHostAtRight();
            if (mRight == null) {
                return;
            }
            streamId = mRight.getStreamId();
            if (TextUtils.isEmpty(streamId)) {
                return;
            }

            mutePlayStream(silentHostAtRight, streamId);
            PKMatchManager.getInstance().setHostAtRightMuted(silentHostAtRight);
        }

        PKUserInfoBean mRoomHost;
        PKUserInfoBean mOtherHost;

        // Whichever side shares the room stream id counts as the room host, and the other side is
        // the opponent. Without the stream info or the left host, nothing is sent.
        StreamInfo streamInfo = getStreamInfo();
        PKUserInfoBean mLeft = getHostAtLeft();
        // Returning here also skips the notification for a right-side mute that was already
        // applied above.
        if (streamInfo == null || mLeft == null) {
            return;
        }
        if (TextUtils.equals(streamInfo.getStreamID(), mLeft.getStreamId())) {
            mRoomHost = getHostAtLeft();
            mOtherHost = getHostAtRight();
        } else {
            mRoomHost = getHostAtRight();
            mOtherHost = getHostAtLeft();
        }

        if (mRoomHost == null || mOtherHost == null) {
            return;
        }

        int pkId = getPKId();
        // Watchers never report voice state, and neither does a screen with no PK id.
        if (pkId == -1 || PKMatchManager.getInstance().isWatcher()) {
            return;
        }

        // The room host is sent as both hostId and userId; the response goes to the default
        // BaseHttpObserver handling.
        PKMatchManager.getInstance().notifyHostVoiceState(//
                voiceState//
                , BodyRoomBroadcast.builder()//
                        .pkId(pkId)//
                        .hostId(mRoomHost.getUserId())//
                        .sessionId(mRoomHost.getSessionId())//
                        .anotherHostId(mOtherHost.getUserId())//
                        .anotherSessionId(mOtherHost.getSessionId())//
                        .userId(mRoomHost.getUserId())//
                        .build()//
        ).subscribe(new BaseHttpObserver<>());
    }


    /**
     * play all zego streams in {@link #playStreamList}
     */
    protected final void startAllStreams() {
        // Replays every recorded remote stream on the view the subclass currently returns for it.
        for (String streamId : playStreamList) {
            startPlayStream(streamId, getTextureViewByStreamId(streamId));
        }
    }

    protected Observable<ResponseBody> startPKWithLastConfig() {
        // Restarts PK from values the manager already holds, so it depends on an earlier PK having
        // stored its config.
        int pkId = PKMatchManager.getInstance().getCurrentPKId();
        String sessionId = PKMatchManager.getInstance().getCurrentSessionId();
        String streamId = PKMatchManager.getInstance().getCurrentStreamID();
        int pkMode = PKMatchManager.getInstance().getCurrentPKConfigMode();
        int timeInSeconds = PKMatchManager.getInstance().getCurrentPKConfigTime();
        MoLog.s("startPKWithLastConfig?pkMode=" + pkMode + "&time=" + timeInSeconds);
        return PKMatchManager.getInstance().pkStart(pkId, sessionId, streamId, pkMode, timeInSeconds);
    }

    protected final void startPlayStream(String streamId, TextureView view) {
        if (TextUtils.isEmpty(streamId) || view == null || liveApi == null) {
            return;
        }
        liveApi.startPlay(streamId, view);
    }

    /**
     * from PKMatchUserView,
     * play or preview zego stream,
     * add played stream id to the {@link #playStreamList}
     */
    protected final void startStreamOnView(TextureView view, PKUserInfoBean pkUserInfoBean) {

        StreamInfo streamInfo;

        if (liveApi == null || view == null || pkUserInfoBean == null) {
            return;
        }
        streamInfo = getStreamInfo();
        if (streamInfo == null) {
            return;
        }
        String streamId = pkUserInfoBean.getStreamId();
        if (TextUtils.isEmpty(streamId)) {
            return;
        }

        int hostId = pkUserInfoBean.getHostId();

        // Nothing is shown until the user info reports a connecting stream.
        if (!pkUserInfoBean.isConnectingStream()) {
            return;
        }

        int videoState;
        // Gives 2 when the live is audio-only or the room camera is closed, and 3 otherwise.
        // Example: an audio live with the camera open still gives 2.
        if (LiveStateManager.getInstance().isAudioLive() || !isRoomHostCameraOpened) {
            videoState = 2;
        } else {
            videoState = 3;
        }

        // There are three cases. If the current user is this host, the local preview is shown. If
        // this host owns the room stream, its existing play view is rebound. Otherwise the stream
        // is started and recorded, and only this last case adds to playStreamList.
        if (Configs.GetUserId() == hostId) {
            MoLog.pk("startStreamOnView/hostAtLeft/setPreview?zegoStreamId=" + streamId);
            pkUserInfoBean.setVideoState(videoState);
            liveApi.setPreview(view);

        } else if (streamInfo.getUid() == hostId) {
            MoLog.pk("startStreamOnView/hostAtLeft/updatePlayView?zegoStreamId=" + streamId);
            pkUserInfoBean.setVideoState(videoState);
            liveApi.updatePlayView(streamId, view, false);

        } else {
            MoLog.pk("startStreamOnView/hostAtRight/startPlay?zegoStreamId=" + streamId);
            startPlayStream(streamId, view);
            addPlayStreams(streamId);

        }
    }

    /**
     * stop all zego streams in {@link #playStreamList}
     */
    protected final void stopHostStreams() {
        // The list is kept after stopping, so startAllStreams can resume the same streams;
        // clearHostStreams empties it.
        for (String streamId : playStreamList) {
            stopPlayStream(streamId);
        }
    }

    protected final void stopPlayStream(String streamId) {
        if (TextUtils.isEmpty(streamId) || liveApi == null) {
            return;
        }
        liveApi.stopPlayStream(streamId);
    }

    /**
     * 更新PK状态
     */
    protected void updatePKState(String pkState) {
        MoLog.pk("updatePKState?pkState=" + pkState);

        if (Util.isNullOrEmpty(pkState)) {
            return;
        }
        // Watchers never change PK state.
        if (PKMatchManager.getInstance().isWatcher()) {
            return;
        }

        if (PKMatchManager.getInstance().isInviteeHost()) {
            // An invitee host does not send states that are in the inviter whitelist.
            if (PKMatchState.INVITER_WHITE_LISTED_STATE.contains(pkState)) {
                return;
            }
        }

        // The id can be -1 when there is no PK data, and the request is still sent.
        int pkId = getPKId();

        PKMatchManager.getInstance().changePKState(pkId, pkState).subscribe(new BaseHttpObserver<ResponseBody>() {

            @Override
            public boolean onBadRequest(ErrorBean bean) {
                // Logs the server error code and message, then defers to the base error handling.
                if (bean != null) {
                    MoLog.pk("updatePKState/" + pkId + "/" + pkState
                            + "/error?code=" + bean.getCode() + "&msg=" + bean.getMsg());
                }
                return super.onBadRequest(bean);
            }
        });
    }
}
