/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and exposes three of its
 * children as typed public final fields. Callers inflate the layout themselves and pass the root
 * to the static bind method. bind looks up each child by resource id in a fixed order, stops at
 * the first one it cannot find, and throws a NullPointerException naming that resource; otherwise
 * it casts the root and builds the binding.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutLiveWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgWelcome;

  @NonNull
  public final LinearLayout layoutAnim;

  @NonNull
  public final TextView tvContent;

  private LayoutLiveWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgWelcome, @NonNull LinearLayout layoutAnim,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgWelcome = imgWelcome;
    this.layoutAnim = layoutAnim;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return while id still holds the id
    // that failed. For example, if img_welcome is found but layout_anim is not, id equals
    // R.id.layout_anim at the throw.
    missingId: {
      id = R.id.img_welcome;
      ImageView imgWelcome = ViewBindings.findChildViewById(rootView, id);
      if (imgWelcome == null) {
        break missingId;
      }

      id = R.id.layout_anim;
      LinearLayout layoutAnim = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException rather than the NullPointerException below.
      return new LayoutLiveWelcomeBinding((ConstraintLayout) rootView, imgWelcome, layoutAnim,
          tvContent);
    }
    // This is reached only through a break. getResourceName turns the integer id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
