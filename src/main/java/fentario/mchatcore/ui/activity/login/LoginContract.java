/*
 * Pairs a sign-in screen with its presenter: the presenter runs the login for a chosen platform
 * and calls back on the view to navigate, report errors or toggle loading.
 */
package fentario.mchatcore.ui.activity.login;

import android.content.Intent;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.ui.BaseView;

public interface LoginContract {

    /**
     * A screen that signs the user in: the login screens and the splash screen's automatic login.
     */
    interface View extends BaseView<Presenter> {
        void goMainPage(boolean flag);

        void goLoginPage();

        void showErrorMsg(String msg);

        /**
         * Used for a limit error, which carries its own title as well as the message.
         */
        void showLimitError(String title, String msg);

        void showLoading();

        void showNetworkError();

        /**
         * Hides the loading state; a screen without one has nothing to hide.
         */
        default void dismissLoading() {
        }

        /**
         * A loading state with a message; screens without a message bar show their plain loading.
         */
        default void showLoadingBar(String loadingMsg) {
            // The message is dropped here; only screens that override this method show it.
            showLoading();
        }

        /**
         * Falls back to dismissLoading, so a screen that overrides only the plain pair still gets
         * both kinds hidden.
         */
        default void dismissLoadingBar() {
            dismissLoading();
        }
    }

    /**
     * Signs the user in with the chosen platform and reports the outcome to the view.
     */
    interface Presenter {
        void auth(LoginType type);

        /**
         * The view must forward its own activity results here so the presenter can see them.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void eventLaunch();

        void gotoPrivacyPolicy();

        void gotoTermOfUse();

        /**
         * Releases the presenter's work when the screen goes away.
         */
        void destroy();
    }
}
