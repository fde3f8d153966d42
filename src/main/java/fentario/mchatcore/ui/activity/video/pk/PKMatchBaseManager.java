/*
 * Holds the client-side PK state for the current host and builds the network requests that drive
 * it. Two kinds of state live here: the outgoing invitation (invitingUser plus inviteStatus) and
 * the current session (pkData, whose state number is mirrored into pkMode and read by the in*Mode
 * predicates). Request methods build a parameter map or request body, usually with the current
 * user's id from Configs, and return the Retrofit Observable without subscribing, so callers
 * choose threading and lifecycle. exitInvitation and clearPkData reset state, and clearPkData also
 * disposes requests tracked in compositeDisposable.
 */
package fentario.mchatcore.ui.activity.video.pk;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.pk.InviteBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKAcceptRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesWrapperBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKConfigBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKInviteRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKState;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicContentBean;
import fentario.mchatcore.net.retrofit.entities.room.BodyRoomBroadcast;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public abstract class PKMatchBaseManager implements PKMatchState {
    private PKCandidatesDataBean invitingUser;

    private PKDataBean pkData;
    /**
     * Mirrors pkData's state; -501 is the disabled value restored by backToOriginalState and
     * clearPkData.
     */
    private int pkMode = -501;
    /**
     * Defaults 1 and 5 match what clearPkData restores through setPKConfig(1, 5).
     */
    private int pkConfigMode = 1;
    private int pkConfigTime = 5;
    private boolean directStart = false;
    private boolean isHostStartPK = false;
    private boolean isHostAtRightMuted = false;
    private StreamInfo streamInfo;
    private final List<PKMatchHostView.POSITION> pkVotes = new ArrayList();
    /**
     * Collects subscriptions made through sendInvite; clearPkData clears it, which disposes any
     * invite request still running.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Weak keys let an entry vanish once its key string is no longer strongly referenced
     * elsewhere; clearPkData also empties it explicitly.
     */
    private final WeakHashMap<String, List<PKTopicContentBean>> cachePkTheme = new WeakHashMap();
    /**
     * 0 means no invite, 1 pending (set by setInvitingUser with a non-null user), 2 failed (set by
     * setInviteStatusFail).
     */
    private int inviteStatus = 0;
    private boolean playAni = false;

    /**
     * Same endpoint as the keyword overload, called with an empty keyword.
     */
    public Observable<PKCandidatesWrapperBean> getCandidateList(int pageNum) {
        return RetrofitManager.getApiService().getCandidateList(Configs.GetUserId(), pageNum, "");
    }

    public Observable<PKCandidatesWrapperBean> getCandidateList(int pageNum, String keyWord) {
        return RetrofitManager.getApiService().getCandidateList(Configs.GetUserId(), pageNum, keyWord);
    }

    private void clearPKThemeCache() {
        cachePkTheme.clear();
    }

    /**
     * Called by setPKData after pkData is replaced, to carry over fields the new update left out.
     * User beans and cover URLs of both the host and the invited host are copied from the previous
     * data only when missing in the new one. Both video states are always taken from the previous
     * data. Nothing happens when either object is null, as on the first setPKData call.
     */
    private void retainLostPKData(PKDataBean prevPkData) {
        if (pkData == null || prevPkData == null) {
            return;
        }

        final UserBean prevHostUserBean = prevPkData.getHost() == null ? null : prevPkData.getHost().getUser();
        if (pkData.getHost().getUser() == null && prevHostUserBean != null) {
            pkData.getHost().setUser(prevHostUserBean);
            MoLog.pk("setPKData/retainLostPKData?prevHostUserBean=" + prevHostUserBean);
        }

        final UserBean prevInviteHostUserBean = prevPkData.getInviteHost() == null ? null : prevPkData.getInviteHost().getUser();
        if (pkData.getInviteHost().getUser() == null && prevInviteHostUserBean != null) {
            pkData.getInviteHost().setUser(prevInviteHostUserBean);
            MoLog.pk("setPKData/retainLostPKData?prevInviteHostUserBean=" + prevInviteHostUserBean);
        }

        if (Util.isNullOrEmpty(pkData.getHost().getCoverUrl())) {
            pkData.getHost().setCoverUrl(prevPkData.getHost().getCoverUrl());
        }

        if (Util.isNullOrEmpty(pkData.getInviteHost().getCoverUrl())) {
            pkData.getInviteHost().setCoverUrl(prevPkData.getInviteHost().getCoverUrl());
        }
        pkData.getHost().setVideoState(prevPkData.getHost().getVideoState());
        pkData.getInviteHost().setVideoState(prevPkData.getInviteHost().getVideoState());
    }

    protected void addVoteRecord(PKMatchHostView.POSITION role) {
        this.pkVotes.add(role);
    }

    /**
     * Requires pkData to be set, since the disabled state is written into it; afterwards
     * inDisabledMode is true and the invite is cleared through exitInvitation.
     */
    public void backToOriginalState() {
        this.pkData.setState(-501);
        this.pkMode = -501;
        this.exitInvitation();
    }

    public Observable<ResponseBody> cancelInvitation() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("hostId", Configs.GetUserId());
        return RetrofitManager.getApiService().cancelPKInvite(parameters);
    }

    /**
     * The extra hostId parameter is sent only for the state string "10041"; every other state
     * sends just id and state.
     */
    public Observable<ResponseBody> changePKState(int sessionId, String state) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", sessionId);
        parameters.put("state", state);
        if (state.equals("10041")) {
            parameters.put("hostId", Configs.GetUserId());
        }
        return RetrofitManager.getApiService().changePKState(parameters);
    }

    /**
     * Full reset between sessions: disposes tracked requests, clears invite and session data,
     * restores config defaults (which also sets directStart to false), and empties the theme cache
     * and vote list. streamInfo, isHostStartPK and playAni keep their values.
     */
    public void clearPkData() {
        this.compositeDisposable.clear();
        this.inviteStatus = 0;
        this.invitingUser = null;
        this.pkData = null;
        this.pkMode = -501;
        this.isHostAtRightMuted = false;
        this.setPKConfig(1, 5);
        this.clearPKThemeCache();
        this.pkVotes.clear();
    }

    /**
     * Posts PKEnterWaitStatus(false) on the default bus on every call, even when no invite was
     * pending, and then clears the invite.
     */
    public void exitInvitation() {
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
        this.inviteStatus = 0;
        this.invitingUser = null;
    }

    public int getCurrentPKConfigMode() {
        return pkConfigMode;
    }

    public int getCurrentPKConfigTime() {
        return pkConfigTime;
    }

    public int getInviteStatus() {
        return this.inviteStatus;
    }

    public PKCandidatesDataBean getInvitingUser() {
        return this.invitingUser;
    }

    /**
     * Null before the first non-null setPKData and after clearPkData.
     */
    public PKDataBean getPKData() {
        MoLog.pk("getPKData?pkMode=" + this.pkMode + "&pkData=" + this.pkData);
        return this.pkData;
    }

    public Observable<PKState> getPKState(int pkSessionId) {
        return RetrofitManager.getApiService().getPKState(pkSessionId);
    }

    public Observable<PKConfigBean> getPkConfig(final String roomId) {
        return RetrofitManager.getApiService().getPKConfig(Configs.GetUserId(), roomId);
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public boolean inBattleMode() {
        return pkMode == 2;
    }

    public boolean inDelayedStartMode() {
        return pkMode == 6;
    }

    public boolean inDisabledMode() {
        return pkMode == -501;
    }

    public boolean inGiftRainMode() {
        return false;
    }

    /**
     * Three state values count as idle; inPKMode treats 8 differently from 0 and 101.
     */
    public boolean inIdleMode() {
        return pkMode == 0 || pkMode == 101 || pkMode == 8;
    }

    /**
     * Traced by value: -501 gives false because pkMismatched wins. 0 or 101 give false, since
     * pkConnected is false and no ongoing mode matches. 8 is idle yet gives true, because
     * pkConnected excludes it from the idle test. Any other value, such as 1 or 2, gives true.
     */
    public boolean inPKMode() {
        final boolean pkMismatched = this.inDisabledMode();
        final boolean pkConnected = !(this.inIdleMode() && pkMode != 8);
        final boolean pkOngoing = this.inBattleMode() || inPunishMode() || this.inDelayedStartMode();

        MoLog.pk("pkMode is " + pkMode);
        MoLog.pk("pkConnected = " + pkConnected + " pkOngoing = " + pkOngoing);
        return !pkMismatched && (pkConnected || pkOngoing);
    }

    public boolean inPunishMode() {
        return pkMode == 4;
    }

    /**
     * True for mode 1 or any idle mode, so 8 counts here as well.
     */
    public boolean inReadyBattleMode() {
        return pkMode == 1 || this.inIdleMode();
    }

    public boolean inThemeSelectMode() {
        return false;
    }

    public boolean isDirectStart() {
        return this.directStart;
    }

    public boolean isHostAtRightMuted() {
        return isHostAtRightMuted;
    }

    public boolean isHostStartPK() {
        return isHostStartPK;
    }

    public boolean isPlayAni() {
        return playAni;
    }

    /**
     * Replaces the body's message with one carrying dataType and the body's host id, so the passed
     * body is changed in place before it is broadcast.
     */
    public Observable<ResponseBody> notifyHostCameraClosed(int dataType, BodyRoomBroadcast body) {
        BodyRoomBroadcast.Message msg = BodyRoomBroadcast.Message.builder().dataType(dataType)
                .userId(body.getHostId()).build();
        body.setMessage(msg);
        return ChatMessageManager.getInstance().roomBroadcast(body);
    }

    public Observable<ResponseBody> notifyHostVoiceState(int voiceType, BodyRoomBroadcast body) {
        BodyRoomBroadcast.Message msg = BodyRoomBroadcast.Message.builder().voiceType(voiceType)
                .userId(body.getHostId()).build();
        body.setMessage(msg);
        return ChatMessageManager.getInstance().roomBroadcast(body);
    }

    /**
     * Sends every identifier exactly as given; unlike most requests here, it does not add the
     * current user id itself.
     */
    public Observable<ResponseBody> pkNotice(final int noticeType, final int pkSessionId, int hostId, int inviteHostId, String sessionId, String inviteSessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("hostId", hostId);
        params.put("inviteHostId", inviteHostId);
        params.put("inviteSessionId", inviteSessionId);
        params.put("sessionId", sessionId);
        params.put("id", pkSessionId);
        params.put("type", noticeType);
        return RetrofitManager.getApiService().pkNotice(params);
    }

    public Observable<ResponseBody> pkRegret(int pkSessionId, int hostId, int inviteHostId, String sessionId, String inviteSessionId) {
        Map<String, Object> params = new HashMap();
        params.put("hostId", hostId);
        params.put("inviteHostId", inviteHostId);
        params.put("inviteSessionId", inviteSessionId);
        params.put("sessionId", sessionId);
        params.put("id", pkSessionId);
        return RetrofitManager.getApiService().pkRegret(params);
    }

    public Observable<ResponseBody> pkStart(final int pkSessionId, final String sessionId, final String streamId, final int pkMode, final int pkTime) {
        Map<String, Object> params = new HashMap();
        params.put("userId", Configs.GetUserId());
        params.put("id", pkSessionId);
        params.put("sessionId", sessionId);
        params.put("streamId", streamId);
        params.put("pkMode", pkMode);
        params.put("pkTime", pkTime);
        return RetrofitManager.getApiService().startPk(params);
    }

    /**
     * Accept takes priority: (true, true) and (true, false) send type 1, (false, true) type 3,
     * (false, false) type 2. Session and stream ids come from LiveStateManager's current LiveBean,
     * which must be set.
     */
    public Observable<ResponseBody> responsePK(int pkSessionId, boolean isAccepting, boolean isRejecting) {
        int type = 2;
        if (isAccepting) {
            type = 1;
        } else if (isRejecting) {
            type = 3;
        }
        PKAcceptRequestBody body = PKAcceptRequestBody.builder()
                .id(pkSessionId)
                .userId(Configs.GetUserId())
                .sessionId(LiveStateManager.getInstance().getLiveBean().getSession_id())
                .streamId(LiveStateManager.getInstance().getLiveBean().getStreamId())
                .type(type)
                .build();
        return RetrofitManager.getApiService().responsePK(body)
                .doOnNext(responseBody -> { });
    }

    /**
     * The current user is the inviter; the candidate's user and session ids name the invitee, and
     * liveBean supplies this host's session and stream. doOnSubscribe registers the subscription
     * so clearPkData can dispose a pending invite. invitingUser is not set here; callers do that
     * through setInvitingUser.
     */
    public Observable<InviteBean> sendInvite(PKCandidatesDataBean invitedUser, LiveBean liveBean) {
        PKInviteRequestBody requestBody = PKInviteRequestBody.builder()
                .hostId(Configs.GetUserId())
                .inviteHostId(invitedUser.getUserId())
                .inviteSessionId(invitedUser.getSessionId())
                .sessionId(liveBean.getSession_id())
                .streamId(liveBean.getStreamId())
                .build();
        return RetrofitManager.getApiService()
                .sendPKInvite(requestBody)
                .doOnSubscribe(compositeDisposable::add)
                .doOnNext(invite -> {/* no-op */});
    }

    public void setDirectStart(Boolean isDirectStart) {
        this.directStart = isDirectStart;
    }

    public void setHostAtRightMuted(boolean isHostAtRightMuted) {
        this.isHostAtRightMuted = isHostAtRightMuted;
    }

    public void setHostStartPK(boolean isHostStartPK) {
        this.isHostStartPK = isHostStartPK;
    }

    public void setInviteStatusFail() {
        this.inviteStatus = 2;
    }

    /**
     * Status follows the argument: null gives 0 and any user gives 1, so setting a new user
     * replaces a failed status of 2.
     */
    public void setInvitingUser(PKCandidatesDataBean bean) {
        this.invitingUser = bean;
        if (bean == null) {
            this.inviteStatus = 0;
        } else {
            this.inviteStatus = 1;
        }
    }

    /**
     * Changes local config only, and resets directStart to false each time, so setDirectStart must
     * come after this call for directStart to stay true.
     */
    public void setPKConfig(int mode, int time) {
        pkConfigMode = mode;
        pkConfigTime = time;
        directStart = false;
    }

    /**
     * Null input is ignored and the current data is kept. pkMode follows the new state before
     * retainLostPKData fills gaps from the previous data.
     */
    public void setPKData(final PKDataBean pkDataBean) {
        if (pkDataBean == null) {
            return;
        }

        PKDataBean prevPkData = this.pkData;
        this.pkData = pkDataBean;
        this.pkMode = pkDataBean.getState();
        MoLog.pk("setPKData?pkMode=" + this.pkMode + "&pkData=" + this.pkData);
        retainLostPKData(prevPkData);
    }

    /**
     * Sends the given config to the server for the current user; the local pkConfigMode,
     * pkConfigTime and directStart are not changed.
     */
    public Observable<ResponseBody> setPkConfig(PKConfigBean pkConfigBean) {
        MoLog.pk("SET Remote PK Config with isDirectStart?= " + pkConfigBean.isDirectStart());

        Map<String, Object> params = new HashMap();
        params.put("userId", Configs.GetUserId());
        params.put("pkMode", pkConfigBean.getPkMode());
        params.put("pkTime", pkConfigBean.getPkTime());
        params.put("directStart", pkConfigBean.isDirectStart());
        return RetrofitManager.getApiService().setPKConfig(params);
    }

    public void setPlayAni(boolean playAni) {
        MoLog.pk("skipAniForWatcher - Set PlayAni to " + playAni);
        this.playAni = playAni;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }
}
