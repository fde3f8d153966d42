/*
 * A web view screen for club guides, told apart by a PARAM_TYPE extra. When ClubEditActivity posts
 * a create-click event, only a type 0 screen closes itself. The static starter opens the member
 * privilege guide as type 1, with a production or test URL depending on the environment.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.ui.webview.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubGuideWebActivity extends WebViewActivity {

    private int type;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // Defaults to 0 when the extra is absent, so screens launched without it close on the
        // create event.
        type = getIntent().getIntExtra("PARAM_TYPE", 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateClubClick(ClubEvent.ClubCreateClickEvent event) {
        if (type == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static final void startMemberPrivilegeGuideActivity(Context context) {
        Intent intent = new Intent(context, ClubGuideWebActivity.class);
        intent.putExtra("PARAM_TYPE", 1);
        // The environment flag chooses between the production and test page, and userType=1 is
        // appended to either.
        intent.putExtra("load_url", (Configs.IsProductionEnv()
                ? "https://www.clubapp.example/web/club_terms/index.html"
                : "https://www-test.clubapp.example/web/club_terms/index.html") + "?userType=" + 1);
        context.startActivity(intent);
    }
}
