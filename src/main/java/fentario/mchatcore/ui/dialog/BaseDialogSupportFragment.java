/*
 * Support-library counterpart that builds the Dialog from the style, gravity and height hooks and
 * gives it a transparent window background. Unlike the other bases, it has no customize hook and
 * adds no navigation bar height.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;

public abstract class BaseDialogSupportFragment extends RxDialogFragment {

    protected abstract int getStyleRes();

    protected abstract int getGravity();

    /**
     * WRAP_CONTENT unless a subclass overrides it; the value goes straight into the window height.
     */
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getStyleRes());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getGravity();
        layoutParams.height = getHeight();
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }
}
