/*
 * Sets a password for a phone account whose code was already verified. The opener passes the area,
 * number, login result and a multi-accounts flag as intent extras, which onCreateCustom reads
 * back. The next button stays disabled until the trimmed password reaches MIN_PWD_LENGTH. savePwd
 * sends the password with the user id and token of the login result. On success, multiAccounts,
 * then isNewUser, choose the next page; on failure the button is enabled again.
 */
package fentario.mchatcore.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutSetPwdBinding;

import okhttp3.ResponseBody;

import java.io.Serializable;

/**
 * Sets the password of a phone account after its code was verified. Then a phone with several
 * accounts goes on to pick one; otherwise a new user fills in the profile and others reach the
 * main page.
 */
public class SetPwdActivity extends BaseActivity {
    /**
     * Counted after trimming, so spaces at either end never count towards the six.
     */
    private static final int MIN_PWD_LENGTH = 6;
    private LayoutSetPwdBinding binding;
    private String area;
    private String phone;
    /**
     * Supplies the user id, token and new-user flag that savePwd needs.
     */
    private LoginResultBean loginResult;
    /**
     * When true, the account picker opens after saving, whatever the other flags say.
     */
    private boolean multiAccounts;

    public static void opensetPwdPage(Activity activity, String area, String phone, LoginResultBean bean, boolean multiAccounts) {
        Intent intent = new Intent(activity, SetPwdActivity.class);
        intent.putExtra("area", area);
        intent.putExtra("phone", phone);
        // The bean travels as a Serializable extra, so LoginResultBean must implement Serializable
        // for this cast to succeed.
        intent.putExtra("loginResult", (Serializable) bean);
        intent.putExtra("multiAccounts", multiAccounts);
        activity.startActivity(intent);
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
        binding = LayoutSetPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        area = getIntent().getStringExtra("area");
        phone = getIntent().getStringExtra("phone");
        loginResult = (LoginResultBean) getIntent().getSerializableExtra("loginResult");
        multiAccounts = getIntent().getBooleanExtra("multiAccounts", false);
        // Shows "+area number" when an area code is present, otherwise just the number.
        binding.tvNumber.setText(Util.isNullOrEmpty(area) ? phone : "+" + area + " " + phone);
        // Starts disabled because the field is empty when the screen opens.
        binding.nextButton.setEnabled(false);
        binding.etSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "  abc12 " trims to "abc12", five characters, so the button stays
                // disabled; "abc123" enables it.
                binding.nextButton.setEnabled(s.toString().trim().length() >= MIN_PWD_LENGTH);
            }
        });
        binding.nextButton.setOnClickListener(v -> savePwd());
    }

    private void savePwd() {
        String pwd = binding.etSetPwd.getText().toString().trim();
        // Disabled while the request runs so a second tap cannot send it twice; only onFailure
        // enables it again.
        binding.nextButton.setEnabled(false);
        MbLoginManager.getInstance().setPwd(area, phone, pwd, loginResult.getUserID(), Configs.GetUserAgent(), loginResult.getToken())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        // multiAccounts is checked first, so a new user with several accounts
                        // still goes to the picker rather than profile setup.
                        if (multiAccounts) {
                            Navigator.openSelectAccountPage(SetPwdActivity.this);
                        } else if (loginResult.isNewUser()) {
                            Navigator.openProfileInitPage(SetPwdActivity.this);
                        } else {
                            Navigator.openMainPageByMobile(SetPwdActivity.this);
                        }
                        // Finishes after navigating so back does not return to the password form.
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Lets the user retry with the same password after a failure.
                        binding.nextButton.setEnabled(true);
                        CoreApp.showNote(Util.getText(R.string.failed_to_perforn));
                    }
                });
    }
}
