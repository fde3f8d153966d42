/*
 * Binds the single RecyclerViewPager inside MembershipSubscriptionView onto its viewPager field
 * and clears it on unbind. A missing id, a wrong class, or a repeated unbind each throws.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.view.recyclerviewpager.RecyclerViewPager;
import fentario.rings.loops.R;

public class MembershipSubscriptionView_ViewBinding implements Unbinder {

    @UiThread
    public MembershipSubscriptionView_ViewBinding(MembershipSubscriptionView target) {
        // The view serves as its own search root, so its layout must be inflated before binding.
        this(target, target);
    }

    @UiThread
    public MembershipSubscriptionView_ViewBinding(MembershipSubscriptionView target, View source) {
        this.target = target;

        // The checked class is the project's RecyclerViewPager, so a plain RecyclerView at this id
        // fails the lookup.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.recycler_view_pager, "field 'viewPager'", RecyclerViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipSubscriptionView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
    }

    private MembershipSubscriptionView target;
}
