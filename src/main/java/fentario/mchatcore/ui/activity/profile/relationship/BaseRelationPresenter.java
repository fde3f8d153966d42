/*
 * Holds the paging state and the accumulated user list for a relation screen and feeds them to the
 * view. start runs once per clear cycle, after the view reports ready, and hands off to the
 * subclass's startLoadContent. Results return through onLoadDataSuccess or onLoadDataFailure,
 * whose behaviour depends on whether the current loadingState is refresh or loadmore. The
 * presenter registers for screen lifecycle callbacks and clears its data and start flag on
 * destroy.
 */
package fentario.mchatcore.ui.activity.profile.relationship;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.RelationListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class BaseRelationPresenter implements BaseRelationContract.Presenter, ScreenLifecycle.Listener
{
    protected ArrayList<UserBean> datas;
    protected BaseRelationContract.View view;
    protected LOADING_STATE loadingState = LOADING_STATE.idle;
    protected LifecycleProvider<ActivityEvent> lifecycleProvider;
    protected boolean hasMore = false;
    /**
     * Next page number; it starts at 1 and advances after every successful load.
     */
    protected int mPage = 1;
    protected Context context;
    protected int userId;
    /**
     * Guards start so loading begins only once until clear resets it.
     */
    protected boolean isStart;

    public BaseRelationPresenter(Context context, int userId, BaseRelationContract.View view, ScreenLifecycle.Provider lifecycleProvider, LifecycleProvider<ActivityEvent> activityLifecyclePro) {
        this.context = context;
        this.userId = userId;
        this.view = view;
        this.datas = new ArrayList<>();
        this.lifecycleProvider = activityLifecyclePro;
        // Subscribes to screen lifecycle events and binds itself to the view, so constructing the
        // presenter is all that links the two.
        lifecycleProvider.registerLifeCycleListener(this);
        view.setPresenter(this);
    }

    public void clear() {
        // Resetting isStart lets a later start run the load again.
        isStart = false;
        if (datas != null) {
            datas.clear();
        }
    }

    public void onCreate(Bundle bundle) {

    }

    public void onDestroy() {
        clear();

    }

    protected void onLoadDataFailure() {
        // A failed refresh shows the retry state and a failed load-more just ends it; the state
        // returns to idle either way.
        if (loadingState == LOADING_STATE.refresh) {
            this.view.showNetworkError();
        } else if (loadingState == LOADING_STATE.loadmore) {
            this.view.endLoadMore();
        }
        loadingState = LOADING_STATE.idle;
    }

    protected void onLoadDataSuccess(RelationListBean result,String emptyTitle) {
        int totalPage = result.getTotalPage();
        // Example: with mPage 1 and totalPage 3, hasMore is true and mPage becomes 2; at mPage 3
        // with totalPage 3, hasMore becomes false.
        hasMore = totalPage > mPage;
        mPage++;
        List<UserBean> newData = result.getContent();
        // A refresh replaces the list and switches to the empty state when nothing came back;
        // otherwise the new users are appended.
        if (loadingState == LOADING_STATE.refresh) {
            datas.clear();
            datas.addAll(newData);
            view.setData(datas, hasMore);
            view.setEmptyView(R.drawable.blank_logo_big, emptyTitle, "");
            if(newData.size()==0){
                view.showEmptyView();
            }
            view.endRefresh();
        } else {
            datas.addAll(newData);
            view.setData(datas, hasMore);
            view.endLoadMore();
        }
        loadingState = LOADING_STATE.idle;
    }

    public void onPause() {

    }

    @Override
    public void onRelationButtonClick(UserBean item, boolean isFollow, boolean isFollowSelect, HomeSuggestMorphTextView buttonView)
    {
        // Offline taps only show a note asking the user to try again.
        if (NetworkStateManager.isConnected())
        {

        } else
        {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
        }
    }

    @Override
    public void onRelationItemClick(UserBean user)
    {
        // Logs a statistics event with the host and the tapped user only when the list sits on a
        // user profile, then opens the tapped user's profile.
        if(view.isFromUserProfile()){
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14242).putParam("host_id",userId).putParam("uid",user.getId()));
        }
        UserProfileActivity.startActivityInstance(context, user, 25);
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle bundle) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    @Override
    public void start() {
        if (!isStart && view.isViewReady() ) {
            isStart = true;
            // When offline, the retry state is shown, but startLoadContent is still called.
            if(!NetworkStateManager.isConnected()){
                view.showNetworkError();
            }
            startLoadContent();
        }
    }

    protected abstract void startLoadContent();
}
