/*
 * Wraps the inflated social tab layout and holds final references to its contact icon,
 * permission-request group, description and name texts, permission prompt text and root
 * RecyclerView. inflate builds the tree from the layout and passes it to bind, and bind may also
 * be called directly on an existing tree. All seven children must be present, because bind looks
 * each one up by ID and throws on the first that is absent, so a constructed binding never holds a
 * null field.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentSocialTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  /**
   * A ConstraintLayout Group, found by ID like the other children, so bind requires it in the tree
   * just as it requires the visible views.
   */
  @NonNull
  public final Group groupReqPermission;

  @NonNull
  public final TextView mainDesc;

  @NonNull
  public final RecyclerView rootRv;

  @NonNull
  public final TextView startReqPerm;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final TextView usrName;

  private FragmentSocialTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactIcon, @NonNull Group groupReqPermission,
      @NonNull TextView mainDesc, @NonNull RecyclerView rootRv, @NonNull TextView startReqPerm,
      @NonNull TextView subDesc, @NonNull TextView usrName) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.groupReqPermission = groupReqPermission;
    this.mainDesc = mainDesc;
    this.rootRv = rootRv;
    this.startReqPerm = startReqPerm;
    this.subDesc = subDesc;
    this.usrName = usrName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand only when attachToParent is true, so the returned
    // root is the layout's own view whatever parent is given.
    View root = inflater.inflate(R.layout.fragment_social_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from contact_icon through usrName, and the first one that returns null breaks
    // out with id still naming it; if root_rv is missing, the error reports root_rv and the three
    // later views are never checked.
    missingId: {
      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.group_req_permission;
      Group groupReqPermission = ViewBindings.findChildViewById(rootView, id);
      if (groupReqPermission == null) {
        break missingId;
      }

      id = R.id.main_desc;
      TextView mainDesc = ViewBindings.findChildViewById(rootView, id);
      if (mainDesc == null) {
        break missingId;
      }

      id = R.id.root_rv;
      RecyclerView rootRv = ViewBindings.findChildViewById(rootView, id);
      if (rootRv == null) {
        break missingId;
      }

      id = R.id.start_req_perm;
      TextView startReqPerm = ViewBindings.findChildViewById(rootView, id);
      if (startReqPerm == null) {
        break missingId;
      }

      id = R.id.sub_desc;
      TextView subDesc = ViewBindings.findChildViewById(rootView, id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.usrName;
      TextView usrName = ViewBindings.findChildViewById(rootView, id);
      if (usrName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, matching the getRoot return
      // type.
      return new FragmentSocialTabLayoutBinding((ConstraintLayout) rootView, contactIcon,
          groupReqPermission, mainDesc, rootRv, startReqPerm, subDesc, usrName);
    }
    // Converts the ID of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
