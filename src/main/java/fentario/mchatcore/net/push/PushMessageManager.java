/*
 * Dispatches Firebase push messages to the rest of the app. onReceiveMessage drops messages with
 * an empty data map or addressed to another user, then maps the type entry through
 * PushDataType.parse. It builds a typed object from the raw map and usually posts it on the
 * default EventBus, sometimes after a delay. Some types are handled directly instead: it logs the
 * user out, passes private messages to their handler and records late deliveries, or stores
 * big-gift notices. The class keeps no state besides its lazily created singleton, so calls do not
 * depend on each other.
 */
package fentario.mchatcore.net.push;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.BlockedByHostBean;
import fentario.mchatcore.net.push.entity.CoinUpdateBean;
import fentario.mchatcore.net.push.entity.DiamondUpdateBean;
import fentario.mchatcore.net.push.entity.ExpUpdateBean;
import fentario.mchatcore.net.push.entity.FCMGuardInfoBean;
import fentario.mchatcore.net.push.entity.HostStreamingBeKilledBean;
import fentario.mchatcore.net.push.entity.KickOutBean;
import fentario.mchatcore.net.push.entity.LevelUpBean;
import fentario.mchatcore.net.push.entity.LivePushRewardEvent;
import fentario.mchatcore.net.push.entity.LiveWarningMessage;
import fentario.mchatcore.net.push.entity.NewContentUnderTabBean;
import fentario.mchatcore.net.push.entity.PrivateMsgPushData;
import fentario.mchatcore.net.push.entity.PushBecameModeratorBean;
import fentario.mchatcore.net.push.entity.UnblockedByHostBean;
import fentario.mchatcore.net.push.entity.UserKickOutByHostBean;
import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;
import fentario.mchatcore.net.retrofit.entities.gift.PersonalBigGiftEvent;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgNetworkHandler;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;

public class PushMessageManager {
    public static final String TAG = "PushMessageManager";
    private static PushMessageManager instance;

    private PushMessageManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static PushMessageManager getInstance() {
        if (null == instance) {
            synchronized (PushMessageManager.class) {
                if (null == instance) {
                    instance = new PushMessageManager();
                }
            }
        }
        return instance;
    }

