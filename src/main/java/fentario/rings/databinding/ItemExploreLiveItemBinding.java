/*
 * Holds the views of one item_explore_live_item layout: a FrameLayout root with a SimpleDraweeView
 * cover and two TextViews, name and watchedCount. inflate creates the tree detached from parent,
 * adds it if asked, then delegates to bind. bind is the single place that finds and checks the
 * children before the private constructor stores them.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemExploreLiveItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView watchedCount;

  private ItemExploreLiveItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView cover, @NonNull TextView name, @NonNull TextView watchedCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.watchedCount = watchedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent may be null only when attachToRoot is false. With true, addView is called on parent,
    // so it must be non-null.
    View root = inflater.inflate(R.layout.item_explore_live_item, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreLiveItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // cover, name and watched_count are checked in that order. On the first null, control jumps
    // past the return to the throw, and id still names the view that failed.
    missingId: {
      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.watched_count;
      TextView watchedCount = ViewBindings.findChildViewById(rootView, id);
      if (watchedCount == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new ItemExploreLiveItemBinding((FrameLayout) rootView, cover, name, watchedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
