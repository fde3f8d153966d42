/*
 * Wraps a PopupWindow whose content is a LinearLayoutWithArrow and places it next to an anchor
 * view, with an arrow pointing at the anchor's horizontal centre. show first displays the window
 * below the anchor, or at the anchor's window location. When the arrow layout then reports its
 * size, updateLocation recomputes x and y, keeps the window within the screen width, updates the
 * window and moves the arrow. show must therefore run before any size callback, because
 * updateLocation reads anchorView. Arrow images, content view and overlap are passed to the
 * layout, while down-arrow visibility is stored and applied on the next reposition.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;

public class PopupWindowWithArrow {

    private PopupWindow popupWindow;
    private LinearLayoutWithArrow parentView;
    private Context context;
    private View anchorView;
    private boolean belowAnchorView = true;
    private int popWindowWidth = 0;
    private int popWindowHeight = 0;
    private int downArrowVisible = View.VISIBLE;

    public void setOutSideTouchCancel() {
        setOutSideTouchCancel(true);
    }

    /**
     * The window stays non-focusable but touchable, with a transparent background drawable.
     * Outside touches dismiss it only when cancelable is true, and update applies this to a window
     * that is already showing.
     */
    private void setOutSideTouchCancel(boolean cancelable) {
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(cancelable);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.update();
    }

    public PopupWindowWithArrow(Context ctx, int popupWindowWidth, int popupWindowHeight) {
        popupWindow = new PopupWindow(popupWindowWidth, popupWindowHeight);
        context = ctx;
        // Sizes are stored only when both are positive, so layout constants such as WRAP_CONTENT
        // or MATCH_PARENT (both negative) leave them at 0.
        if (popupWindowWidth > 0 && popupWindowHeight > 0) {
            popWindowWidth = popupWindowWidth;
            popWindowHeight = popupWindowHeight;
        }
        parentView = new LinearLayoutWithArrow(ctx);
        parentView.setSizeChangeListener(onSizeChangeListener);
        popupWindow.setContentView(parentView);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it with parentView.
     */
    LinearLayoutWithArrow.OnSizeChangeListener onSizeChangeListener =
        new LinearLayoutWithArrow.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int wWidth, int wHeight) {
                updateLocation(wWidth, wHeight);
            }
        };

    /**
     * Example with a screen width of 1080 and a popup width of 400, so half is 200. An anchor
     * centre of 1000 leaves rightSpace 80, below 200, so x is 1080-400=680 and the window is
     * right-aligned. A centre of 100 is below 200, so x is 0. A centre of 540 gives x=340, which
     * centres the window.
     */
    private void updateLocation(int popWindoWidth, int popWindowHeight) {
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationInWindow(anchorViewLocation);
        int anchorViewX = anchorViewLocation[0];
        int anchorViewY = anchorViewLocation[1];

        MoLog.d("PopupWindowWithArrow",
            "anchorViewX : " + anchorViewX + ", anchorViewY=" + anchorViewY + "\uff0c width : " + anchorView.getWidth()
                + ", anchorView,height : " + anchorView.getHeight());

        int anchorViewMiddleX = anchorViewX + anchorView.getWidth() / 2;
        int anchorViewBottom = anchorViewY + anchorView.getHeight();

        MoLog.d("PopupWindowWithArrow", "anchorViewMiddleX : " + anchorViewMiddleX + ", anchorViewBottom=" + anchorViewBottom);

        MoLog.d("PopupWindowWithArrow", "popWindowWidth : " + popWindoWidth + ", popWindowHeight=" + popWindowHeight);

        int screenWidth = DeviceInfoUtil.getScreenWidth(context);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int popWindowX = 0;
        int popWindowY = 0;
        int halfPopWindowWidth = popWindoWidth / 2;
        int rightSpace = screenWidth - anchorViewMiddleX;
        if (anchorViewMiddleX < halfPopWindowWidth || rightSpace < halfPopWindowWidth) {
            if (rightSpace < halfPopWindowWidth) {
                popWindowX = screenWidth - popWindoWidth;
            } else {
                popWindowX = 0;
            }
        } else {
            popWindowX = anchorViewMiddleX - halfPopWindowWidth;
        }

        // Below the anchor, the top edge sits at the anchor's bottom. Above it, the bottom edge
        // meets the anchor's top, using the height reported by the layout.
        if (belowAnchorView) {
            popWindowY = anchorViewBottom;
        } else {
            popWindowY = anchorViewY - popWindowHeight;
        }

        MoLog.d("PopupWindowWithArrow",
            "popWindowX : " + popWindowX + ",  popWindowY=" + popWindowY + ", popWindowWidth=" + popWindoWidth + ",  popWindowHeight=" + popWindowHeight);
        // force=true makes the window take the new size and position. The arrow is then placed
        // from the window origin and the anchor centre, and the stored down-arrow visibility is
        // reapplied.
        popupWindow.update(popWindowX, popWindowY, popWindoWidth, popWindowHeight, true);
        parentView.updateArrowLocation(popWindowX, popWindowY, anchorViewMiddleX);
        parentView.setDownArrowVisible(downArrowVisible);
    }

    public void dismiss() {
        // Nothing happens when no activity can be resolved from the context or it is destroyed or
        // finishing.
        Activity activity = Util.getActivityFromContext(context);
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            MoLog.d("PopupWindowWithArrow", "dismiss-->" + popupWindow.isShowing());
        }
    }

    boolean dismissed = false;

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setArrowUp(boolean b) {
        parentView.setArrowUp(b);
    }

    public void setContentView(View view) {
        parentView.setContentView(view);
    }

    public void setDownArrowRes(int res) {
        parentView.setDownArrowRes(res);
    }

    /**
     * This is only stored and takes effect the next time updateLocation runs.
     */
    public void setDownArrowVisible(int visiblity) {
        downArrowVisible = visiblity;
    }

    public void setFocusable(boolean flag) {
        popupWindow.setFocusable(flag);
    }

    public void setOverlapMargin(int px) {
        parentView.setOverlapDP(px);
    }

    public void setUpArrowRes(int res) {
        parentView.setUpArrowRes(res);
    }

    public void show(View anchor, boolean below) {
        anchorView = anchor;
        belowAnchorView = below;
        // The above-anchor case first shows the window at the anchor's top-left. updateLocation
        // later shifts it up by its measured height once the size is known.
        if (below) {
            popupWindow.showAsDropDown(anchor);
        } else {
            int[] anchorViewLocation = new int[2];
            anchorView.getLocationInWindow(anchorViewLocation);
            int anchorViewX = anchorViewLocation[0];
            int anchorViewY = anchorViewLocation[1];
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, anchorViewX, anchorViewY);
        }
    }
}
