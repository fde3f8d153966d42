/*
 * Binds the preference selection dialog: a close icon, a content layout, a dim overlay, a list, a
 * title and a next button, all found by id under a ConstraintLayout root. bind checks six ids in
 * order and reuses the root as viewRootDialog. If any required view is missing, the lookup stops
 * and an exception names the first absent id.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogSelectPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View layoutDim;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * The same object as the private rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout viewRootDialog;

  private DialogSelectPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull LinearLayout layoutContent,
      @NonNull View layoutDim, @NonNull RecyclerView recyclerView, @NonNull TextView tvNext,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewRootDialog) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutDim = layoutDim;
    this.recyclerView = recyclerView;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.viewRootDialog = viewRootDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPreferenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_dim;
      // Because the type is a plain View, any view carrying layout_dim matches, whatever its
      // class.
      View layoutDim = ViewBindings.findChildViewById(rootView, id);
      if (layoutDim == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, since the child search does not
      // match the root's own id. This cast also requires the root to be a ConstraintLayout.
      ConstraintLayout viewRootDialog = (ConstraintLayout) rootView;

      // Reached only after all six lookups succeed. The root is passed both as rootView and as
      // viewRootDialog.
      return new DialogSelectPreferenceBinding((ConstraintLayout) rootView, imgClose, layoutContent,
          layoutDim, recyclerView, tvNext, tvTitle, viewRootDialog);
    }
    // For example, with img_close and layout_content present but layout_dim missing, id holds
    // layout_dim's value here, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
