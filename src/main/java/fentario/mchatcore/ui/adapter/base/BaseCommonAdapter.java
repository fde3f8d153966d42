/*
 * Base for single-layout lists built on CommonAdapter. It adds list replacement and removal of the
 * default delegate.
 */
package fentario.mchatcore.ui.adapter.base;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter over a list it owns: a null list starts empty, and setData refills that
 * same list, so item delegates that were handed mDatas keep seeing the current rows.
 */
public abstract class BaseCommonAdapter<T> extends CommonAdapter<T> {

    public BaseCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas == null ? new ArrayList<>() : datas);
    }

    /**
     * Drops the single-layout delegate that CommonAdapter registers first, for subclasses that
     * register their own delegates per item type.
     */
    protected void removeDefaultDelegate() {
        // Index 0 is taken to be that first delegate, so call this once, before registering any
        // others; a second call would remove a subclass delegate.
        mDelegates.remove(0);
    }

    public void setData(List<T> datas) {
        // Passing the adapter's own list skips the clear, which would otherwise empty it before
        // addAll could copy from it. A null list leaves it empty.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }
}
