/*
 * Binds the item_quit_club_privilege layout, a LinearLayout holding one privilege image and one
 * privilege text. Callers get an instance from inflate, which inflates and then binds, or from
 * bind on an existing view.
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

public final class ItemQuitClubPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgPrivilege;

  @NonNull
  public final TextView tvPrivilege;

  private ItemQuitClubPrivilegeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgPrivilege, @NonNull TextView tvPrivilege) {
    this.rootView = rootView;
    this.imgPrivilege = imgPrivilege;
    this.tvPrivilege = tvPrivilege;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuitClubPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the explicit addView below runs when
    // attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_quit_club_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuitClubPrivilegeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // img_privilege is checked before tv_privilege, so when both are missing the exception names
    // img_privilege.
    missingId: {
      id = R.id.img_privilege;
      SimpleDraweeView imgPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_privilege;
      TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      // Building the object only after both checks keeps every field non-null; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ItemQuitClubPrivilegeBinding((LinearLayout) rootView, imgPrivilege, tvPrivilege);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
