/*
 * Support-library dialog base that builds the Dialog from style, gravity and height hooks, runs
 * customizeDialog, then sizes the window. A BaseBottomDialogSupportFragmentV2 instance is first
 * laid out full width at 99% of the screen height. It then gets its own gravity back, and an
 * explicitly set height has the navigation bar height added. Other instances just get the hook
 * values.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import fentario.mchatcore.util.device.DeviceInfoUtil;

public abstract class BaseDialogSupportFragmentV2 extends RxDialogFragment {

    protected abstract int getStyleRes();

    protected abstract int getGravity();

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Runs before the window is sized, so any gravity or height set here is overwritten.
     */
    protected void customizeDialog(Dialog dialog) {
        // do nothing for default
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, showsDialog is turned off so the superclass does not try to attach the
        // view to a dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getStyleRes());
        customizeDialog(dialog);
        resizeDialogHeight(dialog);
        return dialog;
    }

    private void resizeDialogHeight(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getGravity();

        if(this instanceof BaseBottomDialogSupportFragmentV2){

            // The layout set here is overwritten by the height applied to layoutParams below. It
            // also sets the gravity to CENTER, so getGravity() is applied again right after it.
            setDialogHeight(window);
            layoutParams.gravity = getGravity();

            //Fill the device software button
            if (getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Any height other than WRAP_CONTENT gets the navigation bar height added; for
                // example, 600 + 100 = 700 px.
                layoutParams.height = getHeight() + baseHeight();
            } else {
                layoutParams.height = getHeight();
            }
        }else{
            layoutParams.height = getHeight();
        }

        window.setAttributes(layoutParams);
        // transparent window background
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Sets full width and 99% of the display height, for example 1980 px on a 2000 px display.
     * requireActivity throws if the fragment is not attached.
     */
    protected void setDialogHeight(Window window) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (height * 0.99f));
        window.setGravity(Gravity.CENTER);
    }

    // extra height for the navigation bar when it is shown
    protected int baseHeight() {
        if (DeviceInfoUtil.isUniqueDeviceShowingNavigator(getContext())) {
            return DeviceInfoUtil.getNavigationBarHeight(getContext());
        } else {
            return 0;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
