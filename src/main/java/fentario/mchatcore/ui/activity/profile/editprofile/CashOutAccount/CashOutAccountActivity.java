/*
 * Edits the bank account that cash-outs are paid to. onCreateCustom builds the screen, has the
 * presenter load the account on file, and fetches the agreement text separately. The presenter
 * then drives the View callbacks: it switches among the loading, content and retry panels and
 * fills the fields through setOrgAccountDetail. onSave checks the bank name and then the agreement
 * box, gathers every field into a CashAccountDetailBean, and hands it with the email to
 * presenter.save. The fromMyDiamonds flag is read once from the intent and decides two things:
 * whether the email row is shown, and whether an email is sent with the save.
 */
package fentario.mchatcore.ui.activity.profile.editprofile.CashOutAccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.io.IOException;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityCashOutAccountBinding;

import okhttp3.ResponseBody;

/**
 * The bank account that cash-outs are paid to. Opened from My Diamonds it also asks for the email
 * address, and the cash-out page follows a successful save. The user agreement that a save accepts
 * is shown beside its check box.
 */
public class CashOutAccountActivity extends BaseActivity implements CashOutAccountContract.View {
    private ActivityCashOutAccountBinding binding;
    private CashOutAccountContract.Presenter presenter;
    /**
     * Read once from the intent extra, defaulting to false, and fixed for the rest of the
     * activity's life.
     */
    private boolean fromMyDiamonds;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.cash_out);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityCashOutAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        fromMyDiamonds = getIntent().getBooleanExtra(Navigator.EXT_FROM_MY_DIAMONDS, false);
        // The activity fills all three roles the presenter's constructor takes. The presenter is
        // registered as a lifecycle listener before the first load at the end of this method.
        presenter = new CashOutAccountPresenterImpl(this, this, this);
        registerLifeCycleListener(presenter);
        binding.emailLayout.setVisibility(fromMyDiamonds ? View.VISIBLE : View.GONE);
        // The email field is filled even when its row is hidden; onSave never reads it in that
        // case.
        binding.emailAddress.setText(presenter.getEmailAccount());
        binding.bankNameErrorTips.setVisibility(View.GONE);
        binding.saveButton.setOnClickListener(v -> onSave());
        binding.agreement.setOnClickListener(v -> Navigator.openCashOutRules(this));
        // The retry button reruns the same load that onCreateCustom starts at the end.
        binding.retry.retryViewButton.setOnClickListener(v -> presenter.loadCurrentAccount());
        presenter.loadCurrentAccount();
        // Fetched independently of the account load and bound to DESTROY, so a late response never
        // reaches a destroyed binding. The body is parsed as a JSON string; a read or parse
        // failure is only logged and leaves the label with its layout text.
        CashOutDataManager.getInstance().getUserAgreement().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        try {
                            binding.agreement.setText(new Gson().fromJson(body.string(), String.class));
                        } catch (IOException | RuntimeException e) {
                            MoLog.w("CashOutAccountActivity", "agreement: " + e);
                        }
                    }
                });
    }

    /**
     * Validation runs in order. A blank bank name shows its inline tip and stops, and only then is
     * the agreement box checked, which shows a note instead of a tip. All other fields may be
     * empty; text() turns them into "" rather than null.
     */
    private void onSave() {
        if (Util.isNullOrEmpty(text(binding.bankName))) {
            binding.bankNameErrorTips.setVisibility(View.VISIBLE);
            return;
        }
        binding.bankNameErrorTips.setVisibility(View.GONE);
        if (!binding.agreementCheck.isChecked()) {
            CoreApp.showNote(Util.getText(R.string.cash_out_rules_title));
            return;
        }
        CashAccountDetailBean info = CashAccountDetailBean.newBuilder()
                .bankUserName(text(binding.bankHolder))
                .ibankNumber(text(binding.ibanNumber))
                .bankAccountNumber(text(binding.accountNumber))
                .bankName(text(binding.bankName))
                .bankCity(text(binding.bankCity))
                .bankCountry(text(binding.bankCountry))
                .bankCurrency(text(binding.bankCurrency))
                .bankBranch(text(binding.bankBranch))
                .bankSwiftCode(text(binding.bankSwiftCode))
                .bankAddress(text(binding.bankAddress))
                .build();
        // The email is sent only when the screen came from My Diamonds; otherwise null is sent,
        // whatever the hidden field holds.
        presenter.save(info, fromMyDiamonds ? text(binding.emailAddress) : null);
    }

    /**
     * Trims the text and maps a null text to "", so a bank name of "   " fails the check in
     * onSave.
     */
    private static String text(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        show(binding.loading);
    }

    @Override
    public void showContent() {
        show(binding.content);
    }

    @Override
    public void showRetry() {
        show(binding.retry.getRoot());
    }

    /**
     * A null detail returns early and leaves every field as the layout had it, so the user starts
     * with blank fields. Values are copied as given, without trimming.
     */
    @Override
    public void setOrgAccountDetail(CashAccountDetailBean detail) {
        if (detail == null) {
            return;
        }
        binding.bankHolder.setText(detail.getBankUserName());
        binding.ibanNumber.setText(detail.getIbanNumber());
        binding.accountNumber.setText(detail.getBankAccountNumber());
        binding.bankName.setText(detail.getBankName());
        binding.bankCity.setText(detail.getBankCity());
        binding.bankCountry.setText(detail.getBankCountry());
        binding.bankCurrency.setText(detail.getBankCurrency());
        binding.bankBranch.setText(detail.getBankBranch());
        binding.bankSwiftCode.setText(detail.getBankSwiftCode());
        binding.bankAddress.setText(detail.getBankAddress());
    }

    /**
     * After each call exactly one of the three panels is visible when given one of them; any other
     * view hides all three.
     */
    private void show(View view) {
        binding.loading.setVisibility(view == binding.loading ? View.VISIBLE : View.GONE);
        binding.content.setVisibility(view == binding.content ? View.VISIBLE : View.GONE);
        binding.retry.getRoot().setVisibility(view == binding.retry.getRoot() ? View.VISIBLE : View.GONE);
    }
}
