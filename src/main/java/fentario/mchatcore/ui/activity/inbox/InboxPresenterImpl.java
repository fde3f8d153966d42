/*
 * Fetches the user's notifications from the server a page at a time and feeds them into a
 * SimpleMessageAdapter, which the constructor builds and hands to the view. start() resets the
 * cursor and the end flag, loads the first page and asks for the red dots. When the adapter is
 * attached to its RecyclerView, it adds a scroll listener that calls loadMore for each further
 * page. isRequesting keeps page requests from overlapping, and every request is bound to the
 * fragment lifecycle until DESTROY. Item clicks, long clicks and clearAllUnreadMsg all change
 * server state and then refresh the tips or restart the list.
 */
package fentario.mchatcore.ui.activity.inbox;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.InboxManager.InboxMessageManager;
import fentario.mchatcore.model.inbox.MoInboxMessage;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.InboxMessageBean;
import fentario.mchatcore.net.retrofit.entities.InboxMessageListBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.ClearUnreadMsgBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.HomePageRedDotBean;
import fentario.mchatcore.ui.activity.inboxList.simpleLayout.SimpleMessageAdapter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.main.v2.MessageRedDotAndTipsManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Loads the user's notifications page by page (the last message id is the cursor) into a
 * SimpleMessageAdapter, and asks the server which red dots the inbox shows.
 */
public class InboxPresenterImpl implements InboxContract.Presenter {
    private static final String TAG = "InboxPresenterImpl";

    private final InboxContract.View view;
    private final Activity activity;
    private final Observable<FragmentEvent> lifecycle;
    private final SimpleMessageAdapter adapter;
    private final UrlActionHandler urlActionHandler;
    /**
     * Zero means the next request is for the first page. After each non-empty page, it holds the
     * id of the last message on that page.
     */
    private long lastMsgId = 0;
    /**
     * True while a page request is in flight. Both onNext and onFailure clear it, so a failed
     * request does not block later loads.
     */
    private boolean isRequesting;
    /**
     * Set when the server returns an empty page, which stops loadMore. Only start() clears it
     * again.
     */
    private boolean isEnd;
    /**
     * Cached from the last red dot response and cleared after clearAllUnreadMsg. It is false until
     * either response arrives.
     */
    private boolean hasOfficialOrPersonalMsg;

    private final SimpleMessageAdapter.ISimpleMessageAdapterListener adapterListener = new SimpleMessageAdapter.ISimpleMessageAdapterListener() {
        @Override
        public void onClickItem(InboxMessageBean bean) {
            // The adapter has already shown the row as read; the server and the local cache learn it here.
            InboxMessageManager.getInst().handlerOnSetInboxMsgRead(bean.getMsg_id());
            // The read mark and the tips refresh happen whether or not the message has a link;
            // only opening the link depends on it.
            if (!Util.isNullOrEmpty(bean.getOpen_url())) {
                urlActionHandler.handlerUrl(bean.getOpen_url());
            }
            MessageRedDotAndTipsManager.getInstance().fetchMsgTips();
        }

        @Override
        public void onItemCountChange(int size) {
            // Any change in the adapter's item count reloads from the first page and asks for the
            // red dots again.
            start();
        }

        @Override
        public void onLongClickItem(InboxMessageBean bean) {
            CommonDialogManager.showAlert(activity, "", Util.getText(R.string.delete_message_str),
                    (DialogInterface.OnClickListener) (dialog, which) -> {
                        // The delete is sent through InboxMessageManager and the row is removed
                        // from the adapter at once, without waiting for a result. The cancel
                        // button does nothing.
                        InboxMessageManager.getInst().handlerOnDeleteInboxMsgAsync(new MoInboxMessage(bean));
                        adapter.delete(bean.getMsg_id());
                    },
                    (DialogInterface.OnClickListener) (dialog, which) -> {
                    }, Util.getText(R.string.delete), Util.getText(R.string.cancel));
        }
    };

