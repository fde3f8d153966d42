/*
 * Signal with no data; its no-argument constructor does nothing.
 */
package fentario.mchatcore.event;

public class EBSocial {
  public static class ShowGiftScreen {

    public ShowGiftScreen() {
    }
  }
}
