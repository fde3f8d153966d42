/*
 * View contract of the beauty and sticker sheet, bound to FaceppDialogContract$Presenter; the
 * presenter sets the balance and shows the top-up item and dialog.
 */
package fentario.mchatcore.ui.dialog.beauty;

import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.ui.BaseView;

/**
 * Beauty and sticker sheet: shows the coin balance and the sticker purchase prompts.
 */
public interface FaceppDialogContract$View extends BaseView<FaceppDialogContract$Presenter> {

  void showBalance(int balance);

  void showTopupDialog(UserSticker userSticker);

  void showTopupItem(boolean show);

}
