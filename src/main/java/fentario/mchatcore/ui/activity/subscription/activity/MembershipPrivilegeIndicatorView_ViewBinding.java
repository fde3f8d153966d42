/*
 * Binds MembershipPrivilegeIndicatorView's icon, title and marker views by resource id onto its
 * fields, and clears them on unbind. The view calls ButterKnife.bind on itself after inflating its
 * layout, so these lookups run against the children already present. A missing id or a wrong class
 * throws, and a second unbind throws.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class MembershipPrivilegeIndicatorView_ViewBinding implements Unbinder {

    @UiThread
    public MembershipPrivilegeIndicatorView_ViewBinding(MembershipPrivilegeIndicatorView target) {
        // The view is both target and root, so ids are searched among its own inflated children.
        this(target, target);
    }

    @UiThread
    public MembershipPrivilegeIndicatorView_ViewBinding(MembershipPrivilegeIndicatorView target, View source) {
        this.target = target;

        // The icon must be a SimpleDraweeView, because the view later hands it to FrescoProxy for
        // image loading.
        target.ivPrivilegeIcon = Utils.findRequiredViewAsType(source, R.id.iv_privilege_icon, "field 'ivPrivilegeIcon'", SimpleDraweeView.class);
        target.tvPrivilegeName = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeName'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipPrivilegeIndicatorView target = this.target;
        if (target == null) {
            // A null target means this binding was already unbound.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPrivilegeIcon = null;
        target.tvPrivilegeName = null;
        target.indicator = null;
    }

    /**
     * Cleared by unbind; its null state marks a finished binding.
     */
    private MembershipPrivilegeIndicatorView target;
}
