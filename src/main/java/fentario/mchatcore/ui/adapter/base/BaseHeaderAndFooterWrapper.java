/*
 * Positions run as headers, then inner items, then footers, and every callback maps a wrapper
 * position into one of these ranges before delegating. Header and footer view types encode their
 * layout index above fixed bases, so onCreateViewHolder can recover the layout id from the type
 * alone. Adding a header or footer sends no change notification.
 */
package fentario.mchatcore.ui.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header rows before and footer rows after it. Each header or footer is
 * a layout id; the subclass fills it in onBindHeaderViewHolder / onBindFooterViewHolder. Header and
 * footer rows span the whole width of a grid.
 */
public abstract class BaseHeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are 100000 plus the header index, and footer types are 200000 plus the footer
     * index. Inner adapter view types must stay below 100000, or they are taken for a header or a
     * footer.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final Context mContext;
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Integer> mFooterLayouts = new ArrayList<>();

    public BaseHeaderAndFooterWrapper(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
    }

    public abstract void onBindHeaderViewHolder(ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(ViewHolder holder, int position);

    public void addHeaderView(int layoutId) {
        mHeaderLayouts.add(layoutId);
    }

    public void addFootView(int layoutId) {
        mFooterLayouts.add(layoutId);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeader(int position) {
        return position < mHeaderLayouts.size();
    }

    private boolean isFooter(int position) {
        return position >= mHeaderLayouts.size() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return BASE_ITEM_TYPE_HEADER + position;
        } else if (isFooter(position)) {
            // For example, with 2 headers and 5 items, position 8 is footer index 1, so its type
            // is 200001.
            return BASE_ITEM_TYPE_FOOTER + position - mHeaderLayouts.size() - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position - mHeaderLayouts.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are tested first because every footer type is also at least the header base.
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            return ViewHolder.createViewHolder(mContext, parent, mFooterLayouts.get(viewType - BASE_ITEM_TYPE_FOOTER));
        } else if (viewType >= BASE_ITEM_TYPE_HEADER) {
            return ViewHolder.createViewHolder(mContext, parent, mHeaderLayouts.get(viewType - BASE_ITEM_TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            onBindHeaderViewHolder((ViewHolder) holder, position);
        } else if (isFooter(position)) {
            // The footer bind receives the wrapper position, not the footer index: with 2 headers
            // and 5 items, the first footer arrives as 7.
            onBindFooterViewHolder((ViewHolder) holder, position);
        } else {
            // Inner positions are shifted down by the header count, so the inner adapter sees
            // positions starting at 0.
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderLayouts.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderLayouts.size() + getRealItemCount() + mFooterLayouts.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // The existing lookup is kept so that inner items keep their own span sizes.
            GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        // Header and footer rows take all spans, so each one sits on its own line.
                        return grid.getSpanCount();
                    }
                    // The position is shifted by the header count before asking the inner lookup.
                    return inner.getSpanSize(position - mHeaderLayouts.size());
                }
            });
        }
    }
}
