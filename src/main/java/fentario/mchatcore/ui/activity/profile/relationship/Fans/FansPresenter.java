/*
 * Drives the followers list for one userId: it fetches pages of fans, keeps them in datas and
 * pushes them to the view. It also removes a fan, follows or unfollows back, and opens a fan's
 * profile. start loads page 1 as a refresh, and loadMore appends the next page. Both pass their
 * results through onLoadDataSuccess or onLoadDataFailure, which read loadingState to choose
 * between refresh and load-more handling. Each request is bound until the activity's DESTROY
 * event, and onDestroy calls clear so a later start reloads from page 1.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.FanListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.profile.relationship.RelationHelper;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class FansPresenter implements FansContract.Presenter, ITaskHandler, ScreenLifecycle.Listener {

  private Context context;
  private int userId;
  private FansContract.View view;
  /**
   * Backing list handed to view.setData. deleteFan removes entries from it by adapter position, so
   * its order must match the list shown.
   */
  private ArrayList<UserBean> datas;
  private LOADING_STATE loadingState = LOADING_STATE.idle;
  private boolean hasMore = false;
  private boolean isStart;
  /**
   * Next page to fetch, counting from 1. It is reset to 1 on start and advanced after each
   * successful page.
   */
  private int mPage=1;
  private LifecycleProvider<ActivityEvent> lifecycleProvider;

  /**
   * Registers itself with lifeProvider and attaches itself to the view, so constructing it is
   * enough to wire both.
   */
  public FansPresenter(Context context, int userId, FansContract.View view, ScreenLifecycle.Provider lifeProvider, LifecycleProvider<ActivityEvent> lp) {
    this.context = context;
    this.userId = userId;
    this.view = view;
    this.lifecycleProvider=lp;
    lifeProvider.registerLifeCycleListener(this);
    datas = new ArrayList<>();
    view.setPresenter(this);
  }

  @Override public void start() {
    // isStart is set before the network check. A call made while offline shows the error, and
    // later calls do nothing until clear resets the flag.
    if (!isStart && view.isViewReady()) {
      isStart = true;
      if(!NetworkStateManager.isConnected()){
        view.showNetworkError();
        return;
      }
      view.showLoading();

      // Marking a refresh makes the result replace datas. A failure then shows the network error
      // instead of ending a load-more.
      loadingState = LOADING_STATE.refresh;
      mPage=1;
      ProfileDataManager.getInstance().getFansList(userId,mPage).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<FanListBean>() {
        @Override
        public void onNext(@NonNull FanListBean list) {
          super.onNext(list);
          onLoadDataSuccess(list);
        }

        @Override
        public void onFailure(int errorCode) {
          super.onFailure(errorCode);
          onLoadDataFailure(errorCode);
        }
      });
    }
  }

  private void onLoadDataFailure(int errorCode) {
    if (loadingState == LOADING_STATE.refresh) {
      view.showNetworkError();
    } else if (loadingState == LOADING_STATE.loadmore) {
      view.endLoadMore();
    }
    loadingState = LOADING_STATE.idle;
  }

  private void onLoadDataSuccess(FanListBean list) {


    if (list == null) {
      return;
    }

    // With total_page 3, page 1 gives hasMore true and mPage becomes 2. After page 3, the check 3
    // > 3 is false, so loadMore stops requesting.
    hasMore=list.getTotal_page() > mPage;
    mPage++;
    List<UserBean> userBeans = list.getContent();
    if (loadingState == LOADING_STATE.refresh) {
      datas.clear();
      datas.addAll(userBeans);
      view.setData(datas,hasMore);
      // The empty view content is set on every refresh, but it is only shown when the first page
      // has no users.
      showEmptyView();
      if (userBeans.size() == 0) {
        view.showEmptyView();
      }
      view.endRefresh();
    } else {
      datas.addAll(userBeans);
      view.setData(datas,hasMore);
      view.endLoadMore();
    }

    // Returning to idle lets loadMore issue the next request.
    loadingState = LOADING_STATE.idle;
  }

  private void showEmptyView() {
    // The extra hint line appears only on the signed-in user's own list; otherwise an empty string
    // is passed.
    view.setEmptyView(R.drawable.blank_logo_big, Util.getText(R.string.no_follower_tip), userId == Configs.GetUserId() ? Util.getText(R.string.no_follower_tip_sub) : "");
  }

  @Override public boolean canRemoveFans() {
    // Removing fans is allowed only when the list belongs to the user returned by
    // Configs.GetUserId().
    if(userId==Configs.GetUserId()){
      return true;
    }
    return false;
  }

  @Override public void deleteFan(UserBean info, int position) {

    if(!NetworkStateManager.isConnected()){
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }

    ProfileDataManager.getInstance().deleteFan(info.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override
      public void onNext(@NonNull ResponseBody responseBody) {
        // The row is removed from the view first. The bounds check keeps datas.remove from
        // throwing when position is past its end.
        view.removeItem(position);
        if(datas.size()>position){
          datas.remove(position);
        }

        BranchEvent branchEvent = new BranchEvent("branch_host_UNfollow")
                .addCustomDataProperty("host_id", "" + info.getId())
                .addCustomDataProperty("user_id", "" + Configs.GetUserId())
                .setCustomerEventAlias("branch_host_UNfollow");
        branchEvent.logEvent(context);
      }

      @Override
      public void onFailure(int errorCode) {
        CoreApp.showNote(Util.getText(R.string.fail_retry_hint));
        super.onFailure(errorCode);
      }
    });
  }

  @Override
  public void onFollowButtonClick(UserBean info, boolean isFollowed, HomeSuggestMorphTextView btn) {
    if(!NetworkStateManager.isConnected()){
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    // Called before either branch, whether or not the request later succeeds.
    RelationHelper.diFollowClick(userId,info,isFollowed,3);
    if (isFollowed) {
      if (info != null) {
        // Users already followed get a confirmation dialog. Confirm runs unfollow, and cancel
        // calls notifyDataChange so the list redraws.
        CommonDialogManager.showAlert(context, null, Util.getText(R.string.unfollow_user_str, info.getNameToDisplay()),
            (dialog, which) -> unfollow(info),
            (dialog, which) -> {
              view.notifyDataChange();
            },
            Util.getText(R.string.unfollow), Util.getText(R.string.cancel),
            false, false);
      } else {
        unfollow(info);
      }
    } else {
        ProfileDataManager.getInstance().follow(context,info.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
          @Override
          public void onNext(ResponseBody o) {
            // On success the button animates, then switches to the done background. 200 ms later
            // the list refreshes and the follow is logged.
            btn.startAnimation(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                btn.setBackgroundResource(R.drawable.ic_follow_done);
                btn.postDelayed(() -> {
                  view.notifyDataChange();
                  FollowStatisticsUtil.addFollowEvent(info.getId(), 204, userId);
                }, 200);
              }
            });
          }

          @Override public void onFailure(int errorCode) {
            // A failed follow only refreshes the list; no message is shown.
            view.notifyDataChange();
          }
        });

    }
  }

  @Override
  public void onFansItemClick(UserBean userBeanEntity) {
    UserProfileActivity.startActivityInstance(context, userBeanEntity, 9, userId);
  }

  private void unfollow(UserBean info) {
    RelationHelper.diUnFollowClick(userId,info,3);
    // Success and failure both refresh the list, so the rows reflect the server's result.
    ProfileDataManager.getInstance().unfollow(context,info.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
      @Override
      public void onNext(ResponseBody o) {
        view.notifyDataChange();
      }

      @Override
      public void onFailure(int errorCode) {
        view.notifyDataChange();
      }
    });
  }

  @Override public void clear() {
    // Resetting isStart lets the next start call fetch page 1 again.
    isStart = false;
    if (datas != null) {
      datas.clear();
    }
  }

  @Override public void loadMore() {
    // Offline calls return silently. Otherwise a request is sent only when no refresh or load-more
    // is pending and more pages remain.
    if(!NetworkStateManager.isConnected()){
      return;
    }

    if (loadingState == LOADING_STATE.idle) {
      if (hasMore) {
        loadingState = LOADING_STATE.loadmore;
        // Requests mPage, which onLoadDataSuccess has already advanced past the last page
        // received.
        ProfileDataManager.getInstance().getFansList(userId,mPage).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<FanListBean>() {
          @Override
          public void onNext(@NonNull FanListBean list) {
            super.onNext(list);
            onLoadDataSuccess(list);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            onLoadDataFailure(errorCode);
          }
        });
      }
    }

  }

  @Override public void handlerTask(int taskID, int code, int arg, Object obj) {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
  }

  @Override public void onStart() {
  }

  @Override public void onResume() {
  }

  @Override public void onPause() {
  }

  @Override public void onStop() {
  }

  /**
   * Drops loaded data and the started flag when the screen is destroyed. Pending requests are
   * disposed through their DESTROY binding.
   */
  @Override public void onDestroy() {
    clear();

  }

  @Override public void onSaveInstanceState(Bundle outState) {
  }


}
