/*
 * Binds the item_explore_leaderbroad layout, a LinearLayout root with three SimpleDraweeView
 * avatars and three name text views. inflate inflates detached, optionally attaches, then calls
 * bind. bind resolves the six child ids in order and throws with the first missing one. The root
 * field is not looked up by id: it is the root view itself, so root and getRoot() return the same
 * object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemExploreLeaderbroadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar1;

  @NonNull
  public final SimpleDraweeView avatar2;

  @NonNull
  public final SimpleDraweeView avatar3;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final LinearLayout root;

  private ItemExploreLeaderbroadBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar1, @NonNull SimpleDraweeView avatar2,
      @NonNull SimpleDraweeView avatar3, @NonNull TextView name1, @NonNull TextView name2,
      @NonNull TextView name3, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreLeaderbroadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item as the returned view; when attachToParent is true, parent must
    // not be null for addView to succeed.
    View root = inflater.inflate(R.layout.item_explore_leaderbroad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreLeaderbroadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Avatars are resolved before names, so when several ids are absent only the earliest is
      // reported; if avatar1 is missing, that is avatar1.
      id = R.id.avatar1;
      SimpleDraweeView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      SimpleDraweeView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      SimpleDraweeView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      // root needs no lookup and cannot be missing, so it is taken after the checks; it and the
      // rootView cast below are the same object.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemExploreLeaderbroadBinding((LinearLayout) rootView, avatar1, avatar2, avatar3,
          name1, name2, name3, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate; when inflate had attached the
    // root first, the parent still keeps the added view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
