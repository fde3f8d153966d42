/*
 * An EditText that shows a clear icon at the trailing side while focused and non-empty; tapping
 * the icon empties the text. The trailing side is the left in RTL per Configs.IsRTL, otherwise the
 * right. It registers itself as its own touch and focus listener. The public setters are
 * overridden to store outside listeners, which run after its own handling.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ClearableEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener {

    /**
     * Taken from the XML compound drawable on the icon side, or a default icon if none was set.
     */
    private Drawable iconClearAll = null;
    private OnTouchListener mTouchListener = null;
    private OnFocusChangeListener mFocusChangeListener = null;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (Configs.IsRTL()) {
            iconClearAll = getCompoundDrawables()[0];
        } else {
            iconClearAll = getCompoundDrawables()[2];
        }
        if (iconClearAll == null) {
            iconClearAll = Util.getDrawable(R.drawable.ic__clearableedittext_clear_all);
        }
        // In RTL too: only the side the icon is placed on changes.
        iconClearAll.setBounds(0, 0, iconClearAll.getIntrinsicWidth(), iconClearAll.getIntrinsicHeight());
        // Hidden at start; shown again by focus or a text change.
        setClearIconVisible(false);
        // Calling super bypasses the overrides below, which would only store the listener in a
        // field.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only while focused, so text set programmatically on an unfocused field does not
                // show the icon.
                if (isFocused()) {
                    setClearIconVisible(!Util.isNullOrEmpty(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces all compound drawables, so any others set on the view are cleared.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable dr = (visible) ? iconClearAll : null;
        if (Configs.IsRTL()) {
            setCompoundDrawables(dr, null, null, null);
        } else {
            setCompoundDrawables(null, null, dr, null);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            boolean showClearIcon = !Util.isNullOrEmpty(getText().toString());
            setClearIconVisible(showClearIcon);
        } else {
            setClearIconVisible(false);
        }
        if (mFocusChangeListener != null) {
            mFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reads the drawable currently shown to tell whether the icon is visible.
        Drawable clearIcon = (Configs.IsRTL()) ? getCompoundDrawables()[0] : getCompoundDrawables()[2];
        if (clearIcon != null) {
            boolean tappedX = false;
            if (Configs.IsRTL()) {
                tappedX = event.getX() < (getPaddingLeft() + iconClearAll.getIntrinsicWidth());
            } else {
                // The hit area is the icon's width inside the padding. Example: width 600,
                // paddingRight 20, icon 48 gives x > 532.
                tappedX = event.getX() > (getWidth() - getPaddingRight() - iconClearAll.getIntrinsicWidth());
            }
            if (tappedX) {
                // The whole touch on the icon is consumed so ACTION_UP is delivered, and only that
                // clears the text.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                return true;
            }
        }
        // Touches outside the icon go to the outside listener, if one was set.
        if (mTouchListener != null) {
            return mTouchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mTouchListener = onTouchListener;
    }
}
