package fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade;

public interface LevelUpEffectUpgradeContract$Presenter {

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
