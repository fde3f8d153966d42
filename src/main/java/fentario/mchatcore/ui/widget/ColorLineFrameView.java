/*
 * Draws a rounded-rectangle outline stroked with a nine-color gradient that shifts 30px along x
 * every 200 ms, giving a moving border. onMeasure rebuilds the paint and path from the measured
 * size. onDraw strokes the path, advances the shift and schedules the next redraw.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ColorLineFrameView extends View {

    private Matrix gradientMatrix = new Matrix();

    private Paint paint;
    private LinearGradient linearGradient;
    private Path path;
    /**
     * Current gradient offset in pixels; it wraps to 0 after passing the view width.
     */
    public int translate;

    private int viewWidth;
    private int viewHeight;

    private int roundRadius;
    private int strokeWidth;
    private Context context;

    public ColorLineFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorLineFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorLineFrameView);
        // roundRadius is read in dp and converted when the path is built. strokeWidth is used
        // directly as pixels.
        roundRadius = typedArray.getInteger(R.styleable.ColorLineFrameView_roundRadius, 5);
        strokeWidth = typedArray.getInteger(R.styleable.ColorLineFrameView_color_stroke_width, 2);
        typedArray.recycle();

        // The gradient spans 300px, and MIRROR repeats it back and forth across wider views.
        linearGradient = new LinearGradient(0, 0, 300, 0, new int[]{ContextCompat.getColor(context, R.color.color1),
                ContextCompat.getColor(context, R.color.color2),ContextCompat.getColor(context, R.color.color3),ContextCompat.getColor(context, R.color.color4),
                ContextCompat.getColor(context, R.color.color5),ContextCompat.getColor(context, R.color.color6),ContextCompat.getColor(context, R.color.color7),
                ContextCompat.getColor(context, R.color.color8),ContextCompat.getColor(context, R.color.color9),}, null, Shader.TileMode.MIRROR);
    }

    private void inintPaintAndPath() {
        paint = new Paint();
        // The stroke straddles the path, which is inset by strokeWidth. Doubling the width makes
        // the outer edge meet the view bounds. Example: strokeWidth 2 gives a 4px stroke covering
        // 0 to 4px.
        paint.setStrokeWidth(strokeWidth*2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(linearGradient);

        path = new Path();
        path.addRoundRect(new RectF(strokeWidth, strokeWidth, viewWidth-strokeWidth, viewHeight-strokeWidth), Util.getPxFromDp(roundRadius), Util.getPxFromDp(roundRadius), Path.Direction.CCW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);

        translate += 30;
        // Example: width 100 steps the offset through 30, 60 and 90, then 120 > 100 resets it to
        // 0.
        if (translate > viewWidth) {
            translate = 0;
        }
        gradientMatrix.setTranslate(translate, 0);
        linearGradient.setLocalMatrix(gradientMatrix);
        // Self-sustaining redraw loop, every 200 ms, for as long as the view keeps drawing.
        postInvalidateDelayed(200);
    }

    /**
     * paint and path are created only here, so onDraw depends on a measure pass having run first.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        inintPaintAndPath();
    }
}
