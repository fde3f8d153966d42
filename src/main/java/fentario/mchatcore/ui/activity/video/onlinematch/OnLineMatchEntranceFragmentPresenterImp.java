/*
 * Serves the entrance dialog. It reads the online-match count from OnLineMatchManager and pushes
 * it into the fragment, and it turns a match click into a MatchConnecting event posted on the
 * default EventBus for any registered subscribers.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import fentario.mchatcore.event.EBOnLineMatchEvent;
import fentario.mchatcore.logic.OnLineMatchManager;

import org.greenrobot.eventbus.EventBus;

public class OnLineMatchEntranceFragmentPresenterImp implements OnLineMatchEntranceFragmentContact$Presenter {
  private OnLineMatchEntranceFragment onLineMatchEntranceFragment;

  public OnLineMatchEntranceFragmentPresenterImp(OnLineMatchEntranceFragment fragment) {
    this.onLineMatchEntranceFragment = fragment;
  }

  public void clickMatchButton() {
    EventBus.getDefault().post(new EBOnLineMatchEvent.MatchConnecting());
  }

  public void fetchCurrentOnLineCount() {
    int count = OnLineMatchManager.getInstance().getOnLineMatchCount();
    onLineMatchEntranceFragment.updateOnLineCount(count);
  }

}
