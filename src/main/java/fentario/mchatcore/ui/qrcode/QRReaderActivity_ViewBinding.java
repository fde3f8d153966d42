/*
 * Binds the QR reader screen's scanner view, its two my-QR-code views, the album picker button and
 * the loading overlay into QRReaderActivity's fields. No listeners are attached, so unbind only
 * clears the fields, and it throws on a second call.
 */
package fentario.mchatcore.ui.qrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import fentario.rings.loops.R;

public class QRReaderActivity_ViewBinding implements Unbinder {
  private QRReaderActivity target;

  @UiThread
  public QRReaderActivity_ViewBinding(QRReaderActivity target) {
    // The window's decor view is the search root, so setContentView must have run before this
    // constructor, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRReaderActivity_ViewBinding(QRReaderActivity target, View source) {
    this.target = target;

    // Only scannerView is checked as a ZXingScannerView; the other four are taken as plain Views
    // of any type.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.view_qr_scanner, "field 'scannerView'", ZXingScannerView.class);
    target.alignmentBtnMyQRCode = Utils.findRequiredView(source, R.id.alignment_btn_my_qrcode, "field 'alignmentBtnMyQRCode'");
    target.btnMyQRCode = Utils.findRequiredView(source, R.id.btn_my_qrcode, "field 'btnMyQRCode'");
    target.btnSelectFromAlbum = Utils.findRequiredView(source, R.id.btn_select_from_album, "field 'btnSelectFromAlbum'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QRReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.alignmentBtnMyQRCode = null;
    target.btnMyQRCode = null;
    target.btnSelectFromAlbum = null;
    target.loadingView = null;
  }
}
