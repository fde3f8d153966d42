/*
 * Positions run headers first, then the wrapped adapter's rows, then footers. Every position
 * method splits on that order and shifts row positions by the header count before handing them to
 * the wrapped adapter. Header and footer positions share two reserved view types whose holders are
 * empty frames, and binding moves the right header or footer view into the frame. Row holders come
 * from the wrapped adapter unchanged.
 */
package fentario.mchatcore.ui.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views before its rows and footer views after them. Changes
 * announced by the wrapped adapter are passed on, shifted past the headers.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view types. The wrapped adapter must not use these two values, or its rows would
     * get header or footer frames.
     */
    private static final int TYPE_HEADER = 7898;
    private static final int TYPE_FOOTER = 7899;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Registered once here, so the combined list hears every change the wrapped adapter
        // announces.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, wrapped rows 0 to 2 changing become positions 2 to 4
                // here.
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh instead of shifted positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        // The new header is the last header, at its own index among the combined positions.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void addFooter(View view) {
        mFooters.add(view);
        // The count is taken after adding, so getItemCount minus 1 is the new footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeadSize() {
        return mHeaders.size();
    }

    private boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    private boolean isFooter(int position) {
        // Example: with 2 headers and 5 rows, positions 7 and up are footers.
        return position >= mHeaders.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        } else if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // The wrapped adapter gets its own row index.
        return mAdapter.getItemViewType(position - mHeaders.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // A holder is a frame that takes whichever header or footer view its position has.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view;
        // Example: 2 headers, 5 rows and 1 footer give 8 positions; position 1 binds header 1,
        // position 4 binds row 2 of the wrapped adapter, and position 7 binds footer 0.
        if (isHeader(position)) {
            view = mHeaders.get(position);
        } else if (isFooter(position)) {
            view = mFooters.get(position - mHeaders.size() - mAdapter.getItemCount());
        } else {
            mAdapter.onBindViewHolder(holder, position - mHeaders.size());
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A recycled frame that already holds this view is left alone.
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) {
            return;
        }
        frame.removeAllViews();
        // A view can have only one parent, so it is taken out of whatever frame held it before,
        // possibly another holder of the same type. Adding it while it still had a parent would
        // throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }
}
