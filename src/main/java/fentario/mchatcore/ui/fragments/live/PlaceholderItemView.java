/*
 * Supplies the placeholder row type for a live-list adapter: any LiveBean that is a
 * PlaceholderBean is inflated from layout_placeholder and shown as that layout defines it.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PlaceholderBean;
import fentario.rings.R;

public class PlaceholderItemView<T> implements ItemViewDelegate<LiveBean> {
    private Context context;
    private List<LiveBean> mDatas;
    private BaseLiveListAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_placeholder;
    }

    @Override
    public boolean isForViewType(LiveBean bean, int position) {
        return bean instanceof PlaceholderBean;
    }

    /**
     * Binding does nothing, so no per-item data is read and a placeholder row looks the same at
     * every position.
     */
    @Override
    public void convert(ViewHolder holder, LiveBean livebean, int position) {
    }


    public PlaceholderItemView(Context context, BaseLiveListAdapter adapter, List<LiveBean> dataList) {
        this.context = context;
        this.adapter = adapter;
        this.mDatas = dataList;
    }
}
