/*
 * Shows a centred confirmation dialog after a shop purchase, loading the bought product's image
 * from the URL passed in its arguments. The static show() packs the URL and product ID into the
 * arguments and shows the dialog. onCreateView inflates the binding and fixes the window width,
 * and onViewCreated then reads the URL back to load the image. When the dialog is dismissed, it
 * also closes the gift panel two fragment levels up, if one is there.
 */
package fentario.mchatcore.ui.activity.gift.shop;

import android.content.DialogInterface;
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

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.dialog.BaseDialogSupportFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentShopBuySuccessDialogBinding;

public class ShopBuySuccessFragment extends BaseDialogSupportFragment {

    private FragmentShopBuySuccessDialogBinding binding;

    /**
     * The arguments keys must match the ones onViewCreated reads, because the values are taken
     * back from that bundle rather than from fields.
     */
    public static ShopBuySuccessFragment show(FragmentManager fm, String url, int productId) {
        ShopBuySuccessFragment f = new ShopBuySuccessFragment();
        Bundle args = new Bundle();
        args.putString("PRODUCT_URL", url);
        args.putInt("PRODUCT_ID", productId);
        f.setArguments(args);
        f.show(fm, "buy-success-dialog");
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
        return Util.getPxFromDp(240);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShopBuySuccessDialogBinding.inflate(inflater, container, false);
        // The width is set here to 240dp, the same as the height that getHeight returns, so the
        // dialog is square.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Util.getPxFromDp(240);
        window.setAttributes(layoutParams);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding means the destroyed view hierarchy is not held past the view's
        // lifetime.
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The chain is this dialog, its parent fragment, then that fragment's parent, which is
        // cast to the gift panel. Dismissing with state loss allowed lets the panel close even
        // after its state was saved.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            GiftPanelDialogFragment panelDialogFragment = (GiftPanelDialogFragment) fragment.getParentFragment();
            if (panelDialogFragment != null) {
                panelDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        FrescoProxy.displayImage(binding.productIcon, bundle.getString("PRODUCT_URL"));
    }

}
