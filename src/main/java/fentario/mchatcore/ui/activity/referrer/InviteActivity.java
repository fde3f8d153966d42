/*
 * Hosts the invite-friends screen. On creation it reads the saved referral code and, if one
 * exists, launches AcceptActivity with it under "KEY_REFER_CODE" before handing the layout to
 * InviteView, so the accept screen opens on top of the invite screen. Activity results go to
 * SocialShareDialog. On destroy, InviteView unregisters from EventBus and the share context is
 * cleared.
 */
package fentario.mchatcore.ui.activity.referrer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class InviteActivity extends BaseActivity {
    private InviteView view;

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.invite_friends);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite);
        String referralCode = SharedPreferencesFactory.getReferralCode(this);
        MoLog.d("Code", referralCode);
        if (!TextUtils.isEmpty(referralCode)) {
            // AcceptActivity uses this extra to show fixed text instead of an input field.
            Intent intent = new Intent(this, AcceptActivity.class);
            intent.putExtra("KEY_REFER_CODE", referralCode);
            startActivity(intent);
        }
        view = new InviteView(this);
        view.bindView(findViewById(R.id.invite_root));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareDialog.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onFinish();
        }
        SocialShareDialog.clearShareContext(this);
    }
}
