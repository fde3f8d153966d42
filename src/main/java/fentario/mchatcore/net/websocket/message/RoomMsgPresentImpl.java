/*
 * Batches incoming room messages for the view. EventBus delivers share, follow and text events on
 * the main thread, and each is appended to a pending list. The list goes to the view at once when
 * the last refresh is at least 120 ms old, or later through a delayed KTask. Gift events skip this
 * and go straight to showGifts. The constructor registers with EventBus, so setView must come
 * before any event and clear must be called to unregister.
 */
package fentario.mchatcore.net.websocket.message;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.event.ReceiveFollowHostMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGiftMsg;
import fentario.mchatcore.net.websocket.event.ReceiveShareBroadcastMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * present 层  处理 newMessage 的 比如合并信息滚动
 */

public class RoomMsgPresentImpl implements RoomMsgContact.Presenter {

    private static final int MESSGE_UI_REFRESH_INTERVAL = 120;
    String TAG = "RoomMsgPresentImpl";
    private RoomMsgContact.View mRoomMsgView;
    private List<RoomMsg> mPendingRoomMessageList = new ArrayList<>();
    private long mLastUIRefreshTimestamp = 0;

    public RoomMsgPresentImpl() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveShareBroadcastMsg msg) {
        onReceiveMsg(msg.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveFollowHostMsg msg) {
        onReceiveMsg(msg.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveTextMsg msg) {
        onReceiveMsg(msg.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGiftMsg msg) {
        mRoomMsgView.showGifts(msg.msg);
    }

    private void onReceiveMsg(RoomMsg roomMsg) {
        mPendingRoomMessageList.add(roomMsg);
        // Example: a last refresh 50 ms ago gives 120 - 50 = 70 ms of delay, while 200 ms ago
        // gives -80 and refreshes now; the initial timestamp of 0 makes the first message refresh
        // at once.
        long delay = MESSGE_UI_REFRESH_INTERVAL - (System.currentTimeMillis() - mLastUIRefreshTimestamp);
        if (delay > 0) {
            new KTask(mAddMessageToUiHandler, 0).PostToUI(null, delay);
        } else {
            refreshMessageUI();
        }
    }

    private void refreshMessageUI() {
        mLastUIRefreshTimestamp = System.currentTimeMillis();
        // The view receives the pending list itself, which is cleared right after, so it must copy
        // anything it keeps.
        mRoomMsgView.addRoomMessage(mPendingRoomMessageList);
        mPendingRoomMessageList.clear();
    }


    ITaskHandler mAddMessageToUiHandler = (taskId, stateId, arg, result) -> refreshMessageUI();

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setView(RoomMsgContact.View mRoomMsgView) {
        this.mRoomMsgView = mRoomMsgView;
    }
}
