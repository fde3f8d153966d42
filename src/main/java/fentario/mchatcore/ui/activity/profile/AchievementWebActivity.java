/*
 * Web view screen for badges. The static starter builds a URL from the remote-configured badges
 * link plus the current user id and the target user id, and passes it with a title as the "title"
 * and "load_url" extras. After the base setup, links open in new activities. Back first walks the
 * web view history, and only then closes the screen and posts an achievement-change event.
 */
package fentario.mchatcore.ui.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class AchievementWebActivity extends WebViewActivity {

    public static final void startAchievementWebActivity(Context ctx, int targetUid) {
        Intent intent = new Intent(ctx, AchievementWebActivity.class);
        intent.putExtra("title", Util.getText(R.string.badges));

        String achievementUrl = FireBaseConfigs.getInstance().getProfileBean().getAchievement().getBadgesLink();
        // For example, link L, current user 7 and target 42 give L?uid=7&target_id=42.
        String targetUrl = achievementUrl + "?uid=" + Configs.GetUserId() + "&target_id=" + targetUid;
        intent.putExtra("load_url", targetUrl);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        ringsWebViewWidget.setOpenUrlOnNewActivity(true);
        // Toolbar navigation goes through onBackPressed, so it also steps back through web history
        // before leaving the screen.
        toolbar.setNavigationOnClickListener((view)->{onBackPressed();});
    }

    @Override
    public void onBackPressed() {
        if (ringsWebViewWidget.canGoBack()) {
            ringsWebViewWidget.goBack();
            MoLog.i("AchievementBack", "back to previous webpage");
        } else {
            MoLog.i("AchievementBack", "back to profile page");
            finish();
            //Update achievement immediately.
            EventBus.getDefault().post(new EBUser.AchievementChange());
        }
    }
}
