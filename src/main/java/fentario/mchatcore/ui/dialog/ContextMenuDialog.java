/*
 * Shows a list dialog of text items and turns a tap on item i into a call to the stored
 * ITaskHandler, passing the action code at actions[i] and the argument given at construction. The
 * handler is held weakly. The single shared click listener clears the handler, the codes and the
 * argument after the first tap, so each instance delivers at most one action.
 */
package fentario.mchatcore.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.util.Util;

public class ContextMenuDialog {

    /**
     * actions is cloned, so later changes by the caller do not affect the mapping. A null actions
     * array makes every tap a no-op. The cancelable flag governs both back and outside touch.
     */
    public void Show(Context context, String title, String[] listTexts, int[] actions, boolean cancelable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!Util.isNullOrEmpty(title))
            builder.setTitle(title);
        ContextMenuDialog.this.fMsgArray = (actions != null) ? actions.clone() : null;
        builder.setItems(listTexts, click);
        builder.setCancelable(cancelable);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void Show(Context context, String title, String[] listTexts, int[] actions, final DialogInterface.OnCancelListener onCancelListener) {
        Show(context, title, listTexts, actions, true, onCancelListener);
    }

    /**
     * Same as the first Show plus a cancel listener. Through the public overload above, cancelable
     * is always true.
     */
    void Show(Context context, String title, String[] listTexts, int[] actions, boolean cancelable, final DialogInterface.OnCancelListener onCancelListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!Util.isNullOrEmpty(title))
            builder.setTitle(title);
        ContextMenuDialog.this.fMsgArray = (actions != null) ? actions.clone() : null;
        builder.setItems(listTexts, click);
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(onCancelListener);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private int[] fMsgArray = null;
    private WeakReference<ITaskHandler> fHandler;
    private Object fArg = null;

    public ContextMenuDialog(ITaskHandler handler, Object arg) {
        super();
        fHandler = new WeakReference<>(handler);
        fArg = arg;
    }

    private void clear() {
        if (fHandler != null) {
            fHandler.clear();
            fHandler = null;
        }
        fMsgArray = null;
        fArg = null;
    }

    private final DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            ITaskHandler hdl = (fHandler == null) ? null : fHandler.get();
            // An action code of 0, a missing array or an index past its end means no message. For
            // example, with actions {5, 0, 7}, tapping item 2 sends 7 and tapping item 1 sends
            // nothing.
            int msg = (fMsgArray != null && fMsgArray.length > which) ? fMsgArray[which] : 0;
            if (msg != 0) {
                if (hdl != null) {
                    try {
                        // Exceptions from the handler are printed and swallowed, so clear still
                        // runs.
                        hdl.handlerTask(msg, 0, 0, fArg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs after every tap, even when no message was sent, so a reused instance has no
            // handler left for later Show calls.
            clear();
        }
    };
}
