/*
 * Common contract for presenters that re-fetch data for an explore item.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;

public interface IExploreBasePresenter {

    void refreshData(ExploreItemBean bean);
}
