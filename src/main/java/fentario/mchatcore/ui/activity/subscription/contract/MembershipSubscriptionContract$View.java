package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;

/**
 * Shows the package list and receives a finished purchase.
 */
public interface MembershipSubscriptionContract$View {

  void showPackages(List<MemberShipPackage> packageInfo);

  /**
   * The billing info is handed on so a presenter can upload its token.
   */
  void onPurchaseSucceed(IAPProxy.BillingInfo billingInfo, MemberShipPackage packageInfo);

}
