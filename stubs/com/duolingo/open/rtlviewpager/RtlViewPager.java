// Stand-in for Duolingo's rtl-viewpager library: a ViewPager that, in a right-to-left layout,
// shows page 0 at the right. Callers keep using logical page numbers: the adapter is shown in
// reverse order and positions are turned around for getCurrentItem, setCurrentItem and the page
// change listeners.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class RtlViewPager extends ViewPager {
    private PagerAdapter mRealAdapter;
    private ReversingAdapter mShownAdapter;
    private boolean mRtl;
    private Map<OnPageChangeListener, OnPageChangeListener> mListeners;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int count() {
        return mRealAdapter == null ? 0 : mRealAdapter.getCount();
    }

    /** Turns a logical position into a shown one and back (the mapping is its own inverse). */
    private int flip(int position) {
        return mRtl ? count() - 1 - position : position;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (rtl != mRtl) {
            int current = getCurrentItem();
            mRtl = rtl;
            if (mRealAdapter != null) {
                showAdapter(mRealAdapter);
                super.setCurrentItem(flip(current), false);
            }
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        showAdapter(adapter);
    }

    private void showAdapter(PagerAdapter adapter) {
        if (mShownAdapter != null) {
            mShownAdapter.release();
        }
        mRealAdapter = adapter;
        mShownAdapter = adapter == null ? null : new ReversingAdapter(adapter);
        super.setAdapter(mShownAdapter);
        if (adapter != null && mRtl) {
            super.setCurrentItem(flip(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mRealAdapter;
    }

    @Override
    public int getCurrentItem() {
        return mRealAdapter == null ? super.getCurrentItem() : flip(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mRealAdapter == null ? item : flip(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mRealAdapter == null ? item : flip(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mListeners == null) {
            mListeners = new HashMap<>();
        }
        OnPageChangeListener reversing = new ReversingListener(listener);
        mListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener reversing = mListeners == null ? null : mListeners.remove(listener);
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener mListener;

        ReversingListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!mRtl || mRealAdapter == null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else if (positionOffset == 0f) {
                mListener.onPageScrolled(flip(position), 0f, 0);
            } else {
                // Between shown pages p and p+1 means between logical pages flip(p)-1 and flip(p).
                mListener.onPageScrolled(flip(position) - 1, 1f - positionOffset, getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mListener.onPageSelected(mRealAdapter == null ? position : flip(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /** Shows the real adapter's pages in reverse order when the layout is right-to-left. */
    private class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter mAdapter;
        private final Map<Object, Integer> mLogicalPositions = new HashMap<>();
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        ReversingAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int logical = flip(position);
            Object item = mAdapter.instantiateItem(container, logical);
            mLogicalPositions.put(item, logical);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mLogicalPositions.remove(object);
            mAdapter.destroyItem(container, flip(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mAdapter.setPrimaryItem(container, flip(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        /** In right-to-left order every shown position moves when the page count changes. */
        @Override
        public int getItemPosition(Object object) {
            int position = mAdapter.getItemPosition(object);
            if (position == POSITION_NONE || (position == POSITION_UNCHANGED && !mRtl)) {
                return position;
            }
            if (position == POSITION_UNCHANGED) {
                Integer logical = mLogicalPositions.get(object);
                if (logical == null) {
                    return position;
                }
                position = logical;
            }
            mLogicalPositions.put(object, position);
            return flip(position);
        }

        /** Titles are asked for by logical position (a TabLayout lists them in its own order). */
        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return mAdapter.getPageWidth(flip(position));
        }

        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }
}
