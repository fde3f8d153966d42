/*
 * A single-line TextView that scrolls text wider than itself back and forth with a linear
 * Scroller. Once attached, it starts the first leg after mStopTime ms. Each resumeScroll call
 * flips the direction, and computeScroll schedules the next leg after the same pause whenever the
 * scroller finishes. onDraw measures the text and the overflow distance each leg uses, and
 * detaching pauses the scroll and resets it to the start.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.util.Util;

public class MoMarqueeTextView extends TextView {
    final String TAG = "MoMarqueeTextView";

    private Scroller mSlr;

    /**
     * Measured text width in px, null until the first onDraw. While null, startScroll goes ahead
     * and resumeScroll uses a 2000 ms leg.
     */
    private Integer mScrollingLen;

    /**
     * Overflow distance: text width minus view width plus 2 dp. Its sign is flipped for reverse
     * legs.
     */
    private int mDistance;

    /**
     * Time in ms for scrolling the full text width; each leg is scaled by its distance over that
     * width.
     */
    private int mRndDuration = 8000;

    private int mXPaused = 0;

    private boolean mPaused = true;

    private boolean mIsReverse = false;
    private int mStopTime = 3000;
    private long mLastStartTime = 0;

    public MoMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        this.setSingleLine();
        this.setEllipsize(null);
    }

    public MoMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setSingleLine();
        this.setEllipsize(null);
    }

    private int calculateScrollingLen() {
        Paint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        return rect.width();
    }

    private int backupGravity = Gravity.LEFT;

    /**
     * Enables horizontal scrolling, saves the gravity and installs a linear Scroller so that
     * scroll offsets move the text. It runs on each attach.
     */
    private void init() {
        this.setHorizontallyScrolling(true);
        backupGravity = getGravity();
        mSlr = new Scroller(this.getContext(), new LinearInterpolator());
        this.setScroller(mSlr);

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mSlr != null) {
            if (!mPaused) {
                mXPaused = mSlr.getCurrX();
                if (mSlr.isFinished() && !mPaused) {
                   // computeScroll runs on many frames while the scroller is finished, so several
                   // startScroll calls can be posted. The 500 ms guard in resumeScroll lets only
                   // the first one start a leg.
                   this.postDelayed(() -> startScroll(), mStopTime);
                }
            }
        }
    }

    public int getRndDuration() {
        return mRndDuration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPaused = false;
        init();
        this.postDelayed(() -> startScroll(), mStopTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            // Recomputed on each draw so that text or size changes reach the next leg. For
            // example, text 500 px wide, a view 300 px wide and 2 dp = 6 px at density 3 give a
            // distance of 206.
            mScrollingLen = calculateScrollingLen();
            mDistance = mScrollingLen - getWidth() + Util.getPxFromDp(getContext(), 2);
    }


    /**
     * Stops the scroller at x 0 and resets the direction, so the next resume starts a forward leg
     * from the start.
     */
    public void pauseScroll() {
        if (null == mSlr)
            return;

        if (mPaused) {
            return;
        }

        mPaused = true;
        LanguageManager.isRLanguage();
        mSlr.setFinalX(0);
        mSlr.abortAnimation();

        mXPaused = 0;
        mIsReverse = false;
    }

    public void resumeScroll() {

        if (System.currentTimeMillis() - mLastStartTime < 500) {
            return;
        } else {
            mLastStartTime = System.currentTimeMillis();
        }
        if (mPaused) return;
        if (null == mSlr) {
            return;
        }

        LanguageManager.isRLanguage();
        // The first leg scrolls from the current x by +distance. The next one negates the distance
        // and runs from +distance back to 0. onDraw restores the positive value between legs.
        if (mIsReverse) {
            mDistance = 0 - mDistance;
        }
        mIsReverse = !mIsReverse;
        int rnduration = 2000;
        if (mScrollingLen != null) {
            // Leg time = mRndDuration × |distance| / text width, for example 8000 × 206 / 500 =
            // 3296 ms.
            rnduration = new Double(mRndDuration * Math.abs(mDistance) * 1.0d / mScrollingLen).intValue();
        }
        if (mIsReverse) {
            mSlr.startScroll(mSlr.getCurrX(), 0, mDistance, 0, rnduration);
        } else {
            mSlr.startScroll(0 - mDistance, 0, mDistance, 0, rnduration);
        }
        invalidate();
    }

    public void setRndDuration(int duration) {
        this.mRndDuration = duration;
    }

    public void setStopTime(int time) {
        this.mStopTime = time;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public void startScroll() {
        if (mScrollingLen != null) {
            // Text that fits within the view never scrolls; before the first measurement this
            // check is skipped.
            if (mScrollingLen <= this.getWidth()) {
                return;
            }
        }
        this.resumeScroll();
    }
}
