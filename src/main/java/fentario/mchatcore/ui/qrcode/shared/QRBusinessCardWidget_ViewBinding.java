/*
 * Connects eleven child views of a QRBusinessCardWidget to its fields and later clears them. The
 * constructor looks each one up by resource ID inside a source view, and unbind() sets every field
 * back to null; each binding object can be unbound only once.
 */
package fentario.mchatcore.ui.qrcode.shared;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class QRBusinessCardWidget_ViewBinding implements Unbinder {
  private QRBusinessCardWidget target;

  @UiThread
  public QRBusinessCardWidget_ViewBinding(QRBusinessCardWidget target) {
    // Uses the widget itself as the search root, so every ID must be found within the widget's own
    // view tree.
    this(target, target);
  }

  @UiThread
  public QRBusinessCardWidget_ViewBinding(QRBusinessCardWidget target, View source) {
    this.target = target;

    // The first three lookups keep the plain View type with no cast; a missing ID makes
    // ButterKnife throw IllegalStateException naming the field given in the message string.
    target.rootView = Utils.findRequiredView(source, R.id.qrbcard_rootview, "field 'rootView'");
    target.bodyView = Utils.findRequiredView(source, R.id.qrbcard_body, "field 'bodyView'");
    target.coverView = Utils.findRequiredView(source, R.id.qrbcard_cover, "field 'coverView'");
    // The typed lookups also throw IllegalStateException when the view exists but is not of the
    // given class, such as a non-SimpleDraweeView under bg_qrbcard.
    target.bgQRBCard = Utils.findRequiredViewAsType(source, R.id.bg_qrbcard, "field 'bgQRBCard'", SimpleDraweeView.class);
    target.imageQRCode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'imageQRCode'", SimpleDraweeView.class);
    target.imageQRFrame = Utils.findRequiredViewAsType(source, R.id.image_qrframe, "field 'imageQRFrame'", SimpleDraweeView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'tvUsername'", TextView.class);
    target.widgetUserHonor = Utils.findRequiredViewAsType(source, R.id.widget_user_honor, "field 'widgetUserHonor'", UserHonorLayout.class);
    target.svipBadge = Utils.findRequiredViewAsType(source, R.id.svip_badge, "field 'svipBadge'", SimpleDraweeView.class);
    target.hostBadge = Utils.findRequiredViewAsType(source, R.id.host_badge, "field 'hostBadge'", SimpleDraweeView.class);
    target.tvLabelFooter = Utils.findRequiredViewAsType(source, R.id.label_footer, "field 'tvLabelFooter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRBusinessCardWidget target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the widget's fields are null, so widget code that still touches them would hit a
    // NullPointerException.
    target.rootView = null;
    target.bodyView = null;
    target.coverView = null;
    target.bgQRBCard = null;
    target.imageQRCode = null;
    target.imageQRFrame = null;
    target.tvUsername = null;
    target.widgetUserHonor = null;
    target.svipBadge = null;
    target.hostBadge = null;
    target.tvLabelFooter = null;
  }
}
