/*
 * Password sign-in for a phone number. The opener starts it for a result and passes the area code,
 * number, request code and hasPwd as extras. login sends the trimmed password; on success it
 * stores the accounts for the picker, saves the login phone, opens the picker and finishes with
 * RESULT_OK. The two text links go to code verification instead, carrying the same request code.
 * Failures re-enable the next button and show a note.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutPwdLoginBinding;

/**
 * Signs in a phone number that has a password. The accounts of the number then go to the account
 * picker; "log in with a code" and "reset" go to code verification instead.
 */
public class PwdLoginActivity extends BaseActivity {
    private LayoutPwdLoginBinding binding;
    private String areaCode;
    private String phoneNum;
    /**
     * The caller's request code, handed on to the verify page so that page can answer the same
     * caller.
     */
    private int requestCode;

    public static void openPwdLoginPage(Activity activity, String areaCode, String phoneNum, int requestCode, boolean hasPwd) {
        Intent intent = new Intent(activity, PwdLoginActivity.class);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("hasPwd", hasPwd);
        // The same request code is sent as an extra because the activity reads it back to open the
        // verify page.
        activity.startActivityForResult(intent, requestCode);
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
        binding = LayoutPwdLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        areaCode = getIntent().getStringExtra("areaCode");
        phoneNum = getIntent().getStringExtra("phoneNum");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        binding.tvNumber.setText(Util.isNullOrEmpty(areaCode) ? phoneNum : "+" + areaCode + " " + phoneNum);
        // Without the extra the reset link is shown, since the default is true.
        binding.tvReset.setVisibility(getIntent().getBooleanExtra("hasPwd", true) ? View.VISIBLE : View.GONE);
        binding.checkBoxPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked shows the password in plain text; unchecked masks it.
            binding.etSetPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the display changes.
            binding.etSetPwd.setSelection(binding.etSetPwd.getText().length());
        });
        binding.nextButton.setOnClickListener(v -> login());
        binding.tvLoginVerify.setOnClickListener(v -> openVerify(false));
        binding.tvReset.setOnClickListener(v -> openVerify(true));
    }

    private void openVerify(boolean isFromReset) {
        // isFromReset is true only from the reset link, false from "log in with a code".
        Navigator.openVerifyNumPage(this, phoneNum, areaCode, requestCode, PhoneAction.LOGIN, isFromReset);
        // Finishing here swaps this page for the verify page in the back stack.
        finish();
    }

    private void login() {
        String pwd = binding.etSetPwd.getText().toString().trim();
        // An empty password is ignored with no message, and the button stays enabled.
        if (pwd.isEmpty()) {
            return;
        }
        // Disabled while the request runs; onBadRequest and onFailure enable it again.
        binding.nextButton.setEnabled(false);
        MbLoginManager.getInstance().pwdLogin(areaCode, phoneNum, pwd)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MultiAccountsResult>() {
                    @Override
                    public void onNext(@NonNull MultiAccountsResult result) {
                        // The picker reads the accounts of the number from here.
                        LoginLogicManager.getInstance().setMultiAccountsResult(result);
                        // Saved as "area number", or just the number without an area, which is the
                        // form InputPhoneNumPresenter splits on its first space.
                        MbLoginManager.saveLoginPhone(PwdLoginActivity.this, Util.isNullOrEmpty(areaCode) ? phoneNum : areaCode + " " + phoneNum);
                        Navigator.openSelectAccountPage(PwdLoginActivity.this);
                        // The result is set before finish so the opener receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        binding.nextButton.setEnabled(true);
                        if (errorBean != null && !Util.isNullOrEmpty(errorBean.getMsg())) {
                            CoreApp.showNote(errorBean.getMsg());
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        binding.nextButton.setEnabled(true);
                        CoreApp.showNote(Util.getText(R.string.failed_to_perforn));
                    }
                });
    }
}
