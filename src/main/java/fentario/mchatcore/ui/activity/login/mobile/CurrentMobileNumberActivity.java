/*
 * Shows the state of the user's mobile number and offers buttons to add, change or remove it. The
 * number arrives in the "parameter" extra. initUI picks one of three layouts depending on whether
 * the account logged in by phone and whether that number is empty. Each layout helper then sets
 * the note text and chooses which buttons are visible. Add and change both open the phone number
 * page and differ only in the PhoneAction they pass.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.rings.R;
import fentario.rings.databinding.ActivityCurrentMobileBinding;

public class CurrentMobileNumberActivity extends BaseActivity {

    private String phone;
    private ActivityCurrentMobileBinding binding;

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.current_mobile_number_text);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityCurrentMobileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        phone = getIntent().getStringExtra("parameter");
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());
        // change and add go on to the number screen, whose code check makes the change
        binding.changeMobileButton.setOnClickListener(v -> Navigator.openPhoneNumPage(this, PhoneAction.UPDATE));
        binding.addMobileButton.setOnClickListener(v -> Navigator.openPhoneNumPage(this, PhoneAction.ADD));

        // Non-phone login with no number shows only Add; non-phone login with a number shows it
        // with Change and Remove; phone login shows the number with Change only.
        if (!LoginLogicManager.isLoginAsPhone(this)) {
            if (TextUtils.isEmpty(phone)) {
                bindPhoneUI();
            } else {
                changePhoneUI(phone);
            }
        } else {
            phoneLoginUI(phone);
        }

    }

    private void bindPhoneUI() {
        binding.securityNote.setText(R.string.security_note);
        binding.changeMobileButton.setVisibility(View.GONE);
        binding.addMobileButton.setVisibility(View.VISIBLE);
        binding.removeMobileButton.setVisibility(View.GONE);
    }

    private void changePhoneUI(String phone) {
        binding.securityNote.setText(phone);
        // Only this layout enlarges the note to 16 dip; the other two keep the view's default text
        // size.
        binding.securityNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        binding.changeMobileButton.setVisibility(View.VISIBLE);
        binding.addMobileButton.setVisibility(View.GONE);
        binding.removeMobileButton.setVisibility(View.VISIBLE);

    }

    private void phoneLoginUI(String phone) {
        binding.securityNote.setText(phone);
        binding.changeMobileButton.setVisibility(View.VISIBLE);
        binding.addMobileButton.setVisibility(View.GONE);
        // Remove is hidden for a phone login, which leaves Change as the only action on the
        // number.
        binding.removeMobileButton.setVisibility(View.GONE);
    }

}
