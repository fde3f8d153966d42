package fentario.mchatcore.ui.dialog;

import android.view.Gravity;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class BaseBottomDialogSupportFragmentV2 extends BaseDialogSupportFragmentV2 {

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
        // The dismiss is skipped when the activity is gone or the dialog is already hidden.
        if (Util.isInvalidActivity(getActivity()) ||
                (getDialog() != null && !(getDialog().isShowing()))) {
            return;
        }
        dismissAllowingStateLoss();
    }
}
