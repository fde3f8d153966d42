/*
 * Binds a LinearLayout screen holding an indicator, a toolbar and a FentarioRtlViewPager, exposing
 * each as a final field. Either inflate path ends in bind, which resolves indicator, toolbar and
 * view_pager in that order. bind throws a NullPointerException naming the first id it cannot find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPopularClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FentarioRtlViewPager viewPager;

  /**
   * Reachable only through bind, so all three arguments were found before construction.
   */
  private ActivityPopularClubBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull Toolbar toolbar,
      @NonNull FentarioRtlViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopularClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopularClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-suited layout params while
    // still returning the inflated view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_popular_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopularClubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If indicator is found but toolbar is not, id still holds the toolbar id when the block is
    // left, and the message names toolbar.
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // view_pager must be a FentarioRtlViewPager in the layout; another type with this id fails at
      // the assignment.
      FentarioRtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookups. A different root type therefore
      // throws a ClassCastException only when all three children exist.
      return new ActivityPopularClubBinding((LinearLayout) rootView, indicator, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
