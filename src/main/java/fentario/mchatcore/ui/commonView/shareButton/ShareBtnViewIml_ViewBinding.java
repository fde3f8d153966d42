/*
 * Fills and clears the two view fields of ShareBtnViewIml that its bindView asks ButterKnife to
 * bind. The constructor looks up both ids in the inflated source view, and unbind sets the fields
 * back to null.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ShareBtnViewIml_ViewBinding implements Unbinder {
  private ShareBtnViewIml target;

  @UiThread
  public ShareBtnViewIml_ViewBinding(ShareBtnViewIml target, View source) {
    this.target = target;

    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_live_share_new, "field 'imgShare'", SimpleDraweeView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down_share, "field 'tvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBtnViewIml target = this.target;
    // unbind may run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShare = null;
    target.tvCountDown = null;
  }
}
