// Stand-in for ViewPagerIndicator's CirclePageIndicator (JakeWharton/ViewPagerIndicator), built
// on the androidx ViewPager: one circle per page in a centred row, the current page's circle
// filled and sliding with the pager's scroll. Reads the layout's fillColor, pageColor,
// strokeColor, radius and strokeWidth attributes when the app declares them.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Only these five attributes are read, while the library also reads centered, snap and
     * orientation, so here the row is always horizontal and centred.
     */
    private static final String[] ATTRS = {"fillColor", "pageColor", "strokeColor", "radius", "strokeWidth"};

    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintFill.setColor(Color.WHITE);
        mPaintPage.setColor(Color.TRANSPARENT);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintStroke.setStrokeWidth(density);
        readAttributes(context, attrs);
    }

    /** The attributes are looked up by name in the app's resources; missing ones keep the defaults. */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int[] ids = new int[ATTRS.length];
        int found = 0;
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            found += ids[i] != 0 ? 1 : 0;
        }
        if (found == 0) {
            return;
        }
        int[] sorted = new int[found];
        for (int i = 0, j = 0; i < ATTRS.length; i++) {
            if (ids[i] != 0) {
                sorted[j++] = ids[i];
            }
        }
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < ATTRS.length; i++) {
                int index = Arrays.binarySearch(sorted, ids[i]);
                if (ids[i] == 0 || !a.hasValue(index)) {
                    continue;
                }
                switch (i) {
                    case 0: mPaintFill.setColor(a.getColor(index, 0)); break;
                    case 1: mPaintPage.setColor(a.getColor(index, 0)); break;
                    case 2: mPaintStroke.setColor(a.getColor(index, 0)); break;
                    case 3: mRadius = a.getDimension(index, mRadius); break;
                    default: mPaintStroke.setStrokeWidth(a.getDimension(index, 0)); break;
                }
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * There is no adapter check here, while the library's setViewPager throws
     * IllegalStateException when the pager has no adapter.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * An unbound indicator fails here with a NullPointerException, where the library throws
     * IllegalStateException.
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    /** Gets the pager's page events after the indicator has taken them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    /**
     * The stub handles no touch events, unlike the library, where dragging or tapping the
     * indicator moves the pager.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = 3 * mRadius;
        float rowWidth = count * 2 * mRadius + (count - 1) * mRadius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float pageRadius = mPaintStroke.getStrokeWidth() > 0 ? mRadius - mPaintStroke.getStrokeWidth() / 2 : mRadius;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (mPaintPage.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, pageRadius, mPaintPage);
            }
            if (pageRadius != mRadius) {
                canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
            }
        }
        canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mPageOffset == 0) {
            mCurrentPage = position;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
