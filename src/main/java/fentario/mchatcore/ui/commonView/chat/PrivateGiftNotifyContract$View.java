package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.ui.BaseView;

/**
 * Shows one gift banner at a time and toggles visibility.
 */
public interface PrivateGiftNotifyContract$View extends BaseView<PrivateGiftNotifyContract$Presenter> {

  void showView(boolean toVisible);

  void displayBroadcast(GiftComboModel giftComboModel);

}
