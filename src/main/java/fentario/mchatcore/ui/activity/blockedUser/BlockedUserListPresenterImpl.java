/*
 * Runs the screen that lists blocked users page by page and lets each row be unblocked or blocked
 * again. The constructor gives the view its layout manager, adapter and a scroll listener. start()
 * fetches page 1, and loadMore() appends the page held in currentIndex whenever scrolling nears
 * the end. isRequesting keeps two list requests from overlapping, and hasNext, taken from each
 * response, stops further scroll-driven loads. The row buttons call PublicBroadcastBlockManager
 * and redraw the adapter when the call finishes; blocking asks for confirmation first.
 */
package fentario.mchatcore.ui.activity.blockedUser;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.list.ListManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class BlockedUserListPresenterImpl implements BlockedUserListContract.Presenter {

    private final String TAG = BlockedUserListPresenterImpl.class.getSimpleName();

    BlockedUserListContract.View view;
    Activity activity;
    Observable<ActivityEvent> lifecycle;
    LinearLayoutManager linearLayoutManager;
    BlockedUserAdapter blockedUserAdapter;

    /**
     * Next page number to request. It starts at 1 and rises only when a page succeeds, so after
     * start() gets page 1 it is 2 and loadMore() asks for page 2.
     */
    int currentIndex = 1;
    /**
     * True while a list request is in flight. start() and loadMore() both return early while it is
     * set, and both onNext and onFailure clear it.
     */
    boolean isRequesting = false;
    /**
     * Copied from the server's has_next flag on each page; the scroll listener calls loadMore()
     * only while it is true.
     */
    boolean hasNext = true;

    public BlockedUserListPresenterImpl(BlockedUserListContract.View view, Activity activity, Observable<ActivityEvent> lifecycle) {
        this.view = view;
        this.activity = activity;
        this.lifecycle = lifecycle;
        // The listener field is declared further down, but instance field initializers run before
        // the constructor body, so it is already non-null here.
        blockedUserAdapter = new BlockedUserAdapter(this.activity,iBlockedUserAdapterListener);
        linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(linearLayoutManager);
        view.setAdapter(blockedUserAdapter);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last visible item is within 6 of the end
                if (linearLayoutManager.findLastVisibleItemPosition() >= blockedUserAdapter.getItemCount() - 6 && hasNext) {
                    // With 20 items, any last visible position from 14 upward triggers a load;
                    // repeated onScrolled calls during that load hit the isRequesting guard in
                    // loadMore().
                    loadMore();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void start() {
        view.setNestScroll(false);
        currentIndex = 1;
        if (isRequesting) {
            return;
        }
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkError();
            return;
        }
        currentIndex = 1;
        // Only a fresh load shows the full loading state; loadMore() leaves the current content on
        // screen.
        view.showLoading();
        isRequesting = true;
        // bindUntilEvent drops the subscription at DESTROY so callbacks never reach a destroyed
        // activity, and observeOn moves them to the main thread because they touch views.
        ListManager.getInstance().getBlockedUsersList(currentIndex)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GetBlockedUserBean>() {
                    @Override
                    public void onNext(@NonNull GetBlockedUserBean getBlockedUserBean) {
                        super.onNext(getBlockedUserBean);
                        isRequesting = false;
                        currentIndex++;
                        hasNext = getBlockedUserBean.getHas_next();
                        blockedUserAdapter.setHasMore(false);
                        List<BlockedUserBean> list = getBlockedUserBean.getBlocked_users();
                        // A first page that is null or empty shows the empty view instead of the
                        // list.
                        if (list == null || list.size() == 0) {
                            view.showEmptyView();
                        } else {
                            // The second argument is true here and false in loadMore(), which
                            // marks this call as the first page.
                            blockedUserAdapter.addData(list, true);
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

    public void loadMore() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        ListManager.getInstance().getBlockedUsersList(currentIndex)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GetBlockedUserBean>() {
                    @Override
                    public void onNext(@NonNull GetBlockedUserBean getBlockedUserBean) {
                        super.onNext(getBlockedUserBean);
                        isRequesting = false;
                        currentIndex++;
                        hasNext = getBlockedUserBean.getHas_next();
                        blockedUserAdapter.setHasMore(false);
                        List<BlockedUserBean> list = getBlockedUserBean.getBlocked_users();
                        // Appends the page to the rows already shown.
                        blockedUserAdapter.addData(list, false);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        isRequesting = false;
                        // currentIndex is not advanced on failure, so the next qualifying scroll
                        // asks for the same page again.
                        view.showNetworkError();
                    }
                });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Handles the row buttons; both handlers ignore a row whose bean or user is null.
     */
    private BlockedUserAdapter.IBlockedUserAdapterListener iBlockedUserAdapterListener = new BlockedUserAdapter.IBlockedUserAdapterListener() {

        @Override
        public void onClickUnBlock(final BlockedUserBean blockedUserBean) {
            if (blockedUserBean == null || blockedUserBean.getUser()== null) {
                return;
            }
            PublicBroadcastBlockManager.getInst().unBlockUser(blockedUserBean.getUser().getId())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            super.onNext(responseBody);
                            // The presenter does not remove the row here; it only asks the adapter
                            // to rebind its rows.
                            CoreApp.showNote(Util.getText(R.string.s_is_unblocked, blockedUserBean.getUser().getNameToDisplay()));
                            blockedUserAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            // Rows are rebound on failure as well, before the generic failure note
                            // appears.
                            blockedUserAdapter.notifyDataSetChanged();
                            CoreApp.showNote(Util.getText(R.string.failed_hint));
                        }
                    });
        }

        @Override
        public void onClickBlock(BlockedUserBean blockedUserBean) {
            if(blockedUserBean == null || blockedUserBean.getUser() == null){
                return;
            }
            // Blocking goes through the confirmation dialog in blockUser rather than calling the
            // server at once.
            blockUser(blockedUserBean.getUser());
        }
    };

    private void blockUser(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // The title uses the privilege label instead of the display name when
        // isOpenIcognitoPrivilege() is true; the same choice is made for the success note. The
        // block request is sent only from the positive button.
        CommonDialogManager.showAlert(activity,
                Util.getText(R.string.block_s, userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay()),
                Util.getText(R.string.block_user_tips),
                (dialog, which) -> PublicBroadcastBlockManager.getInst()
                        .blockUser(userBean.getId())
                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public boolean onBadRequest(ErrorBean errorBean) {
                                if (errorBean != null) {
                                    // Shows the message from the error body when there is one; a
                                    // null body shows nothing.
                                    CoreApp.showNote(errorBean.getMsg());
                                }
                                return true;
                            }

                            @Override
                            public void onNext(@NonNull ResponseBody body) {
                                super.onNext(body);
                                CoreApp.showNote(Util.getText(R.string.block_s_note, userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay()));
                                blockedUserAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                                CoreApp.showNote(Util.getText(R.string.failed_hint));
                            }
                        }),
                (dialog, which) -> {
                    // Cancelling rebinds the rows before closing the dialog.
                    if (blockedUserAdapter != null) {
                        blockedUserAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                },
                Util.getText(R.string.block),
                Util.getText(R.string.cancel));
    }

}
