/*
 * Binds the item_explore_tag layout, whose LinearLayout root must contain a FlexboxLayout with id
 * tag_wrap, the only child it exposes. inflate builds the tree and passes it to bind. bind alone
 * checks for that child and either returns a complete binding or throws.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import fentario.rings.R;

public final class ItemExploreTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout tagWrap;

  private ItemExploreTagBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout tagWrap) {
    this.rootView = rootView;
    this.tagWrap = tagWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false here and adding the root afterwards means the tree handed to bind is the
    // inflated LinearLayout itself, not parent.
    View root = inflater.inflate(R.layout.item_explore_tag, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreTagBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // There is only one lookup, so reaching the throw always means tag_wrap was not found among
    // rootView's children.
    missingId: {
      id = R.id.tag_wrap;
      FlexboxLayout tagWrap = ViewBindings.findChildViewById(rootView, id);
      if (tagWrap == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new ItemExploreTagBinding((LinearLayout) rootView, tagWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
