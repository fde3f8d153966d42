package fentario.mchatcore.logic.InboxManager;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.database.onymous.DBTableInboxMessage;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.model.inbox.MoInboxMessage;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyGetUsers;
import fentario.mchatcore.net.retrofit.entities.BodyInboxClear;
import fentario.mchatcore.net.retrofit.entities.BodyInboxDelete;
import fentario.mchatcore.net.retrofit.entities.BodyInboxMarkread;
import fentario.mchatcore.net.retrofit.entities.InboxMessageBean;
import fentario.mchatcore.net.retrofit.entities.InboxMessageListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionCopyBean;
import fentario.mchatcore.task.BaseTask;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton that keeps the inbox paging cursor and the unread count, and handles the task codes
 * posted to it through handlerTask.
 */
public class InboxMessageManager implements ITaskHandler {
    private static InboxMessageManager gInstance = null;
    private long mLastMessageId = 0;
    private int mUnreadCount = 0;

    private InboxMessageManager() {
    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized InboxMessageManager getInst() {
        if (gInstance == null) {
            gInstance = new InboxMessageManager();
        }
        return gInstance;
    }

    public void loadCachedData() {
        // do nothing
    }

    /**
     * Registers for EventBus so onLogout is delivered. Calling it twice registers the same
     * subscriber twice, which EventBus rejects.
     */
    public void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * Resets only the paging cursor. The unread count is reset separately in onLogout.
     */
    private void clear() {
        mLastMessageId = 0;
    }

    /**
     * Linear search that returns the first match, or null when no bean has this id.
     */
    private UserBean getUserBeanById(int userId, List<UserBean> beans) {
        for (UserBean bean : beans) {
            if (userId == bean.getId()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Runs only when the session table has rows but the original-format query returns none. It
     * then reads the copy-format rows, deletes all sessions, and re-adds only those whose user can
     * be fetched.
     */
    public void checkRefreshSessions() {
        final PrivateMsgDBOperation.DBOperationCallback<List<PrivateMsgSessionCopyBean>> callback =
                new PrivateMsgDBOperation.DBOperationCallback<List<PrivateMsgSessionCopyBean>>() {
                    @Override
                    public List<PrivateMsgSessionCopyBean> doOperation() {

                        int sessionCount = (int) PrivateMsgDBOperation.getsInstance().getSessionCount();
                        List<PrivateMsgSessionBean> oldSessions = PrivateMsgDBOperation.getsInstance().queryAllSessionsOrigin();
                        MoLog.d("UPLOAD_LOG_TAG", "reNewSession00221  " + oldSessions.size() + " " + sessionCount);
                        if (sessionCount > 0 && oldSessions.size() == 0) {
                            List<PrivateMsgSessionCopyBean> sessions = PrivateMsgDBOperation.getsInstance().queryAllSessions();
                            MoLog.d("UPLOAD_LOG_TAG", "reNewSession001  " + sessions.size());
                            // The rows are deleted before the user lookup runs. If that request
                            // fails or finds no user, those sessions are not re-added.
                            PrivateMsgDBOperation.getsInstance().deleteAllSession();
                            return sessions;
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onResult(final List<PrivateMsgSessionCopyBean> sessions) {
                        if (sessions == null || sessions.size() == 0) {
                            return;
                        }
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (PrivateMsgSessionCopyBean session: sessions) {
                            ids.add(session.getSessionId().intValue());
                        }

                        // The rebuild happens in doOnNext. The observer callbacks are empty, so a
                        // request failure is silently ignored.
                        InboxMessageManager.this.getUsers(ids)
                                .doOnNext(new Consumer<List<UserBean>>() {
                                    @Override
                                    public void accept(List<UserBean> userBeans) throws Exception {
                                        List<PrivateMsgSessionBean> targets = new ArrayList<>();
                                        for (PrivateMsgSessionCopyBean session : sessions) {
                                            UserBean user = getUserBeanById(session.getSessionId().intValue(), userBeans);
                                            if (user != null) {
                                                PrivateMsgSessionBean bean  = PrivateMsgSessionBean.initFromCopy(session);
                                                bean.setUser(user);
                                                targets.add(bean);
                                                MoLog.d("UPLOAD_LOG_TAG", "reNewSession003  " + bean.toString());
                                            }
                                        }
                                        PrivateMsgDBOperation.getsInstance().addSessions(targets);
                                    }
                                })
                                .subscribe(new BaseHttpObserver<List<UserBean>>() {
                                    @Override
                                    public void onNext(@NonNull List<UserBean> userBeans) {

                                    }
                                    @Override
                                    public void onFailure(int what) {

                                    }
                                });

                    }
                };
        PrivateMsgDBOperation.doDBOperation(callback);


    }


    @Override
    public void handlerTask(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            // Clear-all request, posted from clearUnreadCount.
            case 22344: {
                mUnreadCount = 0;
                EventBus.getDefault().post(new EBHome.NewRequestNum(mUnreadCount));
                break;
            }
            // Decrement request. There is no lower bound, so the count can go negative.
            case 22343: {
                mUnreadCount--;
                EventBus.getDefault().post(new EBHome.NewRequestNum(mUnreadCount));
                break;
            }
            // Sets an absolute count. obj must be an Integer, or the unboxing cast throws.
            case 22342: {
                mUnreadCount = (int) obj;
                EventBus.getDefault().post(new EBHome.NewRequestNum(mUnreadCount));
                break;
            }
            // Replaces the local inbox cache with a full first page. The id of element 0 is saved
            // as the last sequence id, so the server's ordering decides which message that is.
            case 22341: {
                List<MoInboxMessage> list = (List) obj;
                DBTableInboxMessage.getIns().emptifyInboxMsg();
                DBTableInboxMessage.getIns().addInboxMsg((ArrayList<MoInboxMessage>) list);
                // An empty list still empties the table but leaves the stored sequence id
                // unchanged.
                if (list.size() > 0) {
                    long seqId = list.get(0).getMsgId();
                    SharedPreferencesFactory.setInboxLastSequenceID(CoreApp.getInst(), seqId);
                }
                break;
            }
        }
    }

    /**
     * Marks the message read locally on a background task and on the server in parallel. The two
     * updates are not coordinated, so one can succeed while the other fails.
     */
    public void handlerOnSetInboxMsgRead(long msgId) {
        KTask doLocalTask = new KTask((inokeCount, what, arg1, obj) -> {
            long id = (Long) obj;
            DBTableInboxMessage.getIns().setInboxMsgToRead(id);
        }, 0);
        doLocalTask.PostToBG(msgId);
        RetrofitManager.getApiService().inboxMarkRead(BodyInboxMarkread.newBuilder().msgId(msgId).uid(Configs.GetUserId()).build()).subscribe(new BaseHttpObserver());
    }

    /**
     * The local row is deleted before the server call is answered and is not restored if the call
     * fails.
     */
    public void handlerOnDeleteInboxMsgAsync(MoInboxMessage msg) {
        KTask doLocalTask = new KTask((inokeCount, what, arg1, obj) -> {
            MoInboxMessage msg1 = (MoInboxMessage) obj;
            DBTableInboxMessage.getIns().deleteInboxMsg(msg1.getMsgId());
            List<Long> ids = new ArrayList<Long>();
            ids.add(msg1.getMsgId());
        }, 0);
        doLocalTask.PostToBG(msg);
        List<Long> ids = new ArrayList<Long>();
        ids.add(msg.getMsgId());
        RetrofitManager.getApiService().inboxDelete(BodyInboxDelete.newBuilder().uid(Configs.GetUserId()).msgIds(ids).build()).subscribe(new BaseHttpObserver<ResponseBody>() {
        });
    }

    // clear all inbox messages
    public void handlerOnClearAllInboxMessagesAsync() {
        // The local table is emptied only after the server confirms, on the io scheduler.
        RetrofitManager.getApiService().inboxClear(BodyInboxClear.newBuilder().uid(Configs.GetUserId()).build()).observeOn(Schedulers.io()).doOnNext(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws Exception {
                DBTableInboxMessage.getIns().emptifyInboxMsg();
            }
        }).subscribe(new BaseHttpObserver());

    }

    /**
     * Pages from mLastMessageId, or from 0 when isNeedCleanOldData is set. isLoadDataFromCache is
     * not read.
     */
    public void doTaskInboxGetMsgAsync(boolean isNeedCleanOldData, BaseTask taskSuccess, BaseTask taskFail , boolean isLoadDataFromCache) {
        long fromSequenceID;

        if (isNeedCleanOldData) {
            fromSequenceID = 0;
        } else {
            fromSequenceID = mLastMessageId;
        }
        RetrofitManager.getApiService().inboxMessageList(Configs.GetUserId(), fromSequenceID).subscribe(new BaseHttpObserver<InboxMessageListBean>() {
            @Override
            public void onNext(InboxMessageListBean b) {
                List<InboxMessageBean> msgs = b.getMsgs();
                ArrayList<MoInboxMessage> list = new ArrayList<>();
                if (msgs != null && msgs.size() > 0) {
                    for (InboxMessageBean nt : msgs) {
                        list.add(new MoInboxMessage(nt));
                    }
                    // The cursor advances to the msg_id of the last element. For example, a page
                    // with ids 50, 49, 48 makes the next request start from 48.
                    long newcurseq = msgs.get(msgs.size() - 1).getMsg_id();
                    setLastMessageId(newcurseq);
                    // Only a fresh load replaces the local cache. Later pages are returned without
                    // being stored.
                    if (isNeedCleanOldData) {
                        KTask t = new KTask(InboxMessageManager.this, 22341);
                        t.PostToBG(list);
                    }
                }
                // An empty page, or a null msgs list, is reported as "no more data". ret holds
                // {list, Boolean}.
                boolean noMoreData = (list.size() == 0);
                Object[] ret = new Object[2];
                ret[0] = list;
                ret[1] = noMoreData;
                taskSuccess.PostToUI(ret);
            }

            @Override
            public void onFailure(int e) {
                taskFail.PostToUI(null);
            }
        });
    }

    public void clearUnreadCount() {
        // The weak task posts 22344 on the UI thread so mUnreadCount changes there.
        KWeakTask task = new KWeakTask(this, 22344);
        task.PostToUI(null);
    }

    /**
     * On a database error the task receives null instead of a list.
     */
    public void getLocalInboxMsgAsync(BaseTask task, boolean isUIThread) {
        ArrayList<MoInboxMessage> list = null;
        try {
            list = DBTableInboxMessage.getIns().loadInboxMsgFromDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isUIThread) {
            task.PostToUI(list);
        } else {
            task.PostToBG(list);
        }
    }

    public void setUnreadCount(int unreadCount) {
        this.mUnreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    private void setLastMessageId(long id) {
        this.mLastMessageId = id;
    }

    //// event bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EBUser.Logout userEvent) {
        // Order matters: the count is zeroed before the event is posted, so listeners see 0.
        setUnreadCount(0);
        clear();
        EventBus.getDefault().post(new EBHome.NewRequestNum(mUnreadCount));
    }

    public Observable<List<UserBean>> getUsers(ArrayList<Integer> ids) {
        BodyGetUsers body = new BodyGetUsers.Builder().uid(Configs.GetUserId()).userIds(ids).build();
        return RetrofitManager.getApiService().getUserBeanss(body);
    }

}
