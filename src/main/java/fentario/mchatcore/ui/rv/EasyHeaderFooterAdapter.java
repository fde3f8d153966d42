/*
 * Outer positions are inner positions plus headerCount, so with a header inner 0 is outer 1, and
 * getRealPosition maps back. The header has its own view type and a plain FrameLayout holder, and
 * the current header view is moved into that frame on bind; every other type, holder and bind goes
 * to the inner adapter. In a grid layout the header row spans every column.
 */
package fentario.mchatcore.ui.rv;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.util.Util;

/**
 * Wraps a list adapter and puts one optional header view before its rows. Changes announced by
 * the wrapped adapter are passed on, shifted past the header.
 */
public class EasyHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must never return this value from getItemViewType, or its rows would be
     * built and bound as the header.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    /**
     * Held as a raw type so onBindViewHolder can pass any holder through; the unchecked call is
     * suppressed there.
     */
    private final RecyclerView.Adapter mInnerAdapter;
    private View mHeader;

    public EasyHeaderFooterAdapter(RecyclerView.Adapter<?> innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Each range is shifted by headerCount: a change at inner 3 becomes a change at
                // outer 4 when a header is set.
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<?> getInnerAdapter() {
        return mInnerAdapter;
    }

    /** Sets or, with null, removes the header. */
    public void setHeader(@Nullable View view) {
        if (mHeader == view) {
            return;
        }
        // Read before mHeader changes, because which notification is sent depends on the old
        // state.
        boolean had = hadHeader();
        mHeader = view;
        // Removing a header removes row 0, and adding one where none was inserts row 0. Swapping
        // one header for another changes row 0 so it is rebound with the new view.
        if (had && view == null) {
            notifyItemRemoved(0);
        } else if (!had) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    public boolean hadHeader() {
        return mHeader != null;
    }

    /** Position in the wrapped adapter for a position in this one. */
    public int getRealPosition(int position) {
        return position - headerCount();
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header. Other positions go to the inner adapter shifted back;
        // for example, outer 5 asks for inner 4.
        if (hadHeader() && position == 0) {
            return TYPE_HEADER;
        }
        return mInnerAdapter.getItemViewType(getRealPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The holder is an empty frame and the header view itself is placed on bind, so
            // swapping headers needs no new holder.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            mInnerAdapter.onBindViewHolder(holder, getRealPosition(position));
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == mHeader) {
            return;
        }
        frame.removeAllViews();
        // A view can have only one parent, so the header is taken out of any old container before
        // addView, which would otherwise throw.
        if (mHeader.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHeader.getParent()).removeView(mHeader);
        }
        frame.addView(mHeader);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + headerCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The inner adapter attaches first, so any span lookup it installs is the one wrapped
        // below.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With spanCount 3 and a header, position 0 takes 3 spans and position 4 takes
                    // the inner lookup's size for position 3. The lookup is only wrapped if the
                    // layout manager is already a grid at attach time.
                    return hadHeader() && position == 0 ? grid.getSpanCount() : inner.getSpanSize(getRealPosition(position));
                }
            });
        }
    }

    /** Base for item decorations of a wrapped list: the header row gets no offsets. */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel sizes converted once per decoration for subclasses to use.
         */
        protected final int dp15 = Util.getPxFromDp(15);
        protected final int dp20 = Util.getPxFromDp(20);
        protected final int dp30 = Util.getPxFromDp(30);
        protected final int dp35 = Util.getPxFromDp(35);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder != null && holder.getItemViewType() == TYPE_HEADER) {
                outRect.set(0, 0, 0, 0);
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }
}
