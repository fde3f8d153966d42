/*
 * Binds the item_replay layout: a FrameLayout root with a LinearLayout child found by id, a cover
 * image, a select CheckBox, and tag, title and watched-count texts. inflate creates the tree and
 * calls bind, which resolves all six children in order before constructing the object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemReplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView cover;

  /**
   * Not the layout root: this is the LinearLayout with id root, found by lookup, while getRoot()
   * returns the FrameLayout in rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox selectBtn;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView watchedCount;

  private ItemReplayBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView cover,
      @NonNull LinearLayout root, @NonNull CheckBox selectBtn, @NonNull TextView tag,
      @NonNull TextView title, @NonNull TextView watchedCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.root = root;
    this.selectBtn = selectBtn;
    this.tag = tag;
    this.title = title;
    this.watchedCount = watchedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local named root here is the whole inflated FrameLayout, not the root field; parent
    // supplies layout parameters, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // For example, if cover and root resolve but select_btn does not, id stays R.id.select_btn and
    // later views such as tag are never looked up.
    missingId: {
      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.select_btn;
      // Typed as CheckBox, so a view with this id of another type causes a ClassCastException here
      // rather than a null.
      CheckBox selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watched_count;
      TextView watchedCount = ViewBindings.findChildViewById(rootView, id);
      if (watchedCount == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is given a root of another type.
      return new ItemReplayBinding((FrameLayout) rootView, cover, root, selectBtn, tag, title,
          watchedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
