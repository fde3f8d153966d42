/*
 * Modal dialog congratulating the user on a first live broadcast and showing the bonus diamond
 * count passed in. Its only button, full_ok, dismisses it.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FirstTimeGoLiveBonusDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public FirstTimeGoLiveBonusDialog(Context context,
            boolean cancelOnTouch, int bonus) {
        super(context, R.style.common_dialog);

        mContext = context;

        this.setContentView(R.layout.dialog_first_time_go_live);

        this.findViewById(R.id.full_ok).setOnClickListener(this);

        ((TextView)this.findViewById(R.id.text_1)).setText(Util.getText(R.string.congratulations_for_your_first_live));
        ((TextView)this.findViewById(R.id.text_2)).setText(String.format(Util.getText(R.string.you_earned_S_bonus_diamonds),bonus));
        ((TextView)this.findViewById(R.id.text_3)).setText(Util.getText(R.string.earn_more_diamonds_during_broadcast_and_cash_out_later));

        // One flag sets both outside-touch and back-button cancelling, so with false only the OK
        // button closes it.
        setCanceledOnTouchOutside(cancelOnTouch);
        setCancelable(cancelOnTouch);

        // Colour 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void show() {

        super.show();

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.full_ok) {
            dismiss();
        }

    }
}
