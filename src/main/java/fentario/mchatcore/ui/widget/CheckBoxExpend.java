/*
 * A tappable checkbox row. It inflates an RTL or LTR layout, chosen by the isRTL styled attribute,
 * containing a title, a content text and a checkbox image. Tapping the inflated content flips the
 * checked state while enabled. setChecked swaps the image between the checked and unchecked
 * drawables. Enabled state is mirrored in its own field, which isEnabled returns and the click
 * handler consults.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fentario.mchatcore.CoreApp;
import fentario.rings.R;

public class CheckBoxExpend extends LinearLayout
{
    private View mContentView = null;
    private TextView mTextViewTitle = null;
    private TextView mTextViewContent = null;
    private ImageView mCheckBoxImageView = null;
    /**
     * Starts true, but the image keeps its inflated look until setChecked is first called.
     */
    private boolean mIsChecked = true;
    private boolean mIsEnabled = true;

    public interface OnCheckedChangeExpendListener
    {
    }

    /**
     * Reports the mirrored flag rather than the framework's.
     */
    @Override
    public boolean isEnabled()
    {
        return mIsEnabled;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        mIsEnabled = enabled;
    }

    public void setChecked(boolean isChecked)
    {
        setChecked(isChecked, true);
    }

    /**
     * The image is reapplied on every call, even when the state is unchanged.
     */
    public void setChecked(boolean isChecked, boolean isAnimNeed)
    {
        // change selected status and update the checkbox image
        if (mIsChecked != isChecked)
        {
            mIsChecked = isChecked;
        }
        if (mIsChecked)
        {
            mCheckBoxImageView.setImageResource(R.drawable.checkbox_checked);
        }
        else
        {
            mCheckBoxImageView.setImageResource(R.drawable.checkbox_unchecked);
        }
    }

    public void setTitle(String content)
    {
        mTextViewTitle.setText(content);
        mTextViewTitle.setVisibility(View.VISIBLE);
    }

    public void setContent(String content)
    {
        mTextViewContent.setText(content);
        mTextViewContent.setVisibility(View.VISIBLE);
    }
    public void setOnCheckedChangeListener(OnCheckedChangeExpendListener onCheckedChangeExpendListener)
    {
    }
    public CheckBoxExpend(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Reads isRTL from XML, falling back to the theme's cbeStyle attribute, and defaults to
        // false.
        TypedArray param = context.obtainStyledAttributes(attrs, R.styleable.Checkbox_expand, R.attr.cbeStyle, 0);
        boolean isRtl =param.getBoolean(R.styleable.Checkbox_expand_isRTL,false);
        param.recycle();
        initUI(context,isRtl);
    }
    public CheckBoxExpend(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray param = context.obtainStyledAttributes(attrs, R.styleable.Checkbox_expand, R.attr.cbeStyle, 0);
        boolean isRtl = param.getBoolean(R.styleable.Checkbox_expand_isRTL,false);
        param.recycle();
        initUI(context,isRtl);
    }

    /**
     * The findViewById lookups search this view's tree, so both layouts must define title, content
     * and checkbox_image.
     */
    private void initUI(Context context,boolean isRtl)
    {
        if(isRtl){
            mContentView = CoreApp.inflate(context, R.layout.item_checkbox_expend_rtl);
        }else{
            mContentView = CoreApp.inflate(context, R.layout.item_checkbox_expend);
        }
        addView(mContentView);
        mTextViewTitle = findViewById(R.id.title);
        mTextViewContent = findViewById(R.id.content);
        mCheckBoxImageView = findViewById(R.id.checkbox_image);
        // Text starts empty; setTitle and setContent fill it and force the view visible.
        mTextViewTitle.setText("");
        mTextViewContent.setText("");

        // Clicks go to the inflated child rather than this LinearLayout, so the whole row area
        // toggles.
        mContentView.setClickable(true);
        mContentView.setOnClickListener(view -> {
            if (isEnabled())
            {
                setChecked(!mIsChecked);
            }
        });
    }
}
