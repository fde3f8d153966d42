/*
 * Lists the callbacks a special user id chooser view offers. These cover loading, showing and
 * picking an id, and error and success results, including a separate success callback for the
 * badge flow.
 */
package fentario.mchatcore.ui.activity.profile.specialuserid;

import java.util.ArrayList;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.ui.BaseView;

public interface CustomizeUserIDContract {

    /**
     * Callbacks the presenter drives. The badge flow never shows or hides loading, since start returns
     * early and selectSuid skips showLoading when isFromBadge.
     */
    public interface View extends BaseView<Object> {
        void refreshChoosedUI(String superID);

        void displayNextLevelMessage(String hintMsg);

        void showLoading();

        void displaySpecialID(ArrayList<SpecialUserID> suidListData);

        void showEmptyView();

        void hideLoading();

        void showUpSpecialUserIDLayout(String superID);

        void showNetworkError();

        /**
         * networkErrorStatus is true with a null Msg on transport failure, false with the server
         * message on a bad request.
         */
        void showSelectSuidError(String UserId, String Msg, boolean networkErrorStatus);

        /**
         * Receives the server's ErrorBean.
         */
        void checkSuperIDInvilid(ErrorBean bean);

        /**
         * Success callback of the badge flow, which gets the chosen id.
         */
        void onBadgeSuisSelectSuccess(String superID);
    }
}
