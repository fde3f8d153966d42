/*
 * Fetches the live sessions for an explore item's video type, either for a LiveListView's first
 * load or as a background refresh. getLiveList delivers results straight to the view. refreshData
 * instead stores the result in ExploreDataCache and announces it on the EventBus. For the duo-live
 * video type, a DuoLiveBean placeholder is put at the head of any non-empty list, and goDuoLive
 * handles taps on that placeholder.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.explore.DuoLiveBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.main.v2.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class LiveListPresenter implements IExploreBasePresenter {
    /**
     * Never changed here, so every request asks for page 1.
     */
    private int pageNumber = 1;
    private LiveListView liveListView;
    private Observable<FragmentEvent> fragmentEventObservable;
    private ExploreItemBean exploreItemBean;
    /**
     * Video type for which a DuoLiveBean entry is added at the front of the result.
     */
    private static int VIDEO_TYPE_DUO_LIVE = 12;

    public LiveListPresenter(LiveListView liveListView, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        this.liveListView = liveListView;
        this.fragmentEventObservable = fragmentEventObservable;
        this.exploreItemBean = exploreItemBean;
    }

    public void getLiveList() {
        // bindUntilEvent ends the subscription when the fragment reaches DESTROY, so no view
        // callback runs after that.
        RetrofitManager.getApiService()
                .livesList(exploreItemBean.getVideo_type(), 0.0, 0.0, 2, 0, pageNumber, 0)
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HomePageLivesBeen>() {
                    @Override
                    public void onNext(HomePageLivesBeen livesBeen) {
                        super.onNext(livesBeen);
                        if (null != livesBeen) {
                            List<LiveBean> list = livesBeen.getSessions();
                            // The placeholder is added only to a non-empty list, so an empty
                            // result still reaches the view empty and the section stays hidden.
                            // For example, 5 sessions of type 12 become 6 entries, with the
                            // placeholder at index 0.
                            if (exploreItemBean.getVideo_type() == VIDEO_TYPE_DUO_LIVE && null != list && !list.isEmpty()) {
                                list.add(0, new DuoLiveBean());
                            }
                            liveListView.onLoadDataSuccess(list);
                        } else {
                            // A null body is handled like a request failure and hides the section.
                            liveListView.onLoadDataFailed();
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                        liveListView.onLoadDataFailed();
                    }
                });
    }

    public void goDuoLive(View view) {
        // The direct-duo flag is set before MainActivity is asked to start a live; if there is no
        // MainActivity instance, only the flag changes.
        LiveStateManager.getInstance().setDuoLiveDirect(true);
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null)
            mainActivity.goLive(view);
    }

    @Override
    public void refreshData(ExploreItemBean bean) {
        // Unlike getLiveList, this request is not bound to the fragment lifecycle and never calls
        // the view; results travel through the cache and the EventBus.
        RetrofitManager.getApiService()
                .livesList(exploreItemBean.getVideo_type(), 0.0, 0.0, 2, 0, pageNumber, 0)
                .subscribe(new BaseHttpObserver<HomePageLivesBeen>() {
                    @Override
                    public void onNext(HomePageLivesBeen livesBeen) {
                        super.onNext(livesBeen);
                        if (null != livesBeen) {
                            List<LiveBean> list = livesBeen.getSessions();
                            if (exploreItemBean.getVideo_type() == VIDEO_TYPE_DUO_LIVE && null != list && !list.isEmpty()) {
                                list.add(0, new DuoLiveBean());
                            }
                            // The list is cached under the passed bean, and that bean is then
                            // posted on the EventBus; a null body posts nothing.
                            ExploreDataCache.getInstance().put(bean, list);
                            EventBus.getDefault().post(bean);
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                        // A failure is announced as an EBExploreRefreshed event carrying false.
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }
}
