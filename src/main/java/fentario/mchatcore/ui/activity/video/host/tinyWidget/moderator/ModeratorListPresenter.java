/*
 * Loads the host's moderators into a paged RecyclerView list and handles the add and remove
 * actions raised from its rows. start reloads from page 1 and loadMore fetches the next page, and
 * both share the isRequesting guard and the page counter. Add and remove requests go through
 * HostModeratorManager so that its id cache stays in step. The constructor registers with EventBus
 * and wires the adapter, layout manager and scroll listener into the view, so clear has to be
 * called when the view is torn down. All requests are bound to the fragment lifecycle and stop at
 * DESTROY_VIEW.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.ModeratorsResponseBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeratorListPresenter implements ModeratorListContract$Presenter {
    Activity activity;
    ModeratorListUsersAdapter moderatorListUsersAdapter;
    ModeratorListContract$View view;
    String title;
    LinearLayoutManager linearLayoutManager;
    /**
     * Next page to fetch: start resets it to 1, and each successful response advances it by one.
     */
    int page = 1;
    /**
     * Gates the scroll-triggered loadMore; both list responses set it back to false.
     */
    boolean hasNext = false;
    /**
     * Set while a list request is in flight, so overlapping start or loadMore calls return at
     * once; cleared in both the success and the failure callbacks.
     */
    boolean isRequesting = false;
    private Observable<FragmentEvent> lifecycle;
    String sessionID;

    public ModeratorListPresenter(ModeratorListContract$View view, Activity activity, Observable<FragmentEvent> lifecycle, String sessionID, String title) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        this.sessionID = sessionID;
        this.title = title;

        // Paired with clear, which the fragment calls in onDestroyView.
        EventBus.getDefault().register(this);
        moderatorListUsersAdapter = new ModeratorListUsersAdapter(activity);
        moderatorListUsersAdapter.setOnClickedListener(new ModeratorListUsersAdapter.OnClickedListener() {
            @Override
            public void onClickedRemoveModerator(UserBean userBean) {
                cancelModeratorUser(userBean);
            }

            @Override
            public void onClickedSetModerator(UserBean userBean) {
                setModeratorUser(userBean);
            }

            @Override
            public void onClickItem(UserBean userBean) {
            }


        });

        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(linearLayoutManager);
        view.setAdapter(moderatorListUsersAdapter);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch threshold: with 20 items, reaching position 14 (20 - 6) calls loadMore,
                // but only when hasNext is set.
                if (linearLayoutManager.findLastVisibleItemPosition() >= moderatorListUsersAdapter.getItemCount() - 6) {
                    if (hasNext) {
                        loadMore();
                    }
                }
            }
        });
    }

    /**
     * These lifecycle callbacks are empty; loading is driven only through start and loadMore.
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
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void start() {
        // A reload requested while any list request is running is dropped, not queued.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        page = 1;
        // Results are moved to the main thread before they touch the adapter, and the subscription
        // ends at DESTROY_VIEW.
        ModeratorManager.getInstance().getModerratorList(page).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ModeratorsResponseBean>() {
            @Override
            public void onNext(@NonNull ModeratorsResponseBean object) {
                super.onNext(object);
                isRequesting = false;
                if (view != null) {
                    view.endRefresh();
                }
                // After the first page, page becomes 2, ready for loadMore.
                page++;
                hasNext = false;
                moderatorListUsersAdapter.setHasMore(false);
                if (object != null) {
                    List<UserBean> moderators = object.getModerators();
                    if (moderators != null) {
                        // start passes false here, while loadMore passes true for the same adapter
                        // call.
                        moderatorListUsersAdapter.add(moderators, false);
                    } else {
                        // A null list empties the adapter so that stale rows from an earlier load
                        // go away.
                        moderatorListUsersAdapter.clear();
                        moderatorListUsersAdapter.notifyDataSetChanged();
                    }
                    // A count of exactly 1 is what this code treats as having no moderators, so
                    // the empty state shows in that case.
                    if (moderatorListUsersAdapter.getItemCount() == 1) {
                        view.showEmptyView();
                    } else {
                        view.showContent();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                isRequesting = false;
                if (view != null) {
                    view.endRefresh();
                    // A failure leaves the adapter's rows untouched and switches to the retry
                    // overlay.
                    view.showNetworkError();
                }
            }
        });
    }

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    private void cancelModeratorUser(UserBean userInfo) {
        // Logs the removal with the row's uid before the request is sent, so it is recorded even
        // when the request fails.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14464).putParam("uid", userInfo.getId()).putParam("index", 0));

        // Going through HostModeratorManager drops the id from its cache once the server responds.
        HostModeratorManager.getInst().removeModerator(userInfo.getId()).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody object) {
                super.onNext(object);
                // Removes only the local row instead of reloading the whole list.
                moderatorListUsersAdapter.removeByUserId(userInfo.getId());
                moderatorListUsersAdapter.notifyDataSetChanged();
                if (moderatorListUsersAdapter.getItemCount() == 1) {
                    view.showEmptyView();
                } else {
                    view.showContent();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                // Redraws so the rows reflect the unchanged data, then re-evaluates the empty
                // state.
                moderatorListUsersAdapter.notifyDataSetChanged();
                if (moderatorListUsersAdapter.getItemCount() == 1) {
                    view.showEmptyView();
                } else {
                    view.showContent();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeratorStateChangeFromViewerDialog(EBUser.ModeratorStateChangeFromViewerDialog event) {
        // Full reload from page 1; this presenter's own successful add also lands here, because
        // setModeratorUser posts this event.
        start();
    }

    private void setModeratorUser(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // Nothing is sent until the positive button is pressed; for users with
        // isOpenIcognitoPrivilege the prompt shows the privilege label instead of the name.
        CommonDialogManager.showAlert(activity, Util.getText(R.string.block_s, Util.getText(R.string.block_s_note, userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay())), Util.getText(R.string.block_user_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14463).putParam("uid", userBean.getId()).putParam("index", 1));

                HostModeratorManager.getInst().addModerator(userBean.getId()).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW)).subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody object) {
                        super.onNext(object);
                        CoreApp.showNote(Util.getText(R.string.block_s_note, Util.getText(R.string.block_s_note, userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay())));
                        // Only redraws here; the new moderator's row state comes from the reload
                        // that the posted event triggers.
                        moderatorListUsersAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new EBUser.ModeratorStateChangeFromViewerDialog());

                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // Error code 1024 gets the set_moderator_max_error text; any other code
                        // shows the server's message.
                        if (errorBean.getCode() == 1024) {
                            CoreApp.showNote(Util.getText(R.string.set_moderator_max_error));
                        } else {
                            CoreApp.showNote(errorBean.getMsg());
                        }
                        return super.onBadRequest(errorBean);
                    }
                });
            }
        }, (dialog, which) -> {
            // Cancelling redraws the rows so that they reflect the adapter's unchanged data.
            if (moderatorListUsersAdapter != null) {
                moderatorListUsersAdapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        }, Util.getText(R.string.block), Util.getText(R.string.cancel));
    }

    public void loadMore() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Continues from the current page without resetting it, and leaves the refresh spinner
        // alone.
        ModeratorManager.getInstance().getModerratorList(page).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ModeratorsResponseBean>() {
            @Override
            public void onNext(@NonNull ModeratorsResponseBean object) {
                super.onNext(object);
                isRequesting = false;
                page++;
                hasNext = false;
                moderatorListUsersAdapter.setHasMore(false);
                List<UserBean> moderators = object.getModerators();
                if (moderators != null) {
                    // Unlike start, this does not recompute the empty or content state after
                    // adding.
                    moderatorListUsersAdapter.add(moderators, true);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                isRequesting = false;
                // A failed next page also switches the screen to the retry overlay.
                view.showNetworkError();
            }
        });
    }
}
