/*
 * Connects the coin top-up screen's view to the purchase flow inherited from
 * TopUpBasePresenterImpl, turning each flow event into a view call. On creation it calls
 * queryPurchasedStoreItems. When a flow completes it reloads both the store items and the banners.
 * The last banner response is kept in a field so that a later banner click can log it and open its
 * URL. Purchase taps from the view are passed straight to the base class's purchaseStoreItem.
 */
package fentario.mchatcore.ui.activity.topup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.TopupBanner;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class TopUpPresenterImpl extends TopUpBasePresenterImpl implements ScreenLifecycle.Listener {
    private static final String TAG = TopUpCoinsActivity.class.getSimpleName();

    private final TopUpContract.View view;
    private final UrlActionHandler urlActionHandler;
    private TopupBanner topupBanner;

    public TopUpPresenterImpl(Activity activity, TopUpContract.View view, Observable<ActivityEvent> lifecycle) {
        super(activity, lifecycle);
        this.view = view;
        this.urlActionHandler = new UrlActionHandler(activity);
        TopupManager.getInstance().unlockTransaction();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is the only screen lifecycle callback here that does any work; the others are
        // deliberately empty.
        queryPurchasedStoreItems();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected int getTopupRewardId() {
        // The reward id is read from the view on each call, so the base flow always sees the
        // view's current value.
        return view.getTopupRewardId();
    }

    @Override
    protected void onTopupFlowStarted() {
        super.onTopupFlowStarted();

        // The base handling runs first, and the loading indicator is shown after it.
        view.showLoading();
    }

    @Override
    protected void onTopupFlowCompleted(boolean isSuccess) {
        super.onTopupFlowCompleted(isSuccess);
        // Store items and banners are refreshed after every completed flow, whether it succeeded
        // or failed, so balances and offers shown on screen reflect the finished purchase.
        retrieveTopupInfo();
    }

    @Override
    protected void onDiscountRemarkChanged(String discountRemark) {
        // A null or empty remark leaves the offer currently on screen unchanged instead of
        // clearing it.
        if (discountRemark != null && !discountRemark.isEmpty()) {
            view.displayTopupOffer(discountRemark);
        }
    }

    public void retrieveTopupInfo(){
        requestStoreItems();
        requestBanners();
    }

    private void requestBanners() {
        // The request is bound until the activity's DESTROY event, so a response that arrives
        // after the screen is gone is not delivered. Results are observed on the main thread
        // because onNext touches the view.
        TopupManager.getInstance().getTopupBanner(Configs.GetUserId())
                .compose(RxLifecycle.bindUntilEvent(getLifecycle(), ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<TopupBanner>() {
                    @Override
                    public void onNext(TopupBanner topupBanner) {
                        // The response is cached for handleBannerClick, and the same object feeds
                        // both banner slots.
                        TopUpPresenterImpl.this.topupBanner = topupBanner;
                        view.displayBanners1(topupBanner);
                        view.displayBanners2(topupBanner);
                    }
                });
    }

    @Override
    protected void onReceivedStoreItems(ArrayList<MoAvailablePurchaseItem> list) {
        view.displayStoreItems(list);
    }

    @Override
    protected void handleTopupResult(boolean isSuccess, MoAvailablePurchaseItem item) {
        super.handleTopupResult(isSuccess, item);
        if (isSuccess) {
            view.showTopupSuccess(Util.getText(R.string.top_up_succ_str));
        } else {
            view.showTopupResult(Util.getText(R.string.top_up_fail_title), Util.getText(R.string.top_up_fail_content));
        }
    }

    @Override
    protected void onBillingClientUnavailable(IAPProxy.ClientState state) {
        super.onBillingClientUnavailable(state);

        // Dismissing the loading indicator is scheduled on the Android main thread, so the view is
        // touched there whatever thread this callback runs on.
        AndroidSchedulers.mainThread().scheduleDirect(view::dismissLoading);
        if (!TextUtils.isEmpty(state.getMsg())) {
            CoreApp.showShortNote(state.getMsg());
        }
    }

    public void openHistoryPage(Activity activity) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14335));
        Intent intent = new Intent(activity, CoinsHistoryActivity.class);
        activity.startActivity(intent);
    }

    public void handleBannerClick() {
        // A click that comes before the first banner response, or when the response carries no
        // banner, does nothing and logs nothing.
        if (this.topupBanner != null && this.topupBanner.getBanner() != null) {
            TopupBanner.BannerBean bannerBean = this.topupBanner.getBanner();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14365)
                    .putParam("name", bannerBean.getName())
                    .putParam("banner_id", bannerBean.getBannerId())
            );
            urlActionHandler.handlerUrl(bannerBean.getClickUrl());
        }
    }

    public void handlePurchase(MoAvailablePurchaseItem item) {
        // Purchase logic is not repeated here; the base class's purchaseStoreItem handles the
        // whole flow.
        super.purchaseStoreItem(item);
    }
}
