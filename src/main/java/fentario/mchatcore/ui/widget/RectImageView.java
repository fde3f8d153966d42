/*
 * Forces a square: both sides get the width from the measure spec in EXACTLY mode, or the height
 * when the width is zero.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectImageView extends ImageView {

  public RectImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = MeasureSpec.getSize(widthMeasureSpec);
    if (size < 1) {
      size = MeasureSpec.getSize(heightMeasureSpec);
    }
    // When neither spec reports a size, for example an UNSPECIFIED pass with 0, normal ImageView
    // measuring is used instead.
    if (size < 1) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int measure = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    super.onMeasure(measure, measure);
  }
}
