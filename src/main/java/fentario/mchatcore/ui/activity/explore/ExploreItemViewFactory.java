/*
 * Turns the integer type of an ExploreItemBean into either a view or a presenter through two
 * parallel switches. Views receive the context, the bean and the fragment lifecycle stream, and
 * ExploreItemViewContainer uses them to fill a row. Presenters receive a null view and the
 * lifecycle stream, and ExploreDataCache.refreshData uses them to refresh data with no UI
 * attached. Types 1–16 have views; type 9 has no presenter; any other type returns null from both
 * methods.
 */
package fentario.mchatcore.ui.activity.explore;

import android.content.Context;
import android.view.View;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ActivityPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ActivityView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.CountryListView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.CountryPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.DiscoverPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.DiscoverView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreClubPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreClubView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreFamilyPkPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreRecommendClubView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreTopCoinsPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreTopConisView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreTopDiamondsPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreTopDiamondsView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreTopGuardiansPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreTopGuardiansView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreWhatsNewPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.FamilyPkView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.HotRankingPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.HotRankingView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.HotTagsPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.HotTagsView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.IExploreBasePresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.LiveListPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.LiveListView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.TaskManagerPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.TaskManagerView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.TopRankingPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.TopRankingView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.UpcomingPresenter;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.UpcomingView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.WhatsNewView;

/**
 * Only static methods; abstract so it is never instantiated.
 */
public abstract class ExploreItemViewFactory {

    /**
     * Each call creates a new view instance; the lifecycle stream is passed through unchanged and
     * may be null if the container never received one.
     */
    public static View generateView(ExploreItemBean exploreItemBean, Context context, Observable<FragmentEvent> lifecycleProvider) {
        // Dispatches on the raw integer from the bean, not on ExploreItemType.
        switch (exploreItemBean.getType()) {
            // Types 1 to 6 follow the same pattern: one view class per type, with no extra
            // arguments.
            case 1:
                // Activity
                return new ActivityView(context, exploreItemBean, lifecycleProvider);
            case 2:
                // Discover
                return new DiscoverView(context, exploreItemBean, lifecycleProvider);
            case 3:
                // All country list
                return new CountryListView(context, exploreItemBean, lifecycleProvider);
            case 4:
                // Hot tags
                return new HotTagsView(context, exploreItemBean, lifecycleProvider);
            case 5:
                // Top ranking
                return new TopRankingView(context, exploreItemBean, lifecycleProvider);
            case 6:
                // Up comming
                return new UpcomingView(context, exploreItemBean, lifecycleProvider);
            // LiveListView is built from the bean like the others; its presenter is the only one
            // that also takes the bean when constructed.
            case 7:
                // Live List
                return new LiveListView(context, exploreItemBean, lifecycleProvider);
            case 8:
                // ExploreClubView
                return new ExploreClubView(context, exploreItemBean, lifecycleProvider);
            // Type 9 has a view but no matching presenter, so refreshData skips it.
            case 9:
                // ExploreRecommendClubView (部落推荐)
                return new ExploreRecommendClubView(context, exploreItemBean, lifecycleProvider);
            case 10:
                // ExploreTopConisView (金币粉丝排行)
                return new ExploreTopConisView(context, exploreItemBean, lifecycleProvider);
            case 11:
                // ExploreTopDiamondsView (钻石榜)
                return new ExploreTopDiamondsView(context, exploreItemBean, lifecycleProvider);
            case 12:
                // ExploreTopGuardiansView (守护粉丝排行)
                return new ExploreTopGuardiansView(context, exploreItemBean, lifecycleProvider);
            case 13:
                // Whats new
                return new WhatsNewView(context, exploreItemBean, lifecycleProvider);
            case 14:
                // FamilyPkView (部落)
                return new FamilyPkView(context, exploreItemBean, lifecycleProvider);
            // Type 15 is the one type whose title ExploreItemViewContainer hides and whose child
            // it reuses when cached data exists.
            case 15:
                // Task manager
                return new TaskManagerView(context, exploreItemBean, lifecycleProvider);
            case 16:
                // Hot live ranking
                return new HotRankingView(context, exploreItemBean, lifecycleProvider);
            // Callers check for null: the container leaves its slot empty and the cache skips the
            // refresh.
            default:
                return null;
        }
    }

    /**
     * Presenters get a null view, so they can fetch and cache data with no UI; the bean is passed
     * later through refreshData.
     */
    public static IExploreBasePresenter generateExplorePresenter(ExploreItemBean exploreItemBean, Observable<FragmentEvent> lifecycleProvider) {
        switch (exploreItemBean.getType()) {
            case 1:
                // Activity
                return new ActivityPresenter(null, lifecycleProvider);
            case 2:
                // Discover
                return new DiscoverPresenter(null, lifecycleProvider);
            case 3:
                // All country list
                return new CountryPresenter(null, lifecycleProvider);
            case 4:
                // Hot tags
                return new HotTagsPresenter(null, lifecycleProvider);
            case 5:
                // Top ranking
                return new TopRankingPresenter(null, lifecycleProvider);
            case 6:
                // Up comming
                return new UpcomingPresenter(null, lifecycleProvider);
            case 7:
                // Live List
                return new LiveListPresenter(null, exploreItemBean, lifecycleProvider);
            case 8:
                // ExploreClubView
                return new ExploreClubPresenter(null, lifecycleProvider);
            // Type 9 is absent from this switch, so it falls to default.
            case 10:
                // ExploreTopConisView (金币粉丝排行)
                return new ExploreTopCoinsPresenter(null, lifecycleProvider);
            case 11:
                // ExploreTopDiamondsView (钻石榜)
                return new ExploreTopDiamondsPresenter(null, lifecycleProvider);
            case 12:
                // ExploreTopGuardiansView (守护粉丝排行)
                return new ExploreTopGuardiansPresenter(null, lifecycleProvider);
            case 13:
                // Whats new
                return new ExploreWhatsNewPresenter(null, lifecycleProvider);
            case 14:
                // FamilyPkView (部落)
                return new ExploreFamilyPkPresenter(null, lifecycleProvider);
            case 15:
                // Task manager
                return new TaskManagerPresenter(null, lifecycleProvider);
            case 16:
                // Hot live ranking
                return new HotRankingPresenter(null, lifecycleProvider);
            // Covers type 9 and any type outside 1–16.
            default:
                return null;
        }
    }
}
