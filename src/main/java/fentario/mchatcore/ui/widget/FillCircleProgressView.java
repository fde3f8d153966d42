/*
 * Draws a solid pie wedge that starts at the top of the view and sweeps clockwise by the current
 * progress, read first from XML attributes and later set through update. The bounding oval is
 * rebuilt on every measure pass, inset on all sides by the stroke width.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fentario.rings.R;

public class FillCircleProgressView extends View {

    private int strokeWidth = 5;
    private int progressColor = Color.parseColor("#ec2c7a");
    /**
     * Sweep angle in degrees, not a percentage: 90 fills a quarter, 360 the whole circle.
     */
    private float progress = 0;

    public FillCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FillCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        strokeWidth = array.getInteger(R.styleable.CircleProgressBar_stroke_width, strokeWidth); // 圆弧的宽度
        progressColor = array.getColor(R.styleable.CircleProgressBar_progress_color, progressColor);  //进度已经颜色
        progress = array.getFloat(R.styleable.CircleProgressBar_progress, progress);  //当前进度
        array.recycle();
        initPaint();
    }

    private Paint mPaint;
    private RectF rectF;
    private int height;
    private int width;

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(progressColor);
        mPaint.setAntiAlias(true);  // 消除锯齿

        // With the FILL style no ring is stroked; the stroke width only sets the oval's inset.
        mPaint.setStyle(Paint.Style.FILL); // 绘制实心扇形
        mPaint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angle 270 is twelve o'clock in Android's arc coordinates, and useCenter joins the arc to
        // the center to form a wedge.
        canvas.drawArc(rectF, 270, progress, true, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // For a 100x100 view with stroke width 5 the oval spans 5,5 to 95,95, leaving a 5 px
        // margin.
        rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param progress 设置进度
     */
    public void update(float progress) {
        // No clamping is applied: values of 360 or more draw a full disc and negative values sweep
        // counter-clockwise.
        this.progress = progress;
        // 刷新
        postInvalidate();
    }
}
