/*
 * Wraps an AlertDialog single-choice list and reports the chosen string through
 * ISingleChoiceDialogListener. With no button texts, a tap submits at once; otherwise the positive
 * button submits the last tapped item and the negative button cancels.
 */
package fentario.mchatcore.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import fentario.mchatcore.util.Util;

class SingleChoiceDialog {

    public interface ISingleChoiceDialogListener {
        void onSubmit(String reason);
        void onCancel();
    }

    /**
     * Holds the current choice; reset from defaultSelected on each show call.
     */
    private int selected = 0;
    private String reason;

    void show(ISingleChoiceDialogListener listener, Context context, String title, String[] items, int defaultSelected, String positiveText, String negativeText) {
        selected = defaultSelected;
        // defaultSelected must be a valid index into items, or this lookup throws before any
        // dialog is built.
        reason = items[defaultSelected];

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!Util.isNullOrEmpty(title)){
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(items, defaultSelected, (dialog, which) -> {
            selected = which;
            reason = items[selected];

            // Without buttons, picking an item submits it right away
            if (positiveText == null && negativeText == null) {
                if (listener != null){
                    listener.onSubmit(reason);
                }
                dialog.dismiss();
            }
        });
        if (positiveText != null) {
            // Submits the item last tapped, or the default if none was tapped.
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (listener != null){
                    listener.onSubmit(reason);
                }
                dialog.dismiss();
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (listener != null){
                    listener.onCancel();
                }
                dialog.dismiss();
            });
        }

        AlertDialog dialog = builder.create();
        // Touching outside closes the dialog without calling either onSubmit or onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
