/*
 * Lists conversion options in a RecyclerView, each with the coins earned and the diamonds
 * required, plus a struck-through pre-discount cost when one applies. A row is clickable and drawn
 * at full opacity only when the current diamond count covers its cost and conversion is not
 * disabled. Otherwise it is greyed out at 40% alpha with no click listener. One listener, this
 * adapter, serves every row: it reads the option from the row's tag and forwards it to
 * ICovertItemAdapterListener. setData and setCurrentDiamond redraw all rows.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.ConvertToCoins;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.rings.R;
import fentario.rings.databinding.ItemCovertCoinsBinding;

public class CovertItemAdapter extends RecyclerView.Adapter<CovertItemAdapter.Viewholder> implements View.OnClickListener {

    private List<CovertRateBean> mCoverModelList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private ICovertItemAdapterListener mICovertItemAdapterListener;
    /**
     * Diamonds the user holds, compared with each option's cost at bind time; it starts at 0, so
     * until setCurrentDiamond runs every option costing more than zero renders disabled.
     */
    private int mCurrentDiamond;
    private boolean convertDisable;

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(ItemCovertCoinsBinding.inflate(mLayoutInflater, parent, false));
    }

    public CovertItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        final CovertRateBean currentViewItem = mCoverModelList.get(position);
        holder.binding.earnCoin.setText("" + currentViewItem.getCoins());
        holder.binding.requireDiamond.setText("" + currentViewItem.getDiamonds());

        // The discount row appears only when the pre-discount cost is positive and the bcm id is
        // not the string "-1"; the id must be non-null here, or equals throws.
        if (currentViewItem.getDiamondsBeforeDiscount() > 0 && !currentViewItem.getBcmId().equals("-1")) {
            holder.binding.linDiscount.setVisibility(View.VISIBLE);
            int origin = currentViewItem.getDiamondsBeforeDiscount();
            holder.binding.tvBeforeDiscount.setText(origin + "");
            // Replaces the paint's flags with strike-through so the original cost shows crossed
            // out.
            holder.binding.tvBeforeDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.binding.linDiscount.setVisibility(View.GONE);
        }

        // Example: with 120 diamonds, an option needing 100 or 120 is enabled and one needing 150
        // is greyed out.
        if (mCurrentDiamond >= currentViewItem.getDiamonds() && !convertDisable) {
            // The tag carries the option to onClick, because a single listener handles every row.
            holder.binding.wrap.setTag(currentViewItem);
            holder.binding.wrap.setOnClickListener(this);
            holder.binding.requireLabel.setTextColor(Color.parseColor("#333333"));
            holder.binding.requireDiamond.setTextColor(Color.parseColor("#333333"));
            holder.binding.wrap.setAlpha(1f);
            holder.binding.wrap.setBackgroundResource(R.drawable.bg_conver_to_coins_active_white);
        } else {
            // Clearing the listener matters because a recycled holder may still carry one from an
            // enabled row.
            holder.binding.wrap.setOnClickListener(null);
            holder.binding.requireLabel.setTextColor(Color.parseColor("#909090"));
            holder.binding.requireDiamond.setTextColor(Color.parseColor("#909090"));
            holder.binding.wrap.setAlpha(0.4f);
            holder.binding.wrap.setBackgroundResource(R.drawable.bg_conver_to_coins_inactive_grey);
        }
    }


    @Override
    public int getItemCount() {
        return mCoverModelList.size();
    }

    @Override
    public void onClick(View v) {
        // Only the row container triggers a conversion; the instanceof test also rejects a null
        // tag.
        if (v.getId() == R.id.wrap) {
            if (v.getTag() != null && v.getTag() instanceof CovertRateBean) {
                if (mICovertItemAdapterListener != null) {
                    mICovertItemAdapterListener.onClickCovert((CovertRateBean) v.getTag());
                }
            }
        }
    }

    /**
     * Does not notify the adapter, so the change shows only when rows are next bound, such as
     * after setData or setCurrentDiamond.
     */
    public void setConvertDisable(boolean convertDisable) {
        this.convertDisable = convertDisable;
    }

    public void setCurrentDiamond(int currentDiamond) {
        mCurrentDiamond = currentDiamond;
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list.
     */
    public void setData(List<CovertRateBean> data) {
        mCoverModelList.clear();
        mCoverModelList.addAll(data);
        notifyDataSetChanged();
    }

    public void setICovertItemAdapterListener(ICovertItemAdapterListener ICovertItemAdapterListener) {
        this.mICovertItemAdapterListener = ICovertItemAdapterListener;
    }

    public interface ICovertItemAdapterListener {
        void onClickCovert(CovertRateBean item);
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private ItemCovertCoinsBinding binding;

        public Viewholder(ItemCovertCoinsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
