/*
 * Builds a vertical column of text rows, one per batch entry, inside a non-focusable popup. It
 * positions the popup so its bottom edge sits on the anchor's top edge. Each row's click passes
 * its entry to the listener, and the popup does not dismiss itself.
 */
package fentario.mchatcore.ui.activity.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.util.Util;

/**
 * Popup over the gift panel's number button listing the batch numbers a gift can be sent in; the
 * largest is on top and a tap hands the choice to the listener.
 */
public class GiftPanelBatchPopup extends PopupWindow {

    public interface Listener {
        void onItemClick(GiftConfigBean.GiftnumConfigEntity entity);
    }

    public GiftPanelBatchPopup(Context context, List<GiftConfigBean.GiftnumConfigEntity> entities, Listener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#E6222222"));
        int padding = Util.getPxFromDp(8);
        // Walked backwards so the last entry is on top: entries 1, 10, 99 show as 99, 10, 1.
        for (int i = entities.size() - 1; i >= 0; i--) {
            GiftConfigBean.GiftnumConfigEntity entity = entities.get(i);
            TextView item = new TextView(context);
            item.setText(String.valueOf(entity.getGift_num()));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> listener.onItemClick(entity));
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup, and not being focusable leaves input with the window
        // below.
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the list just above the anchor, aligned with its start.
     */
    public void showPopup(View anchor) {
        View content = getContentView();
        // Measured before showing because the offset needs the height and the view has not been
        // laid out yet.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the popup's top at the anchor's bottom; for a 40 px anchor and a 120
        // px list the offset is -160, which lifts the list's bottom to the anchor's top.
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
    }
}
