/*
 * Drives the home live screen's tab bar, red dots and gamification icons from remote zone config,
 * server replies and EventBus events, and pushes most visible changes through the
 * HomeLiveContract.View. The constructor registers on the default EventBus and unregisters on the
 * fragment's DESTROY event, so handlers can fire before start() and must cope with tabs still
 * being null. start() loads tabsBean and tabs from the zone config, and the tab-switch and red-dot
 * handlers then look tabs up by key or type. requestRewardCenterTicket stores the reward-tips
 * reply in HomeDataManager, and the newbie and daily-task icon updates read that cache, returning
 * early until a reply has set it.
 */
package fentario.mchatcore.ui.fragments.live;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.HomePageTabsBean;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.NewUserDefaultBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.CharacterInterestBean;
import fentario.mchatcore.net.retrofit.entities.CheckRewardTipsBean;
import fentario.mchatcore.net.retrofit.entities.CheckTaskFeedBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.activity.newbie.SpinPopupUtil;
import fentario.mchatcore.ui.gamification.model.TaskEnterSource;
import fentario.mchatcore.ui.qrcode.QRReaderActivity;
import fentario.mchatcore.util.LotteryHelper;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeLivePresenter implements HomeLiveContract.Presenter {
    /**
     * Set by startLoading and cleared by the first stopLoading, so the shimmer is stopped once
     * however many OnRequestResult events arrive.
     */
    private boolean isLoading;

    /**
     * Full homepage tab config; its getTabs() map is keyed by tab name string. It stays null until
     * onRemoteConfigUpdate finds a zone config, and is always replaced together with tabs.
     */
    private HomePageTabsBean tabsBean;
    /**
     * Sorted list of tabs shown on the main bar; positions in this list are the indexes passed to
     * view.showTab and view.showRedDotTab.
     */
    private ArrayList<LiveTabBean> tabs;

    private Activity activity;
    LifecycleProvider<FragmentEvent> lifecycleProvider;

    HomeLiveContract.View view;
    private boolean taskStatusTriggered = false;

    HomeLivePresenter(Activity activity, HomeLiveContract.View view, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        this.view = view;
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
        // Wires the view back to this presenter before any event or reply can call into the view.
        view.setPresenter(this);
        EventBus.getDefault().register(this);
        // Unregistering on DESTROY keeps the EventBus from holding this presenter, and through it
        // the view, after the fragment is gone.
        lifecycleProvider.lifecycle().subscribe((event) -> {
            switch (event) {
                case DESTROY:
                    EventBus.getDefault().unregister(this);
                    break;
            }
        });
        // The interest request is asynchronous; if it answers before the tabs are loaded,
        // handleInterestValue skips the jump because tabsBean is still null.
        fetchCharacter();
    }

    /**
     * Sets the cached owner profile's gender to female and submits it with modifyProfile; only a
     * successful reply refreshes the ladies tab and shows the hint note.
     */
    private void autoInitFemaleSexual() {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        ownerProfileBeen.getUser().setGender(TMonetPeerGender.EGENDER_FEMALE.getIntValue());
        ProfileDataManager.getInstance().modifyProfile(activity, ownerProfileBeen, false)
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
                        EventBus.getDefault().post(new EBHome.RefreshLadiesTabEvent());
                        CoreApp.showNote(Util.getText(R.string.gender_auto_modifyed_hint));
                    }
                });
    }

    /**
     * When the "game_live_tab" remote flag is true, removes the first tab of type 6 from the given
     * list in place; the break right after remove stops the for-each before it iterates a list it
     * has just changed.
     */
    private void checkGameLiveTest(List<LiveTabBean> tabBeans) {
        if (tabBeans != null && !tabBeans.isEmpty()
                && FireBaseRemoteConfigManager.getIns().getRemoteBooleanValue("game_live_tab")) {
            for (LiveTabBean tabBean : tabBeans) {
                if (tabBean.getType() == 6) {
                    tabBeans.remove(tabBean);
                    break;
                }
            }
        }
    }

    /**
     * Reads the user's character interest and hands its category to handleInterestValue; a reply
     * without a character value and any failure are both ignored.
     */
    private void fetchCharacter() {
        ProfileDataManager.getInstance().getCharacterInterest().subscribe(new BaseHttpObserver<CharacterInterestBean>() {
            @Override
            public void onNext(CharacterInterestBean characterInterestBean) {
                CharacterInterestBean.CharacterValue characterValue = characterInterestBean.getCharacterValue();
                if (characterValue != null) {
                    int category = characterValue.getCategory();
                    handleInterestValue(category);
                }
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    /**
     * Looks the tab up by key in the config map; null when the config, its map or the key is
     * missing.
     */
    private LiveTabBean findDefaultTab(String defaultTab) {
        if (tabsBean != null && tabsBean.getTabs() != null) return tabsBean.getTabs().get(defaultTab);
        return null;
    }

    private fentario.mchatcore.net.retrofit.fun.TinyApiService getApiService() {
        return RetrofitManager.getApiService();
    }

    /**
     * Linear scan returning the first tab with the given type, or null for a null list or no
     * match.
     */
    private LiveTabBean getTabByType(List<LiveTabBean> list, int type) {
        if (list == null) return null;
        for (LiveTabBean item : list) {
            if (item.getType() == (type)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the new-user default tab key only while the user is inside the new-user period,
     * otherwise null.
     */
    private String getTrendingTab(HomePageTabsBean tabsBean) {
        if (tabsBean == null) return null;

        NewUserDefaultBean newUserDefaultBean = tabsBean.getNewUserDefault();
        if (newUserDefaultBean == null) return null;
        // Period in milliseconds: for 3 period days this is 3 * 86400 * 1000 = 259,200,000.
        long interval = newUserDefaultBean.getPeriodDays() * 86400 * 1000L;

        long time = SharePrefsManager.with(CoreApp.getInst()).getLong("KEY_NEW_USER_TIME");
        String defaultTabV4 = newUserDefaultBean.getDefaultTab();
        // All three must hold: a non-empty key, a tab for that key in the config, and elapsed time
        // within the period. With 3 period days and a stored time 2 days ago, 172,800,000 <=
        // 259,200,000, so the key is returned.
        if (!TextUtils.isEmpty(defaultTabV4) && findDefaultTab(defaultTabV4) != null && (System.currentTimeMillis() - time) <= interval) {
            return defaultTabV4;
        }

        return null;
    }

    /**
     * Builds a one-entry request map; the key differs per endpoint, "userId" for checkRewardTips
     * and "uid" for checkTaskFeed.
     */
    private Map<Object, Object> getUserId(String key) {
        Map<Object, Object> params = new HashMap<>();
        params.put(key, Configs.GetUserId());
        return params;
    }

    private void handleInterestValue(int category) { // 根据用户兴趣值进入指定的tab
        // Only category 1 causes a jump, and a game tab index of -1 means the config names no game
        // tab.
        if (tabsBean != null && category == 1) {
            int gameTabIndex = tabsBean.getGameTabIndex();
            if (gameTabIndex != -1) {
                MoLog.w("HomeLivePresenter", "获取到特征值跳到相应的tab index:" + gameTabIndex);
                view.showTab(gameTabIndex);
            }
        }
    }

    /**
     * Resolves a tab key to its config object, then finds that object's position in the shown
     * list; a tab present in the config but not on the main bar, or removed by checkGameLiveTest,
     * gives -1 and no switch.
     */
    private void setDefaultTab(String tabv3) {
        if (tabsBean != null && tabv3 != null) {
            LiveTabBean item = tabsBean.getTabs().get(tabv3);
            if (item != null) {
                int index = tabs.indexOf(item);
                if (index >= 0) {
                    view.showTab(index);
                }
            }
        }
    }

    private void startLoading() {
        isLoading = true;
        view.startShimmerAni();
    }

    private void stopLoading() {
        if (isLoading) {
            view.stopShimmerAnim();
            isLoading = false;
        }
    }

    private void updateDailyTaskBadge() {
        view.updateDailyTaskIconBadge();
    }

    private void updateDailyTaskBanner(int bannerVisibility) {
        view.updateDailyTaskIconBanner(bannerVisibility);
    }

    private void updateDailyTaskCountdown(int countdownVisibility) {
        // A remaining time of 0 forces the countdown to GONE even when the icon itself is visible.
        long nextSpinRemianTime = HomeDataManager.getIns().getNewbieLotteryDataCache().getNextSpinRemianTime();
        if (nextSpinRemianTime == 0) countdownVisibility = View.GONE;


        view.updateDailyTaskIconCountdown(countdownVisibility, nextSpinRemianTime);
    }

    /**
     * The countdown shows only when the icon is visible, countdown seconds are above 0 and the
     * state is below 4.
     */
    private void updateNewbieCountdownVisibility(int newbieIconVisibility) {
        int visibility = View.GONE;
        if (newbieIconVisibility == View.VISIBLE
                && HomeDataManager.getIns().getNewbieLotteryDataCache().getCountdownSeconds() > 0
                && (HomeDataManager.getIns().getNewbieLotteryDataCache().getState() < 4)) {
            visibility = View.VISIBLE;
        }
        view.updateNewbieIconCountDownVisibility(visibility);
    }

    private void updateNewbieVisibility() {

        // Before any reward reply, or after a failed one, the cache is null and none of the newbie
        // views are touched.
        if (HomeDataManager.getIns().getNewbieLotteryDataCache() == null) return;
        int visibility;
        // The icon needs both the stored show flag and a state of at most 4.
        if (SharedPreferencesFactory.getShowingNewbieIcon(CoreApp.getInst())) {
            if (HomeDataManager.getIns().getNewbieLotteryDataCache() != null
                    && HomeDataManager.getIns().getNewbieLotteryDataCache().getState() <= 4) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
                if (HomeDataManager.getIns().getNewbieLotteryDataCache() != null && HomeDataManager.getIns().getNewbieLotteryDataCache().getState() > 4) {
                    // 新手Spin主动结束
                }
            }
        } else {
            visibility = View.GONE;
        }
        // Traced cases: state 4 gives icon and red dot visible but no countdown (it needs a state
        // below 4); state 2 with 30 countdown seconds gives icon and countdown but no red dot;
        // state 5 hides all three.
        if (HomeDataManager.getIns().getNewbieLotteryDataCache().getState() == 4 && visibility == View.VISIBLE) {
            view.updateNewbieIconRedDotVisibility(View.VISIBLE);
        } else {
            view.updateNewbieIconRedDotVisibility(View.GONE);
        }

        view.updateNewbieIconVisibility(visibility);

        updateNewbieCountdownVisibility(visibility);
    }

    @Override
    public void filterContentBySelectType(int type) {
        HomeDataManager.getIns().filterLiveType(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeLotteryBtnState(EBHome.HomeLotteryBtnState homeLotteryBtnState) {
        // Updates the reward button, then re-posts the change as HomeCancelAutoEnterLiveEvent so
        // other subscribers can react to it.
        view.changedRewardBtnUrl(homeLotteryBtnState.isChanged, true);

        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(homeLotteryBtnState.isChanged));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeLotteryRefresh(EBHome.HomeLotteryRefresh homeLotteryRefresh) {
        requestRewardCenterTicket(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEenvntNewContent(EBPush.NewContentUnderTab contentUnderTab) {
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                LiveTabBean tab = tabs.get(i);
                if (tab.getType() == contentUnderTab.bean.payload.tabType) {
                    view.showRedDotTab(i, true);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProfileUpdate(EBUser.ProfileInterestChange event) {
        fetchCharacter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshGameCardRequest(EBHome.HomeRefreshGameCardRequest request) {
        requestRewardCenterTicket(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestResult(EBHome.OnRequestResult requestResult) {
        stopLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTabRefreshed(EBHome.TabRefreshed tabRefreshedObj) {
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); ++i) {
                LiveTabBean tab = tabs.get(i);

                if (tab.getType() == tabRefreshedObj.tabType && HomeDataManager.getIns().isCurrentTab(tab)) {
                    view.showRedDotTab(i, false);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveNotificationRedDotChange(EBHome.NotificationHasPersonal event) {
    }

    /**
     * Also called directly with null from start(), so the event argument must never be read. If
     * the zone config or its homepage tabs are null, the previous tabsBean and tabs stay in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConfigUpdate(EBConfig.ZoneConfigUpdated updated) {
        try {
            ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
            if (zoneConfigBean != null) {
                tabsBean = zoneConfigBean.getHomepage_tab();
                if (tabsBean != null) {
                    tabs = tabsBean.getSortedShowOnMainTabs();
                    checkGameLiveTest(tabs);
                    view.updateTabs(tabs);
                }
            }
        } catch (Exception e) {
            MoLog.e(e);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFilterBubbleRequest(EBHome.ShowFilterBubbleRequest showFilterBubbleRequest) {
        // Guards against a missing view; the same check is in onStopUserGuideEvent.
        if (view == null) return;
        view.createAndShowFilterBubbleUG();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopUserGuideEvent(EBHome.StopUserGuideEvent stopUserGuideEvent) {
        if (view == null) return;
        view.cancelFilterBubbleUG();
    }

    /**
     * Acts only when LotteryHelper reports the daily spin as enabled; it hides the banner, records
     * entry source 2, and opens the daily task with a callback that refreshes the reward tips.
     */
    @Override
    public void openDailyTaskReward(Activity activity, boolean enable) {
        boolean visibility = LotteryHelper.isDailyTaskSpinEnable();
        if (visibility) {
            view.updateDailyTaskIconBanner(View.GONE);
            TaskEnterSource.set(2);
            LotteryHelper.openDailyTask(activity, view, () -> requestRewardCenterTicket(5));
            view.updateDailyTaskIconEnabled(true);
        }
    }

    @Override
    public void openQRReaderPage(Activity activity) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14576).putParam("uid", Configs.GetUserId()));
        Bundle b = new Bundle();
        QRReaderActivity.openActivity(activity, b);
    }

    @Override
    public void openSearchPage(Activity activity) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14023).putParam("index", 1));
        Navigator.openSearchPageActivity(activity);
    }

    /**
     * Binding until DESTROY_VIEW drops replies that arrive after the fragment's view is gone, so
     * the callbacks never touch a destroyed view.
     */
    @Override
    public void requestRewardCenterTicket(int act) {
        getApiService().checkRewardTips(getUserId("userId"))
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<CheckRewardTipsBean>() {
                    @Override
                    public void onNext(@NonNull CheckRewardTipsBean bean) {
                        super.onNext(bean);
                        CheckRewardTipsBean.ContentDTO content = bean.getContent();
                        // On success the icons and reward id (0 when there is no product) are
                        // stored, then the content becomes the newbie cache; the two icon updates
                        // must come after setNewbieLotteryDataCache because both read that cache.
                        if (bean.getCode() == 0 && content != null) {
                            HomeDataManager.getIns().loadDailyTaskIcon(content.getSpinImgUrlDynamic());
                            HomeDataManager.getIns().loadDailyTipsImgUrl(content.getTipsImgUrlDailySpin());

                            if (content.getProduct() != null) {
                                HomeDataManager.getIns().setRewardId(content.getProduct().getId());
                                HomeDataManager.getIns().loadNewbieLotteryIcon(content.getProduct().getCommodityImg());
                            } else {
                                HomeDataManager.getIns().setRewardId(0);
                            }

                            HomeDataManager.getIns().setNewbieLotteryDataCache(content);

                            updateRewardBtnState(false);
                            updateDailyTaskIconState();
                        } else {
                            // Clearing the cache makes later updateRewardBtnState and
                            // updateDailyTaskIconState calls return early until a successful
                            // reply.
                            HomeDataManager.getIns().setNewbieLotteryDataCache(null);
                            view.hideGamiTopBarIcon();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    @Override
    public void requestTaskFeedStatus() {
        // Requests the feed only when the spin popup has a non-zero record, the stored feed flag
        // allows it, and the last task percent is not 101.
        if (SpinPopupUtil.isSpinPoped(CoreApp.getInst()) != 0L
                && SharedPreferencesFactory.shouldShowFeed(CoreApp.getInst())
                && SharedPreferencesFactory.getGamiTaskLastPercent(CoreApp.getInst()) != 101) {
            getApiService().checkTaskFeed(getUserId("uid"))
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<CheckTaskFeedBean>() {
                        @Override
                        public void onNext(@NonNull CheckTaskFeedBean bean) {
                            super.onNext(bean);
                            // A reply without content is treated as having no feed.
                            CheckTaskFeedBean.Feed feed = bean.getContent() != null ? bean.getContent().getFeed() : null;
                            // The request is bound until DESTROY, which outlives the view, so the
                            // feed is shown only while the view reports itself active.
                            if (feed != null && view != null && view.isActive()) {
                                view.showTaskFeed(feed);
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                        }
                    });
        }
    }

    @Override
    public void sendLog(int rewardType, int progress) {
        // Traced cases: reward type 1 or 2 gives 1; type 3 with progress equal to the stored last
        // percent gives 2; type 3 with a different progress, or any other type at progress 100
        // that differs from the stored value, gives 3; everything else stays 0, for example type 4
        // at progress 50.
        int resField = 0;
        if (rewardType == 1
                || rewardType == 2) {
            resField = 1;
        } else if (rewardType == 3
                && SharedPreferencesFactory.getGamiTaskLastPercent(CoreApp.getInst()) == progress) {
            resField = 2; // 重复点击share
        } else if (((rewardType == 3)
                || (progress == 100))
                && SharedPreferencesFactory.getGamiTaskLastPercent(CoreApp.getInst()) != progress) {
            resField = 3;
        }
        StatisticsFactory.addLog(14690, resField, 0, 0);
    }

    @Override
    public void setCurrentTab(LiveTabBean tab) {
        // The current tab stored here is what onEventTabRefreshed checks before clearing a red
        // dot.
        HomeDataManager.getIns().setCurrentTab(tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCustomTag(EBHome.SwitchToCustomTab event) {
        try {
            LiveTabBean item = getTabByType(tabs, event.type);
            if (item != null) {
                int index = tabs.indexOf(item);
                if (index >= 0) {
                    view.showTab(index);
                }
                // The female gender is set automatically only for the ladies tab, with the
                // deep-link auto-modify switch on and the user's gender still unknown.
                if (item.isLadiesTab() && HomeDataManager.getIns().isDeepLinkAutoModifySexFunon() && UserManager.getInstance().getUser().getGender() == TMonetPeerGender.EGENDER_UNKNOWN.getIntValue()) {
                    autoInitFemaleSexual();
                }
            }
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDefaultTag(EBHome.SwitchToDefaultTab event) {
        try {

            String showTab = getTrendingTab(tabsBean);

            // Falls back to default_tab_v3 when there is no trending tab or when the event's
            // isnotHot is false; with a null event, a trending tab wins.
            if (TextUtils.isEmpty(showTab) || (event != null && !event.isnotHot)) {
                if (tabsBean != null) {
                    setDefaultTab(tabsBean.default_tab_v3);
                }
                return;
            }

            setDefaultTab(showTab);
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    /**
     * Prefers the trending tab and otherwise uses default_tab_v3; unlike showDefaultTag it never
     * reads the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTrendingTag(EBHome.SwitchToTrendingTab event) {
        try {
            String showTab = getTrendingTab(tabsBean);

            if (!TextUtils.isEmpty(showTab)) {
                setDefaultTab(showTab);
                return;
            }
            if (tabsBean != null) {
                setDefaultTab(tabsBean.default_tab_v3);
            }
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    @Override
    public void start() {
        // Loads the tabs before starting the shimmer, which runs until an OnRequestResult event
        // stops it.
        onRemoteConfigUpdate(null);
        startLoading();
    }

    /**
     * The icon is visible when the state is at least 4 or the stored daily-icon flag is set, and
     * an icon URL has been loaded; for example state 4 with a URL is VISIBLE, state 2 with the
     * flag unset is GONE.
     */
    public void updateDailyTaskIconState() {
        if (HomeDataManager.getIns().getNewbieLotteryDataCache() == null) return;
        int visibility;
        if (HomeDataManager.getIns().getNewbieLotteryDataCache().getState() >= 4
                || SharedPreferencesFactory.getDailyGamiIconShown(CoreApp.getInst())) {
            if (HomeDataManager.getIns().getDailyTaskIconUrl() != null) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        } else {
            visibility = View.GONE;
        }

        // The same visibility drives the icon, countdown and banner, so a hidden icon also hides
        // its countdown and banner.
        view.updateDailyTaskIcon(visibility);
        updateDailyTaskCountdown(visibility);
        updateDailyTaskBanner(visibility);
        updateDailyTaskBadge();
    }

    /**
     * Refreshes the newbie icon image, then its visibility, red dot and countdown, once reward
     * tips have been cached.
     */
    public void updateRewardBtnState(boolean hintChanged) {
        if (HomeDataManager.getIns().getNewbieLotteryDataCache() == null) return;

        view.updateNewbieIcon();
        updateNewbieVisibility();
    }
}
