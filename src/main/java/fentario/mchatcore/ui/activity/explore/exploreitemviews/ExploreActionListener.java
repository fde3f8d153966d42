/*
 * Callbacks an explore item view uses to report visibility, more button and subtitle.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

public interface ExploreActionListener {
  void updateItemVisible(boolean visible);

  void onMoreBtnVisible(boolean visible);

  void showSubTitle(boolean show, String subTitle);
}
