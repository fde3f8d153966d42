/*
 * Tab title with two lines for a MagicIndicator CommonNavigator. It inflates pager_title_profile
 * into itself and recolours its main and sub text as the tab becomes selected or deselected. The
 * caller must set the four colours through the setters, because fields that are never set stay 0,
 * which setTextColor treats as transparent. During a swipe, onEnter and onLeave switch the colours
 * at the halfway mark instead of blending them.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The navigator calls these four callbacks as the user selects tabs or drags between them.
 */
public class ProfilePagerTitleView extends LinearLayout implements IPagerTitleView {
    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.sub_text)
    TextView subText;
    /**
     * ARGB colour ints, applied only when a select or deselect callback runs. A new value has no
     * effect until the next callback.
     */
    private int mainTextColorNomal;
    private int mainTextColorSelected;
    private int subTextColorNomal;
    private int subTextColorSelected;

    @Override
    public void onDeselected(int index, int totalCount) {
        mainText.setTextColor(mainTextColorNomal);
        subText.setTextColor(subTextColorNomal);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // With enterPercent 0.3 the title still looks deselected. At 0.5 and above it takes the
        // selected colours.
        if (enterPercent < 0.5f) {
            onDeselected(index, totalCount);
        } else {
            onSelected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With leavePercent 0.4 the title keeps the selected colours, and at 0.5 it turns
        // deselected. Both thresholds sit at 0.5, so the tab entering and the tab leaving swap
        // colours at the same point.
        if (leavePercent >= 0.5f) {
            onDeselected(index, totalCount);
        } else {
            onSelected(index, totalCount);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mainText.setTextColor(mainTextColorSelected);
        subText.setTextColor(subTextColorSelected);
    }

    /**
     * mainText is non-null here because the constructor binds it before any setter can run.
     */
    public void setMainText(String string) {
        mainText.setText(string);
    }

    public void setMainTextColorNomal(int mainTextColorNomal) {
        this.mainTextColorNomal = mainTextColorNomal;
    }

    public void setMainTextColorSelected(int mainTextColorSelected) {
        this.mainTextColorSelected = mainTextColorSelected;
    }

    public void setSubText(String string) {
        subText.setText(string);
    }

    public void setSubTextColorNomal(int subTextColorNomal) {
        this.subTextColorNomal = subTextColorNomal;
    }

    public void setSubTextColorSelected(int subTextColorSelected) {
        this.subTextColorSelected = subTextColorSelected;
    }

    /**
     * The layout is attached to this LinearLayout, so its children become this view's children.
     * ButterKnife.bind must come after the inflate, because it looks up main_text and sub_text
     * among those children.
     */
    public ProfilePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pager_title_profile, this, true);
        ButterKnife.bind(this);
    }
}
