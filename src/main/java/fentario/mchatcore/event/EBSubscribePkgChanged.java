/*
 * Empty signal; its type alone conveys the change.
 */
package fentario.mchatcore.event;

public class EBSubscribePkgChanged {


  public EBSubscribePkgChanged() {
  }
}
