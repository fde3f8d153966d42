/*
 * Gives typed access to a LinearLayout screen holding a RecyclerView, the FrameLayout that wraps
 * it, and a toolbar. inflate creates the layout and delegates to bind, which looks up the three
 * children in order. bind either builds the binding with all of them or throws naming the first
 * one it could not find. The fields are set once in the private constructor and never change.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityPersonalNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound by the id list. Nothing in this class sets an adapter or layout manager, so the caller
   * must supply them.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout personalListWrap;

  @NonNull
  public final Toolbar searchPersonalActivityToolbar;

  private ActivityPersonalNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull FrameLayout personalListWrap,
      @NonNull Toolbar searchPersonalActivityToolbar) {
    this.rootView = rootView;
    this.list = list;
    this.personalListWrap = personalListWrap;
    this.searchPersonalActivityToolbar = searchPersonalActivityToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-suited layout params while
    // keeping the inflated view as the value handed to bind. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personal_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalNotificationSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, if personal_list_wrap is absent, the
    // exception names it and search_personal_activity_toolbar is never looked up.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.personal_list_wrap;
      FrameLayout personalListWrap = ViewBindings.findChildViewById(rootView, id);
      if (personalListWrap == null) {
        break missingId;
      }

      id = R.id.search_personal_activity_toolbar;
      Toolbar searchPersonalActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchPersonalActivityToolbar == null) {
        break missingId;
      }

      return new ActivityPersonalNotificationSettingBinding((LinearLayout) rootView, list,
          personalListWrap, searchPersonalActivityToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
