/*
 * Holds process-wide online-match state and wraps its server calls in one eagerly created
 * instance. The state is the current match data, a mode (-1 off, 0 connecting, 1 connected), a
 * request id reused across match requests, a host camera flag and a drifting display count.
 * setOnLineMatchData and clearOnLineMatchData are the only writers of the mode after construction.
 * Request methods build bodies with the current user id, log a statistics event where relevant,
 * and return Retrofit observables for the caller to subscribe to.
 */
package fentario.mchatcore.logic;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.Random;
import java.util.UUID;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.onlinematch.ConnectingAvatars;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchDataWrap;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchUser;
import fentario.mchatcore.net.retrofit.entities.onlinematch.RequestChangeState;
import fentario.mchatcore.net.retrofit.entities.onlinematch.RequestMatch;
import fentario.mchatcore.net.retrofit.entities.onlinematch.RequestNextMatch;
import fentario.mchatcore.net.retrofit.entities.onlinematch.ResponseMatchConnect;

import okhttp3.ResponseBody;

public class OnLineMatchManager {

    private static final OnLineMatchManager INSTANCE = new OnLineMatchManager();

    private OnLineMatchManager() {
    }

    private OnLineMatchData onLineMatchData;
    private int onlineMatchMode = -1;
    private final Random random = new Random();
    /**
     * Last value returned by getOnLineMatchCount. A negative value means it is not seeded yet, and
     * clearOnLineMatchData resets it so the next call picks a fresh starting point.
     */
    private int firestCount = -1;

    /**
     * Request id sent as mqId and logged as req_id. Only generateUUid replaces it, so
     * matchNextConnect and non-rematch matchConnect calls reuse the last generated value.
     */
    private String markUuid;

    private String generateUUid() {
        markUuid = UUID.randomUUID().toString();
        return markUuid;
    }

    public static OnLineMatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the bounds from the target zone's common config. When the zone or its common section
     * is missing, it falls back to the fixed defaults, 7999 for max and 6700 for min.
     */
    private int getOnlineMatchLimit(boolean isMax) {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (null != zoneConfigBean) {
            CommonBean commonBean = zoneConfigBean.getCommon();
            if (null != commonBean) {
                return isMax ? commonBean.getOnline_match_max_count() : commonBean.getOnline_match_min_count();
            }
        }
        return isMax ? 7999 : 6700;
    }

    public Observable<ResponseBody> changeState(String id) {
        // Asks the server to set the record with this id to state 1 on behalf of the current user.
        RequestChangeState requestChangeState = RequestChangeState.builder()
                .state(1)
                .hostId(Configs.GetUserId())
                .id(id)
                .build();
        return RetrofitManager.getApiService().changeState(requestChangeState);
    }

    /**
     * Returns the manager to disabled mode and unseeds the count; the request id in markUuid is
     * kept.
     */
    public void clearOnLineMatchData() {
        onLineMatchData = null;
        onlineMatchMode = -1;
        firestCount = -1;
        isHostCameraOpen = true;
    }

    public Observable<ConnectingAvatars> getConnectsUsers() {
        return RetrofitManager.getApiService().getConnectsUsers();
    }

