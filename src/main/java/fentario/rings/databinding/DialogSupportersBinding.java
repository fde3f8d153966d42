/*
 * Binds the supporters dialog: a top fans list, a nested empty state binding, an inner root layout
 * and a total count text, all under a FrameLayout root. The two inflate overloads inflate the
 * dialog_supporters layout and then call bind, which checks four ids in order. A missing id ends
 * in an exception that names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogSupportersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView supporterTopFansList;

  @NonNull
  public final BlankViewWithEmptyBgBinding supportersEmptyView;

  @NonNull
  public final LinearLayout supportersRoot;

  @NonNull
  public final TextView supportersTotalCount;

  private DialogSupportersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView supporterTopFansList,
      @NonNull BlankViewWithEmptyBgBinding supportersEmptyView,
      @NonNull LinearLayout supportersRoot, @NonNull TextView supportersTotalCount) {
    this.rootView = rootView;
    this.supporterTopFansList = supporterTopFansList;
    this.supportersEmptyView = supportersEmptyView;
    this.supportersRoot = supportersRoot;
    this.supportersTotalCount = supportersTotalCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to create layout parameters for the root, and
   * nothing is attached.
   */
  @NonNull
  public static DialogSupportersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupportersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and handled by addView below. A true value needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_supporters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupportersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.supporter_top_fans_list;
      RecyclerView supporterTopFansList = ViewBindings.findChildViewById(rootView, id);
      if (supporterTopFansList == null) {
        break missingId;
      }

      id = R.id.supporters_empty_view;
      View supportersEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (supportersEmptyView == null) {
        break missingId;
      }
      // The empty view's nested binding is built before supporters_root is looked up, so its
      // checks run earlier in the sequence.
      BlankViewWithEmptyBgBinding binding_supportersEmptyView = BlankViewWithEmptyBgBinding.bind(supportersEmptyView);

      // supporters_root is a LinearLayout found among the children, which is distinct from the
      // FrameLayout that getRoot returns.
      id = R.id.supporters_root;
      LinearLayout supportersRoot = ViewBindings.findChildViewById(rootView, id);
      if (supportersRoot == null) {
        break missingId;
      }

      id = R.id.supporters_total_count;
      TextView supportersTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (supportersTotalCount == null) {
        break missingId;
      }

      // Reached only when all four ids are found. The root must be a FrameLayout or this cast
      // fails.
      return new DialogSupportersBinding((FrameLayout) rootView, supporterTopFansList,
          binding_supportersEmptyView, supportersRoot, supportersTotalCount);
    }
    // If supporter_top_fans_list is present but supporters_empty_view is missing, id still holds
    // the empty view's value, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
