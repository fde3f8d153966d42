/*
 * Declares the popup that announces a level-up effect upgrade. The view shows a
 * SendLevelUpEffectMsg and is toggled visible or hidden. User actions come back to the presenter
 * as onDismiss and checkDetails, and checkDetails acts on the current message. The host activity's
 * destruction reaches the presenter through onActivityDestroy.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade;

import fentario.mchatcore.net.websocket.chat.SendLevelUpEffectMsg;
import fentario.mchatcore.ui.BaseView;

public interface LevelUpEffectUpgradeContract {

    public interface View extends BaseView<LevelUpEffectUpgradeContract.Presenter> {

        /**
         * Fills the popup from msg and shows it. A null msg is ignored.
         */
        void displayMessage(SendLevelUpEffectMsg msg);

        /**
         * True shows the popup and false hides it. Both are ignored when the host activity is
         * finishing.
         */
        void showView(boolean val);
    }

    public interface Presenter {

        /**
         * Called when the hosting activity is destroyed, to release event subscriptions and pending
         * work.
         */
        void onActivityDestroy();

        /**
         * Called when the user closes the popup, so later visibility toggles do not show it again.
         */
        void onDismiss();

        /**
         * Opens the URL carried by the current message, if there is one.
         */
        void checkDetails();
    }
}
