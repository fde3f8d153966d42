/*
 * Shows one inbox list for a single message type. It wires a vertical RecyclerView to a
 * SimpleMessageAdapter, fetches pages through InboxManager, and switches the view between loading,
 * empty, content and network-error states. start() loads the first page from cursor 0 and replaces
 * the adapter data. Scrolling near the bottom calls loadMore(), which sends the last message id
 * seen as the cursor and appends the results. Both share the isRequesting flag, so only one page
 * request runs at a time. Each request is bound to the activity lifecycle and disposed on DESTROY.
 */
package fentario.mchatcore.ui.activity.inboxList.simpleLayout;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.logic.inbox.InboxManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GetInboxMessageBean;
import fentario.mchatcore.net.retrofit.entities.InboxMessageBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.gamification.model.TaskEnterSource;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.LotteryHelper;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class SimpleLayoutPresenterImpl implements SimpleLayoutContract.Presenter {
    private final String TAG = "SimpleLayoutPresenterImpl";

    Activity activity;
    LoadingDialog loadingDialog;
    /**
     * Activity lifecycle events; every request is composed with bindUntilEvent on this stream so
     * its subscription ends at DESTROY.
     */
    Observable<ActivityEvent> lifecycle;

    SimpleLayoutContract.View view;
    int type = -1;  //这里是需要设置的type
    SimpleMessageAdapter adapter;
    UrlActionHandler urlActionHandler;

    LinearLayoutManager linearLayoutManager;
    /**
     * Set when a page request starts and cleared in both onNext and onFailure; start() and
     * loadMore() return early while it is true.
     */
    boolean isRequesting = false;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the msg_id of the last item
     * received, which loadMore() sends to get the next page.
     */
    long currentLastMsgId = 0;
    /**
     * Set by loadMore() once a page comes back null or empty, which stops further scroll-triggered
     * loads until start() clears it.
     */
    boolean isEnd = false;
    /**
     * Receives adapter callbacks. A click opens the message URL, a long press offers deletion, and
     * an emptied list triggers a reload.
     */
    private SimpleMessageAdapter.ISimpleMessageAdapterListener iSimpleMessageAdapterListener = new SimpleMessageAdapter.ISimpleMessageAdapterListener() {
        @Override
        public void onClickItem(InboxMessageBean inboxMessageBean) {
            if (inboxMessageBean == null) {
                return;
            }
            String urlStr = inboxMessageBean.getOpen_url();
            if (!Util.isNullOrEmpty(urlStr)) {

                // URLs containing this marker go to the view's newbie dialog; every other
                // non-empty URL goes through the UrlActionHandler.
                if (urlStr.contains("showBottomSlidePanel")) {
                    view.showNewbieDialog(urlStr);
                } else {
                    urlActionHandler.handlerUrl(urlStr);
                }

                // The click is logged only when the remote inbox config exists and has an entry
                // for this list's type, whose name is sent as the channel.
                InboxBean inboxBean = FireBaseConfigs.getInstance().getInboxBean();
                if (inboxBean != null) {
                    InboxBean.InboxItem inboxItem = inboxBean.getInboxItemByType(type);
                    if (inboxItem != null) {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14148).putParam("channel", inboxItem.getName()).putParam("url", inboxMessageBean.getOpen_url()).putParam("text", inboxMessageBean.getMessage()));
                    }
                }
            }
        }

        @Override
        public void onItemCountChange(int size) {
            // The adapter calls this with 0 after its last item is deleted, so the list reloads
            // from the first page and shows the empty view if nothing is left.
            start();
        }

        @Override
        public void onLongClickItem(InboxMessageBean inboxMessageBean) {
            if (null == inboxMessageBean) {
                return;
            }
            // Deletion happens only after the user confirms; the cancel button's handler does
            // nothing.
            CommonDialogManager.showAlert(activity, "", Util.getText(R.string.delete_message_str), (DialogInterface.OnClickListener) (dialog, which) -> {
                //删除消息
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14107));
                doRemoveMessage(inboxMessageBean);
            }, (DialogInterface.OnClickListener) (dialog, which) -> {
            }, Util.getText(R.string.delete), Util.getText(R.string.cancel));
        }
    };

    /**
     * Builds the adapter and layout manager and attaches them, along with a scroll listener, to
     * the view. The type chosen here is used by every fetch and clear call.
     */
    public SimpleLayoutPresenterImpl(SimpleLayoutContract.View view, Activity activity, Observable<ActivityEvent> lifecycle, int type) {
        this.view = view;
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.type = type;

        urlActionHandler = new UrlActionHandler(activity, 2);

        adapter = new SimpleMessageAdapter(activity, iSimpleMessageAdapterListener);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(linearLayoutManager);

        view.setAdapter(adapter);

        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page when close to the end of the list
                if (linearLayoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 6) {
                    if (!isEnd) {
                        loadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void start() {
        // The cursor and end flag are reset before the isRequesting check. A call made while a
        // request is in flight still rewinds paging, but sends no request of its own.
        isEnd = false;
        currentLastMsgId = 0;


        view.setNestScroll(false);

        if (isRequesting) {
            return;
        }


        // When offline, no request is sent and isRequesting stays false, so a later start() can
        // retry.
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkError();
            return;
        }

        view.showLoading();
        isRequesting = true;

        // observeOn moves the result to the main thread before the view and adapter are touched.
        InboxManager.getInstance().getInboxMessage(type, currentLastMsgId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GetInboxMessageBean>() {
                    @Override
                    public void onNext(@NonNull GetInboxMessageBean getInboxMessageBean) {
                        super.onNext(getInboxMessageBean);

                        isRequesting = false;
                        if (getInboxMessageBean == null) {
                            return;
                        }

                        List<InboxMessageBean> list = getInboxMessageBean.getMsgs();
                        // A null list leaves the view in whatever state it already shows.
                        if (list == null) {
                            return;
                        }
                        // An empty first page shows the empty view and disables the delete button.
                        // The adapter is not touched, because addData ignores empty lists.
                        if (list.size() == 0) {
                            view.showEmptyView();
                            view.setNestScroll(false);
                            view.setDeleteEnable(false);
                        } else {
                            view.setDeleteEnable(true);
                            // The last item's id becomes the cursor that the first loadMore() call
                            // sends.
                            currentLastMsgId = list.get(list.size() - 1).getMsg_id();

                            // Nested scrolling is turned on only when the first page has more than
                            // 15 messages; 15 or fewer leaves it off.
                            if (list.size() > 15) {
                                view.setNestScroll(true);
                            } else {
                                view.setNestScroll(false);
                            }

                            // The true flag clears any earlier items before adding, so a reload
                            // replaces the list instead of appending.
                            adapter.addData(list, true);
                            view.showContent();

                        }

                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);

                        isRequesting = false;

                        view.setNestScroll(false);

                        view.showNetworkError();
                    }
                });
    }

    @Override
    public void onStart() {

    }

    /**
     * Fetches the page after currentLastMsgId and appends it. Failures only show a toast and leave
     * the current list and content state as they are.
     */
    public void loadMore() {

        MoLog.d(TAG, "load more , currentLastMsgId: " + currentLastMsgId);

        if (isRequesting) {
            return;
        }

        // Unlike start(), being offline here only shows a toast; the list stays as it is.
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
            return;
        }

        isRequesting = true;

        InboxManager.getInstance().getInboxMessage(type, currentLastMsgId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GetInboxMessageBean>() {
                    @Override
                    public void onNext(@NonNull GetInboxMessageBean getInboxMessageBean) {
                        super.onNext(getInboxMessageBean);

                        isRequesting = false;
                        if (getInboxMessageBean == null) {
                            return;
                        }

                        List<InboxMessageBean> list = getInboxMessageBean.getMsgs();
                        // A null or empty page marks the end, so scrolling no longer requests more
                        // pages.
                        if (list == null || list.size() == 0) {
                            isEnd = true;
                        } else {
                            currentLastMsgId = list.get(list.size() - 1).getMsg_id();
                            // The false flag appends, keeping the earlier pages above the new
                            // items.
                            adapter.addData(list, false);


                        }

                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);

                        isRequesting = false;

                        CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                    }
                });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onClickDelete() {
        // Confirming clears every message of this list's type on the server; cancel does nothing.
        CommonDialogManager.showAlert(activity, "", Util.getText(R.string.public_group_clear_all_message), (DialogInterface.OnClickListener) (dialog, which) -> {

            //删除消息
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14107));
            clearAllInboxMessages();
        }, (DialogInterface.OnClickListener) (dialog, which) -> {

        }, Util.getText(R.string.delete), Util.getText(R.string.cancel));
    }

    /**
     * Shows a blocking loading dialog, then asks the server to clear all messages of this type.
     * The view and adapter are emptied only after the server succeeds. A failure dismisses the
     * dialog and shows a toast, and the list stays as it was.
     */
    private void clearAllInboxMessages() {
        loadingDialog = LoadingDialog.show(activity);
        InboxManager.getInstance().clearAllMessage(type)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        //全部清空后，展示空界面
                        if (view != null) {
                            view.showEmptyView();
                            view.setDeleteEnable(false);
                        }
                        if (adapter != null) {
                            adapter.clear();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                    }
                });
    }

    /**
     * Deletes one message on the server by id and msg_type, using a one-element id list. It
     * removes the item from the adapter only on success. If that removes the last item, the
     * adapter's count callback makes start() reload the list.
     */
    private void doRemoveMessage(InboxMessageBean inboxMessageBean) {
        loadingDialog = LoadingDialog.show(activity);
        List<Long> idList = new ArrayList<>();
        idList.add(inboxMessageBean.getMsg_id());
        InboxManager.getInstance().deleteMessage(idList, inboxMessageBean.getMsg_type())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (adapter != null) {
                            adapter.delete(inboxMessageBean.getMsg_id());
                        }
                        super.onNext(responseBody);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                        super.onFailure(errorCode);
                    }
                });
    }

    /**
     * 开启每日转盘
     */
    @Override
    public void openDailyLottery() {
        // Does nothing unless the daily task spin is enabled. The entry source is set before the
        // lottery screen opens.
        if (LotteryHelper.isDailyTaskSpinEnable()) {
            TaskEnterSource.set(4);
            LotteryHelper.openDailyTask(activity, null, null);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }
}
