package fentario.mchatcore.logic.pk;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.pk.GrabRewardBody;
import fentario.mchatcore.net.retrofit.entities.pk.InviteBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKAcceptRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesWrapperBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKFriendsInvitationStatusBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKInviteListBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKInviteRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKRandomInviteRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKState;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicContentBean;
import fentario.mchatcore.net.retrofit.entities.pk.SendPKThemeBody;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PKManager {

    // PK modes
    private static final int PKADVANCE = -2;
    private static final int PKIDLE = -1;
    private static final int PKVOTE = 1;
    private static final int PKPEN = 2;
    private static final int PKRECONNECTION = 4;
    private static final int PKEND = 6;
    private static final int PKTHEME = 8;
    private static final int PKSUPRISE = 9;

    // role passed to StartPKIdle
    private static final int ERROR_USER_RECIPIENT = 1;
    private static final int ERROR_USER_SPONSOR = 2;

    private static final PKManager INSTANCE = new PKManager();
    /**
     * PKADVANCE is both the starting mode and the reset value, and pkDisableMode treats it as "no
     * PK".
     */
    private int pkMode = PKADVANCE;
    private PKDataBean pkData;
    /**
     * Both flags are only set to true by markSendHost and markSendInviteHost, and only reset by
     * clearPkData.
     */
    private boolean sendHostGift, sendInviteHostGift;
    /**
     * Holds the invite timeout timers so that clearPkData can dispose them before they fire.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only the single key "theme" is ever used, so the map holds at most one list, and each put
     * replaces the previous one.
     */
    private final WeakHashMap<String, List<PKTopicContentBean>> cachePkTheme = new WeakHashMap<>();

    private void clearPKThemeCache() {
        cachePkTheme.clear();
    }

    /**
     * A null list is ignored, so the list already cached stays in place.
     */
    public void cachePkTheme(List<PKTopicContentBean> pkTopicContentBeanList) {
        if (pkTopicContentBeanList != null) {
            cachePkTheme.put("theme", pkTopicContentBeanList);
        }
    }

    public List<PKTopicContentBean> getCachePkTheme() {
        return cachePkTheme.get("theme");
    }

    public static PKManager getInstance() {
        return INSTANCE;
    }


    /**
     * The mode is stored as given without checking it. It should be one of the PK mode constants
     * above, or the pkIn* queries will all return false.
     */
    public void setPkData(PKDataBean pkDataBean, int pkModeNow) {
        this.pkData = pkDataBean;
        pkMode = pkModeNow;
    }

    /**
     * Resets all session state. Clearing the disposables cancels any pending invite timer, so a
     * timer from an old invite cannot post StopPKIdle into a later session.
     */
    public void clearPkData() {
        pkData = null;
        pkMode = PKADVANCE;
        compositeDisposable.clear();
        clearPKThemeCache();
        sendHostGift = false;
        sendInviteHostGift = false;
    }

    public boolean pkInIdleMode() {
        return pkMode == PKIDLE;
    }

    public boolean pkInSelectThemeMode() {
        return pkMode == PKTHEME;
    }

    public boolean pkInSuprisenMode() {
        return pkMode == PKSUPRISE;
    }

    public boolean pkInDisConnectionMode() {
        return pkMode == PKRECONNECTION;
    }

    public boolean pkDisableMode() {
        return pkMode == PKADVANCE;
    }

    /**
     * True for every mode except PKADVANCE and PKEND, including idle. For example, pkMode -1
     * (idle) or 4 (reconnection) gives true, while 6 gives false.
     */
    public boolean inPkMode() {
        return !pkDisableMode() && pkMode != PKEND;
    }

    public boolean pkInPenMode() {
        return pkMode == PKPEN;
    }

    public boolean pkCanVote() {
        return pkMode == PKVOTE;
    }

    public PKDataBean getPkData() {
        return pkData;
    }

    public void markSendHost() {
        sendHostGift = true;
    }

    public boolean isSendHostGift() {
        return sendHostGift;
    }

    public boolean isSendInviteHostGift() {
        return sendInviteHostGift;
    }

    /**
     * True only when neither gift flag has been set since the last clearPkData.
     */
    public boolean sendNoneGift() {
        return !sendHostGift && !sendInviteHostGift;
    }

    public void markSendInviteHost() {
        sendInviteHostGift = true;
    }

    public Observable<PKTopicBean> getPKTopicList() {
        return RetrofitManager.getApiService().getPKTopicList(Configs.GetUserId());
    }

    public Observable<PKInviteListBean> getInvites(int requestCount) {
        return RetrofitManager.getApiService().getInvites(Configs.GetUserId(), requestCount);
    }

    public Observable<PKFriendsInvitationStatusBean> getFriendInvitationStatus() {
        return RetrofitManager.getApiService().getFriendInvitationStatus(Configs.GetUserId());
    }

    public Observable<PKCandidatesWrapperBean> getCandidateList(int requestCount) {
        // The third argument is always passed as an empty string.
        return RetrofitManager.getApiService().getCandidateList(Configs.GetUserId(), requestCount, "");
    }

    public Observable<PKState> getPKState(final int id) {
        return RetrofitManager.getApiService().getPKState(id);
    }

    public Observable<ResponseBody> getPkRules() {
        return RetrofitManager.getApiService().getPkRules();
    }

    /**
     * call random invite api with LiveBean
     */
    public Observable<InviteBean> randomInvite(LiveBean liveBean) {
        // The request uses the current user as host, plus the session and stream ids from the
        // given LiveBean.
        PKRandomInviteRequestBody body = PKRandomInviteRequestBody.builder()
                .hostId(Configs.GetUserId()).sessionId(liveBean.getSession_id()).streamId(liveBean.getStreamId())
                .build();
        // The side effects run only when the returned Observable is subscribed and a response
        // arrives. A timeout of 0 shows the match-timeout note and skips both the idle event and
        // the timer. Any other value posts StartPKIdle with the sponsor role and schedules the
        // timeout check.
        return RetrofitManager.getApiService().randomInvite(body).doOnNext(inviteBean -> {
            if (inviteBean.getTimeOut() == 0) {
                CoreApp.showNote(Util.getText(R.string.match_timeout_str));
                return;
            }
            EventBus.getDefault().post(new EBPKEvent.StartPKIdle(ERROR_USER_SPONSOR));
            handInviteTimeout(inviteBean.getTimeOut());
        });
    }

    /**
     * call invite with PKCandidatesDataBean and LiveBean
     */
    public Observable<InviteBean> sendInvite(PKCandidatesDataBean bean, LiveBean liveBean) {
        PKInviteRequestBody requestBody = PKInviteRequestBody.builder()
                .hostId(Configs.GetUserId()).inviteHostId(bean.getUserId())
                .sessionId(liveBean.getSession_id()).streamId(liveBean.getStreamId())
                .build();
        return RetrofitManager.getApiService().sendPKInvite(requestBody)
                .doOnNext(inviteBean -> {
                    // Unlike randomInvite, StartPKIdle, with the invited candidate's user
                    // attached, is posted before the timeout is checked, so a timeout of 0 still
                    // enters idle but starts no timer.
                    EventBus.getDefault().post(new EBPKEvent.StartPKIdle(ERROR_USER_SPONSOR, bean.getUser()));
                    if (inviteBean.getTimeOut() == 0) {
                        return;
                    }
                    handInviteTimeout(inviteBean.getTimeOut());
                });
    }

    public Observable<ResponseBody> acceptPK(LiveBean liveBean, int id) {
        PKAcceptRequestBody body = PKAcceptRequestBody.builder()
                .id(id)
                .sessionId(liveBean.getSession_id())
                .streamId(liveBean.getStreamId())
                .build();
        // A successful response posts StartPKIdle with the recipient role. No timeout timer is
        // started on this side.
        return RetrofitManager.getApiService().responsePK(body)
                .doOnNext(responseBody -> EventBus.getDefault().post(new EBPKEvent.StartPKIdle(ERROR_USER_RECIPIENT)));
    }

    public Observable<ResponseBody> grabReward(PKDataBean pkDataBean, String sessionId) {
        // pkDataBean.getGift() must be non-null, because the item id is read from it while the
        // body is built.
        GrabRewardBody grabRewardBody = GrabRewardBody.builder()
                .id(pkDataBean.getId())
                .sessionId(sessionId)
                .itemId(pkDataBean.getGift().getItemId())
                .hostId(pkDataBean.getHostId())
                .userId(Configs.GetUserId())
                .build();
        return RetrofitManager.getApiService().grabReward(grabRewardBody);
    }

    public Observable<ResponseBody> sendPKTheme(PKDataBean pkDataBean, String themeId, String writeStr) {
        // The session and stream ids come from the host inside pkDataBean, not from the caller.
        SendPKThemeBody sendPKThemeBody = SendPKThemeBody.builder()
                .id(pkDataBean.getId())
                .pkTheme(themeId)
                .penTheme(writeStr)
                .sessionId(pkDataBean.getHost().getSessionId())
                .streamId(pkDataBean.getHost().getStreamId())
                .build();
        return RetrofitManager.getApiService().sendPKTheme(sendPKThemeBody);
    }

    public Observable<ResponseBody> changePKState(final int id, String state) {
        // The body is sent as a plain map with the keys "id" and "state".
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("state", state);
        return RetrofitManager.getApiService().changePKState(body);
    }

    // stops the idle state with a timeout note if still idle after the given seconds
    private void handInviteTimeout(int timeout) {
        // Observable.timer emits once after the delay, by default on RxJava's computation
        // scheduler. With timeout 30, for example, the check runs 30 s later and posts StopPKIdle
        // plus the note only if pkMode is still -1.
        compositeDisposable.add(Observable.timer(timeout, TimeUnit.SECONDS).subscribe(timeInterval -> {
            if (pkInIdleMode()) {
                EventBus.getDefault().post(new EBPKEvent.StopPKIdle());
                CoreApp.showNote(Util.getText(R.string.match_timeout_str));
            }
        }));
    }
}
