/*
 * Wires four buttons of a HostLiveToolGroupView to its beauty, flash, switch and share click
 * handlers, and stores only the beauty button in a field of the view. Each button is also kept in
 * a private field of the binding so that unbind can remove its listener. unbind then drops the
 * target and can run only once, throwing IllegalStateException on a second call.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

/**
 * View binder class for HostLiveToolGroupView
 */
public class HostLiveToolGroupView_ViewBinding implements Unbinder {
    private HostLiveToolGroupView target;

    private View beautyBtnView;
    private View flashBtnView;
    private View switchBtnView;
    private View shareBtnView;

    @UiThread
    public HostLiveToolGroupView_ViewBinding(final HostLiveToolGroupView target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.beauty_btn, "field 'beautyBtn' and method 'onBeautyClick'");
        target.beautyBtn = Utils.castView(view, R.id.beauty_btn, "field 'beautyBtn'", ImageView.class);
        beautyBtnView = view;
        // The debounce flag is shared by all such listeners, so a second tap on any button before
        // the main thread re-enables clicks is dropped; the handlers take no view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeautyClick();
            }
        });
        // Flash, switch and share get only a listener and no field on the target, which is why
        // unbind clears just beautyBtn on the view.
        view = Utils.findRequiredView(source, R.id.flash_btn, "method 'onFlashClick'");
        flashBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFlashClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_btn, "method 'onSwitchClick'");
        switchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_btn, "method 'onShareClick'");
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HostLiveToolGroupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.beautyBtn = null;

        // Removing each listener drops the button's reference to the anonymous listener, which
        // captures the target.
        beautyBtnView.setOnClickListener(null);
        beautyBtnView = null;
        flashBtnView.setOnClickListener(null);
        flashBtnView = null;
        switchBtnView.setOnClickListener(null);
        switchBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
    }
}
