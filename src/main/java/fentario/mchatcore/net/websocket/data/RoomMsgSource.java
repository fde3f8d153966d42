/*
 * Takes room messages that arrive as RoomMsgNetworkEvent on the default EventBus, switches on each
 * message's type code, casts the payload to its concrete class and reposts it wrapped in a typed
 * event for other subscribers. Most types are forwarded one to one. Some are filtered (text,
 * private text, spinx notices), split (gifts), doubled (bullets also become text) or deduplicated
 * per user id (follow and share notices) through two sets that persist until reset. The
 * constructor registers the instance on the bus, so events flow as soon as it exists, and clear
 * must be called to unregister it and empty the sets. After dispatch, each event except
 * online-count updates is written to the debug log as JSON.
 */
package fentario.mchatcore.net.websocket.data;

import java.util.HashSet;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketRoomMsg;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketUnavailableEvent;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketWsEvent;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedpacketUnavailableRoomMsg;
import fentario.mchatcore.net.websocket.BlockUserMsg;
import fentario.mchatcore.net.websocket.audio.VoiceGuestMessage;
import fentario.mchatcore.net.websocket.chat.BackpackMsg;
import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.net.websocket.chat.CloseGuestMsg;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.FollowHostMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.GuardianExpireMsg;
import fentario.mchatcore.net.websocket.chat.GuardianMsg;
import fentario.mchatcore.net.websocket.chat.GuestCountMsg;
import fentario.mchatcore.net.websocket.chat.HostClubDepresedMessage;
import fentario.mchatcore.net.websocket.chat.HostCreateClubMessage;
import fentario.mchatcore.net.websocket.chat.InliveLevelUpEvent;
import fentario.mchatcore.net.websocket.chat.InliveLevelUpMessage;
import fentario.mchatcore.net.websocket.chat.LevelUpEffectUpgradeMessageEvent;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementEvent;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementMsg;
import fentario.mchatcore.net.websocket.chat.LiveInviteSuccessEvent;
import fentario.mchatcore.net.websocket.chat.NewMemberJoinMessage;
import fentario.mchatcore.net.websocket.chat.NewUserEnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.OfficialLiveMsg;
import fentario.mchatcore.net.websocket.chat.OnlineCountMsg;
import fentario.mchatcore.net.websocket.chat.ReceivedDiamondsMsg;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.SelectGuestMsg;
import fentario.mchatcore.net.websocket.chat.SendLevelUpEffectMsg;
import fentario.mchatcore.net.websocket.chat.SessionMaintainMessage;
import fentario.mchatcore.net.websocket.chat.SessionOfflineMsg;
import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.SuperGiftAnnouncementMessage;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.chat.TextNoticeMsg;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.net.websocket.chat.UnFollowHostMsg;
import fentario.mchatcore.net.websocket.chat.ValidRoomGuestMsg;
import fentario.mchatcore.net.websocket.duolive.DuoLiveMatchMessage;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundMsg;
import fentario.mchatcore.net.websocket.event.HostCreateGameStartMsg;
import fentario.mchatcore.net.websocket.event.HostCreateGameSuccessMsg;
import fentario.mchatcore.net.websocket.event.LiveForbesGiftEvent;
import fentario.mchatcore.net.websocket.event.LiveForbesGiftMessage;
import fentario.mchatcore.net.websocket.event.LiveGiftUvAnnocementEvent;
import fentario.mchatcore.net.websocket.event.LiveGiftUvAnnocementMessage;
import fentario.mchatcore.net.websocket.event.LiveNudgeFollowEvent;
import fentario.mchatcore.net.websocket.event.LiveNudgeFollowMsg;
import fentario.mchatcore.net.websocket.event.NotifySpinxEvent;
import fentario.mchatcore.net.websocket.event.NotifySpinxMessage;
import fentario.mchatcore.net.websocket.event.PKStartNoticeToOldUserOnMicEvent;
import fentario.mchatcore.net.websocket.event.PKStartNoticeToWatcherMsg;
import fentario.mchatcore.net.websocket.event.ReceiceBlockUserEvent;
import fentario.mchatcore.net.websocket.event.ReceiveBackpackMsg;
import fentario.mchatcore.net.websocket.event.ReceiveBulletMsg;
import fentario.mchatcore.net.websocket.event.ReceiveCloseGuestMsg;
import fentario.mchatcore.net.websocket.event.ReceiveEnterRoomMsg;
import fentario.mchatcore.net.websocket.event.ReceiveFollowHostMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGameActionMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGameBroadcastMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGameStatusMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGiftMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGuardExpireMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGuestCountMsg;
import fentario.mchatcore.net.websocket.event.ReceiveLiveBannerMsg;
import fentario.mchatcore.net.websocket.event.ReceiveMaintainMsg;
import fentario.mchatcore.net.websocket.event.ReceiveNewGuardMsg;
import fentario.mchatcore.net.websocket.event.ReceiveNewUserEnterRoomMsg;
import fentario.mchatcore.net.websocket.event.ReceiveOfficialLiveMsg;
import fentario.mchatcore.net.websocket.event.ReceiveOnlineCountMsg;
import fentario.mchatcore.net.websocket.event.ReceiveReceivedDiamondsMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.net.websocket.event.ReceiveShareBroadcastMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextNoticeMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTopFanMsg;
import fentario.mchatcore.net.websocket.event.ReceiverMemberJoinMessage;
import fentario.mchatcore.net.websocket.event.RecieveClubSpecialGiftMsg;
import fentario.mchatcore.net.websocket.event.RoomMsgNetworkEvent;
import fentario.mchatcore.net.websocket.event.SuperGiftAnnouncementEvent;
import fentario.mchatcore.net.websocket.event.SuperRedpocketEvent;
import fentario.mchatcore.net.websocket.event.SuperRedpocketMessage;
import fentario.mchatcore.net.websocket.event.audio.ReceivedVoiceGuestMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchNextMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStartMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStopMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKInviteCancelMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKInviteRejectMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKNotDirectStart;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePkInviteTimeOutEvent;
import fentario.mchatcore.net.websocket.event.pk.PkNotifyWatcherStartMatchEvent;
import fentario.mchatcore.net.websocket.event.pk.ReceivedAcceptPKMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedDelayStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedNotifyAniStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKCancelMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStopMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPenStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedUpdateStateMsg;
import fentario.mchatcore.net.websocket.game.GameActionMsg;
import fentario.mchatcore.net.websocket.game.GameBroadcastMsg;
import fentario.mchatcore.net.websocket.game.GameStatusMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerMsg;
import fentario.mchatcore.net.websocket.pk.PKMessage;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatConfig;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMsgSource {
    /**
     * User ids whose follow-host notice has already been reposted; HashSet.add returns false for
     * an id already present, which is how repeats are dropped. Emptied only by reset.
     */
    private HashSet<Integer> followHostMsgUidSet = new HashSet<>();
    /**
     * User ids whose share notice has already been reposted, filled and checked the same way as
     * followHostMsgUidSet and emptied by reset.
     */
    private HashSet<Integer> shareMsgUidSet = new HashSet<>();

    /**
     * Forwards the voice guest change unchanged inside a ReceivedVoiceGuestMsg, with no null
     * check, so a null payload is posted as is.
     */
    private void processMessage(VoiceGuestMessage msg) {
        EventBus.getDefault().post(new ReceivedVoiceGuestMsg(msg));
    }

    private void processMessage(NewUserEnterRoomMsg msg) {
        EventBus.getDefault().post(new ReceiveNewUserEnterRoomMsg(msg));
    }

    /**
     * Does not post anything itself; RoomBroadcastLogic.handle decides what to do with the
     * broadcast. PK host action messages also come through here from onEvent.
     */
    private void processMessage(RoomBroadcastMsg msg) {
        RoomBroadcastLogic.handle(msg);
    }

    /**
     * A null payload is dropped here instead of being wrapped and posted; the guardian expiry
     * handler below applies the same guard.
     */
    private void processMessage(GuardianMsg msg) {
        if (msg != null) {
            EventBus.getDefault().post(new ReceiveNewGuardMsg(msg));
        }
    }

    private void processMessage(GuardianExpireMsg msg) {
        if (msg != null) {
            EventBus.getDefault().post(new ReceiveGuardExpireMsg(msg));
        }
    }

    /**
     * Only the banner list is forwarded, not the whole message, and only when the message itself
     * is non-null.
     */
    private void processMessage(LiveBannerMsg msg) {
        if (msg != null) {
            EventBus.getDefault().post(new ReceiveLiveBannerMsg(msg.getBanners()));
        }
    }

    private void processMessage(CloseGuestMsg msg) {
        EventBus.getDefault().post(new ReceiveCloseGuestMsg(msg));
    }

    /**
     * Subscribers receive only the bean taken from the message, wrapped in
     * EBBroadcast.ValidRoomGuestChanged; msg must be non-null because it is dereferenced directly.
     */
    private void processMessage(ValidRoomGuestMsg msg) {
        EventBus.getDefault().post(new EBBroadcast.ValidRoomGuestChanged(msg.getValidRoomGuestBean()));
    }

    private void processMessage(GuestCountMsg msg) {
        EventBus.getDefault().post(new ReceiveGuestCountMsg(msg));
    }

    private void processMessage(SelectGuestMsg msg) {
        EventBus.getDefault().post(new ReceiveSelectGuestMsg(msg));
    }

    private void processMessage(ReceivedDiamondsMsg msg) {
        EventBus.getDefault().post(new ReceiveReceivedDiamondsMsg(msg));
    }

    private void processMessage(OnlineCountMsg msg) {
        EventBus.getDefault().post(new ReceiveOnlineCountMsg(msg));
    }

    private void processMessage(TopFanMsg msg) {
        EventBus.getDefault().post(new ReceiveTopFanMsg(msg));
    }

    private void processMessage(EnterRoomMsg msg) {
        EventBus.getDefault().post(new ReceiveEnterRoomMsg(msg));
    }

    /**
     * Reposts at most one share notice per user id until reset: a first share from user 7 is
     * posted, and a second share from user 7 is dropped. msg.user must be non-null, otherwise a
     * NullPointerException escapes onEvent.
     */
    private void processMessage(ShareBroadcastMsg msg) {
        if (shareMsgUidSet.add(msg.user.getId())) {
            EventBus.getDefault().post(new ReceiveShareBroadcastMsg(msg));
        }
    }

    /**
     * Drops a public text in two cases: when ChatConfig.postTextMessageDirectly is on and the
     * sender is the current user, or when the sender is the host and the text equals the localized
     * ver475_upgrade_notice string. If msg or its user is null, neither condition holds and the
     * message is posted.
     */
    private void processMessage(TextMsg msg) {
        if ((ChatConfig.postTextMessageDirectly && msg != null && msg.getUser() != null && Configs.GetUserId() == msg.getUser().getId())
                || (msg != null && msg.getUser() != null && msg.getMsgText().equals(Util.getText(R.string.ver475_upgrade_notice)) && msg.getHostId() == msg.getUser().getId())) {
            return;
        }
        EventBus.getDefault().post(new ReceiveTextMsg(msg));
    }

    /**
     * GIFT and PRIVATE_GIFT both land here. A gift whose id equals SubscribeManager's special gift
     * id becomes a RecieveClubSpecialGiftMsg, and any other gift becomes an ordinary
     * ReceiveGiftMsg. getGiftId() must be non-null for the equals call.
     */
    private void processMessage(GiftMsg msg) {
        if (msg.getGiftId().equals(SubscribeManager.getsInstance().getSpecialGiftId())) {
            EventBus.getDefault().post(new RecieveClubSpecialGiftMsg(msg));
        } else {
            EventBus.getDefault().post(new ReceiveGiftMsg(msg));
        }
    }

    /**
     * Each bullet is posted twice: first as a ReceiveBulletMsg, then converted to a TextMsg and
     * posted as a ReceiveTextMsg. That second post skips the text filters in
     * processMessage(TextMsg).
     */
    private void processMessage(BulletMsg msg) {
        EventBus.getDefault().post(new ReceiveBulletMsg(msg));
        // Runs after the bullet post, so bullet subscribers are invoked before text subscribers.
        sendTextMessage(msg);
    }

    private void processMessage(GameActionMsg msg) {
        EventBus.getDefault().post(new ReceiveGameActionMsg(msg));
    }

    private void processMessage(GameBroadcastMsg msg) {
        EventBus.getDefault().post(new ReceiveGameBroadcastMsg(msg));
    }

    /**
     * The follow notice is deduplicated per user id, but the follower count change is posted every
     * time. For example, if user 5 follows twice with follower_count 10 and then 11, one
     * ReceiveFollowHostMsg is posted and two FollowerCountChange events carry 10 and 11.
     */
    private void processMessage(FollowHostMsg msg) {
        if (followHostMsgUidSet.add(msg.user.getId())) {
            EventBus.getDefault().post(new ReceiveFollowHostMsg(msg));
        }
        EventBus.getDefault().post(new EBUser.FollowerCountChange(msg.follower_count));
    }

    private void processMessage(TextNoticeMsg msg) {
        EventBus.getDefault().post(new ReceiveTextNoticeMsg(msg));
    }

    private void processMessage(OfficialLiveMsg msg) {
        EventBus.getDefault().post(new ReceiveOfficialLiveMsg(msg));
    }

    /**
     * Only the follower count is updated. No id is removed from followHostMsgUidSet, so a user who
     * follows, unfollows and follows again produces no second follow notice until reset.
     */
    private void processMessage(UnFollowHostMsg msg) {
        if (msg != null) {
            EventBus.getDefault().post(new EBUser.FollowerCountChange(msg.follower_count));
        }
    }

    /**
     * Posts the offline event first, then records a login-statistics entry under the numeric log
     * id with the host id and session id as parameters. msg must be non-null because both steps
     * dereference it.
     */
    private void processMessage(SessionOfflineMsg msg) {
        EventBus.getDefault().post(new ReceiveSessionOfflineMsg(msg));
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14079)
                .putParam("host_id", msg.getHostId())
                .putParam("sid", msg.getSessionId()));
    }

    private void processMessage(GameStatusMsg msg) {
        EventBus.getDefault().post(new ReceiveGameStatusMsg(msg));
    }

    private void processMessage(BackpackMsg msg) {
        EventBus.getDefault().post(new ReceiveBackpackMsg(msg));
    }

    /**
     * Registration happens in the constructor, so onEvent begins receiving as soon as the object
     * is created. The instance stays registered on the default bus until clear is called.
     */
    public RoomMsgSource() {
        EventBus.getDefault().register(this);
    }

    /**
     * Delivers a private text only when the current user is its target or its sender. It then
     * applies the same host upgrade-notice filter as public texts, but a null user lets the
     * message through. Unlike the public path, postTextMessageDirectly is not checked, so the
     * current user's own private messages are posted too.
     */
    private void processPrivateTextMessage(TextMsg msg) {
        if (Configs.GetUserId() == msg.getTargetId() || Configs.GetUserId() == msg.getSenderId()) {
            if (msg.getUser() == null || !(msg.getMsgText().equals(Util.getText(R.string.ver475_upgrade_notice)) && msg.getHostId() == msg.getUser().getId())) {
                EventBus.getDefault().post(new ReceiveTextMsg(msg));
            }
        }
    }

    /**
     * Relies on the TextMsg(BulletMsg) constructor to turn the bullet into an ordinary chat text
     * before posting it.
     */
    private void sendTextMessage(BulletMsg msg) {
        TextMsg textMsg = new TextMsg(msg);
        EventBus.getDefault().post(new ReceiveTextMsg(textMsg));
    }


    /**
     * Unregisters first, so no further onEvent calls arrive, then empties the dedup sets. Since
     * registration happens only in the constructor, an instance cannot start receiving again after
     * clear.
     */
    public void clear() {
        EventBus.getDefault().unregister(this);
        reset();
    }


    /**
     * Delivered with ThreadMode.BACKGROUND, so EventBus never runs this on the main thread, and
     * the dedup sets are touched from that background thread. Each case casts msg.msg to the class
     * matching its type code, and a mismatch throws ClassCastException before the logging step
     * runs. A type code with no case posts nothing but is still logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RoomMsgNetworkEvent msg) {
        switch (msg.msg.getMsgType()) {
            // Public and private gifts share one handler, so the club special gift split applies
            // to both.
            case RoomMsgType.GIFT:
            case RoomMsgType.PRIVATE_GIFT:
                processMessage((GiftMsg) msg.msg);
                break;
            case RoomMsgType.TEXT:
                processMessage((TextMsg) msg.msg);
                break;
            // Private texts go through their own target and sender filter instead of the public
            // text rules.
            case RoomMsgType.PRIVATE_TEXT_MSG:
                processPrivateTextMessage((TextMsg) msg.msg);
                break;
            case RoomMsgType.ENTER_ROOM:
                processMessage((EnterRoomMsg) msg.msg);
                break;
            case RoomMsgType.SHARE_BROADCAST:
                processMessage((ShareBroadcastMsg) msg.msg);
                break;
            case RoomMsgType.FOLLOW_HOST:
                processMessage((FollowHostMsg) msg.msg);
                break;
            case RoomMsgType.UNFOLLOW_HOST:
                processMessage((UnFollowHostMsg) msg.msg);
                break;
            case RoomMsgType.SESSION_OFFLINE:
                processMessage((SessionOfflineMsg) msg.msg);
                break;
            case RoomMsgType.ONLINE_COUNT:
                processMessage((OnlineCountMsg) msg.msg);
                break;
            case RoomMsgType.GUEST_COUNT:
                processMessage((GuestCountMsg) msg.msg);
                break;
            case RoomMsgType.TEXT_NOTICE:
                processMessage((TextNoticeMsg) msg.msg);
                break;
            case RoomMsgType.LIVE_HOUSE_STATUS:
                processMessage((OfficialLiveMsg) msg.msg);
                break;
            // ROOM_BROADCAST_TYPE and PK_HOST_ACTION_EVENT both reach RoomBroadcastLogic through
            // the same overload.
            case RoomMsgType.ROOM_BROADCAST_TYPE:
                processMessage((RoomBroadcastMsg) msg.msg);
                break;
            case RoomMsgType.NEW_USER_ENTER_ROOM:
                processMessage((NewUserEnterRoomMsg) msg.msg);
                break;
            case RoomMsgType.BULLET:
                processMessage((BulletMsg) msg.msg);
                break;
            case RoomMsgType.BACK_PACK_GIFT:
                processMessage((BackpackMsg) msg.msg);
                break;

            case RoomMsgType.GAME_ACTION:
                processMessage((GameActionMsg) msg.msg);
                break;

            case RoomMsgType.GAME_BROADCAST:
                processMessage((GameBroadcastMsg) msg.msg);
                break;
            case RoomMsgType.LIVE_BANNER:
                processMessage((LiveBannerMsg) msg.msg);
                break;
            case RoomMsgType.TOP_FEN:
                processMessage((TopFanMsg) msg.msg);
                break;

            case RoomMsgType.SELECT_GUEST:
                processMessage((SelectGuestMsg) msg.msg);
                break;

            case RoomMsgType.CLOSE_GUEST:
                processMessage((CloseGuestMsg) msg.msg);
                break;
            case RoomMsgType.VALID_ROOM_GUEST:
                processMessage((ValidRoomGuestMsg) msg.msg);
                break;

            case RoomMsgType.NEW_GUARDIAN:
                processMessage((GuardianMsg) msg.msg);
                break;

            case RoomMsgType.GUARDIAN_EXPIRE:
                processMessage((GuardianExpireMsg) msg.msg);
                break;
            case RoomMsgType.VOICE_GUEST_CHANGE:
                processMessage((VoiceGuestMessage) msg.msg);
                break;
            // The red packet, super gift, UV and Forbes announcement cases have no helper: each
            // casts the payload and posts the wrapping event inline.
            case RoomMsgType.RED_PACKET_SENT:
                EventBus.getDefault().post(new RedPacketWsEvent((RedPacketRoomMsg) msg.msg));
                break;
            case RoomMsgType.RED_PACKET_UNAVAILABLE:
                EventBus.getDefault().post(new RedPacketUnavailableEvent((RedpacketUnavailableRoomMsg) msg.msg));
                break;
            case RoomMsgType.RED_PACKET_SUPER:
                EventBus.getDefault().post(new SuperRedpocketEvent((SuperRedpocketMessage) msg.msg));
                break;
            case RoomMsgType.LIVE_SUPER_GIFT_ANNOUNCEMENT_NEW:
                EventBus.getDefault().post(new SuperGiftAnnouncementEvent((SuperGiftAnnouncementMessage) msg.msg));
                break;
            case RoomMsgType.LIVE_GIFT_UV_ANNOUCEMENT:
                EventBus.getDefault().post(new LiveGiftUvAnnocementEvent((LiveGiftUvAnnocementMessage) msg.msg));
                break;
            case RoomMsgType.LIVE_FORBES_GIFT_ANNOUCEMENT:
                EventBus.getDefault().post(new LiveForbesGiftEvent((LiveForbesGiftMessage) msg.msg));
                break;
            // PK_NOTIFY_MIC_USER and PK_NOTIFY_WATCHER_START_MATCH carry the same payload class,
            // PKStartNoticeToWatcherMsg, but are posted as different events so their subscribers
            // stay separate.
            case RoomMsgType.PK_NOTIFY_MIC_USER:
                MoLog.pk("<-- WEBSOCKET 601 RoomMsgType.PK_NOTIFY_MIC_USER");
                EventBus.getDefault().post(new PKStartNoticeToOldUserOnMicEvent((PKStartNoticeToWatcherMsg) msg.msg));
                break;
            // The payload for this PK code must be a RoomBroadcastMsg, because it is handed to the
            // room broadcast handler rather than to a PK event.
            case RoomMsgType.PK_HOST_ACTION_EVENT:
                MoLog.pk("<-- WEBSOCKET 5108 RoomMsgType.PK_HOST_ACTION_EVENT");
                processMessage((RoomBroadcastMsg) msg.msg);
                break;
            case RoomMsgType.PK_NOTIFY_WATCHER_START_MATCH:
                MoLog.pk("<-- WEBSOCKET 5506 RoomMsgType.PK_NOTIFY_WATCHER_START_MATCH");
                EventBus.getDefault().post(new PkNotifyWatcherStartMatchEvent((PKStartNoticeToWatcherMsg) msg.msg));
                break;
            case RoomMsgType.LIVE_BLOCK_USER:
                EventBus.getDefault().post(new ReceiceBlockUserEvent((BlockUserMsg) msg.msg));
                break;
            case RoomMsgType.SEND_LEVEL_UP_EFFECT:
                EventBus.getDefault().post(new LevelUpEffectUpgradeMessageEvent((SendLevelUpEffectMsg) msg.msg));
                break;
            // A spinx notice is posted only when its user id equals the current user's id; notices
            // for other users are dropped silently.
            case RoomMsgType.NOTIFY_SPINX_MSG:
                NotifySpinxMessage spinxMessage = (NotifySpinxMessage) msg.msg;
                if (spinxMessage.getUserId() == Configs.GetUserId()) {
                    EventBus.getDefault().post(new NotifySpinxEvent(spinxMessage));
                }
                break;
            // These PK cases first write a PK log line and then post a typed event built from the
            // same PKMessage. Invite success, invite timeout, invite cancel and invite refuse post
            // only that one event.
            case RoomMsgType.PK_INVITE_HOST_SUCCESS:
                MoLog.pk("<-- WEBSOCKET 5403 RoomMsgType.PK_INVITE_HOST_SUCCESS");
                EventBus.getDefault().post(new ReceivedAcceptPKMsg((PKMessage) msg.msg));
                break;
            // Besides the main event, this and several later PK cases also post an
            // EBPKEvent.WriteGeekLog that carries the raw type code together with the message.
            case RoomMsgType.PK_NOTIFY_ANI_START:
                MoLog.pk("<-- WEBSOCKET 5404 RoomMsgType.PK_NOTIFY_ANI_START");
                EventBus.getDefault().post(new ReceivedNotifyAniStartMsg((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_NOTIFY_RANK_LIST:
                MoLog.pk("<-- WEBSOCKET 5405 RoomMsgType.PK_NOTIFY_RANK_LIST");
                EventBus.getDefault().post(new ReceivedUpdateStateMsg((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_START_PUNISH:
                MoLog.pk("<-- WEBSOCKET 5407 RoomMsgType.PK_START_PUNISH");
                EventBus.getDefault().post(new ReceivedPenStartMsg((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            // STOP_MATCH and STOP_MATCH_GAVE_UP both become a ReceivedPKStopMsg, told apart only
            // by the type code passed as its second argument.
            case RoomMsgType.PK_STOP_MATCH:
                MoLog.pk("<-- WEBSOCKET 5409 RoomMsgType.PK_STOP_MATCH");
                EventBus.getDefault().post(new ReceivedPKStopMsg((PKMessage) msg.msg, RoomMsgType.PK_STOP_MATCH));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            // An invalid match end is posted as a ReceivedDelayStartMsg, not as a stop event, so
            // PK stop subscribers do not see it.
            case RoomMsgType.PK_END_MATCH_INVALID:
                MoLog.pk("<-- WEBSOCKET 5410 RoomMsgType.PK_END_MATCH_INVALID");
                EventBus.getDefault().post(new ReceivedDelayStartMsg((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_STOP_MATCH_GAVE_UP:
                MoLog.pk("<-- WEBSOCKET 5411 RoomMsgType.PK_STOP_MATCH_GAVE_UP");
                EventBus.getDefault().post(new ReceivedPKStopMsg((PKMessage) msg.msg, RoomMsgType.PK_STOP_MATCH_GAVE_UP));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_INVITE_TIME_OUT:
                MoLog.pk("<-- WEBSOCKET 5507 RoomMsgType.PK_INVITE_TIME_OUT");
                EventBus.getDefault().post(new OnReceivePkInviteTimeOutEvent((PKMessage) msg.msg));
                break;
            case RoomMsgType.IN_LIVE_LEVEL_UP:
                EventBus.getDefault().post(new InliveLevelUpEvent((InliveLevelUpMessage) msg.msg));
                break;
            case RoomMsgType.PK_INVITE_CANCEL_SUCCESS:
                MoLog.pk("<-- WEBSOCKET 5501 RoomMsgType.PK_INVITE_CANCEL_SUCCESS");
                EventBus.getDefault().post(new OnReceivePKInviteCancelMsg((PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_INVITE_REFUSE_SUCCESS:
                MoLog.pk("<-- WEBSOCKET 5502 RoomMsgType.PK_INVITE_REFUSE_SUCCESS");
                EventBus.getDefault().post(new OnReceivePKInviteRejectMsg((PKMessage) msg.msg));
                break;
            // The idle disconnected, idle connected and start match codes map to cancel,
            // not-direct-start and start events, and each of them also posts WriteGeekLog.
            case RoomMsgType.PK_IDLE_DISCONNECTED:
                MoLog.pk("<-- WEBSOCKET 5505 RoomMsgType.PK_IDLE_DISCONNECTED");
                EventBus.getDefault().post(new ReceivedPKCancelMsg((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_IDLE_CONNECTED:
                MoLog.pk("<-- WEBSOCKET 5503 RoomMsgType.PK_IDLE_CONNECTED");
                EventBus.getDefault().post(new OnReceivePKNotDirectStart((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            case RoomMsgType.PK_START_MATCH:
                MoLog.pk("<-- WEBSOCKET 5504 RoomMsgType.PK_START_MATCH");
                EventBus.getDefault().post(new ReceivedPKStartMsg((PKMessage) msg.msg));
                EventBus.getDefault().post(new EBPKEvent.WriteGeekLog(msg.msg.getMsgType(), (PKMessage) msg.msg));
                break;
            // Maintenance start and resume share one event type; the boolean is true when
            // maintenance begins and false when it ends.
            case RoomMsgType.LIVE_MAINTAIN:
                EventBus.getDefault().post(new ReceiveMaintainMsg((SessionMaintainMessage) msg.msg, true));
                break;
            case RoomMsgType.LIVE_MAINTAIN_RESUME:
                EventBus.getDefault().post(new ReceiveMaintainMsg((SessionMaintainMessage) msg.msg, false));
                break;
            case RoomMsgType.LIVE_INVITE_SUCCESS:
                EventBus.getDefault().post(new LiveInviteSuccessEvent((LiveInviteInfo) msg.msg));
                break;
            // The game start and success cases forward only the gameinfo field of the payload, and
            // the close case posts an event with no payload at all.
            case RoomMsgType.HOST_CREATE_GAME_START:
                EventBus.getDefault().post(new EBGame.HostCreateGameStartEvent(((HostCreateGameStartMsg) msg.msg).gameinfo));
                break;
            case RoomMsgType.HOST_CREATE_GAME_SUCCESS:
                EventBus.getDefault().post(new EBGame.HostCreateGameSuccessEvent(((HostCreateGameSuccessMsg) msg.msg).gameinfo));
                break;
            case RoomMsgType.HOST_CLOSE_GAME:
                EventBus.getDefault().post(new EBGame.HostCloseGameEvent());
                break;
            case RoomMsgType.PREMIUM_JOIN_CLUB:
                EventBus.getDefault().post(new ReceiverMemberJoinMessage((NewMemberJoinMessage) msg.msg));
                break;
            case RoomMsgType.LIVE_GOODS_ANNOUNCEMENT:
                EventBus.getDefault().post(new LiveGoodsAnnouncementEvent((LiveGoodsAnnouncementMsg) msg.msg));
                break;
            // The three duo-live connect codes carry the same DuoLiveMatchMessage class and differ
            // only in the event they are wrapped in.
            case RoomMsgType.CONNECT_START_SUCCESS:
                EventBus.getDefault().post(new ReceivedDuoLiveMatchStartMsg((DuoLiveMatchMessage) msg.msg));
                break;
            case RoomMsgType.CONNECT_END:
                EventBus.getDefault().post(new ReceivedDuoLiveMatchStopMsg((DuoLiveMatchMessage) msg.msg));
                break;
            case RoomMsgType.CONNECT_NEXT:
                EventBus.getDefault().post(new ReceivedDuoLiveMatchNextMsg((DuoLiveMatchMessage) msg.msg));
                break;
            case RoomMsgType.HOST_CREATE_CLUB:
                EventBus.getDefault().post(new EBRoomMessage.CreateClubEvent((HostCreateClubMessage) msg.msg));
                break;
            case RoomMsgType.HOST_CLUB_DEPRESED:
                EventBus.getDefault().post(new EBRoomMessage.ClubDepresedEvent((HostClubDepresedMessage) msg.msg));
                break;
            case RoomMsgType.LIVE_DYNAMIC_BACKGROUND:
                EventBus.getDefault().post(new DynamicBackgroundEvent((DynamicBackgroundMsg) msg.msg));
                break;
            case RoomMsgType.LIVE_NUDGE_FOLLOW:
                EventBus.getDefault().post(new LiveNudgeFollowEvent((LiveNudgeFollowMsg) msg.msg));
                break;
        }
        // Logging runs after the switch, and its try block covers only the logging. A JSON
        // serialization failure is printed and swallowed, while an exception from the dispatch
        // above still propagates to EventBus.
        try {
            // online count updates are not logged
            if (msg.msg.getMsgType() != RoomMsgType.ONLINE_COUNT) {
                // The whole event wrapper is serialized, not just the inner message.
                MoLog.d("<-- WEBSOCKET", "[onMessage] " + msg.msg.getMsgType() + "\n=================\n" + Json.get().toJson(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clearing both sets means every user's next follow or share notice is reposted again. Unlike
     * clear, this keeps the instance registered on the bus.
     */
    public void reset() {
        followHostMsgUidSet.clear();
        shareMsgUidSet.clear();
    }

}
