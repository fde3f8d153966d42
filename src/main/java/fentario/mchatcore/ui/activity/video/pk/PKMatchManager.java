/*
 * Keeps the PK match state for the current live room in one shared instance reached through
 * getInstance, and answers questions about it. It tells who the viewer is relative to the two
 * hosts, which side leads, and which session and stream IDs belong to the room being watched.
 * Answers combine the PK data and stream info held by the base manager, comparing the stream's uid
 * with the host IDs and with the user ID from Configs. Most lookups return NONE, -1, null or false
 * when that state is missing. The start and end of the countdown are broadcast as EventBus events.
 */
package fentario.mchatcore.ui.activity.video.pk;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.net.retrofit.entities.pk.PkGift;
import fentario.mchatcore.net.retrofit.entities.pk.PkTheme;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.net.websocket.pk.PKMessage;
import fentario.mchatcore.ui.activity.video.pk.PKMatchHostView.POSITION;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;

public class PKMatchManager extends PKMatchBaseManager {
    /**
     * SingleTon
     */
    private static final PKMatchManager INSTANCE = new PKMatchManager();

    public PKMatchManager() {
        MoLog.pk("NEW INSTANCE");
    }

    /**
     * Fakes a PK start for testing. It runs only in debug builds, when no PK is active and the
     * configured user ID is positive.
     */
    public static void MockPKStart() {
        MoLog.pk("MockPKStart ");
        if (Configs.IsDebug() && (!PKMatchManager.getInstance().inPKMode()) && Configs.GetUserId() > 0) {


            // Builds sample match data with the owner's cached profile as host. The invitee is the
            // first live room in the home list, or the owner again when that list is empty. Times
            // start from now, giving a 120 s match and a 60 s theme.
            PKDataBean data = PKDataBean.builder()
                    .state(2)
                    .typeId(1)
                    .countDownTimeout(12)
                    .inviteTimeout(15)
                    .gift(
                            PkGift.builder()
                                    .itemId("pk-bp-gif")
                                    .winnerPercent(20)
                                    .winnerNoSupportPercent(10)
                                    .build()
                    )
                    .theme(PkTheme.builder().pkTheme("weekend").themeDuration(60).connectDuration(5).penTheme("weekend gag").themeStartTime(System.currentTimeMillis()).themeEndTime(System.currentTimeMillis() + 60 * 1000L).build())
                    .host(
                            PKUserInfoBean.builder()
                                    .user((ProfileDataManager.getInstance().getCachedOwnerProfile()).getUser())
                                    .hostId(ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getId())
                                    .pkScore(0)
                                    .streamId("1666246102721465-1005696-sa")
                                    .sessionId("1666246102721465")
                                    .votes(0)
                                    .topSupporter(null)
                                    .videoState(0)
                                    .build()
                    ).inviteHost(
                            PKUserInfoBean.builder()
                                    .user((HomeDataManager.getIns().getAllDistinctLives().isEmpty() ?
                                            ProfileDataManager.getInstance().getCachedOwnerProfile().getUser() :
                                            (HomeDataManager.getIns().getAllDistinctLives().get(0).getUser())))
                                    .hostId(HomeDataManager.getIns().getAllDistinctLives().isEmpty() ?
                                            ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getId() :
                                            (HomeDataManager.getIns().getAllDistinctLives().get(0).getUser().getId()))
                                    .pkScore(0)
                                    .streamId("1666246245251531-1005020-sa")
                                    .sessionId("1666246245251531")
                                    .votes(0)
                                    .topSupporter(null)
                                    .videoState(0)
                                    .build()
                    ).pkDuration(120).pkStartTime(System.currentTimeMillis()).pkEndTime(System.currentTimeMillis() + 1000L * 120)
                    .penDuration(120)
                    .penStartTime(0)
                    .penEndTime(0)
                    .build();

            // The data is stored before the event is posted, so ReceivedPKStartMsg subscribers
            // that query this manager see the new match.
            PKMatchManager.getInstance().setPKData(data);

            PKMessage result = new PKMessage();
            result.setData(data);
            EventBus.getDefault().post(new ReceivedPKStartMsg(result));
        }
    }

