/*
 * Runs a banner carousel in a looping view pager. loadActivityBanners copies the list into a new
 * pager adapter, links the page indicator and shows the indicator only when there are two or more
 * banners. A repeating timer, created in startAutoScrollTimer, moves one page per tick. Fragment
 * PAUSE and RESUME events stop and restart that timer, and DESTROY_VIEW ends it. Taps on a banner
 * reach onBannerSelected.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.ui.widget.LoopViewPager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class LiveTabActivitiesWidget {
    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;

    private final LoopViewPager viewPager;

    private final View sectionView;
    private BannerAdapter adapter;

    private View pageIndicatorPanel;
    private CirclePageIndicator pageIndicator;

    public LiveTabActivitiesWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, LoopViewPager viewPager) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.viewPager = viewPager;

        // setupSectionViews must run before anything else, because it finds the indicator views
        // that loadActivityBanners uses.
        setupSectionViews();
        lifecycle.subscribe(fragmentEvent -> {
            if (fragmentEvent == FragmentEvent.PAUSE) {
                stopAutoScrollTimer();
            } else if (fragmentEvent == FragmentEvent.RESUME) {
                startAutoScrollTimer();
            }
        });
    }

    /**
     * Steps backward in right-to-left languages and forward otherwise: from page 3 a tick moves to
     * page 2 in RTL and to page 4 in LTR.
     */
    private void onAutoScrollTimerTicked() {
        if (viewPager == null || isEmpty()) return;

        int oldPosition = viewPager.getCurrentItem();
        int position = oldPosition + (LanguageManager.isRLanguage() ? -1 : 1);
        viewPager.setCurrentItem(position);

    }

    /**
     * Counts as empty when an adapter is set and holds no banners. Any exception during the check
     * is treated as empty.
     */
    public boolean isEmpty() {
        try {

            return adapter != null && adapter.getCount() == 0;

        } catch (Exception e) {
            return true;
        }
    }

    public boolean isVisible() {
        return sectionView != null && sectionView.getVisibility() == View.VISIBLE;
    }

    public void loadActivityBanners(final List<LiveTabBannerBean> activityList) {

        if (activityList == null || activityList.isEmpty()) {
            setVisible(false);
            return;
        }

        setVisible(true);

        adapter = new BannerAdapter(context, activityList) {
            @Override
            public void onItemClicked(LiveTabBannerBean activity) {
                LiveTabActivitiesWidget.this.onBannerSelected(activity);
            }
        };
        // With a single banner, swiping is off and the indicator is hidden, so the page cannot
        // change by hand.
        viewPager.enableSwipe(activityList.size() > 1);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicatorPanel.setVisibility(activityList.size() > 1 ? View.VISIBLE : View.GONE);
        pageIndicator.setCurrentItem(0);
    }

    public abstract void onBannerSelected(LiveTabBannerBean activityBean);

    /**
     * Showing depends on the tab's activity-banner flag, while hiding always applies. Both do
     * nothing without a tab bean or a section view.
     */
    public void setVisible(boolean visible) {
        if (liveTabBean == null || sectionView == null) return;
        if (visible) {
            boolean isEnabled = liveTabBean.isActivityBannerEnabled();
            sectionView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    public void setupSectionViews() {
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageMargin(Util.getPxFromDp(10));

        pageIndicatorPanel = sectionView.findViewById(R.id.pageIndicatorPanel);
        pageIndicator = sectionView.findViewById(R.id.pageIndicator);
        // Rotates the indicator by an angle read from an integer resource, so its direction can
        // follow the layout direction.
        pageIndicator.setRotationY(context.getResources().getInteger(R.integer.angle_rtl_180));
        setVisible(false);
    }

    /**
     * Non-null only while a timer is running. This field is what stops startAutoScrollTimer from
     * creating a second timer.
     */
    private Disposable autoScrollTimer;

    /**
     * Starts only when the section is visible, no timer is running and there is more than one
     * banner. It first jumps back to page 0. The interval is in seconds, and the first tick comes
     * after one full interval.
     */
    public void startAutoScrollTimer() {
        if (!isVisible() || autoScrollTimer != null || viewPager == null || adapter.getCount() <= 1) return;
        viewPager.setCurrentItem(0);
        long timerInterval = HomeDataManager.getIns().getBannerInterval();
        autoScrollTimer = Observable.interval(timerInterval, timerInterval, TimeUnit.SECONDS)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onAutoScrollTimerTicked());
    }

    public void stopAutoScrollTimer() {

        if (autoScrollTimer != null) {
            Util.disposable(autoScrollTimer);

        }
        // Cleared even when it was already null, so the next start can create a new timer.
        autoScrollTimer = null;
    }

    /**
     * Copies the caller's list, so later changes to that list do not change the page count the
     * pager sees.
     */
    private static abstract class BannerAdapter extends PagerAdapter {

        public abstract void onItemClicked(LiveTabBannerBean activity);
        private List<LiveTabBannerBean> mlist;
        private Context context;

        public BannerAdapter(Context context, List<LiveTabBannerBean> list) {
            super();
            mlist = new ArrayList<>();
            this.context = context;
            if (list != null) {
                mlist.addAll(list);
            }

        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View bannerView = (View) object;
            container.removeView(bannerView);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View bannerView = View.inflate(context, R.layout.item_home_activity_banner, null);
            container.addView(bannerView);
            SimpleDraweeView banner = bannerView.findViewById(R.id.iv_activity);
            LiveTabBannerBean activity = mlist.get(position);

            FrescoProxy.autoPlayAnimation(banner, activity.getPic_url());

            RxView.clicks(banner).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> onItemClicked(activity));
            return bannerView;
        }
    }

}
