/*
 * Shows a full-screen popup that cannot be canceled, with two actions and a description in which
 * the given bonus percentage is colored. The static show method builds the dialog, turns off
 * cancel and shows it. onCreate then inflates the layout, stretches the window and calls
 * initViews, which fills the text and wires the buttons. Each button forwards to the listener,
 * which is optional, and then dismisses the dialog, so the two callbacks are the only outcome the
 * caller sees.
 */
package fentario.mchatcore.ui.gamification.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fentario.rings.R;

public class BonusPopupDialog extends Dialog {
    private OnDialogClickListener listener;
    private Context context;
    private String bonusPercentage;

    
    public interface OnDialogClickListener {
        void onGiveUpClick();
        void onClaimBonusClick();
    }
    
    /**
     * Constructor.
     * @param context The context
     * @param listener Dialog click listener
     * @param bonusPercentage The bonus percentage to display, e.g. "50%", "100%"
     */
    public BonusPopupDialog(Context context, OnDialogClickListener listener, String bonusPercentage) {
        // The theme style is chosen here because a Dialog's theme can only be set in its
        // constructor.
        super(context, R.style.title_room_share_dialog);
        this.context = context;
        this.listener = listener;
        this.bonusPercentage = bonusPercentage;
    }
    
    private void initViews(View view) {
        TextView tvGiveUp = view.findViewById(R.id.tv_give_up);
        TextView tvClaimBonus = view.findViewById(R.id.tv_claim_bonus);
        TextView tvBonusDescription = view.findViewById(R.id.tv_bonus_description);
        
        // Set partial color for bonus percentage in description
        String fullText = context.getString(R.string.leave_now_and_you_ll_lose_your, bonusPercentage);
        SpannableString spannableString = new SpannableString(fullText);
        
        // Find and color the bonus percentage part (e.g., "50%" or "100%")
        int startIndex = fullText.indexOf(bonusPercentage);
        // indexOf finds only the first match. If the formatted string does not contain
        // bonusPercentage exactly, the text is shown uncolored. Example: "50%" found at index 10
        // gives a span from 10 to 13.
        if (startIndex != -1) {
            int endIndex = startIndex + bonusPercentage.length();
            // Fill color
            spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#00ee88")),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        
        // Exclusive-exclusive flags keep the color from spreading to text inserted at either edge
        // of the span.
        tvBonusDescription.setText(spannableString);
        
        // Set click listeners
        tvGiveUp.setOnClickListener(v -> {
            // A null listener is allowed; the dialog still dismisses, so neither button can leave
            // it stuck on screen.
            if (listener != null) {
                listener.onGiveUpClick();
            }
            dismiss();
        });
        
        tvClaimBonus.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClaimBonusClick();
            }
            dismiss();
        });
    }
    
    /**
     * Show dialog with specified parameters
     */
    public static void show(Context context, OnDialogClickListener listener, String bonusPercentage) {
        BonusPopupDialog dialog = new BonusPopupDialog(context, listener, bonusPercentage);
        // Without cancel, the back key cannot close the popup, which leaves the two buttons as the
        // only way out.
        dialog.setCancelable(false);
        dialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // With a null root the layout's own size params are dropped, which is why the window size
        // is set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bonus_popup, null);
        setContentView(view);
        
        Window window = getWindow();
        if (window != null) {
            // Matching the parent in both directions, together with FLAG_FULLSCREEN, makes the
            // popup cover the whole screen and hide the status bar.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // Runs after setContentView and receives the inflated view directly, so the findViewById
        // calls resolve within this layout.
        initViews(view);
    }
}
