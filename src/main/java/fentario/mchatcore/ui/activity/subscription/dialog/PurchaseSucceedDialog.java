/*
 * Shows a purchase-confirmation dialog with two buttons. Join logs a statistics event, opens
 * PopularClubsActivity through the stored context, and closes the dialog; close only dismisses it.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.activity.subscription.activity.PopularClubsActivity;
import fentario.rings.R;
import fentario.rings.databinding.DialogLayoutPurchaseSucceedBinding;

public class PurchaseSucceedDialog extends Dialog {

    private DialogLayoutPurchaseSucceedBinding binding;
    
    private Context context;


    public PurchaseSucceedDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // The window background is made transparent so only the layout content is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLayoutPurchaseSucceedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The log entry is added first, then the activity is requested, and the dialog is
        // dismissed last.
        binding.tvJoinClubNow.setOnClickListener(view->{
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14428));
            context.startActivity(new Intent(context, PopularClubsActivity.class));
            dismiss();
        });
        binding.closeBtn.setOnClickListener(v -> {
            dismiss();
        });
    }

    
}
