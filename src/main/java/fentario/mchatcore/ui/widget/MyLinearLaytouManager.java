/*
 * A LinearLayoutManager that logs, under one debug tag, each layout pass and each scroll request,
 * then hands the work to the standard implementation, so layout and scrolling behave as usual. It
 * also stores the item count seen at the start of each layout pass.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLaytouManager extends LinearLayoutManager {
    private Context mContext;
    /**
     * Only the four-argument constructor used for XML inflation is provided, so callers must pass
     * style attribute and resource values.
     */
    public MyLinearLaytouManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }
    private int mCurrentItemCount = 0;
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Captured before super runs, so it holds the count the pass begins with.
        mCurrentItemCount = getItemCount();
        Log.d("TestRecyclerViewM", "onLayoutChildren action");

        super.onLayoutChildren(recycler, state);
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d("TestRecyclerViewM", "scrollHorizontallyBy");
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {

        Log.d("TestRecyclerViewM", "scrollToPosition");

        super.scrollToPosition(position);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {

        // Logs the same text as scrollToPosition, so the two calls look alike in the log.
        Log.d("TestRecyclerViewM", "scrollToPosition");

        super.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d("TestRecyclerViewM", "scrollVerticallyBy");

        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // LinearLayoutManager's implementation builds a smooth scroller and passes it to
        // startSmoothScroll, so one such request logs both messages.
        Log.d("TestRecyclerViewM", "smoothScrollToPosition");
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        Log.d("TestRecyclerViewM", "startSmoothScroll");
        super.startSmoothScroll(smoothScroller);
    }

}
