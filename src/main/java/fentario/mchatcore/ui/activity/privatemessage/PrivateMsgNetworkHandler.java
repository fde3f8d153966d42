/*
 * Keeps private chats in the local database in step with the server, and sends outgoing private
 * messages. retrieveAllMsg starts a chain: the friend preview, then the non-friend preview, are
 * gathered into one session list and written to the database. Each session's new messages are then
 * pulled page by page, one session at a time, and every step starts the next one from its
 * callback. Push notifications and lookups by session id reuse the same per-session fetch with a
 * one-item list. All database work goes through PrivateMsgDBOperation.doDBOperation and the shared
 * dbOperation instance.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.net.push.entity.PrivateMsgPushData;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.GetMessagesWrapper;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgPreviewBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.SendMsgResultBean;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

public class PrivateMsgNetworkHandler {

    /**
     * Lazily created single instance, set only inside getsInstance.
     */
    private static PrivateMsgNetworkHandler sInstance;

    private PrivateMsgDBOperation dbOperation;

    private PrivateMsgNetworkHandler() {
        this.dbOperation = PrivateMsgDBOperation.getsInstance();
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static PrivateMsgNetworkHandler getsInstance() {
        if (sInstance == null) {
            synchronized (PrivateMsgNetworkHandler.class) {
                if (sInstance == null)
                    sInstance = new PrivateMsgNetworkHandler();
            }
        }
        return sInstance;
    }

    /**
     * Writes each server session and its friend and relationship flags, then starts the message
     * fetch for the same list.
     */
    private void insertMsgSessionToDB(List<PrivateMsgSessionBean> privateMsgSessionBeans) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                for (PrivateMsgSessionBean privateMsgSessionBean : privateMsgSessionBeans) {
                    // This placeholder holds only the last message text and timestamp, so the
                    // session row can show a preview. The real messages arrive later through
                    // retrieveNewMsg.
                    PrivateMessageBean privateMessageBean = new PrivateMessageBean();
                    privateMessageBean.setMessage(privateMsgSessionBean.getLastMessage());
                    privateMessageBean.setTimestamp(privateMsgSessionBean.getLastMessageTimestamp());
                    long userid = privateMsgSessionBean.getUser().getId();
                    dbOperation.addSession(privateMsgSessionBean.getUser(), privateMessageBean, privateMsgSessionBean.isNotificationAccept());
                    // Stores friend as true only when the server value is exactly 1;
                    // retrievePreviewMsg sets 1 on every session from the friend stage.
                    dbOperation.updateFriendStatus(userid, privateMsgSessionBean.getFriend() == 1);
                    dbOperation.updateRelationshipStatus(userid, privateMsgSessionBean.getRelationshipStatus());
                }
                MoLog.d("PrivateMsgNetworkHandler", "update new session succeed. count :  " + privateMsgSessionBeans.size());
                return true;
            }

            @Override
            public void onResult(Boolean aBoolean) {
                MoLog.d("PrivateMsgNetworkHandler", "begin retrieve new message");
                // The fetch starts from onResult, after the loop has written every session, and
                // begins at index 0 of the same list.
                retrieveNewMsg(0, privateMsgSessionBeans);
            }
        });
    }

    /**
     * Merges one fetched page for a peer into the database and decides whether that peer's
     * quick-reply option is shown.
     */
    private void insertReceiveMsgToDB(long otherUserId, GetMessagesWrapper getReceivedMessageResultWrapper) {
        //更新会话状态

        if (getReceivedMessageResultWrapper != null) {
            // The friend status here comes from isOutside, while the session list path uses
            // getFriend() == 1.
            dbOperation.updateRelationshipStatus(otherUserId, getReceivedMessageResultWrapper.getRelationshipStatus());
            dbOperation.updateFriendStatus(otherUserId, getReceivedMessageResultWrapper.isOutside());
        }

        //添加新消息，显示时间戳
        List<PrivateMessageBean> privateMessageBeans = getReceivedMessageResultWrapper.getPrivateMsgDTOS();
        if (privateMessageBeans == null || privateMessageBeans.isEmpty()) return;
        // Records the id of the page's last message as the session's last sequence, before the
        // messages themselves are stored.
        dbOperation.updateLastMsgSequence(otherUserId, privateMessageBeans.get(privateMessageBeans.size() - 1).getMessageId());
        boolean isSystemGenerate = false;
        for (PrivateMessageBean privateMessageBean : privateMessageBeans) {
            //更新数据库原有消息状态，主要更新showTimeLabel与本地消息状态
            PrivateMessageBean preMsg = dbOperation.getMessageFromMessageId(privateMessageBean.getMessageId());
            if (preMsg != null) {
                privateMessageBean.setShowTimeLable(preMsg.isShowTimeLable());
                privateMessageBean.setId(preMsg.getId());
                privateMessageBean.setLocalMsgStatus(preMsg.getLocalMsgStatus());
            }

            // The flag is set by a system message and cleared by any message from the current
            // user, in the same or a later iteration. For example, [system, my reply] ends false,
            // [my reply, system] ends true, and a system message sent by me ends false.
            if (privateMessageBean.isSystemGenerated())                               //是否是系统消息，主要想显示快捷回复
                isSystemGenerate = true;
            if (isSystemGenerate && privateMessageBean.getSenderId() == UserManager.getInstance().uid().intValue()) {        //如果是快捷回复消息，忽略
                isSystemGenerate = false;
                continue;
            }
        }
        if (privateMessageBeans.isEmpty()) return;
        // The whole page is stored, whatever the flag loop found.
        dbOperation.addPrivateMessageToSameSession(privateMessageBeans);

        if (isSystemGenerate) {
            // Turned on only when a system message is not followed by one of the current user's
            // messages in this page.
            dbOperation.showQuickReply(otherUserId, true);
        }
        MoLog.d("PrivateMsgNetworkHandler", "insert new message succeed. count :  " + privateMessageBeans.size());
    }

    /**
     * @param pos                    第几个
     */
    private void retrieveAllNewMessages(long otherUserId, int pos, List<PrivateMsgSessionBean> privateMsgSessionBeans) {
        // The current uid is taken as an int and widened to long.
        long userId = UserManager.getInstance().uid().intValue();
        // The paging cursor is read from the database each call. doOnNext stores a page before
        // onNext runs, so a repeated call reads a newer id and continues past that page.
        long lastMsgId = PrivateMsgDBOperation.getsInstance().getLatestReceivedMessage(otherUserId);
        MoLog.d("PrivateMsgNetworkHandler", "otherUserId=" + otherUserId + ", lastMsgId=" + lastMsgId + ", userId=" + userId);
        ChatMessageManager.getInstance()
                .getMessages(lastMsgId, otherUserId, userId)
                .observeOn(Schedulers.io())
                .doOnNext(getReceivedMessageResultWrapper -> {
                    if (getReceivedMessageResultWrapper == null) return;
                    List<PrivateMessageBean> privateMessageBeans = getReceivedMessageResultWrapper.getPrivateMsgDTOS();
                    if (privateMessageBeans == null || privateMessageBeans.isEmpty())
                        return;

                    insertReceiveMsgToDB(otherUserId, getReceivedMessageResultWrapper);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GetMessagesWrapper>() {
                    @Override
                    public void onNext(GetMessagesWrapper getReceivedMessageResultWrapper) {
                        super.onNext(getReceivedMessageResultWrapper);
                        if (getReceivedMessageResultWrapper == null) return;

                        // While hasNext is set, the same pos is requested again. A peer with three
                        // pages therefore costs three requests before the chain moves to the next
                        // session.
                        if (getReceivedMessageResultWrapper.isHasNext()) {
                            MoLog.d("PrivateMsgNetworkHandler", "still has more message");
                            //如果还有 retrieveAllNewMessages
                            retrieveAllNewMessages(otherUserId, pos, privateMsgSessionBeans);
                            return;
                        }
                        MoLog.d("PrivateMsgNetworkHandler", "no more message, retrieve next session.");
                        //没有就准备进行下一个
                        retrieveNewMsg(pos + 1, privateMsgSessionBeans);
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        super.onFailure(responseCode);
                        //还是来做下一个回话的检查
                        MoLog.d("PrivateMsgNetworkHandler", "receive message failed, try to next session : " + (pos + 1) + ", otherUserId:" + otherUserId);
                        // A failed fetch still advances to the next session, so one failing peer
                        // does not end the chain.
                        retrieveNewMsg(pos + 1, privateMsgSessionBeans);
                    }
                });
    }

    /**
     * @param pos               第几个
     */
    private void retrieveNewMsg(int pos, List<PrivateMsgSessionBean> privateMsgSessionDTOList) {
        // Ends the chain once pos passes the end; an empty list does nothing.
        if (pos >= privateMsgSessionDTOList.size()) {
            return;
        }
        long otherUserId = privateMsgSessionDTOList.get(pos).getUser().getId();
        retrieveAllNewMessages(otherUserId, pos, privateMsgSessionDTOList);
    }

    /**
     * Called first with isFriend 1, then with 0, appending both results into one list. Only page 0
     * of each preview is requested.
     */
    private void retrievePreviewMsg(int isFriend, List<PrivateMsgSessionBean> privateMsgSessionDTOList) {
        ChatMessageManager.getInstance()
                .getPrivateMessagePreview(0, isFriend)
                .subscribe(new BaseHttpObserver<PrivateMsgPreviewBean>() {
                    @Override
                    public void onNext(PrivateMsgPreviewBean privateMsgPreviewBean) {
                        super.onNext(privateMsgPreviewBean);
                        if (privateMsgPreviewBean == null) {
                            return;
                        }
                        MoLog.d("PrivateMsgNetworkHandler", "receive preview msg succeed " + isFriend);
                        List<PrivateMsgSessionBean> privateMsgSessionBeans = privateMsgPreviewBean.getMyMessages();
                        if (privateMsgSessionBeans != null && !privateMsgSessionBeans.isEmpty()) {
                            privateMsgSessionDTOList.addAll(privateMsgSessionBeans);
                        }

                        // After the friend stage, every session in the list is marked as a friend.
                        // Starting from retrieveAllMsg, the list holds exactly the friend results
                        // at that point. The non-friend stage is then requested into the same
                        // list.
                        if (isFriend == 1) {
                            for (PrivateMsgSessionBean sessionDTO : privateMsgSessionDTOList) {
                                sessionDTO.setFriend(1);
                            }
                            retrievePreviewMsg(0, privateMsgSessionDTOList);
                        }

                        // Only the non-friend stage writes to the database, so the sessions are
                        // stored once with both groups.
                        if (isFriend == 0) {
                            MoLog.d("PrivateMsgNetworkHandler", "add new session to database ： " + privateMsgSessionDTOList.size());
                            insertMsgSessionToDB(privateMsgSessionDTOList);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        super.onFailure(responseCode);
                        // Whatever was collected before the failure is stored. If the friend stage
                        // fails on the empty starting list, nothing is written. If the non-friend
                        // stage fails, the friend sessions are still written.
                        if (!privateMsgSessionDTOList.isEmpty()) {
                            MoLog.d("PrivateMsgNetworkHandler", "Retrieve preview friend : " + isFriend + " failed, add session to db");
                            insertMsgSessionToDB(privateMsgSessionDTOList);
                        }
                    }

                });
    }

    /**
     * Sends a greeting message to the user, only on the first follow or gift.
     */
    public void insertPrivateMessage(final int type, UserBean userBean) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                long userId = userBean.getId();
                // The preference defaults to true, so the first call on a fresh install counts as
                // first.
                boolean isFirstFollowOrSendGift = SharePrefsManager.with(CoreApp.getInst()).defaultBool(true).getBool("KEY_FIRST_SEND_GIFT_OR_FOLLOW");
                MoLog.d("PrivateMsgNetworkHandler", "isFirstFollowOrSendGift : " + isFirstFollowOrSendGift);
                if (!isFirstFollowOrSendGift) {
                    //not first follow
                    return false;
                }
                // Cleared before the send is attempted, so every later call returns false even if
                // this send fails.
                SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_FIRST_SEND_GIFT_OR_FOLLOW", false);
                PrivateMsgSessionBean session = dbOperation.getSessionById(userId);
                if (session == null) {
                    // A missing session is created without a last message.
                    dbOperation.addSession(userBean, null, true);
                }

                String msg = FireBaseRemoteConfigManager.getIns().getRemoteValue("follow_private_msg");
                // Type 1 picks the gift text; every other type keeps the follow text.
                if (type == 1) {        //send gift
                    msg = FireBaseRemoteConfigManager.getIns().getRemoteValue("send_gift_private_msg");
                }
                // The send is not tracked: both handlers only call super, and onResult ignores the
                // returned value.
                ChatMessageManager.getInstance()
                        .sendMessage(1, userId, UserManager.getInstance().uid().intValue(), msg,
                                2)
                        .subscribe(new BaseHttpObserver<SendMsgResultBean>() {
                            @Override
                            public void onNext(SendMsgResultBean sendMsgResultBean) {
                                super.onNext(sendMsgResultBean);
                            }

                            @Override
                            public void onFailure(int responseCode) {
                                super.onFailure(responseCode);
                            }
                        });
                return true;
            }

            @Override
            public void onResult(Boolean aBoolean) {

            }
        });
    }

    /**
     * 接收到新消息
     */
    public void onReceivedNewMsg(PrivateMsgPushData.PrivateMsgBody privateMsgBody) {
        // Handles a pushed private message by updating the sender's session and then fetching that
        // peer's messages from the server.
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                //1.添加/更新 会话
                UserBean userBean = privateMsgBody.getAccountProfile();
                PrivateMessageBean privateMessageBean = privateMsgBody.getMessage();
                boolean isAccept = privateMsgBody.isNotificationAccept();
                int relationshipStatus = privateMsgBody.getRelationshipStatus();
                boolean outside = privateMsgBody.isOutside();
                // For an existing session, only notification acceptance and profile are updated;
                // the pushed message is used solely as the preview of a new session.
                PrivateMsgSessionBean oldSession = dbOperation.getSessionById(userBean.getId());
                MoLog.d("PrivateMsgNetworkHandler", "onReceivedNewMsg");
                if (oldSession == null) {
                    MoLog.d("PrivateMsgNetworkHandler", "onReceivedNewMsg-->session not exist. add");
                    dbOperation.addSession(userBean, privateMessageBean, isAccept);
                } else {
                    oldSession.setNotificationAccept(isAccept);
                    dbOperation.acceptNotification(userBean.getId(), isAccept);
                    dbOperation.updateSessionUserInfo(userBean);
                }
                dbOperation.updateRelationshipStatus(userBean.getId(), relationshipStatus);
                dbOperation.updateFriendStatus(userBean.getId(), outside);
                // The session is re-read so the fetch uses the stored row. The one-item list makes
                // the chain stop after this peer.
                PrivateMsgSessionBean newSession = dbOperation.getSessionById(userBean.getId());
                //2.重新触发获取Message
                if (newSession != null) {
                    MoLog.d("PrivateMsgNetworkHandler", "onReceivedNewMsg-->session exist.");
                    retrieveNewMsg(0, Arrays.asList(newSession));
                } else {
                    MoLog.d("PrivateMsgNetworkHandler", "onReceivedNewMsg-->session is null.");
                }
                // Returns null; onResult does nothing with it.
                return null;
            }

            @Override
            public void onResult(Boolean aBoolean) {

            }
        });
    }

    public void receiveMessageBySessionId(long sessionId) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                MoLog.d("PrivateMsgNetworkHandler", "receiveMessageBySessionId-->begin");
                // Other methods in this class pass a peer's user id to getSessionById, and
                // sessionId is passed the same way.
                PrivateMsgSessionBean oldSession = dbOperation.getSessionById(sessionId);
                if (oldSession != null) {
                    MoLog.d("PrivateMsgNetworkHandler", "receiveMessageBySessionId-->session exist.");
                    // The fetch runs only for a stored session; an unknown id does nothing.
                    retrieveNewMsg(0, Arrays.asList(oldSession));
                }
                return null;
            }

            @Override
            public void onResult(Boolean aBoolean) {

            }
        });
    }

    /**
     * Begins with the friend stage and a fresh list, which the chain fills and then stores.
     */
    public void retrieveAllMsg() {
        //获取所有的message
        retrievePreviewMsg(1, new ArrayList<>());
    }

    /**
     * Takes no new message. It re-sends every stored unsent message for userid and reports each
     * result separately through sendMsgCallback.
     */
    public void sendPrivateMessage(Context context, long userid, SendMsgCallback sendMsgCallback) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                //遍历数据库，找到发送失败或者没来得及发送的消息，尝试再次发送
                List<PrivateMessageBean> unsendMsgs = dbOperation.getUnsendMessage(userid);
                for (PrivateMessageBean privateMessageBean : unsendMsgs) {
                    // Each message is saved as sending before its request goes out, so the stored
                    // status reflects the attempt in progress.
                    privateMessageBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_SENDDING);
                    dbOperation.addPrivateMessage(privateMessageBean);
                    ChatMessageManager.getInstance()
                            .sendMessage(privateMessageBean.getMessageType(),
                                    privateMessageBean.getSenderId(),
                                    privateMessageBean.getReceiverId(),
                                    privateMessageBean.getMessage())
                            .subscribe(new BaseHttpObserver<SendMsgResultBean>() {
                                @Override
                                public void onNext(SendMsgResultBean sendMsgResultBean) {
                                    super.onNext(sendMsgResultBean);
                                    // A null result leaves the message stored as sending, with no
                                    // callback.
                                    if (sendMsgResultBean != null) {
                                        if (!sendMsgResultBean.isSuccess()) {
                                            privateMessageBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_SEND_FAILED);
                                            dbOperation.addPrivateMessage(privateMessageBean);
                                            //发送失败，跳过
                                            return;
                                        } else {
                                            // The server's copy replaces the local one, keeping
                                            // the local row id and time-label flag so it
                                            // overwrites the same row.
                                            PrivateMessageBean privateMessageBean1 = sendMsgResultBean.getMessage();
                                            privateMessageBean1.setId(privateMessageBean.getId());
                                            privateMessageBean1.setShowTimeLable(privateMessageBean.isShowTimeLable());
                                            privateMessageBean1.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_SEND_SUCCEED);
                                            dbOperation.addPrivateMessage(privateMessageBean1);
                                            if (sendMsgCallback != null) {
                                                sendMsgCallback.onSendSucceed(privateMessageBean1);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public boolean onBadRequest(ErrorBean errorBean) {
                                    // The blocked code stores a blocked status and gives no
                                    // callback. Every other code stores a failed status.
                                    if (errorBean.getCode() == ErrorBean.CODE_SEND_PRIVATE_MSG_BLOCKED){
                                        privateMessageBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_BLOCKED);
                                    }else{
                                        privateMessageBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_SEND_FAILED);
                                    }
                                    dbOperation.addPrivateMessage(privateMessageBean);
                                    // An admin block shows an alert with the server's message and
                                    // returns before the failure callback and the log.
                                    if (errorBean.getCode() == ErrorBean.BLOCK_BY_ADMIN) {
                                        CommonDialogManager.showAlert(context, Util.getText(R.string.alert), errorBean.getMsg(), (dialog, which) -> {
                                        }, null);
                                        return true;
                                    }
                                    //发送失败
                                    if (sendMsgCallback != null && errorBean.getCode() != ErrorBean.CODE_SEND_PRIVATE_MSG_BLOCKED) {
                                        sendMsgCallback.onSendFailed(privateMessageBean, errorBean.getCode(), errorBean);
                                    }
                                    MoLog.d("PrivateMsgNetworkHandler", "send msg failed. onBadRequest:" + errorBean.getMsg());
                                    return true;
                                }

                                @Override
                                public void onFailure(int responseCode) {
                                    // Transport failures store a failed status and call back with
                                    // a null ErrorBean.
                                    super.onFailure(responseCode);
                                    //发送失败
                                    privateMessageBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_SEND_FAILED);
                                    dbOperation.addPrivateMessage(privateMessageBean);
                                    if (sendMsgCallback != null) {
                                        sendMsgCallback.onSendFailed(privateMessageBean, responseCode, null);
                                    }
                                    MoLog.d("PrivateMsgNetworkHandler", "send msg failed. onFailure:" + responseCode);
                                }
                            });
                }
                // The return value is ignored by the empty onResult.
                return false;
            }

            @Override
            public void onResult(Boolean aBoolean) {

            }
        });
    }

    /**
     * onSendSucceed gets the server's copy of the message. onSendFailed gets the local message, a
     * code, and an ErrorBean, which is null for transport failures.
     */
    public interface SendMsgCallback {
        void onSendSucceed(PrivateMessageBean newMessage);

        void onSendFailed(PrivateMessageBean errorMessage, int code, ErrorBean errorBean);
    }
}
