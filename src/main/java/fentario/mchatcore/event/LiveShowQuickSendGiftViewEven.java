/*
 * Empty signal; its no-argument constructor stores nothing.
 */
package fentario.mchatcore.event;

public class LiveShowQuickSendGiftViewEven {

  public LiveShowQuickSendGiftViewEven(){

  }
}
