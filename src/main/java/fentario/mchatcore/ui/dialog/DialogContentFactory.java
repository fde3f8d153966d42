/*
 * Contract for supplying a dialog's layout resource and binding its inflated view.
 */
package fentario.mchatcore.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public interface DialogContentFactory {
    int getViewRes();
    void bindView(View view, DialogInterface dialog);
}
