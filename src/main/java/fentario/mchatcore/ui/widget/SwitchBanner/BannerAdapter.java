/*
 * Feeds a BannerViewPager with one BannerFragment per data item and pads the list so the pager can
 * loop. setData copies the caller's list, adding a duplicate of its last item in front and a
 * duplicate of its first item behind. It then notifies observers, selects the first real page and
 * stops auto-scrolling when there is nothing to loop through. Subclasses turn each padded entry
 * into a fragment through the two-argument getItem.
 */
package fentario.mchatcore.ui.widget.SwitchBanner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T> extends FragmentStatePagerAdapter {

    private BannerView mBannerView;
    protected ArrayList<T> mDatas;
    private BannerViewPager mBannerViewPager;

    @NonNull
    @Override
    public final Fragment getItem(int position) {
        // position indexes the padded list, so with data [A,B,C] the pager's positions 0 to 4 map
        // to C, A, B, C, A.
        return getItem(mDatas.get(position), position);
    }

    @NonNull
    public abstract BannerFragment getItem(T t, int position);

    public abstract boolean showIndicator();

    public BannerAdapter(FragmentManager fm, BannerView bannerView) {
        super(fm);
        mBannerView = bannerView;
        mBannerViewPager = bannerView.viewPager;
        mDatas = new ArrayList<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild the fragments, so the
        // list passed to setData replaces the old pages.
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        return mDatas.size();
    }

    public final BannerAdapter setData(List<T> list) {
        // A null list leaves the adapter empty: no page is selected, and auto-scroll is stopped
        // because the size is 0.
        mDatas.clear();
        if (list != null) {
            if (list.size() > 1) {
                mDatas.add(list.get(list.size() - 1));
            }
            mDatas.addAll(list);
            if (list.size() > 1) {
                mDatas.add(list.get(0));
            }
        }
        notifyDataSetChanged();
        if (list != null){
            if (list.size() > 1){
                mBannerViewPager.setCurrentItem(1, false);
            }else {
                mBannerViewPager.setCurrentItem(0, false);
            }
        }
        // One real item gets no padding, so there is nothing to loop through and the timer is
        // stopped.
        if (mDatas.size() <= 1) {
            mBannerViewPager.stopAutoScroll();
        }
        mBannerView.invalidate();
        return this;
    }
}
