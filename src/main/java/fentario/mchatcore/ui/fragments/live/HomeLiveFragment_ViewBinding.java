/*
 * Connects a HomeLiveFragment to the views of its inflated layout and sends their clicks back to
 * it. The constructor looks up each required view in source and stores it in a fragment field. For
 * the four clickable views it installs a debouncing listener that calls target.onViewClick, and it
 * keeps those views in its own fields so the listeners can be removed later. unbind reverses all
 * of this, must run before the views are discarded, and throws if called a second time.
 */
package fentario.mchatcore.ui.fragments.live;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeLiveFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HomeLiveFragment target;
    /**
     * Clickable views are kept here, apart from the fragment's fields, so unbind can still reach
     * them to detach listeners after nulling the fragment's references; view7f09087c has no
     * fragment field at all.
     */
    private View view7f090974;
    private View view7f090975;
    private View view7f0902f6;
    private View view7f09087c;

    /**
     * Each lookup throws if the id is missing from source, and each typed cast throws if the view
     * has another class, so the layout must contain every id used here with matching types.
     */
    @UiThread
    public HomeLiveFragment_ViewBinding(final HomeLiveFragment target, View source) {
        this.target = target;
        target.liveTabAnchor = Utils.findRequiredView(source, R.id.anchor_live_tab, "field 'liveTabAnchor'");
        View view = Utils.findRequiredView(source, R.id.search_icon_1, "field 'searchBtn1' and method 'onViewClick'");
        target.searchBtn1 = Utils.castView(view, R.id.search_icon_1, "field 'searchBtn1'", ImageView.class);
        this.view7f090974 = view;
        // All four listeners share target.onViewClick, which has to tell the buttons apart by the
        // clicked view's id; the debouncing base drops extra clicks that land before it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.search_icon_2, "field 'searchBtn2' and method 'onViewClick'");
        target.searchBtn2 = Utils.castView(view2, R.id.search_icon_2, "field 'searchBtn2'", ImageView.class);
        this.view7f090975 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.qrBtnAnchor = Utils.findRequiredView(source, R.id.qr_btn_anchor, "field 'qrBtnAnchor'");
        View view3 = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtn' and method 'onViewClick'");
        target.filterBtn = Utils.castView(view3, R.id.filter_btn, "field 'filterBtn'", ImageView.class);
        this.view7f0902f6 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.livePager = Utils.findRequiredViewAsType(source, R.id.live_pager, "field 'livePager'", ViewPager.class);
        target.loadingCurtain = Utils.findRequiredView(source, R.id.loading_curtain, "field 'loadingCurtain'");
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", CoordinatorLayout.class);
        // The QR button is bound only for its click; the fragment's qrBtnAnchor field holds a
        // different view.
        View view4 = Utils.findRequiredView(source, R.id.qr_btn, "method 'onViewClick'");
        this.view7f09087c = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.liveTabAnchor = null;
        target.searchBtn1 = null;
        target.searchBtn2 = null;
        target.qrBtnAnchor = null;
        target.filterBtn = null;
        target.magicIndicator = null;
        target.livePager = null;
        target.loadingCurtain = null;
        target.shimmerFrameLayout = null;
        target.appBarLayout = null;
        target.rootView = null;
        // Each anonymous listener captures the fragment, so removing the listeners keeps a view
        // that outlives the binding from keeping the fragment reachable.
        this.view7f090974.setOnClickListener(null);
        this.view7f090974 = null;
        this.view7f090975.setOnClickListener(null);
        this.view7f090975 = null;
        this.view7f0902f6.setOnClickListener(null);
        this.view7f0902f6 = null;
        this.view7f09087c.setOnClickListener(null);
        this.view7f09087c = null;
    }
}
