/*
 * Defines what the top-up screen's view offers its presenter: loading toggles, the reward id the
 * user picked, and display methods for store items, the two banner slots, offer remarks and
 * purchase outcomes, each called as the matching data or result comes in.
 */
package fentario.mchatcore.ui.activity.topup;

import java.util.ArrayList;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.net.retrofit.entities.TopupBanner;
import fentario.mchatcore.ui.BaseView;

public interface TopUpContract {

    /**
     * This specifies the contract between the view and the presenter.
     */
    public interface View extends BaseView<Object> {

        void showLoading();

        void dismissLoading();

        /**
         * Lets the presenter read the reward id from the view rather than holding it itself.
         */
        int getTopupRewardId();

        /**
         * Takes a free-form title and message, while showTopupSuccess below takes only the bonus
         * text.
         */
        void showTopupResult(String title, String message);

        void showTopupSuccess(String topupBonus);

        void displayStoreItems(ArrayList<MoAvailablePurchaseItem> items);

        /**
         * Both banner slots receive the same TopupBanner object; the presenter passes one fetched
         * response to each.
         */
        void displayBanners1(TopupBanner bannerObj);

        void displayBanners2(TopupBanner bannerObj);

        void displayTopupOffer(String topupRemarks);
    }
}
