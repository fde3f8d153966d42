/*
 * Binds the cover image and the name and watched_count text views of the item_live layout, whose
 * root is a FrameLayout. inflate creates the view tree and delegates to bind. bind checks the
 * three children in the order cover, name, watched_count and throws at the first absent one, so a
 * layout missing both name and watched_count reports only name.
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

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView watchedCount;

  private ItemLiveBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView cover,
      @NonNull TextView name, @NonNull TextView watchedCount) {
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
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // Attaching is done separately below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // This is reached only if cover was found; id is reassigned before each lookup so that a
      // break reports the view that just failed.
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

      // Every lookup has returned non-null by this point, so the FrameLayout cast is the only
      // remaining way for bind to fail.
      return new ItemLiveBinding((FrameLayout) rootView, cover, name, watchedCount);
    }
    // id holds the identifier of whichever of the three lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
