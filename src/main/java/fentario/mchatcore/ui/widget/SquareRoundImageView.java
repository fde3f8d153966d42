/*
 * Rounded image view forced square: the measured width becomes an exact spec for both dimensions
 * before the rounded view does its own measuring.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import fentario.mchatcore.ui.widget.RoundedImageView.RoundedImageView;

public class SquareRoundImageView extends RoundedImageView{
    public SquareRoundImageView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height the parent offers is replaced by the width below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