    public void onReceiveMessage(RemoteMessage remoteMessage) {
        MoLog.d(TAG, "RemoteMessage : " + remoteMessage.getData().toString());

        // A message without data carries no type or payload, so it is ignored.
        if (remoteMessage.getData() == null || remoteMessage.getData().size() <= 0) {
            return;
        }
        // The userId entry is converted with 0 as the default. A value of 0 means the message is
        // not tied to one user and passes; a different nonzero id, such as 123 while logged in as
        // 456, drops the message.
        int userId = Util.toInt(remoteMessage.getData().get("userId"), 0);
        if ((userId != 0) && (userId != Configs.GetUserId())) {
            return;
        }

        // A missing or unrecognised type parses to UNKNOWN. UNKNOWN, BE_NEW_GUARDIAN and
        // IN_APP_NOTIFICATION have no case below, so those messages do nothing.
        PushDataType pushDataType = PushDataType.parse(remoteMessage.getData().get("type"));
        // Any exception thrown while building a bean or dispatching is caught and discarded, so a
        // malformed payload ends handling of that one message without reaching the caller.
        try {
            switch (pushDataType) {
                case FORCE_USER_LOGOUT:
                    // Each bean is built from the full data map plus the type code and the user id
                    // that passed the filter above.
                    KickOutBean kickOutBean = new KickOutBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    // Logs out with the server's message, then stores a flag and the same text in
                    // shared preferences for a kick-out dialog to read later.
                    CoreApp.getInst().Logout(kickOutBean.payload.msg);
                    SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), true);
                    SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), kickOutBean.payload.msg);
                    break;

                case FORCE_HOST_STOP_STREAMING:
                    HostStreamingBeKilledBean hostStreamingBeKilledBean = new HostStreamingBeKilledBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.HostStreamBeKilled(hostStreamingBeKilledBean));
                    break;

                case USER_BLOCKED_BY_HOST:
                    BlockedByHostBean blockedByHostBean = new BlockedByHostBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    // Blocked and unblocked share one event type, told apart by the boolean and
                    // keyed by the host id.
                    EventBus.getDefault().post(new EBBroadcast.BlockedStateChange(blockedByHostBean.payload.hostId, true));
                    break;

                case USER_UNBLOCKED_BY_HOST:
                    UnblockedByHostBean unblockedByHostBean = new UnblockedByHostBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBBroadcast.BlockedStateChange(unblockedByHostBean.payload.hostId, false));
                    break;

                case USER_LIVE_PUSH_BECAME_MODERATOR:
                    PushBecameModeratorBean pushBecameModeratorBean = new PushBecameModeratorBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    // The event carries the host id and the payload's appoint value unchanged.
                    EventBus.getDefault().post(new EBBroadcast.ModeratorStateChange(pushBecameModeratorBean.payload.hostId, pushBecameModeratorBean.payload.appoint));
                    break;

                case USER_LIVE_WARNING_MESSAGE:
                    LiveWarningMessage messagePayload = new LiveWarningMessage(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBBroadcast.LiveWarningMessageEvent(messagePayload.payload.msg));
                    break;

                case USER_LEVEL_UP:
                    final LevelUpBean levelUpBean = new LevelUpBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    // Posting waits 10 seconds. Observable.timer emits on RxJava's computation
                    // scheduler by default, so the event is posted off the calling thread, and the
                    // subscription is not stored.
                    Observable.timer(10, TimeUnit.SECONDS).subscribe(aLong -> EventBus.getDefault().post(new EBPush.LevelUp(levelUpBean)));
                    break;

                case USER_COIN_UPDATE:
                    CoinUpdateBean coinUpdateBean = new CoinUpdateBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.CoinUpdate(coinUpdateBean));
                    break;

                case USER_DIAMOND_UPDATE:
                    DiamondUpdateBean diamondUpdateBean = new DiamondUpdateBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.DiamondUpdate(diamondUpdateBean));
                    break;

                case NEW_CONTENT_UNDER_TAB:
                    NewContentUnderTabBean newContentUnderTabBean = new NewContentUnderTabBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.NewContentUnderTab(newContentUnderTabBean));
                    break;

                case USER_KICKOUT_BY_HOST:
                    UserKickOutByHostBean userKickOutByHostBean = new UserKickOutByHostBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.UserKickOutByHost(userKickOutByHostBean));
                    break;

                case GOT_NEW_GUARDIAN_LAST:
                case GOT_NEW_GUARDIAN:
                case GOT_GUARDIAN_EXPIRE:
                case BE_GUARDIAN_EXPIRE:
                    // Four guardian types share one bean and one event; here only the type code
                    // passed to the bean distinguishes them.
                    FCMGuardInfoBean fcmGuardInfoBean = new FCMGuardInfoBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    MoLog.d("UPLOAD_LOG_TAG", fcmGuardInfoBean.payload.toString());
                    EventBus.getDefault().post(new EBPush.FCMGuardInfo(fcmGuardInfoBean));
                    break;

                case USER_EXP_UPDATE:
                    ExpUpdateBean expUpdateBean = new ExpUpdateBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.ExpUpdate(expUpdateBean));
                    break;

                case RECEIVE_PRIVATE_MSG:
                    MoLog.d(TAG, "RECEIVE_PRIVATE_MSG : " + remoteMessage.getData().toString());
                    PrivateMsgPushData privateMsgPushData = new PrivateMsgPushData(remoteMessage.getData(), pushDataType.getValue(), userId);
                    PrivateMsgPushData.PrivateMsgBody privateMsgBody = privateMsgPushData.getPayload();
                    // The payload goes to the private message handler before any timing work, so
                    // delivery does not depend on the statistics step below.
                    PrivateMsgNetworkHandler.getsInstance().onReceivedNewMsg(privateMsgBody);
                    long fbTs = System.currentTimeMillis();
                    // Latency is the current wall-clock time minus the payload timestamp, in the
                    // same units as currentTimeMillis.
                    long nums = (fbTs - privateMsgPushData.getTs());
                    // Only deliveries slower than the body's delay threshold are recorded.
                    // Example: ts 1,000,000, now 1,007,500 and delay 5000 give nums 7500, so entry
                    // 14601 is logged with nums 7, because nums / 1000 is integer division.
                    if (nums > privateMsgBody.getDelayTime()) {
                        PrivateMessageBean privateMessageBean = privateMsgBody.getMessage();
                        // The entry records sender, receiver, message id, text, type, a 1 or 0
                        // system-generated flag, both timestamps and the sender UUID as category.
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14601).putParam("senderId", privateMessageBean.getSenderId())
                                        .putParam("receiverId", privateMessageBean.getReceiverId())
                                        .putParam("msgId", privateMessageBean.getId()).putParam("message", privateMessageBean.getMessage())
                                        .putParam("type", privateMessageBean.getType())
                                        .putParam("flag", privateMessageBean.isSystemGenerated() ? 1 : 0)
                                        .putParam("imTs", privateMsgPushData.getTs())
                                        .putParam("fbTs", fbTs)
                                        .putParam("nums", nums / 1000)
                                        .putParam("category", privateMsgBody.getSenderUUID())
                                , false);
                    }
                    break;
                case USER_LIVE_PUSH_REWARD:
                    LivePushRewardEvent livePushRewardEvent = new LivePushRewardEvent(remoteMessage.getData(), pushDataType.getValue(), userId);
                    // The bean itself is the posted event, unlike most cases, which wrap it in an
                    // EBPush class.
                    EventBus.getDefault().post(livePushRewardEvent);
                    break;
                case BIG_GIFT_NOTICE_IN_PERSONAL:
                    MoLog.d(TAG, "BIG_GIFT_NOTICE_IN_PERSONAL : " + remoteMessage.getData().toString());
                    // This case parses the JSON payload entry directly instead of building a bean
                    // from the whole map; the variable is final because the anonymous callback
                    // below captures it.
                    final PersonalBigGiftNoticeBean personalBigGiftNoticeBean = Json.get().toObject(remoteMessage.getData().get("payload"), PersonalBigGiftNoticeBean.class);
                    // Outside a live room the notice is saved through doDBOperation; inside one it
                    // is posted as an event instead, so each notice takes exactly one of the two
                    // paths.
                    if (!MaintainManager.getsInstance().isWatchingLive()) {
                        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                            }

                            // Returns null because the result is not used; onResult above ignores
                            // it.
                            @Override
                            public Boolean doOperation() {
                                PrivateMsgDBOperation.getsInstance().addPersonalBigGiftNotice(personalBigGiftNoticeBean);
                                return null;
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new PersonalBigGiftEvent(personalBigGiftNoticeBean));
                    }
                    break;
                case LADIES_REPORT_BLOCK:
                    // Reuses the host kick-out bean but posts a different event, so subscribers to
                    // the host kick-out event do not receive these.
                    UserKickOutByHostBean userKickOutByHostBean2 = new UserKickOutByHostBean(remoteMessage.getData(), pushDataType.getValue(), userId);
                    EventBus.getDefault().post(new EBPush.UserKickOutInLadiesReport(userKickOutByHostBean2));
                    break;
                case INVITE_USER_SUCCESS:
                    // Only logs and posts an event without payload; no data entry beyond type and
                    // userId is read.
                    MoLog.d(TAG, "INVITE_USER_SUCCESS : " + remoteMessage.getData().toString());
                    EventBus.getDefault().post(new EBPush.ReceiveInviteSuccessPushEvent());
                    break;
            }
        } catch (Exception e) {

        }
    }
}
