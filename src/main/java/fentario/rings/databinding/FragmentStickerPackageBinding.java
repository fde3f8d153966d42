/*
 * Wraps the inflated sticker package layout, whose root is a LinearLayout, and exposes its ten
 * required children: purchase button container, background image, page indicator, download area,
 * loading and progress views, three texts and the sticker pager. inflate builds the tree from the
 * layout and passes it to bind, and bind can also take a tree inflated elsewhere. bind looks up
 * every child by ID before it constructs the object, so any instance carries ten non-null
 * references. getRoot returns the same root the binding was built from.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import fentario.mchatcore.ui.activity.privatemessage.StickerViewPager;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.FillCircleProgressView;
import fentario.rings.R;

public final class FragmentStickerPackageBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is private and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout, so the view with ID btn_purchase must be one; the generic lookup
   * in bind is assigned to this type, and a different view class fails there with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnPurchase;

  @NonNull
  public final SimpleDraweeView imgPackageBack;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final RelativeLayout layoutDown;

  @NonNull
  public final BallPulseLoadingView loadingBar;

  @NonNull
  public final FillCircleProgressView progressBar;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final StickerViewPager viewPager;

  private FragmentStickerPackageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnPurchase, @NonNull SimpleDraweeView imgPackageBack,
      @NonNull CirclePageIndicator indicator, @NonNull RelativeLayout layoutDown,
      @NonNull BallPulseLoadingView loadingBar, @NonNull FillCircleProgressView progressBar,
      @NonNull TextView tvDownload, @NonNull TextView tvPreview, @NonNull TextView tvPrice,
      @NonNull StickerViewPager viewPager) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.imgPackageBack = imgPackageBack;
    this.indicator = indicator;
    this.layoutDown = layoutDown;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.tvDownload = tvDownload;
    this.tvPreview = tvPreview;
    this.tvPrice = tvPrice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the root is added to parent separately and only when
    // attachToParent is true, so the method returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_sticker_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerPackageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block where each failed lookup breaks out with id naming that view, skipping the
    // constructor and falling through to the exception; if btn_purchase and img_package_back exist
    // but indicator does not, id is R.id.indicator at the break, the message names indicator, and
    // the seven views after it are never looked up.
    missingId: {
      id = R.id.btn_purchase;
      LinearLayout btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.img_package_back;
      SimpleDraweeView imgPackageBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPackageBack == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_down;
      RelativeLayout layoutDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutDown == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      BallPulseLoadingView loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FillCircleProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_pager;
      StickerViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the root is cast to LinearLayout to
      // match getRoot.
      return new FragmentStickerPackageBinding((LinearLayout) rootView, btnPurchase,
          imgPackageBack, indicator, layoutDown, loadingBar, progressBar, tvDownload, tvPreview,
          tvPrice, viewPager);
    }
    // The numeric ID is resolved to its resource name through the root's resources, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
