package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;

/**
 * Lists packages for sale and starts buying one.
 */
public interface MembershipSubscriptionContract$Presenter {

  void queryPackageInfos();

  void purchase(MemberShipPackage memberShipPackageInfo);
}
