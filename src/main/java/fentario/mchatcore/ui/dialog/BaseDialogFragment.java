/*
 * Builds the Dialog for fragment-based dialogs from three subclass hooks: the style resource, the
 * window gravity and the window height. onCreateDialog creates the dialog, lets customizeDialog
 * adjust it, then writes gravity and height into the window attributes. It also makes the window
 * background transparent.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.RxDialogFragment;

import fentario.mchatcore.util.device.DeviceInfoUtil;

public abstract class BaseDialogFragment extends RxDialogFragment {

    protected abstract int getStyleRes();

    protected abstract int getGravity();

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Runs before gravity and height are applied, so any gravity or height set on the window here
     * is overwritten.
     */
    protected void customizeDialog(Dialog dialog) {
        // do nothing by default
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog the fragment is used as a plain view. Turning off showsDialog keeps the
        // superclass from attaching that view to a dialog that does not exist.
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
        //Fill the device software button
        if(this instanceof BaseBottomDialogFragment){
            // Only an explicit height gets the navigation bar height added. WRAP_CONTENT and
            // MATCH_PARENT are negative, so adding to them would corrupt the value.
            if (getHeight() >= 0) {
                // For example, a height of 600 px with a 100 px navigation bar gives 700 px.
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
