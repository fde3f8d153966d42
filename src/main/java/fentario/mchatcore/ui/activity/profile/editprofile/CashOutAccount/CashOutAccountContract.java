/*
 * Splits the cash-out account screen into a View that the presenter drives and a Presenter that
 * the activity calls. The Presenter also receives the screen's lifecycle through
 * ScreenLifecycle.Listener.
 */
package fentario.mchatcore.ui.activity.profile.editprofile.CashOutAccount;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;

public interface CashOutAccountContract {
    /**
     * The cash-out account screen: the account details on file, with loading and retry states.
     */
    interface View {
        void showLoading();

        void showContent();

        void showRetry();

        void setOrgAccountDetail(CashAccountDetailBean detail);
    }

    /**
     * Loads the current cash-out account and saves the edited one; the owner's email is the
     * default contact.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        String getEmailAccount();

        void loadCurrentAccount();

        /**
         * emailAddress is null when the caller does not collect an email.
         */
        void save(CashAccountDetailBean info, String emailAddress);
    }
}
