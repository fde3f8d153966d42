package fentario.mchatcore.event;

import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;

public class GameTopUpEvent {
  public static class GameShowTopUpDialogEvent{
    /**
     * Package-private field; code outside the package reads it through getCurrentBet.
     */
    int currentBet;
    public GameShowTopUpDialogEvent(int currentBet){
      this.currentBet = currentBet;
    }

    public int getCurrentBet() {
      return currentBet;
    }
  }

  /**
   * The top-up button of the in-game top-up dialog was pressed for this store item.
   */
  public static class GameTopUpDialogClickTopUpEvent {
    public MoAvailablePurchaseItem moAvailablePurchaseItem;

    public GameTopUpDialogClickTopUpEvent(MoAvailablePurchaseItem moAvailablePurchaseItem) {
      this.moAvailablePurchaseItem = moAvailablePurchaseItem;
    }
  }

  /**
   * The top-up started from the in-game dialog has ended, successfully or not.
   */
  public static class GameShowTopUpDialogTopUpSuccessEvent {
    boolean topupSuccess;

    public GameShowTopUpDialogTopUpSuccessEvent(boolean topupSuccess) {
      this.topupSuccess = topupSuccess;
    }

    public boolean isTopupSuccess() {
      return topupSuccess;
    }
  }
}
