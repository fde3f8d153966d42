/*
 * Pager tab title used by PopularClubsActivity that grows to 18sp bold when its tab is selected
 * and drops back to 14sp regular when deselected.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PoplarIndicaotrView extends SimplePagerTitleView{
    public PoplarIndicaotrView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // The super call runs first so the color change set up by the caller still applies before
        // size and typeface change.
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

}
