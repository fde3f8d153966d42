/*
 * Declares only the View side: the calls a paged guardian history screen receives, which are pages
 * of GuardianKnightBean and switches between its states.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.GuardianKnightBean;

public interface GuardianListContract {

    /**
     * A paged guardian history list with its loading, empty and retry states.
     */
    interface View {
        /**
         * isLoadMore appends the page; otherwise the page replaces the list.
         */
        void onShowGuardianHistory(List<GuardianKnightBean> data, boolean isLoadMore);

        void notifyDataChange();

        void showLoading();

        void showEmpty();

        void showRetry();
    }
}
