/*
 * Shows a bottom dialog for a SlotProductInfo read from the "KEY_PRODUCT" argument. It displays
 * the product's icon, name and formatted price, and a hint whose trailing "details" text is a
 * tappable link to a rules page. The class has no static show helper and reads no game or session
 * id, so whoever creates it must set that argument before showing it. Like the other product
 * dialogs, it registers with the default EventBus in onCreate, unregisters in onDestroy, and
 * closes itself on host-created-game or watch-live-end events.
 */
package fentario.mchatcore.ui.pruduct;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.SlotProductInfo;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductHintDialog2 extends BaseBottomDialogFragment {

    private ImageView imgBuy;
    private SimpleDraweeView imgLogo;
    private SlotProductInfo slotProductInfo;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private TextView tvProductHint;

    @Override
    protected void customizeDialog(Dialog dialog) {
        super.customizeDialog(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = Util.getPxFromDp(70);
        // Unlike the other product dialogs, this one also fixes the window width at 345 dp,
        // converted to pixels.
        layoutParams.width = Util.getPxFromDp(345);
        window.setAttributes(layoutParams);
    }

    @Override
    protected int getHeight() {
        // Fixed height of 195 dp, in pixels, for the base class.
        return Util.getPxFromDp(195);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Only the product is read. onViewCreated dereferences it, so the argument must be set
        // before the dialog is shown.
        slotProductInfo = (SlotProductInfo) getArguments().getSerializable("KEY_PRODUCT");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_prize2, container, false);
        imgLogo = view.findViewById(R.id.img_product);
        tvProductName = view.findViewById(R.id.tv_product_name);
        tvProductPrice = view.findViewById(R.id.tv_product_price);
        tvProductHint = view.findViewById(R.id.tv_product_hint);
        // The buy button is an ImageView even though its layout id is tv_buy.
        imgBuy = view.findViewById(R.id.tv_buy);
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
        FrescoProxy.displayImage(imgLogo, slotProductInfo.getIcon());
        tvProductName.setText(slotProductInfo.getName());
        // The price is turned into a String by appending "", because getShowPriceBuyCurrency is
        // given a string here just as in the other dialogs.
        tvProductPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(slotProductInfo.getPriceDollar()+""));
        // The buy button only closes this dialog; it opens no link and reports no event.
        imgBuy.setOnClickListener(v -> dismissAllowingStateLoss());

        // The two strings stay separate so the link range can be computed: it runs from
        // hint.length() to the end of the joined text. For example, a 20-character hint and
        // 7-character details give a span over indices 20 to 27.
        String hint = getString(R.string.save_hint3);
        String details = getString(R.string.details);
        tvProductHint.setText(hint + details);
        // The "details" part is underlined, colored and opens the rules page
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The rules page opens through a UrlActionHandler bound to the current activity,
                // as the shopping links do in the other dialogs.
                String url = "https://www.sample-live.example/web-app/lucky-buy-rule/index.html?source=liveRoom";
                new UrlActionHandler(getActivity()).handlerUrl(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super skips the default link color, which is why a
                // ForegroundColorSpan with a fixed color covers the same range.
                ds.setUnderlineText(true);
            }
        };
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(hint);
        stringBuilder.append(details);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not added to
        // it.
        stringBuilder.setSpan(clickableSpan,hint.length(),stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#115FF5")),hint.length(),stringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvProductHint.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain concatenated text set earlier with the styled version.
        tvProductHint.setText(stringBuilder);
    }

}
