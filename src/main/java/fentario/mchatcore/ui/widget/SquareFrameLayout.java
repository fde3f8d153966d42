/*
 * Frame layout whose height follows its width through an aspect ratio read from the
 * square_frame_aspect_ratio attribute, which defaults to 1 for a square. onMeasure takes the width
 * from the parent's spec, derives the height from it, and measures the children with both as exact
 * sizes.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import fentario.rings.R;

public class SquareFrameLayout extends FrameLayout {
    /**
     * Width divided by height; a value of zero or below turns the ratio sizing off and leaves
     * normal FrameLayout measuring.
     */
    float aspectRatio = 1;

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview the styled attributes are not read, so the ratio stays at
        // 1.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
                if (ta != null) {
                    aspectRatio = ta.getFloat(R.styleable.SquareFrameLayout_square_frame_aspect_ratio, aspectRatio);
                    ta.recycle();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            // For example, a width of 300 px with ratio 1.5 gives a height of 200; the int cast
            // drops any fraction.
            int childHeightSize = (int) (childWidthSize / aspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
