/*
 * Presenter for the membership subscription screen: it lists the purchasable packages and runs a
 * purchase for the one picked. queryPackageInfos reads the packages from SubscribeManager, asks
 * the store for their product details, attaches the matching details to each package and hands the
 * matched list to the view. purchase first checks the cached purchase records: if the first one
 * still carries billing info, that info goes straight to the view; otherwise the cache is cleared
 * and the store's subscription flow is launched. The flow reads the package's product info, which
 * this presenter attaches only in queryPackageInfos, so packages passed to purchase are expected
 * to come from showPackages.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.firebase.database.entity.PurchaseInfo;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.MembershipSubscriptionContract;
import fentario.mchatcore.util.MoLog;

public class MembershipSubscriptionPresenterImpl implements MembershipSubscriptionContract.Presenter {
    private MembershipSubscriptionContract.View view;
    /**
     * Used for the cached purchase query and for launching the store flow.
     */
    private Context context;

    public MembershipSubscriptionPresenterImpl(Context context, MembershipSubscriptionContract.View view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void purchase(MemberShipPackage msp) {
        MoLog.d("MembershipSubscriptionPresenterImpl", "Check has pending purchase token");
        // Only the first cached record is inspected; a null or empty result means there is nothing
        // pending, so a fresh purchase starts.
        SubscribeManager.getsInstance().queryCachedPurchaseInfo(context, purchaseInfos -> {
            if (purchaseInfos != null && !purchaseInfos.isEmpty()) {
                PurchaseInfo purchaseInfo = (PurchaseInfo) purchaseInfos.get(0);
                IAPProxy.BillingInfo billingInfo=purchaseInfo.getPurchase();
                if (billingInfo!=null){
                    MoLog.d("MembershipSubscriptionPresenterImpl", "have purchase token, check with server");
                    // No store flow is launched here; the view gets the cached billing info and
                    // its package through the same callback a fresh purchase uses.
                    view.onPurchaseSucceed(billingInfo, purchaseInfo.getPkg());
                }else{
                    MoLog.d("MembershipSubscriptionPresenterImpl", "cached purchase token is unavailable, do purchase");
                    // The unusable record is deleted before buying again, so a later purchase call
                    // does not find it and take this branch a second time.
                    SubscribeManager.getsInstance().deletePurchaseInfo();
                    purchaseNewMembership(msp);
                }

            } else {
                MoLog.d("MembershipSubscriptionPresenterImpl", "no pending purchase token, do purchase again");
                purchaseNewMembership(msp);
            }
        });
    }

    private void purchaseNewMembership(MemberShipPackage pkg) {
        int membershipStatus = SubscribeManager.getsInstance().getMembershipStatus();
        // The flag is 1 only when the status equals 1 and 0 otherwise. It is computed once before
        // the flow so both callbacks log the same value.
        final int  firstFreeTrial = membershipStatus == 1 ? 1 : 0;
        IAPProxy.getInstance().launchSubscriptionPurchaseFlow(context, pkg.getProductInfo(), new IAPProxy.ServiceConsumer<IAPProxy.BillingInfo>() {
            @Override
            public void onSucceed(IAPProxy.BillingInfo billingInfo) {
                // A success callback carrying null billing info logs nothing and does not notify
                // the view.
                if (billingInfo != null) {
                    MoLog.d("MembershipSubscriptionPresenterImpl", "new purchase succeed : " + billingInfo.getJsonString());
                    // Both outcomes log the same event id with the same type and flag; only index
                    // differs, 1 here and 0 in onFailed.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14425)
                            .putParam("type", pkg.getTier())
                            .putParam("flag", firstFreeTrial)
                            .putParam("index", 1)
                    );
                    view.onPurchaseSucceed(billingInfo, pkg);

                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d("MembershipSubscriptionPresenterImpl", "new purchase onFailed : ");
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14425)
                        .putParam("type",pkg.getTier())
                        .putParam("flag", firstFreeTrial)
                        .putParam("index", 0)
                );

            }
        });
    }


    @Override
    public void queryPackageInfos() {
        List<String> productIds = new ArrayList<>();
        // The package list and the id list are filled in the same order. A null or empty package
        // list makes the store query run with no ids.
        List<MemberShipPackage> memberShipPackages = new ArrayList<>();
        List<MemberShipPackage> allMembershipPackages = SubscribeManager.getsInstance().getAllMembershipPackages();
        if (allMembershipPackages != null && !allMembershipPackages.isEmpty()) {
            for (MemberShipPackage sp : allMembershipPackages) {
                productIds.add(sp.getPackageId());
                memberShipPackages.add(sp);
            }
        }


        IAPProxy.getInstance().queryListedSubscriptions(context, productIds, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> productInfos) {
                List<MemberShipPackage> msPackages = new ArrayList<>();
                // The result follows the package order, not the store's order, and packages with
                // no matching product are dropped. Example: packages A, B, C and a store reply of
                // C, A give A, C. A package is added once for each product sharing its id.
                for (MemberShipPackage msp : memberShipPackages) {
                    for (IAPProxy.ProductInfo productInfo : productInfos) {
                        if (TextUtils.equals(msp.getPackageId(), productInfo.getProductId())) {
                            msp.setProductInfo(productInfo);
                            msPackages.add(msp);
                        }
                    }
                }
                if (LanguageManager.isRLanguage()){
                    // The matched list is reversed in place when isRLanguage is true, so A, C is
                    // shown as C, A.
                    Collections.reverse(msPackages);
                }
                view.showPackages(msPackages);
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {

            }
        });

    }
}
