package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;

/**
 * Drives the membership screen, from loading the user's tier to store purchase tokens.
 */
public interface MembershipContract$Presenter {

  void initMembershipData();

  /**
   * Sends a purchase token stored earlier, so a purchase whose upload did not finish still reaches
   * the server.
   */
  void uploadCachedPurchaseToken();

  void queryUserMembership();

  void queryJoinedClubs();

  /**
   * Pairs the store billing result with the package bought.
   */
  void updatePurchaseToken(IAPProxy.BillingInfo billingInfo, MemberShipPackage memberShipPackage);

  void changeCurrentMembership(MemberShipPackage memberShipPackage);

  void querySubscriptionStatus();
}
