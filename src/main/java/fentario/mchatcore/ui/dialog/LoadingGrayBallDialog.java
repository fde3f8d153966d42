/*
 * Same pattern as the plain loading dialog but with the gray-ball layout: show creates the dialog,
 * applies the cancel settings and displays it, and the constructor is private.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import fentario.rings.R;

public class LoadingGrayBallDialog extends Dialog {

    private LoadingGrayBallDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingGrayBallDialog show(Context context) {
        // Default: cancelable by back, with no cancel listener.
        return show(context, true, null);
    }

    public static LoadingGrayBallDialog show(Context context, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        LoadingGrayBallDialog dialog = new LoadingGrayBallDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.loading_gray_ball_layout);
        dialog.setCancelable(cancelable);
        // Outside taps never cancel regardless of cancelable; the window background is made
        // transparent so only the layout shows.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        return dialog;
    }

}
