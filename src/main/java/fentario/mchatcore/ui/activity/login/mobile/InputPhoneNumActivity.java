/*
 * Screen where the user enters an area code and phone number for a phone action (login, add or
 * update) read from the launching intent. Input is checked as it is typed. After clearing SMS
 * countdowns, the next button hands both values to an InputPhoneNumPresenter. The presenter calls
 * back through the view methods here to show or dismiss a loading dialog and to display errors or
 * limit alerts. The area code starts at a default and is replaced by the country picker's result,
 * while the phone action decides the title and which help controls appear.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding4.widget.RxTextView;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.support.ZendeskManager;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityInputPhoneBinding;

public class InputPhoneNumActivity extends BaseActivity implements InputPhoneNumContract$View, View.OnClickListener {

    private InputPhoneNumContract$Presenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Default area code, used until the country picker returns one or setAreaCode replaces it.
     */
    private String currentAreaCode = "+966";
    private ActivityInputPhoneBinding binding;
    /**
     * Set once in onCreateCustom before initUI; the title, help visibility and presenter all
     * depend on it.
     */
    private PhoneAction phoneAction;

    @Override
    public void showLimitError(VerifyCodeLimit verifyCodeLimit) {
        // A null limit shows no dialog, but the pending loading dialog is still dismissed.
        if (verifyCodeLimit == null) {
            dismissLoading();
            return;
        }
        showLimitError(verifyCodeLimit.getErrorTitle(), verifyCodeLimit.getErrorMsg());
    }

    public void showLimitError(String title, String msg) {
        // Alert with a no-op button handler; loading is dismissed right after it is shown so the
        // spinner does not stay behind the alert.
        CommonDialogManager.showAlert(this, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, null, null, null, false, false);
        dismissLoading();
    }

    private void check() {
        // Clears any countdown left from an earlier attempt before asking the presenter to check
        // the entered number.
        MbLoginManager.getInstance().resetAllCountdown();
        presenter.checkNext(currentAreaCode, binding.inputPhone.getText().toString());
    }


    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());

        // Every edit re-runs this check. A leading zero is removed with setText, which emits
        // again, so "007" becomes "07" and then "7", and the button is enabled only once no
        // leading zero remains. A lone "0" ends as empty text with the button disabled.
        RxTextView.textChanges(binding.inputPhone).subscribe(chars -> {
            if (chars.length() == 0) {
                binding.nextButton.setEnabled(false);
            } else {
                if (chars.toString().startsWith("0")) {
                    binding.nextButton.setEnabled(false);
                    String result = chars.subSequence(1, chars.length()).toString();
                    binding.inputPhone.setText(result);
                } else {
                    binding.nextButton.setEnabled(true);
                }
            }
        });
        // LOGIN hides help; ADD and UPDATE get the toolbar help icon plus visible help; any other
        // action just shows help.
        if (phoneAction == PhoneAction.LOGIN) {
            binding.helpLayout.setVisibility(View.GONE);
        } else if (phoneAction == PhoneAction.ADD || phoneAction == PhoneAction.UPDATE) {
            setHistoryButton();
        } else {
            binding.helpLayout.setVisibility(View.VISIBLE);
        }

        binding.nextButton.setOnClickListener(this);
        binding.areaCodeLayout.setOnClickListener(this);
        binding.getHelp.setOnClickListener(this);
    }

    private void setHistoryButton() {
        // Repeats the caller's action check, so nothing is added for other actions.
        if (phoneAction == PhoneAction.ADD || phoneAction == PhoneAction.UPDATE) {
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.END);
            layoutParams.setMarginEnd(Util.getPxFromDp(17));
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_help_zendesk);
            // Starts hidden and is shown only when the cached owner profile has a user at level 5
            // or above, so a missing profile or user keeps it hidden.
            imageView.setVisibility(View.GONE);
            binding.toolbar.addView(imageView, layoutParams);
            UserBean userBean = null;
            if (ProfileDataManager.getInstance().getCachedOwnerProfile() != null) {
                userBean = ProfileDataManager.getInstance().getCachedOwnerProfile().getUser();
            }

            if (userBean != null && userBean.getLevel() >= 5) {
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(view -> ZendeskManager.getInstance().goZendesk(InputPhoneNumActivity.this, "3"));
            binding.helpLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public void dismissLoading() {
        // Clearing the reference after dismissal makes repeated calls harmless, since many success
        // and error paths call this.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        // Null falls back to the input-phone title, the same as LOGIN and any unlisted value.
        if (phoneAction == null) {
            return Util.getText(R.string.input_phone_num_str);
        }
        switch (phoneAction) {
            case ADD:
                return Util.getText(R.string.add_mobile_num_title);
            case UPDATE:
                return Util.getText(R.string.change_mobile_num_title);
            case LOGIN:
            default:
                return Util.getText(R.string.input_phone_num_str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 10: country code chosen
            if (requestCode == 10) {
                // An empty or missing result leaves the current area code unchanged.
                String areaCodeStr = data.getStringExtra("result");
                if (!TextUtils.isEmpty(areaCodeStr)) {
                    setAreaCode(areaCodeStr);
                }
            }
            // A successful result for request code 11 finishes this screen.
            if (requestCode == 11) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_button) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14162));
            check();
            return;
        }
        if (view.getId() == R.id.area_code_layout) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14211));
            // Request code 10 ties the picker's result to the branch in onActivityResult that
            // applies it.
            Navigator.openChooseCountryCodePage(this, 10);
            return;
        }
        if (view.getId() == R.id.get_help) {
            // Passes the current area code and the typed number to the report page.
            Navigator.openReportIssuePage(this, currentAreaCode, binding.inputPhone.getText().toString());
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // The binding must exist before anything below touches views.
        binding = ActivityInputPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        phoneAction = (PhoneAction) getIntent().getSerializableExtra("parameter");
        // Without an action the screen cannot pick a title or flow, so it closes before initUI or
        // the presenter run.
        if (phoneAction == null) {
            finish();
            return;
        }
        initUI();
        // The presenter is created after initUI and is then asked to restore the last login phone.
        presenter = new InputPhoneNumPresenter(this, this, getScreenLifecycleProvider(), getActivityLifecycleProvider(), phoneAction);
        presenter.setLastLoginPhone();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown when the screen is destroyed.
        MbLoginManager.getInstance().stopSMSCodeCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setAreaCode(String code) {
        binding.countryCode.setText(code);
        // Stored so that check and the help page use the same code the label shows.
        currentAreaCode = code;
    }

    @Override
    public void setPhoneNumber(String code) {
        binding.inputPhone.setText(code);
        // Puts the cursor at the end; code must not be null, since its length is read.
        binding.inputPhone.setSelection(code.length());
    }

    @Override
    public void showErrorMsg(String msg) {
        // Empty messages show no dialog; the presenter passes "" for several errors, so those only
        // dismiss loading.
        if (!TextUtils.isEmpty(msg)) {
            CommonDialogManager.showAlert(this, msg, null, null);
        }
        dismissLoading();
    }

    @Override
    public void showLoading() {
        // Keeps the dialog so that dismissLoading can close it later.
        loadingDialog = LoadingDialog.show(this);
    }

    @Override
    public void showNetworkError() {
        CoreApp.showNote(Util.getText(R.string.no_internet_hint));
        dismissLoading();
    }
}
