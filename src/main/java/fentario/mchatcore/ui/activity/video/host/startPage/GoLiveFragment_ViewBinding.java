/*
 * Binds the go-live setup screen's views from the fragment's root view: cover image, location row,
 * tag chooser, go-live, retry and schedule buttons, beauty and camera-switch icons, and
 * private-mode controls. Ten clickable views get debounced listeners. All but the location area
 * forward to the fragment's onClick with the tapped view, while the location area calls
 * onClickLocatino with no argument. Each clickable view is kept in a matching private field so
 * unbind can detach its listener after nulling every fragment field. The constructor runs once
 * after the layout is inflated, and unbind throws if it is called a second time.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class GoLiveFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private GoLiveFragment target;

  /**
   * These View fields, one per clickable view, exist only so unbind can clear their listeners;
   * each is non-null between construction and unbind.
   */
  private View rootViewClickAndroidViewViewOnClickListener;

  private View locationAreaClickAndroidViewViewOnClickListener;

  private View ivCoverClickAndroidViewViewOnClickListener;

  private View tvGoLiveClickAndroidViewViewOnClickListener;

  private View tvRetryClickAndroidViewViewOnClickListener;

  private View tvScheduleLiveClickAndroidViewViewOnClickListener;

  private View imgBeautySettingClickAndroidViewViewOnClickListener;

  private View cameraSwitchIvClickAndroidViewViewOnClickListener;

  private View imgRulesClickAndroidViewViewOnClickListener;

  private View rlChooseTagAreaClickAndroidViewViewOnClickListener;

  /**
   * Source is the root to search, usually the fragment's inflated layout. A required id that is
   * absent or of the wrong class throws IllegalStateException before later views are bound, and
   * fields assigned before it stay set.
   */
  @UiThread
  public GoLiveFragment_ViewBinding(final GoLiveFragment target, View source) {
    this.target = target;

    View view;
    // The single local variable is reused for every clickable lookup, because the holder field
    // takes the reference before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = view;
    rootViewClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, so one method gets clicks from several views and must
        // tell them apart from the view passed.
        target.onClick(p0);
      }
    });
    // The location area uses a different handler, onClickLocatino, which takes no view, so the
    // tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.location_area, "field 'locationArea' and method 'onClickLocatino'");
    target.locationArea = view;
    locationAreaClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocatino();
      }
    });
    // The location icon, location text and close icon are looked up and type-checked but get no
    // listener.
    target.ivLocationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'ivLocationIcon'", ImageView.class);
    target.tvLocationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'tvLocationText'", TextView.class);
    target.ivCloseIcon = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivCloseIcon'", ImageView.class);
    // The cover is found first as a plain View for the listener, then cast to SimpleDraweeView for
    // the field; a wrong type fails in the cast.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", SimpleDraweeView.class);
    ivCoverClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_choose_tag_area is a different id from the rl_choose_tag_area bound at the end; only the
    // latter gets a click listener.
    target.llChooseTag = Utils.findRequiredViewAsType(source, R.id.ll_choose_tag_area, "field 'llChooseTag'", LinearLayout.class);
    // go_live_btn, retry_btn and sub_schedule_live_btn all follow the same find, cast, keep and
    // listen steps and forward to onClick.
    view = Utils.findRequiredView(source, R.id.go_live_btn, "field 'tvGoLive' and method 'onClick'");
    target.tvGoLive = Utils.castView(view, R.id.go_live_btn, "field 'tvGoLive'", TextView.class);
    tvGoLiveClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.retry_btn, "field 'tvRetry'", TextView.class);
    tvRetryClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The preparing text, upload progress bar, go-live root and chosen-tag text are display-only
    // here.
    target.tvPreparing = Utils.findRequiredViewAsType(source, R.id.preparing_text, "field 'tvPreparing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_schedule_live_btn, "field 'tvScheduleLive' and method 'onClick'");
    target.tvScheduleLive = Utils.castView(view, R.id.sub_schedule_live_btn, "field 'tvScheduleLive'", TextView.class);
    tvScheduleLiveClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pbUploadingCover = Utils.findRequiredViewAsType(source, R.id.upload_avatar_loading, "field 'pbUploadingCover'", ProgressBar.class);
    // goLiveRoot is stored as a plain View, so no type check is made.
    target.goLiveRoot = Utils.findRequiredView(source, R.id.go_live_root, "field 'goLiveRoot'");
    target.tvChoosedTag = Utils.findRequiredViewAsType(source, R.id.tv_choosed_tag, "field 'tvChoosedTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_beauty_setting, "field 'imgBeautySetting' and method 'onClick'");
    target.imgBeautySetting = Utils.castView(view, R.id.img_beauty_setting, "field 'imgBeautySetting'", ImageView.class);
    imgBeautySettingClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The camera switch icon forwards to onClick, the same as the beauty setting icon.
    view = Utils.findRequiredView(source, R.id.camera_switch_iv, "field 'cameraSwitchIv' and method 'onClick'");
    target.cameraSwitchIv = Utils.castView(view, R.id.camera_switch_iv, "field 'cameraSwitchIv'", ImageView.class);
    cameraSwitchIvClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", ConstraintLayout.class);
    target.newsIv = Utils.findRequiredViewAsType(source, R.id.news_icon, "field 'newsIv'", ImageView.class);
    // img_private_room_rules is stored as a plain View, unlike the typed icons above, yet it still
    // forwards clicks to onClick.
    view = Utils.findRequiredView(source, R.id.img_private_room_rules, "field 'imgRules' and method 'onClick'");
    target.imgRules = view;
    imgRulesClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The private-mode layout, labels and switch, and the regular-settings layout, get no listener
    // here, so this binding does not observe switch changes.
    target.layoutPrivateMode = Utils.findRequiredView(source, R.id.layout_private, "field 'layoutPrivateMode'");
    target.tvPrivateMode = Utils.findRequiredViewAsType(source, R.id.tv_private_mode, "field 'tvPrivateMode'", TextView.class);
    target.tvPrivateHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvPrivateHint'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn_private, "field 'switchButton'", SwitchCompat.class);
    target.layoutRegularLiveSetting = Utils.findRequiredView(source, R.id.layout_regular_live_setting, "field 'layoutRegularLiveSetting'");
    // This view gets a listener but no fragment field, so only its holder field keeps it, and
    // unbind nulls no fragment field for it.
    view = Utils.findRequiredView(source, R.id.rl_choose_tag_area, "method 'onClick'");
    rlChooseTagAreaClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoLiveFragment target = this.target;
    // Calling unbind twice throws here, since the first call cleared target before touching
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from keeping the view tree alive after teardown; the
    // fragment must not use these fields after unbind.
    target.rootView = null;
    target.locationArea = null;
    target.ivLocationIcon = null;
    target.tvLocationText = null;
    target.ivCloseIcon = null;
    target.ivCover = null;
    target.llChooseTag = null;
    target.tvGoLive = null;
    target.tvRetry = null;
    target.tvPreparing = null;
    target.tvScheduleLive = null;
    target.pbUploadingCover = null;
    target.goLiveRoot = null;
    target.tvChoosedTag = null;
    target.imgBeautySetting = null;
    target.cameraSwitchIv = null;
    target.locationLayout = null;
    target.newsIv = null;
    target.imgRules = null;
    target.layoutPrivateMode = null;
    target.tvPrivateMode = null;
    target.tvPrivateHint = null;
    target.switchButton = null;
    target.layoutRegularLiveSetting = null;

    // Each listener is detached to release the anonymous object that captures the fragment, and
    // then the holder field is cleared too.
    rootViewClickAndroidViewViewOnClickListener.setOnClickListener(null);
    rootViewClickAndroidViewViewOnClickListener = null;
    locationAreaClickAndroidViewViewOnClickListener.setOnClickListener(null);
    locationAreaClickAndroidViewViewOnClickListener = null;
    ivCoverClickAndroidViewViewOnClickListener.setOnClickListener(null);
    ivCoverClickAndroidViewViewOnClickListener = null;
    tvGoLiveClickAndroidViewViewOnClickListener.setOnClickListener(null);
    tvGoLiveClickAndroidViewViewOnClickListener = null;
    tvRetryClickAndroidViewViewOnClickListener.setOnClickListener(null);
    tvRetryClickAndroidViewViewOnClickListener = null;
    tvScheduleLiveClickAndroidViewViewOnClickListener.setOnClickListener(null);
    tvScheduleLiveClickAndroidViewViewOnClickListener = null;
    imgBeautySettingClickAndroidViewViewOnClickListener.setOnClickListener(null);
    imgBeautySettingClickAndroidViewViewOnClickListener = null;
    cameraSwitchIvClickAndroidViewViewOnClickListener.setOnClickListener(null);
    cameraSwitchIvClickAndroidViewViewOnClickListener = null;
    imgRulesClickAndroidViewViewOnClickListener.setOnClickListener(null);
    imgRulesClickAndroidViewViewOnClickListener = null;
    rlChooseTagAreaClickAndroidViewViewOnClickListener.setOnClickListener(null);
    rlChooseTagAreaClickAndroidViewViewOnClickListener = null;
  }
}
