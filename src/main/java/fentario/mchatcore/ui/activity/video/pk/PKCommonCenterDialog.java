/*
 * Centre-screen PK confirmation dialog with an image, an optional title, content text and either a
 * left/right button pair or one full-width button. Each button calls its listener and then
 * dismisses the dialog. Back presses and outside touches cannot cancel it, and its window
 * background is transparent. When built from an Activity, it watches the activity's decor view
 * layouts to track whether the soft keyboard is up, and dispatchTouchEvent uses that flag to hide
 * the keyboard on outside touches. dismiss posts PKEnterWaitStatus(false) and removes that layout
 * listener.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class PKCommonCenterDialog  extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    /**
     * Null when the context is not an Activity; then no keyboard tracking is set up.
     */
    private final Activity activity;

    //是否cancel后第一时间就收起键盘，默认true
    private boolean hideSoftKeyboardFirstWhenCancel = true;
    //是否已弹出键盘
    private boolean isKeyboardShowing;

    public boolean isHideSoftKeyboardFirstWhenCancel() {
        return hideSoftKeyboardFirstWhenCancel;
    }

    /**
     * A null right listener switches to single-button mode, in which the full-width button runs
     * the left listener. With both listeners, the right button runs the left listener and the left
     * button runs the right one. Every button passes 1 as which.
     */
    public PKCommonCenterDialog(final Context context, int image, String title, String content, final DialogInterface.OnClickListener onClickLeftListener, final DialogInterface.OnClickListener onClickRightListener) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_common_pk);

        TextView titleTxt = (TextView) findViewById(R.id.title);
        ImageView imgTitle = (ImageView) findViewById(R.id.img_title);
        TextView contentTxt = (TextView) findViewById(R.id.content);
        TextView leftBtn = (TextView) findViewById(R.id.left_button);
        TextView rightBtn = (TextView) findViewById(R.id.right_button);
        TextView fullBtn = (TextView) findViewById(R.id.full_button);

        imgTitle.setImageResource(image);
        // Without a title the content is centred both ways; with one it is centred horizontally
        // and placed at the top, under the title.
        if (Util.isNullOrEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
            contentTxt.setGravity(Gravity.CENTER);
        } else {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
            contentTxt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        }

        contentTxt.setText(content);
        if (onClickRightListener == null) {
            rightBtn.setVisibility(View.GONE);
            leftBtn.setVisibility(View.GONE);
            fullBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
            fullBtn.setVisibility(View.GONE);
        }

        fullBtn.setOnClickListener(v -> {
            if (onClickLeftListener != null) {
                onClickLeftListener.onClick(PKCommonCenterDialog.this, 1);
            }
            dismiss();
        });
        leftBtn.setOnClickListener(v -> {
            if (onClickRightListener != null) {
                onClickRightListener.onClick(PKCommonCenterDialog.this, 1);
            }
            dismiss();
        });
        rightBtn.setOnClickListener(v -> {
            if (onClickLeftListener != null) {
                onClickLeftListener.onClick(PKCommonCenterDialog.this, 1);
            }
            dismiss();
        });

        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        activity = context instanceof Activity ? Activity.class.cast(context) : null;
        hideSoftKeyboardFirstWhenCancel = true;
        // isKeyboardShowing can only turn true through this monitor, so without an Activity it
        // stays false and dispatchTouchEvent never reaches its activity lookup.
        if (activity != null && isHideSoftKeyboardFirstWhenCancel()) {
            monitorSoftKeyboardVisibility(activity.getWindow().getDecorView());
        }

    }

    /**
     * 监听软键盘是否弹出
     * */
    private void monitorSoftKeyboardVisibility(View rootView) {
        if (rootView == null) {
            return;
        }
        // Runs on every global layout pass of the activity's decor view.
        forSoftKeyboardVisibilityObserver = () -> {
            if (rootView == null) {
                return;
            }

            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();

            // Height hidden below the visible frame. Example: a 2000 px root with frame bottom
            // 1200 gives 800, above the 300 px threshold, so the keyboard counts as showing; a
            // bottom of 1950 gives 50 and counts as hidden.
            int keypadHeight = screenHeight - r.bottom;
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true;
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false;
                }
            }
        };


        // Registered through post, so the listener is attached on a later main-thread turn rather
        // than inside the constructor.
        rootView.post(() -> rootView.getViewTreeObserver().addOnGlobalLayoutListener(forSoftKeyboardVisibilityObserver));


    }

    @Override
    public void dismiss() {
        // Posted on every call, including the one each button makes after running its listener.
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));//通知外层页面退出等待状态
        if (activity != null && forSoftKeyboardVisibilityObserver != null) {
            // Removal has to target the same decor view's observer that the listener was added to.
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(forSoftKeyboardVisibilityObserver);
        }

        super.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (isHideSoftKeyboardFirstWhenCancel()) {// 第一时间隐藏输入框
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
                View v = getCurrentFocus();
                // Only an outside touch while the keyboard is tracked as up and an EditText has
                // focus is consumed: the keyboard is hidden and the touch goes no further. Every
                // other touch takes the normal dispatch path.
                if (isKeyboardShowing && v instanceof EditText) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set in monitorSoftKeyboardVisibility; stays null when no Activity was given, which dismiss
     * checks before removing it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener forSoftKeyboardVisibilityObserver;

    @Override
    public void onDismiss(DialogInterface dialog) {
        Util.hideSoftKeyboard(getOwnerActivity());
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Util.hideSoftKeyboard(getOwnerActivity());
    }

    @Override
    public void show() {
        super.show();
    }
}
