/*
 * Binds the live tab layout to typed fields. inflate builds the tree from
 * fragment_home_live_tab_layout without attaching it, attaches it by hand if asked, and hands the
 * layout root to bind. bind looks up each required child by id, wraps the game and topic section
 * containers in their own binding objects, and passes everything to the private constructor. A
 * returned instance therefore has every field set. The first id that cannot be found stops binding
 * with a NullPointerException naming that id. Instances only hold references and do no work after
 * construction.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fentario.mchatcore.ui.fragments.livetab.section.LiveTabSectionHeader;
import fentario.rings.R;

public final class FragmentHomeLiveTabLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as coordinatorLayout, because bind uses the one root view for both
   * fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds a sub-binding built from the included container view, so that section's children are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final LayoutLiveTabGameSectionBinding layoutLiveTabGameSection;

  @NonNull
  public final LayoutLiveTabTopicSectionBinding layoutLiveTabTopicSection;

  @NonNull
  public final RecyclerView liveMainGridView;

  @NonNull
  public final LinearLayoutCompat liveMainSection;

  @NonNull
  public final LiveTabSectionHeader liveRoomGridTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeLiveTabLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LayoutLiveTabGameSectionBinding layoutLiveTabGameSection,
      @NonNull LayoutLiveTabTopicSectionBinding layoutLiveTabTopicSection,
      @NonNull RecyclerView liveMainGridView, @NonNull LinearLayoutCompat liveMainSection,
      @NonNull LiveTabSectionHeader liveRoomGridTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutLiveTabGameSection = layoutLiveTabGameSection;
    this.layoutLiveTabTopicSection = layoutLiveTabTopicSection;
    this.liveMainGridView = liveMainGridView;
    this.liveMainSection = liveMainSection;
    this.liveRoomGridTitle = liveRoomGridTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLiveTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the view that
    // was missing. Lookups run in this fixed order, so if several views are absent, only the first
    // one in the sequence is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root itself serves as coordinatorLayout and is not looked up. A root that is not a
      // CoordinatorLayout fails here with ClassCastException instead of the missing-id exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.layout_live_tab_game_section;
      View layoutLiveTabGameSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveTabGameSection == null) {
        break missingId;
      }
      // Binding of the section's own children is delegated to
      // LayoutLiveTabGameSectionBinding.bind, and it runs only after the container view was found.
      LayoutLiveTabGameSectionBinding binding_layoutLiveTabGameSection = LayoutLiveTabGameSectionBinding.bind(layoutLiveTabGameSection);

      id = R.id.layout_live_tab_topic_section;
      View layoutLiveTabTopicSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveTabTopicSection == null) {
        break missingId;
      }
      LayoutLiveTabTopicSectionBinding binding_layoutLiveTabTopicSection = LayoutLiveTabTopicSectionBinding.bind(layoutLiveTabTopicSection);

      id = R.id.liveMainGridView;
      RecyclerView liveMainGridView = ViewBindings.findChildViewById(rootView, id);
      if (liveMainGridView == null) {
        break missingId;
      }

      id = R.id.liveMainSection;
      LinearLayoutCompat liveMainSection = ViewBindings.findChildViewById(rootView, id);
      if (liveMainSection == null) {
        break missingId;
      }

      id = R.id.liveRoomGridTitle;
      LiveTabSectionHeader liveRoomGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomGridTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHomeLiveTabLayoutBinding((CoordinatorLayout) rootView, appBar,
          collapsingToolbar, coordinatorLayout, binding_layoutLiveTabGameSection,
          binding_layoutLiveTabTopicSection, liveMainGridView, liveMainSection, liveRoomGridTitle,
          swipeRefreshLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing liveMainSection gives a message ending in
    // id/liveMainSection.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeLiveTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params for the root without attaching
    // it. This keeps the returned view as the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_home_live_tab_layout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a missing-id failure leaves the inflated view already
    // attached to parent.
    return bind(root);
  }
}
