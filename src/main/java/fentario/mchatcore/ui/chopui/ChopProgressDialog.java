/*
 * Dialog showing a user's progress in a bargaining game for one game id. show() puts the id in the
 * arguments, and onCreate reads it back. onViewCreated wires the close button and requests
 * progress; when a non-null response arrives, initData() fills the product, the progress bar and
 * the texts, and wires the invite button. Inviting fetches a share link and opens the system share
 * chooser. Both requests are bound to the fragment's DESTROY event.
 */
package fentario.mchatcore.ui.chopui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.chop.AssistProgressResp;
import fentario.mchatcore.net.retrofit.entities.chop.MyAssistProgressResponse;
import fentario.mchatcore.net.retrofit.entities.chop.ShareLinkResponse;
import fentario.mchatcore.ui.dialog.BaseDialogFragment;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ChopProgressDialog extends BaseDialogFragment {
    /**
     * Argument key that show() writes and onCreate reads; both must use the same key.
     */
    private static final String KEY_GAME_ID = "KEY_GAME_ID";
    private ImageView imgClose;
    private ImageView imgInvite;
    private TextView tvInviteHint;
    private TextView tvHint1;
    private SimpleDraweeView imgLogo;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private TextView tvContent;
    private TextView tvBargainDollar;
    private ChopProgressView chopProgressView;
    private View root;
    private AssistProgressResp assistProgressResp;
    private int gameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments bundle set by show(). The id it holds is used for both the
        // progress request and the share-link request.
        gameId = bundle.getInt(KEY_GAME_ID);
        Util.liveBuyNewUserFlowDI(19, 1);
    }

    @Override
    protected int getStyleRes() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up once here and filled later by initData(), after the network
        // response.
        root = inflater.inflate(R.layout.dialog_chop_progress, container, false);
        imgLogo = root.findViewById(R.id.img_product);
        imgInvite = root.findViewById(R.id.img_invite);
        tvInviteHint = root.findViewById(R.id.tv_invite_hint);
        tvProductName = root.findViewById(R.id.tv_product_name);
        tvProductPrice = root.findViewById(R.id.tv_product_price);
        imgClose = root.findViewById(R.id.img_close);
        tvContent = root.findViewById(R.id.tv_content);
        tvBargainDollar = root.findViewById(R.id.tv_bargain_dollar);
        tvHint1 = root.findViewById(R.id.tv_saved);
        chopProgressView = root.findViewById(R.id.progress);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired before the data arrives, so the dialog can be closed while the request is still in
        // flight.
        imgClose.setOnClickListener(v -> dismiss());
        requestData();
    }

    /**
     * Runs only after the progress response arrives; a time field that fails to parse leaves the
     * progress bar as it is.
     */
    private void initData() {
        try {
            // The current time is the amount chopped so far and the maximum time is the full
            // amount; for example, "30" and "100" give a 30% bar with 30 as its label.
            chopProgressView.setChoppedPrice(Double.parseDouble(assistProgressResp.getCurTime()), Double.parseDouble(assistProgressResp.getMaxTime()));
        } catch (Exception e) {
        }
        FrescoProxy.displayImage(imgLogo, assistProgressResp.getCommodityVO().getCommodityImg());
        tvProductName.setText(assistProgressResp.getCommodityVO().getCommodityName());
        tvProductPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(assistProgressResp.getCommodityVO().getPriceDollar() + "", 2));
        // The text direction follows the app's RTL setting rather than the text content.
        tvContent.setTextDirection(Configs.IsRTL() ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        // With at least one helper, the amount they saved and their count are shown. With none,
        // the amount field is set to empty text.
        if (assistProgressResp.getAssistUserCount() > 0) {
            tvBargainDollar.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(assistProgressResp.getAssistUserAmount() + "", 2));
            String text = "Hurry up to invite friends to bargain and fight for luck, the top product is free.";
            tvContent.setText(text);
            tvContent.append("Invited " + assistProgressResp.getAssistUserCount() + " friend to bargain for.");
        } else {
            String text = "Hurry up to invite friends to bargain and fight for luck, the top product is free.";
            tvContent.setText(text);
            tvBargainDollar.setText("");
        }

        // The hint's amount goes through the same currency formatter as the prices, so it matches
        // their currency display.
        String invite = "Invite 1 friend to get up to " + ProductApiManager.getInstance().getShowPriceBuyCurrency("3", 2) + " off";
        tvInviteHint.setText(invite.trim());
        imgInvite.setOnClickListener(v -> {
            invite();
            Util.liveBuyNewUserFlowDI(20, 2);
        });
        imgClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void invite() {
        // Only a response with non-null content leads to sharing. A missing or empty URL is then
        // dropped by share().
        ProductApiManager.getInstance().getShareLink(gameId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ShareLinkResponse>() {
                    @Override
                    public void onNext(@NonNull ShareLinkResponse response) {
                        super.onNext(response);
                        if (response != null && response.getContent() != null) {
                            String url = response.getContent().getInvitationUrl();
                            share(url);
                        }
                    }
                });
    }

    /**
     * If the response content is null, initData() is not called, and the dialog keeps its layout's
     * default views with the invite button not wired.
     */
    private void requestData() {
        ProductApiManager.getInstance().getAssistProgress(gameId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MyAssistProgressResponse>() {
                    @Override
                    public void onNext(@NonNull MyAssistProgressResponse response) {
                        super.onNext(response);
                        assistProgressResp = response.getContent();
                        if (assistProgressResp != null) {
                            initData();
                        }
                    }
                });
    }

    private void share(String url) {
        // Opens the system chooser with the link as plain text; an empty or null URL opens
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            new ShareCompat.IntentBuilder(getContext())
                    .setType("text/plain")
                    .setText(url)
                    .startChooser();
        }
    }


    /**
     * The intended way to open the dialog, because onCreate relies on the game id argument stored
     * here.
     */
    public static DialogFragment show(FragmentManager manager, int gameId) {
        DialogFragment dialog = new ChopProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GAME_ID, gameId);
        dialog.setArguments(bundle);

        dialog.show(manager, "ChopProgressDialog");
        return dialog;
    }
}