    public InboxPresenterImpl(InboxContract.View view, Activity activity, Observable<FragmentEvent> lifecycle) {
        this.view = view;
        this.activity = activity;
        this.lifecycle = lifecycle;
        urlActionHandler = new UrlActionHandler(activity, 2);
        adapter = new SimpleMessageAdapter(activity, adapterListener) {
            @Override
            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // The next page is asked for when the list can scroll no further down.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        // A positive dy limits this to downward scrolls, and
                        // canScrollVertically(1) is false once the bottom is reached. Repeated
                        // calls at the bottom are filtered by isEnd and isRequesting.
                        if (dy > 0 && !rv.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        };
        view.setAdapter(adapter);
    }

    @Override
    public void start() {
        // Zero makes the next request a first page, so an empty answer clears the adapter instead
        // of leaving old rows.
        lastMsgId = 0;
        isEnd = false;
        loadPage();
        // The red dot request is not guarded by isRequesting, so it runs even when the page
        // request below is dropped.
        checkRedDot();
    }

    @Override
    public void refreshNotificationList() {
        start();
    }

    private void loadMore() {
        if (!isEnd) {
            loadPage();
        }
    }

    private void loadPage() {
        // A call made during a pending request is dropped, not queued. If start() runs meanwhile,
        // its reset cursor is overwritten when the pending response arrives.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Captured before the request because lastMsgId may change before the callback runs.
        final boolean firstPage = lastMsgId == 0;
        RetrofitManager.getApiService().inboxMessageList(Configs.GetUserId(), lastMsgId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<InboxMessageListBean>() {
                    @Override
                    public void onNext(@NonNull InboxMessageListBean bean) {
                        isRequesting = false;
                        // A null list from the server is treated the same as an empty one.
                        List<InboxMessageBean> msgs = bean.getMsgs() == null ? new ArrayList<>() : bean.getMsgs();
                        if (msgs.isEmpty()) {
                            isEnd = true;
                            // An empty first page clears the adapter; an empty later page keeps
                            // the rows already shown.
                            if (firstPage) {
                                adapter.clear();
                            }
                            return;
                        }
                        // The cursor moves to the last message of this page. For example, if a
                        // page ends with id 5120, the next request is sent with 5120.
                        lastMsgId = msgs.get(msgs.size() - 1).getMsg_id();
                        adapter.addData(msgs, firstPage);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        isRequesting = false;
                        MoLog.e(TAG, "inbox list failed " + errorCode);
                        // A failed first page is only logged. A failed later page also shows a
                        // note asking for a stable network.
                        if (!firstPage) {
                            CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                        }
                    }
                });
    }

    private void checkRedDot() {
        RetrofitManager.getApiService().checkShowRedDot()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HomePageRedDotBean>() {
                    @Override
                    public void onNext(@NonNull HomePageRedDotBean bean) {
                        // Official and personal messages share one flag, which is also the second
                        // argument to showRedDot.
                        hasOfficialOrPersonalMsg = bean.isHas_official() || bean.isHas_personal();
                        view.showRedDot(bean.isHas_notification(), hasOfficialOrPersonalMsg);
                    }
                });
    }

    @Override
    public void clearAllUnreadMsg() {
        RetrofitManager.getApiService().clearAllUnreadMsg()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ClearUnreadMsgBean>() {
                    @Override
                    public void onNext(@NonNull ClearUnreadMsgBean bean) {
                        // These steps run only after the server accepts the clear: the local flag,
                        // the view's dots, the local unread count and the global tips are reset,
                        // then the list reloads.
                        hasOfficialOrPersonalMsg = false;
                        view.showRedDot(false, false);
                        InboxMessageManager.getInst().clearUnreadCount();
                        MessageRedDotAndTipsManager.getInstance().fetchMsgTips();
                        start();
                    }
                });
    }

    @Override
    public boolean hasUnreadMsgInOfficialOrPersonal() {
        return hasOfficialOrPersonalMsg;
    }
}
