/*
 * Holds one shared set of per-item cached data and per-item visibility flags for the explore page,
 * both keyed by ExploreItemBean. When created, it marks every item in the target zone's ordered
 * explore list as visible. Item rows report their visibility through putVisibleMap, which checks
 * again whether every tracked item is hidden and tells the one registered listener. refreshData
 * builds a presenter for each configured item through ExploreItemViewFactory and asks it to
 * refresh. reset empties both maps and drops the instance, so the next getInstance call reseeds
 * from the current config.
 */
package fentario.mchatcore.ui.activity.explore;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.ExplorePageBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.IExploreBasePresenter;

public class ExploreDataCache {
    /**
     * Created lazily by getInstance and set back to null by reset.
     */
    private static ExploreDataCache sInstance;

    /**
     * Untyped per-item payloads stored by whichever code calls put; get returns them as Object, so
     * callers must cast.
     */
    private HashMap<ExploreItemBean, Object> dataMap = new HashMap<>();

    /**
     * Per-item visibility flags, seeded true for each configured item and then updated by
     * putVisibleMap.
     */
    private HashMap<ExploreItemBean, Boolean> visibleMap = new HashMap<>();

    private ExploreDataCache() {
        initVisibleMap();
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * racing threads from each creating an instance.
     */
    public static ExploreDataCache getInstance() {
        if (sInstance == null) {
            synchronized (ExploreDataCache.class) {
                if (sInstance == null) {
                    sInstance = new ExploreDataCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each null in the config chain returns early and leaves the map empty; putVisibleMap then
     * only knows about items reported after creation.
     */
    private void initVisibleMap() {
        ZoneConfigBean targetZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (targetZoneConfigBean == null) {
            return;
        }

        ExplorePageBean explore_page = targetZoneConfigBean.getExplore_page();
        if (explore_page == null) {
            return;
        }

        List<ExploreItemBean> orderedExploreItemBeans = explore_page.getOrderedExploreItemBeans();
        if (orderedExploreItemBeans == null) {
            return;
        }

        for (ExploreItemBean itemBean : orderedExploreItemBeans) {
            visibleMap.put(itemBean, true);
        }
    }

    public void clear() {
        dataMap.clear();
        visibleMap.clear();
    }

    /**
     * Returns null both for an unknown item and for an item stored with a null value, so callers
     * cannot tell the two apart.
     */
    public Object get(ExploreItemBean exploreItemBean) {
        if (dataMap.containsKey(exploreItemBean)) {
            return dataMap.get(exploreItemBean);
        }
        return null;
    }

    /**
     * A second put for the same key replaces the earlier payload.
     */
    public void put(ExploreItemBean exploreItemBean, Object data) {
        dataMap.put(exploreItemBean, data);
    }

    /**
     * Example: items A and B are seeded true; reporting A false still finds B true, so the
     * listener gets false; then reporting B false finds no true flag, so the listener gets true.
     */
    public void putVisibleMap(ExploreItemBean exploreItemBean, boolean isVisible) {
        visibleMap.put(exploreItemBean, isVisible);

        boolean allInvisible = true;
        for (ExploreItemBean itemBean : visibleMap.keySet()) {
            // Unboxing is safe here because only primitive booleans are ever stored as values.
            if (visibleMap.get(itemBean)) {
                allInvisible = false;
                break;
            }
        }
        // The argument is true when every tracked item is hidden, despite the parameter name on
        // the interface.
        if (allItemInvisible != null) {
            allItemInvisible.onAllItemInVisible(allInvisible);
        }
    }

    /**
     * Each call builds fresh presenters; types with no presenter in the factory (such as 9, or
     * unknown types) are skipped.
     */
    public void refreshData(Observable<FragmentEvent> lifecycleProvider) {
        ZoneConfigBean targetZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (targetZoneConfigBean == null) {
            return;
        }

        ExplorePageBean explore_page = targetZoneConfigBean.getExplore_page();
        if (explore_page == null) {
            return;
        }

        List<ExploreItemBean> orderedExploreItemBeans = explore_page.getOrderedExploreItemBeans();
        if (orderedExploreItemBeans == null) {
            return;
        }

        for (ExploreItemBean exploreItemBean : orderedExploreItemBeans) {
            IExploreBasePresenter iExploreBasePresenter = ExploreItemViewFactory.generateExplorePresenter(exploreItemBean, lifecycleProvider);
            if (iExploreBasePresenter != null) {
                iExploreBasePresenter.refreshData(exploreItemBean);
            }
        }
    }

    /**
     * The new instance made by the next getInstance starts with no listener, so
     * setOnAllItemInVisibleListener must be called on it again.
     */
    public void reset() {
        clear();
        sInstance = null;
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null stops notifications.
     */
    public void setOnAllItemInVisibleListener(OnAllItemInvisibleListener listener) {
        allItemInvisible = listener;
    }

    OnAllItemInvisibleListener allItemInvisible;

    public interface OnAllItemInvisibleListener {
        void onAllItemInVisible(boolean visible);
    }
}
