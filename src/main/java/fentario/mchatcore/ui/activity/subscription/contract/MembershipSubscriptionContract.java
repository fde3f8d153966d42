/*
 * Declares the package store. The presenter lists membership packages and starts a purchase. The
 * view is shown the packages and is told when a purchase has gone through, with the billing info
 * and the package bought.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;

public interface MembershipSubscriptionContract {

    /**
     * Shows the package list and receives a finished purchase.
     */
    public interface View {

      void showPackages(List<MemberShipPackage> packageInfo);

      /**
       * The billing info is handed on so a presenter can upload its token.
       */
      void onPurchaseSucceed(IAPProxy.BillingInfo billingInfo, MemberShipPackage packageInfo);

    }

    /**
     * Lists packages for sale and starts buying one.
     */
    public interface Presenter {

      void queryPackageInfos();

      void purchase(MemberShipPackage memberShipPackageInfo);
    }
}
