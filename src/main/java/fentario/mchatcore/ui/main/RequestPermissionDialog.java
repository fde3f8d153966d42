/*
 * Shows a modal dialog that asks for location permission. show inflates the layout, wires up the
 * close icon and the request button, and opens a new Dialog on each call. The listener passed in
 * at construction is told when the request button is pressed.
 */
package fentario.mchatcore.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fentario.rings.R;

public class RequestPermissionDialog {
    private Context context;
    private Dialog dialog;
    public LocationDialogListener locationDialogListener;

    public RequestPermissionDialog(Context context, LocationDialogListener locationDialogListener) {
        this.context = context;
        this.locationDialogListener = locationDialogListener;
    }

    /**
     * Does nothing if show has not run yet.
     */
    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_request_location_permission, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView requestBtn = view.findViewById(R.id.btn_request_now);

        imgClose.setOnClickListener(v -> dissmiss());

        // The listener is notified before the dialog closes; with a null listener the button only
        // closes it.
        requestBtn.setOnClickListener(v -> {
            if (locationDialogListener != null) {
                locationDialogListener.onRequestClick();
            }

            dissmiss();
        });
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // Back presses and outside taps do not close the dialog, so only the close icon or the
        // request button do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public interface LocationDialogListener {
        void onRequestClick();
    }

}
