/*
 * Shows quick-reply texts as a horizontal scrolling list. setData copies the given items into
 * mData and refreshes the adapter. The adapter draws each item's message and passes a tapped item
 * to the registered OnItemClickListener, if there is one.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutQuickReplyBinding;
import fentario.rings.databinding.LayoutQuickReplyItemBinding;

public class QuickReplyView extends LinearLayout {

    /**
     * Owned by this view; setData copies items into it instead of keeping the caller's list.
     */
    private List<InboxBean.QuickReplyMessage> mData = null;
    private QuickReplyAdapter mAdapter = null;
    private LayoutQuickReplyBinding binding;
    private OnItemClickListener mItemClickListener;

    public QuickReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with attach set to true, so the layout becomes this LinearLayout's child.
        binding = LayoutQuickReplyBinding.inflate(LayoutInflater.from(context), this, true);
        mData = new ArrayList<>();
        mAdapter = new QuickReplyAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.quickReplyRecyclerView.setLayoutManager(layoutManager);
        binding.quickReplyRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A null list is ignored and the current items stay; an empty list clears the row.
     */
    public void setData(List<InboxBean.QuickReplyMessage> data) {
        if (data == null)
            return;

        mData.clear();
        mData.addAll(data);
        // A full refresh, since the contents are replaced as a whole.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClicked(InboxBean.QuickReplyMessage msg);
    }

    class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        LayoutQuickReplyItemBinding binding;

        public QuickReplyViewHolder(LayoutQuickReplyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyViewHolder> {

        @NonNull
        @Override
        public QuickReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutQuickReplyItemBinding binding = LayoutQuickReplyItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new QuickReplyViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull QuickReplyViewHolder holder, int position) {
            InboxBean.QuickReplyMessage item = mData.get(position);
            holder.binding.tvQuickReplyContent.setText(item.getMessage());
            // The position is captured at bind time, which holds because every change goes through
            // setData and a full rebind.
            holder.binding.tvQuickReplyContent.setOnClickListener(v -> {
                if (null != mItemClickListener)
                    mItemClickListener.onItemClicked(mData.get(position));
            });

            // Only the last item gets 10dp of right padding. For example, with 3 items only
            // position 2 gets it. The other items reset it to 0 because their views can be reused
            // from a padded last item.
            if (position == mData.size() - 1) {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), Util.getPxFromDp(10), holder.itemView.getPaddingBottom());
            } else {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), 0, holder.itemView.getPaddingBottom());
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }


}
