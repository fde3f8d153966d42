/*
 * Binds the layout_tasg_manager layout, whose ConstraintLayout root holds one RingsWebViewWidget,
 * to a typed field. Both inflate overloads build the tree and pass its root to bind. bind finds
 * the widget by id and throws NullPointerException naming web_view_widget if it is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.rings.R;

public final class LayoutTasgManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RingsWebViewWidget webViewWidget;

  private LayoutTasgManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RingsWebViewWidget webViewWidget) {
    this.rootView = rootView;
    this.webViewWidget = webViewWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTasgManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTasgManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result as the ConstraintLayout root, which bind later
    // casts.
    View root = inflater.inflate(R.layout.layout_tasg_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTasgManagerBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first missing child view.
    int id;
    // With only one required child, a break here always means web_view_widget was not found
    // beneath rootView.
    missingId: {
      id = R.id.web_view_widget;
      RingsWebViewWidget webViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (webViewWidget == null) {
        break missingId;
      }

      // The root is cast only after the widget is found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LayoutTasgManagerBinding((ConstraintLayout) rootView, webViewWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
