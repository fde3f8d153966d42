/*
 * Builds the explore feed by firing four independent network loads from start() and merging each
 * result into the shared exploreData list, re-binding the whole list to the view after every
 * insert. The single-item sections (discover people, glory leaderboard, upcoming) are also
 * remembered in their own fields, and those fields decide where later results are inserted.
 * Because each result is placed when its onNext runs, insert positions are computed at that moment
 * from which sections are already present. Every subscription is bound to the activity's DESTROY
 * event through the lifecycle provider.
 */
package fentario.mchatcore.ui.activity.explore;

import android.app.Activity;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.DiscoverUserBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBeanEx;
import fentario.mchatcore.net.retrofit.entities.ExploreRecommendUserBean;
import fentario.mchatcore.net.retrofit.entities.GloryLeaderBoardBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.util.MoLog;

public class ExplorePresenterImpl implements ExploreContract.Presenter {

    /**
     * Used only to check isFinishing() before touching the view in some callbacks.
     */
    Activity activity;
    ExploreContract.View view;
    /**
     * Shared feed list that all loaders insert into; its order is discover, leaderboard, upcoming,
     * then recommendations, with absent sections skipped.
     */
    List<ExploreBean> exploreData = new ArrayList<>();
    ExploreBean previewSuggestData;
    ExploreBean gloryLeaderBoardData;
    ExploreBeanEx upcommingData;

    LifecycleProvider<ActivityEvent> eventLifecycleProvider;

    public ExplorePresenterImpl(Activity activity, ExploreContract.View view , LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
        this.activity = activity;
        this.view = view;
        this.eventLifecycleProvider = eventLifecycleProvider;

        // buildHeaderData currently yields an empty list, so the header is bound empty at
        // construction.
        view.bindHeaderExploreData(buildHeaderData());
    }

    private void loadDiscoverPeople(){


        ExploreManager.getInstance().getPreviewSuggestUsers()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DiscoverUserBean>() {
                    @Override
                    public void onNext(DiscoverUserBean previewSuggestData) {
                        if(previewSuggestData != null){
                            previewSuggestData.setReadContactsPermActive(true);
                            previewSuggestData.setType_index(ExploreItemType.DISCOVER_PEOPLE.getIntValue());

                            // Discover people always goes to the front, so the other loaders
                            // offset their indices by one when previewSuggestData is set.
                            exploreData.add(0, previewSuggestData);
                            ExplorePresenterImpl.this.previewSuggestData = previewSuggestData;
                            view.bindExploreData(exploreData);
                            view.showContent();
                        }
                    }
                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                    }
                });
    }


    private void loadExploreRecommendData() {

        // Loading is shown only around this load; both its success and failure paths call
        // showContent when the view is still usable.
        view.showLoading();

        ExploreManager.getInstance().getExploreRecommend()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<ExploreBean>>() {

                    @Override
                    public void onNext(List<ExploreBean> recommendDataList) {
                        if(view != null && !activity.isFinishing()){
                            // Only the first ExploreRecommendUserBean is removed; the break is
                            // required because removing inside a for-each and continuing would
                            // throw ConcurrentModificationException.
                            for(ExploreBean exploreBean : recommendDataList){
                                if(exploreBean instanceof ExploreRecommendUserBean) {
                                    recommendDataList.remove(exploreBean);
                                    break;
                                }
                            }

                            // The index equals how many of the three single sections are present;
                            // for example discover and upcoming present but no leaderboard gives
                            // 3, then 2, then 2.
                            int index = (previewSuggestData == null) ? 2 : 3;
                            index = gloryLeaderBoardData == null? index - 1 : index;
                            index = upcommingData == null? index - 1 : index;
                            MoLog.d("ExplorePresenterImpl","loadExploreRecommendData-->index : "+index);
                            exploreData.addAll(index, recommendDataList);
                            view.bindExploreData(exploreData);
                            view.showContent();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        if(view != null && !activity.isFinishing()){
                            view.showContent();
                        }
                    }
                });
    }
    private void loadLeaderBoard() {
        RetrofitManager.getApiService().getGloryLeaderBoard()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<GloryLeaderBoardBean>() {

                    @Override
                    public void onNext(GloryLeaderBoardBean data) {
                        // Leaving early here means nothing is inserted and gloryLeaderBoardData
                        // stays null, so later loaders treat the leaderboard as absent.
                        if(view == null || activity.isFinishing()) return;
                        if(data == null ) return;
                        if(view == null) return;
                        MoLog.d("ExplorePresenterImpl","loadLeaderBoard : ");
                        // An empty leaderboard is treated the same as no data.
                        if(data.getLeaderboard() ==  null || data.getLeaderboard().isEmpty()) return;
                        // The leaderboard sits directly after discover people when that is
                        // present, otherwise at the front.
                        int index = (previewSuggestData == null) ? 0 : 1;
                        data.setType_index(ExploreItemType.GLORY_LEADERBOARD.getIntValue());

                        exploreData.add(index, data);
                        gloryLeaderBoardData = data;
                        view.bindExploreData(exploreData);
                        view.showContent();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        if(view != null){
                            if(!activity.isFinishing()){
                            }
                        }
                    }
                });
    }

    public void loadTop3Upcomming(){
        ExploreManager.getInstance().getTop3Upcomming()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<UpcomingBean>>() {

                    @Override
                    public void onNext(List<UpcomingBean> upcomingBeans) {
                        super.onNext(upcomingBeans);
                        // The upcoming section is wrapped in an ExploreBeanEx carrying the whole
                        // list as extra data and is only added when non-empty.
                        if(upcomingBeans != null && !upcomingBeans.isEmpty()){
                            upcommingData = new ExploreBeanEx();
                            upcommingData.setType_index(ExploreItemType.UPCOMMING.getIntValue());
                            upcommingData.setExtraData(upcomingBeans);

                            // Counts discover and leaderboard sections already present; for
                            // example only the leaderboard present gives 1, then 1.
                            int index = (previewSuggestData == null) ? 1 : 2;
                            index = (gloryLeaderBoardData == null) ? index - 1 : index;
                            MoLog.d("ExplorePresenterImpl","loadTop3Upcomming-->index : "+index);
                            exploreData.add(index, upcommingData);

                            view.bindExploreData(exploreData);
                        }

                        // Content is shown even when the upcoming list is null or empty.
                        view.showContent();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                    }
                });
    }

    private List<ExploreBean> buildHeaderData() {

        List<ExploreBean> data = new ArrayList<>();
        return data;
    }

    @Override
    public void start() {
        // Calls are subscribed in this order, but each section's position is fixed by the index
        // rules in its own callback, not by this order.
        loadDiscoverPeople();
        loadLeaderBoard();
        loadTop3Upcomming();
        loadExploreRecommendData();
    }
}
