/*
 * Binds NewHostRewordDialog's root, content container, list and expiry-date text by resource id
 * for ButterKnife, and unbind nulls the same four fields again. One binder serves one bind and one
 * unbind.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class NewHostRewordDialog_ViewBinding implements Unbinder {
    private NewHostRewordDialog target;

    @UiThread
    public NewHostRewordDialog_ViewBinding(NewHostRewordDialog target) {
        // Uses the window's decor view as the search root, so the dialog's layout must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewHostRewordDialog_ViewBinding(NewHostRewordDialog target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        // contentView is cast to LinearLayout here, so the layout's content_view must be that
        // class or a subclass, or binding throws.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHostRewordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind fail the check above.
        this.target = null;

        target.rootView = null;
        target.contentView = null;
        target.recyclerView = null;
        target.tvExpireDate = null;
    }
}
