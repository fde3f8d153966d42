/*
 * Binds the broadcast start page's views from a given root: preview area, title input, tag list,
 * cover image, schedule controls, location row, beauty icon, private switch and several buttons.
 * Eleven clickable views get debounced listeners. Nine of them call onViewClick with the tapped
 * view, while the close view calls onCloseClick and the location wrap calls onClickLocatino, both
 * without arguments. A private field for each clickable view keeps the reference that unbind needs
 * to remove its listener after every target field is nulled.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class StartPageViewImpl_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were cleared.
   */
  private StartPageViewImpl target;

  /**
   * Each field ending in ClickAndroidViewViewOnClickListener holds a View, not a listener, and is
   * saved only so unbind can call setOnClickListener(null) on it.
   */
  private View previewWrapClickAndroidViewViewOnClickListener;

  private View closeClickAndroidViewViewOnClickListener;

  private View coverImageViewClickAndroidViewViewOnClickListener;

  private View scheduleTimeWrapClickAndroidViewViewOnClickListener;

  private View retryButtonClickAndroidViewViewOnClickListener;

  private View goLiveButtonClickAndroidViewViewOnClickListener;

  private View scheduleLiveButtonClickAndroidViewViewOnClickListener;

  private View subScheduleLiveButtonClickAndroidViewViewOnClickListener;

  private View scheduleBackClickAndroidViewViewOnClickListener;

  private View locationWrapClickAndroidViewViewOnClickListener;

  private View imgBeautySettingClickAndroidViewViewOnClickListener;

  /**
   * There is no single-argument constructor, so the caller chooses the root view. A missing id or
   * wrong type throws IllegalStateException naming the field, and fields assigned before it stay
   * set.
   */
  @UiThread
  public StartPageViewImpl_ViewBinding(final StartPageViewImpl target, View source) {
    this.target = target;

    View view;
    // The preview area is found as a plain View, kept in the holder field and cast to FrameLayout
    // for the field; the listener goes on that same object.
    view = Utils.findRequiredView(source, R.id.preview_wrap, "field 'previewWrap' and method 'onViewClick'");
    target.previewWrap = Utils.castView(view, R.id.preview_wrap, "field 'previewWrap'", FrameLayout.class);
    previewWrapClickAndroidViewViewOnClickListener = view;
    // The debouncing listener ignores a repeat tap that comes before it re-enables itself, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onViewClick tell the preview, cover, schedule, retry, go-live and
        // beauty views apart.
        target.onViewClick(p0);
      }
    });
    // The close view calls onCloseClick with no argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.input_close, "field 'close' and method 'onCloseClick'");
    target.close = view;
    closeClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The title input, tag title, border line, loading indicator and tag list wrap get no
    // listeners; only titleInput and tagListWrap are type-checked.
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'titleInput'", EditText.class);
    target.tagTitle = Utils.findRequiredView(source, R.id.tag_title, "field 'tagTitle'");
    target.titleInputBorderBottom = Utils.findRequiredView(source, R.id.title_input_border_bottom, "field 'titleInputBorderBottom'");
    target.uploadCoverLoading = Utils.findRequiredView(source, R.id.upload_avatar_loading, "field 'uploadCoverLoading'");
    target.tagListWrap = Utils.findRequiredViewAsType(source, R.id.tag_list_wrap, "field 'tagListWrap'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.cover_image_view, "field 'coverImageView' and method 'onViewClick'");
    target.coverImageView = Utils.castView(view, R.id.cover_image_view, "field 'coverImageView'", SimpleDraweeView.class);
    coverImageViewClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The schedule time wrap, retry, go-live, both schedule buttons and schedule back are stored
    // as plain View, so their fields get no cast check.
    view = Utils.findRequiredView(source, R.id.schedule_time_wrap, "field 'scheduleTimeWrap' and method 'onViewClick'");
    target.scheduleTimeWrap = view;
    scheduleTimeWrapClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retryButton' and method 'onViewClick'");
    target.retryButton = view;
    retryButtonClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_live_btn, "field 'goLiveButton' and method 'onViewClick'");
    target.goLiveButton = view;
    goLiveButtonClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // schedule_live_btn and sub_schedule_live_btn are separate ids, and both go to onViewClick.
    view = Utils.findRequiredView(source, R.id.schedule_live_btn, "field 'scheduleLiveButton' and method 'onViewClick'");
    target.scheduleLiveButton = view;
    scheduleLiveButtonClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_schedule_live_btn, "field 'subScheduleLiveButton' and method 'onViewClick'");
    target.subScheduleLiveButton = view;
    subScheduleLiveButtonClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_back, "field 'scheduleBack' and method 'onViewClick'");
    target.scheduleBack = view;
    scheduleBackClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The location icon and text are display-only; the tap target for location is the wrap below.
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'locationIcon'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // The location wrap calls onClickLocatino without the tapped view.
    view = Utils.findRequiredView(source, R.id.location_wrap, "field 'locationWrap' and method 'onClickLocatino'");
    target.locationWrap = view;
    locationWrapClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocatino();
      }
    });
    // The schedule time, preparing text, start wrap, start view and cache image get no listener.
    target.scheduleTime = Utils.findRequiredViewAsType(source, R.id.schedule_time, "field 'scheduleTime'", TextView.class);
    target.preparingText = Utils.findRequiredViewAsType(source, R.id.preparing_text, "field 'preparingText'", TextView.class);
    target.wrap = Utils.findRequiredView(source, R.id.start_wrap, "field 'wrap'");
    target.startView = Utils.findRequiredView(source, R.id.start_view, "field 'startView'");
    target.cacheViewImage = Utils.findRequiredViewAsType(source, R.id.cache_view_image, "field 'cacheViewImage'", ImageView.class);
    // The beauty setting icon is cast to ImageView for the field and forwards to onViewClick like
    // the preview.
    view = Utils.findRequiredView(source, R.id.img_beauty_setting, "field 'imgBeautySetting' and method 'onViewClick'");
    target.imgBeautySetting = Utils.castView(view, R.id.img_beauty_setting, "field 'imgBeautySetting'", ImageView.class);
    imgBeautySettingClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The news icon and private-mode switch are bound last and get no listeners, so switch toggles
    // are not observed here.
    target.newsIv = Utils.findRequiredViewAsType(source, R.id.news_icon, "field 'newsIv'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn_private, "field 'switchButton'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPageViewImpl target = this.target;
    // A second unbind throws here, since the first call nulled target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the target no longer holds the view tree; code that runs after
    // unbind must not read these fields.
    target.previewWrap = null;
    target.close = null;
    target.titleInput = null;
    target.tagTitle = null;
    target.titleInputBorderBottom = null;
    target.uploadCoverLoading = null;
    target.tagListWrap = null;
    target.coverImageView = null;
    target.scheduleTimeWrap = null;
    target.retryButton = null;
    target.goLiveButton = null;
    target.scheduleLiveButton = null;
    target.subScheduleLiveButton = null;
    target.scheduleBack = null;
    target.locationIcon = null;
    target.location = null;
    target.locationWrap = null;
    target.scheduleTime = null;
    target.preparingText = null;
    target.wrap = null;
    target.startView = null;
    target.cacheViewImage = null;
    target.imgBeautySetting = null;
    target.newsIv = null;
    target.switchButton = null;

    // Each listener is removed to drop the anonymous object that captures target, and the holder
    // is then nulled so this binding releases the view too.
    previewWrapClickAndroidViewViewOnClickListener.setOnClickListener(null);
    previewWrapClickAndroidViewViewOnClickListener = null;
    closeClickAndroidViewViewOnClickListener.setOnClickListener(null);
    closeClickAndroidViewViewOnClickListener = null;
    coverImageViewClickAndroidViewViewOnClickListener.setOnClickListener(null);
    coverImageViewClickAndroidViewViewOnClickListener = null;
    scheduleTimeWrapClickAndroidViewViewOnClickListener.setOnClickListener(null);
    scheduleTimeWrapClickAndroidViewViewOnClickListener = null;
    retryButtonClickAndroidViewViewOnClickListener.setOnClickListener(null);
    retryButtonClickAndroidViewViewOnClickListener = null;
    goLiveButtonClickAndroidViewViewOnClickListener.setOnClickListener(null);
    goLiveButtonClickAndroidViewViewOnClickListener = null;
    scheduleLiveButtonClickAndroidViewViewOnClickListener.setOnClickListener(null);
    scheduleLiveButtonClickAndroidViewViewOnClickListener = null;
    subScheduleLiveButtonClickAndroidViewViewOnClickListener.setOnClickListener(null);
    subScheduleLiveButtonClickAndroidViewViewOnClickListener = null;
    scheduleBackClickAndroidViewViewOnClickListener.setOnClickListener(null);
    scheduleBackClickAndroidViewViewOnClickListener = null;
    locationWrapClickAndroidViewViewOnClickListener.setOnClickListener(null);
    locationWrapClickAndroidViewViewOnClickListener = null;
    imgBeautySettingClickAndroidViewViewOnClickListener.setOnClickListener(null);
    imgBeautySettingClickAndroidViewViewOnClickListener = null;
  }
}