    /**
     * Picks the participant whose host id equals hostId, checking host before inviteHost. Null
     * data or no match yields null.
     */
    public OnLineMatchUser getHost(OnLineMatchData data, int hostId) {
        if (data != null) {
            OnLineMatchUser host = data.getHost();
            OnLineMatchUser inviteHost = data.getInviteHost();
            if (host != null && host.getHostId() == hostId) {
                return host;
            } else if (inviteHost != null && inviteHost.getHostId() == hostId) {
                return inviteHost;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the first participant whose id differs from hostId, checking host before inviteHost.
     * Example: with host 5 and inviteHost 9, hostId 5 gives inviteHost, while hostId 7 gives host
     * because both differ.
     */
    public OnLineMatchUser getInviteHost(OnLineMatchData data, int hostId) {
        if (data != null) {
            OnLineMatchUser host = data.getHost();
            OnLineMatchUser inviteHost = data.getInviteHost();
            if (host != null && host.getHostId() != hostId) {
                return host;
            } else if (inviteHost != null && inviteHost.getHostId() != hostId) {
                return inviteHost;
            } else {
                return null;
            }
        }
        return null;
    }

    public int getOnLineMatchCount() {

        // Bounds come from config or the defaults on every call, so the first seed is a uniform
        // integer in [min, max].
        int maxLimit = getOnlineMatchLimit(true);
        int minLimit = getOnlineMatchLimit(false);
        //首次需生成一个随机值
        if (firestCount < 0) {
            //生成最大最小范围内的随机数
            firestCount = (int) (Math.random() * (maxLimit - minLimit + 1) + minLimit);
        }

        //定义step随机数,步长为100以内的随机值（进行++--需求）
        int step = (int) (Math.random() * 100);

        // Random walk with a step from 0 to 99, clamped to the bounds. Example: min 6700, max 7999
        // and value 7960 with step 60 go up to min(7999, 8020) = 7999, or down to 7900. A step of
        // 0 leaves the value unchanged.
        if (random.nextBoolean()) {
            //累加时不超过最大边界值
            firestCount = Math.min(maxLimit, firestCount + step);
        } else {
            //累减时不低于最小边界值
            firestCount = Math.max(minLimit, firestCount - step);
        }
        return firestCount;
    }

    public OnLineMatchData getOnLineMatchData() {
        return onLineMatchData;
    }

    public Observable<ResponseBody> getOnLineMatchRule() {
        return RetrofitManager.getApiService().getOnLineMatchRule();
    }

    public Observable<OnLineMatchDataWrap> getOnLineMatchState(int hostId) {
        return RetrofitManager.getApiService().getOnLineMatchState(hostId);
    }

    public String getUUid() {
        return markUuid;
    }

    public boolean inConnectedMode() {
        return onlineMatchMode == 1;
    }

    public boolean inConnectingMode() {
        return onlineMatchMode == 0;
    }

    public boolean inOnLineMatch() {
        return inConnectingMode() || inConnectedMode();
    }

    /**
     * True only when a participant matches hostId and its stream id equals streamId.
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean isHostByStreamId(int hostId, String streamId) {
        if (getHost(hostId) == null) {
            return false;
        }
        return TextUtils.equals(streamId, getHost(hostId).getStreamId());
    }

    private boolean isHostCameraOpen = true;

    public boolean isHostCameraOpen() {
        return isHostCameraOpen;
    }

    /**
     * Same check as isHostByStreamId, but against the participant whose id differs from hostId.
     */
    public boolean isMatchHostByStreamId(int hostId, String streamId) {
        if (getInviteHost(hostId) == null) {
            return false;
        }
        return TextUtils.equals(streamId, getInviteHost(hostId).getStreamId());
    }

    /**
     * With isReMatch, a new UUID is generated while the request is built, before the log entry
     * reads markUuid, so both carry the same id. Otherwise the previous id is reused. matchType
     * goes out as sessionId and videoMod as streamId.
     */
    public Observable<ResponseMatchConnect> matchConnect(String matchType, String videoMod, boolean isReMatch) {
        RequestMatch requestMatch = RequestMatch.builder()
                .hostId(Configs.GetUserId())
                .mqId(isReMatch ? generateUUid() : markUuid)
                .sessionId(matchType)
                .streamId(videoMod)
                .build();
        Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14367);
        logObject.putParam("sid", matchType);
        logObject.putParam("req_id", markUuid);
        loginStatIns.addLogObject(logObject);
        return RetrofitManager.getApiService().matchConnect(requestMatch);
    }

    /**
     * Requests the next match for record id, reusing the current markUuid in both the request and
     * the logged event.
     */
    public Observable<ResponseBody> matchNextConnect(String id, String matchType, String videoMod) {
        RequestNextMatch requestNextMatch = RequestNextMatch.builder()
                .hostId(Configs.GetUserId())
                .id(id)
                .mqId(markUuid)
                .sessionId(matchType)
                .streamId(videoMod)
                .build();
        Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14370);
        logObject.putParam("sid", matchType);
        logObject.putParam("req_id", markUuid);
        loginStatIns.addLogObject(logObject);

        return RetrofitManager.getApiService().matchNextConnect(requestNextMatch);
    }

    /**
     * True before any match data is set and again after clearOnLineMatchData.
     */
    public boolean onLineMatchDisableMode() {
        return onlineMatchMode == -1;
    }

    public void setHostCameraOpen(boolean hostCameraOpen) {
        isHostCameraOpen = hostCameraOpen;
    }

    /**
     * mode is stored as given. inConnectingMode and inConnectedMode recognise only 0 and 1, so any
     * other value counts as neither.
     */
    public void setOnLineMatchData(OnLineMatchData onLineMatchData, int mode) {
        this.onLineMatchData = onLineMatchData;
        onlineMatchMode = mode;
    }

    public OnLineMatchUser getHost(int hostId) {
        return getHost(onLineMatchData, hostId);
    }

    public OnLineMatchUser getInviteHost(int hostId) {
        return getInviteHost(onLineMatchData, hostId);
    }
}
