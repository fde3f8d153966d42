/*
 * Binds the dialog_golive_viewer layout, a LinearLayout root, to typed fields for a list, a
 * SwipeRefreshLayout, an inner LinearLayout and an included empty-state view. The include is
 * exposed as its own BlankViewHomeBinding rather than a raw view. Both inflate overloads end in
 * bind, which resolves the children in order. bind returns a binding only when all four are found
 * and otherwise throws with the missing id's name.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogGoliveViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the included view, so its children are reached through
   * this object.
   */
  @NonNull
  public final BlankViewHomeBinding goLiveViewerEmptyView;

  @NonNull
  public final RecyclerView goLiveViewerList;

  @NonNull
  public final SwipeRefreshLayout goLiveViewerMaterialStylePtrFrame;

  /**
   * Found by id under rootView and kept as a separate field from the private rootView that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  private DialogGoliveViewerBinding(@NonNull LinearLayout rootView,
      @NonNull BlankViewHomeBinding goLiveViewerEmptyView, @NonNull RecyclerView goLiveViewerList,
      @NonNull SwipeRefreshLayout goLiveViewerMaterialStylePtrFrame,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.goLiveViewerEmptyView = goLiveViewerEmptyView;
    this.goLiveViewerList = goLiveViewerList;
    this.goLiveViewerMaterialStylePtrFrame = goLiveViewerMaterialStylePtrFrame;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoliveViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoliveViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back; a true attachToParent then calls
    // addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_golive_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoliveViewerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any null check breaks here to the shared error path, reporting the id of the first view not
    // found.
    missingId: {
      id = R.id.go_live_viewer_empty_view;
      View goLiveViewerEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (goLiveViewerEmptyView == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, so its bind runs before the list,
      // refresh frame and root lookups.
      BlankViewHomeBinding binding_goLiveViewerEmptyView = BlankViewHomeBinding.bind(goLiveViewerEmptyView);

      id = R.id.go_live_viewer_list;
      RecyclerView goLiveViewerList = ViewBindings.findChildViewById(rootView, id);
      if (goLiveViewerList == null) {
        break missingId;
      }

      id = R.id.go_live_viewer_material_style_ptr_frame;
      SwipeRefreshLayout goLiveViewerMaterialStylePtrFrame = ViewBindings.findChildViewById(rootView, id);
      if (goLiveViewerMaterialStylePtrFrame == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogGoliveViewerBinding((LinearLayout) rootView, binding_goLiveViewerEmptyView,
          goLiveViewerList, goLiveViewerMaterialStylePtrFrame, root);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
