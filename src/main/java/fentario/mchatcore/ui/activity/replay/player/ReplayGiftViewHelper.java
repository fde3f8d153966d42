/*
 * Handles the end of a gift combo during replay by marking the combo stopped, re-ranking it in the
 * shared GiftComboLogicManage queue and dropping it as the current active combo. The EventBus
 * handler forwards combo-end messages to onComboEnd on the main thread. The three layouts are
 * filled in by ReplayGiftViewHelper_ViewBinding.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.view.ViewGroup;

import butterknife.BindView;

import fentario.mchatcore.event.EBMessage;
import fentario.mchatcore.ui.commonView.chat.GiftComboLogicManage;
import fentario.mchatcore.ui.commonView.chat.GiftComboModel;
import fentario.mchatcore.util.MoLog;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplayGiftViewHelper implements ReplaySyncManager.OnReplayGiftMessageCallback {

  @BindView(R.id.broadcast_small_gift_layout1) ViewGroup broadcast_small_gift_layout1;
  @BindView(R.id.broadcast_small_gift_layout2) ViewGroup broadcast_small_gift_layout2;
  @BindView(R.id.full_screen_gift_layout) ViewGroup full_screen_gift_layout;

  GiftComboLogicManage giftComboLogicManage;
  private GiftComboModel currentActiveGiftComboModel;

  /**
   * giftComboLogicManage must be set before this runs. A null model skips the queue update but is
   * still passed to onGiftMsgComboEnd.
   */
  public void onComboEnd(GiftComboModel giftComboModel) {
    if (giftComboModel != null) {
      giftComboModel.setRunning(false);
      giftComboLogicManage.updatePriorityQueue(giftComboModel);
    }
    if (currentActiveGiftComboModel != null && currentActiveGiftComboModel.equals(giftComboModel)) {
      currentActiveGiftComboModel = null;
    }
    giftComboLogicManage.onGiftMsgComboEnd(giftComboModel);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EBMessage.ComboMessageEnd comboMessageEnd) {
    MoLog.d("ReplayGiftViewHelper","onEvent-->22");
    onComboEnd(comboMessageEnd.giftComboModel);
  }
}
