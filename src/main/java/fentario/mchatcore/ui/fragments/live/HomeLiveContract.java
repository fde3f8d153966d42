/*
 * Pairs the home live screen's view with its presenter. The view receives tab, shimmer,
 * filter-bubble, task-feed, daily-task and newbie-icon updates, and the presenter handles
 * start-up, filtering, page navigation, tab selection, reward and task-feed requests, and logging.
 * The contract declares only method signatures and sets no order of calls.
 */
package fentario.mchatcore.ui.fragments.live;

import android.app.Activity;

import java.util.ArrayList;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.net.retrofit.entities.CheckTaskFeedBean;
import fentario.mchatcore.ui.BaseView;

public interface HomeLiveContract {
    /**
     * Extends BaseView typed by this contract's Presenter, which ties each view to this presenter
     * type.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void startShimmerAni();

        void stopShimmerAnim();

        void updateTabs(ArrayList<LiveTabBean> list);

        void showTab(int pos);

        void showRedDotTab(int pos, boolean show);

        void createAndShowFilterBubbleUG();

        void cancelFilterBubbleUG();

        void showTaskFeed(CheckTaskFeedBean.Feed feed);

        void changedRewardBtnUrl(boolean hasUnfetched, boolean isDailyAssignment);

        void updateDailyTaskIconEnabled(boolean enabled);

        void updateDailyTaskIconBadge();

        void updateDailyTaskIcon(int visibility);

        void updateDailyTaskIconCountdown(int visibility, long millisUntilFinished);

        void updateNewbieIconRedDotVisibility(int visibility);

        void updateNewbieIconCountDownVisibility(int visibility);

        void updateNewbieIcon();

        void updateNewbieIconVisibility(int visibility);

        void updateDailyTaskIconBanner(int visibility);

        void hideGamiTopBarIcon();
    }

    /**
     * Methods that open a page take the calling Activity as a parameter.
     */
    interface Presenter {
        void start();

        void filterContentBySelectType(int type);

        void openQRReaderPage(Activity activity);

         void openSearchPage(Activity activity);

        void setCurrentTab(LiveTabBean currentTab);

        void openDailyTaskReward(Activity activity, boolean isFromTopBar);

        void requestRewardCenterTicket(int ticketType);

        void requestTaskFeedStatus();

        void sendLog(int pageSource, int pageId);
    }
}
