/*
 * Binds a MyRainbowTextView and a SimpleDraweeView from the subscript_textview layout. inflate
 * places the layout's views directly inside the given parent and then binds the parent itself, so
 * the root is whatever view was passed in. The root is kept as a plain View and never cast. bind
 * finds sub_main_content first, then subscript.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.MyRainbowTextView;
import fentario.rings.R;

public final class SubscriptTextviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MyRainbowTextView subMainContent;

  @NonNull
  public final SimpleDraweeView subscript;

  private SubscriptTextviewBinding(@NonNull View rootView,
      @NonNull MyRainbowTextView subMainContent, @NonNull SimpleDraweeView subscript) {
    this.rootView = rootView;
    this.subMainContent = subMainContent;
    this.subscript = subscript;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptTextviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.sub_main_content;
      MyRainbowTextView subMainContent = ViewBindings.findChildViewById(rootView, id);
      if (subMainContent == null) {
        break missingId;
      }

      id = R.id.subscript;
      SimpleDraweeView subscript = ViewBindings.findChildViewById(rootView, id);
      if (subscript == null) {
        break missingId;
      }

      // rootView is stored as given, so any View type is accepted as long as both children are
      // found under it.
      return new SubscriptTextviewBinding(rootView, subMainContent, subscript);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubscriptTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches into parent, so the layout's children sit inside parent.
    // That is why parent, not a fresh root, is handed to bind.
    inflater.inflate(R.layout.subscript_textview, parent);
    return bind(parent);
  }
}
