/*
 * Tracks gift combos from incoming gift messages and keeps them ordered for display. Each message
 * with a combo id lands in one of three places: the index map of active combos, the priority queue
 * ordered by the supplied comparator, or the capped map of ended combos. Callers peek or poll the
 * queue and report each finished combo through onGiftMsgComboEnd, which moves it out of the index
 * and queue into the ended map. A later message for an ended combo whose count exceeds what was
 * shown moves it back into the index and queue. Messages without a combo id are queued as
 * standalone models and never indexed.
 */
package fentario.mchatcore.ui.commonView.chat;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.util.LimitLinkedHashMap;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

public class GiftComboLogicManage {
    final String TAG = "GiftComboLogicManage";
    /**
     * Static, so it is shared by every instance; the key is the combo id string joined to the
     * count, for example "abc" and 5 give "abc5". This class only adds entries and never removes
     * them.
     */
    public static Map<String, Integer> expAdditionMap = new HashMap<>();

    // key: ComboId    value: GiftComboModel
    private Map<String,GiftComboModel> giftComboModelIndexMap;

    //when gifts end show ,storage them;
    private LimitLinkedHashMap<String,GiftComboModel> giftComboModelLimitLinkedHashMap;


    /**
     * The heap order is fixed when an element is added, so changing a queued model's fields does
     * not reorder it; updatePriorityQueue removes and re-adds the model for that reason.
     */
    private Queue<GiftComboModel> giftPriorityQueue;

    public GiftComboLogicManage(Comparator<GiftComboModel> comparator) {
        giftComboModelIndexMap = new HashMap<>();
        // Eleven is the default initial capacity of PriorityQueue; the comparator alone decides
        // which model peek and poll return.
        giftPriorityQueue =  new PriorityQueue(11,comparator);
        // Holds ended combos keyed by combo id so that late messages can revive them; the argument
        // 50 is the capacity passed to LimitLinkedHashMap.
        giftComboModelLimitLinkedHashMap = new LimitLinkedHashMap<>(50);
    }

    public void clear(){
        giftComboModelIndexMap.clear();
        giftComboModelLimitLinkedHashMap.clear();
        giftPriorityQueue.clear();
    }

    /**
     * when a gift show end , should storage it ,to check out new gift msg  whether lossed.
     * @param needRemoveGiftComboModel
     */
    public void onGiftMsgComboEnd(GiftComboModel needRemoveGiftComboModel){
        if (giftComboModelIndexMap.containsKey(needRemoveGiftComboModel.getComboId())){
            giftComboModelIndexMap.remove(needRemoveGiftComboModel.getComboId());
        }
        // PriorityQueue.contains and remove both match with equals and scan linearly.
        if (giftPriorityQueue.contains(needRemoveGiftComboModel)){
            giftPriorityQueue.remove(needRemoveGiftComboModel);
        }
        giftComboModelLimitLinkedHashMap.put(needRemoveGiftComboModel.getComboId(),needRemoveGiftComboModel);

    }


