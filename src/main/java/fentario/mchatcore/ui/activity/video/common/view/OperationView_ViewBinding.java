/*
 * Looks up a web view widget, a title row, a title text and a back image under a source view and
 * stores them in an OperationView's fields. unbind nulls the same four fields and throws if it is
 * called twice. No click handlers are attached, so unbind has no listeners to remove.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.rings.loops.R;

/**
 * View binder class for OperationView
 */
public class OperationView_ViewBinding implements Unbinder {
    private OperationView target;

    @UiThread
    public OperationView_ViewBinding(OperationView target) {
        // Searches within the OperationView itself, so all four ids must belong to its own
        // children.
        this(target, target);
    }

    @UiThread
    public OperationView_ViewBinding(OperationView target, View source) {
        this.target = target;

        // Each lookup also checks the view's class, so a layout that places a different widget
        // type at one of these ids makes construction throw.
        target.ringsWebViewWidget = Utils.findRequiredViewAsType(source, R.id.web_view_widget, "field 'ringsWebViewWidget'", RingsWebViewWidget.class);
        target.opTitleLayout = Utils.findRequiredViewAsType(source, R.id.op_title_layout, "field 'opTitleLayout'", LinearLayout.class);
        target.opTitle = Utils.findRequiredViewAsType(source, R.id.op_title, "field 'opTitle'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the null check and throw.
        this.target = null;

        target.ringsWebViewWidget = null;
        target.opTitleLayout = null;
        target.opTitle = null;
        target.back = null;
    }
}
