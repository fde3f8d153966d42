/*
 * Gives typed access to the views of the pg_user_guide layout: four ImageViews, two TextViews and
 * a ViewPager under a FrameLayout root. inflate inflates the layout and passes the root to bind.
 * bind finds each child by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fentario.rings.R;

public final class PgUserGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public root field holds the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circleA;

  @NonNull
  public final ImageView circleB;

  @NonNull
  public final ImageView circleC;

  @NonNull
  public final ImageView circleD;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final TextView start;

  @NonNull
  public final ViewPager viewPager;

  private PgUserGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView circleA,
      @NonNull ImageView circleB, @NonNull ImageView circleC, @NonNull ImageView circleD,
      @NonNull FrameLayout root, @NonNull TextView skipBtn, @NonNull TextView start,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circleA = circleA;
    this.circleB = circleB;
    this.circleC = circleC;
    this.circleD = circleD;
    this.root = root;
    this.skipBtn = skipBtn;
    this.start = start;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PgUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The view is attached below only
    // when attachToParent is true, and a null parent with that flag set throws at addView.
    View root = inflater.inflate(R.layout.pg_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgUserGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first miss. A layout missing both circle_b
    // and start therefore reports only circle_b.
    missingId: {
      id = R.id.circle_a;
      ImageView circleA = ViewBindings.findChildViewById(rootView, id);
      if (circleA == null) {
        break missingId;
      }

      id = R.id.circle_b;
      ImageView circleB = ViewBindings.findChildViewById(rootView, id);
      if (circleB == null) {
        break missingId;
      }

      id = R.id.circle_c;
      ImageView circleC = ViewBindings.findChildViewById(rootView, id);
      if (circleC == null) {
        break missingId;
      }

      id = R.id.circle_d;
      ImageView circleD = ViewBindings.findChildViewById(rootView, id);
      if (circleD == null) {
        break missingId;
      }

      // The root is cast, not looked up, so root and rootView are the same FrameLayout. A root of
      // any other type throws ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.skip_btn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PgUserGuideBinding((FrameLayout) rootView, circleA, circleB, circleC, circleD,
          root, skipBtn, start, viewPager);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
