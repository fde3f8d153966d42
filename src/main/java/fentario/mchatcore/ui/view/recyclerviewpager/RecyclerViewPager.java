/*
 * Page snapping comes from a SnapHelper attached to this view: PagerSnapHelper when single-page
 * fling is set, LinearSnapHelper otherwise. The XML attributes are read once in the constructor,
 * which then attaches the helper, and changing single-page fling later swaps helpers. Every fling
 * passes through fling, which scales both velocities before the snap helper sees them.
 */
package fentario.mchatcore.ui.view.recyclerviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import fentario.rings.R;

/**
 * RecyclerView that settles on whole pages like a ViewPager. A fling is scaled by the fling
 * factor; with single-page fling on, a fling moves at most one page, otherwise it may pass several
 * and stops on the nearest one. A drag settles on the page that covers most of the view; the
 * trigger offset is kept for callers but does not change that.
 */
public class RecyclerViewPager extends RecyclerView {
    /**
     * Multiplier on fling velocity; the default 0.15 turns a 4000 px/s fling into 600 px/s.
     */
    private float mFlingFactor = 0.15f;
    private float mTriggerOffset = 0.25f;
    private boolean mSinglePageFling;
    private SnapHelper mSnapHelper;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The defaults above are kept for any attribute missing from the XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager, defStyle, 0);
        mFlingFactor = a.getFloat(R.styleable.RecyclerViewPager_rvp_flingFactor, mFlingFactor);
        mTriggerOffset = a.getFloat(R.styleable.RecyclerViewPager_rvp_triggerOffset, mTriggerOffset);
        mSinglePageFling = a.getBoolean(R.styleable.RecyclerViewPager_rvp_singlePageFling, mSinglePageFling);
        a.recycle();
        attachSnapHelper();
    }

    private void attachSnapHelper() {
        // A RecyclerView takes only one fling listener, and attaching a helper while another is
        // set throws, so the old helper is detached first.
        if (mSnapHelper != null) {
            mSnapHelper.attachToRecyclerView(null);
        }
        mSnapHelper = mSinglePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setFlingFactor(float flingFactor) {
        mFlingFactor = flingFactor;
    }

    public void setTriggerOffset(float triggerOffset) {
        mTriggerOffset = triggerOffset;
    }

    public void setSinglePageFling(boolean singlePageFling) {
        // Swapping only on a real change avoids detaching and reattaching the same kind of helper.
        if (mSinglePageFling != singlePageFling) {
            mSinglePageFling = singlePageFling;
            attachSnapHelper();
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Casting truncates toward zero. A scaled velocity below the view's minimum fling velocity
        // produces no fling and returns false, so a slow fling is left to settle like a drag.
        return super.fling((int) (velocityX * mFlingFactor), (int) (velocityY * mFlingFactor));
    }
}
