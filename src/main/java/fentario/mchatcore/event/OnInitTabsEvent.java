/*
 * Empty signal; its type alone carries the whole meaning.
 */
package fentario.mchatcore.event;

public class OnInitTabsEvent {
  public OnInitTabsEvent() {
  }
}
