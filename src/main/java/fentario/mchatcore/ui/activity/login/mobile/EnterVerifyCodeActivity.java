/*
 * Collects an SMS verification code for a phone number and reports the outcome. The number, area
 * code, PhoneAction and a reset flag arrive as intent extras and are passed to
 * EnterVerifyCodePresenter together with the lifecycle provider. The presenter then drives the
 * screen through the View callbacks, toggling the resend buttons and showing loading, inline
 * errors and dialogs. When the code view reports its input complete, the whole entered code goes
 * to presenter.verifyCode. Resend by SMS and by voice call are click streams throttled to one per
 * second.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.view.VerifyCodeView;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityVerifyCodeBinding;

public class EnterVerifyCodeActivity extends BaseActivity implements EnterVerifyCodeContract.View, VerifyCodeView.InputCompleteListener
         {
    private ActivityVerifyCodeBinding binding;
    private EnterVerifyCodeContract.Presenter presenter;
    private String phone;
    private String areaCode;
    private LoadingDialog loadingDialog;
    private boolean isFromReset;

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.enter_verify_code_str);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        phone = getIntent().getStringExtra("parameter");
        areaCode = getIntent().getStringExtra("parameter2");
        PhoneAction phoneAction = (PhoneAction) getIntent().getSerializableExtra("parameter3");
        isFromReset = getIntent().getBooleanExtra("parameter4",false);
        initUI();
        // The presenter is created after initUI; that order works because the click handlers set
        // up there read the presenter field only when tapped. countdownSMS is started as soon as
        // the screen opens.
        presenter = new EnterVerifyCodePresenter(this, this, getActivityLifecycleProvider(), phoneAction, isFromReset);
        presenter.countdownSMS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This relies on onCreateCustom having created the presenter; clear() runs before the
        // binding is dropped.
        presenter.clear();
        binding = null;
    }

    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());
        if (!TextUtils.isEmpty(areaCode)) {
            // With area code "86" and phone "12345" this shows "86 12345"; without an area code
            // only the phone is shown.
            binding.verifiedMobile.setText(areaCode + " " + phone);
        } else {
            binding.verifiedMobile.setText(phone);
        }
        // The voice call row is shown only when MbLoginManager reports the call function as on.
        binding.layoutCall.setVisibility(MbLoginManager.getInstance().isCallFunctionOn() ? View.VISIBLE : View.GONE);
        binding.verifyCodeLayout.setInputCompleteListener(this);

        // throttleFirst lets the first tap through and drops the others for one second, so taps at
        // 0 ms, 400 ms and 1200 ms trigger resends at 0 and 1200. The statistics parameter joins
        // area code and phone with no separator.
        RxView.clicks(binding.resendNew).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14167)
                    .putParam("mobile_no", areaCode + phone));
            presenter.resendSms(areaCode, phone);
        });
        RxView.clicks(binding.recallNew).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            presenter.resendSmsVoice(areaCode, phone);
        });
    }

    @Override
    public void inputComplete() {
        presenter.verifyCode(binding.verifyCodeLayout.getEditContent(), areaCode, phone);
    }

    @Override
    public void deleteContent(boolean isDelete) {
    }


    @Override
    public void bindView(View view) {

    }

    @Override
    public void showInvalidCode(String message) {
        dismissLoading();
        // With an empty message only the loading dialog is dismissed; otherwise the typed code is
        // cleared for re-entry and the message is shown inline.
        if (!TextUtils.isEmpty(message)) {
            binding.verifyCodeLayout.clearEditText();
            binding.invalidCode.setVisibility(View.VISIBLE);
            binding.invalidCode.setText(message);
        }
    }

    @Override
    public void showErrorMsg(String message) {
        dismissLoading();
        if (!TextUtils.isEmpty(message)) {
            CommonDialogManager.showAlert(this, message);
        }
    }

    @Override
    public void showAccountExceed(String message) {
        dismissLoading();
        // The OK button only closes the alert; the report button opens the report page for this
        // area code and phone.
        CommonDialogManager.showAlert(this, null,
                message, (dialogInterface, i) -> {

                }, (dialogInterface, i) -> {
                    Navigator.openReportIssuePage(this, areaCode, phone);

                }, Util.getText(R.string.ok), Util.getText(R.string.report_str), false, false);
    }


    @Override
    public void showLoading() {
        loadingDialog = LoadingDialog.show(this);

    }

    @Override
    public void dismissLoading() {
        // The field is set to null only when a dialog that is showing gets dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetError() {
        CoreApp.showNote(Util.getText(R.string.no_internet_hint));
        dismissLoading();
    }

    @Override
    public void showLimitError(String title, String msg) {
        dismissLoading();
        CommonDialogManager.showAlert(this, title,
                msg, (dialogInterface, i) -> {
                }, null, null, null, false, false);
    }

    @Override
    public void setResendText(String content, boolean type) {
        binding.resendNew.setText(content);
        binding.resendNew.setEnabled(type);
        // true enables resend and switches the prompt to the did-not-receive text; false disables
        // it and shows the other prompt. The voice variant below only updates its own button.
        if (type) {
            binding.verifyText.setText(R.string.login_didnot_receive);
        } else {
            binding.verifyText.setText(R.string.get_verify_code1);
        }
    }

    @Override
    public void setResendVoiceText(String content, boolean type) {
        binding.recallNew.setText(content);
        binding.recallNew.setEnabled(type);
    }


    @Override
    public void onLoginSucc() {
        // Success only dismisses the loading dialog here.
        dismissLoading();
    }

}
