/*
 * Looks up the supporters dialog's total-count text, list and empty view in an inflated hierarchy
 * and stores them on the dialog's fields, then clears those fields again on unbind.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class SupportersDialog_ViewBinding implements Unbinder {
    private SupportersDialog target;

    @UiThread
    public SupportersDialog_ViewBinding(SupportersDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportersDialog_ViewBinding(SupportersDialog target, View source) {
        this.target = target;

        target.countTv = Utils.findRequiredViewAsType(source, R.id.supporters_total_count, "field 'countTv'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.supporter_top_fans_list, "field 'rv'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.supporters_empty_view, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportersDialog target = this.target;
        // A second unbind call throws here because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countTv = null;
        target.rv = null;
        target.emptyView = null;
    }
}
