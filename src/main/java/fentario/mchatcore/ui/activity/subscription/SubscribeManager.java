/*
 * Coordinates paid membership subscriptions and club joining on top of the zone config from
 * FireBaseConfigs, the store billing layer in IAPProxy, and the server calls in
 * SubscriptionApiManager. A plan change runs through changeCurrentMembership and
 * changeSubscription to the store purchase flow. upgradeSubscription then either reports a
 * downgrade or passes the new purchase to updatePurchaseToken. That step caches the purchase in
 * the local database, uploads its token, deletes the cache, acknowledges the purchase, and polls
 * the owner profile until the expected tier appears. Club joins run from showCheckClubDialog
 * through joinClub and checkJoinClubStatus to a confirm, maximum-reached or upgrade dialog. The
 * single instance owns the loading dialog and dialog references that these flows share, so
 * repeated calls reuse or replace them rather than stacking copies.
 */
package fentario.mchatcore.ui.activity.subscription;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBSubscribePkgChanged;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ClubConfigBean;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.firebase.database.entity.PurchaseInfo;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.SpecialGiftBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.inapppurchase.IAPProxy.BillingInfo;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserBean.Premium;
import fentario.mchatcore.net.retrofit.entities.UserBean.PremiumProfile;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.DowngradeCheckBookedResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.JoinResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.MyJoinedClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.activity.subscription.activity.MemberShipActivity;
import fentario.mchatcore.ui.activity.subscription.dialog.DowngradeMembershioDialog;
import fentario.mchatcore.ui.activity.subscription.dialog.JoinSuccessDialog;
import fentario.mchatcore.ui.activity.subscription.dialog.ManagerMembershipDialog;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.subscription.presenter.CommonDialogEx;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.LoadingGrayBallDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance, reached through getsInstance, holds the dialogs that are currently shown.
 * Show and hide calls must therefore go through the same object for the loading dialog and the
 * duplicate-dialog checks to work.
 */
public class SubscribeManager {

    /**
     * Created lazily by getsInstance on first use.
     */
    private static SubscribeManager sInstance;
    /**
     * Private so that the only way to get an instance is getsInstance.
     */
    private SubscribeManager() {
    }

    /**
     * Upgrade prompt built by checkJoinClubStatus; it is reset to null when a package is picked or
     * the dialog is dismissed, so the next call can build a fresh one.
     */
    private ManagerMembershipDialog membershipDialog = null;

