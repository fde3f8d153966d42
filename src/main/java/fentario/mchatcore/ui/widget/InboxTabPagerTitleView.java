/*
 * Styles a pager tab title: the h4_dark text appearance is applied at construction, and selection
 * switches the typeface between bold and default.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import fentario.rings.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InboxTabPagerTitleView extends SimplePagerTitleView {

    public InboxTabPagerTitleView(Context context) {
        super(context);
        this.setTextAppearance(R.style.h4_dark);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // This runs after super.onSelected, so the bold typeface is the last typeface set on the
        // selected tab.
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
