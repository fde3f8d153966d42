/*
 * Holds the settings screen's widgets, sends clicks to the presenter and draws the state the
 * presenter pushes back. setPresenter must come before bindView, because bindView looks up every
 * widget and then calls presenter.onStart, whose callbacks write to those widgets. Interests
 * appear as a count, or as a prompt when there are none.
 */
package fentario.mchatcore.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.ui.activity.setting.PrivacySettingActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SettingsViewImpl extends Object implements SettingsContract.View, View.OnClickListener{
    private final Context context;
    /**
     * These widget fields are set only in bindView, so every presenter callback must come after
     * it.
     */
    LinearLayout enterRoomEffectSwitchContainer;
    SwitchCompat mEnterRoomEffectCheckBox;
    LinearLayout languageLayout;
    SwitchCompat languageSwitch;
    LinearLayout privacyLayout;
    TextView noInterestDesc;
    View kingsPrivilegeLayout;
    View viewUnregister;
    private SettingsContract.Presenter presenter;

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void setInterests(int count) {
        // Zero shows the add prompt instead of "0"; any other count appears as text, e.g. 3
        // becomes "3".
        if(count == 0){
            noInterestDesc.setText(R.string.add_interest_item);
        }else{
            noInterestDesc.setText(count + "");
        }
    }



    @Override
    public void setInterests(ArrayList<InterestLabel> labels) {
        // A null or empty list gives the prompt; otherwise the number of labels is shown.
        if(Util.isNullOrEmpty(labels)){
            noInterestDesc.setText(R.string.add_interest_item);
        }else{
            noInterestDesc.setText(labels.size()+"");
        }
    }

    SettingsViewImpl(Context context) {
        this.context = context;
    }



    /**
     * Only type 1 is handled, and other types are ignored; SettingsManager decides whether the
     * entry counts as on.
     */
    private void handleSettings(SettingsBean setting) {

        switch (setting.getType()) {
            // enter-room-effect setting
            case 1:
                boolean isEnterRoomEffectOpen = SettingsManager.getInstance().isSettingsOn(setting);
                mEnterRoomEffectCheckBox.setChecked(isEnterRoomEffectOpen);
        }
    }


    @Override
    public void bindView(View mainView) {
        enterRoomEffectSwitchContainer = mainView.findViewById(R.id.bg_settings_enter_room_effect);
        mEnterRoomEffectCheckBox = mainView.findViewById(R.id.enter_room_effect_switch);
        languageLayout = mainView.findViewById(R.id.language_layout);
        languageSwitch = mainView.findViewById(R.id.language_switch);
        privacyLayout = mainView.findViewById(R.id.privacy_layout);
        noInterestDesc = mainView.findViewById(R.id.no_interest_desc);
        kingsPrivilegeLayout = mainView.findViewById(R.id.kings_privilege_layout);
        viewUnregister = mainView.findViewById(R.id.pg_settings_unregister);
        // Called only after all widgets are found, because the presenter writes to them from
        // onStart.
        presenter.onStart();
        // The room-effect row is made visible and clickable only for owner level 20 or higher;
        // below that it keeps its layout state and gets no click listener.
        if (ProfileDataManager.getInstance().getCachedOwnerProfile().getLevel() >= 20) {
            enterRoomEffectSwitchContainer.setVisibility(View.VISIBLE);
            enterRoomEffectSwitchContainer.setOnClickListener(this);
        }
        languageLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        kingsPrivilegeLayout.setOnClickListener(this);
        viewUnregister.setOnClickListener(this);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.bg_settings_enter_room_effect) {
            // A click on the row flips the switch by hand, logs event 14115 with "on" or "off",
            // then lets the presenter queue the delayed submit.
            final boolean isSelected = !mEnterRoomEffectCheckBox.isChecked();
            mEnterRoomEffectCheckBox.setChecked(isSelected);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14115)
                    .putParam("status", isSelected ? "on" : "off"));
            presenter.onEnterRoomEffectSwitch(isSelected);
        } else if(viewId == R.id.language_layout){
            // The cast requires this view's context to be an Activity.
            Navigator.openSwitchLanguageActivity((Activity) getContext());
        }else if(viewId == R.id.privacy_layout){
            Intent intent = new Intent(context, PrivacySettingActivity.class);
            context.startActivity(intent);
        }else if(viewId == R.id.kings_privilege_layout){
            if(presenter!=null)presenter.onKingPrivilegeClick();
        }else if(viewId == R.id.pg_settings_unregister){
            if(presenter!=null)presenter.onClickUnRemoveAccount();
        }
    }

    @Override
    public void onInitKingsPrivilegeItem(boolean isShowKingsPrivilege) {
        // The item shows only when both the presenter's flag and the manager's anonymous-function
        // switch are true.
        final boolean isKingsAnonymousFunctionOn = SettingsManager.getInstance().isKingsAnonymousFunctionOn();
        kingsPrivilegeLayout.setVisibility(isShowKingsPrivilege && isKingsAnonymousFunctionOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLanguageSwitchView(boolean isRLanguage) {
        languageSwitch.setChecked(isRLanguage);
    }

    @Override
    public void updateSettingsView(List<SettingsBean> settingsList) {
        // A null list is ignored; entries are applied in order, so a later entry of the same type
        // wins.
        if (settingsList != null) {
            for (SettingsBean setting : settingsList) {
                handleSettings(setting);
            }
        }
    }

}
