/*
 * Holds typed references into the title-room layout: app bar, collapsing toolbar, avatar image,
 * ahead text, title RecyclerView and toolbar, all under a CoordinatorLayout root. bind looks the
 * children up one by one in a fixed order and hands them to the private constructor, so every
 * instance has all its fields set. A missing child aborts with an exception naming it. The
 * coordinatorLayout field is the root itself rather than a separate child.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fentario.rings.R;

public final class ActivityTitleRoomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView titleAhead;

  @NonNull
  public final RecyclerView titleRecycleview;

  @NonNull
  public final SimpleDraweeView titleRoomAvatar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTitleRoomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleAhead,
      @NonNull RecyclerView titleRecycleview, @NonNull SimpleDraweeView titleRoomAvatar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.titleAhead = titleAhead;
    this.titleRecycleview = titleRecycleview;
    this.titleRoomAvatar = titleRoomAvatar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The root joins it
    // through addView below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_title_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call. id is set before
    // each search so that it names the missing view afterward.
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

      // No lookup or null check here: the root is cast directly, so a root of another type throws
      // ClassCastException rather than reaching the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.title_ahead;
      TextView titleAhead = ViewBindings.findChildViewById(rootView, id);
      if (titleAhead == null) {
        break missingId;
      }

      id = R.id.title_recycleview;
      RecyclerView titleRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (titleRecycleview == null) {
        break missingId;
      }

      id = R.id.title_room_avatar;
      SimpleDraweeView titleRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (titleRoomAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTitleRoomBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          coordinatorLayout, titleAhead, titleRecycleview, titleRoomAvatar, toolbar);
    }
    // Example: if title_ahead is absent, id still equals R.id.title_ahead and the message ends
    // with that ID's resource name. Later children such as title_recycleview and toolbar are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
