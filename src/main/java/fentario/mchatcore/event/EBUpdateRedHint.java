package fentario.mchatcore.event;

/**
 * Notify update red hint
 */
public class EBUpdateRedHint {


  /**
   * Carries no data; receivers decide for themselves which red hints to refresh.
   */
  public EBUpdateRedHint() {
  }
}
