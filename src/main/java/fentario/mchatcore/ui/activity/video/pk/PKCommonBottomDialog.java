/*
 * Base bottom sheet for PK dialogs: sets the sheet height and hides the soft keyboard before
 * showing and on dismissal.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.FragmentTransaction;
import android.content.DialogInterface;

import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;

public class PKCommonBottomDialog extends BaseBottomDialogFragment {
    /**
     * Larger of 47.5% of screen height and 370 dp; for example, a 1600 px screen gives 760 px
     * unless 370 dp is more.
     */
    @Override
    protected int getHeight() {
        return Math.max((int) (getScreenHeight() * 0.475f), Util.getPxFromDp(370));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Util.hideSoftKeyboard(this);
        super.onDismiss(dialog);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        Util.hideSoftKeyboard(this);
        return super.show(transaction, tag);
    }

}
