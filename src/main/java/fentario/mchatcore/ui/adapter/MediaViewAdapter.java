/*
 * Serves the pages of a ViewPager, one per MediaViewObject, each built by inflating a layout and
 * handing it to a MediaViewItemHolder. The holder for each live page is kept in a SparseArray
 * keyed by position, which lets rehabilitativeZoomView reach the page at a given position. Tap
 * listeners are copied onto a holder only when its page is instantiated. They therefore need to be
 * set before the pager creates its pages to reach all of them.
 */
package fentario.mchatcore.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnViewTapListener;

import fentario.mchatcore.CoreApp;
import fentario.rings.R;

public class MediaViewAdapter extends PagerAdapter {
    private final ArrayList<MediaViewObject> mMediaList = new ArrayList<>();
    private final SparseArray<MediaViewItemHolder> mPositionToHolder = new SparseArray<>();
    private Context mContext;
    private OnPhotoTapListener mOnPhotoTapListener;
    private OnViewTapListener mOnViewTapListener;
    private View.OnLongClickListener mLongClickListener;

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not affect the pager; null gives an empty pager.
     */
    public MediaViewAdapter(Context context, List<MediaViewObject> mediaList) {
        mContext = context;
        if (mediaList != null) {
            mMediaList.addAll(mediaList);
        }
    }

    public void clear() {
    }

    /**
     * Out-of-range positions are ignored, but the pager is still told to refresh.
     */
    public void deleteItemData(int pos) {
        if (pos >= 0 && pos < mMediaList.size()) {
            mMediaList.remove(pos);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position >= 0 && object != null) {
            View item = (View) object;
            mPositionToHolder.remove(position);
            container.removeView(item);
        }
    }

    @Override
    public int getCount() {
        return mMediaList.size();
    }

    public MediaViewObject getItemData(int position) {
        return mMediaList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if (object != null) {
            View view = (View) object;
            if (mMediaList.contains(view.getTag())) {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View veiwItem = CoreApp.inflate(mContext, R.layout.item_media_view);
        MediaViewItemHolder holder = new MediaViewItemHolder(veiwItem, mMediaList.get(position), position);
        if (mLongClickListener != null) {
            holder.setLongClickListener(mLongClickListener);
        }
        if (mOnPhotoTapListener != null) {
            holder.setPhotoTapListener(mOnPhotoTapListener);
        }
        if (mOnViewTapListener != null) {
            holder.setViewTapListener(mOnViewTapListener);
        }
        container.addView(veiwItem);
        mPositionToHolder.put(position, holder);
        return veiwItem;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Resets the zoom of the page at pos if that page currently exists.
     */
    public void rehabilitativeZoomView(int pos) {
        MediaViewItemHolder holder = mPositionToHolder.get(pos);
        if (holder != null) {
            holder.rehabilitativeZoomView();
        }
    }

    public void setPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    public void setViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

}
