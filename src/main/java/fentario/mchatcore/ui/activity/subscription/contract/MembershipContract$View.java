package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;

/**
 * Gets membership info, joined clubs and the subscription state as separate updates.
 */
public interface MembershipContract$View {

  void updateMembershipInfo(MemberShipPackage memberShipPackage);

  void showJoinedClubsInfo(List<ClubInfo> list);

  /**
   * Shows the subscription state from the server.
   */
  void updateSubscriptionStatus(SubscriptionStatus subscriptionStatus);
}