    /**
     * The outer null check skips the lock once the instance exists; the inner check inside the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static SubscribeManager getsInstance() {
        if (sInstance == null) {
            synchronized (SubscribeManager.class) {
                if (sInstance == null) {
                    sInstance = new SubscribeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when no zone config is loaded, and otherwise the configured package list as is;
     * getMembershipPackage and isMaxClubNumber check for null before using it.
     */
    public List<MemberShipPackage> getAllMembershipPackages() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean == null) {
            return null;
        }
        return bean.getMembership_subscription();
    }

    /**
     * Any exception, including a missing zone config, is caught and turned into an empty list, so
     * queryFirebaseSubscriptionProductInfo can loop over the result without a null check.
     */
    protected List<MemberShipPackage> getSubscriptionProductsFromFirebase() {
        try {
            return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getMembership_subscription();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Counts as a member only when the current user has a premium object and a premium profile,
     * and that profile reports isAvail.
     */
    public boolean isMember() {
        Premium premium = UserManager.getInstance().getUser().getPremium();
        return premium != null && premium.getPremiumProfile() != null
                && premium.getPremiumProfile().isAvail();
    }

    /**
     * Falls back to false when the general settings config has not been loaded.
     */
    public boolean isTopupSuccessToEmailVerifyDerictly() {
        SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (settingGeneralBean != null) {
            return settingGeneralBean.isTopupSuccessToEmailVerifyDerictly();
        } else {
            return false;
        }
    }

    /**
     * Same three-step test as isMember, applied to any given user instead of the logged-in one.
     */
    public boolean isUserMember(UserBean userBean) {
        Premium premium = userBean.getPremium();
        return premium != null && premium.getPremiumProfile() != null
                && premium.getPremiumProfile().isAvail();
    }

    /**
     * Receives the cached purchase rows read by queryCachedPurchaseInfo; that method replaces a
     * null query result with an empty list, so the list passed here is never null.
     */
    public interface QueryCachePurchaseInfoResult {
        void succeed(List<PurchaseInfo> purchaseInfos);
    }

    /**
     * Reads the cached purchases through doDBOperation: doOperation performs the read and onResult
     * delivers it. With a callback the list is simply handed over. With a null callback this
     * becomes a silent retry of the first cached row: the row is dropped if it holds no purchase,
     * otherwise its token is uploaded with its package id, and after server success the cache is
     * cleared and the purchase acknowledged. A failed upload leaves the row in place for a later
     * attempt.
     */
    public void queryCachedPurchaseInfo(Context context, QueryCachePurchaseInfoResult queryCachePurchaseInfoResult) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<List<PurchaseInfo>>() {
            @Override
            public List<PurchaseInfo> doOperation() {
                List<PurchaseInfo> purchaseInfo = PrivateMsgDBOperation.getsInstance().queryPurchaseInfo();
                if (purchaseInfo != null) {
                    return purchaseInfo;
                }
                // An empty list instead of null lets onResult and every callback test only
                // isEmpty.
                return new ArrayList<>();
            }

            @Override
            public void onResult(List<PurchaseInfo> purchaseInfo) {
                if (queryCachePurchaseInfoResult != null) {
                    queryCachePurchaseInfoResult.succeed(purchaseInfo);
                } else {
                    // Null-callback path: background upload with no loading dialog and no wait for
                    // the membership refresh.
                    if (purchaseInfo != null && !purchaseInfo.isEmpty()) {
                        MoLog.d("SubscribeManager", "Upload Cached Purchase Token");
                        // Only the first cached row is processed; any later rows stay until
                        // deletePurchaseInfo clears them.
                        PurchaseInfo info = purchaseInfo.get(0);
                        BillingInfo purchase = info.getPurchase();
                        // A row without a purchase has no token that could be uploaded, so it is
                        // deleted rather than retried forever.
                        if (purchase == null) {
                            MoLog.d("SubscribeManager","Cached Purchase token is useless, remove it");
                            deletePurchaseInfo();
                            return;
                        }
                        String purchaseToken = purchase.getToken();
                        SubscriptionApiManager.getInstance().uploadPurchaseToken(purchaseToken, info.getPkg().getPackageId())
                                .subscribe(new BaseHttpObserver<ResponseBody>() {
                                    @Override
                                    public void onNext(ResponseBody response) {
                                        super.onNext(response);
                                        // The cache is cleared before acknowledging, so a failed
                                        // acknowledgement cannot cause the same token to be
                                        // uploaded again; the acknowledgement result is only
                                        // logged.
                                        deletePurchaseInfo();
                                        IAPProxy.getInstance().acknowledgePurchasedSubscription(context, purchase, new IAPProxy.ServiceConsumer<String>() {
                                            @Override
                                            public void onSucceed(String result) {
                                                MoLog.d("SubscribeManager", "uploadPurchaseToken--> ack succeed,purchaseToken=" + purchaseToken);
                                            }

                                            @Override
                                            public void onFailed(IAPProxy.ClientState clientState) {
                                                MoLog.d("SubscribeManager", "uploadPurchaseToken--> ack failed ,purchaseToken=" + purchaseToken);
                                            }
                                        });
                                    }
                                    // Failure only runs the default handling, and the cached row
                                    // stays for the next retry.
                                    @Override
                                    public void onFailure(int errCode) {
                                        super.onFailure(errCode);
                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * Clears every cached purchase row asynchronously; the result is only logged, and callers do
     * not wait for it.
     */
    public void deletePurchaseInfo() {
        MoLog.d("SubscribeManager", "deletePurchaseInfo Cached Purchase Token");
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                PrivateMsgDBOperation.getsInstance().clearPurchaseInfo();
                return true;
            }

            @Override
            public void onResult(Boolean bool) {
                MoLog.d("SubscribeManager", "deletePurchaseInfo Cached Purchase Token succeed.");
            }
        });
    }

    /**
     * Saves the purchase in the background; updatePurchaseToken starts the upload right after
     * calling this, without waiting for the write to finish.
     */
    private void cachePurchaseInfo(PurchaseInfo purchaseInfo) {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                PrivateMsgDBOperation.getsInstance().savePurchaseInfo(purchaseInfo);
                PrivateMsgDBOperation.getsInstance().queryPurchaseInfo();
                MoLog.d("SubscribeManager", "Cache Purchase Token succeed..");
                return true;
            }

            @Override
            public void onResult(Boolean bool) {

            }
        });
    }

    /**
     * Returns the configured packages, each carrying its store product info. Ids are gathered from
     * the config, the store is queried for them, and each store result is attached to the package
     * whose packageId equals its productId. For example, with config packages A and B where the
     * store lists only B, both are returned and only B gets new info. A null callback returns at
     * once without querying the store; a store failure is forwarded.
     */
    public void queryFirebaseSubscriptionProductInfo(Context context, IAPProxy.ServiceConsumer<List<MemberShipPackage>> callback) {
        if (callback == null) {
            return;
        }
        // Both lists are filled in the same config order, and result holds the config objects
        // themselves, which are then modified in place.
        List<String> needQueryProducts = new ArrayList<>();
        List<MemberShipPackage> result = new ArrayList<>();
        final List<MemberShipPackage> subscriptionProducts = getSubscriptionProductsFromFirebase();
        for (MemberShipPackage temp : subscriptionProducts) {
            needQueryProducts.add(temp.getPackageId());
            result.add(temp);
        }
        /** Attach the store product info to the configured packages **/
        IAPProxy.getInstance().queryListedSubscriptions(context, needQueryProducts, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> response) {
                // Every store product is checked against every package, so if the store returned
                // the same id twice the last match would win.
                for (MemberShipPackage products : result) {
                    for (IAPProxy.ProductInfo productInfo : response) {
                        if (TextUtils.equals(products.getPackageId(), productInfo.getProductId())) {
                            products.setProductInfo(productInfo);
                        }
                    }
                }
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(IAPProxy.ClientState state) {
                callback.onFailed(state);
            }
        });

    }

    /**
     * Chains two store calls: first the configured packages with product info, then the user's
     * purchased subscriptions. It delivers the pair (purchases, packages), with a null purchase
     * list replaced by an empty one. A failure at either step is forwarded to the callback, and a
     * null callback returns without querying.
     */
    public void queryUserPurchasedSubscriptions(Context context, IAPProxy.ServiceConsumer<Pair<List<IAPProxy.BillingInfo>, List<MemberShipPackage>>> callback) {
        if (callback == null) {
            return;
        }
        queryFirebaseSubscriptionProductInfo(context, new IAPProxy.ServiceConsumer<List<MemberShipPackage>>() {
            @Override
            public void onSucceed(List<MemberShipPackage> memberShipPackages) {
                IAPProxy.getInstance().queryPurchasedSubscriptions(context, new IAPProxy.ServiceConsumer<List<BillingInfo>>() {
                    @Override
                    public void onSucceed(List<BillingInfo> response) {
                        Pair<List<IAPProxy.BillingInfo>, List<MemberShipPackage>> callBackResponse = new Pair<>(response != null ? response : new ArrayList<>(), memberShipPackages);
                        callback.onSucceed(callBackResponse);
                    }

                    @Override
                    public void onFailed(IAPProxy.ClientState state) {
                        callback.onFailed(state);
                    }
                });
            }

            @Override
            public void onFailed(IAPProxy.ClientState state) {
                callback.onFailed(state);
            }
        });
    }

    /**
     * Outcome of uploading a purchase token and waiting until the profile shows the new tier.
     */
    public interface UploadPurchaseTokenCallback {
        void onFailed();
        void onSucceed();
    }

    /**
     * Entry point after a new or upgraded purchase. If the cache is empty, the purchase JSON,
     * package id and tier are saved first so the token survives until the upload succeeds; if a
     * row already exists it is kept unchanged. The upload always uses the purchase and package
     * passed in here.
     */
    public void updatePurchaseToken(Context context, BillingInfo purchase, MemberShipPackage pkg, UploadPurchaseTokenCallback callback) {
        MoLog.d("SubscribeManager","Check is purchase token from DB");
        queryCachedPurchaseInfo(context, purchaseInfos -> {
            if (purchaseInfos == null || purchaseInfos.isEmpty()) {
                MoLog.d("SubscribeManager","This is a new purchase token, save it");
                PurchaseInfo info = new PurchaseInfo(purchase.getJsonString(), pkg.getPackageId(), pkg.getTier());
                cachePurchaseInfo(info);
            } else {
                MoLog.d("SubscribeManager","This is a cache purchase token, upload it");
            }
            // Three polling attempts two seconds apart, so the caller learns of failure after
            // roughly six seconds of mismatched profiles.
            uploadPurchaseToken(context, purchase, pkg, 3, true, callback);
        });
    }

    /**
     * Shows a non-cancelable loading dialog and uploads the token for the package. On success it
     * clears the cache, starts polling the profile with retryTime attempts, and acknowledges the
     * purchase. On failure it hides the dialog and calls onFailed. retryTime and showWelcomeDialog
     * are passed to the polling step unchanged and do not repeat the upload itself.
     */
    private void uploadPurchaseToken(Context context, BillingInfo purchase, MemberShipPackage pkg, int retryTime, boolean showWelcomeDialog, UploadPurchaseTokenCallback callback) {
        showLoadingDialog(context);
        // A null purchase sends a null token to the server.
        String purchaseToken = purchase != null ? purchase.getToken() : null;
        SubscriptionApiManager.getInstance().uploadPurchaseToken(purchaseToken, pkg.getPackageId())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        super.onNext(response);
                        /** remove the cached purchaseToken, avoid duplicate upload **/
                        deletePurchaseInfo();
                        // Polling starts before the acknowledgement, and the acknowledgement
                        // result is only logged, so it never affects the callback.
                        waitForMembershipRefreshed(pkg, retryTime, showWelcomeDialog, callback);
                        IAPProxy.getInstance().acknowledgePurchasedSubscription(context, purchase, new IAPProxy.ServiceConsumer<String>() {
                            @Override
                            public void onSucceed(String result) {
                                MoLog.d("SubscribeManager", "uploadPurchaseToken--> ack succeed,purchaseToken=" + purchaseToken);
                            }

                            @Override
                            public void onFailed(IAPProxy.ClientState clientState) {
                                MoLog.d("SubscribeManager", "uploadPurchaseToken--> ack failed ,purchaseToken=" + purchaseToken);
                            }
                        });
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean bean) {
                        // Only error code 1900 clears the cached token here; other bad-request
                        // codes keep it, so uploadCachedPurchaseToken or the null-callback path
                        // can retry it later.
                        if (bean.getCode() == 1900) {
                            deletePurchaseInfo();
                        }
                        return super.onBadRequest(bean);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                        hideLoadingDialog();
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * Retries a purchase left in the cache by an earlier attempt through the full
     * updatePurchaseToken path, with its loading dialog and profile polling. Because the cache is
     * not empty, updatePurchaseToken does not save the row again; the outcome is only logged.
     */
    public void uploadCachedPurchaseToken(Context context) {
        queryCachedPurchaseInfo(context, new QueryCachePurchaseInfoResult() {
            @Override
            public void succeed(List<PurchaseInfo> purchaseInfos) {
                if (purchaseInfos != null && !purchaseInfos.isEmpty()) {
                    PurchaseInfo info = purchaseInfos.get(0);
                    updatePurchaseToken(context, info.getPurchase(), info.getPkg(), new UploadPurchaseTokenCallback() {
                        @Override
                        public void onFailed() {
                            MoLog.d("SubscribeManager","Upload cached puchase token failed");
                        }
                        @Override
                        public void onSucceed() {
                            MoLog.d("SubscribeManager","Upload cached puchase token succeed");
                        }
                    });
                } else {
                    MoLog.d("SubscribeManager", "no cached purchase token need to upload");
                }
            }
        });
    }

    /**
     * Looks up the store product for the target package, then the existing purchase for the
     * current package, and hands both to changeSubscription. It is an upgrade only when such a
     * purchase exists and the target tier is higher. For example, current tier 1 with a store
     * purchase and target tier 3 gives isUpgrade true with that token; with no current package,
     * billingInfo stays null and a fresh purchase starts. If the store query fails, or the target
     * has no product info, nothing is passed to the callback.
     */
    public void changeCurrentMembership(Context context, MemberShipPackage newTargetPkg, IAPProxy.ServiceConsumer<Pair<Boolean, BillingInfo>> callback) {
        // Read before the asynchronous query, so the comparison uses the membership as it was when
        // the change began.
        MemberShipPackage nowPackage = getMembershipPackage();

        MoLog.d("SubscribeManager","checkProductPurchased-->begin");
        queryUserPurchasedSubscriptions(context, new IAPProxy.ServiceConsumer<Pair<List<BillingInfo>, List<MemberShipPackage>>>() {
            @Override
            public void onSucceed(Pair<List<BillingInfo>, List<MemberShipPackage>> response) {
                MoLog.d("SubscribeManager","checkProductPurchased-->ended, success");
                List<BillingInfo> purchaseInfo = response.first;
                List<MemberShipPackage> allMembershipPackage = response.second;
                IAPProxy.ProductInfo productInfo = null;
                for (MemberShipPackage temp : allMembershipPackage) {
                    if (TextUtils.equals(temp.getPackageId(), newTargetPkg.getPackageId())) {
                        productInfo = temp.getProductInfo();
                        break;
                    }
                }
                // Returns with no callback, so the caller sees neither success nor failure for a
                // package the store did not list.
                if (productInfo == null) {
                    return;
                }
                BillingInfo billingInfo = null;
                boolean isUpgrade = false;
                // Takes the first purchase whose SKUs include the current package id; an equal or
                // lower target tier leaves isUpgrade false.
                for (BillingInfo info : purchaseInfo) {
                    if (nowPackage != null && info.getSkus().contains(nowPackage.getPackageId())) {
                        billingInfo = info;
                        if (newTargetPkg.getTier() > nowPackage.getTier()) {
                            isUpgrade = true;
                        }
                        break;
                    }
                }
                changeSubscription(context, isUpgrade, newTargetPkg, billingInfo, productInfo, callback);
            }
            @Override
            public void onFailed(IAPProxy.ClientState state) {
                MoLog.d("SubscribeManager","checkProductPurchased-->ended, failed");
            }
        });
    }

    /**
     * Public entry for re-checking the profile without uploading: it shows the loading dialog and
     * allows three polling attempts. showRetryDialog relies on it.
     */
    public void waitForMembershipRefreshed(Context context, MemberShipPackage pkg, UploadPurchaseTokenCallback callback) {
        showLoadingDialog(context);
        waitForMembershipRefreshed(pkg, 3, false, callback);
    }

    /**
     * Each attempt waits two seconds on the main thread, reloads the owner profile, and compares
     * getCurrentPkg's tier with the expected package tier. A mismatch or a failed request uses up
     * one attempt. Starting with 3, attempts run at about 2, 4 and 6 seconds; a third mismatch
     * recurses with 0, which hides the dialog and calls onFailed. A match hides the dialog, posts
     * EBSubscribePkgChanged, then calls onSucceed.
     */
    private void waitForMembershipRefreshed(MemberShipPackage pkg, int retryTime, boolean showWelcomeDialog, UploadPurchaseTokenCallback callback) {
        if (retryTime <= 0) {
            hideLoadingDialog();
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // The delay applies before every attempt, including the first, giving the server time to
        // record the purchase.
        AndroidSchedulers.mainThread().scheduleDirect(()->{
            ProfileDataManager.getInstance().getOwnerProfile().subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                @Override
                public void onNext(OwnerProfileBeen response) {
                    super.onNext(response);
                    MemberShipPackage currentPkg = getCurrentPkg();
                    // A null current package, meaning no active membership or a tier absent from
                    // the config, also counts as not yet refreshed.
                    if (currentPkg == null || currentPkg.getTier() != pkg.getTier()){
                        waitForMembershipRefreshed(pkg, retryTime - 1, showWelcomeDialog, callback);
                    } else {
                        hideLoadingDialog();
                        EventBus.getDefault().post(new EBSubscribePkgChanged());
                        if (callback != null) {
                            callback.onSucceed();
                        }
                    }
                }

                @Override
                public void onFailure(int errCode) {
                    super.onFailure(errCode);
                    waitForMembershipRefreshed(pkg, retryTime - 1, showWelcomeDialog, callback);
                }
            });
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * One loading dialog shared by the upload and polling flows; whichever flow hides it first
     * closes it for all.
     */
    private Dialog loadingDialog;

    /**
     * Any previous dialog is hidden first so it is not left on screen unreferenced; the new one
     * blocks back and outside touches until the flow hides it.
     */
    private void showLoadingDialog(Context context) {
        hideLoadingDialog();
        loadingDialog = LoadingGrayBallDialog.show(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The reference is always cleared, even when the dialog was already gone.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Derives the old purchase token and the first SKU from the existing purchase. subsUpdate is
     * true when that token is non-empty, that is, when an existing subscription is being replaced.
     * On success the pair carries isUpgrade for a replacement and null for a fresh purchase;
     * upgradeSubscription treats null like an upgrade and uploads the token. Example: no existing
     * purchase gives a null token, subsUpdate false, and the pair (null, billingInfo).
     */
    private void changeSubscription(Context context, boolean isUpgrade, MemberShipPackage newPkg, BillingInfo purchase, IAPProxy.ProductInfo productInfo, IAPProxy.ServiceConsumer<Pair<Boolean, IAPProxy.BillingInfo>> consumer) {
        String purchaseToken = purchase != null ? purchase.getToken() : null;
        // Only the first SKU of the old purchase is passed as the product being replaced.
        String oldPkgId = purchase != null && purchase.getSkus() != null && !purchase.getSkus().isEmpty() ? purchase.getSkus().get(0) : null;
        boolean subsUpdate = !TextUtils.isEmpty(purchaseToken);
        MoLog.d("SubscribeManager","changeSubscription-->begin,subsUpdate=" + subsUpdate);
        MoLog.d("SubscribeManager","changeSubscription-->begin,isUpgrade=" + isUpgrade);
        MoLog.d("SubscribeManager","changeSubscription-->begin,purchaseToken=" + purchaseToken);
        // productInfo is dereferenced here; changeCurrentMembership only calls this method after
        // confirming it is non-null.
        MoLog.d("SubscribeManager","changeSubscription-->begin,productInfo=" + productInfo.getJsonRaw());
        // Without a consumer, a logging-only consumer is used so the store callbacks need no null
        // checks.
        IAPProxy.ServiceConsumer<Pair<Boolean, IAPProxy.BillingInfo>> combinedResultCallback = consumer != null ? consumer : new IAPProxy.ServiceConsumer<Pair<Boolean, IAPProxy.BillingInfo>>(){
            @Override
            public void onSucceed(Pair<Boolean, BillingInfo> result) {
                MoLog.d("SubscribeManager","changeSubscription.default-->ended, success");
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d("SubscribeManager","changeSubscription.default-->ended, failed");
            }
        };
        IAPProxy.getInstance().launchSubscriptionPurchaseFlow(context, isUpgrade, purchaseToken, oldPkgId, productInfo, new IAPProxy.ServiceConsumer<BillingInfo>() {
            @Override
            public void onSucceed(BillingInfo billingInfo) {
                MoLog.d("SubscribeManager","changeSubscription.caller-->ended, success");
                if (subsUpdate){
                    combinedResultCallback.onSucceed(new Pair<>(isUpgrade, billingInfo));
                }else {
                    combinedResultCallback.onSucceed(new Pair<>(null, billingInfo));
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d("SubscribeManager","changeSubscription.caller-->ended, failed");
                combinedResultCallback.onFailed(clientState);
            }
        });
    }

    /**
     * The retry button re-polls the profile without uploading again; each failure opens a new
     * retry dialog, so this repeats until the tier appears or the user leaves. On success it does
     * nothing more, because polling has already posted EBSubscribePkgChanged.
     */
    private void showRetryDialog(Context context, MemberShipPackage pkg) {
        CommonDialogEx commonDialogEx = new CommonDialogEx(context);
        commonDialogEx.setOnRetryListener(button->{
            waitForMembershipRefreshed(context, pkg, new UploadPurchaseTokenCallback() {
                @Override
                public void onFailed() {
                    showRetryDialog(context, pkg);
                }

                @Override
                public void onSucceed() {

                }
            });
        });
        commonDialogEx.show();
    }

    /**
     * Downgrade path: instead of uploading the token, it reports the target tier to the server. On
     * success it checks whether joined clubs now exceed the coming allowance, then acknowledges
     * the purchase, logging the result with the token. On failure only the default handling runs,
     * and nothing is cached.
     */
    public void reportDowngradeSubscription(Context context, BillingInfo purchase, MemberShipPackage pkg) {
        String purchaseToken = purchase != null ? purchase.getToken() : null;
        SubscriptionApiManager.getInstance().reportDowngradeSubscription(pkg.getTier())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        super.onNext(response);
                        checkMembershipDowngrade(context);
                        IAPProxy.getInstance().acknowledgePurchasedSubscription(context, purchase, new IAPProxy.ServiceConsumer<String>() {
                            @Override
                            public void onSucceed(String result) {
                                MoLog.d("SubscribeManager", "reportDowngradeSubscription--> ack succeed,purchaseToken=" + purchaseToken);
                            }

                            @Override
                            public void onFailed(IAPProxy.ClientState clientState) {
                                MoLog.d("SubscribeManager", "reportDowngradeSubscription--> ack failed ,purchaseToken=" + purchaseToken);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                    }
                });
    }

    /**
     * Runs two requests in sequence on the main thread because the result may open a dialog. The
     * downgrade dialog appears only when the status has sub_status 2, the next tier allows fewer
     * clubs than the user has joined, and the server reports nothing booked. Example: next tier
     * allows 2, user joined 4, hasBooked false, so the dialog opens for that tier.
     */
    public void checkMembershipDowngrade(Context context) {
        SubscriptionApiManager.getInstance().querySubscriptionStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<SubscriptionStatus>() {
                    @Override
                    public void onNext(SubscriptionStatus statusResponse) {
                        super.onNext(statusResponse);
                        SubscriptionApiManager.getInstance().downgradeCheckBooked()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseHttpObserver<DowngradeCheckBookedResponse>() {
                                    @Override
                                    public void onNext(DowngradeCheckBookedResponse checkBookedResponse) {
                                        super.onNext(checkBookedResponse);
                                        // A null response counts as not booked.
                                        boolean hasBook = checkBookedResponse == null ? false : checkBookedResponse.isHasBooked();
                                        List<ClubInfo> joinedClubList = UserManager.getInstance().getMyJoinedClubs();
                                        // A missing joined-club list counts as zero joined clubs.
                                        int joinedClubCount = joinedClubList != null ? joinedClubList.size() : 0;
                                        if (statusResponse != null && statusResponse.getSub_status() == 2 &&
                                                getClubCountByTier(statusResponse.getNext_tier()) < joinedClubCount && !hasBook) {
                                            DowngradeMembershioDialog dialog = new DowngradeMembershioDialog(context, statusResponse.getNext_tier());
                                            dialog.show();
                                        }
                                    }

                                    @Override
                                    public boolean onBadRequest(ErrorBean error) {
                                        return super.onBadRequest(error);
                                    }
                                });
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        return super.onBadRequest(error);
                    }
                });
    }

    /**
     * Returns the club allowance of the first configured package with the given tier, or 0 when
     * none matches, so any joined club then counts as over the limit.
     */
    public int getClubCountByTier(int nextTier) {
        for (MemberShipPackage memberShipPackage : getAllMembershipPackages()) {
            if (memberShipPackage.getTier() == nextTier) {
                return memberShipPackage.getClubNumber();
            }
        }
        return 0;
    }



    /**
     * Special gift settings from the zone config, or null when either the config or its gift
     * section is missing.
     */
    public SpecialGiftBean getSpecialGift() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null && bean.getSpecial_gift() != null) {
            return bean.getSpecial_gift();
        }
        return null;
    }

    /**
     * Falls back to an empty id when the gift config is missing.
     */
    public String getSpecialGiftId() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null && bean.getSpecial_gift() != null) {
            return bean.getSpecial_gift().getId();
        }
        return "";
    }

    /**
     * Falls back to 10 coins when the gift config is missing.
     */
    public int getSpecialGiftPrice() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null && bean.getSpecial_gift() != null) {
            return bean.getSpecial_gift().getCoins();
        }
        return 10;
    }

    /**
     * The gift counts as switched on when no config is present; otherwise the config's isOpen flag
     * decides.
     */
    public boolean getSpecialGiftSwitcher() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean == null || bean.getSpecial_gift() == null) {
            return true;
        }
        return bean.getSpecial_gift().isOpen();
    }

    /**
     * Returns an empty string when no zone config is loaded, but null when the config has no gift
     * section.
     */
    public String getSpecialGiftIconUrl() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean == null) {
            return "";
        }
        if (bean.getSpecial_gift() != null) {
            return bean.getSpecial_gift().getIcon_url();
        }
        return null;
    }

    /**
     * Localized through Util.getLocalizedString, with an empty string when the gift config is
     * missing.
     */
    public String getSpecialGiftHint1() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null && bean.getSpecial_gift() != null) {
            return Util.getLocalizedString(bean.getSpecial_gift().getLocalized_hint1());
        }
        return "";
    }

    /**
     * Same lookup and fallback as getSpecialGiftHint1, for the second hint.
     */
    public String getSpecialGiftHint2() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null && bean.getSpecial_gift() != null) {
            return Util.getLocalizedString(bean.getSpecial_gift().getLocalized_hint2());
        }
        return "";
    }

    /**
     * Same fallback split as the icon URL: empty string without a zone config, null without a gift
     * section.
     */
    public String getSpecialGiftDemoImgUrl() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean == null) {
            return "";
        }
        if (bean.getSpecial_gift() != null) {
            return bean.getSpecial_gift().getDemo_img_url();
        }
        return null;
    }

    /**
     * Maps the user's active tier to the first configured package with that tier. Returns null for
     * non-members, for a missing package list, or when no package has that tier.
     */
    public MemberShipPackage getMembershipPackage() {
        Premium premium = UserManager.getInstance().getUser().getPremium();
        if (premium != null) {
            PremiumProfile profile = premium.getPremiumProfile();
            if (profile != null && profile.isAvail()) {
                List<MemberShipPackage> allConfigs = getAllMembershipPackages();
                if (allConfigs == null) {
                    return null;
                }
                for (MemberShipPackage temp : allConfigs) {
                    if (temp.getTier() == profile.getTier()) {
                        return temp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same tier-to-package lookup as getMembershipPackage, read straight from the zone config;
     * waitForMembershipRefreshed uses it to decide whether the refreshed profile already shows the
     * expected tier.
     */
    private MemberShipPackage getCurrentPkg() {
        Premium premium = UserManager.getInstance().getUser().getPremium();
        if (premium != null) {
            PremiumProfile profile = premium.getPremiumProfile();
            if (profile != null && profile.isAvail()) {
                ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
                if (bean != null) {
                    List<MemberShipPackage> allConfigs = bean.getMembership_subscription();
                    for (MemberShipPackage temp : allConfigs) {
                        if (temp.getTier() == profile.getTier()) {
                            return temp;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Club allowance of the user's current package; non-members and tiers absent from the config
     * give 0.
     */
    public int getTotalClubBanlanceCount() {
        if (isMember()) {
            MemberShipPackage memberShipPackage = getMembershipPackage();
            if (memberShipPackage != null) {
                return memberShipPackage.getClubNumber();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 3: membership active
     * 2: membership exists but is not active
     * 1: no membership
     */
    public int getMembershipStatus() {
        // The id is checked before availability: an id of 0 or below gives 1 even when isAvail is
        // true, a positive id that is not available gives 2, and a positive available id gives 3.
        Premium premium = UserManager.getInstance().getUser().getPremium();
        if (premium == null) {
            return 1;
        }
        PremiumProfile profile = premium.getPremiumProfile();
        if (profile == null) {
            return 1;
        }
        if (profile.getId() <= 0) {
            return 1;
        } else if (profile.getId() > 0 && !profile.isAvail()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * True only for a non-null, non-empty club list from UserManager.getMyClubs.
     */
    public boolean hasClub() {
        List<ClubInfo> clubInfoList = UserManager.getInstance().getMyClubs();
        return clubInfoList != null && clubInfoList.size() > 0;
    }

    /**
     * Treats the last configured package as the one with the highest allowance; for example, if
     * the last package allows 5 clubs and 5 are joined, the result is true. A missing or empty
     * config gives false.
     */
    public boolean isMaxClubNumber(MyJoinedClubInfo myJoinedClubInfo) {
        List<MemberShipPackage> packages = getAllMembershipPackages();
        if (packages != null && !packages.isEmpty() ) {
            int maxNumber = packages.get(packages.size() - 1).getClubNumber();
            return myJoinedClubInfo.getMyClubs().size() >= maxNumber;
        }
        return false;
    }

    /**
     * True as soon as any joined club reports not available; null or empty input gives false.
     */
    public boolean userHadQuitClub(MyJoinedClubInfo myJoinedClubInfo) {
        if (myJoinedClubInfo == null || myJoinedClubInfo.getMyClubs() == null || myJoinedClubInfo.getMyClubs().isEmpty()) {
            return false;
        }
        for (ClubInfo clubInfo : myJoinedClubInfo.getMyClubs()) {
            if (!clubInfo.isAvail()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the joined clubs from the server before deciding, so the limit check uses current
     * data; a failed request shows no dialog.
     */
    public void joinClub(Context context, ClubInfo clubInfo, int flag) {
        SubscriptionApiManager.getInstance().getMyJoinedClubs().subscribe(new BaseHttpObserver<MyJoinedClubInfo>(){
            @Override
            public void onNext(MyJoinedClubInfo response) {
                super.onNext(response);
                checkJoinClubStatus(context, response, clubInfo, flag);
            }

            @Override
            public void onFailure(int errCode) {
                super.onFailure(errCode);
            }
        });
    }

    /**
     * Allowance of the current package minus the number of joined clubs, clamped at 0. Example:
     * allowance 3 with 5 joined gives 0, and non-members always get 0.
     */
    private int getRemainClubNumber(MyJoinedClubInfo myJoinedClubInfo) {
        MemberShipPackage packages = getMembershipPackage();
        if (packages == null) {
            return 0;
        }
        int totalJoinClub = packages.getClubNumber();
        if (myJoinedClubInfo != null) {
            List<ClubInfo> clubList = myJoinedClubInfo.getMyClubs();
            if (clubList != null && !clubList.isEmpty()) {
                totalJoinClub -= clubList.size();
            }
        }
        return totalJoinClub > 0 ? totalJoinClub : 0;
    }

    /**
     * Localized free flying message hint from the special gift config, with an empty string when
     * it is missing.
     */
    public String getFreeFlyingMsgHint1() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null && bean.getSpecial_gift() != null) {
            return Util.getLocalizedString(bean.getSpecial_gift().getLocalized_free_flying_msg_hint());
        }
        return "";
    }

    /**
     * Member level resources from the club config, or null when the zone or club config is
     * missing.
     */
    public List<ClubConfigBean.MemberLevelResource> getMemberLevels() {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean == null) {
            return null;
        }
        ClubConfigBean clubConfigBean = bean.getClub_config();
        if (clubConfigBean != null) {
            return clubConfigBean.getMember_level_resource();
        }
        return null;
    }

    /**
     * Finds the first level whose res_id equals levelId and picks the variant that suits the app's
     * resources. The search stops at that level, so a match without a suitable resource returns an
     * empty string rather than checking further levels.
     */
    public String getMemberLevelIconById(String levelId) {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean == null) {
            return "";
        }
        ClubConfigBean clubConfigBean = bean.getClub_config();
        if (clubConfigBean != null) {
            List<ClubConfigBean.MemberLevelResource> resources = clubConfigBean.getMember_level_resource();
            if (resources != null && !resources.isEmpty()) {
                for (ClubConfigBean.MemberLevelResource level : resources) {
                    if (level.getRes_id().equals(levelId)) {
                        ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), level.getResource());
                        if (wraper != null) {
                            return wraper.url;
                        }
                        break;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Maps an English category name to its localized text; an unknown name comes back unchanged.
     */
    public String getLocalizedCategoryByEnCategory(String en) {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null) {
            ClubConfigBean clubConfigBean = bean.getClub_config();
            if (clubConfigBean != null) {
                List<ClubConfigBean.ClubCategoryBean> categories = clubConfigBean.getClub_category();
                if (categories != null && categories.size() > 0) {
                    for (ClubConfigBean.ClubCategoryBean temp: categories) {
                        if (temp.getEnCategory().equals(en)) {
                            return Util.getLocalizedString(temp.getLocalized_category());
                        }
                    }
                }
            }
        }
        return en;
    }

    /**
     * Accepts either the English name or the getArCategory name and returns the English one;
     * anything unmatched comes back unchanged.
     */
    public String getEnCategoryByUnknowLocalize(String category) {
        ZoneConfigBean bean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (bean != null) {
            ClubConfigBean clubConfigBean = bean.getClub_config();
            if (clubConfigBean != null) {
                List<ClubConfigBean.ClubCategoryBean> categories = clubConfigBean.getClub_category();
                if (categories != null && categories.size() > 0) {
                    for (ClubConfigBean.ClubCategoryBean temp: categories) {
                        if (temp.getEnCategory().equals(category) || temp.getArCategory().equals(category)) {
                            return temp.getEnCategory();
                        }
                    }
                }
            }
        }
        return category;
    }

    /**
     * Matches by club id against the locally cached joined clubs, not against the server.
     */
    public boolean existInJoinedClub(ClubInfo clubInfo) {
        List<ClubInfo> joinedList = UserManager.getInstance().getMyJoinedClubs();
        if (joinedList == null) {
            return false;
        }
        for (ClubInfo temp : joinedList) {
            if (temp.getId() == clubInfo.getId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Kept so that a repeated tap does not stack a second copy; a new dialog is built only when
     * the previous one is null or no longer showing.
     */
    private CommonDialogManager.CommonDialog joinConfirmDialog;
    private CommonDialogManager.CommonDialog joinMaxHintDialog;
    /**
     * Branches on the remaining club count. Above zero, a join confirmation is shown. At zero with
     * the top allowance already used, a maximum-reached hint is shown. At zero otherwise, an
     * upgrade dialog is shown, with a title chosen by whether the user left a club. The count is
     * clamped at zero, so these two branches cover every case; a null club returns silently.
     */
    private void checkJoinClubStatus(Context context, MyJoinedClubInfo myJoinedClubInfo, ClubInfo clubInfo, int flag) {
        if (clubInfo == null) {
            return;
        }
        int remainClubCount = getRemainClubNumber(myJoinedClubInfo);
        if (remainClubCount > 0) {
            String title = String.format(Util.getText(R.string.confirm_to_join_group), clubInfo.getOwnerName());
            // Shows remaining and total slots, for example allowance 3 with 1 joined gives "2" and
            // "3". A positive remaining count implies getMembershipPackage is non-null here.
            String content =  String.format(Util.getText(R.string.joined_group_index),
                    getMembershipPackage().getClubNumber() - (myJoinedClubInfo == null || myJoinedClubInfo.getMyClubs() == null ? 0 : myJoinedClubInfo.getMyClubs().size()) + "",
                    getMembershipPackage().getClubNumber() + "");
            if (joinConfirmDialog == null || !joinConfirmDialog.isShowing()) {
                CommonDialogParam param = new CommonDialogParam(
                        new CommonDialogParam.Builder().context(context)
                                .title(title)
                                .content(content)
                                .view(null).onOkListener((dialog, which) -> {
                            // Confirming sends the join request and logs event 14437 with owner,
                            // club and flag. Only for flag 2 is the choice also posted as
                            // EBAudioLive.JoinClub, with true for OK and false for cancel.
                            joinClubRequest(context, clubInfo, flag);
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14437)
                                    .putParam("owner_id", clubInfo.getOwnerId())
                                    .putParam("club_id", clubInfo.getId()).putParam("flag", flag));
                            if (flag == 2) {
                                EventBus.getDefault().post(new EBAudioLive.JoinClub(true));
                            }
                        }).onCancelListener((dialog, which) -> {
                            if (flag == 2) {
                                EventBus.getDefault().post(new EBAudioLive.JoinClub(false));
                            }
                        }).buttonOk(Util.getText(R.string.club_live_join_dialog_yes))
                                .buttonCancel(Util.getText(R.string.club_live_join_dialog_no))
                                .ableToCancelOutside(false)
                                .cancelAble(true)
                );
                joinConfirmDialog = new CommonDialogManager.CommonDialog(param);
                joinConfirmDialog.show();
            }
        } else if (remainClubCount == 0) {
            // Compared with the last configured package, so a user already at the highest
            // allowance gets the hint instead of an upgrade offer.
            if (isMaxClubNumber(myJoinedClubInfo)) {
                if (joinMaxHintDialog == null || !joinMaxHintDialog.isShowing()) {
                    CommonDialogParam param = new CommonDialogParam(
                            new CommonDialogParam.Builder().context(context)
                                    .content(String.format(Util.getText(R.string.you_have_joined_max_club),
                                            "" + getMembershipPackage().getClubNumber()))
                                    .view(null)
                    );
                    joinMaxHintDialog = new CommonDialogManager.CommonDialog(param);
                    joinMaxHintDialog.show();
                }
            } else {
                // The current allowance is inserted into the upgrade subtitle.
                int upgradeClubBanlance = getTotalClubBanlanceCount();
                String title;
                String subTitle;
                if (userHadQuitClub(myJoinedClubInfo)) {
                    title = Util.getText(R.string.cannot_join_club_title);
                    subTitle = Util.getText(R.string.cannot_join_club_sub_title);
                } else {
                    title = Util.getText(R.string.upgrade_join_club_title);
                    subTitle = Util.getText(R.string.upgrade_join_club_sub_title, upgradeClubBanlance +"");
                }
                if (membershipDialog == null || !membershipDialog.isShowing()) {
                    membershipDialog = new ManagerMembershipDialog(context);
                    // Picking a package starts upgradeSubscription and clears the field; the
                    // dismiss listener clears it too, so a later call can open a new dialog.
                    membershipDialog.setDialogInfo(title, subTitle, false, memberShipPackage -> {
                        upgradeSubscription(context, memberShipPackage);
                        membershipDialog = null;
                    });
                    membershipDialog.setOnDismissListener(dialog -> {
                        membershipDialog = null;
                    });
                    membershipDialog.show();
                }
            }
        }
    }

    /**
     * Handles the result of the plan change. An explicit false reports a downgrade; true, or null
     * for a fresh purchase, uploads the token, and an upload or refresh failure opens the retry
     * dialog. A failed plan change is only logged.
     */
    private void upgradeSubscription(Context context, MemberShipPackage memberShipPackage) {
        MoLog.d("SubscribeManager","changeCurrentMembership-->begin");
        changeCurrentMembership(context, memberShipPackage, new IAPProxy.ServiceConsumer<Pair<Boolean, BillingInfo>>() {
            @Override
            public void onSucceed(Pair<Boolean, BillingInfo> result) {
                MoLog.d("SubscribeManager", "changeCurrentMembership-->ended, success");
                Pair<Boolean, BillingInfo> response = result;
                Boolean upgrade = response.first;
                BillingInfo purchaseInfo = response.second;
                if (upgrade != null && !upgrade) {
                    reportDowngradeSubscription(context, purchaseInfo, memberShipPackage);
                } else {
                    updatePurchaseToken(context, purchaseInfo, memberShipPackage, new UploadPurchaseTokenCallback() {
                        @Override
                        public void onFailed() {
                            showRetryDialog(context, memberShipPackage);
                        }
                        @Override
                        public void onSucceed() {

                        }
                    });
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d("SubscribeManager", "changeCurrentMembership-->ended, failed");
            }
        });
    }

    /**
     * On success, shows JoinSuccessDialog with the returned ranking, using 1 when the response is
     * null, and logs event 14438 with owner, club and flag; failure only runs the default
     * handling.
     */
    private void joinClubRequest(Context context, ClubInfo clubInfo, int flag) {
        SubscriptionApiManager.getInstance().joinClub(clubInfo.getId()).subscribe(new BaseHttpObserver<JoinResponse>(){
            @Override
            public void onNext(JoinResponse response) {
                super.onNext(response);
                int rankId = response == null ? 1 : response.getUserRanking();
                JoinSuccessDialog dialog = new JoinSuccessDialog(context, clubInfo, rankId);
                dialog.show();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14438)
                        .putParam("owner_id", clubInfo.getOwnerId())
                        .putParam("club_id", clubInfo.getId()).putParam("flag", flag));
            }

            @Override
            public void onFailure(int errCode) {
                super.onFailure(errCode);
            }
        });
    }

    /**
     * Non-members are sent to MemberShipActivity with source 6 for flag 1, 7 for flag 2 and 3
     * otherwise. Members with a non-null club go through joinClub. For flag 1 only, event 14442 is
     * logged with 2 for members and 1 for non-members.
     */
    public void showCheckClubDialog(Context context, ClubInfo clubInfo, int flag) {
        boolean isMember = isMember();
        if (!isMember) {
            MemberShipActivity.startActivity(context, flag == 1 ? 6 : flag == 2 ? 7 :3);
        } else if (clubInfo != null) {
            joinClub(context, clubInfo, flag);
        }
        if (flag == 1) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14442).putParam("flag", isMember ? 2 : 1));
        }
    }



}
