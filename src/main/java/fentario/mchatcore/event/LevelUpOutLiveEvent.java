/*
 * Carries the level number reached; mutable public field, set in the constructor.
 */
package fentario.mchatcore.event;

public class LevelUpOutLiveEvent {
  public int level;
  public LevelUpOutLiveEvent(int level) {
    this.level = level;
  }
}
