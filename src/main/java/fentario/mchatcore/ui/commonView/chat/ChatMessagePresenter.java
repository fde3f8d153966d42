/*
 * Drives the chat area of a live room. It takes room events from EventBus on the main thread,
 * batches text-style room messages into view renders at most every 120 ms, and sends gift messages
 * either to a full-screen gift proxy or to a queue of small-gift combos. The constructor wires the
 * presenter to the view, the lifecycle provider and EventBus, and onDestroy unregisters it. Gift
 * display is gated by the stopped flag, the showGift flag and layout mode 0. Private gifts go
 * through PrivateGiftComboManager, whose callback feeds back into the same display path.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBMessage;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.viewer.GiftMessageViewModule;
import fentario.mchatcore.net.websocket.chat.BackpackMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.event.OnReceivePrivateEvent;
import fentario.mchatcore.net.websocket.event.ReceiveBackpackMsg;
import fentario.mchatcore.net.websocket.event.ReceiveBulletMsg;
import fentario.mchatcore.net.websocket.event.ReceiveEnterRoomMsg;
import fentario.mchatcore.net.websocket.event.ReceiveFollowHostMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGiftMsg;
import fentario.mchatcore.net.websocket.event.ReceiveNewGuardMsg;
import fentario.mchatcore.net.websocket.event.ReceiveNoticeMsgWithoutMoMarquee;
import fentario.mchatcore.net.websocket.event.ReceiveShareBroadcastMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextNoticeMsg;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.adapter.broadcast.ChatMessageAdapter;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.widget.FullScreenGiftProxy;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the comparator that orders pending small-gift combos, through
 * genSortPendingQueueComparator.
 */
public abstract class ChatMessagePresenter implements ChatMessageContract.Presenter {
    final String TAG = "ChatMessagePresenter";

    protected ChatMessageContract.View view;
    protected Context context;
    protected BroadcastParticipator type;
    protected String sessionId;
    protected int hostId;
    Comparator<GiftComboModel> giftComboModelComparator;
    GiftComboLogicManage giftComboLogicManage;
    PrivateGiftComboManager privateGiftComboManager;

    /**
     * Messages that arrived since the last render. refreshMessageUI renders and empties this list
     * as one batch.
     */
    private ArrayList<RoomMsg> mPendingRoomMessageList = new ArrayList<>();//分段显现时，防止假死的数据
    /**
     * Starts at 0, so for the first message delay is 120 minus the current epoch millis. That is
     * negative, so the first message renders at once.
     */
    private long mLastUIRefreshTimestamp = 0;//上一次UI刷新时间

    private FullScreenGiftProxy fullScreenGiftProxy;
    /**
     * Gifts are shown only while this is 0; the value comes from UpdateLayoutMode events.
     */
    private int currentLayoutMode = 0;

