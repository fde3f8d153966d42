/*
 * A centered dialog, 230dp tall, that shows the user's coin balance beside a sticker's price and
 * buys the sticker when the button is tapped. The sticker arrives as a serializable argument read
 * in onCreate, so instances should come from show() before onCreateView's init fills the views. A
 * purchase goes to StickerManager only when the local balance covers the price; otherwise, or when
 * the server answers with code 1022, the top-up screen opens with a note. Between onCreate and
 * onDestroy the fragment listens on EventBus: a profile update refreshes the balance, a purchase
 * success closes the dialog, and dismissal posts whether the purchase succeeded.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding4.view.RxView;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBSticker;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.PurchaseStickerBean;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.dialog.BaseDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragPurchaseStickBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseDialogFragment extends BaseDialogFragment {


    private FragPurchaseStickBinding binding;
    private UserSticker userSticker;
    /**
     * Set only in the purchase observer's onNext and reported to listeners in onDismiss; stays
     * false when the dialog closes without a completed purchase.
     */
    private boolean purchaseSucc;

    /**
     * The key PARAM_PURCHASE must match the one read back in onCreate, or userSticker stays null.
     */
    public static void show(android.app.FragmentManager fragmentManager, UserSticker userSticker) {
        PurchaseDialogFragment dialog = new PurchaseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_PURCHASE", userSticker);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "PurchaseDialogFragment");
    }

    @Override
    protected int getStyleRes() {
        return R.style.common_dialog_center;
    }

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(230);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userSticker = (UserSticker) arguments.getSerializable("PARAM_PURCHASE");
        }

        // Paired with the unregister in onDestroy, so the two @Subscribe handlers below only
        // receive events during the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {

        binding = FragPurchaseStickBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether by the user or by onReceivedPurchaseInfo, and carries
        // the purchaseSucc flag.
        EventBus.getDefault().post(new EBSticker.OnPurchaseDialogDismiss(purchaseSucc));
    }


    private void init() {
        // The starting balance comes from UserManager; later changes arrive through
        // onEventOwerProfileUpdateEvent.
        binding.balanceCoins.setText(String.valueOf(UserManager.getInstance().getCoins()));
        binding.purchasePrice.setText(String.valueOf(userSticker.getCoins()));

        RxView.clicks(binding.purchaseBtn)
                .subscribe(unit -> {
                    if (userSticker == null)
                        return;

                    // Analytics are logged on every tap before the balance check, so taps that end
                    // at the top-up screen are counted too.
                    di4Purchase();

                    // Compares the local balance with the price; for example, a balance of 50
                    // against a price of 80 fails and goes straight to handleNotEnoughCoins
                    // without a network call.
                    if (checkEnoughCoins(userSticker.getCoins())) {

                        StickerManager.getInstance().purchaseSticker(userSticker)
                                .subscribe(new BaseHttpObserver<PurchaseStickerBean>() {
                                    @Override
                                    public void onNext(@NonNull PurchaseStickerBean purchaseBean) {
                                        purchaseSucc = true;
                                    }


                                    @Override
                                    public boolean onBadRequest(ErrorBean errorBean) {
                                        // Code 1022 takes the same path as the local
                                        // not-enough-coins case, and 1023 is returned as handled
                                        // with no other action; every other code, and a null bean,
                                        // falls through to BaseHttpObserver's own handling.
                                        if (errorBean != null){
                                            if (errorBean.getCode() == 1022){
                                                handleNotEnoughCoins();
                                                return true;
                                            }
                                            if (errorBean.getCode() == 1023) {
                                                return true;
                                            }
                                        }
                                        return super.onBadRequest(errorBean);
                                    }
                                });

                    } else {
                        handleNotEnoughCoins();
                    }
                });
    }

    /**
     * The balance is a long and the price an int; an equal amount counts as enough, so 100 coins
     * can buy a 100-coin sticker.
     */
    private boolean checkEnoughCoins(int needCoins) {
        long currentCoins = UserManager.getInstance().getCoins();

        return currentCoins >= needCoins;
    }


    /**
     * Opens the top-up activity with the fixed value 8 and shows a not-enough-coins note; reached
     * from both the local check and server code 1022.
     */
    private void handleNotEnoughCoins() {
        TopUpCoinsActivity.startTopupActivity(getActivity(), 8);
        CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
    }

    /**
     * Records a log object with the sticker's name and type 1, plus a Firebase sticker-purchase
     * event with no parameters.
     */
    private void di4Purchase() {
        StatisticsFactory.getLoginStatIns().addLogObject(
                new LogObject(14353)
                        .putParam("sticker", userSticker.getName())
                        .putParam("type", 1));
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.EVENT_STICKER_PURCHASE,null);
    }


    /**
     * update the shown coins balance when the owner profile changes
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOwerProfileUpdateEvent(EBUser.OwerProfileUpdateEvent event) {
        // Takes the balance from the event's profile object, and ignores events that have no
        // profile.
        if (event != null && event.been != null) {
            binding.balanceCoins.setText(String.valueOf(event.been.getCoins()));
        }

    }

    /**
     * Closes the dialog on any purchase-success event, which StickerManager.purchaseSticker posts
     * after a successful server response, and that close runs onDismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPurchaseInfo(EBSticker.OnPurchaseSuccess event) {
        dismiss();
    }


}
