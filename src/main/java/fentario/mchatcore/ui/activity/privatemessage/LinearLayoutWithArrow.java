/*
 * A LinearLayout that inflates a layout holding a content container and two arrow images, one
 * pointing up and one down. The content view set through setContentView is shown with the arrow
 * pointing at an element. setArrowUp chooses which arrow updateArrowLocation shows and moves
 * sideways. The size listener is called from onSizeChanged and also after every draw pass, so it
 * can fire many times with an unchanged size.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutWithArrowBinding;

public class LinearLayoutWithArrow extends LinearLayout {
    private LayoutWithArrowBinding binding;
    private boolean arrowUp = true;
    private OnSizeChangeListener sizeChangeListener;

    private View parentView;


    public LinearLayoutWithArrow(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attaches the inflated views directly to this layout; attrs is not read.
        binding = LayoutWithArrowBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(getWidth(), getHeight());
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(w, h);
        }
    }

    /**
     * Takes effect only on the next call to updateArrowLocation.
     */
    public void setArrowUp(boolean arrowUp) {
        this.arrowUp = arrowUp;
    }

    public void setContentView(View view) {
        // Replaces any previous content.
        binding.container.removeAllViews();
        binding.container.addView(view);
    }

    public void setDownArrowRes(int resource) {
        binding.ivArrowDown.setImageResource(resource);
    }

    public void setDownArrowVisible(int visibility) {
        binding.ivArrowDown.setVisibility(visibility);
    }

    public void setOverlapDP(int dp) {
        // The cast requires the down arrow's params to be LinearLayout.LayoutParams. Only the top
        // margin changes, converted from dp to px.
        LayoutParams layoutParams = (LayoutParams)binding.ivArrowDown.getLayoutParams();
        layoutParams.setMargins(layoutParams.getMarginStart(), Util.getPxFromDp(dp), layoutParams.getMarginEnd(),
                layoutParams.bottomMargin);
        binding.ivArrowDown.setLayoutParams(layoutParams);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    public void setUpArrowRes(int resource) {
        binding.ivArrowUp.setImageResource(resource);
    }

    public void updateArrowLocation(int parentX, int parentWidth, int elementCenterX) {
        if (arrowUp) {
            // INVISIBLE rather than GONE keeps the space of the hidden arrow, so the content does
            // not shift when the direction flips.
            binding.ivArrowDown.setVisibility(INVISIBLE);
            binding.ivArrowUp.setVisibility(VISIBLE);
        } else {
            binding.ivArrowDown.setVisibility(VISIBLE);
            binding.ivArrowUp.setVisibility(INVISIBLE);
        }
        // Example: parentX 100, elementCenterX 250 and an arrow 20 wide give x = 250 − 100 − 10 =
        // 140, which centres the arrow on the element in this view's coordinates. The width is 0
        // before layout, which would move the arrow off centre by half its width.
        View usingView = arrowUp ? binding.ivArrowUp : binding.ivArrowDown;
        usingView.setX(elementCenterX - parentX - usingView.getWidth() / 2);
    }

    public interface OnSizeChangeListener {
        void onSizeChange(int width, int height);
    }
}
