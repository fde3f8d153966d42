/*
 * Declares the membership screen's flow. The presenter loads the user's tier, joined clubs and
 * subscription state and pushes each to the view through its own update. It also takes store
 * purchases as a billing result plus the package bought, so their tokens can be uploaded.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;

public interface MembershipContract {

    /**
     * Gets membership info, joined clubs and the subscription state as separate updates.
     */
    public interface View {

      void updateMembershipInfo(MemberShipPackage memberShipPackage);

      void showJoinedClubsInfo(List<ClubInfo> list);

      /**
       * Shows the subscription state from the server.
       */
      void updateSubscriptionStatus(SubscriptionStatus subscriptionStatus);
    }

    /**
     * Drives the membership screen, from loading the user's tier to store purchase tokens.
     */
    public interface Presenter {

      /**
       * Starts the screen's loads; the single query methods below cover one part each.
       */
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

      /**
       * Switches the user's current membership to the given package.
       */
      void changeCurrentMembership(MemberShipPackage memberShipPackage);

      void querySubscriptionStatus();
    }
}
