/*
 * Builds and shows a special-gift guide dialog on each show() call. The price, animated demo image
 * and two hint texts all come from SubscribeManager. The price is put into the
 * club_special_gift_price string with String.format. Touching outside does not close the dialog,
 * but the OK button does.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SpecialGiftGuideDialog {


    private Context context;

    private Dialog dialog;

    public SpecialGiftGuideDialog(Context context) {
        this.context = context;
    }


    public void show() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_special_gift_guide, null);
        SimpleDraweeView imgGift = view.findViewById(R.id.img_gift);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvHint1 = view.findViewById(R.id.tv_hint1);
        TextView tvHint2 = view.findViewById(R.id.tv_hint2);


        // A new Dialog is created on every call, and the field keeps only the latest one, which
        // the OK handler dismisses.
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps are ignored, so the guide is closed with OK; back presses are not blocked
        // by this setting.
        dialog.setCanceledOnTouchOutside(false);

        tvPrice.setText(
                String.format(Util.getText(R.string.club_special_gift_price)
                        , SubscribeManager.getsInstance().getSpecialGiftPrice()));

        //加载特效
        FrescoProxy.autoPlayAnimation(imgGift, SubscribeManager.getsInstance().getSpecialGiftDemoImgUrl());

        tvHint1.setText(SubscribeManager.getsInstance().getSpecialGiftHint1());
        tvHint2.setText(SubscribeManager.getsInstance().getSpecialGiftHint2());
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
        });


        dialog.show();
    }
}
