/*
 * Draws a radar sweep: a filled circle of half the measured width, painted with a sweep gradient
 * from translucent white to transparent. After start, an RxJava interval rotates it one degree per
 * tick. stop, which also runs on detach, disposes the interval and leaves the last rotation in
 * place.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class RadarView extends ConstraintLayout {
  private Disposable disposable;
  private Paint radarPaint;
  private Shader shader;
  private Matrix matrix = new Matrix();
  private int radius;

  public RadarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint() {
    radarPaint = new Paint();
    radarPaint.setAntiAlias(true);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stop();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The rotation matrix is applied to the whole canvas before the circle is drawn, and it turns
    // around the circle's centre.
    canvas.concat(matrix);
    canvas.drawCircle(radius, radius, radius, radarPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // The radius is half the given width, so the circle fills a square of that width starting at
    // the top-left corner.
    radius = width >> 1;
    // The gradient is rebuilt on every measure, so it stays centred on the current radius.
    shader = new SweepGradient(radius, radius, Util.parseColorSafely("#ccffffff", R.color.White), Color.TRANSPARENT);
    radarPaint.setShader(shader);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void start() {
    stop();
    // rotate the sweep one degree every 10 ms
    disposable = Observable.interval(10, TimeUnit.MILLISECONDS).subscribe(value -> {
      // Tick 0 gives -1 degree and tick 359 gives -360, so the sweep turns counter-clockwise.
      // postInvalidate is used because interval emits on a background scheduler.
      matrix.setRotate(-value.intValue() - 1, radius, radius);
      postInvalidate();
    });
  }

  public void stop() {
    Util.disposable(disposable);
  }

}
