/*
 * Shows an inner adapter's rows and, while setHasMore(true) holds, one extra footer row at the
 * last position. When the footer is bound in the idle state, it marks itself loading and posts a
 * call to the registered listener. The caller then either appends rows, and the inner onChanged
 * returns the footer to idle, or calls showLoadFailedView, which swaps the spinner for a tappable
 * retry label. setHasMore resets the state at any time. With false, the footer is gone. Grid
 * layouts get a span lookup that stretches the footer across all columns.
 */
package fentario.mchatcore.ui.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Wraps a list adapter and adds one footer row while more pages exist. The footer asks for the
 * next page when it comes into view, shows a spinner while that page loads, and after a failure
 * asks again when tapped.
 */
public class LoadMoreWrapperWithState<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type kept for the footer; if the inner adapter returned this same value,
     * onCreateViewHolder would give it a FooterHolder.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    /**
     * IDLE means the next bind of the footer asks for a page. LOADING shows the spinner and asks
     * nothing on bind. FAILED shows the retry label, and only a tap asks.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasMore;
    private int mState = STATE_IDLE;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public LoadMoreWrapperWithState(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Only onChanged is overridden, so of the inner adapter's notifications just
        // notifyDataSetChanged reaches this wrapper and its list.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The wrapped list changes when a page lands, so a footer left loading asks for the
                // next page once it shows again, as it does after setHasMore.
                if (mState == STATE_LOADING) {
                    mState = STATE_IDLE;
                }
                // Every row is rebound because the footer's position moves by the rows added: 50
                // rows appended to 50 take it from position 50 to 100.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** A new page state ends any loading or failed footer state. */
    public void setHasMore(boolean hasMore) {
        // With false, getItemCount drops the footer: 30 inner rows report 30 instead of 31.
        mHasMore = hasMore;
        mState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void showLoadingView() {
        setFooterState(STATE_LOADING);
    }

    public void showLoadFailedView() {
        setFooterState(STATE_FAILED);
    }

    private void setFooterState(int state) {
        mState = state;
        // Without a footer the last position is an inner row, so nothing is redrawn; a later
        // setHasMore resets the stored state anyway.
        if (mHasMore) {
            // The footer is always last: with 20 inner rows the count is 21 and position 20 is
            // redrawn.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private boolean isFooter(int position) {
        return mHasMore && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new FooterHolder(parent.getContext());
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class. Inner holders are bound at their own positions, which
        // match because the footer only ever follows them.
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onBindViewHolder(holder, position);
            return;
        }
        FooterHolder footer = (FooterHolder) holder;
        // The spinner and the label never show together. The click listener is cleared outside the
        // failed state, so a tap while loading asks for nothing.
        footer.progressBar.setVisibility(mState == STATE_FAILED ? View.GONE : View.VISIBLE);
        footer.text.setVisibility(mState == STATE_FAILED ? View.VISIBLE : View.GONE);
        footer.itemView.setOnClickListener(mState == STATE_FAILED ? v -> requestMore() : null);
        if (mState == STATE_IDLE) {
            // Posted: the listener may notify this adapter, which is not allowed during a bind.
            mState = STATE_LOADING;
            footer.itemView.post(this::requestMore);
        }
    }

    private void requestMore() {
        // With no listener the state is left as it was: LOADING after a bind, FAILED after a tap.
        if (mOnLoadMoreListener == null) {
            return;
        }
        // The footer is not redrawn here; showLoadingView or a data change redraws it.
        mState = STATE_LOADING;
        mOnLoadMoreListener.onLoadMoreRequested();
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (mHasMore ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager is read at attach time, so a GridLayoutManager set later gets no
        // full-width footer.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A footer takes the whole span count, e.g. 3 of 3 columns. Inner rows keep
                    // the earlier lookup at the same index, since they keep their positions.
                    return isFooter(position) ? grid.getSpanCount() : inner.getSpanSize(position);
                }
            });
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView text;

        FooterHolder(Context context) {
            // A centred horizontal LinearLayout with a 24 dp spinner and the retry label, both
            // created here and toggled by onBindViewHolder.
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setGravity(Gravity.CENTER);
            int padding = Util.getPxFromDp(context, 10);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar = new ProgressBar(context);
            int size = Util.getPxFromDp(context, 24);
            layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            text = new TextView(context);
            text.setText(Util.getText(R.string.retry));
            layout.addView(text);
        }
    }
}
