/*
 * Dialog that dismisses itself when the screen orientation changes. It registers with
 * ScreenChangeManager on construction and unregisters when dismissed.
 */
package fentario.mchatcore.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import fentario.mchatcore.configure.IScreenOrientation;
import fentario.mchatcore.configure.ScreenChangeManager;

public class BaseDialog extends Dialog implements IScreenOrientation, DialogInterface.OnDismissListener {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Unregistration relies on this dismiss listener; a dialog keeps only one, so replacing it
        // leaves the dialog registered.
        setOnDismissListener(this);
        ScreenChangeManager.getInstance().registerOrientationChanged(this);
    }

    @Override
    public void onChange(int orientationLandscape) {
        try {
            // Dismissing triggers onDismiss, which unregisters; exceptions from dismiss are
            // printed and ignored.
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        ScreenChangeManager.getInstance().unRegisterOrientationChanged(this);
    }
}
