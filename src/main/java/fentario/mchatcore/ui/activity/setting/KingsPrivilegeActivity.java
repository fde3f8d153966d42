/*
 * Shows a king's privilege switches and keeps each one matched to the server. On creation it loads
 * the three switch states and wires each row through bindSwitch. bindSwitch sends the opposite of
 * the switch's current state and flips the switch only when the request succeeds. The gift-naming
 * row reads its current setting first and then opens its own screen with it. Every request is tied
 * to the activity and dropped on destroy.
 */
package fentario.mchatcore.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.function.IntFunction;

import butterknife.ButterKnife;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BgProfileSettingBean;
import fentario.mchatcore.net.retrofit.entities.GiftNamingSettingsBean;
import fentario.mchatcore.net.retrofit.entities.IncognitoSettingBean;
import fentario.mchatcore.net.retrofit.entities.QrCodeNameCardSettingBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

/**
 * The privileges of a king (the identity from the settings page): entering rooms anonymously, the
 * moving profile background, the QR name card and gift naming. Each switch changes only once the
 * server accepted the new state.
 */
public class KingsPrivilegeActivity extends BaseActivity {
    Toolbar toolbar;
    SwitchCompat anonymousSwitchCompat;
    SwitchCompat dynBackgroundSwitchCompat;
    SwitchCompat qrCodeNameCardSwitchCompat;
    View anonymousItemView;
    View dynProfileBgItemView;
    View qrCodeNameCardItemView;
    View giftNamingLayout;

    public static void startActivity(Context context, int userIdentity) {
        Intent intent = new Intent(context, KingsPrivilegeActivity.class);
        intent.putExtra("user_identity", userIdentity);
        context.startActivity(intent);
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
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.layout_kings_privilege);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The anonymous row is hidden when the feature is off. Its switch is still loaded and
        // bound below, but a hidden row cannot be tapped.
        anonymousItemView.setVisibility(SettingsManager.getInstance().isKingsAnonymousFunctionOn() ? View.VISIBLE : View.GONE);

        SettingsManager settings = SettingsManager.getInstance();
        // Each load sets its switch only on success: a value of 1 means on and any other value
        // means off. Until a reply arrives the switch shows its layout default, and a failed load
        // leaves it that way.
        settings.getIncognitoSetting().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<IncognitoSettingBean>() {
                    @Override
                    public void onNext(@NonNull IncognitoSettingBean bean) {
                        anonymousSwitchCompat.setChecked(bean.getIncognito() == 1);
                    }
                });
        settings.getBgProfileSettings().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<BgProfileSettingBean>() {
                    @Override
                    public void onNext(@NonNull BgProfileSettingBean bean) {
                        dynBackgroundSwitchCompat.setChecked(bean.getProfileBackground() == 1);
                    }
                });
        settings.getQrCodeNameCardSettings().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<QrCodeNameCardSettingBean>() {
                    @Override
                    public void onNext(@NonNull QrCodeNameCardSettingBean bean) {
                        qrCodeNameCardSwitchCompat.setChecked(bean.getQrCode() == 1);
                    }
                });

        // The update methods take 1 or 0 as an int, which is why they fit IntFunction. Each
        // returns the raw response body, since only success matters here.
        bindSwitch(anonymousItemView, anonymousSwitchCompat, settings::updateIncognitoSettings);
        bindSwitch(dynProfileBgItemView, dynBackgroundSwitchCompat, settings::updateBgProfileSettings);
        bindSwitch(qrCodeNameCardItemView, qrCodeNameCardSwitchCompat, settings::updateQrCodeNameCardSettings);
        giftNamingLayout.setOnClickListener(v -> openGiftNaming());
    }

    private void bindSwitch(View item, SwitchCompat switchCompat, IntFunction<Observable<ResponseBody>> update) {
        // The switch itself does not toggle on touch; the row asks the server and then flips it.
        switchCompat.setClickable(false);
        item.setOnClickListener(v -> {
            // The wanted state is read at tap time: with the switch off, on is true and 1 is sent.
            // Two taps before the reply both send 1, because the switch has not flipped yet.
            boolean on = !switchCompat.isChecked();
            // bindUntilEvent(DESTROY) drops the reply once the activity is destroyed, so no switch
            // on a dead view is touched.
            update.apply(on ? 1 : 0).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody body) {
                            // Only a successful reply moves the switch here, so it shows only a
                            // state the server accepted or reported.
                            switchCompat.setChecked(on);
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            // On failure the switch keeps its old state and the user is asked to
                            // retry.
                            CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                        }
                    });
        });
    }

    private void openGiftNaming() {
        // The gift-naming screen gets the current value read fresh from the server, passed as an
        // int under "GIFT_NAMING_EXTRAS". If the read fails, the screen does not open and a retry
        // note is shown.
        SettingsManager.getInstance().getGiftNamingStatus().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<GiftNamingSettingsBean>() {
                    @Override
                    public void onNext(@NonNull GiftNamingSettingsBean bean) {
                        Bundle extras = new Bundle();
                        extras.putInt("GIFT_NAMING_EXTRAS", bean.getGiftNaming());
                        GiftNamingSettingActivity.openActivity(KingsPrivilegeActivity.this, extras);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }
                });
    }
}
