/*
 * Queues gift combo models from private-gift events and shows them one at a time through the view.
 * Events arrive on the main thread, so the queue and the isShowing flag are only touched there.
 * Each model stays at the head of the queue while its broadcast plays. The view's animation-end
 * callback removes it and starts the next one. The constructor registers with the EventBus, and
 * onActivityDestroy must be called to unregister.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

import fentario.mchatcore.event.ToggleCompactViewVisibilityEvent;
import fentario.mchatcore.net.websocket.event.OnReceivePrivateEvent;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateGiftNotifyPresenterIml implements PrivateGiftNotifyContract.Presenter{

  private PrivateGiftNotifyContract.View view;
  private boolean isShowing;
  private Activity activity;

  public PrivateGiftNotifyPresenterIml(Activity activity, PrivateGiftNotifyContract.View privateVIew) {
    this.activity = activity;
    this.view = privateVIew;
    this.view.setPresenter(this);
    // register the private gift message receive events
    EventBus.getDefault().register(this);
  }

  /**
   * The head is the model currently on screen; it is removed only in onAnimationEnd, not when it
   * is displayed.
   */
  Queue<GiftComboModel> receiveGiftMsgs = new LinkedList<>();

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivePrivateGiftEvent(OnReceivePrivateEvent event) {
    receiveGiftMsgs.offer(event.getGiftComboModel());
    showNextBroadCast();
  }

  private void showNextBroadCast() {
    // While a broadcast is playing, new arrivals just wait in the queue.
    if (isShowing) {
      return;
    }
    GiftComboModel gift = receiveGiftMsgs.peek();
    if (gift != null) {
      isShowing = true;
      view.displayBroadcast(gift);
    }
  }

  @Override
  public void onAnimationEnd() {
    // The flag must be cleared before showNextBroadCast, or that call would return at once and the
    // queue would stall.
    isShowing = false;
    receiveGiftMsgs.poll();
    showNextBroadCast();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onToggleViewVisibilityEvent(ToggleCompactViewVisibilityEvent event) {
    if (view != null) {
      // Immersion mode overrides the event and always hides the view.
      if(LiveStateManager.getInstance().isImmersionMode())
        view.showView(false);
      else
        view.showView(event.isVisible());
    }
  }
  @Override
  public void onActivityDestroy() {
    //unregister the private gift message's event
    EventBus.getDefault().unregister(this);
  }
}
