/*
 * Lets the user pick one of three auto-play modes (always, Wi-Fi only, never), stored as 0, 1 or 2
 * under the preference key KEY_AUTO_PLAY_MODEL. On creation it reads the stored value and draws
 * the matching check mark. Each row tap redraws the marks and then writes the new value. Every
 * redraw, including the one at startup, also sends a statistics event.
 */
package fentario.mchatcore.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityAutoPlaySettingBinding;

public class AutoPlaySettingActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAutoPlaySettingBinding binding;

    /**
     * Needs only a Context. No extras are passed because the screen reads its state from
     * preferences.
     */
    public static void startActivityInstance(Context context) {
        Intent intent = new Intent(context, AutoPlaySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Exactly one of the three marks is green at a time. Case 1 selects Wi-Fi and case 2 selects
     * never. Every other value, 0 included, falls to default and selects always, so an unexpected
     * stored number still shows a valid choice.
     */
    private void updateAutoPlayModel(int model) {
        switch (model) {
            default:
                binding.alwaysChecked.setImageResource(R.drawable.ic_selected_green);
                binding.wifiChecked.setImageResource(R.drawable.ic_unselect_grey);
                binding.neverChecked.setImageResource(R.drawable.ic_unselect_grey);
                break;
            case 1:
                binding.alwaysChecked.setImageResource(R.drawable.ic_unselect_grey);
                binding.wifiChecked.setImageResource(R.drawable.ic_selected_green);
                binding.neverChecked.setImageResource(R.drawable.ic_unselect_grey);
                break;
            case 2:
                binding.alwaysChecked.setImageResource(R.drawable.ic_unselect_grey);
                binding.wifiChecked.setImageResource(R.drawable.ic_unselect_grey);
                binding.neverChecked.setImageResource(R.drawable.ic_selected_green);
                break;
        }

        // The event type is the mode plus one: mode 0 logs type 1, mode 1 logs type 2, and mode 2
        // logs type 3.
        LogObject logObject = new LogObject(14687).putParam("user_id", Configs.GetUserId()).putParam("type", model + 1);
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.auto_play);
    }

    @Override
    public void onClick(View v) {
        // The UI is redrawn before the value is saved. A click on any other view matches no branch
        // and changes nothing.
        int id = v.getId();
        if(id == R.id.layout_always){
            updateAutoPlayModel(0);
            SharePrefsManager.with(getApplicationContext()).setInt("KEY_AUTO_PLAY_MODEL", 0);
        } else if(id == R.id.layout_wifi){
            updateAutoPlayModel(1);
            SharePrefsManager.with(getApplicationContext()).setInt("KEY_AUTO_PLAY_MODEL", 1);
        } else if( id == R.id.layout_never){
            updateAutoPlayModel(2);
            SharePrefsManager.with(getApplicationContext()).setInt("KEY_AUTO_PLAY_MODEL", 2);
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityAutoPlaySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        binding.layoutAlways.setOnClickListener(this);
        binding.layoutWifi.setOnClickListener(this);
        binding.layoutNever.setOnClickListener(this);

        // Shows the saved choice when the screen opens. This call also logs an event, so every
        // opening is recorded as well as every tap.
        updateAutoPlayModel(SharePrefsManager.with(getApplicationContext()).getInt("KEY_AUTO_PLAY_MODEL"));
    }
}
