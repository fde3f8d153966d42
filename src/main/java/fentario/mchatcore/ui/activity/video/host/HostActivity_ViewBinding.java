/*
 * Binds sixteen views of a HostActivity's layout into its fields: the root group, view stubs for
 * operations, the full-screen game and tips, game containers and controls, loading indicators, the
 * host avatar and a special-gift surface. The constructor looks each id up under the source view
 * and casts it to the field's type. It throws IllegalStateException if a view is missing or of the
 * wrong class. No listeners are attached here, so unbind only nulls the fields, and only once.
 */
package fentario.mchatcore.ui.activity.video.host;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.subscription.view.BallCrashSurfaceview;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.DragLayout;
import fentario.rings.loops.R;

/**
 * View binder class for HostActivity
 */
public class HostActivity_ViewBinding implements Unbinder {
    private HostActivity target;

    @UiThread
    public HostActivity_ViewBinding(HostActivity target) {
        // The one-argument form searches the window's decor view, so it must run after the
        // activity has set its content view; before that the ids are not found and the constructor
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostActivity_ViewBinding(HostActivity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        // startPageWrap is kept as a plain View, so whatever class sits at start_page_wrap is
        // accepted.
        target.startPageWrap = Utils.findRequiredView(source, R.id.start_page_wrap, "field 'startPageWrap'");
        // The ViewStub fields hold the stub objects themselves; inflating a stub removes it from
        // the hierarchy, so afterwards the field still points at the detached stub, not at the
        // inflated layout.
        target.opStub = Utils.findRequiredViewAsType(source, R.id.op_stub, "field 'opStub'", ViewStub.class);
        target.verticalGameContainer = Utils.findRequiredViewAsType(source, R.id.vertical_game_container, "field 'verticalGameContainer'", FrameLayout.class);
        // The id floating_game_control fills the field dragLayout; ids and field names differ here
        // and at later lines such as img_game_avatar1 for iconGameAction, so match fields by id
        // when editing the layout.
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.floating_game_control, "field 'dragLayout'", DragLayout.class);
        target.viewGameActions = Utils.findRequiredView(source, R.id.layout_game_actions, "field 'viewGameActions'");
        target.imgToggleFullscreen = Utils.findRequiredViewAsType(source, R.id.img_toggle_game_fullscreen, "field 'imgToggleFullscreen'", ImageView.class);
        target.imgToggleGamingMode = Utils.findRequiredViewAsType(source, R.id.img_toggle_gaming_mode, "field 'imgToggleGamingMode'", ImageView.class);
        target.imgCloseGame = Utils.findRequiredViewAsType(source, R.id.img_close_game, "field 'imgCloseGame'", ImageView.class);
        target.iconGameAction = Utils.findRequiredViewAsType(source, R.id.img_game_avatar1, "field 'iconGameAction'", SimpleDraweeView.class);
        target.gameLoadingView = Utils.findRequiredViewAsType(source, R.id.game_loading_ball, "field 'gameLoadingView'", BallPulseLoadingView.class);
        // gameLoadingViewNew, like viewGameActions, is bound without a type check, so any view
        // class at its id is accepted.
        target.gameLoadingViewNew = Utils.findRequiredView(source, R.id.layout_game_loading_view, "field 'gameLoadingViewNew'");
        target.fullScreenGameStub = Utils.findRequiredViewAsType(source, R.id.full_screen_game_stub, "field 'fullScreenGameStub'", ViewStub.class);
        target.tipsStub = Utils.findRequiredViewAsType(source, R.id.tip_layout_stub, "field 'tipsStub'", ViewStub.class);
        target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.host_avatar, "field 'hostAvatar'", SimpleDraweeView.class);
        target.specialGiftLayout = Utils.findRequiredViewAsType(source, R.id.layout_special_gift, "field 'specialGiftLayout'", BallCrashSurfaceview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind throw instead of repeating the
        // clear.
        this.target = null;

        // After unbind every field reads null, so activity code that touches these views later
        // must check for null or run before unbind.
        target.root = null;
        target.startPageWrap = null;
        target.opStub = null;
        target.verticalGameContainer = null;
        target.dragLayout = null;
        target.viewGameActions = null;
        target.imgToggleFullscreen = null;
        target.imgToggleGamingMode = null;
        target.imgCloseGame = null;
        target.iconGameAction = null;
        target.gameLoadingView = null;
        target.gameLoadingViewNew = null;
        target.fullScreenGameStub = null;
        target.tipsStub = null;
        target.hostAvatar = null;
        target.specialGiftLayout = null;
    }
}
