/*
 * Inflates an EditText and a clear icon into this frame and applies optional et_* styling from
 * XML. It then wires the two together: a text watcher shows the icon only while there is text, and
 * the icon's click empties the field. Emptying the field fires the watcher again, which hides the
 * icon. Callers reach the field through getEditText().
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fentario.rings.R;
import fentario.rings.databinding.LayoutComposedClearableEdittextBinding;

/**
 * A text field with a clear icon that shows while there is text; tapping the icon empties the
 * field. The text style comes from the et_* attributes.
 */
public class ComposedClearableEditText extends FrameLayout {
    EditText editText;
    ImageView ivClear;

    public ComposedClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComposedClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutComposedClearableEdittextBinding binding = LayoutComposedClearableEdittextBinding.inflate(LayoutInflater.from(context), this, true);
        editText = binding.etEditText;
        ivClear = binding.ivClear;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComposedClearableEditText);
        // Each style is applied only when its attribute is present, so the inflated layout's own
        // values stay as the defaults.
        if (a.hasValue(R.styleable.ComposedClearableEditText_et_textColor)) {
            editText.setTextColor(a.getColor(R.styleable.ComposedClearableEditText_et_textColor, 0));
        }
        if (a.hasValue(R.styleable.ComposedClearableEditText_et_textHintColor)) {
            editText.setHintTextColor(a.getColor(R.styleable.ComposedClearableEditText_et_textHintColor, 0));
        }
        if (a.hasValue(R.styleable.ComposedClearableEditText_et_textSize)) {
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ComposedClearableEditText_et_textSize, 0));
        }
        CharSequence hint = a.getText(R.styleable.ComposedClearableEditText_et_textHint);
        if (hint != null) {
            editText.setHint(hint);
        }
        // The default of -1, and any value of 0 or below, leaves the length unlimited. A positive
        // value replaces the field's filters with a single length filter.
        int maxLength = a.getInt(R.styleable.ComposedClearableEditText_et_maxLength, -1);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (a.getBoolean(R.styleable.ComposedClearableEditText_et_singleLine, false)) {
            editText.setSingleLine(true);
        }
        if (a.getBoolean(R.styleable.ComposedClearableEditText_et_boldTextStyle, false)) {
            editText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (a.hasValue(R.styleable.ComposedClearableEditText_et_clearIcon)) {
            ivClear.setImageDrawable(a.getDrawable(R.styleable.ComposedClearableEditText_et_clearIcon));
        }
        a.recycle();

        // The icon starts hidden, and only the watcher below can make it visible, after a text
        // change.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty covers both null and zero length.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }
}
