/*
 * Tab title for a MagicIndicator pager: it uses the h4_dark text style, turns bold when its tab is
 * selected and goes back to the default typeface when deselected.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import fentario.rings.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AddPeopleTabPagerTitleView extends SimplePagerTitleView {
    public AddPeopleTabPagerTitleView(Context context) {
        super(context);
        // The style is applied before any selection callback, so the typefaces set later override
        // the style's typeface.
        setTextAppearance(R.style.h4_dark);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
