/*
 * Shows two switches for the official and assistant inbox channels. Each switch starts from a
 * per-user flag on the device, which defaults to on. Every change is written to that flag and then
 * sent to the server. A hint line shows whether notifications are enabled, and a separate screen
 * holds the per-person settings.
 */
package fentario.mchatcore.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.logic.pushnotification.NotificationManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyNotificationSetting;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import okhttp3.ResponseBody;

/**
 * Which inbox channels may notify the user: the official and the assistant channel (saved on the
 * server and kept per user on the device), and a link to the per-person settings.
 */
public class NotificationSettingActivity extends BaseActivity {
    Toolbar toolbar;
    SwitchCompat officialSwitch;
    SwitchCompat assistantSwitch;
    View personalLable;
    View officialItemLable;
    View officialDesc;
    View assistantLable;
    View assistantDesc;
    View viewLine;
    TextView tvNotificationHint;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification_setting);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The hint reflects isNotificationEnable() at creation only; it is not refreshed while the
        // screen stays open.
        tvNotificationHint.setText(NotificationManager.getInst().isNotificationEnable() ? R.string.enable_notification : R.string.disable_notification);
        bindSwitch(officialSwitch, InboxBean.InboxItem.LOOPS_OFFICIAL_TYPE);
        bindSwitch(assistantSwitch, InboxBean.InboxItem.LOOPS_ASSISTANT_TYPE);
    }

    private void bindSwitch(SwitchCompat switchCompat, int inboxType) {
        // The key holds both the inbox type and the user id, so each account on the device keeps
        // its own choice; for example, type 3 and user 42 give "KEY_INBOX_NOTIFY_3_42".
        String key = "KEY_INBOX_NOTIFY_" + inboxType + "_" + Configs.GetUserId();
        // The stored value is applied before the listener is attached, so setting the initial
        // state sends no request.
        switchCompat.setChecked(SharePrefsManager.with(this).defaultBool(true).getBool(key));
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The local flag is written first. A failed request only shows a note, leaving both
            // the flag and the switch as the user set them.
            SharePrefsManager.with(this).setBool(key, isChecked);
            RetrofitManager.getApiService().saveNotificationSetting(Configs.GetUserId(), new BodyNotificationSetting(inboxType, isChecked))
                    .compose(bindToLifecycle())
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            CoreApp.showNote(Util.getText(R.string.network_unavailable));
                        }
                    });
        });
    }

    void onPersonalLabelClick() {
        startActivity(new Intent(this, PersonalNotificationSettingActivity.class));
    }
}
