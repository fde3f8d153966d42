// Stand-in for the zhy base-adapter library (com.zhy:base-rvadapter): one row kind of a MultiItemTypeAdapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /** True when this delegate draws the item at the position. */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
