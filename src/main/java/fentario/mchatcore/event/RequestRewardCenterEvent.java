/*
 * Final fields fix both values at construction; the constructor argument type is stored as
 * ticketType.
 */
package fentario.mchatcore.event;

public class RequestRewardCenterEvent {

  public final int ticketType;
  /**
   * Boxed Boolean, so it can also be null, a third state besides true and false.
   */
  public final Boolean changedRewardBtnUrl;

  public RequestRewardCenterEvent(int type,Boolean changedRewardBtnUrl) {
    this.ticketType = type;
    this.changedRewardBtnUrl = changedRewardBtnUrl;
  }
}
