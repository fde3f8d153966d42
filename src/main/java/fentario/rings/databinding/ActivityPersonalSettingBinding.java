/*
 * Binds the personal setting layout: a CoordinatorLayout holding a navigator wrapper, a wrapped
 * RecyclerView, a search wrapper and a toolbar. Inflation hands the new tree to bind, which finds
 * the children in order and builds an instance only when all of them are present. The root is
 * exposed twice, through getRoot and through the public root field, and both hold the same object.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityPersonalSettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout navigatorWrap;

  @NonNull
  public final RecyclerView personalList;

  @NonNull
  public final FrameLayout personalListWrap;

  /**
   * Same object as rootView. bind fills it by casting the passed view rather than by an id lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout searchWrap;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPersonalSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout navigatorWrap, @NonNull RecyclerView personalList,
      @NonNull FrameLayout personalListWrap, @NonNull CoordinatorLayout root,
      @NonNull FrameLayout searchWrap, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navigatorWrap = navigatorWrap;
    this.personalList = personalList;
    this.personalListWrap = personalListWrap;
    this.root = root;
    this.searchWrap = searchWrap;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-suited layout params while
    // still returning the inflated view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first absent child ends the block with id set to that child's id. For example, a layout
    // without search_wrap reports that id and skips the toolbar lookup.
    missingId: {
      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      id = R.id.personal_list;
      RecyclerView personalList = ViewBindings.findChildViewById(rootView, id);
      if (personalList == null) {
        break missingId;
      }

      id = R.id.personal_list_wrap;
      FrameLayout personalListWrap = ViewBindings.findChildViewById(rootView, id);
      if (personalListWrap == null) {
        break missingId;
      }

      // This cast happens mid-sequence. A root that is not a CoordinatorLayout throws a
      // ClassCastException once the first three children are found, before search_wrap and toolbar
      // are checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.search_wrap;
      FrameLayout searchWrap = ViewBindings.findChildViewById(rootView, id);
      if (searchWrap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPersonalSettingBinding((CoordinatorLayout) rootView, navigatorWrap,
          personalList, personalListWrap, root, searchWrap, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
