/*
 * Web view screen for the diamonds shop page. The static starter picks the production or test URL
 * from Configs and passes it, with a title, as intent extras. After the base setup, it adds a
 * history icon at the toolbar's end that opens HistoryActivity, and makes links open in new
 * activities.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.History.HistoryActivity;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class MyDiamondWebActivity extends WebViewActivity {

    private void setHistoryButton() {
        ImageView btnHistory = new ImageView(this);
        // Gravity.END puts the icon at the toolbar's trailing edge, and the 17dp end margin is
        // converted to pixels.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.END);
        lp.setMarginEnd(Util.getPxFromDp(17));
        btnHistory.setImageResource(R.drawable.ic_history_dark_grey);
        toolbar.addView(btnHistory, lp);
        // throttleFirst drops taps within one second of an accepted tap, so a double tap opens the
        // history screen only once.
        RxView.clicks(btnHistory).throttleFirst(1, TimeUnit.SECONDS).subscribe((unit) -> {
            startActivity(new Intent(this, HistoryActivity.class));
        });
    }

    public static final void startMyDiamondWebActivity(Context ctx) {
        Intent intent = new Intent(ctx, MyDiamondWebActivity.class);
        intent.putExtra("title", Util.getText(R.string.my_diamonds_label));

        intent.putExtra("load_url", Configs.IsProductionEnv() ? "https://www.app.example/web/shop/diamonds" : "https://www-test.app.example/web/shop/diamonds");
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setHistoryButton();
        ringsWebViewWidget.setOpenUrlOnNewActivity(true);
    }
}
