/*
 * Empty signal; construction does nothing and carries no data.
 */
package fentario.mchatcore.event;

public class LevelupInLiveToReportEvent {
  public LevelupInLiveToReportEvent() {
  }

}
