/*
 * Keeps the local private-messaging data in one shared instance: messages, conversation sessions,
 * followed users, sticker packages, purchase records, last-received sequence numbers and one-day
 * gift notices, all read and written through OrmLiteDBUtil with SQL condition strings built by
 * concatenation. A session's id is always the other party's user id, taken as the sender when the
 * current user is the receiver and as the receiver otherwise. Writes to messages feed back into
 * the session row (last message, time, unread count, visibility), after which registered listeners
 * are told. Every instance method is synchronized on the instance, so a read, its recount and the
 * listener dispatch finish before any other caller runs. The static doDBOperation runs a piece of
 * work on a ten-thread pool and hands its result to the Android main thread.
 */
package fentario.mchatcore.ui.activity.privatemessage.db;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fentario.mchatcore.firebase.database.entity.PurchaseInfo;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.rx.BaseObserver;
import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.LastMsgSequenceBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionCopyBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

public class PrivateMsgDBOperation {
  /**
   * Set lazily by getsInstance; the constructor runs before this is assigned.
   */
  private static PrivateMsgDBOperation sInstance = null;
  /**
   * Message listeners, filtered per message by their user id in dispatchMsgCallback; changed only
   * under the instance lock.
   */
  private List<OnPrivateMsgChanged> privateMsgCallbackList;
  /**
   * Session listeners, told of any session change without filtering; changed only under the
   * instance lock.
   */
  private List<OnPrivateSessionChanged> sessionCallbackList;
  /**
   * Shared by all doDBOperation calls, so at most ten such operations run at once and later ones
   * queue.
   */
  private static ExecutorService dbThreadPool = Executors.newFixedThreadPool(10);

  //get messages sent by a sender to a receiver
  public synchronized List<PrivateMessageBean> getPrivateMessage(int senderId, int receiverId) {
    // Matches one direction only: messages from senderId to receiverId, newest first by timestamp.
    String c = "(receiverId=" + receiverId + " and senderId=" + senderId + ")";
    List<PrivateMessageBean> list = OrmLiteDBUtil.query(new PrivateMessageBean(), c, "timestamp desc");
    return list;
  }

  //find messages by user id
  public synchronized List<PrivateMessageBean> getPrivateMessage(long userId, long messageId, boolean lt, int limit) {
    // lt picks the side of messageId to page toward; both directions of the conversation are
    // included because the other party may be either sender or receiver.
    String c = "(receiverId=" + userId + " or senderId=" + userId + ") and id" + (lt ? "<" : ">") + messageId;
    // Fetching id desc with a limit yields the nearest older rows rather than the oldest ones in
    // the table.
    String order = !lt ? "id asc" : "id desc";
    List<PrivateMessageBean> list = OrmLiteDBUtil.query(new PrivateMessageBean(), c, order, limit);
    // Turns the older page back into ascending order. Example with ids 1..10, messageId 8, lt
    // true, limit 3: the query gives 7,6,5 and the result is 5,6,7; with lt false it gives 9,10.
    if (lt)
      Collections.reverse(list);
    return list;
  }

  private PrivateMsgDBOperation() {
    privateMsgCallbackList = new ArrayList<>();
    sessionCallbackList = new ArrayList<>();
    // Runs on first construction, so any message still in status 1 from an earlier run is stored
    // as send-failed; it goes through addPrivateMessage, so sessions are refreshed as well, while
    // both listener lists are still empty.
    updateSendingMsgToSendFailed();
  }

  private void checkShowTimeLable(PrivateMessageBean privateMessageBean) {
    // Resolves the session as the other party, the same rule used by addPrivateMessage.
    long currentId = privateMessageBean.getReceiverId() == UserManager.getInstance().uid() ? privateMessageBean.getSenderId() : privateMessageBean.getReceiverId();
    // Must run before the new message is stored; afterwards the latest message would be the new
    // one itself and the label would never show.
    PrivateMessageBean privateMessageBeanOld = getLatestMessage(currentId);
    // The label shows when the conversation has no stored message yet, or when its latest message
    // falls on a different day.
    if (privateMessageBeanOld != null && Util.isAtSameDay(privateMessageBean.getTimestamp(), privateMessageBeanOld.getTimestamp())) {
      privateMessageBean.setShowTimeLable(false);
    } else {
      privateMessageBean.setShowTimeLable(true);
    }
  }

