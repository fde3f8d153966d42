// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): a line under the
// selected title that slides to the next title as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth long, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mTitles = new ArrayList<>();
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private int[] mColors;
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** Interpolates the line's left edge. */
    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** Interpolates the line's right edge. */
    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** One colour per page, repeated when there are more pages. */
    public void setColors(Integer... colors) {
        mColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            mColors[i] = colors[i];
        }
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitles = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float left(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() - mLineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() + mLineWidth / 2 : title.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles.isEmpty() || mLineHeight <= 0) {
            return;
        }
        int count = mTitles.size();
        Rect current = mTitles.get(Math.min(Math.max(mPosition, 0), count - 1));
        Rect next = mTitles.get(Math.min(Math.max(mPosition + 1, 0), count - 1));
        float startLeft = left(current);
        float startRight = right(current);
        mLineRect.left = startLeft + (left(next) - startLeft) * mStartInterpolator.getInterpolation(mOffset);
        mLineRect.right = startRight + (right(next) - startRight) * mEndInterpolator.getInterpolation(mOffset);
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        if (mColors != null && mColors.length > 0) {
            // Uses only the current page's colour, while the library blends towards the next
            // page's colour as the offset grows.
            mPaint.setColor(mColors[Math.max(mPosition, 0) % mColors.length]);
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
