/*
 * Binds the views of a FullScreenGameLayout to its fields by resource ID through ButterKnife's
 * Utils lookups, and sends debounced clicks on the full-screen mask background to the layout's
 * onClickView. The constructor is marked for the UI thread and needs the views to exist already.
 * unbind then clears every bound field and removes the click listener, and it may succeed only
 * once per binding.
 */
package fentario.mchatcore.ui.activity.video.watcher.fullscreengame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.HorizontalProgressBarWithNumber;
import fentario.rings.loops.R;

public class FullScreenGameLayout_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards is how a second unbind call is detected.
     */
    private FullScreenGameLayout target;
    /**
     * Kept apart from target.fullScreenMaskBg so that unbind can still reach the view and detach
     * its listener after the target's fields are cleared.
     */
    private View fullScreenMaskBgView;

    @UiThread
    public FullScreenGameLayout_ViewBinding(FullScreenGameLayout target) {
        this(target, target);
    }

    @UiThread
    public FullScreenGameLayout_ViewBinding(FullScreenGameLayout target, View source) {
        this.target = target;

        target.gameContainer = Utils.findRequiredViewAsType(source, R.id.game_container, "field 'gameContainer'", FrameLayout.class);
        target.closeView = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeView'", ImageView.class);
        // findRequiredView throws IllegalStateException when the ID is absent, and its message
        // names both the field and the method. Every lookup below behaves the same way, so a
        // layout missing any of these IDs fails here rather than later.
        View view = Utils.findRequiredView(source, R.id.full_screen_mask_bg, "field 'fullScreenMaskBg' and method 'onClickView'");
        target.fullScreenMaskBg = view;
        fullScreenMaskBgView = view;
        // The anonymous listener captures target, so the view keeps the layout reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mask = Utils.findRequiredView(source, R.id.loading_mask, "field 'mask'");
        target.gameSize = Utils.findRequiredViewAsType(source, R.id.game_size, "field 'gameSize'", TextView.class);
        target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", SimpleDraweeView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", HorizontalProgressBarWithNumber.class);
        target.unpackTv = Utils.findRequiredViewAsType(source, R.id.game_unpack_tv, "field 'unpackTv'", TextView.class);
        target.smallGiftLayout1 = Utils.findRequiredView(source, R.id.broadcast_small_gift_layout1, "field 'smallGiftLayout1'");
        target.smallGiftLayout2 = Utils.findRequiredView(source, R.id.broadcast_small_gift_layout2, "field 'smallGiftLayout2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FullScreenGameLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gameContainer = null;
        target.closeView = null;
        target.fullScreenMaskBg = null;
        target.mask = null;
        target.gameSize = null;
        target.gameIcon = null;
        target.gameName = null;
        target.progressBar = null;
        target.unpackTv = null;
        target.smallGiftLayout1 = null;
        target.smallGiftLayout2 = null;

        fullScreenMaskBgView.setOnClickListener(null);
        fullScreenMaskBgView = null;
    }
}
