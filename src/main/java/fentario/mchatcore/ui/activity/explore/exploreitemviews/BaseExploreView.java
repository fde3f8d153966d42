/*
 * Contract for explore section views: accept a visibility listener, load their data and handle the
 * "more" action.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

public interface BaseExploreView {

    void bindMoreVisibleListener(ExploreActionListener actionListener);
    void loadData();
    void onMoreClicked();
}
