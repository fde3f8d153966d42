/*
 * Shows a bottom dialog that describes a product from a BuyProductProgressBean: its image, short
 * name and formatted price, plus two hint lines built from the saved and paid amounts. Its
 * lifecycle matches ProductHintDialog. show stores the product, game id and session id as
 * arguments, and onCreate reads them and registers with the default EventBus. onDestroy
 * unregisters, and the subscribers close the dialog on host-created-game or watch-live-end events.
 * onCreateView looks up the views, and onViewCreated fills them and wires the check-out and close
 * clicks.
 */
package fentario.mchatcore.ui.pruduct;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductHintDialog1 extends BaseBottomDialogFragment {

    /**
     * Check-out button; it is an ImageView even though its layout id is tv_check_out.
     */
    private ImageView imgCheckNow;
    private SimpleDraweeView imgLogo;
    private BuyProductProgressBean buyProductProgressBean;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private ImageView imgClose;
    private int gameid;
    private String sessionId;
    private TextView tvHint1;
    private TextView tvHint2;
    /**
     * Stores the inputs under the keys onCreate reads and shows the dialog under the tag
     * "ProductHintDialog1".
     */
    public static DialogFragment show(FragmentManager manager, BuyProductProgressBean product, int gameid, String sessionId) {
        ProductHintDialog1 dialog = new ProductHintDialog1();
        Bundle argument = new Bundle();
        argument.putSerializable("KEY_PRODUCT", product);
        argument.putInt("KEY_GAME_ID", gameid);
        argument.putString("KEY_SESSION_ID", sessionId);
        dialog.setArguments(argument);
        dialog.show(manager, "ProductHintDialog1");
        return dialog;
    }

    @Override
    protected void customizeDialog(Dialog dialog) {
        super.customizeDialog(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Offsets the window 70 dp along y, compared with 40 dp in ProductHintDialog.
        layoutParams.y = Util.getPxFromDp(70);
        window.setAttributes(layoutParams);
    }

    @Override
    protected int getHeight() {
        // Fixed height of 202 dp, converted to pixels, for the base class to use.
        return Util.getPxFromDp(202);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so an event can arrive before the view exists; the
        // handlers only call dismiss, which does not touch the views.
        EventBus.getDefault().register(this);
        // onViewCreated dereferences this bean, so the arguments must be present under these keys.
        buyProductProgressBean = (BuyProductProgressBean) getArguments().getSerializable("KEY_PRODUCT");
        gameid = getArguments().getInt("KEY_GAME_ID");
        sessionId = getArguments().getString("KEY_SESSION_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_product_prize1, container, false);
        imgLogo = view.findViewById(R.id.img_product);
        // The ids tv_saved and tv_costs below hold the first and second hint lines, which are
        // filled from the saved and paid amounts.
        imgCheckNow = view.findViewById(R.id.tv_check_out);
        tvProductName = view.findViewById(R.id.tv_product_name);
        tvProductPrice = view.findViewById(R.id.tv_product_price);
        imgClose = view.findViewById(R.id.img_close);
        tvHint1 = view.findViewById(R.id.tv_saved);
        tvHint2 = view.findViewById(R.id.tv_costs);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameChange(EBGame.HostCreateGameSuccessEvent event) {
        try {
            if (isAdded())
                dismiss();
            else return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        try {
            if (isAdded())
                dismiss();
            else return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike ProductHintDialog, the image is loaded with displayImage and no animation
        // autoplay.
        FrescoProxy.displayImage(imgLogo, buyProductProgressBean.getFruitImg());
        tvProductName.setText(buyProductProgressBean.getShortName());
        // Price, saved amount and paid amount all pass through getShowPriceBuyCurrency, so the
        // three share one currency format.
        tvProductPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(buyProductProgressBean.getPriceDollar()));
        // getString puts the formatted saved amount into save_hint1's format argument.
        // getActivity() is non-null here because onViewCreated runs while the fragment is
        // attached.
        tvHint1.setText(getActivity().getString(R.string.save_hint1,ProductApiManager.getInstance().getShowPriceBuyCurrency(buyProductProgressBean.getSaveDollar())));
        tvHint2.setText(getActivity().getString(R.string.save_hint2,ProductApiManager.getInstance().getShowPriceBuyCurrency(buyProductProgressBean.getPayDollar())));
        imgCheckNow.setOnClickListener(
            v ->
            {
                // Same sequence as the proceed button in ProductHintDialog: open the profile's
                // shopping link, report the event with the game and session ids, then close.
                final String url = ProfileDataManager.getInstance().getShoppingLink();
                new UrlActionHandler(getActivity()).handlerUrl(url);
                ProductApiManager.getInstance().diForLiveRoomProductEvent(gameid, 2, 14, sessionId);
                dismissAllowingStateLoss();
            });
        // dismissAllowingStateLoss avoids the exception dismiss throws once state is saved.
        imgClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }

}
