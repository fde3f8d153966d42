/*
 * Drives the host's paged list of viewers for one session. The constructor builds the adapter and
 * a vertical layout manager, hands both to the view, and wires each row action to a dialog or a
 * network call: profile, set moderator, block or unblock. start() fetches page 1, and the scroll
 * listener calls loadMore() for later pages; the shared page, end and loading fields coordinate
 * the two. Successful block, unblock and moderator requests redraw the adapter and post an
 * EventBus event. The presenter registers with EventBus on construction and leaves only in
 * clear(), so clear() must be called when the screen goes away.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.list.ListManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GetOnlineViewerInfoListBean;
import fentario.mchatcore.net.retrofit.entities.OnlineViewerBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.HostModeratorManager;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewerPresenter implements ViewerFragmentContract.Presenter {
    HostViewerAdapter hostViewerAdapter;
    ViewerFragmentContract.View view;
    Activity activity;
    Observable<ActivityEvent> lifecycle;
    /**
     * Next page number to request. It starts at 1, start() resets it, and each successful response
     * increments it. For example, start() asks for page 1 and leaves 2, so the first loadMore()
     * then requests page 2.
     */
    int page = 1;
    String sessionID;
    String title;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set from the server's has_next flag after each successful response. Once true, scrolling no
     * longer calls loadMore().
     */
    boolean end = false;
    /**
     * Only loadMore() sets this flag, so it blocks overlapping next-page requests but does not
     * block start().
     */
    boolean loading = false;

    /**
     * EventBus registration happens here. From construction until clear(), this object therefore
     * receives BlockedUserCountChange events.
     */
    public ViewerPresenter(ViewerFragmentContract.View view, Activity activity, Observable<ActivityEvent> lifecycle,
                           final String sessionId, final String title) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        sessionID = sessionId;
        this.title = title;
        EventBus.getDefault().register(this);

        hostViewerAdapter = new HostViewerAdapter(activity);
        hostViewerAdapter.setOnClickedListener(new HostViewerAdapter.OnClickedListener() {
            @Override
            public void onClickItem(UserBean bean) {
                // The report model carries the viewer_list location, session id and title, so any
                // report filed from the profile dialog keeps that context.
                ReportModel model = new ReportModel();
                model.setLocation(AbuseReportDialog.Location.viewer_list.value);
                model.setSessionId(sessionId);
                model.setTitle(title);
                ProfileDialog.show(activity, bean.getId(), model, 102, bean.isGuest());
            }

            @Override
            public void onClickedSetModerator(final UserBean bean) {
                // Event 14463 is logged as soon as the row action is tapped, before the
                // confirmation dialog. A cancelled attempt is therefore still recorded.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14463)
                        .putParam("uid", bean.getId())
                        .putParam("index", 1)

                );
                // A user with the incognito privilege open is shown by the privilege label rather
                // than by name, both here and in the block dialogs below.
                final String title = String.format(Util.getText(R.string.set_as_moderator_title), bean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : bean.getNameToDisplay());
                CommonDialogManager.showAlert(activity, title
                        , Util.getText(R.string.set_as_moderator_hint)
                        , (dialog, which) -> {
                            // The request is sent only from the positive button. On success the
                            // rows are redrawn and ModeratorStateChangeFromViewerDialog is posted
                            // so other screens can update.
                            HostModeratorManager.getInst().addModerator(bean.getId()).subscribe(new BaseHttpObserver<ResponseBody>() {
                                @Override
                                public void onNext(@NonNull ResponseBody body) {
                                    super.onNext(body);
                                    hostViewerAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new EBUser.ModeratorStateChangeFromViewerDialog());
                                }

                                @Override
                                public boolean onBadRequest(final ErrorBean bean) {
                                    // Error code 1024 gets its own localized message; any other
                                    // code shows the server's text. Both branches then defer to
                                    // the base handler.
                                    if (bean.getCode() == 1024) {
                                        CoreApp.showNote(Util.getText(R.string.set_moderator_max_error));
                                    } else {
                                        CoreApp.showNote(bean.getMsg());
                                    }

                                    return super.onBadRequest(bean);
                                }
                            });
                        }, (dialog, which) -> {
                }
                        , Util.getText(R.string.yes), Util.getText(R.string.cancel));
            }

            // This override has an empty body, so this row action has no effect.
            @Override
            public void onClickedRemoveModerator(final UserBean bean) {
            }

            @Override
            public void onClickedBlock(final UserBean bean) {
                ViewerPresenter.this.blockUser(bean);
            }

            @Override
            public void onClickedUnblock(final UserBean bean) {
               // Unlike blocking, unblocking sends its request at once, with no confirmation
               // dialog.
               ViewerPresenter.this.unblockUser(bean.getId(),bean.getNameToDisplay());
            }
        });
        // The layout manager is kept in a field because the scroll listener below reads its last
        // visible position.
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(linearLayoutManager);
        view.setAdapter(hostViewerAdapter);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the list is within five items of its end
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Paging starts when the last visible row is within five of the adapter's item
                // count. With 20 items, reaching position 15 calls loadMore. While a request is
                // in flight, further scroll events do not start another request.
                if (lastVisibleItem >= hostViewerAdapter.getItemCount() - 5) {
                    if (!end && !loading) {
                        loadMore();
                    }
                }
            }
        });
    }

    /**
     * The lifecycle callbacks do no work. Loading begins through start(), and teardown happens in
     * clear().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {
        // The page is reset so a refresh always asks for page 1. The loading flag is not touched,
        // so a loadMore() already in flight can still finish afterward.
        page = 1;
        ListManager.getInstance().getViewerList(sessionID, Configs.GetUserId(), page).subscribe(new BaseHttpObserver<GetOnlineViewerInfoListBean>() {
            @Override
            public void onNext(@NonNull GetOnlineViewerInfoListBean object) {
                super.onNext(object);

                // The view is null-checked before endRefresh, but showEmptyView and showContent
                // below are called without that check.
                if (view != null) {
                    view.endRefresh();
                }
                // The page advances before the body is checked, so even a null body moves the next
                // request on to page 2.
                page++;
                if (object != null) {
                    List<OnlineViewerBean> data = object.getViewers();
                    if (data != null) {
                        // The adapter gets false here, where loadMore() passes true for later
                        // pages.
                        hostViewerAdapter.add(data, false);
                    }
                    // The empty state depends on the adapter's total count after adding. A first
                    // page with zero viewers shows the empty view; otherwise the content is shown.
                    if (hostViewerAdapter.getItemCount() == 0) {
                        view.showEmptyView();
                    } else {
                        view.showContent();
                    }
                    end = !object.getHas_next();
                }
            }

            @Override
            public void onFailure(final int error) {
                super.onFailure(error);
                if (view != null) {
                    view.endRefresh();
                    view.showNetworkError();
                }
            }
        });
    }

    private void blockUser(final UserBean userBean) {
        // A null bean returns silently, without opening the dialog.
        if (userBean == null) {
            return;
        }
        String userName = userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay();
        CommonDialogManager.showAlert(activity, Util.getText(R.string.block_s, userName), Util.getText(R.string.block_user_tips)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Event 14320 is logged once on confirmation with no flag, then again
                        // after the response with a flag of 1 for success or 0 for a bad request.
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14320)
                                .putParam("host_id", Configs.GetUserId())
                                .putParam("block_uid", userBean.getId())
                                .putParam("sid", sessionID)

                        );
                        PublicBroadcastBlockManager.getInst().blockUser(userBean.getId()).subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(@NonNull ResponseBody body) {
                                super.onNext(body);
                                try {
                                    // The success body is parsed as an ErrorBean to read its code.
                                    // BLOCK_SUPER_KING maps to type 2, BLOCK_KING to 1, and
                                    // anything else to 0.
                                    ErrorBean error = Json.get().toObject(body.string(), ErrorBean.class);
                                    int type = 0;
                                    if(error.getCode() == ErrorBean.BLOCK_SUPER_KING){
                                        type = 2;
                                    }else if(error.getCode() == ErrorBean.BLOCK_KING){
                                        type = 1;
                                    }
                                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14320)
                                            .putParam("host_id", Configs.GetUserId())
                                            .putParam("block_uid", userBean.getId())
                                            .putParam("sid", sessionID)
                                            .putParam("flag", 1)
                                            .putParam("type", type)

                                    );
                                } catch (Exception e) {

                                }
                                CoreApp.showNote(Util.getText(R.string.block_s_note,
                                        userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay()));
                                hostViewerAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new EBUser.BlockedStateChangeFromViewerDialog());
                            }

                            @Override
                            public boolean onBadRequest(final ErrorBean bean) {
                                // A bad request logs flag 0 with the same code-to-type mapping and
                                // shows the server message. A null bean skips both.
                                if (bean != null) {
                                    try {
                                        int type = 0;
                                        if(bean.getCode() == ErrorBean.BLOCK_SUPER_KING){
                                            type = 2;
                                        }else if(bean.getCode() == ErrorBean.BLOCK_KING){
                                            type = 1;
                                        }
                                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14320)
                                                .putParam("host_id", Configs.GetUserId())
                                                .putParam("block_uid", userBean.getId())
                                                .putParam("sid", sessionID)
                                                .putParam("flag", 0)
                                                .putParam("type", type)

                                        );
                                    } catch (Exception e) {

                                    }
                                    CoreApp.showNote(bean.getMsg());
                                }
                                // Returns true directly without calling the base handler, unlike
                                // the moderator handler, which returns the base result.
                                return true;
                            }

                            @Override
                            public void onFailure(final int error) {
                                super.onFailure(error);
                                // A transport failure shows a generic note; no statistic is logged
                                // for it.
                                CoreApp.showNote(Util.getText(R.string.failed_hint));
                            }
                        });
                    }
                }
                , (dialog1, which) -> {
                    // Cancelling redraws the rows before dismissing the dialog.
                    if (hostViewerAdapter != null) {
                        hostViewerAdapter.notifyDataSetChanged();
                    }
                    dialog1.dismiss();
                }
                , Util.getText(R.string.block), Util.getText(R.string.cancel));
    }

    private void unblockUser(int userID, final String name) {

        // On success this posts the same BlockedStateChangeFromViewerDialog event as blocking
        // does, so listeners handle both with one subscription.
        PublicBroadcastBlockManager.getInst().unBlockUser(userID).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody body) {
                super.onNext(body);
                CoreApp.showNote(Util.getText(R.string.unblock_note));

                hostViewerAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EBUser.BlockedStateChangeFromViewerDialog());
            }

            @Override
            public void onFailure(final int error) {
                super.onFailure(error);
                CoreApp.showNote(Util.getText(R.string.failed_hint));
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, as notifyDataSetChanged needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBlockedUserCountChange(EBUser.BlockedUserCountChange e) {
        if (hostViewerAdapter != null) {
            hostViewerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void clear() {
        // EventBus holds a reference to each registered subscriber. Without this call, the
        // presenter and the activity it holds stay reachable and keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    public void loadMore() {
        // The flag is raised before the request is sent, so scroll events during the request fail
        // the !loading check in the listener.
        loading = true;
        ListManager.getInstance().getViewerList(sessionID, Configs.GetUserId(), page).subscribe(new BaseHttpObserver<GetOnlineViewerInfoListBean>() {
            @Override
            public void onNext(@NonNull GetOnlineViewerInfoListBean object) {
                super.onNext(object);
                // Every outcome clears the flag: success, failure and bad request. If it stayed
                // true, the listener would never load another page.
                loading = false;

                if (view != null) {
                    view.endRefresh();
                }
                // As in start(), the page counter advances even when the body is null.
                page++;
                if (object != null) {
                    List<OnlineViewerBean> data = object.getViewers();
                    if (data != null) {
                        // New viewers are passed with true, where start() passes false.
                        hostViewerAdapter.add(data, true);
                    }
                    end = !object.getHas_next();
                }
            }

            // A failed page leaves page unchanged, so the next scroll near the end retries the
            // same page number.
            @Override
            public void onFailure(final int error) {
                super.onFailure(error);
                loading = false;
                if (view != null) {
                    view.endRefresh();
                }
            }

            @Override
            public boolean onBadRequest(final ErrorBean bean) {
                // A bad request clears loading before the base handler runs, so paging can resume.
                loading = false;
                return super.onBadRequest(bean);
            }
        });
    }
}
