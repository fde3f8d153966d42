/*
 * Loads the user's membership for a membership screen and handles store purchases and plan
 * changes. Membership is worked out locally: the user's premium tier is matched against the zone
 * config's packages, then the matching package is priced through an IAPProxy store query and
 * passed to the view. Purchase tokens and plan changes go through SubscribeManager; after a token
 * upload succeeds, queryUserMembership runs again so the view shows the new tier, and a failed
 * upload opens a retry dialog. Results arrive in asynchronous callbacks that call the view
 * directly.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.firebase.database.entity.PurchaseInfo;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.MyJoinedClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.MembershipContract;
import fentario.mchatcore.ui.activity.subscription.dialog.PurchaseSucceedDialog;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.MoLog;

public class MembershipPresenterImpl implements MembershipContract.Presenter {
    private Context context;
    private MembershipContract.View view;


    public MembershipPresenterImpl(Context context, MembershipContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initMembershipData() {
        //init profile
        ProfileDataManager.getInstance().getOwnerProfile().subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
            @Override
            public void onNext(OwnerProfileBeen resp) {
                super.onNext(resp);
                //query user membership
                queryUserMembership();
            }

            @Override
            public void onFailure(int e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void queryJoinedClubs() {
        SubscriptionApiManager.getInstance().getMyJoinedClubs().subscribe(new BaseHttpObserver<MyJoinedClubInfo>() {
            @Override
            public void onNext(MyJoinedClubInfo resp) {
                super.onNext(resp);
                // A null response leaves the view unchanged.
                if (resp != null) {
                    view.showJoinedClubsInfo(resp.getMyClubs());
                }
            }

            @Override
            public void onFailure(int e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void querySubscriptionStatus() {
        SubscriptionApiManager.getInstance().querySubscriptionStatus().subscribe(new BaseHttpObserver<SubscriptionStatus>() {
            @Override
            public void onNext(SubscriptionStatus resp) {
                super.onNext(resp);
                if (resp != null) {
                    view.updateSubscriptionStatus(resp);
                }
            }

            @Override
            public void onFailure(int e) {
                super.onFailure(e);

            }
        });
    }

    @Override
    public void queryUserMembership() {
        //get member ship info from the user's premium profile and the zone config
        MemberShipPackage pkg = getUserMembership();
        // Without a matching package the view is told there is no membership, and the store is not
        // queried.
        if (pkg == null) {
            // user has no membership
            view.updateMembershipInfo(null);
            return;
        }

        //query price info from the store
        List<String> productIds = new ArrayList<>();
        productIds.add(pkg.getPackageId());
        // Only the single package id is queried, and the first returned ProductInfo is attached. A
        // null or empty success result leaves the view unchanged, while a store failure still
        // shows the package, just without store price data.
        IAPProxy.getInstance().queryListedSubscriptions(context, productIds, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> value) {
                if (value != null && !value.isEmpty()) {
                    pkg.setProductInfo(value.get(0));
                    view.updateMembershipInfo(pkg);
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState who) {
                view.updateMembershipInfo(pkg);
            }
        });
    }

    private MemberShipPackage getUserMembership() {
        MemberShipPackage result = null;
        // Each level must be present in turn: premium, an available premium profile, a zone
        // config, and a package whose tier equals the profile's tier; otherwise null is returned.
        // Example: profile tier 2 and config packages with tiers 1, 2 and 3 give the tier-2
        // package; the first match wins.
        UserBean.Premium premium = UserManager.getInstance().getUser().getPremium();
        if (premium != null) {
            UserBean.PremiumProfile premiumProfile = premium.getPremiumProfile();
            if (premiumProfile != null && premiumProfile.isAvail()) {
                ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
                if (zoneConfigBean != null) {
                    for (MemberShipPackage item : zoneConfigBean.getMembership_subscription()) {
                        if (item.getTier() == premiumProfile.getTier()) {
                            result = item;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void uploadCachedPurchaseToken() {
        SubscribeManager.getsInstance().queryCachedPurchaseInfo(context, purchaseHistoryRecords -> {
            // Only the first cached record is used. If it carries billing info, it is uploaded
            // with the welcome dialog enabled; if not, the cached purchase info is deleted.
            if (purchaseHistoryRecords != null && (!purchaseHistoryRecords.isEmpty())) {
                MoLog.d("MembershipPresenterImpl", "Upload cached purchase token, ready to init data");
                PurchaseInfo purchaseInfo = purchaseHistoryRecords.get(0);
                IAPProxy.BillingInfo billingInfo = purchaseInfo.getPurchase();
                if (billingInfo != null) {
                    MoLog.d("MembershipPresenterImpl", "Cached Purchase Info found");
                    updatePurchaseToken(context, billingInfo, purchaseInfo.getPkg(), true);
                } else {
                    SubscribeManager.getsInstance().deletePurchaseInfo();
                }
            } else {
                MoLog.d("MembershipPresenterImpl", "no cached purchase token, ready to init data");
            }
        });
    }

    @Override
    public void changeCurrentMembership(final MemberShipPackage newPkg) {
        MoLog.d("MembershipPresenterImpl", "changeCurrentMembership-->begin");
        SubscribeManager.getsInstance().changeCurrentMembership(context, newPkg, new IAPProxy.ServiceConsumer<Pair<Boolean, IAPProxy.BillingInfo>>() {
            @Override
            public void onSucceed(Pair<Boolean, IAPProxy.BillingInfo> value) {
                MoLog.d("MembershipPresenterImpl", "changeCurrentMembership-->ended, success");
                Boolean isUpgrade = value.first;
                IAPProxy.BillingInfo billingInfo = value.second;
                // Only an explicit false counts as a downgrade, which is reported and uploads no
                // token; true or null uploads the token without the welcome dialog.
                if (isUpgrade != null && !isUpgrade) {
                    reportDowngradeSubscription(context, billingInfo, newPkg);
                  return;
                }
                updatePurchaseToken(context, billingInfo, newPkg, false);
            }

            @Override
            public void onFailed(IAPProxy.ClientState who) {
                MoLog.d("MembershipPresenterImpl", "changeCurrentMembership-->ended, failed");

            }
        });
    }

    private void reportDowngradeSubscription(Context context, IAPProxy.BillingInfo purchase, MemberShipPackage oldPkg) {
        SubscribeManager.getsInstance().reportDowngradeSubscription(context, purchase, oldPkg);
    }

    @Override
    public void updatePurchaseToken(IAPProxy.BillingInfo purchase, MemberShipPackage pkg) {
        // The public entry always shows the welcome dialog on success.
        updatePurchaseToken(context, purchase, pkg, true);
    }

    private void updatePurchaseToken(Context context, IAPProxy.BillingInfo purchase, MemberShipPackage pkg, boolean showWelcomeDialog) {
        SubscribeManager.UploadPurchaseTokenCallback callback = new SubscribeManager.UploadPurchaseTokenCallback() {
            @Override
            public void onSucceed() {
                // The welcome dialog is shown before the membership refresh is started.
                if (showWelcomeDialog) {
                    new PurchaseSucceedDialog(context).show();
                }

                queryUserMembership();
            }

            @Override
            public void onFailed() {
                // Always passes true, so the retry takes the wait-for-refresh path no matter what
                // showWelcomeDialog was for this upload.
                showRetryDialog(pkg, true);
            }
        };
        SubscribeManager.getsInstance().updatePurchaseToken(context, purchase, pkg, callback);
    }

    private void showRetryDialog(MemberShipPackage pkg, boolean showWelcomeDialog) {
        CommonDialogEx commonDialog = new CommonDialogEx(context);
        commonDialog.setOnRetryListener((v) -> {
            // either wait for the membership to refresh or upload the cached token again
            if (showWelcomeDialog) {
                // On failure the dialog is reopened with the same arguments, so the user can retry
                // as many times as they like.
                SubscribeManager.getsInstance().waitForMembershipRefreshed(context, pkg, new SubscribeManager.UploadPurchaseTokenCallback() {
                    @Override
                    public void onSucceed() {
                        queryUserMembership();
                    }

                    @Override
                    public void onFailed() {
                        showRetryDialog(pkg, showWelcomeDialog);
                    }
                });
            } else {
                // Runs the whole cached-token flow again, including deletion when the cached
                // record has no billing info.
                uploadCachedPurchaseToken();
            }
        });
        commonDialog.show();
    }
}
