/*
 * Plays interactive gifts one at a time in arrival order. The head of the queue is always the gift
 * being shown. showInteractiveGift starts playback and a timer only when the queue was empty. When
 * the timer fires, it removes the head and either plays the next gift with a new timer or calls
 * stop. clear cancels the timer and empties the queue without calling stop.
 */
package fentario.mchatcore.logic.gift;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.util.MoLog;

public class InteractiveGiftLogic {

    private static final String TAG = "InteractiveGiftLogic";

    private Queue<GiftObject> interactiveQueue;//互动礼物播放是按队列播放的
    private Disposable playTask;
    private OnInteractiveGiftListener onInteractiveGiftListener;


    public InteractiveGiftLogic(OnInteractiveGiftListener onInteractiveGiftListener) {
        interactiveQueue = new LinkedList<>();
        this.onInteractiveGiftListener = onInteractiveGiftListener;
    }

    /**
     * Null gifts are ignored. A gift that arrives while another is playing only waits in the
     * queue, because the running timer will start it.
     */
    public synchronized void showInteractiveGift(GiftObject giftObject) {
        if (giftObject == null) {
            return;
        }

        if (interactiveQueue.size() > 0) {
            interactiveQueue.offer(giftObject);
        } else {
            interactiveQueue.offer(giftObject);
            onInteractiveGiftListener.play(giftObject);
            startPlayTask(giftObject);
        }
    }

    /**
     * Cancels any earlier timer first so only one countdown is live. Observable.timer fires on
     * RxJava's computation scheduler, so play and stop for queued gifts are called from that
     * thread, not from the caller's thread.
     */
    private void startPlayTask(GiftObject giftObject) {
        stopPlayTask();

        playTask = Observable.timer(getDisplayTime(giftObject), TimeUnit.SECONDS).subscribe(aLong -> {
            synchronized (InteractiveGiftLogic.this) {
                // If the head is no longer the gift this timer was started for, the timer does
                // nothing.
                if (interactiveQueue.peek() != giftObject) {
                    return;
                }
                interactiveQueue.poll();
                GiftObject nextGift = interactiveQueue.peek();
                if (nextGift == null) {
                    MoLog.d(TAG, "[Gift] 队列没有礼物，停止特效");
                    onInteractiveGiftListener.stop();
                } else {
                    MoLog.d(TAG, "[Gift] 有下一个互动礼物播放，开始倒计时");
                    onInteractiveGiftListener.play(nextGift);
                    startPlayTask(nextGift);
                }
            }
        });
    }


    /**
     * Looks for an exact coin match in the configured interactive list. A missing config, a
     * missing list or no match gives 5 seconds. Example: with an entry of 100 coins and time 8, a
     * 100-coin gift shows for 8 seconds and a 150-coin gift for 5.
     */
    private long getDisplayTime(GiftObject giftObject) {
        //通过 firebase 数据拿到 当前礼物价值对应的播放时间
        int coins = giftObject.getCoins();
        FireBaseConfigs fireBaseConfigs = FireBaseConfigs.getInstance();

        GiftConfigBean config = fireBaseConfigs.getGiftConfig();
        if (config == null) return 5;
        List<GiftConfigBean.Interactive> list = config.getInteractiveList();
        if (list == null) return 5;

        for (GiftConfigBean.Interactive interactive : list) {
            if (interactive.coins == coins) {
                return interactive.time;
            }
        }

        return 5;
    }

    private void stopPlayTask() {
        if (playTask != null && !playTask.isDisposed()) {
            playTask.dispose();
        }
    }

    /**
     * The listener is not told to stop, so any effect already on screen stays until the caller
     * removes it.
     */
    public synchronized void clear() {
        stopPlayTask();
        interactiveQueue.clear();
    }


}
