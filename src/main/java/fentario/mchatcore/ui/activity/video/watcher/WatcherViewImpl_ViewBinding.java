/*
 * Looks up each view that WatcherViewImpl needs inside a given root view and stores it in the
 * matching field, then clears those fields again in unbind. The constructor does every lookup at
 * once. A missing id, or a view of the wrong class, makes ButterKnife's Utils throw, so the layout
 * passed as source must contain every id below. unbind has to follow the constructor and can run
 * only once per binding instance.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.subscription.view.BallCrashSurfaceview;
import fentario.mchatcore.ui.activity.video.player.LiveViewContainer;
import fentario.mchatcore.ui.activity.video.watcher.preview.PreviewLiveView;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.DragLayout;
import fentario.rings.loops.R;

public class WatcherViewImpl_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null here marks the binding as already cleared, which is how unbind
   * detects a second call.
   */
  private WatcherViewImpl target;

  @UiThread
  public WatcherViewImpl_ViewBinding(WatcherViewImpl target, View source) {
    this.target = target;

    // findRequiredView returns a plain View without a cast. The field-name string is used only in
    // the exception message when the id is absent.
    target.watcherChatLayerLayout = Utils.findRequiredView(source, R.id.watcher_chat_layer_layout, "field 'watcherChatLayerLayout'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.input_normal_close_icon, "field 'closeButton'", ImageView.class);
    target.closeLayout = Utils.findRequiredView(source, R.id.close_layout, "field 'closeLayout'");
    target.liveViewContainer = Utils.findRequiredViewAsType(source, R.id.live_view_container, "field 'liveViewContainer'", LiveViewContainer.class);
    // The stub itself is stored. If it is inflated later, Android replaces it in its parent, and
    // this binding does not update the field to the inflated content.
    target.opStub = Utils.findRequiredViewAsType(source, R.id.op_stub, "field 'opStub'", ViewStub.class);
    target.gameContainer = Utils.findRequiredViewAsType(source, R.id.vertical_game_container, "field 'gameContainer'", FrameLayout.class);
    target.gameLoadingView = Utils.findRequiredViewAsType(source, R.id.game_loading_ball, "field 'gameLoadingView'", BallPulseLoadingView.class);
    target.gameLoadingViewNew = Utils.findRequiredView(source, R.id.layout_game_loading_view, "field 'gameLoadingViewNew'");
    target.gameOpEntrance = Utils.findRequiredViewAsType(source, R.id.game_op_entrance, "field 'gameOpEntrance'", SimpleDraweeView.class);
    target.gameOpEntranceWrapper = Utils.findRequiredViewAsType(source, R.id.game_op_wrapper, "field 'gameOpEntranceWrapper'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    target.previewLiveView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'previewLiveView'", PreviewLiveView.class);
    // The same id, layout_special_gift, is also bound by ChatLayerView_ViewBinding, there as a
    // plain View. Here it must be a BallCrashSurfaceview or the typed lookup throws.
    target.specialGiftLayout = Utils.findRequiredViewAsType(source, R.id.layout_special_gift, "field 'specialGiftLayout'", BallCrashSurfaceview.class);
    target.tvMaintainHint = Utils.findRequiredViewAsType(source, R.id.tv_maintain_hint, "field 'tvMaintainHint'", TextView.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.game_float_view, "field 'dragLayout'", DragLayout.class);
    target.iconGameTopAction = Utils.findRequiredViewAsType(source, R.id.img_game_avatar1, "field 'iconGameTopAction'", SimpleDraweeView.class);
    target.viewGameActions = Utils.findRequiredView(source, R.id.layout_game_actions, "field 'viewGameActions'");
    target.imgToggleFullscreen = Utils.findRequiredViewAsType(source, R.id.img_toggle_game_fullscreen, "field 'imgToggleFullscreen'", ImageView.class);
    target.imgToggleGamingMode = Utils.findRequiredViewAsType(source, R.id.img_toggle_gaming_mode, "field 'imgToggleGamingMode'", ImageView.class);
    target.imgCloseGame = Utils.findRequiredViewAsType(source, R.id.img_close_game, "field 'imgCloseGame'", ImageView.class);
    target.imgLuckyGameCenter = Utils.findRequiredViewAsType(source, R.id.img_lucky_game_center, "field 'imgLuckyGameCenter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatcherViewImpl target = this.target;
    // A second call throws here, because the first call set this.target to null before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer keeps the target reachable, and any
    // later unbind hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled, so the target drops its references to the
    // bound view tree. Reading any of them after unbind gives null.
    target.watcherChatLayerLayout = null;
    target.closeButton = null;
    target.closeLayout = null;
    target.liveViewContainer = null;
    target.opStub = null;
    target.gameContainer = null;
    target.gameLoadingView = null;
    target.gameLoadingViewNew = null;
    target.gameOpEntrance = null;
    target.gameOpEntranceWrapper = null;
    target.contentLayout = null;
    target.previewLiveView = null;
    target.specialGiftLayout = null;
    target.tvMaintainHint = null;
    target.dragLayout = null;
    target.iconGameTopAction = null;
    target.viewGameActions = null;
    target.imgToggleFullscreen = null;
    target.imgToggleGamingMode = null;
    target.imgCloseGame = null;
    target.imgLuckyGameCenter = null;
  }
}
