/*
 * Process-wide singleton that holds one duo-live match session's state and builds the server calls
 * for it. setData stores the current match data and mode, which the in*Mode checks read, and clear
 * resets that state along with the online count and the camera flag. getHost and getInviteHost
 * split the stored data into the caller's own side and the other side, and the stream-id checks
 * compare against those. matchConnect starts an attempt with a new request id in markUuid that
 * matchNextConnect later reuses, and both record a statistics event. getMatchCount produces the
 * count shown by the entrance dialog.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.Random;
import java.util.UUID;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataWrap;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchInfo;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUsers;
import fentario.mchatcore.net.retrofit.entities.duolive.RequestDuoLiveMatch;
import fentario.mchatcore.net.retrofit.entities.duolive.RequestDuoLiveMatchChangeState;
import fentario.mchatcore.net.retrofit.entities.duolive.RequestNextDuoLiveMatch;

import okhttp3.ResponseBody;

public class DuoLiveMatchManager {

    private static final DuoLiveMatchManager INSTANCE = new DuoLiveMatchManager();
    // -1 disabled, 0 connecting, 1 connected
    private int matchMode = -1;
    /**
     * Request id shared by one match attempt: set when matchConnect runs with isFirstRequest true,
     * reused by later matchConnect and matchNextConnect calls, and null before the first such
     * call.
     */
    private String markUuid;
    private DuoLiveDataBean matchData;
    private final Random random = new Random();
    /**
     * Last count returned by getMatchCount; -1 means not yet seeded, and clear sets it back so the
     * next call seeds a new value.
     */
    private int fCount = -1;
    private boolean isHostCameraOpen = true;

    private DuoLiveMatchManager() {
    }

    public static DuoLiveMatchManager getInstance() {
        return INSTANCE;
    }

    public void setHostCameraOpen(boolean isHostCameraOpen) {
        this.isHostCameraOpen = isHostCameraOpen;
    }

    public boolean isHostCameraOpen() {
        return isHostCameraOpen;
    }

    /**
     * Mode should be one of the values listed on matchMode; any other value makes inConnectedMode,
     * inConnectingMode and inDisabledMode all false.
     */
    public void setData(DuoLiveDataBean matchData, int matchMode) {
        this.matchData = matchData;
        this.matchMode = matchMode;
    }

    public DuoLiveDataBean getMatchData() {
        return matchData;
    }

    public boolean inDuoLiveMatch() {
        return inConnectingMode() || inConnectedMode();
    }

    public boolean inConnectedMode() {
        return matchMode == 1;
    }

    public boolean inDisabledMode() {
        return matchMode == -1;
    }

    public boolean inConnectingMode() {
        return matchMode == 0;
    }

    /**
     * Returns the manager to disabled mode, drops the match data, makes getMatchCount reseed on
     * its next call and sets the camera flag back to open.
     */
    public void clear() {
        matchData = null;
        matchMode = -1;
        fCount = -1;
        isHostCameraOpen = true;
    }

    /**
     * True when streamId equals the stream id of the participant other than hostId. False when
     * there is no match data or no such participant. TextUtils.equals counts two nulls as equal.
     */
    public boolean isMatchHostByStreamId(int hostId,String streamId) {
        if(getInviteHost(hostId)==null){
            return false;
        }
        return TextUtils.equals(streamId, getInviteHost(hostId).getStreamId());
    }

    /**
     * Same check, made against the participant whose id equals hostId.
     */
    public boolean isHostByStreamId(int hostId,String streamId) {
        if(getHost(hostId)==null){
            return false;
        }
        return TextUtils.equals(streamId, getHost(hostId).getStreamId());
    }


    private String generateUUid() {
        this.markUuid = UUID.randomUUID().toString();
        return markUuid;
    }

    public String getUUid() {
        return markUuid;
    }


    public Observable<DuoLiveDataWrap> getMatchState(int target) {
        return RetrofitManager
                .getApiService()
                .getDuoLiveMatchState(target);
    }

    /**
     * The request always carries state 1 and the current user as host for the given id.
     */
    public Observable<ResponseBody> changeState(String id) {
        RequestDuoLiveMatchChangeState state = RequestDuoLiveMatchChangeState.builder()
                .state(1)
                .hostId(Configs.GetUserId())
                .id(id)
                .build();
        return RetrofitManager
                .getApiService()
                .changeDuoLiveMatchState(state);
    }

    public Observable<DuoLiveMatchUsers> getConnectsUsers() {
        return RetrofitManager
                .getApiService()
                .getDuoLiveMatchUsers();
    }

    public Observable<DuoLiveMatchInfo> matchConnect(String roomId, String streamId, boolean isFirstRequest) {
        // With isFirstRequest true, a new id is generated while the request is built, before the
        // log below reads markUuid, so the logged req_id matches the sent mqId. The statistics
        // event is recorded as soon as this method runs, whether or not the returned Observable is
        // subscribed.
        RequestDuoLiveMatch matchRequest = RequestDuoLiveMatch.builder()
                .hostId(Configs.GetUserId())
                .mqId(isFirstRequest ? generateUUid() : markUuid)
                .sessionId(roomId)
                .streamId(streamId)
                .build();
        LogObject logObject = new LogObject(14367);
        logObject.putParam("sid", roomId);
        logObject.putParam("req_id", markUuid);
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        return RetrofitManager
                .getApiService()
                .connectDuoLiveMatch(matchRequest);
    }

    public Observable<ResponseBody> matchNextConnect(String id, String roomId, String streamId) {
        // Uses markUuid from the last first-request matchConnect, so a call made before any such
        // matchConnect passes null as mqId. Like matchConnect, it logs its event at call time.
        RequestNextDuoLiveMatch matchRequest = RequestNextDuoLiveMatch.builder()
                .hostId(Configs.GetUserId())
                .id(id)
                .mqId(markUuid)
                .sessionId(roomId)
                .streamId(streamId)
                .build();
        LogObject logObject = new LogObject(14370);
        logObject.putParam("sid", roomId);
        logObject.putParam("req_id", markUuid);
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        return RetrofitManager
                .getApiService()
                .requestNextDuoLiveMatch(matchRequest);
    }

    /**
     * fire base config
     */
    private int getDuoLiveMatchLimit(boolean isMax) {
        // When the zone config and its common section both exist, returns their max or min
        // online-match count; otherwise falls back to 7999 for the max and 6700 for the min.
        int max = 7999;
        int min = 6700;
        ZoneConfigBean targetZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (targetZoneConfigBean != null) {
            CommonBean common = targetZoneConfigBean.getCommon();
            if (common != null) {
                if (isMax) {
                    return common.getOnline_match_max_count();
                } else {
                    return common.getOnline_match_min_count();
                }
            }
        }
        return isMax ? max : min;
    }

    public Observable<ResponseBody> getMatchRule() {
        return RetrofitManager
                .getApiService()
                .getDuoLiveMatchRule();
    }

    /**
     * Builds the count locally, not from a server. The first call seeds fCount inside [min, max],
     * and each call then moves it up or down by a random 0–99, clamping it at that side's limit.
     * With the fallback limits, a step of 80 up from 7950 gives 8030, clamped to 7999; a step of
     * 80 down from 6750 gives 6670, raised to 6700. The limits are read from config again on each
     * call.
     */
    public int getMatchCount() {
        int MAX_LIMIT = getDuoLiveMatchLimit(true);
        int MIN_LIMIT = getDuoLiveMatchLimit(false);
        if (fCount < 0) {
            // Math.random() lies in [0,1), so after the cast the seed falls in MIN..MAX inclusive,
            // for example 6700..7999 with the fallback limits.
            fCount = (int) (Math.random() * (MAX_LIMIT - MIN_LIMIT + 1) + MIN_LIMIT);
        }
        int value = (int) (Math.random() * 100);
        if (random.nextBoolean()) {
            fCount = Math.min(MAX_LIMIT, fCount + value);
        } else {
            fCount = Math.max(MIN_LIMIT, fCount - value);
        }
        return fCount;
    }

    public DuoLiveMatchUser getHost(int myId) {
        return getHost(matchData,myId);
    }

    /**
     * Returns the participant whose id equals myId, checking host before inviteHost. Returns null
     * when dataBean is null or neither id matches.
     */
    public DuoLiveMatchUser getHost(DuoLiveDataBean dataBean, int myId) {
        if (dataBean != null) {
            DuoLiveMatchUser host = dataBean.getHost();
            DuoLiveMatchUser inviteHost = dataBean.getInviteHost();
            if (host != null && host.getHostId() == myId) {
                return host;
            } else if (inviteHost != null && inviteHost.getHostId() == myId) {
                return inviteHost;
            }
        }
        return null;
    }

    /**
     * Returns the first participant whose id differs from myId, checking host first. With host 5
     * and inviteHost 9: myId 9 gives host 5, myId 5 gives inviteHost 9, and a myId equal to
     * neither gives host 5.
     */
    public DuoLiveMatchUser getInviteHost(DuoLiveDataBean matchData, int myId) {
        if (matchData != null) {
            DuoLiveMatchUser host = matchData.getHost();
            DuoLiveMatchUser inviteHost = matchData.getInviteHost();
            if (host != null && host.getHostId() != myId) {
                return host;
            } else if (inviteHost != null && inviteHost.getHostId() != myId) {
                return inviteHost;
            }
        }
        return null;
    }

    public DuoLiveMatchUser getInviteHost(int myId) {
        return getInviteHost(matchData, myId);
    }
}
