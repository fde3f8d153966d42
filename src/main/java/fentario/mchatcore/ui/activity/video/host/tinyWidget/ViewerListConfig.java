/*
 * Holds the theme, gravity, size, title text size and offsets for a viewer list panel, defaulting
 * to a bottom panel 425dp tall across the full width. makeConfig turns it into a 300dp-wide,
 * full-height panel at the end edge when landscape. handleLandscape then, in landscape only, sets
 * margins on the view's root and rounds its corners.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ViewerListConfig{
    int theme = R.style.common_dialog_btm;
    int gravity = Gravity.BOTTOM;
    int height = Util.getPxFromDp(425);
    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    int titleTvSize = 13;
    int xOffSet = 0;
    int yOffSet = 0;

    /**
     * In landscape titleTvSize stays 13 as in the default, and only landscape sets the 15dp x and
     * y offsets.
     */
    static ViewerListConfig makeConfig(boolean isLandscape) {
        ViewerListConfig dc = new ViewerListConfig();

        if (isLandscape) {
            dc.theme = R.style.common_dialog_right;
            dc.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            dc.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dc.width = Util.getPxFromDp(300);
            dc.titleTvSize = 13;

            dc.xOffSet = Util.getPxFromDp(15);
            dc.yOffSet = Util.getPxFromDp(15);
        }

        return dc;
    }

    void handleLandscape(boolean isLandscape, View view, Activity ac) {
        if (isLandscape) {
            // A null ac falls back to the MainActivity instance.
            Activity parentActivity = (ac != null ? ac : MainActivity.getInstance());
            // keep the panel below the status bar
            Rect visibleRect = new Rect();
            parentActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            // The top of the visible display frame is taken as the status bar height.
            int statusBarHeight = visibleRect.top;
            View transMask = view.findViewById(R.id.root);
            // The cast needs the root's layout params to be LinearLayout.LayoutParams; other types
            // throw ClassCastException.
            ViewGroup.MarginLayoutParams ll = (LinearLayout.LayoutParams)transMask.getLayoutParams();
            // Top margin clears the status bar; right and bottom get 15dp, left none.
            ll.setMargins(0, statusBarHeight, Util.getPxFromDp(15), Util.getPxFromDp(15));
            transMask.setLayoutParams(ll);
            ViewRoundHelper.setRoundCorner(view, Util.getPxFromDp(15));
        }
    }
}
