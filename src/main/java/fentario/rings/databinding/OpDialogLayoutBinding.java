/*
 * Binds the operation dialog layout, whose root is an OprationDialogView, to typed fields for its
 * back button, divider view, title, title row and web view widget. bind works on a view the caller
 * has already inflated. It looks the ids up in a fixed order and builds the object only when all
 * five are present. Otherwise it throws an exception naming the first id it could not find.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.video.common.view.OprationDialogView;
import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.rings.R;

public final class OpDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final OprationDialogView rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as a plain View, so any kind of view with id line_layout satisfies the lookup.
   */
  @NonNull
  public final View lineLayout;

  @NonNull
  public final TextView opTitle;

  @NonNull
  public final LinearLayout opTitleLayout;

  /**
   * Taken from the root rather than from a child lookup, so it can never be reported as missing.
   */
  @NonNull
  public final OprationDialogView operationLayout;

  @NonNull
  public final RingsWebViewWidget webViewWidget;

  private OpDialogLayoutBinding(@NonNull OprationDialogView rootView, @NonNull ImageView back,
      @NonNull View lineLayout, @NonNull TextView opTitle, @NonNull LinearLayout opTitleLayout,
      @NonNull OprationDialogView operationLayout, @NonNull RingsWebViewWidget webViewWidget) {
    this.rootView = rootView;
    this.back = back;
    this.lineLayout = lineLayout;
    this.opTitle = opTitle;
    this.opTitleLayout = opTitleLayout;
    this.operationLayout = operationLayout;
    this.webViewWidget = webViewWidget;
  }

  @Override
  @NonNull
  public OprationDialogView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break reports the exact view that failed; if only
    // line_layout is absent, back succeeds and the message names line_layout.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.line_layout;
      View lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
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

      // A root that is not an OprationDialogView makes this cast throw ClassCastException after
      // the four title-area lookups but before web_view_widget is checked.
      OprationDialogView operationLayout = (OprationDialogView) rootView;

      id = R.id.web_view_widget;
      RingsWebViewWidget webViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (webViewWidget == null) {
        break missingId;
      }

      return new OpDialogLayoutBinding((OprationDialogView) rootView, back, lineLayout, opTitle,
          opTitleLayout, operationLayout, webViewWidget);
    }
    // getResourceName makes the failing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
