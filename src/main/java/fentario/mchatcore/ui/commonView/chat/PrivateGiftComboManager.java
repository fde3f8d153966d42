package fentario.mchatcore.ui.commonView.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGiftMsg;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

/*
when received a combo gift msg, if has already display one and its combo count is lower then current one,
the next display should use the latest msg's count.
 */
public abstract class PrivateGiftComboManager extends Handler {
  /**
   * Keyed by combo id; entries are added and never removed here, so a repeated id always reuses
   * its model.
   */
  private Map<String, GiftComboModel> giftComboModelIndexMap = new HashMap<>();
  final String TAG = "PrivateGiftComboManager";

  public PrivateGiftComboManager(Context context) {
  }

  public void handlePrivateMsg(ReceiveGiftMsg receiveGiftMsg) {
      GiftMsg giftMsg = receiveGiftMsg.msg;
      Message message = new Message();

      // if there is no combo id, show it right away
      if (Util.isNullOrEmpty(receiveGiftMsg.msg.getComboId())) {
        GiftComboModel giftComboModel = new GiftComboModel();
        giftComboModel.setGiftMsg(giftMsg);
        giftComboModel.setCurrentCount(giftMsg.getComboCount());
        giftComboModel.setUserId(giftMsg.getSenderId());
        // Gifts without a combo id skip the map and are sent at once with code 1.
        message.what = 1;
        message.obj = giftComboModel;
        sendMessage(message);
        return;
      }

      //if the giftcombo exists in the current handler's queue
      if (giftComboModelIndexMap.containsKey(receiveGiftMsg.msg.getComboId())) {
        // Only raise the pending count, so an out-of-order lower count never lowers what is shown
        // next.
        GiftComboModel giftComboModel = giftComboModelIndexMap.get(giftMsg.getComboId());
        if (giftComboModel.getShowedCount() < giftMsg.getComboCount()) {
          MoLog.d(TAG, "combo count set to:" + giftMsg.getComboCount());
          // update the next displayed left count
          if(giftComboModel.getCurrentCount()<giftMsg.getComboCount()){
            giftComboModel.setCurrentCount(giftMsg.getComboCount());
          }
        }
        int what = giftComboModel.getMsgWhat();
        message.obj = giftComboModel;
        message.what = what;
        //refresh the model in the handler's queue
        removeMessages(what);
        // restart the delay time
        sendMessageDelayed(message, 3000L);
      }else{
        // create a new giftcombomodel for queueing
        GiftComboModel giftComboModel = new GiftComboModel();
        giftComboModel.setGiftMsg(giftMsg);
        // A fresh message code per combo keeps removeMessages from touching other combos.
        int msgWhat = GenMsgWhatManager.getInstance().getGenaratedId();
        giftComboModel.setMsgWhat(msgWhat);
        //the next displayed's count, default is the combo's count
        giftComboModel.setCurrentCount(giftMsg.getComboCount());
        // Count 1 gives showed count 0; count 5 gives showed count 4, one below the combo count.
        if(giftComboModel.getGiftMsg().getComboCount()==1){
          giftComboModel.setShowedCount(0);
        }else{
          // set display count
          giftComboModel.setShowedCount(giftComboModel.getGiftMsg().getComboCount() - 1);
        }
        giftComboModel.setUserId(giftMsg.getSenderId());

        giftComboModel.setComboId(giftMsg.getComboId());
        // log the new combo
        MoLog.d(TAG, "new combo , combo count:" + giftMsg.getComboCount());
        //store the new model in the map
        giftComboModelIndexMap.put(giftMsg.getComboId(), giftComboModel);
        message.what = msgWhat;
        message.obj = giftComboModel;
        removeMessages(msgWhat);
        // post the delay message
        sendMessageDelayed(message, 3000L);
      }
  }
}
