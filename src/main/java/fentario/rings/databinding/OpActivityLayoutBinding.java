/*
 * Binds the operation activity layout, whose root is itself an OperationView, by finding the back
 * button, the title, the title row and the web view widget beneath it. bind starts from a view the
 * caller has already inflated, checks the ids in order, and throws naming the first absent one. On
 * success getRoot returns the root typed as OperationView.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.video.common.view.OperationView;
import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.rings.R;

public final class OpActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final OperationView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView opTitle;

  @NonNull
  public final LinearLayout opTitleLayout;

  /**
   * Not found by id but taken from the root itself.
   */
  @NonNull
  public final OperationView operationLayout;

  @NonNull
  public final RingsWebViewWidget webViewWidget;

  private OpActivityLayoutBinding(@NonNull OperationView rootView, @NonNull ImageView back,
      @NonNull TextView opTitle, @NonNull LinearLayout opTitleLayout,
      @NonNull OperationView operationLayout, @NonNull RingsWebViewWidget webViewWidget) {
    this.rootView = rootView;
    this.back = back;
    this.opTitle = opTitle;
    this.opTitleLayout = opTitleLayout;
    this.operationLayout = operationLayout;
    this.webViewWidget = webViewWidget;
  }

  @Override
  @NonNull
  public OperationView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the lookup in progress; with op_title absent, back is found first and the
    // break leaves id at op_title for the message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.op_title;
      TextView opTitle = ViewBindings.findChildViewById(rootView, id);
      if (opTitle == null) {
        break missingId;
      }

      id = R.id.op_title_layout;
      LinearLayout opTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (opTitleLayout == null) {
        break missingId;
      }

      // If rootView is not an OperationView, this cast throws ClassCastException before
      // web_view_widget is checked, instead of the missing-view exception.
      OperationView operationLayout = (OperationView) rootView;

      id = R.id.web_view_widget;
      RingsWebViewWidget webViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (webViewWidget == null) {
        break missingId;
      }

      return new OpActivityLayoutBinding((OperationView) rootView, back, opTitle, opTitleLayout,
          operationLayout, webViewWidget);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
