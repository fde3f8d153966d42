/*
 * Shows a user's progress in one chop assist game and lets them share an invite link or go on to
 * buy. The progress data comes either from the launching intent or from the server through
 * requestData, and initData draws it. initData fills the price labels, progress bar and image,
 * sets both click handlers and restarts the expiry countdown. The invite button reads the shared
 * assistProgressResp again at click time: it opens the shopping link once curTime reaches maxTime,
 * and otherwise fetches a share link for the system chooser. Both network calls are bound to
 * DESTROY, and onRestart reloads the data, which redraws the screen and restarts the countdown.
 */
package fentario.mchatcore.ui.chopui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.chop.AssistProgressResp;
import fentario.mchatcore.net.retrofit.entities.chop.MyAssistProgressResponse;
import fentario.mchatcore.net.retrofit.entities.chop.ShareLinkResponse;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class MyChopHelpDetailActivity extends BaseActivity {

    private int gameId;
    private AssistProgressResp assistProgressResp;

    private SimpleDraweeView imgProduct;
    private TextView tvCouponBalance;
    private TextView tvCouponDiscounted;
    private TextView tvMaxPrice;
    private TextView tvRemainPrice;
    private TextView tvHint;
    private TextView tvInviteBtn;
    private TextView tvLuckyBuy;

    private ImageView imgBack;
    private ImageView imgBuy;
    private View layoutLuckBuy;

    private TextView tvCountDown;

    private ChopProgressView chopProgressView;

    private Disposable disposable;

    /**
     * Passes no preloaded response, so the screen fetches the progress itself when it is created.
     */
    public static void startHelpOtherChopActivity(Context context, int gameId) {
        startHelpOtherChopActivity(context, gameId, null);
    }

    /**
     * EXTRA_INFO is added only when a response is given; when it is absent, onCreateCustom reads
     * null and initView falls back to requestData.
     */
    public static void startHelpOtherChopActivity(Context context, int gameId, AssistProgressResp assistProgressResp) {
        Intent intent = new Intent(context, MyChopHelpDetailActivity.class);
        intent.putExtra("EXTRA_GAME_ID", gameId);
        if (assistProgressResp != null) {
            intent.putExtra("EXTRA_INFO", assistProgressResp);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        clearLightStatusBar();
        StatusBarUtil.fullScreenUI(this);
        setContentView(R.layout.layout_my_chop_help_detail);
        // A missing extra leaves gameId at 0, which is then used for every request and for the
        // join link.
        gameId = getIntent().getIntExtra("EXTRA_GAME_ID", 0);
        assistProgressResp = (AssistProgressResp) getIntent().getSerializableExtra("EXTRA_INFO");
        initView();
        Util.liveBuyNewUserFlowDI(11, 1);
    }

    /**
     * Compares the two times as numbers, so "30" against "30" gives true. Any exception gives
     * false and keeps the button in invite mode, including a parse failure or a null
     * assistProgressResp.
     */
    private boolean canGetNow() {
        boolean result = false;
        try {
            result = Double.parseDouble(assistProgressResp.getCurTime()) >= Double.parseDouble(assistProgressResp.getMaxTime());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Remaining price is maxTime minus curTime; maxTime "30" and curTime "12.5" give 17.5. It is
     * assigned only after both values parse, so a failure in either keeps the full commodity
     * price.
     */
    private String getRemainPrice() {
        double remPrice = assistProgressResp.getCommodityVO().getPriceDollar();
        try {
            double total = Double.parseDouble(assistProgressResp.getMaxTime());
            double chopped = Double.parseDouble(assistProgressResp.getCurTime());
            remPrice = total - chopped;
        } catch (Exception e) {
        }
        return ProductApiManager.getInstance().getShowPriceBuyCurrency(remPrice + "", 2);
    }

    /**
     * Needs a non-null assistProgressResp with a commodity. It runs again after every reload, and
     * each run replaces both click listeners and restarts the countdown.
     */
    private void initData() {
        tvCouponBalance.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(assistProgressResp.getVoucherBalance(), 2));
        tvCouponDiscounted.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(assistProgressResp.getVoucherDiscount(), 2));
        tvMaxPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(assistProgressResp.getCommodityVO().getPriceDollar() + "", 2));
        tvRemainPrice.setText(getRemainPrice());

        // As in the helpers above, a time that fails to parse leaves the progress bar as it is.
        try {
            chopProgressView.setChoppedPrice(Double.parseDouble(assistProgressResp.getCurTime()), Double.parseDouble(assistProgressResp.getMaxTime()));
        } catch (Exception e) {
        }

        FrescoProxy.displayImage(imgProduct, assistProgressResp.getCommodityVO().getCommodityImg());
        // The label is fixed at draw time, but the click handler checks canGetNow again, so the
        // action follows the latest data.
        if (!canGetNow()) {
            tvInviteBtn.setText(getString(R.string.chop_invite_btn));
        } else {
            //可以领取
            tvInviteBtn.setText(getString(R.string.chop_invite_btn1));
        }
        tvInviteBtn.setOnClickListener(view -> {
            if (canGetNow()) {
                String buyLink = ProfileDataManager.getInstance().getShoppingLink();
                new UrlActionHandler(MyChopHelpDetailActivity.this).handlerUrl(buyLink);
            } else {
                invite();
            }
            Util.liveBuyNewUserFlowDI(12, 2);
        });
        // Logs the tap, then opens the game URL rebuilt with this gameId.
        layoutLuckBuy.setOnClickListener(view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 16)
                    .putParam("status", 2));

            String joinGameLink = UrlUtil.rebuildJoinGameLink(assistProgressResp.getGameUrl(), gameId + "");
            new UrlActionHandler(MyChopHelpDetailActivity.this).handlerUrl(joinGameLink);
            Util.liveBuyNewUserFlowDI(13, 2);
        });

        startCountDown();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    private void initView() {
        tvCouponBalance = (TextView) findViewById(R.id.tv_balance_detail);
        tvCouponDiscounted = (TextView) findViewById(R.id.tv_save_dollar);
        tvMaxPrice = (TextView) findViewById(R.id.tv_product_price);

        tvRemainPrice = (TextView) findViewById(R.id.tv_remain_dollar);

        imgProduct = (SimpleDraweeView) findViewById(R.id.img_product);
        chopProgressView = (ChopProgressView) findViewById(R.id.progress);

        tvHint = (TextView) findViewById(R.id.tv_invite_hint1);
        tvInviteBtn = (TextView) findViewById(R.id.tv_invite_now);
        tvLuckyBuy = (TextView) findViewById(R.id.tv_luck_buy);

        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        layoutLuckBuy = findViewById(R.id.layout_luck_buy);

        tvLuckyBuy.setText(getString(R.string.chop_luck_title, ProductApiManager.getInstance().getShowPriceBuyCurrency("1", 2)));
        tvHint.setText(getString(R.string.chop_invite_hint, ProductApiManager.getInstance().getShowPriceBuyCurrency("3", 2)));
        imgBack = (ImageView) findViewById(R.id.img_back);

        imgBuy = (ImageView) findViewById(R.id.progress_buy);
        imgBuy.setImageResource(Configs.IsRTL() ? R.drawable.lp_shopping_share_img_sale_ar : R.drawable.lp_shopping_share_img_sale_en);
        imgBack.setOnClickListener(view -> finish());

        // Data passed in the intent is drawn at once with no network call. Otherwise nothing is
        // drawn until requestData returns.
        if (assistProgressResp != null) {
            initData();
        } else {
            requestData();
        }
    }

    private void invite() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", 12)
                .putParam("status", 2));
        // Bound until DESTROY, so a reply that arrives after the activity is destroyed is dropped.
        // share is reached only when both the response and its content are non-null.
        ProductApiManager.getInstance().getShareLink(gameId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ShareLinkResponse>() {
                    @Override
                    public void onNext(@NonNull ShareLinkResponse shareLinkResponse) {
                        super.onNext(shareLinkResponse);
                        if (shareLinkResponse != null) {
                            if (null != shareLinkResponse.getContent()) {
                                share(shareLinkResponse.getContent().getInvitationUrl());
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the shared assistProgressResp with the server content and redraws. initView and
     * onRestart both call it.
     */
    private void requestData() {
        ProductApiManager.getInstance().getAssistProgress(gameId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MyAssistProgressResponse>() {
                    @Override
                    public void onNext(@NonNull MyAssistProgressResponse assistProgressResponse) {
                        super.onNext(assistProgressResponse);
                        assistProgressResp = assistProgressResponse.getContent();
                        initData();
                    }
                });
    }

    /**
     * A null or empty URL returns without opening the chooser.
     */
    private void share(String Url) {
        if (TextUtils.isEmpty(Url)) {
            return;
        }
        String mimeType = "text/plain";
        new ShareCompat.IntentBuilder(this)
                .setType(mimeType)
                .setText(Url)
                .startChooser();
    }

    private void startCountDown() {
        // stop a countdown left from an earlier load before starting a new one
        Util.disposable(disposable);
        // Shows the full time at once, because interval emits its first tick only after one
        // second.
        tvCountDown.setText(Util.generateTime(assistProgressResp.getExpiresSeconds() * 1000));
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                    // The tick counter starts at 0, so expiresSeconds 5 shows 5000 at the first
                    // tick, then 4000, and reaches 0 at tick 5. The response is read on every
                    // tick, so a reload changes the base of a running countdown.
                    int currentTime = (int) (assistProgressResp.getExpiresSeconds() * 1000 - aLong * 1000);
                    tvCountDown.setText(Util.generateTime(currentTime));
                    // The countdown stops once the value reaches zero. An expiresSeconds of 0 or
                    // less stops it at the first tick.
                    if (currentTime <= 0) {
                        Util.disposable(disposable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is disposed here by hand because, unlike the network calls, it is not
        // bound to the lifecycle.
        Util.disposable(disposable);
    }

    @Override
    public void onRestart() {
        // Returning to this screen, for example from the share chooser, fetches fresh progress and
        // redraws.
        super.onRestart();
        requestData();
    }
}
