/*
 * Binds the contacts tab layout: a list, a "follow all" button inside its wrapper, and a ViewStub
 * for content that is inflated later. bind looks up the four children by ID in field order. It
 * returns a binding only when all four are present, and otherwise throws, naming the first missing
 * ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentContactsTabLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this. bind fills it by casting its argument, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followAllBtn;

  @NonNull
  public final RelativeLayout followAllWrap;

  /**
   * This refers to the stub itself. Once inflated, a ViewStub removes itself from the hierarchy,
   * so this field then points to a detached view and the inflated content must be reached another
   * way.
   */
  @NonNull
  public final ViewStub groupReqPermission;

  @NonNull
  public final RecyclerView rootRv;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private FragmentContactsTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followAllBtn, @NonNull RelativeLayout followAllWrap,
      @NonNull ViewStub groupReqPermission, @NonNull RecyclerView rootRv) {
    this.rootView = rootView;
    this.followAllBtn = followAllBtn;
    this.followAllWrap = followAllWrap;
    this.groupReqPermission = groupReqPermission;
    this.rootRv = rootRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_contacts_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.follow_all_btn;
      TextView followAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (followAllBtn == null) {
        break missingId;
      }

      id = R.id.follow_all_wrap;
      RelativeLayout followAllWrap = ViewBindings.findChildViewById(rootView, id);
      if (followAllWrap == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs. If it was inflated before binding, this
      // lookup returns null and bind throws.
      id = R.id.group_req_permission;
      ViewStub groupReqPermission = ViewBindings.findChildViewById(rootView, id);
      if (groupReqPermission == null) {
        break missingId;
      }

      id = R.id.root_rv;
      RecyclerView rootRv = ViewBindings.findChildViewById(rootView, id);
      if (rootRv == null) {
        break missingId;
      }

      return new FragmentContactsTabLayoutBinding((ConstraintLayout) rootView, followAllBtn,
          followAllWrap, groupReqPermission, rootRv);
    }
    // For a missing root_rv, for example, the message ends in fentario.rings:id/root_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
