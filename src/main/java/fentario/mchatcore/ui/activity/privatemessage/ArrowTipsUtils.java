/*
 * Wraps a PopupWindowWithArrow that shows a tip beside an anchor view, with a downward arrow, an
 * upward arrow or a yellow-arrow variant. Content comes either from a layout id, inflated lazily
 * on the first show, or from a view passed in. All show methods and hideTips share one popup
 * field, so the popup most recently built is the one that gets dismissed and queried.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import fentario.rings.R;

public class ArrowTipsUtils
{
    private Context context;

    private int layoutContent;

    private View contentView;

    private View anchorView;

    private boolean useMarginArrowRes = false;

    private PopupWindowWithArrow popupWindowWithArrow = null;

    /**
     * Holds a View visibility constant for the down arrow; its default of 0 equals View.VISIBLE.
     */
    private int downArrowVisible;

    /**
     * Layout variant: contentView stays null until a show method inflates layoutResId.
     */
    public ArrowTipsUtils(Context context, int layoutResId, View anchorView)
    {
        this.context = context;
        this.layoutContent = layoutResId;
        this.anchorView = anchorView;
    }

    public ArrowTipsUtils(Context context, View inflate, View anchorView)
    {
        this.context = context;
        this.contentView = inflate;
        this.anchorView = anchorView;
    }

    public void hideTips()
    {
        // Only dismisses the popup. It stays in the field, so isShowing keeps reporting its state
        // and showArrowUpTips reuses it.
        if(popupWindowWithArrow != null)
        {
            popupWindowWithArrow.dismiss();
        }
    }

    public boolean isShowing()
    {
        if(popupWindowWithArrow != null)
        {
            return popupWindowWithArrow.isShowing();
        }
        return false;
    }

    public void setCustomDownArrowWithMargin(boolean custom)
    {
        this.useMarginArrowRes = custom;
    }

    public void setDownArrowVisible(int visible)
    {
        this.downArrowVisible = visible;
    }

    public void showTips()
    {
        // Skips when a popup is already showing. Otherwise a new popup replaces the field and
        // reuses the same content view.
        if(isShowing())
        {
            return;
        }
        popupWindowWithArrow = new PopupWindowWithArrow(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowWithArrow.setOverlapMargin(0);
        // setCustomDownArrowWithMargin selects the inset triangle here only; it has no effect on
        // showArrowUpTips or showGreenTips.
        popupWindowWithArrow.setDownArrowRes(
            useMarginArrowRes? R.drawable.ic_down_triangle_insert: R.drawable.ic_down_triangle);
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(layoutContent, null);
        }
        popupWindowWithArrow.setContentView(contentView);
        popupWindowWithArrow.setArrowUp(false);
        popupWindowWithArrow.setDownArrowVisible(downArrowVisible);
        // The second argument matches the value given to setArrowUp.
        popupWindowWithArrow.show(anchorView, false);
    }


    /**
     * Builds the popup only when none exists, then shows it on every call. An existing popup, even
     * one built by showTips or showGreenTips, is reused with its own arrow settings.
     */
    public void showArrowUpTips()
    {
        if(popupWindowWithArrow == null)
        {
            popupWindowWithArrow = new PopupWindowWithArrow(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindowWithArrow.setOverlapMargin(0);
            popupWindowWithArrow.setUpArrowRes(R.drawable.ic_up_triangle);
            if (contentView == null)
            {
                contentView = LayoutInflater.from(context).inflate(layoutContent, null);
            }
            popupWindowWithArrow.setContentView(contentView);
            popupWindowWithArrow.setArrowUp(true);
            popupWindowWithArrow.setDownArrowVisible(View.GONE);
        }
        popupWindowWithArrow.show(anchorView, true);
    }

    /**
     * Unlike showTips, this does not check isShowing, so a popup already on screen is dismissed
     * and replaced.
     */
    public void showGreenTips()
    {
        hideTips();
        popupWindowWithArrow = new PopupWindowWithArrow(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowWithArrow.setOverlapMargin(0);
        popupWindowWithArrow.setDownArrowRes(R.drawable.triangle_yellow);
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(layoutContent, null);
        }
        // Dismissing leaves the reused content in the old popup's layout; take it out first.
        if (contentView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        popupWindowWithArrow.setContentView(contentView);
        popupWindowWithArrow.setArrowUp(false);
        popupWindowWithArrow.setDownArrowVisible(downArrowVisible);
        popupWindowWithArrow.show(anchorView, false);
    }
}
