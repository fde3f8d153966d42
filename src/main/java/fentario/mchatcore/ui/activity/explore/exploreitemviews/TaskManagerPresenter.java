/*
 * Fetches the current user's task website data from the API. loadData sends it straight into a
 * TaskManagerView, while refreshData routes it through ExploreDataCache and the EventBus. Neither
 * request here is tied to the fragment lifecycle.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.TaskWebSiteBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class TaskManagerPresenter implements IExploreBasePresenter {
    TaskManagerView view;
    Observable<FragmentEvent> observable;

    public TaskManagerPresenter(TaskManagerView view, Observable<FragmentEvent> fragmentEventObservable) {
        this.observable = fragmentEventObservable;
        this.view = view;
    }

    public void loadData() {
        // The user id is read from Configs.GetUserId at call time; success and failure both report
        // to the view.
        RetrofitManager.getApiService().getTaskWebsite(Configs.GetUserId()).subscribe(new BaseHttpObserver<TaskWebSiteBean>() {
            @Override
            public void onNext(TaskWebSiteBean taskWebSiteBean) {
                super.onNext(taskWebSiteBean);
                view.onLoadDataSuccess(taskWebSiteBean);
            }

            @Override
            public void onFailure(int errCode) {
                super.onFailure(errCode);
                view.onLoadDataFailed();
            }
        });
    }

    @Override
    public void refreshData(ExploreItemBean bean) {
        RetrofitManager.getApiService()
                .getTaskWebsite(Configs.GetUserId())
                .subscribe(new BaseHttpObserver<TaskWebSiteBean>() {
                    @Override
                    public void onNext(TaskWebSiteBean taskWebSiteBean) {
                        super.onNext(taskWebSiteBean);
                        // The refresh flag is set before caching, so the cached bean carries it
                        // when read back.
                        taskWebSiteBean.setRefresh(true);
                        // Cached under the passed item, and then that item is posted on the
                        // EventBus as the signal that new data is ready.
                        ExploreDataCache.getInstance().put(bean, taskWebSiteBean);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                        // On failure an EBExploreRefreshed with false is posted instead of the
                        // item.
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }
}
