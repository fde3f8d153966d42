/*
 * Bottom-sheet style Dialog with an optional title, a column of text options and a cancel button,
 * assembled by Builder. The private constructor inflates the layout and fixes the window at the
 * bottom, full width, with rounded corners and a transparent background. Builder.create then fills
 * the title and option rows from the collected Paraments and wires up the listeners. Every close
 * that goes through dismiss, including option clicks and the cancel button, notifies the dismiss
 * listener.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class BottomDialog extends Dialog {

    private IosBottomDialogCancelListener cancelListener;
    private IosBottomDialogDismissListener dismissListener;
    private TextView title;
    private LinearLayout options_ll;

    private BottomDialog(Context context) {
        super(context, R.style.common_dialog_btm);
        setContentView(R.layout.bottom_dialog);
        initView();
    }

    private void initView() {
        title = findViewById(R.id.bottom_dialog_title_tv);
        options_ll = findViewById(R.id.options_ll);
        // The cancel button dismisses and then calls the cancel listener directly. It does not go
        // through cancel(), so the listener set by setOnCancelListener in create does not fire a
        // second time.
        findViewById(R.id.bottom_dialog_cancel_tv).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        //round corner
        ViewRoundHelper.setRoundCorner(findViewById(R.id.root_view), Util.getPxFromDp(15));

        // MATCH_PARENT width makes the sheet span the screen, and WRAP_CONTENT height lets it grow
        // with the title and the number of options.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Dialog.cancel also ends in dismiss, so back presses and outside touches reach the dismiss
     * listener too.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setBottomDialogCancelListener(IosBottomDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setBottomDialogDismissListener(IosBottomDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface IosBottomDialogCancelListener {
        void onCancel();
    }

    public interface IosBottomDialogDismissListener {
        void onDismiss();
    }

    public interface OnOptionClickListener {
        void onOptionClick();
    }

    /**
     * Collected settings with defaults: an empty title, black title color, 15 sp title and option
     * text, and no options.
     */
    private static class Paraments {

        IosBottomDialogCancelListener cancelListener;
        IosBottomDialogDismissListener dismisslistener;

        String title;
        int titleColor;
        int titleSize;
        boolean cancelable;
        List<Option> options;
        int optionTextSize;

        public Paraments() {
            title = "";
            titleColor = Color.BLACK;
            titleSize = 15;
            cancelable = true;
            optionTextSize = 15;
            options = new ArrayList<>();
        }
    }

    /**
     * Gathers the title, options and cancel listener; each create call builds a new dialog from
     * the same settings.
     */
    public static class Builder {

        private Context context;
        private Paraments paraments;

        public Builder(Context context) {
            paraments = new Paraments();
            this.context = context;
        }

        public Builder setTitle(String title, int color) {
            paraments.title = title;
            paraments.titleColor = color;
            return this;
        }

        /**
         * Options appear in the order they are added. The listener may be null, in which case a
         * click only dismisses the dialog.
         */
        public Builder addOption(String option, int color, OnOptionClickListener listener) {
            paraments.options.add(new Option(option, color, listener));
            return this;
        }

        public BottomDialog create() {
            BottomDialog dialog = new BottomDialog(context);
            // One pixel tall and full width; this single object is reused for every divider.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // An empty title hides the title view instead of leaving a blank row.
            if (paraments.title.isEmpty()) {
                dialog.title.setVisibility(View.GONE);
            } else {
                dialog.title.setText(paraments.title);
                dialog.title.setTextColor(paraments.titleColor);
                dialog.title.setTextSize(paraments.titleSize);
                dialog.title.setVisibility(View.VISIBLE);
            }
            if (paraments.options.size() == 0) {
                dialog.options_ll.setVisibility(View.GONE);
            } else {
                // Each option becomes a centered TextView with 15 dp padding. A 1 px divider
                // follows every option except the last, so three options get two dividers.
                for (int i = 0; i < paraments.options.size(); i++) {
                    Option option = paraments.options.get(i);
                    TextView textView = new TextView(context);
                    int padding = Util.getPxFromDp(15);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setText(option.getName());
                    textView.setTextSize(paraments.optionTextSize);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(option.getColor());
                    UIUtil.bindClickOn(textView, v -> {
                        // Dismisses first, so the dialog is already closed when the option
                        // listener runs.
                        dialog.dismiss();
                        if (option.getListener() != null) {
                            option.getListener().onOptionClick();
                        }
                    });
                    dialog.options_ll.addView(textView);
                    if (i != paraments.options.size() - 1) {
                        View line = new View(context);
                        line.setBackgroundResource(R.color.Black);
                        dialog.options_ll.addView(line, params);
                    }
                }
            }
            dialog.setBottomDialogDismissListener(paraments.dismisslistener);
            dialog.setBottomDialogCancelListener(paraments.cancelListener);
            // Covers cancels from back presses and outside touches, which the cancel button does
            // not trigger.
            dialog.setOnCancelListener(dialogInterface -> {
                if (paraments.cancelListener != null) {
                    paraments.cancelListener.onCancel();
                }
            });
            return dialog;
        }

        public Builder setDialogCancelListener(IosBottomDialogCancelListener listener) {
            paraments.cancelListener = listener;
            return this;
        }

    }

    /**
     * One option row: its text, text color and click listener.
     */
    private static class Option {
        OnOptionClickListener listener;
        String name;
        int color;

        Option(String name, int color, OnOptionClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;

        }

        OnOptionClickListener getListener() {
            return listener;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }
    }
}
