/*
 * Binds fragment_invitest_tab_layout, whose ConstraintLayout root holds a ViewStub and a
 * RecyclerView. inflate creates the tree and bind resolves both children, throwing a
 * NullPointerException that names the first absent id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentInvitestTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub object captured at bind time. Inflating the stub replaces it in the hierarchy,
   * so the inflated content is not reachable through this field.
   */
  @NonNull
  public final ViewStub groupReqPermission;

  @NonNull
  public final RecyclerView rootRv;

  private FragmentInvitestTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub groupReqPermission, @NonNull RecyclerView rootRv) {
    this.rootView = rootView;
    this.groupReqPermission = groupReqPermission;
    this.rootRv = rootRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvitestTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both ids are missing the error names group_req_permission. bind
      // must run before the stub is inflated, because inflation removes the stub from the tree.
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

      // The ConstraintLayout cast runs only after both lookups succeed; another root type throws
      // ClassCastException here.
      return new FragmentInvitestTabLayoutBinding((ConstraintLayout) rootView, groupReqPermission,
          rootRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentInvitestTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating detached, so bind runs on the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invitest_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
