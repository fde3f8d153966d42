/*
 * Draws a circular level-progress ring with an icon and a caption. init prepares the paints, the
 * 120 dp default size and the level drawable. onMeasure falls back to that default size when not
 * given an exact size. onSizeChanged computes a square frame centered in the view, and onDraw
 * paints the full border ring, then a white arc for the share of points reached, then the drawable
 * stretched over the whole canvas, then the caption near the bottom.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class LevelProgressView extends View {

    private long mCurrentLevelPts;
    private long mCurrentUpgradePts;
    private String mProgressText;

    //area
    private RectF mProgressFrame;

    //Paint
    private Paint mProgressPaint;
    private Paint mProgressBorderPaint;
    private Paint mProgressTextPaint;

    //Drawable
    private Drawable mBmLevel;
    private int mDefSize;

    //Metrics
    private int mProgressStrokeWidth;

    public LevelProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    protected void init(Context context) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        //dynamic metrics
        mProgressStrokeWidth = Util.getPxFromDp(context, 4);

        //paint
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressStrokeWidth);
        mProgressPaint.setColor(Color.WHITE);

        mProgressBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressBorderPaint.setStyle(Paint.Style.STROKE);
        mProgressBorderPaint.setStrokeWidth(mProgressStrokeWidth);
        mProgressBorderPaint.setColor(Color.parseColor("#5c8ce0"));


        mProgressTextPaint = new Paint();
        // Multiplying by scaledDensity gives a 16 sp text size.
        mProgressTextPaint.setTextSize(16 * scaledDensity);
        mProgressTextPaint.setColor(Color.WHITE);
        mProgressTextPaint.setAntiAlias(true);

        // The default side length used when a dimension is not given exactly.
        mDefSize = Util.getPxFromDp(context, 120);
        mBmLevel = context.getResources().getDrawable(R.drawable.ic_member_level1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //progress
        canvas.drawArc(mProgressFrame, 270, 360, false, mProgressBorderPaint);
        // The guard avoids dividing by zero; with no upgrade target, only the border ring is
        // drawn.
        if(mCurrentUpgradePts > 0) {
            // The sweep uses whole-number division starting at the top (270 degrees) and going
            // clockwise. For 250 of 1000 points, it is 90 degrees, a quarter ring.
            canvas.drawArc(mProgressFrame, 270, 360 * mCurrentLevelPts / mCurrentUpgradePts, false, mProgressPaint);
        }
        //level indicator_icon
        mBmLevel.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        mBmLevel.draw(canvas);

        if(!Util.isNullOrEmpty(mProgressText)){
            // Centered horizontally, with the baseline 18 dp above the bottom edge.
            float startX = (canvas.getWidth() - mProgressTextPaint.measureText(mProgressText))/ 2;
            float startY = canvas.getHeight() - Util.getPxFromDp(getContext(), 18);
            canvas.drawText(mProgressText, startX, startY, mProgressTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specWidth = MeasureSpec.getMode(widthMeasureSpec);
        int desireHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specHeight = MeasureSpec.getMode(heightMeasureSpec);

        // EXACTLY keeps the given size and AT_MOST caps it at the default; otherwise the default
        // is used. For example, AT_MOST 300 px with a 360 px default yields 300.
        switch (specWidth){
            case MeasureSpec.EXACTLY: break;
            case MeasureSpec.AT_MOST:
                int size = Math.min(desireWidth, mDefSize);
                desireWidth = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                desireWidth = mDefSize;
        }

        switch (specHeight){
            case MeasureSpec.EXACTLY: break;
            case MeasureSpec.AT_MOST:
                int size = Math.min(desireHeight, mDefSize);
                desireHeight = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                desireHeight = mDefSize;
        }
        setMeasuredDimension(desireWidth, desireHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cx = w / 2;
        int cy = h / 2;

        int centerGap = mProgressStrokeWidth / 2;//線寬補償
        // The radius comes from the shorter side minus half the stroke, so the stroke stays inside
        // the view. For 360 by 300 with a 12 px stroke, the radius is 144 and the frame runs from
        // (36, 6) to (324, 294).
        int radius = (w >= h) ? h / 2 - centerGap : w / 2 - centerGap;
        mProgressFrame = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }
}
