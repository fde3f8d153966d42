/*
 * Binds the QR viewer screen's save and share buttons, loading view, toolbar and business-card
 * widget into QRViewerActivity's fields, searching the window's decor view by default. No
 * listeners are set here, so the buttons get no click handling from this class. unbind only clears
 * the fields.
 */
package fentario.mchatcore.ui.qrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.qrcode.shared.QRBusinessCardWidget;
import fentario.rings.loops.R;

public class QRViewerActivity_ViewBinding implements Unbinder {
  private QRViewerActivity target;

  @UiThread
  public QRViewerActivity_ViewBinding(QRViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRViewerActivity_ViewBinding(QRViewerActivity target, View source) {
    this.target = target;

    target.btnSave = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.btnShare = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // widget_qrbcard must be a QRBusinessCardWidget in the layout; any other type fails the cast,
    // and construction throws.
    target.widgetQRBCard = Utils.findRequiredViewAsType(source, R.id.widget_qrbcard, "field 'widgetQRBCard'", QRBusinessCardWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding holds no target, so it cannot be reused, and a second unbind
    // throws.
    this.target = null;

    target.btnSave = null;
    target.btnShare = null;
    target.loadingView = null;
    target.toolbar = null;
    target.widgetQRBCard = null;
  }
}
