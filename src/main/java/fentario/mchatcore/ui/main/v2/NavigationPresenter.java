/*
 * The constructor hands itself to the view, so creating the presenter is enough to wire both.
 * fetchNavData stores the zone config and redraws, and the three URL getters read that stored
 * config, returning null until it is switched on with items. Maintenance and task state arrive
 * asynchronously and go straight to the view, and the task result is also broadcast on EventBus.
 */
package fentario.mchatcore.ui.main.v2;

import android.content.Context;

import androidx.annotation.NonNull;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.TaskInfoUpdateEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.HomeNavBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.UserTaskInfo;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of NavigationView: the tab icons from the zone config's home navigation style, the
 * discover tab's red dot for unclaimed task rewards, and the live maintenance countdown.
 */
public class NavigationPresenter implements NavigationContract.Presenter {
    private final Context context;
    private final NavigationContract.View view;
    /**
     * Null until fetchNavData runs and replaced on every call, so the getters follow the latest
     * config read.
     */
    private HomeNavBean homeNavBean;

    public NavigationPresenter(Context context, NavigationContract.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void fetchNavData() {
        // A null result is allowed, since isDefaultStyle treats it as the default style.
        homeNavBean = FireBaseConfigs.getInstance().getHomeNavData();
        view.renderNavigation(homeNavBean);
    }

    @Override
    public void fetchMaintainData() {
        MaintainManager.getsInstance().fetchMaintainStatus(new MaintainManager.MaintainStatusChagedListener() {
            @Override
            public void onCountDownRemaining(int min) {
                view.updateMaintainCountDown(min);
            }

            @Override
            public void onFetchMaintainSuccess(boolean maintaining) {
                view.updateMaintainVisble(maintaining);
            }
        });
    }

    /**
     * The red dot and the home task tips follow the server's unclaimed reward flag. Nothing is
     * asked before login.
     */
    @Override
    public void fetchUnDoTask() {
        // Returns without touching the view, so any red dot already shown stays as it was.
        if (Configs.GetUserId() <= 0) {
            return;
        }
        RetrofitManager.getApiService().getTaskInfo(Configs.GetUserId()).subscribe(new BaseHttpObserver<UserTaskInfo>() {
            @Override
            public void onNext(@NonNull UserTaskInfo taskInfo) {
                super.onNext(taskInfo);
                // One isNewReward value drives both the red dot and the event, so the two agree
                // for a given response.
                view.updateUndoTaskRedPot(taskInfo.isNewReward());
                EventBus.getDefault().post(new TaskInfoUpdateEvent(taskInfo.isNewReward(), taskInfo.getModuleName()));
            }
        });
    }

    @Override
    public boolean isDefaultStyle() {
        // The null check comes first so homeNavBean is never dereferenced when null. A config that
        // is switched off, or on with a null item, also falls back.
        return homeNavBean == null || !homeNavBean.isTurnOn() || homeNavBean.getItem() == null;
    }

    @Override
    public String getIconUrl(int position) {
        // Null tells the view to use its local drawable; otherwise the config resolves the URL
        // from the app resources and the tab position.
        return isDefaultStyle() ? null : homeNavBean.getIconUrl(context.getResources(), position);
    }

    @Override
    public String getSelectedIconUrl(int position) {
        return isDefaultStyle() ? null : homeNavBean.getSelectedIconUrl(context.getResources(), position);
    }

    @Override
    public String getLiveRefreshUrl(int position) {
        return isDefaultStyle() ? null : homeNavBean.getRefreshIconUrl(context.getResources(), position);
    }
}
