/*
 * Connects PKTop3SupportAvatar to its layout. Each of the three avatar views gets a click listener
 * that forwards to onViewClick, and the avatar and wrapper fields receive lists of three views in
 * slot order. The clickable views are kept so that unbind can remove their listeners; unbind also
 * sets the lists and the target to null.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class PKTop3SupportAvatar_ViewBinding implements Unbinder {
  private PKTop3SupportAvatar target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View top1View;

  private View top2View;

  private View top3View;

  @UiThread
  public PKTop3SupportAvatar_ViewBinding(PKTop3SupportAvatar target) {
    // The view is its own search root, because the avatar class binds after inflating its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public PKTop3SupportAvatar_ViewBinding(final PKTop3SupportAvatar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top1, "method 'onViewClick'");
    top1View = view;
    // DebouncingOnClickListener drops a second click that follows too quickly, and only then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that onViewClick can switch on its id.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top2, "method 'onViewClick'");
    top2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top3, "method 'onViewClick'");
    top3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The ids are listed in slot order, so list index 0 is iv_top1; a missing view throws before
    // the list is built.
    target.top3SupportAvatars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'top3SupportAvatars'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'top3SupportAvatars'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_top3, "field 'top3SupportAvatars'", SimpleDraweeView.class));
    target.top3SupportWrap = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cl_area1, "field 'top3SupportWrap'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.cl_area2, "field 'top3SupportWrap'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.cl_area3, "field 'top3SupportWrap'", ConstraintLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PKTop3SupportAvatar target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top3SupportAvatars = null;
    target.top3SupportWrap = null;

    // Removing the listeners stops taps from reaching a target whose fields are already null.
    top1View.setOnClickListener(null);
    top1View = null;
    top2View.setOnClickListener(null);
    top2View = null;
    top3View.setOnClickListener(null);
    top3View = null;
  }
}
