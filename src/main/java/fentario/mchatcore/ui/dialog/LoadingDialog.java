/*
 * Spinner dialog built and shown in one call by show, the only way to create it since the
 * constructor is private.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import fentario.rings.R;

public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog show(Context context) {
        // Default: back cancels, with no cancel listener.
        return show(context, true, null);
    }

    public static LoadingDialog show(Context context, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.loading_bar_layout);
        dialog.setCancelable(cancelable);
        // Outside taps never cancel, even when cancelable is true, and the transparent window
        // background leaves only the layout visible.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        return dialog;
    }

}
