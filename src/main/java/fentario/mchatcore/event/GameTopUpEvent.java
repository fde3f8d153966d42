package fentario.mchatcore.event;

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
}
