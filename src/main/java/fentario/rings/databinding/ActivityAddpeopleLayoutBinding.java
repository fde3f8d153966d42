/*
 * Binds the add-people layout: a MagicIndicator, a Toolbar and a FentarioRtlViewPager inside a
 * LinearLayout root. inflate() produces the tree and hands it to bind(), which checks the three
 * children by ID and throws, naming the first absent one. A returned instance therefore has all
 * fields set.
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

/**
 * Typed view holder for R.layout.activity_addpeople_layout, holding a MagicIndicator, a Toolbar
 * and a FentarioRtlViewPager under a LinearLayout root.
 */
public final class ActivityAddpeopleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FentarioRtlViewPager viewPager;

  /**
   * Only bind() calls this, after every view has passed its null check.
   */
  private ActivityAddpeopleLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ActivityAddpeopleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddpeopleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the LinearLayout because attachToRoot is false; parent is used for
    // layout params and receives the view only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_addpeople_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddpeopleLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Order is indicator, toolbar, view_pager; the first missing one is what the exception
    // reports.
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
      // The assignment casts to FentarioRtlViewPager, so a view of another class at view_pager
      // throws ClassCastException rather than the missing-view error.
      FentarioRtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAddpeopleLayoutBinding((LinearLayout) rootView, indicator, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
