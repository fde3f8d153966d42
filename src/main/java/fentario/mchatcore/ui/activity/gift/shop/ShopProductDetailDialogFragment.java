/*
 * Shows one shop product in a centred dialog with its preview, name, validity, price and a pay
 * button, and carries out the purchase. show() serializes the product into the arguments, and
 * onViewCreated renders it, which fills the fields that the click and purchase code read later. A
 * pay click with enough cached coins sends the buy request. On success it opens the success dialog
 * and deducts the price from the cached balance; otherwise it sends the user to top-up and closes
 * the gift panel. Each purchase outcome dismisses this dialog and logs event 14457, and every
 * dismissal logs 14458.
 */
package fentario.mchatcore.ui.activity.gift.shop;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle4.android.FragmentEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.gift.ShopManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.shop.BuyProductResponse;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.dialog.BaseDialogSupportFragment;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentShopProductDialogBinding;

public class ShopProductDetailDialogFragment extends BaseDialogSupportFragment implements View.OnClickListener {

    private FragmentShopProductDialogBinding binding;

    /**
     * productUrl is the preview URL and, for images, is replaced with the resized URL, which is
     * then passed to the success dialog. productNameStr is logged with purchases.
     */
    private String productUrl, productNameStr;
    /**
     * productCoin is the price for the current membership, used for the balance check, the pay
     * label and the local coin deduction.
     */
    private int productCoin, productId;

    private void buyThisProduct(final int productId) {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // callbacks below do not run after that.
        ShopManager.getIns().buyProduct(productId).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<BuyProductResponse>() {
                    @Override
                    public void onNext(BuyProductResponse buyProductResponse) {
                        super.onNext(buyProductResponse);
                        // The success dialog is shown in the same fragment manager as this one.
                        // The cached balance is then reduced locally, so for example 500 coins
                        // minus a price of 120 becomes 380.
                        if (buyProductResponse.isSuccess()) {
                            ShopBuySuccessFragment.show(getFragmentManager(),
                                    productUrl, productId);
                            int coins = ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins();
                            ProfileDataManager.getInstance().updateCurrentCoins(coins - productCoin);
                        } else {
                            CoreApp.showNote(buyProductResponse.getMessage());
                        }
                        // This dialog closes whether or not the purchase succeeded, and status 1
                        // is logged for any response that arrives, including unsuccessful ones.
                        // Status 0 is logged only from onFailure.
                        dismissAllowingStateLoss();
                        logBuyProduct(1);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        dismissAllowingStateLoss();
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                        logBuyProduct(0);
                    }
                });
    }

    /**
     * status is 1 when a response arrived and 0 when the request failed. It is logged together
     * with the current name and ID fields.
     */
    private void logBuyProduct(int status) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14457)
                .putParam("name", productNameStr)
                .putParam("status", status)
                .putParam("item_id", productId));
    }

    /**
     * This walks the same chain as the success dialog: parent fragment, then its parent, which is
     * cast to the gift panel.
     */
    private void dismissGiftPanel() {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            GiftPanelDialogFragment panelDialogFragment = (GiftPanelDialogFragment) fragment.getParentFragment();
            if (panelDialogFragment != null) {
                panelDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    private void renderView(ShopProducts.Product productBean) {

        productUrl = productBean.getPreviewUrl();
        productNameStr = productBean.getName();

        // A URL ending in "mp4" is played as video, starting as soon as it is prepared, and the
        // wrapper view is hidden. Any other URL is treated as an image, resized to size 100, with
        // the video view hidden.
        if (productUrl.endsWith("mp4")) {

            binding.productVideo.setOnPreparedListener(mediaPlayer -> binding.productVideo.start());
            binding.productVideo.setVideoURI(Uri.parse(productUrl));
            binding.wrapView.setVisibility(View.GONE);

        } else {
            productUrl = FetchPhotoSizeUtil.buildProperSize(productUrl, 100);

            binding.productVideo.setVisibility(View.GONE);
            FrescoProxy.displayImage(binding.productIcon, productUrl);
        }

        binding.productName.setText(productNameStr);
        binding.productValidityDay.setText(Util.getText(R.string.product_vaild_day, productBean.getValidDays()));

        // Members pay the premium price and everyone else pays the normal price. The chosen value
        // drives both the labels and the balance check.
        if (SubscribeManager.getsInstance().isMember()) {
            productCoin = productBean.getPremiumPrice();
        } else {
            productCoin = productBean.getNormalPrice();
        }
        binding.productValue.setText(String.valueOf(productCoin));
        binding.productDesc.setText(productBean.getDescription());
        binding.payBtn.setText(Util.getText(R.string.pay_count, productCoin));
        // productId is assigned here, and it is the ID that the pay click sends to buyThisProduct.
        productId = productBean.getId();
    }

    /**
     * The product must be Serializable to go into the bundle. onViewCreated reads it back under
     * the same key.
     */
    public static ShopProductDetailDialogFragment show(FragmentManager fm, ShopProducts.Product product) {
        ShopProductDetailDialogFragment f = new ShopProductDetailDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("PRODUCT_BEAN", product);
        f.setArguments(args);
        f.show(fm, "product-dialog");
        return f;
    }

    @Override
    protected int getStyleRes() {
        return R.style.common_dialog_center;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(334);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismissAllowingStateLoss();
        } else if (id == R.id.pay_btn) {
            // The comparison is strict, so for example 100 coins against a price of 100 takes the
            // top-up branch. That branch opens top-up, shows a note, and closes both this dialog
            // and the gift panel.
            if (ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins() > productCoin) {
                buyThisProduct(productId);
            } else {
                TopUpCoinsActivity.startTopupActivity(getContext(), 11);
                CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
                dismissAllowingStateLoss();
                dismissGiftPanel();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShopProductDialogBinding.inflate(inflater, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is fixed at 240dp, while the height comes from getHeight as 334dp.
        layoutParams.width = Util.getPxFromDp(240);
        window.setAttributes(layoutParams);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including the dismissals that follow a purchase response.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14458));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The product is rendered before the listeners are attached, so the price and ID fields
        // are set before any click can be handled.
        renderView((ShopProducts.Product) getArguments().getSerializable("PRODUCT_BEAN"));
        binding.closeBtn.setOnClickListener(this);
        binding.payBtn.setOnClickListener(this);
    }
}
