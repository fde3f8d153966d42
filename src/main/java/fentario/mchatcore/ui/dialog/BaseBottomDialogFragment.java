/*
 * Base for dialogs anchored to the bottom of the screen that use the bottom dialog style.
 * BaseDialogFragment adds the navigation bar height to any explicit height set by dialogs of this
 * type.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class BaseBottomDialogFragment extends BaseDialogFragment {

    @Override
    protected int getStyleRes() {
        return R.style.common_dialog_btm;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    // dismiss only while the activity is valid and the dialog is still showing
    protected void dismissProperly() {
        if (Util.isInvalidActivity(getActivity()) ||
                (getDialog() != null && !(getDialog().isShowing()))) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Gives the display height in pixels, or 0 when the fragment has no activity or reading the
     * display metrics throws.
     */
    protected int getScreenHeight() {
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        } catch (Exception e) {
            return 0;
        }
        return outMetrics.heightPixels;
    }
}
