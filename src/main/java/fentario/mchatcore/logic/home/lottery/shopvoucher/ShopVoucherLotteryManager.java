/*
 * Supplies configuration and draw results for the shop-voucher lottery as RxJava observables.
 * getLotteryConfig() picks between a local "not shown" event, a fixed JSON event and the server
 * config, based on LuckyBuyCouponsBean. When the voucher is to be shown,
 * prefetchLotteryResources() loads and resizes the wheel image into the bean before it is emitted.
 * getLotteryDrawResult() builds the draw from a locally stored number and sends the claim request
 * once the emission terminates.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.LuckyBuyCouponsBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ShopVoucherLotteryEventBean;
import fentario.mchatcore.util.BitmapUtil;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

public abstract class ShopVoucherLotteryManager {

    public static final boolean DryRunMode = Configs.IsDebug() ? false : false;

    /**
     * Sets the lottery value and the final lottery value to the same score.
     */
    public static ShopVoucherLotteryEventBean.DrawResult mockLotteryResult(int score) {
        ShopVoucherLotteryEventBean.DrawResult result = new ShopVoucherLotteryEventBean.DrawResult();
        result.setLottery(score);
        result.setFinalLottery(score);
        return result;
    }

    /**
     * Builds a result from the fixed number returned by mockLuckyNumber().
     */
    public static ShopVoucherLotteryEventBean.DrawResult mockLotteryResult() {
        int score = mockLuckyNumber();
        return mockLotteryResult(score);
    }

    public static long defaultVoucherExpiry() {
        // Seven days, that is 604800 seconds, used as the voucher countdown start.
        return TimeUnit.DAYS.toSeconds(7);
    }

    /**
     * Emits the bean exactly once and then completes on every path: image loaded, load failed, or
     * an exception while starting the load. The wheel bitmap is attached only on success.
     */
    public static Observable<ShopVoucherLotteryEventBean> getLocalLotteryConfig(final ShopVoucherLotteryEventBean bean) {
        return Observable.create(new ObservableOnSubscribe<ShopVoucherLotteryEventBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ShopVoucherLotteryEventBean> emitter) throws Throwable {
                try {
                    int imgRes = R.drawable.bg_shop_voucher_lottery_spinner;
                    Context ctx = CoreApp.getInst();
                    int screenW = DeviceInfoUtil.getScreenWidth(ctx);
                    FrescoProxy.fetchImage(ctx, imgRes, new FrescoProxy.OnFetchImageListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            Bitmap composite;
                            Bitmap expanded;

                            try {
                                // The image is padded by 125 and then scaled to the screen width;
                                // if either step throws, the unpadded image is scaled instead.
                                composite = BitmapUtil.genBitmapWithPadding(bitmap, 125);
                                expanded = BitmapUtil.getScaledBitmapByX(composite, screenW);
                            } catch (Exception ex) {
                                expanded = BitmapUtil.getScaledBitmapByX(bitmap, screenW);
                            }

                            try {
                                // A bean without a lottery config makes this throw; the error is
                                // swallowed and the bean is still emitted without a wheel image.
                                bean.getLotteryConfig().setWheelRes(expanded);
                            } catch (Exception ex) {
                                // ignore
                            }
                            // Emission is skipped after the subscriber has disposed.
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onNext(bean);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onFail() {
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onNext(bean);
                                emitter.onComplete();
                            }
                        }
                    });
                    // Returns here because the fetch callbacks do the emitting; the code below
                    // runs only if setting up the fetch threw.
                    return;
                } catch (Exception e) {
                }
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(bean);
                    emitter.onComplete();
                }
            }
        });
    }

    public static Observable<ShopVoucherLotteryEventBean> getLotteryConfig() {
        Observable<ShopVoucherLotteryEventBean> result;
        int[] configuredNumbers = LuckyBuyCouponsBean.getLotteryConfigs();
        String dryRunJson = DryRunMode
                ? "{\"showVoucher\":true,\"ratio\":1.02,\"currencyCode\":\"MYR\"}"
                : "";
        // Without valid configs the event always says the voucher is hidden and no request is
        // made.
        if (LuckyBuyCouponsBean.hasValidConfigs()) {
            if (DryRunMode) {
                ShopVoucherLotteryEventBean event = Json.get().toObject(dryRunJson, ShopVoucherLotteryEventBean.class);
                event.setLotteryConfig(ShopVoucherLotteryEventBean.LotteryConfig.builder()
                        .numberList(configuredNumbers).build());
                // The fixed event takes the locally configured number list and goes through the
                // same image prefetch as the server path.
                result = Observable.just(event).flatMap(new Function<ShopVoucherLotteryEventBean, Observable<ShopVoucherLotteryEventBean>>() {
                    @Override
                    public Observable<ShopVoucherLotteryEventBean> apply(ShopVoucherLotteryEventBean shopVoucherLotteryEventBean) throws Throwable {
                        return prefetchLotteryResources(shopVoucherLotteryEventBean);
                    }
                });
            } else if (LuckyBuyCouponsBean.isLotteryEnabled()) {
                // The server decides whether to show the voucher. The local number list is
                // attached only when it does, and prefetchLotteryResources() then loads the wheel
                // image only in that case.
                result = RetrofitManager.getApiService().getShopVoucherLotteryConfig(Configs.GetUserId())
                        .map(data -> {
                            if (data.isShowVoucher()) {
                                data.setLotteryConfig(ShopVoucherLotteryEventBean.LotteryConfig.builder()
                                        .numberList(configuredNumbers).build());
                            }
                            return data;
                        })
                        .flatMap(data -> prefetchLotteryResources(data));
            } else {
                // Lottery switched off locally: the voucher is hidden without contacting the
                // server.
                ShopVoucherLotteryEventBean event = new ShopVoucherLotteryEventBean();
                event.setShowVoucher(false);
                result = Observable.just(event);
            }
        } else {
            ShopVoucherLotteryEventBean event = new ShopVoucherLotteryEventBean();
            event.setShowVoucher(false);
            result = Observable.just(event);
        }
        return result;
    }

    /**
     * The result shown comes from the locally stored lottery number, not from the server. Each
     * subscription also fires a claimShopVoucher request for the current user once the single
     * emission completes, and the request's response is left to a default BaseHttpObserver.
     */
    public static Observable<ShopVoucherLotteryEventBean.DrawResult> getLotteryDrawResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        int luckyNumber = LuckyBuyCouponsBean.getLotteryResult();
        ShopVoucherLotteryEventBean.DrawResult firebaseResult = mockLotteryResult(luckyNumber);

        return Observable.just(firebaseResult)
                .doOnTerminate(() -> RetrofitManager.getApiService().claimShopVoucher(map).subscribe(new BaseHttpObserver()));
    }

    public static int mockLuckyNumber() {
        return 100;
    }

    public static Observable<ShopVoucherLotteryEventBean> prefetchLotteryResources(final ShopVoucherLotteryEventBean bean) {
        try {
            // Image loading runs only for events that show the voucher. If the check throws, the
            // bean is passed on unchanged.
            if (bean.isShowVoucher()) {
                return getLocalLotteryConfig(bean);
            }
        } catch (Exception ex) {
            // ignore
        }
        return Observable.just(bean);
    }

}
