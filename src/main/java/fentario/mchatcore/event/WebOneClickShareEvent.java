/*
 * Empty signal; its no-argument constructor holds no data.
 */
package fentario.mchatcore.event;

public class WebOneClickShareEvent {

  public WebOneClickShareEvent() {
  }
}
