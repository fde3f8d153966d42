/*
 * Contract for the private gift banner: the presenter hands a GiftComboModel to the View to show,
 * and hears back when its animation ends and when the activity is destroyed.
 */
package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.ui.BaseView;

public interface PrivateGiftNotifyContract {

    /**
     * Shows one gift banner at a time and toggles visibility.
     */
    public interface View extends BaseView<PrivateGiftNotifyContract.Presenter> {

      void showView(boolean toVisible);

      void displayBroadcast(GiftComboModel giftComboModel);

    }

    /**
     * Receives view lifecycle and animation callbacks.
     */
    public interface Presenter {

      void onActivityDestroy();

      void onAnimationEnd();

    }
}
