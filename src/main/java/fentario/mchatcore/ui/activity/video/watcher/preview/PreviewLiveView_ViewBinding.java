/*
 * Binds the preview avatar, the default preview image and the surrounding ConstraintLayout of a
 * PreviewLiveView to its fields, and clears them again in unbind.
 */
package fentario.mchatcore.ui.activity.video.watcher.preview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class PreviewLiveView_ViewBinding implements Unbinder {
    private PreviewLiveView target;

    @UiThread
    public PreviewLiveView_ViewBinding(PreviewLiveView target) {
        // Passing the view as both target and source means the three IDs are searched in its own
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public PreviewLiveView_ViewBinding(PreviewLiveView target, View source) {
        this.target = target;

        target.previewAvatar = Utils.findRequiredViewAsType(source, R.id.preview_img, "field 'previewAvatar'", SimpleDraweeView.class);
        target.previewDefault = Utils.findRequiredViewAsType(source, R.id.preview_default, "field 'previewDefault'", SimpleDraweeView.class);
        target.previewLayout = Utils.findRequiredViewAsType(source, R.id.previewLayout, "field 'previewLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException.
        PreviewLiveView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.previewAvatar = null;
        target.previewDefault = null;
        target.previewLayout = null;
    }
}
