/*
 * Assigns the top layer's go-live tip container, its text view and the close button from a root
 * view, and nulls them on unbind. The tip container and close button stay plain View, and only the
 * text view is checked as a TextView.
 */
package fentario.mchatcore.ui.activity.video.host.top;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class TopLayerViewImpl_ViewBinding implements Unbinder {
    private TopLayerViewImpl target;

    @UiThread
    public TopLayerViewImpl_ViewBinding(TopLayerViewImpl target, View source) {
        this.target = target;

        target.mGoLiveStepTips = Utils.findRequiredView(source, R.id.go_live_step_tips, "field 'mGoLiveStepTips'");
        target.mGoliveStepTipsTextView = Utils.findRequiredViewAsType(source, R.id.go_live_step_text, "field 'mGoliveStepTipsTextView'", TextView.class);
        target.mClose = Utils.findRequiredView(source, R.id.close_btn, "field 'mClose'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TopLayerViewImpl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.mGoLiveStepTips = null;
        target.mGoliveStepTipsTextView = null;
        target.mClose = null;
    }
}
