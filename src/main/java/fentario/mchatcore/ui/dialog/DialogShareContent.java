/*
 * Builds an input dialog where the user writes a share message for a live stream, then hands the
 * typed text to a listener when Send is pressed. The constructor inflates and fills the view once;
 * show() passes it to CommonDialogManager with Send and Cancel handlers and then focuses the input
 * field.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class DialogShareContent {
    public interface IInputShareContentDialogListener {
        void onTapSend(String content);
    }

    View view;
    EditText inputContent;
    Context context;
    IInputShareContentDialogListener iIInputShareContentDialogListener;
    public DialogShareContent(Context context, LiveBean liveEntity, boolean isShowRing, IInputShareContentDialogListener iIInputShareContentDialogListener) {
        this.iIInputShareContentDialogListener = iIInputShareContentDialogListener;
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_share_content_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(Util.getText((R.string.write_something_to_invite_your_fans_to_watch_this_live)));
        inputContent = view.findViewById(R.id.input_content);
        // With a live entry, the hint is filled with the streamer's display name; without one the
        // layout's default hint stays.
        if (liveEntity != null) {
            inputContent.setHint(Util.getText(R.string.s_is_looping, liveEntity.getUser().getNameToDisplay()));
        }
    }

    public void show() {
        // Send passes the current text, possibly empty, to the listener before dismissing; Cancel
        // only dismisses.
        CommonDialogManager.showAlert(context, view, (dialog1, which) -> {
            if (iIInputShareContentDialogListener != null) {
                iIInputShareContentDialogListener.onTapSend(inputContent.getText().toString());
            }
            dialog1.dismiss();
        }, (dialog12, which) -> dialog12.dismiss(), Util.getText(R.string.send), Util.getText(R.string.cancel));
        // Delayed 500 ms so focus and the keyboard are requested after the dialog is shown; the
        // keyboard opens only when the context is an Activity.
        view.postDelayed(() -> {
            if (inputContent != null) {
                inputContent.setFocusableInTouchMode(true);
                inputContent.setFocusable(true);
                inputContent.requestFocus();
                if (context instanceof Activity) {
                    Util.showSoftKeyboard((Activity) context);
                }
            }
        }, 500);
    }
}
