/*
 * Contract for the account picker, which lists the unsecured accounts of a phone number and signs
 * in with the chosen one.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import androidx.annotation.NonNull;
import java.util.List;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.ui.BaseView;

public interface SelectAccountContract {

    /**
     * View contract for the account selection screen, which lists unsecured accounts.
     */
    interface View extends BaseView<Object> {
      /**
       * Receives the unsecured accounts of the number to list.
       */
      void render(List<MultiAccountsResult.UnSecureAccountsBean> unSecureAccounts);

      void showLoading();

      void showToast(String content);

      /**
       * Called with the login result once the chosen account is signed in.
       */
      void onLoginSucc(@NonNull LoginResultBean bean);
    }
}
