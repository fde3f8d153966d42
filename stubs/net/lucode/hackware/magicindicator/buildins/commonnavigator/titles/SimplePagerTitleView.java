// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): a text title that
// takes its selected or normal colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    private boolean mHasSelectedColor;
    private boolean mHasNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        mHasSelectedColor = true;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        mHasNormalColor = true;
    }

    /** A colour that was never set leaves the text colour as the style gave it. */
    @Override
    public void onSelected(int index, int totalCount) {
        // Leaves the text colour alone when no colour was set, while the library always applies
        // its colour field.
        if (mHasSelectedColor) {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mHasNormalColor) {
            setTextColor(mNormalColor);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
