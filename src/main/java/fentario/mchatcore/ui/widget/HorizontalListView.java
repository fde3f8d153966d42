/*
 * Holds one child per adapter item, all built at once whenever the adapter or its data changes,
 * and lays them side by side, shifted left by a scroll offset. A gesture detector fed from both
 * touch hooks turns drags into offset changes and taps into item clicks. Each offset change
 * requests a new layout, which moves every child.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import fentario.rings.R;

/**
 * A list laid out left to right. It holds one child per adapter item, scrolls by dragging, and
 * reports taps through the usual item-click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Pixels of the strip scrolled past the left edge; scrollTo keeps it between 0 and the content
     * width minus the view width.
     */
    private int mOffset;
    private int mSelection = INVALID_POSITION;
    private int mDividerWidth;
    private Drawable mDivider;
    private final Rect mDividerRect = new Rect();
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
        mDivider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
        mDividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth,
                mDivider != null ? Math.max(mDivider.getIntrinsicWidth(), 0) : 0);
        a.recycle();
        setWillNotDraw(false);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so this view receives
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, parents are asked not to intercept, so an enclosing scroller
                // or pager does not take the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the last position minus the new one, so dragging the finger 30
                // pixels left adds 30 to the offset and moves the items left.
                scrollTo(mOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child index doubles as adapter position because there is one child per
                        // item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts at the left edge; data changes through the observer keep the
        // current offset.
        mOffset = 0;
        rebuild();
    }

    private void rebuild() {
        // Every item's view is created anew without a convert view, so nothing is recycled and
        // each item always has a live child.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Adding in layout avoids a layout request per child; the single requestLayout
                // below covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return getChild(mSelection);
    }

    @Override
    public void setSelection(int position) {
        mSelection = position;
    }

    /** The child showing the given adapter position, or null. */
    public View getChild(int position) {
        return position >= 0 && position < getChildCount() ? getChildAt(position) : null;
    }

    @Override
    public int getFirstVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > 0) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public int getLastVisiblePosition() {
        int last = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLeft() < getWidth()) {
                last = i;
            }
        }
        return last;
    }

    /** Scrolls so that x pixels of the strip are left of the view, kept within the strip. */
    public void scrollTo(int x) {
        // Content 1000 pixels wide in a 400-pixel view gives a max of 600, so scrollTo(700) sets
        // 600 and scrollTo(-20) sets 0. Content narrower than the view allows no scrolling.
        int max = Math.max(0, contentWidth() - getWidth());
        mOffset = Math.max(0, Math.min(x, max));
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth() + (i > 0 ? mDividerWidth : 0);
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A positive fixed width is kept exactly. WRAP_CONTENT and MATCH_PARENT, which are
            // negative, both measure unbounded, so each child takes its natural width. The height
            // always fills the space inside the vertical padding.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Left padding 10, offset 0, two 100-pixel children and a 2-pixel divider put the children
        // at 10 to 110 and 112 to 212. An offset of 50 shifts both left by 50.
        int x = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mDividerWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDivider == null || mDividerWidth <= 0) {
            return;
        }
        // Dividers fill the gap to the right of each child except the last, within the vertical
        // padding.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            mDividerRect.set(child.getRight(), getPaddingTop(), child.getRight() + mDividerWidth, getHeight() - getPaddingBottom());
            mDivider.setBounds(mDividerRect);
            mDivider.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        // Every event reaches the detector here, so it sees the down even when a child handles it.
        // Any move is then taken from the child, and later events go to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
