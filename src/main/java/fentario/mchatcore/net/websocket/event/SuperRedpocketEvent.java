/*
 * Event wrapping one SuperRedpocketMessage, a type from this same package and so not imported; the
 * message is read through the getter and can be replaced through the setter.
 */
package fentario.mchatcore.net.websocket.event;

public class SuperRedpocketEvent {

  private SuperRedpocketMessage superRedpocketMessage;

  public SuperRedpocketEvent(SuperRedpocketMessage superRedpocketMessage) {
    this.superRedpocketMessage = superRedpocketMessage;
  }

  public SuperRedpocketMessage getSuperRedpocketMessage() {
    return superRedpocketMessage;
  }

  public void setSuperRedpocketMessage(
      SuperRedpocketMessage superRedpocketMessage) {
    this.superRedpocketMessage = superRedpocketMessage;
  }
}
