/*
 * Loads the daily lottery event for the current user and prepares the wheel image before the event
 * is handed on. getLotteryConfig fetches the event and passes it through prefetchLotteryResources,
 * which, when the lottery is to be shown, downloads the wheel image for the lottery type. That
 * image is padded, scaled to screen width and stored on the lottery config. When the download
 * fails or setup throws, the event is still emitted, just without a wheel bitmap.
 * getLotteryDrawResult and the mock helpers supply the draw that DailyLotteryDialog shows.
 */
package fentario.mchatcore.logic.home.lottery.dailybonus;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.LotteryBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean.DrawResult;
import fentario.mchatcore.util.BitmapUtil;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.device.DeviceInfoUtil;

public abstract class DailyLotteryManager {
    /**
     * Gates the canned-data branches here and in DailyLotteryDialog.requestDailyLotteryResult; it
     * can be true only in debug builds.
     */
    public static final boolean DryRunMode = Configs.IsDebug() && false;

    /**
     * In DryRunMode the server reply is replaced by a bean parsed from the canned JSON; otherwise
     * the reply goes straight on to the image prefetch step.
     */
    public static Observable<DailyLotteryEventBean> getLotteryConfig() {
        String dryRunJson = DryRunMode ? "{\"showLottery\":true,\"lotteryConfig\":{\"type\":1,\"numberList\":[9999,30,1000,80,100,60,5000,40,500,10]},\"bonusConfig\":{\"nonSvipBonus\":0,\"svip\":true,\"svipName\":\"Aristocrat VIP\",\"svipBonus\":20,\"dailyBonusList\":[{\"day\":1,\"flag\":false,\"addition\":10,\"type\":1},{\"day\":2,\"flag\":false,\"addition\":20,\"type\":1},{\"day\":3,\"flag\":false,\"addition\":30,\"type\":1},{\"day\":4,\"flag\":false,\"addition\":40,\"type\":1},{\"day\":5,\"flag\":false,\"addition\":50,\"type\":2}]},\"jumpUrl\":\"https://www.app.example/web/gz/actives/sa/host-game-room/index.html?fullScreen=true&gameType=50&from=lottery\"}" : "";

        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        return RetrofitManager.getApiService().getDailyLotteryConfig(params).map(response -> DryRunMode ? Json.get().toObject(dryRunJson,DailyLotteryEventBean.class) : response).flatMap(new Function<DailyLotteryEventBean, ObservableSource<DailyLotteryEventBean>>() {
            @Override
            public ObservableSource<DailyLotteryEventBean> apply(DailyLotteryEventBean dailyLotteryEventBean) throws Exception {
                return prefetchLotteryResources(dailyLotteryEventBean);
            }
        });
    }

    /**
     * Builds a draw from mockLuckyNumber() and the fixed final value 67, for use by the dialog in
     * DryRunMode.
     */
    public static DrawResult mockLotteryResult() {
        return mockLotteryResult(mockLuckyNumber(), 67);
    }

    public static int mockLuckyNumber() {
        return 500;
    }

    public static DrawResult mockLotteryResult(int number, int finalNumber) {
        DrawResult result = new DrawResult();
        result.setLottery(number);
        result.setFinalLottery(finalNumber);
        return result;
    }

    public static Observable<DrawResult> getLotteryDrawResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        return RetrofitManager.getApiService().getDailyLotteryResult(params);
    }

    /**
     * Only events whose isShowLottery() is true go through the image download; a false flag, or
     * any exception thrown here, emits the bean unchanged.
     */
    public static Observable<DailyLotteryEventBean> prefetchLotteryResources(DailyLotteryEventBean data) {
        try {
            if (data.isShowLottery()) {
                return getFirebaseLotteryConfig(data);
            }
        } catch (Exception ignore) {
        }

        return Observable.just(data);
    }

    public static Observable<DailyLotteryEventBean> getFirebaseLotteryConfig(DailyLotteryEventBean data) {
        // Emits a single item and then completes; the download callbacks run later, so subscribers
        // receive the bean only after the fetch succeeds or fails.
        return Observable.create(emitter -> {
            try {
                String lotteryWheelUrl = LotteryBean.getWheelImgUrlByType(data.getLotteryConfig().getType());
                CoreApp app = CoreApp.getInst();
                int screenWidth = DeviceInfoUtil.getScreenWidth(app);
                FrescoProxy.fetchImage(app, lotteryWheelUrl, new FrescoProxy.OnFetchImageListener() {
                    @Override
                    public void onFail() {
                        // A failed download still emits the bean, with no wheel bitmap set, so
                        // subscribers are not left waiting.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Bitmap scaledBitmap = bitmap;
                        try {
                            // Adds a padding of 15 and then scales to the screen width; if either
                            // step throws, the original bitmap is scaled instead and the padding
                            // is skipped.
                            scaledBitmap = BitmapUtil.genBitmapWithPadding(scaledBitmap, 15);
                            scaledBitmap = BitmapUtil.getScaledBitmapByX(scaledBitmap, screenWidth);
                        } catch (Exception ignore) {
                            scaledBitmap = BitmapUtil.getScaledBitmapByX(bitmap, screenWidth);
                        }
                        try {
                            data.getLotteryConfig().setWheelRes(scaledBitmap);
                        } catch (Exception ignore) {
                        }

                        // The disposed check keeps the bean from being emitted to a subscriber
                        // that has already disposed.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }

                    }
                });
            } catch (Exception ignore) {
                // Covers exceptions thrown before the fetch starts, such as a null lottery config,
                // so the bean is still emitted.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            }
        });

    }
}
