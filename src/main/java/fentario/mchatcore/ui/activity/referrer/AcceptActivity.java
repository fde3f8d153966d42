/*
 * Shows the screen for claiming a referral code. If the launching intent carries a code under
 * "KEY_REFER_CODE", it is shown as fixed text; otherwise the label is swapped for an editable
 * field. Tapping Claim runs claim(), which passes the code, the current user id and whether the
 * code was typed to AcceptPresenter. The presenter reports back through the AcceptContract$View
 * methods to toggle loading, show notes, mark the code invalid or close the screen.
 */
package fentario.mchatcore.ui.activity.referrer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.jakewharton.rxbinding4.widget.RxTextView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityAcceptBinding;

public class AcceptActivity extends BaseActivity implements AcceptContract$View {
    /**
     * Non-null only when no code came in the intent; claim() and showInvalidCode use it to tell
     * the typed path from the passed-in one.
     */
    EditText codeEt;

    /**
     * Holds the intent's code, or the field's text, which is copied in at each claim when the user
     * types.
     */
    private String code;
    private AcceptContract$Presenter presenter;

    private ActivityAcceptBinding binding;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMsg(@StringRes int strId) {
        CoreApp.showNote(getString(strId));
    }

    @Override
    public void showMsg(String msg) {
        CoreApp.showNote(msg);
    }

    @Override
    public void showInvalidCode(String msg) {
        // The text watcher hides this hint again on the next edit; with a passed-in code there is
        // no field to restyle.
        binding.invalidCodeHintTv.setText(msg);
        binding.invalidCodeHintTv.setVisibility(View.VISIBLE);
        if (codeEt != null) {
            codeEt.setBackgroundResource(R.drawable.bg_refer_code_et_invalid);
        }
    }

    @Override
    public void showClaimLoading() {
        // Taps are ignored and the label reads loading until stopLoading restores both.
        binding.acceptClaimBtn.setClickable(false);
        binding.acceptClaimBtn.setText(R.string.loading);
    }

    @Override
    public void stopLoading() {
        binding.acceptClaimBtn.setClickable(true);
        binding.acceptClaimBtn.setText(R.string.claim_str);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityAcceptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarAccept);
        binding.toolbarAccept.setNavigationIcon(R.drawable.cancel);
        binding.toolbarAccept.setNavigationOnClickListener(v -> onBackPressed());

        code = getIntent().getStringExtra("KEY_REFER_CODE");
        if (TextUtils.isEmpty(code)) {
            // No code passed in: replace the code label with an editable input field
            ViewGroup parent = (ViewGroup) binding.tvReferCodeAccept.getParent();
            // The label's index is kept so the input field takes its exact place among its
            // siblings.
            int index = parent.indexOfChild(binding.tvReferCodeAccept);
            parent.removeView(binding.tvReferCodeAccept);
            View view = getLayoutInflater().inflate(R.layout.layout_refercode_input_et, parent, false);
            parent.addView(view, index);
            codeEt = (EditText) view;
            codeEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            codeEt.setTextColor(getResources().getColor(R.color.t1));
            codeEt.clearFocus();
            // RxBinding emits the current text on subscribe, so the empty field starts with Claim
            // disabled. Each later change hides the invalid hint, and non-empty text sets the
            // inputting background and enables Claim.
            RxTextView.textChanges(codeEt).subscribe(charSequence -> {
                binding.invalidCodeHintTv.setVisibility(View.INVISIBLE);
                if (charSequence.length() == 0) {
                    binding.acceptClaimBtn.setEnabled(false);
                } else {
                    codeEt.setBackgroundResource(R.drawable.bg_refer_code_inputing);
                    binding.acceptClaimBtn.setEnabled(true);
                }
            });

        } else {
            binding.tvReferCodeAccept.setText(code);
            binding.tvReferCodeAccept.setVisibility(View.VISIBLE);
        }
        presenter = new AcceptPresenter(this, ReferrerManager.getInstance());
        binding.acceptClaimBtn.setOnClickListener(view -> claim());
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.accept_invitation);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    /**
     * Example: opened with code ABC, codeEt is null, so ABC is sent with isInput false; opened
     * without a code, whatever the field holds is sent with isInput true.
     */
    public void claim() {
        boolean isInput = true;
        if (codeEt != null) {
            code = codeEt.getText().toString();
        } else {
            isInput = false;
        }
        presenter.claim(code, Configs.GetUserId(), isInput);
    }
}
