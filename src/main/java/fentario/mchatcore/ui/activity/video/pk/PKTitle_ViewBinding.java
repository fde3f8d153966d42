/*
 * Points PKTitle's title, side image and countdown fields at the child views with the matching
 * ids, and sets those fields back to null on unbind.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.MarqueeTextView;
import fentario.rings.loops.R;

public class PKTitle_ViewBinding implements Unbinder {
  private PKTitle target;

  @UiThread
  public PKTitle_ViewBinding(PKTitle target) {
    // The view itself is the search root, which matches PKTitle calling ButterKnife.bind(this)
    // after inflating its children into itself.
    this(target, target);
  }

  @UiThread
  public PKTitle_ViewBinding(PKTitle target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'title'", MarqueeTextView.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.coundDownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'coundDownView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKTitle target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.leftImg = null;
    target.rightImg = null;
    target.coundDownView = null;
  }
}