    /**
     * on new gift msg received by websocket.
     * new prize maybe loss in netWork ,to use combo  check  whether missed and add again.
     * @param giftMsg msg  model
     */
    public void onNewGiftMsgReceived(GiftMsg giftMsg){
        // Without a combo id nothing can match later messages, so each such message becomes its
        // own queue entry and its showed count stays at the default 0.
        if (Util.isNullOrEmpty(giftMsg.getComboId())){
            MoLog.d(TAG,"combo id null");
            GiftComboModel newGiftComboModel = new GiftComboModel();
            newGiftComboModel.setGiftMsg(giftMsg);
            newGiftComboModel.setCurrentCount(giftMsg.getComboCount());
            newGiftComboModel.setUserId(giftMsg.getSenderId());
            giftPriorityQueue.add(newGiftComboModel);
        }else {
            // An ended combo is revived only when more steps arrived than were shown: showed 3 and
            // incoming count 5 sets the current count to 5 and requeues it, while incoming count 3
            // only refreshes the message fields and leaves it in the ended map.
            if (giftComboModelLimitLinkedHashMap.containsKey(giftMsg.getComboId())) {
                GiftComboModel giftComboModel = giftComboModelLimitLinkedHashMap.get(giftMsg.getComboId());
                //update last gift message data
                giftComboModel.giftMsg.setSendGiftsNum(giftMsg.getSendGiftsNum());
                giftComboModel.giftMsg.setExpAddition(giftMsg.getExpAddition());
                giftComboModel.giftMsg.setExtraExp(giftMsg.getExtraExp());
                if (giftComboModel.getShowedCount() < giftMsg.getComboCount()) {
                    MoLog.d(TAG, "readd to main queue , combo count set to:" + giftMsg.getComboCount());
                    giftComboModel.setCurrentCount(giftMsg.getComboCount());
                    if (giftMsg.getExpAddition() > 0) {
                        expAdditionMap.put(giftComboModel.getComboId() + giftComboModel.getCurrentCount(), giftMsg.getExpAddition());
                    }

                    giftComboModelIndexMap.put(giftMsg.getComboId(), giftComboModel);
                    giftPriorityQueue.add(giftComboModel);
                    // Removing it from the ended map sends later messages for this combo to the
                    // active-combo branch.
                    giftComboModelLimitLinkedHashMap.remove(giftMsg.getComboId());
                }
            } else if (!giftComboModelIndexMap.containsKey(giftMsg.getComboId())) {
                GiftComboModel gameValueComboModel = new GiftComboModel();
                gameValueComboModel.setGiftMsg(giftMsg);
                gameValueComboModel.setCurrentCount(giftMsg.getComboCount());
                // A first-seen combo starts with showedCount one below its count, so only the
                // latest step is displayed: count 4 gives showed 3 and current 4, and count 1
                // gives showed 0.
                if (gameValueComboModel.getGiftMsg().getComboCount() == 1) {
                    gameValueComboModel.setShowedCount(0);
                } else {
                    gameValueComboModel.setShowedCount(gameValueComboModel.getGiftMsg().getComboCount() - 1);
                }
                gameValueComboModel.setUserId(giftMsg.getSenderId());
                gameValueComboModel.setComboId(giftMsg.getComboId());
                MoLog.d(TAG, "new combo , combo count:" + giftMsg.getComboCount());
                giftComboModelIndexMap.put(giftMsg.getComboId(), gameValueComboModel);
                giftPriorityQueue.add(gameValueComboModel);
            } else {
                // Active combo: the current count is only raised, never lowered, so a late message
                // with a smaller count cannot shrink it.
                GiftComboModel giftComboModel = giftComboModelIndexMap.get(giftMsg.getComboId());
                // update last gift message data
                giftComboModel.giftMsg.setSendGiftsNum(giftMsg.getSendGiftsNum());
                giftComboModel.giftMsg.setExpAddition(giftMsg.getExpAddition());
                giftComboModel.giftMsg.setExtraExp(giftMsg.getExtraExp());
                if (giftComboModel.getShowedCount() < giftMsg.getComboCount()) {
                    MoLog.d(TAG, "combo count set to:" + giftMsg.getComboCount());
                    if (giftComboModel.getCurrentCount() < giftMsg.getComboCount()){
                        giftComboModel.setCurrentCount(giftMsg.getComboCount());
                    }
                    if (giftMsg.getExpAddition() > 0){
                        // The key uses the current count after any raise, which can be higher than
                        // this message's own count.
                        expAdditionMap.put(giftComboModel.getComboId() + giftComboModel.getCurrentCount(), giftMsg.getExpAddition());
                    }

                    // Repositions the model because the comparator may depend on the fields just
                    // changed.
                    updatePriorityQueue(giftComboModel);
                }
            }
        }
    }

    /**
     * Returns null when the queue is empty.
     */
    public GiftComboModel peek() {
        return giftPriorityQueue.peek();
    }

    /**
     * Removes the head from the queue only; the model stays in the index map until
     * onGiftMsgComboEnd is called for it.
     */
    public GiftComboModel poll() {
        return giftPriorityQueue.poll();
    }

    /**
     * @param giftComboModel
     * reAdd to queue and sort
     */
    public void updatePriorityQueue(GiftComboModel giftComboModel) {
        // Removing and then adding the model re-sorts it into the heap.
        if (giftComboModel != null && giftPriorityQueue != null) {
            giftPriorityQueue.remove(giftComboModel);
            giftPriorityQueue.add(giftComboModel);
        }
    }
}
