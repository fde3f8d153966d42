/*
 * Binds the layout_rank_list tree: a RelativeLayout root with an ImageView, a TabLayout and an
 * RtlViewPager found by id beneath it. Two inflate overloads, one without a parent, both end in
 * bind. bind checks img_back, tab_layout and view_pager in order and throws naming the first
 * absent one. The binding only holds the references; it does not connect the tab layout to the
 * pager.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import fentario.rings.R;

public final class LayoutRankListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RtlViewPager viewPager;

    private LayoutRankListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
                                  @NonNull TabLayout tabLayout, @NonNull RtlViewPager viewPager) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static LayoutRankListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRankListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Forcing false makes the inflater return the layout root, which bind requires. When
        // attachToParent is true the root is added by hand, and a null parent then throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_rank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRankListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new LayoutRankListBinding((RelativeLayout) rootView, imgBack, tabLayout,
                    viewPager);
        }
        // Only reached by a break, so id names exactly one missing view: the first of the three in
        // lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
