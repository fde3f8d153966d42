/*
 * Wraps chat, gift, private message and live room requests as RxJava Observables from
 * RetrofitManager's API service. Most methods build a map or builder body that carries the current
 * user id from Configs. Several methods attach a doOnNext that writes the returned coin balance
 * into ProfileDataManager, and sendGiftMessage also posts a SendGiftSuccessEvent. These side
 * effects run only when the returned Observable emits, so a caller that never subscribes gets no
 * coin update or event. One lazily created singleton holds shared state: an official house id set
 * by callers, and the time of the last like, which is loaded per user from shared preferences and
 * used with saveLastSendTime to throttle likes.
 */
package fentario.mchatcore.logic.chat;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyPrivilegeBuy;
import fentario.mchatcore.net.retrofit.entities.BodySendBulletMessage;
import fentario.mchatcore.net.retrofit.entities.BodySendGiftMessage;
import fentario.mchatcore.net.retrofit.entities.BodySendTextMessage;
import fentario.mchatcore.net.retrofit.entities.BuyMessagePrivilegeBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveStatus;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;
import fentario.mchatcore.net.retrofit.entities.SendGiftBean;
import fentario.mchatcore.net.retrofit.entities.SendTextMessageBean;
import fentario.mchatcore.net.retrofit.entities.SessionMsgInfoBean;
import fentario.mchatcore.net.retrofit.entities.TopupTaskResponseBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.gift.BodySendPacksack;
import fentario.mchatcore.net.retrofit.entities.gift.SendPacksackBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.ClearUnreadMsgBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.GetMessagesWrapper;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgPreviewBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.SendMsgResultBean;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelAndRewardMap;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelUpAchievement;
import fentario.mchatcore.net.retrofit.entities.room.BodyRoomBroadcast;
import fentario.mchatcore.net.retrofit.entities.room.SlideLiveListBean;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatConfig;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ChatMessageManager {

    /**
     * Sends a user-to-user message as a plain map with four keys. The primitive arguments are
     * boxed as they are put into the map.
     */
    public Observable<SendMsgResultBean> sendMessage(int messageType, long userId, long targetId, String message){
        Map<String, Object> param = new HashMap<>();
        param.put("messageType", messageType);
        param.put("targetId", targetId);
        param.put("userId", userId);
        param.put("message", message);
        return RetrofitManager.getApiService().sendMessage(param);
    }

    /**
     * Same request as the four-argument overload, plus saveType taken from system, and
     * systemGenerated is always true.
     */
    public Observable<SendMsgResultBean> sendMessage(int messageType, long userId, long targetId, String message, int system){
        Map<String, Object> param = new HashMap<>();
        param.put("messageType", messageType);
        param.put("targetId", targetId);
        param.put("userId", userId);
        param.put("message", message);
        param.put("saveType", system);
        param.put("systemGenerated", true);
        return RetrofitManager.getApiService().sendMessage(param);
    }

    private static ChatMessageManager gInstance;
    /**
     * Stays 0 until setOfficialHouseId is called, because no other code here writes it.
     */
    private int officialHouseId;
    /**
     * Holds the time of the last like in epoch milliseconds, mirrored in shared preferences by
     * saveLastSendTime.
     */
    private long lastSendTime;

    /**
     * Loads the last like time at first getInstance using the user id current at that moment. If
     * the user changes later, initLastSendLikeTime must run again to read the new user's key.
     */
    private ChatMessageManager() {
        initLastSendLikeTime();
    }

    public static ChatMessageManager getInstance() {
        if (null == gInstance) {
            synchronized (ChatMessageManager.class) {
                if (null == gInstance) {
                    gInstance = new ChatMessageManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * Builds a TextMsg for the user's own sent text and posts it as a ReceiveTextMsg, so
     * subscribers handle it the same way as a message from the socket. It does nothing when the
     * owner profile is not cached or has no user.
     */
    private void postMyTextMessageToUI(SendTextMessageBean sendTextMessageBean, String finalMessage, String sessionId, int hostId, boolean privilege) {
        UserBean userBean = null;
        if (ProfileDataManager.getInstance().getCachedOwnerProfile() != null) {
            userBean = ProfileDataManager.getInstance().getCachedOwnerProfile().getUser();
        }
        if (userBean == null) return;

        TextMsg textMsg = new TextMsg();
        textMsg.setMsgType(RoomMsgType.TEXT);
        textMsg.setSessionId(sessionId);
        textMsg.setHostId(hostId);
        // The sequence id is the local wall clock time, not a value from the server.
        textMsg.setSequenceId(System.currentTimeMillis());
        textMsg.setSenderId(userBean.getId());
        textMsg.setSenderLevel(userBean.getLevel());
        textMsg.setSenderName(userBean.getNameToDisplay());
        textMsg.setSenderAvatar(userBean.getProfile_url());
        textMsg.setMsgText(finalMessage);
        textMsg.setPrivilege(privilege);
        textMsg.setVerifiedSender(userBean.isVerified());

        // A null response bean leaves the bubble, badge and gift user fields unset on the message.
        if(sendTextMessageBean != null) {
            textMsg.setBubbleId(sendTextMessageBean.getBubbleId());
            textMsg.setMemberLevelBadgeId(sendTextMessageBean.getMemberLevelBadgeId());
            textMsg.setGiftUser(sendTextMessageBean.isGiftUser());
        }

        textMsg.setUser(userBean);
        textMsg.setSessionId(sessionId);
        EventBus.getDefault().post(new ReceiveTextMsg(textMsg));
    }

    /**
     * The purchase response carries the new coin balance, which is pushed into the cached profile
     * on emission.
     */
    public Observable<BuyMessagePrivilegeBean> buyMessagePrivilege(String privilegeId, String sessionId) {
        return RetrofitManager.getApiService()
                .messagePrivilegeBuy(new BodyPrivilegeBuy.Builder().privilege_id(privilegeId).session_id(sessionId).uid(Configs.GetUserId()).build())
                .doOnNext(messagePrivilegeBuyBean -> ProfileDataManager.getInstance().updateCurrentCoins(messagePrivilegeBuyBean.getCoin_balance()));
    }

    public Observable<ClearUnreadMsgBean> clearAllUnreadMsg(){
        return RetrofitManager.getApiService().clearAllUnreadMsg();
    }

    /**
     * The user id comes from UserManager here, while most other requests in this class use
     * Configs.GetUserId().
     */
    public Observable<ResponseBody> clickNudgeFollow(String sessionId, int hostId){
        Map<String, Object> body = new HashMap<>();
        body.put("userId", UserManager.getInstance().uid());
        body.put("sessionId", sessionId);
        body.put("hostId", hostId);
        return RetrofitManager.getApiService().clickNudgeFollow(body);
    }

    public Observable<ResponseBody> clickNudgeGift(int hostId, String sessionId){
        Map<String, Object> body = new HashMap<>();
        body.put("userId", UserManager.getInstance().uid());
        body.put("hostId", hostId);
        body.put("sessionId", sessionId);

        return RetrofitManager.getApiService().clickNudgeGift(body);
    }

    /**
     * A positive batchSize selects the preference endpoint with that batch size. Zero or a
     * negative value selects the cursor endpoint, where a null cursor is sent as an empty string.
     * isUp true is sent as direction 0 and false as 1.
     */
    public Observable<List<LiveBean>> fetchPreOrNext(String sessionId, boolean isUp, int batchSize, String cursor) {
        Observable<SlideLiveListBean> listBeanObservable;
        if (batchSize > 0){
            listBeanObservable = RetrofitManager.getApiService()
                    .getPreferencePreOrNextLive(Configs.GetUserId(), sessionId, isUp ? 0 : 1, batchSize);
            return listBeanObservable.map(new Function<SlideLiveListBean, List<LiveBean>>() {
                @Override
                public List<LiveBean> apply(SlideLiveListBean liveListBean) throws Throwable {
                    // A null bean or a null sessions list becomes a new empty list, so subscribers
                    // never receive null.
                    if (liveListBean == null) {
                        return new ArrayList<>();
                    }
                    List<LiveBean> sessions = liveListBean.getSessions();
                    if (sessions == null){
                        return new ArrayList<>();
                    }
                    return sessions;
                }
            });
        } else {
            listBeanObservable = RetrofitManager.getApiService()
                    .getPreOrNextLive(Configs.GetUserId(), sessionId, isUp ? 0 : 1, cursor == null ? "": cursor);
            return listBeanObservable.map(new Function<SlideLiveListBean, List<LiveBean>>() {
                @Override
                public List<LiveBean> apply(SlideLiveListBean liveListBean) throws Throwable {
                    // Same null handling as the preference branch, so both branches emit a
                    // non-null list.
                    if (liveListBean == null) {
                        return new ArrayList<>();
                    }
                    List<LiveBean> sessions = liveListBean.getSessions();
                    if (sessions == null){
                        return new ArrayList<>();
                    }
                    return sessions;
                }
            });
        }
    }

    public Observable<List<LevelAndRewardMap>> getLevelReward(){
        return RetrofitManager.getApiService().getLevelRewards();
    }

    /**
     * lastMsgId is passed as the paging anchor, together with both user ids of the conversation.
     */
    public Observable<GetMessagesWrapper> getMessages(long lastMsgId, long otherUserId, long userId){
        Map<String, Object> param = new HashMap<>();
        param.put("lastMsgId", lastMsgId);
        param.put("otherUserId", otherUserId);
        param.put("userId", userId);
        return RetrofitManager.getApiService().getMessage(param);
    }


    public int getOfficialHouseId(){
        return this.officialHouseId;
    }

    /**
     * The type argument is sent as liveHouseType and uid as hostId, while the requester is always
     * the current user.
     */
    public Observable<OfficialLiveStatus> getOfficialLiveHouseStatus(int uid, int type){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",Configs.GetUserId());
        params.put("hostId",uid);
        params.put("liveHouseType",type);

        return RetrofitManager.getApiService().getOfficialLiveHouseStatus(params);
    }

    public Observable<PrivateMsgPreviewBean> getPrivateMessagePreview(int uid, int targetId){
        return RetrofitManager.getApiService().getMessagePreview(uid, targetId);
    }


    public Observable<QuickSendGiftResponseBean> getQuickGiftInfo(String sessionId){
        Map<String, Object> body = new HashMap<>();
        body.put("userId", Configs.GetUserId());
        body.put("sessionId", sessionId);
        return RetrofitManager.getApiService().getQuickSendGift(body);
    }

    public Observable<TopupTaskResponseBean> getSimpleTopupTask(int tab) {
        return RetrofitManager.getApiService().getSimlpeTopupTask(Configs.GetUserId(), tab);
    }


    /**
     * The key includes the current user id, so each account keeps its own last like time.
     */
    public void initLastSendLikeTime(){
        lastSendTime = SharePrefsManager.with(CoreApp.getInst()).getLong("KEY_LAST_SEND_LIKE_TIME_" + Configs.GetUserId());
    }

    public Observable<LevelUpAchievement> levelupAchievement() {
        return RetrofitManager.getApiService().levelupAchievement(1);
    }

    public boolean needSendLikeNow(){
        // With lastSendTime 1,000,000, a current time of 1,300,000 gives a difference of exactly
        // 300,000, which is not greater, so the result is false. At 1,300,001 the result is true.
        // When nothing has been saved yet, the small stored value makes the result true.
        long curr = System.currentTimeMillis();
        // at most one like every five minutes
        return (curr - lastSendTime) > 300000L;
    }

    public Observable<ResponseBody> roomBroadcast(BodyRoomBroadcast body) {
        return RetrofitManager.getApiService().roomBroadcast(body);
    }

    /**
     * Updates both memory and preferences, so the throttle holds across restarts. needSendLikeNow
     * only sees a like once this method has been called.
     */
    public void saveLastSendTime(){
        // save curr time
        long curr = System.currentTimeMillis();
        lastSendTime = curr;
        SharePrefsManager.with(CoreApp.getInst()).setLong("KEY_LAST_SEND_LIKE_TIME_" + Configs.GetUserId(), lastSendTime);
    }

    /**
     * The response bean carries the new coin balance, which replaces the cached one on emission.
     */
    public Observable<SendGiftBean> sendBulletMessage(String message, int hostId, String sessionId, long msgId) {
        BodySendBulletMessage bodySendBulletMessage = new BodySendBulletMessage.Builder()
                .text(message)
                .sessionMsgInfo(new SessionMsgInfoBean.Builder()
                        .hostId(hostId)
                        .uid(Configs.GetUserId())
                        .msgId(msgId)
                        .sessionId(sessionId)
                        .build())
                .build();

        return RetrofitManager
                .getApiService()
                .sendBulletMessage(bodySendBulletMessage)
                .doOnNext(sendGiftBean -> ProfileDataManager
                        .getInstance()
                        .updateCurrentCoins(sendGiftBean.getCoin_balance()));
    }

    /**
     * The gift body sets giftAmount only when it is positive. Otherwise the builder's default is
     * left in place.
     */
    public Observable<SendGiftBean> sendGiftMessage(String giftId, String comboId, int hostId, String sessionId, long msgId, int giftAmount) {
        BodySendGiftMessage.BodySendGiftMessageBuilder builder = BodySendGiftMessage.builder()
                .sessionMsgInfo(new SessionMsgInfoBean.Builder()
                        .hostId(hostId)
                        .uid(Configs.GetUserId())
                        .msgId(msgId)
                        .sessionId(sessionId)
                        .build())
                .giftId(giftId)
                .comboId(comboId);

        if (giftAmount > 0) {
            builder.giftAmount(giftAmount);
        }

        BodySendGiftMessage bodySendGiftMessage = builder.build();

        return RetrofitManager
                .getApiService()
                .sendGiftMessage(bodySendGiftMessage)
                .doOnNext(sendGiftBean -> {
                    ProfileDataManager.getInstance().updateCurrentCoins(sendGiftBean.getCoin_balance());
                    EventBus.getDefault().post(new EBRoomMessage.SendGiftSuccessEvent());
                });
    }

    /**
     * type is sent as objectId and number as amount. The response does not update the coin
     * balance.
     */
    public Observable<SendPacksackBean> sendPacksack(String type, int itemID, String comboId, int hostId, String sessionId , long msgId, int number){
        BodySendPacksack packsack = BodySendPacksack.builder().sessionMsgInfo(BodySendPacksack.SessionMsgInfoBean.builder().hostId(hostId)
                .uid(Configs.GetUserId()).msgId(msgId).sessionId(sessionId).build())
                .itemId(itemID).comboId(comboId).amount(number).objectId(type)
                .build();
        return RetrofitManager.getApiService().sendPacksack(packsack);
    }

    /**
     * Same as sendPacksack, plus sendWayType and receiverId for a private send.
     */
    public Observable<SendPacksackBean> sendPacksackPrivate(String type, int itemID, String comboId, int hostId, String sessionId , long msgId, int number, int way, int receiverId){
        BodySendPacksack packsack = BodySendPacksack.builder().sessionMsgInfo(BodySendPacksack.SessionMsgInfoBean.builder().hostId(hostId)
                .uid(Configs.GetUserId()).msgId(msgId).sessionId(sessionId).build())
                .itemId(itemID).comboId(comboId).amount(number).objectId(type).sendWayType(way).receiverId(receiverId)
                .build();
        return RetrofitManager.getApiService().sendPacksack(packsack);
    }

    /**
     * The caller builds the body, and only the coin balance is updated from the response.
     */
    public Observable<SendGiftBean> sendPkVoteGift(BodySendGiftMessage body) {
        return RetrofitManager
                .getApiService()
                .sendPkVoteGift(body)
                .doOnNext(sendGiftBean -> ProfileDataManager.getInstance().updateCurrentCoins(sendGiftBean.getCoin_balance()));
    }

    /**
     * Same body as sendGiftMessage, plus sendWayType and receiverId. It updates coins but posts no
     * SendGiftSuccessEvent.
     */
    public Observable<SendGiftBean> sendPrivateGiftMessage(String giftId, String comboId, int hostId, String sessionId, long msgId, int giftAmount, int way, int receiverId) {
        BodySendGiftMessage.BodySendGiftMessageBuilder builder = BodySendGiftMessage.builder()
                .sessionMsgInfo(new SessionMsgInfoBean.Builder()
                        .hostId(hostId)
                        .uid(Configs.GetUserId())
                        .msgId(msgId)
                        .sessionId(sessionId)
                        .build())
                .giftId(giftId)
                .sendWayType(way)
                .receiverId(receiverId)
                .comboId(comboId);

        if (giftAmount > 0) {
            builder.giftAmount(giftAmount);
        }

        BodySendGiftMessage bodySendGiftMessage = builder.build();

        return RetrofitManager
                .getApiService()
                .sendGiftMessage(bodySendGiftMessage)
                .doOnNext(sendGiftBean -> ProfileDataManager.getInstance().updateCurrentCoins(sendGiftBean.getCoin_balance()));
    }

    /**
     * The private text uses the current time as msgId and message type PRIVATE_TEXT_MSG, and it is
     * never echoed to the UI.
     */
    public Observable<SendTextMessageBean> sendPrivateTextMessage(String message, boolean isPrivilege, int hostId, String sessionId, int targetId){
        return RetrofitManager.getApiService()
                .sendTextMessage(new BodySendTextMessage.Builder()
                        .text(message)
                        .privilege(isPrivilege)
                        .sessionMsgInfo(new SessionMsgInfoBean.Builder()
                                .hostId(hostId)
                                .uid(Configs.GetUserId())
                                .msgId(System.currentTimeMillis())
                                .sessionId(sessionId)
                                .target_id(targetId)
                                .build())
                        .msgType(RoomMsgType.PRIVATE_TEXT_MSG).build());
    }

    // posts the sent text to the UI right away when ChatConfig.postTextMessageDirectly is set
    public Observable<SendTextMessageBean> sendTextMessage(String message, boolean isPrivilege, int hostId, String sessionId, long msgId) {
        return RetrofitManager
                .getApiService()
                .sendTextMessage(new BodySendTextMessage.Builder()
                        .text(message)
                        .privilege(isPrivilege)
                        .sessionMsgInfo(new SessionMsgInfoBean.Builder()
                                .hostId(hostId)
                                .uid(Configs.GetUserId())
                                .msgId(msgId)
                                .sessionId(sessionId)
                                .build())
                        .build())
                .doOnNext(sendTextMessageBean -> {
                    // The flag is read when the response arrives, not when the call is made. The
                    // echo uses the caller's message text, not text returned by the server.
                    if (ChatConfig.postTextMessageDirectly) {
                        postMyTextMessageToUI(sendTextMessageBean, message, sessionId, hostId, isPrivilege);
                    }
                });
    }

    /**
     * Callers set this value, and getOfficialHouseId returns it to any later reader of the
     * singleton.
     */
    public void setOfficialHouseId(int officialHouseId){
        this.officialHouseId = officialHouseId;
    }

}
