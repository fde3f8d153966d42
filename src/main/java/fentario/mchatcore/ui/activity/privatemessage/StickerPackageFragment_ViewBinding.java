/*
 * Binds the views of a sticker-package page into StickerPackageFragment fields and clears them on
 * unbind. The constructor searches the given root view by id. Any missing view, or one of the
 * wrong class, throws IllegalStateException before the fragment can use the fields.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.FillCircleProgressView;
import fentario.rings.loops.R;

public class StickerPackageFragment_ViewBinding implements Unbinder {
  private StickerPackageFragment target;

  @UiThread
  public StickerPackageFragment_ViewBinding(StickerPackageFragment target, View source) {
    this.target = target;

    // StickerViewPager is a type from this package and CirclePageIndicator comes from the
    // viewpagerindicator library; both are cast-checked like platform widgets.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", StickerViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    // btnPurchase and layoutDown use the untyped lookup, so their fields stay plain View and any
    // widget with those ids passes.
    target.btnPurchase = Utils.findRequiredView(source, R.id.btn_purchase, "field 'btnPurchase'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // loadingView and progressView come from the loading_bar and progress_bar ids, not from ids
    // named after the fields.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingView'", BallPulseLoadingView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressView'", FillCircleProgressView.class);
    target.layoutDown = Utils.findRequiredView(source, R.id.layout_down, "field 'layoutDown'");
    target.imgPackageBack = Utils.findRequiredViewAsType(source, R.id.img_package_back, "field 'imgPackageBack'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerPackageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target means a second unbind throws above. Nulling the fields then releases the
    // fragment's hold on the old views.
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.tvDownload = null;
    target.tvPreview = null;
    target.btnPurchase = null;
    target.tvPrice = null;
    target.loadingView = null;
    target.progressView = null;
    target.layoutDown = null;
    target.imgPackageBack = null;
  }
}
