/*
 * Shows a single privacy switch and keeps it in step with the server's settings. On creation the
 * screen loads the settings through SettingsManager and checks the switch from any entry of type
 * 11. Taps on the label row then send the opposite state as an update. The switch changes only
 * through updateSwitchState, after the load or a successful update returns, so it mirrors what the
 * server accepted rather than the tap itself. Both requests are bound to the activity lifecycle
 * and end at DESTROY.
 */
package fentario.mchatcore.ui.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityPrivacyLayoutBinding;

public class PrivacySettingActivity extends BaseActivity {

    private ActivityPrivacyLayoutBinding binding;
    /**
     * Subscription of the latest update request, captured in doOnSubscribe, so that a newer tap
     * can cancel one still pending.
     */
    private Disposable lastDisposable;

    /**
     * The switch is checked when a type 11 entry has setting 1, and unchecked for any other value;
     * with no such entry the switch keeps its layout state.
     */
    private void initCheckBoxStatus() {
        SettingsManager.getInstance().loadData()
                .compose(RxLifecycle.<List<SettingsBean>, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<SettingsBean>>() {
                    @Override
                    public void onNext(List<SettingsBean> settings) {
                        for (SettingsBean bean : settings){
                            // type 11 is the privacy setting
                            if (bean.getType()==11){
                                updateSwitchState(PrivacySettingActivity.this, bean.getSetting()==1);
                            }
                        }
                    }
                });
    }

    private void setChecked(boolean bool) {
        binding.privacySwitch.setChecked(bool);
    }

    /**
     * Cancels a still-running earlier update, then sends a one-entry map of type to 1 or 0; for
     * example, type 11 with enable true sends {11: 1}. On failure only a retry note is shown, so
     * the switch keeps its old state.
     */
    private void setPrivacyEnable(final int type, final boolean enable) {
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }
        Map<Integer, Integer> changeSettings = new HashMap<>();
        changeSettings.put(type, enable ? 1 : 0);
        SettingsManager.getInstance().updateSettings(Configs.GetUserId(), changeSettings)
                .compose(RxLifecycle.<List<SettingsBean>, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .doOnSubscribe(onSubscribe -> lastDisposable = onSubscribe)
                .subscribe(new BaseHttpObserver<List<SettingsBean>>() {
                    @Override
                    public void onNext(@NonNull List<SettingsBean> settings) {
                        updateSwitchState(PrivacySettingActivity.this, enable);
                        // The new state is logged as flag 1 or 0, and only after the server
                        // accepted it.
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14307).putParam("flag",enable ? 1 : 0));
                    }

                    @Override
                    public void onFailure(int code) {
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }
                });
    }

    static void updateSwitchState(PrivacySettingActivity activity, boolean switchState) {
        activity.setChecked(switchState);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.privacy);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityPrivacyLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initCheckBoxStatus();
        // throttleFirst lets one tap per second through. Each tap asks for the opposite of the
        // current switch, so an unchecked switch sends 1.
        RxView.clicks(binding.privacyItemLabel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> setPrivacyEnable(11, !binding.privacySwitch.isChecked()));
    }

}