  private void dispatchMsgCallback(PrivateMessageBean msg) {
    for (OnPrivateMsgChanged onPrivateMsgChanged : privateMsgCallbackList) {
      // A listener gets the message when its user id is either party, so one listener per open
      // conversation sees both sent and received messages.
      if (onPrivateMsgChanged.getUserId() == msg.getReceiverId() || onPrivateMsgChanged.getUserId() == msg.getSenderId()) {
        onPrivateMsgChanged.onMessageChanged(msg);
      }
    }
  }

  private void dispatchSessionCallback() {
    for (OnPrivateSessionChanged onPrivateSessionChanged : sessionCallbackList) {
      // Called synchronously on whatever thread made the change, still holding the instance lock,
      // so a listener that calls back into this class from another thread would wait for that
      // lock.
      onPrivateSessionChanged.onSessionChanged();
    }
  }

  public static <T> void doDBOperation(DBOperationCallback<T> callback) {
    Observable.create(new ObservableOnSubscribe<T>() {
      @Override
      public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Throwable {
        // With a null callback nothing is emitted and no result is delivered.
        if (callback != null) {
          // Runs on a dbThreadPool thread; an exception thrown here reaches onError below instead
          // of the caller.
          T value = callback.doOperation();
          // RxJava 3 rejects null values, so a null result from doOperation ends up in onError as
          // a NullPointerException and onResult is not called.
          emitter.onNext(value);
        }
      }
    }).subscribeOn(Schedulers.from(dbThreadPool))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseObserver<T>() {
        @Override
        public void onError(Throwable e) {
          // Keeps BaseObserver's own error handling before the message is logged.
          super.onError(e);
          MoLog.d("UPLOAD_LOG_TAG", e.getMessage());
        }

        @Override
        public void onNext(T t) {
          if (callback != null) {
            // Delivered on the Android main thread because of observeOn above.
            callback.onResult(t);
          }
        }
      });
  }

  public static PrivateMsgDBOperation getsInstance() {
    // First check without the lock keeps later calls cheap; the second check inside the lock stops
    // two threads that both saw null from each building an instance.
    if (sInstance == null) {
      synchronized (PrivateMsgDBOperation.class) {
        if (sInstance == null) {
          sInstance = new PrivateMsgDBOperation();
        }
      }
    }
    return sInstance;
  }

  private synchronized void updateSendingMsgToSendFailed() {
    // Status 1 rows are taken as left over from sends that never finished.
    List<PrivateMessageBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMessageBean(), "localMsgStatus= 1");
    if (privateMessageBeans != null && privateMessageBeans.isEmpty() == false) {
      for (PrivateMessageBean privateMessageBean : privateMessageBeans) {
        privateMessageBean.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_SEND_FAILED);
        // addPrivateMessage is used so the owning session's summary and listeners follow the
        // status change; these beans already have an id, so the time label is left as it was.
        addPrivateMessage(privateMessageBean);
      }
    }
  }

  //update private message session data
  private synchronized void updateSessionMessage(long sessionId) {
    // Only an existing session row is refreshed; messages for a conversation with no session row
    // leave the session table untouched.
    List<PrivateMsgSessionBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionId=" + sessionId);
    if (!privateMessageBeans.isEmpty()) {
      PrivateMsgSessionBean privateMsgSessionBean = privateMessageBeans.get(0);
      PrivateMessageBean privateMessageBean = getLatestMessage(sessionId);
      // Passing 0 with lt false counts status 4 messages with id above 0, which in practice covers
      // the whole conversation.
      int unreadCount = getUnreadMessageCount(sessionId, 0, false);
      if (privateMessageBean != null) {
        // sticker messages are shown with a leading '#'
        if (privateMessageBean.getMessageType() == 2) {
          privateMsgSessionBean.setLastMessage("#" + privateMessageBean.getMessage());
        } else {
          privateMsgSessionBean.setLastMessage(privateMessageBean.getMessage());
        }
        // Status 1 makes the session visible to queryAllSessions and querySessions.
        privateMsgSessionBean.setSessionStatus(1);
        privateMsgSessionBean.setLastMessageTimestamp(privateMessageBean.getTimestamp());
        privateMsgSessionBean.setCount(unreadCount);
        privateMsgSessionBean.setLastMessageBean(privateMessageBean);
        OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
      }
      // Listeners are told even when the conversation has no message left and the row was not
      // rewritten.
      dispatchSessionCallback();
    }
  }

  /**
   * No session row means nothing is written and no listener is told.
   */
  public synchronized void acceptNotification(long currentid, boolean notificationAccept) {
    List<PrivateMsgSessionBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionId=" + currentid);
    if (!privateMessageBeans.isEmpty()) {
      PrivateMsgSessionBean privateMsgSessionBean = privateMessageBeans.get(0);
      privateMsgSessionBean.setNotificationAccept(notificationAccept);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
      dispatchSessionCallback();
    }
  }

  public synchronized void addPersonalBigGiftNotice(PersonalBigGiftNoticeBean personalBigGiftNoticeBean) {
    // The stored time is the insertion moment; deleteOutTimeNotice later uses it to drop notices
    // older than a day.
    personalBigGiftNoticeBean.setTimeStamp(System.currentTimeMillis());
    OrmLiteDBUtil.insertOrUpdate(personalBigGiftNoticeBean);
  }

  public synchronized void addPrivateMessage(PrivateMessageBean privateMessageBean) {
    // An id of 0 is taken as a message that is not stored yet, so only those get a fresh time
    // label; updates to stored rows keep theirs.
    if (privateMessageBean.getId() == 0) {
      checkShowTimeLable(privateMessageBean);
    }
    OrmLiteDBUtil.insertOrUpdate(privateMessageBean);
    // Session id follows the same other-party rule, e.g. current user 5 sending to 9 gives session
    // 9, and 9 sending to 5 also gives 9.
    long sessionId = privateMessageBean.getReceiverId() == UserManager.getInstance().uid() ? privateMessageBean.getSenderId() : privateMessageBean.getReceiverId();
    updateSessionMessage(sessionId);
    // Once the current user has sent a message in a conversation, its session is flagged as
    // friend, so it leaves the stranger lists.
    if (privateMessageBean.getSenderId() == UserManager.getInstance().uid()) {
      PrivateMsgSessionBean privateMsgSessionBean = getSessionById(sessionId);
      if (privateMsgSessionBean != null && privateMsgSessionBean.getFriend() != 1) {
        privateMsgSessionBean.setFriend(1);
        OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
        dispatchSessionCallback();
      }
    }
    // Message listeners run after the session summary is up to date.
    dispatchMsgCallback(privateMessageBean);
  }

  public synchronized void addPrivateMessageToSameSession(List<PrivateMessageBean> privateMessageBeans) {
    // An empty list returns early; get(0) below needs at least one element.
    if (privateMessageBeans.isEmpty()) return;
    for (PrivateMessageBean privateMessageBean : privateMessageBeans) {
      if (privateMessageBean.getId() == 0) {
        checkShowTimeLable(privateMessageBean);
      }
      OrmLiteDBUtil.insertOrUpdate(privateMessageBean);
    }
    // The session is taken from the first message only, so every message in the list must belong
    // to the same conversation.
    PrivateMessageBean privateMessageBean = privateMessageBeans.get(0);
    long sessionId = privateMessageBean.getReceiverId() == UserManager.getInstance().uid() ? privateMessageBean.getSenderId() : privateMessageBean.getReceiverId();
    updateSessionMessage(sessionId);
    // Only the first message is dispatched, so listeners get one call per batch.
    dispatchMsgCallback(privateMessageBean);
  }

  public synchronized void addSession(UserBean userBean, PrivateMessageBean lastMessage, boolean notificationAccept) {
    PrivateMsgSessionBean privateMsgSessionBean = new PrivateMsgSessionBean();
    // The user's id is used directly as the session id.
    long sessionId = userBean.getId();
    List<PrivateMsgSessionBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionId=" + sessionId);
    int friend = 0;
    // Friend status comes from the followed-users table filled by refreshFollowList, not from any
    // earlier session flag.
    UserBean userBeanDB = getFriendInfo(userBean.getId());
    if (userBeanDB != null)
      friend = 1;
    if (privateMessageBeans.isEmpty()) {
      privateMsgSessionBean.setUser(userBean);
      privateMsgSessionBean.setFriend(friend);
      privateMsgSessionBean.setSessionId((long) userBean.getId());
      if (lastMessage != null) {
        privateMsgSessionBean.setLastMessage(lastMessage.getMessage());
        // When lastMessage is given, sessionStatus is not set here, so it keeps the bean's default
        // value.
        privateMsgSessionBean.setLastMessageTimestamp(lastMessage.getTimestamp());
      } else {
        // A session added without a last message gets status 0 and stays out of the active-session
        // queries until updateSessionMessage sets it to 1.
        privateMsgSessionBean.setSessionStatus(0);
      }
      privateMsgSessionBean.setNotificationAccept(notificationAccept);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    } else {
      // The stored row is updated in place, keeping its other fields such as block, count and
      // quick-reply state.
      PrivateMsgSessionBean privateMsgSessionBean1 = privateMessageBeans.get(0);
      // Both branches store the friend flag computed from the follow table.
      if (privateMsgSessionBean.getFriend() != 1) {
        privateMsgSessionBean1.setFriend(friend);
      } else {
        privateMsgSessionBean1.setFriend(friend);
      }
      if (lastMessage != null) {
        privateMsgSessionBean1.setLastMessage(lastMessage.getMessage());
        privateMsgSessionBean1.setLastMessageTimestamp(lastMessage.getTimestamp());
      } else {
        // With no last message an existing session is hidden again by setting status 0.
        privateMsgSessionBean1.setSessionStatus(0);
      }
      privateMsgSessionBean1.setNotificationAccept(notificationAccept);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean1);
    }
    dispatchSessionCallback();
  }

  public synchronized void addSessions(List<PrivateMsgSessionBean> sessions) {
    // Rows are written as given, with no recount of unread messages or refresh of last-message
    // fields.
    OrmLiteDBUtil.insertOrUpdate(sessions);
    dispatchSessionCallback();
  }

  public synchronized void clearPurchaseInfo() {
    OrmLiteDBUtil.delete(new PurchaseInfo(), null);
  }

  public synchronized void deleteAllSession() {
    // Session ids are user ids, so this condition matches every session row with a positive id;
    // messages are not deleted here and no listener is told.
    OrmLiteDBUtil.delete(new PrivateMsgSessionBean(), "sessionId>0");
  }

  public synchronized void deleteOutTimeNotice() {
    long currentTimeStamp = System.currentTimeMillis();
    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in int before it is widened to
    // long.
    long outtimeTimeStamp = currentTimeStamp - 24 * 60 * 60 * 1000;
    OrmLiteDBUtil.delete(new PersonalBigGiftNoticeBean(), "timeStamp<" + outtimeTimeStamp);
  }

  public synchronized void deletePrivateMessage(long conversationID) {
    // Removes the whole conversation with this user in both directions.
    String c = "(receiverId=" + conversationID + " or senderId=" + conversationID + ")";
    OrmLiteDBUtil.delete(new PrivateMessageBean(), c);
  }

  public synchronized void deletePrivateMessageById(long id) {
    String c = "id=" + id;
    OrmLiteDBUtil.delete(new PrivateMessageBean(), c);
  }

  public synchronized void deleteSession(long sessionId) {
    // The session row goes first, then its messages, and only then are listeners told, so they
    // never see a session whose messages are gone.
    OrmLiteDBUtil.delete(new PrivateMsgSessionBean(), "sessionId=" + sessionId);
    deletePrivateMessage(sessionId);
    dispatchSessionCallback();
  }

  //get all followed users
  public synchronized List<UserBean> getFollowList() {
    // A null condition is passed, so all rows of the followed-users table are asked for.
    List<UserBean> list = OrmLiteDBUtil.query(new UserBean(), null);
    return list;
  }

  //get followed user info by user id
  public synchronized UserBean getFriendInfo(long userId) {
    // A user counts as followed exactly when a row with this id exists here; addSession and
    // updateSessionFriendStatus rely on that.
    List<UserBean> list = OrmLiteDBUtil.query(new UserBean(), "id=" + userId);
    if (list.isEmpty()) {
      return null;
    } else {
      return list.get(0);
    }
  }

  //get the latest stranger session
  public synchronized PrivateMsgSessionBean getLastStrangerMsg() {
    // Limit 1 with lastMessageTimestamp desc gives the most recent non-friend session, active or
    // not.
    List<PrivateMsgSessionBean> privateMsgSessionBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "friend=0", "lastMessageTimestamp desc", 1L);
    if (privateMsgSessionBeans.isEmpty()) {
      return null;
    } else {
      return privateMsgSessionBeans.get(0);
    }
  }

  public synchronized PrivateMessageBean getLatestMessage(long sessionId) {
    // Long.MAX_VALUE as the bound with lt true and limit 1 selects the row with the highest id in
    // the conversation, so "latest" means highest id, not newest timestamp.
    List<PrivateMessageBean> privateMessageBeanList = getPrivateMessage(sessionId, Long.MAX_VALUE, true, 1);
    if (privateMessageBeanList.isEmpty()) {
      return null;
    } else {
      return privateMessageBeanList.get(0);
    }
  }

  public synchronized long getLatestReceivedMessage(long sessionId) {
    List<LastMsgSequenceBean> lastMsgSequenceBeans = OrmLiteDBUtil.query(new LastMsgSequenceBean(), "sessionId=" + sessionId);
    if (lastMsgSequenceBeans.isEmpty()) {
      MoLog.d("UPLOAD_LOG_TAG", "getLatestReceivedMessage-->userId=" + sessionId + ",  messageId=" + 0);
      // 0 stands for no sequence stored for this session yet.
      return 0;
    } else {
      MoLog.d("UPLOAD_LOG_TAG", "getLatestReceivedMessage-->userId=" + sessionId + ",  messageId=" + lastMsgSequenceBeans.get(0).getMessageId());
      return lastMsgSequenceBeans.get(0).getMessageId();
    }
  }

  public synchronized PrivateMessageBean getMessageById(long sessionId, long id) {
    // The message must belong to this conversation as well as match the id; a match in another
    // conversation gives null.
    List<PrivateMessageBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMessageBean(), "(receiverId=" + sessionId + " or senderId=" + sessionId + ") and id=" + id);
    if (privateMessageBeans.isEmpty()) {
      return null;
    } else {
      return privateMessageBeans.get(0);
    }
  }

  /**
   * Looks up by the messageId column, which is separate from the local row id used elsewhere.
   */
  public synchronized PrivateMessageBean getMessageFromMessageId(long messageId) {
    String c = "messageId=" + messageId;
    List<PrivateMessageBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMessageBean(), c);
    if (privateMessageBeans.isEmpty()) {
      return null;
    }
    return privateMessageBeans.get(0);
  }

  public synchronized PersonalBigGiftNoticeBean getPersonalBigGiftNotice() {
    // Expired notices are dropped first so a notice older than a day is never returned.
    deleteOutTimeNotice();
    List<PersonalBigGiftNoticeBean> personalBigGiftNoticeBeans = OrmLiteDBUtil.query(new PersonalBigGiftNoticeBean(), "id>=0");
    if (personalBigGiftNoticeBeans == null || personalBigGiftNoticeBeans.size() == 0) {
      return null;
    } else {
      PersonalBigGiftNoticeBean personalBigGiftNoticeBean = personalBigGiftNoticeBeans.get(0);
      // The returned notice is deleted at once, so each notice is handed out once.
      OrmLiteDBUtil.delete(new PersonalBigGiftNoticeBean(), "id=" + personalBigGiftNoticeBean.getKey());
      return personalBigGiftNoticeBean;
    }
  }

  public synchronized PrivateMsgSessionBean getSessionById(long sessionId) {
    List<PrivateMsgSessionBean> privateMsgSessionBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionId=" + sessionId);
    if (privateMsgSessionBeans.isEmpty()) {
      return null;
    } else {
      return privateMsgSessionBeans.get(0);
    }
  }

  //session count
  public synchronized long getSessionCount() {
    // An empty condition string is passed here, unlike the null used by the full-table queries
    // above.
    return OrmLiteDBUtil.count(new PrivateMsgSessionBean(), "");
  }

  public synchronized List<StickerPackageBean> getStickerPackage() {
    // The sort order is written into the condition text itself, not passed as an order argument.
    List<StickerPackageBean> stickerPackageBeans = OrmLiteDBUtil.query(new StickerPackageBean(), "id >=0 order by id asc");
    return stickerPackageBeans;
  }

  //unread message count
  public synchronized int getUnreadMessageCount(long sessionId, long messageId, boolean lt) {
    // Status 4 is the unread state: markMessageAsRead and markAllMessageAsRead move exactly these
    // rows to MSG_STATUS_READ.
    String c = "(receiverId=" + sessionId + " or senderId=" + sessionId + ") and id" + (lt ? "<" : " >") + messageId + " and localMsgStatus=4";
    List<PrivateMessageBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMessageBean(), c);
    return privateMessageBeans.size();
  }

  public synchronized List<PrivateMessageBean> getUnsendMessage(long sessionId) {
    // Status 6 rows in either direction of the conversation are returned, unordered.
    List<PrivateMessageBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMessageBean(), "(receiverId=" + sessionId + " or senderId=" + sessionId + ") and localMsgStatus=6");
    return privateMessageBeans;
  }

  //has unread stranger message
  public synchronized boolean hasUnreadStrangerMsg() {
    // Only stranger sessions with unread messages whose notifications are accepted count; limit 1
    // is enough for a yes or no.
    List<PrivateMsgSessionBean> privateMsgSessionBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "friend=0 and count>0 and notificationAccept=1", null, 1L);
    return !privateMsgSessionBeans.isEmpty();
  }

  public synchronized void markAllMessageAsRead() {
    // Every unread message in every conversation is marked read, one row write per message.
    List<PrivateMessageBean> list = OrmLiteDBUtil.query(new PrivateMessageBean(), "localMsgStatus=4");
    for (PrivateMessageBean message : list) {
      message.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READ);
      OrmLiteDBUtil.insertOrUpdate(message);
    }
    // Session counts are zeroed directly rather than recomputed, matching the messages just marked
    // read.
    List<PrivateMsgSessionBean> privateMsgSessionBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "count>0");
    for (PrivateMsgSessionBean privateMsgSessionBean : privateMsgSessionBeans) {
      privateMsgSessionBean.setCount(0);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    }
    dispatchSessionCallback();
  }

  //mark messages as read
  public synchronized void markMessageAsRead(long sessionId) {
    MoLog.d("UPLOAD_LOG_TAG", "markMessageAsRead=" + sessionId);
    // Both directions are matched, though only received messages are expected to be in status 4.
    String c = "(receiverId=" + sessionId + " or senderId=" + sessionId + ") and localMsgStatus=4";
    List<PrivateMessageBean> list = OrmLiteDBUtil.query(new PrivateMessageBean(), c);
    for (PrivateMessageBean message : list) {
      message.setLocalMsgStatus(PrivateMessageBean.MSG_STATUS_READ);
      OrmLiteDBUtil.insertOrUpdate(message);
    }
    // The session count is zeroed even if no message changed; listeners are told either way.
    List<PrivateMsgSessionBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionId=" + sessionId);
    if (!privateMessageBeans.isEmpty()) {
      PrivateMsgSessionBean privateMsgSessionBean = privateMessageBeans.get(0);
      privateMsgSessionBean.setCount(0);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    }
    dispatchSessionCallback();
  }

  public synchronized List<PrivateMsgSessionCopyBean> queryAllSessions() {
    // Integer.MAX_VALUE is used as a limit that in practice returns all active
    // sessions, newest first.
    return OrmLiteDBUtil.query(new PrivateMsgSessionCopyBean(), "sessionStatus=1", "lastMessageTimestamp desc", Integer.MAX_VALUE);
  }

  public synchronized List<PrivateMsgSessionBean> queryAllSessionsOrigin() {
    // Same filter and order as queryAllSessions, returning the session bean type itself.
    return OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionStatus=1", "lastMessageTimestamp desc", Integer.MAX_VALUE);
  }

  public synchronized List<PurchaseInfo> queryPurchaseInfo() {
    return OrmLiteDBUtil.query(new PurchaseInfo(), null);
  }

  //query active sessions by friend flag
  public synchronized List<PrivateMsgSessionBean> querySessions(boolean friend) {
    // Only active sessions (status 1) are returned, newest last message first.
    String c = "friend=" + (friend ? 1 : 0) + " and sessionStatus=1";
    List<PrivateMsgSessionBean> privateMsgSessionBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), c, "lastMessageTimestamp desc", Integer.MAX_VALUE);
    return privateMsgSessionBeans;
  }

  public synchronized void refreshFollowList(List<UserBean> list) {
    // The follow list is replaced, not merged: all rows with id 0 or above are deleted before the
    // new list is stored.
    OrmLiteDBUtil.delete(new UserBean(), "id>=0");
    OrmLiteDBUtil.insertOrUpdate(list);
    // Session friend flags are then recomputed against the new list.
    updateSessionFriendStatus();
  }

  public synchronized void refreshStickerPackageList(List<StickerPackageBean> list) {
    OrmLiteDBUtil.delete(new StickerPackageBean(), "id>=0");
    // Logs the count after the delete and again after the insert, to confirm the table was emptied
    // and refilled.
    MoLog.d("UPLOAD_LOG_TAG", "LIST.SIZE = " + getStickerPackage().size());
    OrmLiteDBUtil.insertOrUpdate(list);
    MoLog.d("UPLOAD_LOG_TAG", "LIST.SIZE = " + getStickerPackage().size());
  }

  public synchronized void registerMsgCallback(OnPrivateMsgChanged privateMsgChangedCallback) {
    // The log reports the size of the session list, not of the message list just changed.
    privateMsgCallbackList.add(privateMsgChangedCallback);
    MoLog.d("UPLOAD_LOG_TAG", "registerMsgCallback, session callback size : " + sessionCallbackList.size());
  }

  public synchronized void registerSessionCallback(OnPrivateSessionChanged privateSessionChangedCallback) {
    sessionCallbackList.add(privateSessionChangedCallback);
    MoLog.d("UPLOAD_LOG_TAG", "registerSessionCallback, session callback size : " + sessionCallbackList.size());
  }

  public synchronized void savePurchaseInfo(PurchaseInfo purchaseInfo) {
    OrmLiteDBUtil.insertOrUpdate(purchaseInfo);
  }

  /**
   * getSessionById returns null for an unknown session, in which case nothing is written.
   */
  public synchronized void showQuickReply(long sessionId, boolean show) {
    PrivateMsgSessionBean privateMsgSessionBean = getSessionById(sessionId);
    if (privateMsgSessionBean != null) {
      // Stored as 1 or 0 rather than a boolean.
      privateMsgSessionBean.setShowQuickReply(show ? 1 : 0);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    }
  }

  public synchronized void unregisterMsgCallback(OnPrivateMsgChanged privateMsgChangedCallback) {
    // Listeners are matched by equals; a listener never registered leaves the list unchanged.
    privateMsgCallbackList.remove(privateMsgChangedCallback);
    MoLog.d("UPLOAD_LOG_TAG", "unregisterMsgCallback, session callback size : " + sessionCallbackList.size());
  }

  public synchronized void unregisterSessionCallback(OnPrivateSessionChanged privateSessionChangedCallback) {
    sessionCallbackList.remove(privateSessionChangedCallback);
    MoLog.d("UPLOAD_LOG_TAG", "unregisterSessionCallback, session callback size : " + sessionCallbackList.size());
  }

  public synchronized void updateFriendStatus(long sessionId, boolean isFriend) {
    MoLog.d("UPLOAD_LOG_TAG", "updateFriendStatus--->" + isFriend + ",  sessionId=" + sessionId);
    // A missing session means nothing is written, but listeners are still told.
    PrivateMsgSessionBean privateMsgSessionBean = getSessionById(sessionId);
    if (privateMsgSessionBean != null) {
      privateMsgSessionBean.setFriend(isFriend ? 1 : 0);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    }
    dispatchSessionCallback();
  }

  public synchronized void updateLastMsgSequence(long sessionId, long messageId) {
    MoLog.d("UPLOAD_LOG_TAG", "updateLastMsgSequence-->sessionId=" + sessionId + ",  messageId=" + messageId);
    // A new bean is written each call; getLatestReceivedMessage reads the first row found for this
    // session id.
    LastMsgSequenceBean lastMsgSequenceBean = new LastMsgSequenceBean();
    lastMsgSequenceBean.setSessionId(sessionId);
    lastMsgSequenceBean.setMessageId(messageId);
    OrmLiteDBUtil.insertOrUpdate(lastMsgSequenceBean);
  }

  public synchronized void updateRelationshipStatus(long sessionId, int relationshipStatus) {
    PrivateMsgSessionBean privateMsgSessionBean = getSessionById(sessionId);
    if (privateMsgSessionBean != null) {
      // Listeners are told even when no session row exists.
      privateMsgSessionBean.setRelationshipStatus(relationshipStatus);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    }
    dispatchSessionCallback();
  }

  public synchronized void updateSessionBlock(long sessionId, boolean block) {
    // Has the same effect as updateSessionBlockStatus: no write and no listener call when the
    // session is missing.
    List<PrivateMsgSessionBean> privateMessageBeans = OrmLiteDBUtil.query(new PrivateMsgSessionBean(), "sessionId=" + sessionId);
    if (!privateMessageBeans.isEmpty()) {
      PrivateMsgSessionBean privateMsgSessionBean = privateMessageBeans.get(0);
      privateMsgSessionBean.setBlock(block);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
      dispatchSessionCallback();
    }
  }

  public synchronized void updateSessionBlockStatus(long sessionId, boolean block) {
    PrivateMsgSessionBean privateMsgSessionBean = getSessionById(sessionId);
    if (privateMsgSessionBean != null) {
      privateMsgSessionBean.setBlock(block);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
      dispatchSessionCallback();
    }
  }

  public synchronized void updateSessionFriendStatus() {
    // Only active non-friend sessions are checked, so this can turn a stranger into a friend but
    // never turns a friend back into a stranger.
    List<PrivateMsgSessionBean> privateMsgSessionBeans = querySessions(false);
    for (PrivateMsgSessionBean privateMsgSessionBean : privateMsgSessionBeans) {
      UserBean userBean = getFriendInfo(privateMsgSessionBean.getSessionId());
      // Flag is 1 when the session's user is in the followed-users table, else it stays 0.
      privateMsgSessionBean.setFriend(userBean != null ? 1 : 0);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
    }
    dispatchSessionCallback();
  }

  public synchronized void updateSessionUserInfo(UserBean userBean) {
    // The user's id is the session id, so a user with no session row changes nothing and no
    // listener is told.
    PrivateMsgSessionBean privateMsgSessionBean = getSessionById(userBean.getId());
    if (privateMsgSessionBean != null) {
      privateMsgSessionBean.setUser(userBean);
      OrmLiteDBUtil.insertOrUpdate(privateMsgSessionBean);
      dispatchSessionCallback();
    }
  }

  public synchronized void updateStickerPayStatus(int packageId) {
    // Unknown package ids return quietly with nothing written.
    List<StickerPackageBean> list = OrmLiteDBUtil.query(new StickerPackageBean(), "id=" + packageId);
    if (list == null || list.size() == 0) {
      return;
    } else {
      StickerPackageBean stickerPackageBean = list.get(0);
      // Marked as paid by storing 1 in its pay flag.
      stickerPackageBean.setIsPay(1);
      OrmLiteDBUtil.insertOrUpdate(stickerPackageBean);
    }
  }

  /**
   * doOperation runs on a dbThreadPool thread and may block on the database; onResult then
   * receives its value on the main thread.
   */
  public interface DBOperationCallback<T> {
    public T doOperation();

    public void onResult(T t);
  }

}
