package fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade;

import fentario.mchatcore.net.websocket.chat.SendLevelUpEffectMsg;
import fentario.mchatcore.ui.BaseView;

public interface LevelUpEffectUpgradeContract$View extends BaseView<LevelUpEffectUpgradeContract$Presenter> {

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
