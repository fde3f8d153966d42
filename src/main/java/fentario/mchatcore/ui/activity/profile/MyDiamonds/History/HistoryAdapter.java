/*
 * Holds conversion history entries and binds each one to a row that shows the date, an optional
 * status and the detail text. addData either replaces the list, when isNew is true as on a
 * refresh, or appends a page. In both cases it then redraws every row.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.History;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.ConversionHistoryListBean;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.ItemConversionHistoryBinding;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private List<ConversionHistoryListBean.ContentBean> mConversionHistoryListBeanList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemConversionHistoryBinding.inflate(mLayoutInflater, parent, false));
    }

    public HistoryAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemConversionHistoryBinding mItemConversionHistoryBinding;

        public ViewHolder(ItemConversionHistoryBinding binding) {
            super(binding.getRoot());
            mItemConversionHistoryBinding = binding;
        }
    }

    /**
     * With isNew true the existing entries are cleared first; with false the page is appended, so
     * 20 rows plus a page of 20 give 40.
     */
    public void addData(List<ConversionHistoryListBean.ContentBean> beans, boolean isNew) {
        if (isNew) {
            mConversionHistoryListBeanList.clear();
        }
        mConversionHistoryListBeanList.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, leaving whatever the recycled row last showed.
        ConversionHistoryListBean.ContentBean bean = mConversionHistoryListBeanList.get(position);
        if (bean != null) {
            // A timestamp of zero or less hides the date line.
            if (bean.getTimestamp() > 0) {
                holder.mItemConversionHistoryBinding.time.setText("" + TimeUtil.toHistoryMonthAndDayAndYear(bean.getTimestamp()));
                holder.mItemConversionHistoryBinding.time.setVisibility(View.VISIBLE);
            } else {
                holder.mItemConversionHistoryBinding.time.setVisibility(View.GONE);
            }

            // Status shows only for entries of type 30001 that have a non-empty status string;
            // every other entry hides it.
            if (!Util.isNullOrEmpty(bean.getStatusString()) && bean.getType() == 30001) {
                holder.mItemConversionHistoryBinding.status.setText(bean.getStatusString());
                holder.mItemConversionHistoryBinding.status.setVisibility(View.VISIBLE);
            } else {
                holder.mItemConversionHistoryBinding.status.setVisibility(View.GONE);
            }

            holder.mItemConversionHistoryBinding.description.setText(bean.getDetail());
        }
    }

    @Override
    public int getItemCount() {
        return mConversionHistoryListBeanList.size();
    }
}