    public ChatMessagePresenter(Context context, ChatMessageContract.View view, BroadcastParticipator type,
                                ScreenLifecycle.Provider provider) {
        this.view = view;
        this.context = context;
        this.type = type;
        // The comparator must exist before GiftComboLogicManage is built with it. The abstract
        // call runs before the subclass's own field initializers, so the override must not depend
        // on them.
        giftComboModelComparator = genSortPendingQueueComparator();
        giftComboLogicManage = new GiftComboLogicManage(giftComboModelComparator);

        view.setPresenter(this);
        provider.registerLifeCycleListener(this);

        // Needed for every @Subscribe method here to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Each message handled here carries a GiftComboModel in msg.obj. The combo is announced
        // through OnReceivePrivateEvent and then displayed through handleReceivedPrivateGift,
        // which skips the stopped, showGift and layout checks.
        privateGiftComboManager = new PrivateGiftComboManager(context) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GiftComboModel giftComboModel = (GiftComboModel) msg.obj;
                MoLog.e("privateGiftComboManager",
                        giftComboModel.currentCount + " " + giftComboModel.showedCount + " " + " " + giftComboModel.giftMsg.getGiftAmount() + "  " + giftComboModel.giftMsg.getComboCount() + "  ");
                EventBus.getDefault().post(new OnReceivePrivateEvent(giftComboModel));
                GiftMsg giftMsg = giftComboModel.giftMsg;
                // Overwrites the combo count on the shared GiftMsg with the model's current count
                // before display.
                giftMsg.setComboCount(giftComboModel.getCurrentCount());
                handleReceivedPrivateGift(new ReceiveGiftMsg(giftMsg));
            }
        };
    }

    @Override
    public void enterPK() {
        view.changeChatHeight(true);
    }

    @Override
    public void exitPK() {
        view.changeChatHeight(false);
    }

    /**
     * Set by onStart and onStop; while true, incoming gifts are dropped instead of queued.
     */
    protected boolean isStoped = false;

    private boolean showGift = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != fullScreenGiftProxy){
            fullScreenGiftProxy.clear();
        }
    }

    @Override
    public void onMessageAvatarClick(RoomMsg item) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
        isStoped = false;
    }

    @Override
    public void onStop() {
        isStoped = true;
    }

    @Override
    public void reset() {
        // Clears queued combos, unrendered chat messages and full-screen gifts before the view
        // resets itself. Delayed refresh tasks already posted will still run, but they will find
        // an empty list.
        giftComboLogicManage.clear();
        mPendingRoomMessageList.clear();
        if (null != fullScreenGiftProxy) {
            fullScreenGiftProxy.clear();
        }
        view.reset();
    }

    @Override
    public void setGiftShow(boolean showGift) {
        this.showGift = showGift;
    }

    @Override
    public void setHostInfo(int hostId, String sessionId) {
        this.hostId = hostId;
        this.sessionId = sessionId;
        view.onSetHostInfo(hostId, sessionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLayoutMode(EBLiveEvent.UpdateLayoutMode updateLayoutMode) {
        // A null event leaves the current mode unchanged.
        if (updateLayoutMode != null) currentLayoutMode = updateLayoutMode.mode;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChange(EBConfiguration.OnScreenOrientationChange onScreenChange) {
        int orientation = onScreenChange.getOrientation();
        // Only landscape drops the proxy. The next full-screen gift rebuilds it from the view's
        // current layout; portrait changes do nothing here.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (null != fullScreenGiftProxy) {
                fullScreenGiftProxy.onScreenChange();
            }
            fullScreenGiftProxy = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBRoomMessage.FollowHostMessage item) {
        onReceiveMsg(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveFollowHostMsg msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBRoomMessage.SayHiMessage item) {
        onReceiveMsg(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBRoomMessage.SendGiftMessage item) {
        onReceiveMsg(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBRoomMessage.ShareLiveMessage item) {
        onReceiveMsg(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveBulletMsg event) {
        // Bullet messages bypass batching and are not shown in immersion mode. The analytics event
        // is still logged when the bullet's host id is the current user.
        if (!LiveStateManager.getInstance().isImmersionMode()) {
            view.renderBulletMessage(event.bulletMsg);
        }
        if (event.bulletMsg.getHostId() == Configs.GetUserId()) {
            FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.RECEIVE_GIFTS, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveTextNoticeMsg event) {
        onReceiveMsg(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveNoticeMsgWithoutMoMarquee event) {
        onReceiveMsg(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveTextMsg event) {
        onReceiveMsg(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveShareBroadcastMsg event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveEnterRoomMsg item) {
        onReceiveMsg(item.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGiftMsg item) {
        // Logged before the gates in handleReceivedGift, so the event counts even when the gift is
        // not shown.
        if (item.msg.getHostId() == Configs.GetUserId()) {
            FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.RECEIVE_GIFTS, null);
        }

        handleReceivedGift(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBMessage.ComboMessageEnd comboEnd) {
        onComboEnd(comboEnd.giftComboModel);
    }

    abstract Comparator<GiftComboModel> genSortPendingQueueComparator();

    /**
     * Example of the throttle: with the last refresh at t=1000, a message at t=1050 gives delay
     * 120-50=70 and posts a task 70 ms later; a message at t=1200 gives -80 and renders now. Every
     * message inside the window posts its own task. The first task to fire renders the whole
     * batch, and later ones render whatever is pending then, possibly an empty list.
     */
    private void onReceiveMsg(RoomMsg message) {
        mPendingRoomMessageList.add(message);

        long delay = 120 - (System.currentTimeMillis() - mLastUIRefreshTimestamp);

        if (delay > 0) {
            KTask delayOnUITask = new KTask(mAddMessageToUiHandler, 0);
            delayOnUITask.PostToUI(null, delay);
        } else {
            refreshMessageUI();
        }
    }

    private void refreshMessageUI() {
        mLastUIRefreshTimestamp = System.currentTimeMillis();
        // The list is cleared right after this call, so the view must use or copy the entries
        // during the call.
        view.renderChatMesssage(mPendingRoomMessageList);
        mPendingRoomMessageList.clear();
    }

    /**
     * Ignores all task arguments; it only flushes the pending batch.
     */
    ITaskHandler mAddMessageToUiHandler = (what, arg1, arg2, argObj) -> refreshMessageUI();

    public ArrayList<RoomMsg> getMessageList() {
        ChatMessageAdapter adapter = view.getChatMessageAdapter();
        // Returns null when the view has no adapter yet.
        return adapter != null ? adapter.getData() : null;
    }

    public void onComboEnd(GiftComboModel giftComboModel) {
        // Marking the model not running and re-sorting it lets the queue order it among pending
        // combos again.
        if (null != giftComboModel) {
            giftComboModel.setRunning(false);
            giftComboLogicManage.updatePriorityQueue(giftComboModel);
        }

        // Frees the active slot so the next tryRenderNextSmallGift polls a new combo. A null model
        // never matches here but is still passed to onGiftMsgComboEnd.
        if (null != currentActiveGiftComboModel && currentActiveGiftComboModel.equals(giftComboModel)) {
            currentActiveGiftComboModel = null;
        }

        giftComboLogicManage.onGiftMsgComboEnd(giftComboModel);
    }

    /**
     * Hook that is empty here; called with the object id after a backpack gift is shown.
     */
    public void interactiveGiftImpl(String giftId) {
    }

    /**
     * The combo that owns the small-gift slot; null means the next render polls the queue.
     */
    private GiftComboModel currentActiveGiftComboModel = null;//标识当前正在显示的礼物动画

    /**
     * 展示礼物的逻辑控制
     */
    public void handleReceivedGift(ReceiveGiftMsg item) {
        // Gifts are dropped, not deferred, while stopped, hidden or in a non-zero layout mode.
        if (isStoped || !showGift || currentLayoutMode != 0) return;

        int sendWayType = item.msg.getSendWayType();
        //当是私聊消息时，若是用户自己进行的送，则进行普通展示
        if (sendWayType == 1) {
            int giftRecieverId = item.msg.getReceiverId();
            if (giftRecieverId == Configs.GetUserId()) {
                //当自己是私聊用户进行动画展示
                privateGiftComboManager.handlePrivateMsg(item);
                return;
            } else if (item.msg.getSenderId() == Configs.GetUserId()) {
                //自己送的直接展示
                handleReceivedPrivateGift(item);
                return;
            }
            // private gifts between other users are not shown
            return;
        }

        //获取礼物存储值
        GiftManager.getIns().updateGiftsList(item.msg.getGiftVersion());
        GiftObject gObj = GiftManager.getIns().getGiftObject(item.msg.getGiftId());
        if (gObj != null) {
            MoLog.w(TAG, "Received the gift name:" + gObj.getId());
            showGiftLogic(item.msg, gObj);
        }
    }

    //展示私聊礼物
    private void handleReceivedPrivateGift(ReceiveGiftMsg item) {
        //获取礼物存储值
        GiftManager.getIns().updateGiftsList(item.msg.getGiftVersion());
        GiftObject gObj = GiftManager.getIns().getGiftObject(item.msg.getGiftId());
        if (gObj != null) {
            MoLog.w(TAG, "Received the gift name:" + gObj.getId());
            showGiftLogic(item.msg, gObj);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPacksackMsg(ReceiveBackpackMsg event) {

        // Same gates as handleReceivedGift. No version refresh is done here; the gift is looked up
        // by the backpack object id.
        if (isStoped || !showGift || currentLayoutMode != 0) return;
        BackpackMsg msg = event.sendBackpackMsg;
        GiftObject gObj = GiftManager.getIns().getGiftObject(msg.getObjectId());
        if (gObj != null) {
            // BackpackMsg is passed where GiftMsg is expected, so it follows the same full-screen
            // or combo routing.
            showGiftLogic(msg, gObj);
            interactiveGiftImpl(msg.getObjectId());
        }
    }

    private void showGiftLogic(GiftMsg msg, GiftObject gObj) {
        // A gift without a usable image URL is not shown at all.
        if (null == gObj || TextUtils.isEmpty(gObj.getValidImageUrl())) return;
        if (gObj.getImageType() == GiftObject.IMAGE_TYPE.FULL_SCREEN) {
            // The proxy is created lazily. If the view has no full-screen layout, the gift is
            // silently dropped.
            if (fullScreenGiftProxy == null && view.getFullScreenGiftLayout() != null) {
                fullScreenGiftProxy = new FullScreenGiftProxy(view.getFullScreenGiftLayout(), false);
            }

            if (fullScreenGiftProxy != null) {
                GiftMessageViewModule module = GiftMessageViewModule.newBuilder()
                        .avatar(msg.getSenderAvatar()).giftObject(gObj)
                        .gSenderLevel(msg.getSenderLevel())
                        .gSenderName(msg.getSenderName())
                        .giftMsg(msg)
                        .build();
                fullScreenGiftProxy.showGift(module);
            }
        } else {
            //small gift
            MoLog.d(TAG, "Receive gift message's combo id:" + msg.getComboId());
            // The combo manager records the message, then rendering is attempted in case the
            // small-gift slot is free.
            giftComboLogicManage.onNewGiftMsgReceived(msg);
            tryRenderNextSmallGift();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewGuardMsg(ReceiveNewGuardMsg msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged msg) {
        if (fullScreenGiftProxy != null) {
            // Full-screen gifts are hidden while immersion mode is on.
            fullScreenGiftProxy.showView(!LiveStateManager.getInstance().isImmersionMode());
        }
    }

    @Override
    public synchronized void tryRenderNextSmallGift() {
        // if current active Gift model not null, we should render next combo model in the queue
        if (currentActiveGiftComboModel == null) {
            currentActiveGiftComboModel = giftComboLogicManage.poll();
            if (currentActiveGiftComboModel != null) {
                currentActiveGiftComboModel.setRunning(true);
                giftComboLogicManage.updatePriorityQueue(currentActiveGiftComboModel);
                view.renderSmallGift(currentActiveGiftComboModel);
            }
        } else {
            GiftComboModel peekingModel = giftComboLogicManage.peek();
            if (peekingModel != null) {
                peekingModel.setRunning(true);
                view.renderSmallGift(peekingModel);
            }
        }
    }
}
