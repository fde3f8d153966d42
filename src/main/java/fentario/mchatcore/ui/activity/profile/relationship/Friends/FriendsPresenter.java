/*
 * Friends list version of BaseRelationPresenter. startLoadContent requests page 1 and loadMore
 * requests later pages, each passing the response and an empty-state text to the inherited
 * onLoadDataSuccess, and failures to onLoadDataFailure. The paging fields, view, context and
 * userId come from the base class. Relation button taps lead to an unfriend dialog, an unfollow
 * dialog or a direct follow request. Every request is bound to the activity's DESTROY event.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Friends;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.RelationListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.profile.relationship.BaseRelationContract;
import fentario.mchatcore.ui.activity.profile.relationship.BaseRelationPresenter;
import fentario.mchatcore.ui.activity.profile.relationship.RelationHelper;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class FriendsPresenter extends BaseRelationPresenter implements BaseRelationContract.Presenter, ScreenLifecycle.Listener {

    public FriendsPresenter(Context context, int userId, BaseRelationContract.View view, ScreenLifecycle.Provider lifecycleProvider, LifecycleProvider<ActivityEvent> provider) {
        super(context, userId, view, lifecycleProvider, provider);
    }

    @Override
    public void loadMore() {
        // Runs only when online, idle, and the last response reported more pages. Setting loadmore
        // first blocks overlapping calls.
        if (NetworkStateManager.isConnected() && loadingState == LOADING_STATE.idle && hasMore) {
            loadingState = LOADING_STATE.loadmore;
            ProfileDataManager.getInstance().getFriendsList(userId, mPage).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<RelationListBean>() {
                @Override
                public void onNext(@NonNull RelationListBean value) {
                    super.onNext(value);
                    onLoadDataSuccess(value, Util.getText(R.string.no_following_tip));
                }

                @Override
                public void onFailure(int errorCode) {
                    super.onFailure(errorCode);
                    onLoadDataFailure();
                }
            });
        }
    }

    @Override
    public void onRelationButtonClick(UserBean bean, boolean isFollowing, boolean isFriend, HomeSuggestMorphTextView btn) {
        // A null bean returns before the base class handling and the click report.
        if(bean == null) {
            return;
        }
        super.onRelationButtonClick(bean, isFollowing, isFriend, btn);
        // Reported with 1, the same trailing value that unFollow passes to diUnFollowClick.
        RelationHelper.diFollowClick(userId, bean, isFollowing, 1);

        // show unfriend dialog
        if (!view.isFromUserProfile() && (isFriend || isFollowing)) {
            // Cancelling this dialog does not call notifyDataChange, unlike the unfollow dialog
            // below.
            CommonDialogParam.Builder builder = new CommonDialogParam.Builder();
            builder.context(context).title(Util.getText(R.string.unfriend))
                    .content(Util.getText(R.string.unfriend_content, bean.getNameToDisplay()))
                    .onOkListener((dialog, which) -> {
                        unFollow(bean);
                    }).onCancelListener((dialog, which) -> {
            }).buttonOk(Util.getText(R.string.unfollow)).build();
            CommonDialogManager.showAlert(builder);
            return;
        }

        // unfollow dialog
        if (isFollowing) {
            // Confirm sends the unfollow, and cancel calls notifyDataChange.
            CommonDialogManager.showAlert(context, null, Util.getText(R.string.unfollow_user_str, bean.getNameToDisplay()), (dialog, which) -> {
                unFollow(bean);
            }, (dialog, which) -> {
                view.notifyDataChange();
            }, Util.getText(R.string.unfollow), Util.getText(R.string.cancel), false, false);
        } else {
            // start follow
            ProfileDataManager.getInstance().follow(context, bean.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody value) {
                    btn.startAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            btn.setBackgroundResource(R.drawable.ic_follow_done);
                            btn.postDelayed(() -> {
                                view.notifyDataChange();
                            }, 200);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode) {
                    view.notifyDataChange();
                }
            });
        }
    }

    /**
     * Success and failure both end in notifyDataChange.
     */
    private void unFollow(UserBean bean) {
        RelationHelper.diUnFollowClick(userId, bean, 1);
        ProfileDataManager.getInstance().unfollow(context, bean.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                view.notifyDataChange();
            }

            @Override
            public void onFailure(int errorCode) {
                view.notifyDataChange();
            }
        });
    }

    /**
     * Unlike loadMore, this makes no connectivity or idle check. It shows loading and resets
     * loadingState and mPage before sending the page 1 request.
     */
    @Override
    public void startLoadContent() {
        view.showLoading();
        loadingState = LOADING_STATE.refresh;
        mPage = 1;
        ProfileDataManager.getInstance().getFriendsList(userId, mPage).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<RelationListBean>() {
            @Override
            public void onNext(@NonNull RelationListBean value) {
                super.onNext(value);
                onLoadDataSuccess(value, Util.getText(R.string.no_friends_tip));
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                onLoadDataFailure();
            }
        });
    }

}
