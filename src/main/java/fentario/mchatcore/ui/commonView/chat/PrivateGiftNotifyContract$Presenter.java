package fentario.mchatcore.ui.commonView.chat;

/**
 * Receives view lifecycle and animation callbacks.
 */
public interface PrivateGiftNotifyContract$Presenter {

  void onActivityDestroy();

  void onAnimationEnd();

}
