/*
 * Binds PopularClubsActivity's toolbar, MagicIndicator tab strip and ViewPager by id onto its
 * fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the layout must be inflated first. Each lookup throws on a missing id or the wrong
 * class, and unbind throws if it is called twice.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PopularClubsActivity_ViewBinding implements Unbinder {

    @UiThread
    public PopularClubsActivity_ViewBinding(PopularClubsActivity target) {
        // The decor view is the root because an activity has no single content view reference of
        // its own.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopularClubsActivity_ViewBinding(PopularClubsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The indicator must be a MagicIndicator from the tab library, matching the
        // IPagerTitleView tabs used elsewhere in this package.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopularClubsActivity target = this.target;
        if (target == null) {
            // Throws on a second unbind, since the first call already nulled the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.indicator = null;
        target.viewPager = null;
    }

    private PopularClubsActivity target;
}
