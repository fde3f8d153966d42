/*
 * Binds the email choice dialog: a close icon and three text options found by id under a
 * RelativeLayout root. The dialog can be inflated and bound in one step, or an existing view can
 * be bound. If any of the four ids is missing, an exception names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogSelectEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvGmail;

  @NonNull
  public final TextView tvOutlook;

  @NonNull
  public final TextView tvYahoo;

  private DialogSelectEmailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull TextView tvGmail, @NonNull TextView tvOutlook, @NonNull TextView tvYahoo) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvGmail = tvGmail;
    this.tvOutlook = tvOutlook;
    this.tvYahoo = tvYahoo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the view afterwards, so parent only supplies
   * layout parameters to the inflater. Passing true requires a non-null parent.
   */
  @NonNull
  public static DialogSelectEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_email, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, and binding happens after that, so the view is
      // already in the parent when bind looks up its children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four views are checked in the order close, gmail, outlook, yahoo, and the first missing
   * one is the one reported.
   */
  @NonNull
  public static DialogSelectEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_gmail;
      TextView tvGmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGmail == null) {
        break missingId;
      }

      id = R.id.tv_outlook;
      TextView tvOutlook = ViewBindings.findChildViewById(rootView, id);
      if (tvOutlook == null) {
        break missingId;
      }

      id = R.id.tv_yahoo;
      TextView tvYahoo = ViewBindings.findChildViewById(rootView, id);
      if (tvYahoo == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. The cast runs only after all four lookups succeed.
      return new DialogSelectEmailBinding((RelativeLayout) rootView, imgClose, tvGmail, tvOutlook,
          tvYahoo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
