/*
 * Carries one message string for a popup, stored as given.
 */
package fentario.mchatcore.event;

public class EBWebCheckPopup {
  public String msg;
  public EBWebCheckPopup(String msg) {
    this.msg = msg;
  }
}
