/*
 * Carries the id of the replay whose view count rose.
 */
package fentario.mchatcore.event;

public class EBReplay {
  public static class ReplayViewCountIncreaseEvent {
    public long replayId;

    public ReplayViewCountIncreaseEvent(long replayId) {
      this.replayId = replayId;
    }
  }
}
