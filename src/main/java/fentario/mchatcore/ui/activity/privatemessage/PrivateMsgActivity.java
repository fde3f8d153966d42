/*
 * Hosts one private conversation in a fragment placed in root_view. EXTRA_TARGET_ASSISTANT chooses
 * between PrivateMsgAssistantFragment and PrivateMsgFragment. Both static starters use CLEAR_TOP
 * with SINGLE_TOP, so an existing instance gets onNewIntent and runs init again, replacing the
 * fragment for the new target. init logs a page statistics event and, unless from is 4, a
 * private-message event. Back presses and permission results go to the current fragment. On
 * destroy, an exit event is posted when the chat was with a friend and not the assistant.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.EBRate;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class PrivateMsgActivity extends BaseActivity {

    PrivateMsgFragment fragment = null;

    private int targetUserId;
    private boolean assistant;
    /**
     * A null user makes this do nothing. The from value reaches the fragment, and because no
     * assistant flag is set, init reads it as false.
     */
    public static void startPrivateMsgActivity(Context ctx, UserBean userBean, int from) {
        if (userBean == null) {
            return;
        }
        Intent intent = new Intent(ctx, PrivateMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_TARGET", userBean);
        intent.putExtra("EXTRA_FROM", from);
        ctx.startActivity(intent);
    }

    /**
     * This starter sets no EXTRA_FROM, so init reads from as 0, which is not 4, and the
     * private-message event is logged.
     */
    public static void startPrivateMsgActivity(Context ctx, UserBean userBean, boolean assistant) {
        if (userBean == null) {
            return;
        }
        Intent intent = new Intent(ctx, PrivateMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_TARGET", userBean);
        intent.putExtra("EXTRA_TARGET_ASSISTANT", assistant);
        ctx.startActivity(intent);
    }

    private void init(Intent intent) {
        UserBean userBean = (UserBean) intent.getSerializableExtra("EXTRA_TARGET");
        // Without a target user there is nothing to show, so the activity closes.
        if (userBean == null) {
            finish();
            return;
        }

        targetUserId = userBean.getId();
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
            .putParam("page", "private.message").putParam("host_id", userBean.getId()), true);
        int from = intent.getIntExtra("EXTRA_FROM", 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // The assistant flag is read again from each intent, so a new intent without it
            // switches back to the regular fragment.
            assistant = intent.getBooleanExtra("EXTRA_TARGET_ASSISTANT", false);
            if (assistant) {
                fragment = new PrivateMsgAssistantFragment();
            } else {
                fragment = new PrivateMsgFragment();
            }
            fragment.setFrom(from);
            fragment.setTargetUser(userBean);
            // The transaction runs synchronously and is allowed after state has been saved, so the
            // fragment is attached before init continues.
            fragmentManager.beginTransaction().replace(R.id.root_view, fragment).commitNowAllowingStateLoss();
        }
        if (from != 4) {
            FollowStatisticsUtil.addPrivateMsgEvent(targetUserId, 201);
        }
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first, and a true result stops the activity from
        // handling it.
        if (fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_private_chat);
        init(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Exceptions from the friend lookup or the post are swallowed so that super.onDestroy
        // always runs.
        try {
            if (!assistant && FriendsManager.getInstance().isFriends(targetUserId)) {
                EventBus.getDefault().post(new EBRate.RatePrivateMsgExit());
            }
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        UserBean userBean = (UserBean) intent.getSerializableExtra("EXTRA_TARGET");
        MoLog.d("PrivateMsgActivity", "onNewIntent-->" + userBean.getId());
        init(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MoLog.w("PrivateMsgActivity", "onRequestPermissionsResult:" + requestCode + "\t" + permissions);
        if (fragment != null) {
            // Results are forwarded so the hosted fragment can handle permission requests made
            // through this activity.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
