/*
 * Lets the user cash out diamonds. It loads the diamond balance and the active payout account
 * type, and asks the server for an estimate whenever the amount field changes. The estimate fills
 * in the cash shown and the minimum and maximum, and keeps minCashOut for the local check. cashOut
 * checks the amount against that minimum and the loaded balance before sending the conversion, and
 * success finishes the screen with RESULT_OK. All requests are bound to DESTROY, so their
 * callbacks stop once the activity is destroyed.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOut;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CovertToCashResultBean;
import fentario.mchatcore.net.retrofit.entities.EstimationBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityCashOutBinding;

/**
 * Turns diamonds into cash paid to the user's cash-out account: shows the diamond balance, takes
 * the number of diamonds to cash out, shows the cash they give and the limits of one cash-out, and
 * sends the request.
 */
public class CashOutActivity extends BaseActivity {
    private ActivityCashOutBinding binding;
    /**
     * Balance from getCashOutAccountInfo; it stays 0 until that answer arrives, so cashOut rejects
     * every amount before then.
     */
    private int diamonds;
    /**
     * Active account from getAccountDetail, sent with the conversion; it is 0 until it loads.
     */
    private int accountType;
    /**
     * Minimum from the latest estimate; it is 0 until one arrives, so only the positive and
     * balance checks apply before then.
     */
    private int minCashOut;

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
        binding = ActivityCashOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // Error text, progress and limits stay hidden until a message or an estimate gives them
        // content.
        binding.errorTips.setVisibility(View.GONE);
        binding.canGetProgress.setVisibility(View.GONE);
        binding.minCashOut.setVisibility(View.GONE);
        binding.maxCashOut.setVisibility(View.GONE);
        binding.cashGetWrap.setOnClickListener(v -> cashOut());
        binding.tranAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new estimate for the parsed amount; an empty or non-numeric
                // field estimates 0.
                estimate(amount());
            }
        });
        // An initial estimate for 0 makes the limits show before anything is typed.
        estimate(0);

        CashOutDataManager manager = CashOutDataManager.getInstance();
        manager.getCashOutAccountInfo().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CheckCashOutPrerequisites>() {
                    @Override
                    public void onNext(@NonNull CheckCashOutPrerequisites info) {
                        diamonds = info.getBalance() == null ? 0 : info.getBalance().getDiamonds();
                        binding.myAmount.setText(String.valueOf(diamonds));
                        // Only a non-empty message is shown; otherwise the error line stays as it
                        // was.
                        if (!Util.isNullOrEmpty(info.getCashOutMessage())) {
                            showError(info.getCashOutMessage());
                        }
                    }
                });
        manager.getAccountDetail().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CashAccountDetailBean>() {
                    @Override
                    public void onNext(@NonNull CashAccountDetailBean detail) {
                        accountType = detail.getActiveAccount();
                    }
                });
    }

    private int amount() {
        try {
            // Empty, non-numeric or out-of-int-range text makes parseInt throw, which counts as 0.
            return Integer.parseInt(binding.tranAccount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Asks what the diamonds give in cash, and the limits of a cash-out. */
    private void estimate(int amount) {
        binding.canGetProgress.setVisibility(View.VISIBLE);
        CashOutDataManager.getInstance().getEstimation(amount).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EstimationBean>() {
                    @Override
                    public void onNext(@NonNull EstimationBean estimation) {
                        binding.canGetProgress.setVisibility(View.GONE);
                        binding.canGet.setText(estimation.getCanGet());
                        minCashOut = estimation.getMinCashOut();
                        binding.minCashOut.setText(getString(R.string.cash_out_min, estimation.getMinCashOut()));
                        binding.maxCashOut.setText(getString(R.string.cash_out_max, estimation.getMaxCashOut()));
                        binding.minCashOut.setVisibility(View.VISIBLE);
                        binding.maxCashOut.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // On failure the spinner hides, but the previous cash and limit values
                        // stay shown.
                        binding.canGetProgress.setVisibility(View.GONE);
                    }
                });
    }

    private void cashOut() {
        int amount = amount();
        // Example: with a balance of 500 and a minimum of 100, amounts of 50 and 600 are refused
        // and 300 goes through.
        if (amount <= 0 || amount < minCashOut || amount > diamonds) {
            showError(Util.getText(R.string.earn_more_diamonds_during_broadcast_and_cash_out_later));
            return;
        }
        binding.errorTips.setVisibility(View.GONE);
        binding.canGetProgress.setVisibility(View.VISIBLE);
        // The button stays disabled while the request runs, so a second tap cannot send it twice;
        // only failure re-enables it, because success closes the screen.
        binding.cashGetWrap.setEnabled(false);
        CashOutDataManager.getInstance().covertDiamondToCash(amount, accountType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CovertToCashResultBean>() {
                    @Override
                    public void onNext(@NonNull CovertToCashResultBean result) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        binding.canGetProgress.setVisibility(View.GONE);
                        binding.cashGetWrap.setEnabled(true);
                        CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                    }
                });
    }

    private void showError(String message) {
        binding.errorTips.setText(message);
        binding.errorTips.setVisibility(View.VISIBLE);
    }
}
