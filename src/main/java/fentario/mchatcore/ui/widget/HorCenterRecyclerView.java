/*
 * Centres a short horizontal row of items. After each layout it sums the children's measured
 * widths, and when they fill less than the view it pads both sides equally and lays out again.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HorCenterRecyclerView extends RecyclerView {

    public HorCenterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Total child width from the last centring pass, so padding is recomputed only when the
     * content width changes.
     */
    private int lastWidth;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            int w = 0;
            for (int i = 0; i < getChildCount(); i++) {
                w += getChildAt(i).getMeasuredWidth();
            }
            if (lastWidth != w) {
                lastWidth = w;
                int leftPadding = getMeasuredWidth() - w;
                if (leftPadding > 0) {
                    // Half the gap goes on each side. For example, a 1080px view holding 600px of
                    // items gets 240px of padding left and right. Top and bottom padding are reset
                    // to 0.
                    int target = leftPadding / 2;
                    if (getPaddingLeft() != target) {
                        setPadding(target, 0, target, 0);
                        // Lays out again so the children move to the new padding within the same
                        // pass.
                        super.onLayout(changed, l, t, r, b);
                    }
                }
            }
        }
    }
}
