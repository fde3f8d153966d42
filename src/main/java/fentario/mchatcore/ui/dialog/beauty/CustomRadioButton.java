/*
 * A RelativeLayout that acts as a selectable tile: a background drawable shows the checked state,
 * and a centered child shows content from the rb_text or rb_src XML attributes. The constructor
 * reads those attributes before init builds the child, so the content is fixed when the view is
 * inflated. A click can only move the tile to checked, and setChecked is the only way to uncheck
 * it.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class CustomRadioButton extends RelativeLayout {
    private String text;
    private Drawable src;

    private boolean checked;

    public CustomRadioButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public CustomRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both attributes are read here, so text and src are set before init decides which child
        // to add.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
        src = tArray.getDrawable(R.styleable.CustomRadioButton_rb_src);
        text = tArray.getString(R.styleable.CustomRadioButton_rb_text);

        init();
    }


    /**
     * The text takes priority: a 14sp white label is added when rb_text is non-empty, a 14dp icon
     * only when the text is empty and rb_src is set, and no child at all when both are missing.
     */
    private void init() {
        initBack();

        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(textView, params);
            textView.setText(text);
        } else if (src != null) {
            ImageView imageSrc = new ImageView(getContext());
            imageSrc.setImageDrawable(src);
            LayoutParams params = new LayoutParams(Util.getPxFromDp(14), Util.getPxFromDp(14));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(imageSrc, params);
        }

        // Clicking only ever sets checked to true, so a second click on a checked tile does
        // nothing, and nothing here unchecks other tiles.
        setOnClickListener(v -> {
            if (!this.checked) {
                this.checked = true;
                initBack();
            }
        });
    }

    /**
     * Called on construction and after every state change, so the background always matches
     * checked, which starts as false.
     */
    private void initBack() {
        setBackgroundResource(checked ? R.drawable.ic_gear_focus : R.drawable.ic_gear_normal);
    }

    /**
     * Programmatic entry point and the only way to return to unchecked, because a click never
     * clears the state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        initBack();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
    }

    public interface OnCheckChangeListener {
    }
}