    public static PKMatchManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean isWatcherAt(POSITION position) {
        // NONE and null name no side, so nobody can be watching there.
        if (position == null || position == POSITION.NONE) {
            return false;
        }
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return false;
        }
        PKUserInfoBean host = position == POSITION.LEFT
                ? pkData.getHostAtLeft()
                : pkData.getHostAtRight();
        if (host == null) {
            return false;
        }

        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo == null) {
            return false;
        }
        // The viewer is at a side when the stream being played belongs to that side's host. For
        // example, playing uid 42 while the left host's user ID is 42 gives true for LEFT, as long
        // as the user is not one of the two hosts.
        boolean isWatchingTarget = (streamInfo.getUid() == host.getUserId());

        return isWatcher() && isWatchingTarget;
    }

    /**
     * Maps a user ID to its side and records a vote there. An ID that matches neither host records
     * nothing.
     */
    public void addVoteRecord(int userId) {
        PKDataBean pkData = getPKData();
        if (pkData.isHostAtLeft(userId)) {
            addVoteRecord(POSITION.LEFT);
        } else if (pkData.isHostAtRight((userId))){
            addVoteRecord(POSITION.RIGHT);
        }
    }


    public POSITION checkLeadingHost() {
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return POSITION.NONE;
        }
        int id = pkData.getWinnerHostId();
        // -1 from getWinnerHostId means no winner, so no side leads.
        if (id == -1) {
            return POSITION.NONE;
        }
        // A missing host is given -1, so its side can never match the winner ID, which is already
        // known not to be -1.
        int hostAtTheLeft = (pkData.getHostAtLeft() == null ? -1
                : pkData.getHostAtLeft().getHostId());
        int hostAtTheRight = (pkData.getHostAtRight() == null ? -1
                : pkData.getHostAtRight().getHostId());
        if (id == hostAtTheLeft) {
            return POSITION.LEFT;
        } else if (id == hostAtTheRight) {
            return POSITION.RIGHT;
        } else {
            return POSITION.NONE;
        }
    }

    public int getCurrentPKId() {
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return -1;
        }
        return pkData.getId();
    }

    public String getCurrentSessionId() {
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return null;
        }
        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo == null) {
            return null;
        }

        // Picks the session of the host whose stream is being watched. It takes the host's session
        // when the stream uid equals getHostId, and the invite host's session in every other case,
        // even when the uid matches neither host.
        return streamInfo.getUid() == pkData.getHostId()
                ? pkData.getHost().getSessionId()
                : pkData.getInviteHost().getSessionId();
    }

    public String getCurrentStreamID() {
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return null;
        }
        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo == null) {
            return null;
        }

        // Same choice as getCurrentSessionId, returning the stream ID instead.
        return streamInfo.getUid() == pkData.getHostId()
                ? pkData.getHost().getStreamId()
                : pkData.getInviteHost().getStreamId();
    }

    public boolean isHostOfThisLiveRoom() {
        boolean isHost = false;

        // Any exception, such as missing stream info, leaves the answer false.
        try {
            StreamInfo streamInfo = getStreamInfo();
            isHost = Configs.GetUserId() == streamInfo.getUid();
        } catch (Exception ignore) {
        }
        return isHost;
    }

    public boolean isInviteeHost() {
        boolean isInviteeHost = false;
        try {
            int hostId = getPKData().getInviteHostId();
            // An invite host ID of 0 counts as no invitee and never matches. Missing PK data
            // throws, the exception is caught, and the answer is false.
            isInviteeHost = (hostId != 0) && (hostId == Configs.GetUserId());
        } catch (Exception ignore) {
        }
        return isInviteeHost;
    }

    public boolean isWatcher() {
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            // Without PK data, the user is a watcher unless they host the room being watched.
            return !isHostOfThisLiveRoom();
        }
        // With PK data, a watcher is anyone who is neither the host nor the invite host.
        return pkData.getHostId() != Configs.GetUserId() &&
                pkData.getInviteHostId() != Configs.GetUserId();
    }

    public boolean isWatcherOfHostAtLeft() {
        return isWatcherAt(POSITION.LEFT);
    }

    public void notifyPKStartCountdownBegin() {
        // Each call posts a new event object to any EventBus subscriber for the PKStartCountdown
        // events.
        EventBus.getDefault().post(new EBPKEvent.PKStartCountdown.NotifyStart());
    }

    public void notifyPKStartCountdownFinish() {
        EventBus.getDefault().post(new EBPKEvent.PKStartCountdown.NotifyEnd());
    }
}
