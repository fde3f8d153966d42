/*
 * Binds the item_privilege_new layout, a LinearLayout root holding img_privilege and tv_text, to
 * typed fields. inflate builds it detached, optionally adds it to parent, and calls bind. bind
 * finds both ids below the root in order and throws a NullPointerException naming whichever is
 * missing first.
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

public final class ItemPrivilegeNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgPrivilege;

  @NonNull
  public final TextView tvText;

  private ItemPrivilegeNewBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgPrivilege, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.imgPrivilege = imgPrivilege;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If img_privilege is missing, the method fails at once with that id and tv_text is not looked
   * up.
   */
  @NonNull
  public static ItemPrivilegeNewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_privilege;
      SimpleDraweeView imgPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Both lookups returned non-null views, so the @NonNull fields hold. The root must be a
      // LinearLayout or this cast throws ClassCastException.
      return new ItemPrivilegeNewBinding((LinearLayout) rootView, imgPrivilege, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPrivilegeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false applies parent's layout params without adding the view. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_privilege_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
