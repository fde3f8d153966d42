/*
 * fetchMsgTips asks the server for the red dot state, and postMessageCount then sums the unread
 * counts of the local sessions before posting one event that combines both sources. After
 * registerMsgListener, every private session change runs fetchMsgTips again, so each change costs
 * one server request. The single instance is created lazily and kept in a static field, and
 * nothing in this class unregisters the session callback.
 */
package fentario.mchatcore.ui.main.v2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.privatemessage.HomePageRedDotBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.ui.activity.privatemessage.db.OnPrivateSessionChanged;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Works out the messages tab red dot and the inbox tips: the server's inbox red dot state and
 * notification count, plus the unread private messages stored locally, posted as
 * EBHome.NewMessageCount for the home screen and the live rooms.
 */
public class MessageRedDotAndTipsManager {
    private static final String TAG = "MessageRedDotAndTipsManager";
    private static MessageRedDotAndTipsManager sInstance;
    /**
     * Read and written only inside the synchronized registerMsgListener, so two callers cannot
     * register the callback twice.
     */
    private boolean msgListenerRegistered;

    /**
     * A changed private message session means new or read messages, so the tips are fetched again.
     */
    private final OnPrivateSessionChanged onSessionChanged = new OnPrivateSessionChanged() {
        @Override
        public void onSessionChanged() {
            fetchMsgTips();
        }
    };

    private MessageRedDotAndTipsManager() {
    }

    /**
     * Synchronized on the class so threads racing on the first call still share one instance.
     */
    public static synchronized MessageRedDotAndTipsManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessageRedDotAndTipsManager();
        }
        return sInstance;
    }

    /**
     * Registers once for private message session changes; later calls do nothing.
     */
    public synchronized void registerMsgListener() {
        if (!msgListenerRegistered) {
            PrivateMsgDBOperation.getsInstance().registerSessionCallback(onSessionChanged);
            msgListenerRegistered = true;
        }
    }

    /**
     * Each call sends its own request and, on success, posts its own event. On failure onNext is
     * not called and nothing is posted.
     */
    public void fetchMsgTips() {
        RetrofitManager.getApiService().checkShowRedDot().subscribe(new BaseHttpObserver<HomePageRedDotBean>() {
            @Override
            public void onNext(@NonNull HomePageRedDotBean redDotBean) {
                super.onNext(redDotBean);
                postMessageCount(redDotBean);
            }
        });
    }

    /**
     * Counts the unread messages of all active sessions on the database thread, then posts the
     * event on the main thread.
     */
    private void postMessageCount(HomePageRedDotBean redDotBean) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Integer>() {
            @Override
            public Integer doOperation() {
                // Sessions from querySessions(true) and querySessions(false) are summed together;
                // for example, counts 2, 0 and 3 give 5.
                List<PrivateMsgSessionBean> sessions = new ArrayList<>();
                sessions.addAll(PrivateMsgDBOperation.getsInstance().querySessions(true));
                sessions.addAll(PrivateMsgDBOperation.getsInstance().querySessions(false));
                int unread = 0;
                for (PrivateMsgSessionBean session : sessions) {
                    unread += session.getCount();
                }
                return unread;
            }

            @Override
            public void onResult(Integer msgCount) {
                // The dot shows if the server asks for it or anything is unread locally:
                // showRedDot false with msgCount 2 still gives true. The notification count comes
                // only from the server.
                EBHome.NewMessageCount event = new EBHome.NewMessageCount(
                        redDotBean.showRedDot() || msgCount > 0, redDotBean.getNotificationCount(), msgCount);
                MoLog.d(TAG, "fetchMsgTips " + event);
                EventBus.getDefault().post(event);
            }
        });
    }
}
