/*
 * Fills five view fields of an OprationDialogView from a source view and clears them in unbind. It
 * uses the same ids as the OperationView binding, plus line_layout. lineLayout is bound as a plain
 * View with no type cast, while the other four are checked against their expected classes.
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
 * View binder class for OprationDialogView
 */
public class OprationDialogView_ViewBinding implements Unbinder {
    private OprationDialogView target;

    @UiThread
    public OprationDialogView_ViewBinding(OprationDialogView target) {
        // Uses the dialog view as its own search root.
        this(target, target);
    }

    @UiThread
    public OprationDialogView_ViewBinding(OprationDialogView target, View source) {
        this.target = target;

        target.ringsWebViewWidget = Utils.findRequiredViewAsType(source, R.id.web_view_widget, "field 'ringsWebViewWidget'", RingsWebViewWidget.class);
        target.opTitleLayout = Utils.findRequiredViewAsType(source, R.id.op_title_layout, "field 'opTitleLayout'", LinearLayout.class);
        // findRequiredView without a type skips the cast check, so any view class at line_layout
        // is accepted.
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
        target.opTitle = Utils.findRequiredViewAsType(source, R.id.op_title, "field 'opTitle'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OprationDialogView target = this.target;
        // A second unbind throws IllegalStateException because target was set to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ringsWebViewWidget = null;
        target.opTitleLayout = null;
        target.lineLayout = null;
        target.opTitle = null;
        target.back = null;
    }
}
