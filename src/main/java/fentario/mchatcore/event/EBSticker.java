/*
 * Holders for sticker purchase and picker actions: two carry the UserSticker involved, one carries
 * whether a purchase happened, and one is an empty close signal.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.net.retrofit.entities.UserSticker;

public class EBSticker {

  public static class OnPurchaseSuccess {
    public UserSticker userSticker;

    public OnPurchaseSuccess(UserSticker userSticker) {
      this.userSticker = userSticker;
    }
  }

  public static class OnPurchaseDialogDismiss {
    /**
     * True when the dialog closed after a purchase; false when it was dismissed without one.
     */
    public boolean isPurchased;

    public OnPurchaseDialogDismiss(boolean isPurchased) {
      this.isPurchased = isPurchased;
    }
  }

  public static class OnCloseClick {
  }

  public static class OnItemClick {
    public UserSticker userSticker;

    public OnItemClick(UserSticker userSticker) {
      this.userSticker = userSticker;
    }
  }
}
