/*
 * Binds a LinearLayout-rooted picker layout with one NumberPicker and two text views. inflate
 * creates the view tree, optionally attaches it to a parent, and then calls bind. bind checks the
 * three required ids in order and throws on the first one it cannot find, so a returned binding
 * never has a null field.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutSelectClubTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the platform NumberPicker; the cast in bind fails if the view with this id is another
   * widget type.
   */
  @NonNull
  public final NumberPicker pickType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  private LayoutSelectClubTypeBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker pickType, @NonNull TextView tvCancel, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.pickType = pickType;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectClubTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater returns this layout's root rather than
    // parent; attaching, when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_club_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectClubTypeBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.pick_type;
      NumberPicker pickType = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickType == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root's type is checked only here, after all three children have been found.
      return new LayoutSelectClubTypeBinding((LinearLayout) rootView, pickType, tvCancel, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
