/*
 * Holds the state of the live room the user is in, as one shared instance: the user's role flags,
 * the host and room beans, the game display settings and the entry times. Other classes write it
 * through setters, for instance GuestListManager sets guest mode. UI code reads combined answers
 * such as isLiving, inLivingRoom, isImmersionMode and canLeaveCurrentLiveRoom. It also builds the
 * request maps for the gamification start, end and watch reports, which pair calls through a
 * shared UUID. clear drops the shared instance, so the next getInstance starts from default
 * values.
 */
package fentario.mchatcore.ui.activity.video.player;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class LiveStateManager {
    private static LiveStateManager sLiveStateManager;

    /**
     * Host stream of the current room. getHostId gives 0 while this is null.
     */
    private StreamInfo hostInfo;

    private LiveBean liveBean;

    /**
     * True while the last applied guest list has at least one guest. It is set only through
     * setGuestMode.
     */
    private boolean inGuestVideoMode;
    private boolean publishing;
    private boolean playing;
    private boolean isSoftKeyBoardShown;

    private boolean videoGuest;
    private boolean audioGuest;

    private boolean livingPage;

    private boolean audioLive;

    private boolean gamingMode = false;

    private boolean gamingFullscreen = false;

    // GameInfosBean
    private int gameId = -1;
    private int gamingScreenSize = 0;  // 0 for half screen
    private boolean liveRoomWithGoodsV2Mode;
    private boolean liveRoomWithGamesV2Mode;

    /**
     * Both times are milliseconds from System.currentTimeMillis and stay 0 until their setters
     * run. gamiWatchLive converts enterLiveTime to seconds.
     */
    private long enterRoomTime;
    private long enterLiveTime;
    private String pendingRedirectLiveRoomUrl;
    private boolean isForcedEnded;
    private boolean duoLiveDirect;
    /**
     * Created by startGamiTaskLive and read by endGamiTaskLive, so the two reports of one live
     * share an ID.
     */
    private UUID startLiveUuid = null;
    /**
     * Created on the first gamiWatchLive call and then kept, so start and end watch reports share
     * this prefix until clear replaces the instance.
     */
    private UUID watchLiveUuid = null;


    public void setGamingMode(boolean gamingMode) {
        this.gamingMode = gamingMode;
    }

    /**
     * With a bean, gaming mode needs both a foreground mode (3 or 5) and the bean's playing-game
     * flag; without a bean, the mode alone decides. For example, mode 3 with isPlaying_game false
     * gives false. The log lines only report the checks.
     */
    public void setGamingMode(int liveRoomMode, LiveBean videoBean) {
        if (videoBean == null) {
            gamingMode = isGameInForeground(liveRoomMode);
        } else {
            gamingMode = isGameInForeground(liveRoomMode) && videoBean.isPlaying_game();
            MoLog.i("LiveStateManager", "setRoomMode/videoBean.isPlaying_game=" + videoBean.isPlaying_game());
            MoLog.i("LiveStateManager", "setRoomMode/LiveRoomMode.GAMING_IN_BACKGROUND=" + (liveRoomMode == 2));
        }
        MoLog.i("LiveStateManager", "setRoomMode/LiveRoomMode.GAMING_IN_FOREGROUND=" + (liveRoomMode == 3));
        MoLog.i("LiveStateManager", "setRoomMode/LiveRoomMode.LIVING_GAME_FULLSCREEN=" + (liveRoomMode == 5));
        MoLog.i("LiveStateManager", "setRoomMode/isGamingMode=" + isGamingMode());
    }

    /**
     * Returns true only when every check passes. There must be a current room, and the target host
     * must be neither this user nor the current host. This user must be neither kind of guest nor
     * the host, and no PK mode may be active. Each log line marks a passed check, so the last line
     * logged shows which check gave a false answer.
     */
    public static boolean canLeaveCurrentLiveRoom(int enterLivingRoomHostId, LiveBean currentLiveBean) {
        if (currentLiveBean == null) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/hasLiveBean");
        if (enterLivingRoomHostId == Configs.GetUserId()) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/notMySelf");
        if (LiveStateManager.getInstance().isVideoGuest()) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/notMyself/VideoRoomGuest");
        if (LiveStateManager.getInstance().isAudioGuest()) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/notMyself/AudioRoomGuest");
        if (Configs.GetUserId() == LiveStateManager.getInstance().getHostId()) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/notMyself/RoomHost");
        if (enterLivingRoomHostId == LiveStateManager.getInstance().getHostId()) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/notSomeone/RoomHost");
        if (PKMatchManager.getInstance().inPKMode()) return false;
        MoLog.i("LiveStateManager", "canLeaveCurrentLiveRoom/notInPKMode");
        return true;
    }

    /**
     * Created on first use. After clear, the next call builds a fresh instance with every field at
     * its default.
     */
    public static LiveStateManager getInstance() {
        if (sLiveStateManager == null) {
            sLiveStateManager = new LiveStateManager();
        }
        return sLiveStateManager;
    }

    /**
     * Reads the configured ratio for the game ID and divides it by 1.2; for example, a stored 1.2
     * gives 1.0. A game missing from the map, or any exception while reading the config, gives
     * 1.0.
     */
    public static double getLiveRoomGamesV2RatioFromGameId(int inputGameId) {
        double gameRatio = 1.0;
        try {
            HashMap<String, Double> sizeHashMap = FireBaseConfigs.getInstance().getGameBean().getHalf_screen_game().getGame_screen_ratio();
            if (sizeHashMap.containsKey("" + inputGameId)) {
                gameRatio = sizeHashMap.get("" + inputGameId) / 1.2;
            }
        } catch (Exception e) {
            return gameRatio;
        }
        return gameRatio;
    }

    public static boolean isGameInBackground(int liveRoomMode) {
        return (liveRoomMode == 2);
    }

    public static boolean isGameInForeground(int liveRoomMode) {
        return (liveRoomMode == 3 || liveRoomMode == 5);
    }

    public static boolean isWhiteListedLiveRoomGamesV2(int inputGameId) {
        try {
            // The config holds a comma-separated ID list. Entries are compared as exact strings,
            // so an entry with spaces around it does not match.
            String[] gameIds = FireBaseConfigs.getInstance().getGameBean().getHalf_screen_game().getGame_id().split(",");
            for (String gameID : gameIds) {
                if (gameID.equals("" + inputGameId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // When the config cannot be read, only this single ID counts as listed.
            return (inputGameId == 108);
        }

        return false;

    }

    public void clear() {
        sLiveStateManager = null;
    }

    /**
     * Height as a fraction of screen width: 0.835 by default, or the configured ratio for a listed
     * game. For example, width 1080 with the default gives 901.8, which the int cast cuts to 901.
     */
    public int computeLiveGameV2Height(int screenWidth, int minusPxValue) {
        double gameRatio = 0.835;
        if (isWhiteListedLiveRoomGamesV2(gameId)) {
            gameRatio = getLiveRoomGamesV2RatioFromGameId(gameId);
        }

        return (int)(screenWidth * gameRatio);
    }

    /**
     * 结束打点接口
     *
     * @param liveDurationTimeSec:  live持续时间
     */
    public Observable<ResponseBody> endGamiTaskLive(final int liveDurationTimeSec) {
        // startGamiTaskLive has to run first, since the uuid sent here is the one it created. Type
        // is 1 for audio live and 0 otherwise.
        final Map<String, Object> map = new HashMap<>();
        map.put("uuid", startLiveUuid.toString());
        map.put("uid", Configs.GetUserId());
        map.put("totalTime", liveDurationTimeSec);
        map.put("type", isAudioLive() ? 1 : 0);
        return RetrofitManager.getApiService().endGamiTaskLive(map);
    }

    /**
     * An empty sessionId is replaced by the current room's, which is itself empty when there is no
     * LiveBean. The uuid sent is the kept watch UUID with the session ID appended. A start report
     * sends the entry time in seconds, and an end report sends the current time.
     */
    public Observable<ResponseBody> gamiWatchLive(String sessionId, boolean isStartWatching) {
        final Map<String, Object> map = new HashMap<>();
        if (watchLiveUuid == null) {
            watchLiveUuid = UUID.randomUUID();
        }

        if (sessionId.isEmpty()) {
           sessionId=getSessionId();
        }
        map.put("uuid", watchLiveUuid.toString() + sessionId);
        map.put("uid", Configs.GetUserId());
        if (isStartWatching) {
            //观看开始时间戳 秒
            map.put("startTime", TimeUnit.MILLISECONDS.toSeconds(getEnterLiveTime()));
        } else {
            //观看结束时间戳 秒
            map.put("endTime", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        }
        map.put("type", isAudioLive() ? 1 : 0);
        return RetrofitManager.getApiService().gamiWatchLive(map);
    }
    public long getEnterLiveTime() {
        return enterLiveTime;
    }

    public long getEnterRoomTime() {
        return enterRoomTime;
    }

    public int getGamingScreenSize() {
        return gamingScreenSize;
    }

    /**
     * Returns 0 when no host is set, and canLeaveCurrentLiveRoom then compares against that 0.
     */
    public int getHostId() {
        if (hostInfo != null)
            return hostInfo.getUid();
        else
            return 0;
    }

    public StreamInfo getHostInfo() {
        return hostInfo;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    public String getPendingRedirectLiveRoomUrl() {
        return pendingRedirectLiveRoomUrl;
    }

    /**
     * Empty string when there is no LiveBean; gamiWatchLive falls back to this.
     */
    public String getSessionId() {
        if (liveBean != null)
            return liveBean.getSession_id();
        else
            return "";
    }

    public boolean inGuestVideo() {
        return inGuestVideoMode;
    }

    public boolean inLivingPage() {
        return livingPage;
    }

    /**
     * True when this user publishes, holds a guest seat (isLiving) or plays a stream.
     */
    public boolean inLivingRoom() {
        return isLiving() || isPlaying();
    }

    public boolean isAudioGuest() {
        return audioGuest;
    }

    public boolean isAudioLive() {
        return audioLive;
    }

    public boolean isCurrentHost(LiveBean paramLive) {
        // Compares host IDs, so a different bean object for the same host still counts as current.
        // False when either bean is null.
        return paramLive != null && liveBean != null && paramLive.getHostId() == liveBean.getHostId();
    }

    public boolean isCurrentLadiesRoom() {
        return liveBean != null && liveBean.isLadiesLive();
    }

    public boolean isDuoLiveDirect() {
        return duoLiveDirect;
    }

    public boolean isForcedEnded() {
        return isForcedEnded;
    }

    public boolean isGamingFullscreen() {
        return gamingFullscreen;
    }

    public boolean isGamingMode() {
        return gamingMode;
    }

    public boolean isHalfScreenSizeGame() {
        // Screen size 0 is treated as half screen, which matches the field's default.
        return getGamingScreenSize() == 0;
    }

    public boolean isImmersionMode() {
        // Immersive only in gaming mode, only when fullscreen or the game is not half screen, and
        // never while goods V2 mode is on. For example, gaming with screen size 0 and not
        // fullscreen gives false.
        return isGamingMode() && (isGamingFullscreen() || !isHalfScreenSizeGame()) && !isLiveRoomWithGoodsV2Mode();
    }

    public boolean isLiveRoomWithGamesV2Mode() {
        return liveRoomWithGamesV2Mode;

    }

    public boolean isLiveRoomWithGoodsV2Mode() {
        return liveRoomWithGoodsV2Mode;
    }

    public boolean isLiving() {
        // Covers the user's own sending roles. Playing is left out here and added by inLivingRoom.
        return isVideoGuest() || isPublishing() || isAudioGuest();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public boolean isSoftKeyBoardShown() {
        return isSoftKeyBoardShown;
    }

    public boolean isVideoGuest() {
        return videoGuest;
    }

    public boolean isVideoOrAudioGuest() {
        return isVideoGuest() || isAudioGuest();
    }

    /**
     * Returns the game fields to their starting values, the same state as before any
     * setGameInfosBean call.
     */
    public void resetGameInfosBean() {
        gameId = -1;
        gamingScreenSize = 0;
        liveRoomWithGoodsV2Mode = false;
        liveRoomWithGamesV2Mode = false;
    }

    public void setAudioGuest(boolean audioGuest) {
        this.audioGuest = audioGuest;
    }

    public void setAudioLive(boolean audioLive) {
        this.audioLive = audioLive;
    }

    public void setDuoLiveDirect(boolean duoLiveDirect) {
        this.duoLiveDirect = duoLiveDirect;
    }

    public void setEnterLiveTime() {
        enterLiveTime = System.currentTimeMillis();
    }

    public void setEnterRoomTime() {
        enterRoomTime = System.currentTimeMillis();
    }

    public void setForcedEnded(boolean forcedEnded) {
        isForcedEnded = forcedEnded;
    }

    /**
     * A null bean leaves all game fields unchanged. Games V2 mode turns on only for a listed game
     * in a video live, so setAudioLive has to be called before this for the check to see the right
     * live type.
     */
    public void setGameInfosBean(@NonNull GameInfosBean gameInfosBean) {
        if (gameInfosBean == null) return;
        gameId = gameInfosBean.getRealGameId();
        gamingScreenSize = gameInfosBean.getGameScreenSize();

        liveRoomWithGoodsV2Mode = gameInfosBean.isOneDollarBuy();
        liveRoomWithGamesV2Mode = false;
        if (!isAudioLive() && isWhiteListedLiveRoomGamesV2(gameId)) {
            liveRoomWithGamesV2Mode = true;
        }
    }

    public void setGamingFullscreen(boolean gamingFullscreen) {
        this.gamingFullscreen = gamingFullscreen;
    }

    public void setGuestMode(int guestCount) {
        // Any positive count turns guest mode on; 0 or a negative count turns it off.
        inGuestVideoMode = guestCount > 0;
    }

    public void setHostInfo(StreamInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public void setInLivingPage(boolean livingPage) {
        this.livingPage = livingPage;
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public void setPendingRedirectLiveRoomUrl(final String url) {
        this.pendingRedirectLiveRoomUrl = url;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    public void setSoftKeyBoardShown(boolean softKeyBoardShown) {
        this.isSoftKeyBoardShown = softKeyBoardShown;
    }

    public void setVideoGuest(boolean isGuest) {
        this.videoGuest = isGuest;
        // Posts a state-changed event on every call, even when the value has not changed.
        EventBus.getDefault().post(new EBGuestVideo.GuestStateChanged(isGuest));
    }

    /**
     * Makes a new UUID on each call and replaces any earlier one, so the next endGamiTaskLive
     * reports against this start.
     */
    public Observable<ResponseBody> startGamiTaskLive() {
        final Map<String, Object> map = new HashMap<>();
        startLiveUuid = UUID.randomUUID();
        map.put("uuid", startLiveUuid.toString());
        map.put("uid", Configs.GetUserId());
        map.put("type", isAudioLive() ? 1 : 0);
        return RetrofitManager.getApiService().startGamiTaskLive(map);
    }
}
