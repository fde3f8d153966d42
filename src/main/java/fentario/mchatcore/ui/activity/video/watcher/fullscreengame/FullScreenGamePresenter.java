/*
 * Runs the full-screen game screen. It builds the landscape layout presenter, subscribes to
 * EventBus for layout-mode changes, gift and backpack messages and combo ends, and shows gift
 * combos and the gift panel over the game. Incoming gifts pass through showGiftLogic into
 * GiftComboLogicManage, ordered by a comparator picked for viewer or host. tryRenderNextSmallGift
 * takes the next combo as the active one, and onComboEnd releases it. currentLayoutMode gates gift
 * display and the loading mask, and isStoped, set between onStop and onStart, drops gift messages.
 * The constructor registers with EventBus and only onDestroy unregisters.
 */
package fentario.mchatcore.ui.activity.video.watcher.fullscreengame;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Comparator;

import fentario.loops.minigame.GameStateListener;
import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBMessage;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.BackpackMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.event.ReceiveBackpackMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGiftMsg;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.video.host.landscape.LandscapeLayoutContract;
import fentario.mchatcore.ui.activity.video.host.landscape.LandscapeLayoutPresenterImpl;
import fentario.mchatcore.ui.commonView.chat.GiftComboLogicManage;
import fentario.mchatcore.ui.commonView.chat.GiftComboModel;
import fentario.mchatcore.ui.widget.FullScreenGiftProxy;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenGamePresenter implements FullScreenGameContract.Presenter, GameStateListener {

    /**
     * Last layout mode applied. Viewers start at 0 and hosts at 2. In modes 0 and 1 incoming gifts
     * are not shown, and mode 3 shows the background mask.
     */
    int currentLayoutMode = 0;
    private Activity activity;
    private FullScreenGameContract.View view;
    private boolean isViewer;
    private LiveBean liveBean;
    private LandscapeLayoutContract.Presenter landscapePresenter;
    /**
     * True from onStop until the next onStart; while set, handleGiftMessage drops gift messages.
     */
    private boolean isStoped;
    private GiftPanelDialogFragment giftPanelDialogFragment;
    /**
     * Combo shown as the active small gift. null lets tryRenderNextSmallGift poll a new one.
     */
    private GiftComboModel currentActiveGiftComboModel = null;
    private FullScreenGiftProxy fullScreenGiftProxy;

    GiftComboLogicManage giftComboLogicManage;

    /**
     * Orders pending combos. It is chosen once in the constructor from isViewer.
     */
    Comparator<GiftComboModel> giftComboModelComparator;


    /**
     * isViewer is assigned before genSortPendingQueueComparator runs because the comparator choice
     * depends on it. The comparator must exist before GiftComboLogicManage is built with it.
     */
    public FullScreenGamePresenter(FullScreenGameContract.View view, Activity activity, boolean isViewer, String hostId, String anchorId, ScreenLifecycle.Provider lifecycleProvider) {
        this.activity = activity;
        this.view = view;
        this.isViewer = isViewer;
        if(!isViewer){
            currentLayoutMode = 2;
        }

        view.setPresenter(this);
        // The view gets this presenter first; then the landscape presenter is created on the
        // view's landscape layout, attached to it, and the layout inflated for viewer or host.
        landscapePresenter = new LandscapeLayoutPresenterImpl(activity, view.getLandscapeLayoutView(), lifecycleProvider, hostId, anchorId, isViewer);
        view.getLandscapeLayoutView().setPresenter(landscapePresenter);
        view.getLandscapeLayoutView().inflate(isViewer);

        giftComboModelComparator = genSortPendingQueueComparator();
        giftComboLogicManage = new GiftComboLogicManage(giftComboModelComparator);

        lifecycleProvider.registerLifeCycleListener(FullScreenGamePresenter.this);

        EventBus.getDefault().register(this);
        // The ready event goes out 1000 ms later through the decor view's handler, after this
        // presenter has registered with EventBus.
        activity.getWindow().getDecorView().postDelayed(() -> EventBus.getDefault().post(new EBFullScreenGame.FullScreenGamePresenterReady()), 1000);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {
        isStoped = false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        isStoped = true;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onDestroy() {
        if (fullScreenGiftProxy != null) {
            // The proxy is released before unregistering; after this no EventBus callbacks reach
            // the presenter.
            fullScreenGiftProxy.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void closeGame() {
        EventBus.getDefault().post(new EBFullScreenGame.FullScreenGameClose());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLayoutMode(EBLiveEvent.UpdateLayoutMode event) {
        if (event != null) {
            view.setLayoutMode(event.mode);
            currentLayoutMode = event.mode;
        }
        if (currentLayoutMode == 3) {
            view.setBgMaskVisibility(true);
            view.setBottomCloseVisibility(false);
        } else if (currentLayoutMode == 0) {
            view.setBgMaskVisibility(false);
            view.setBottomCloseVisibility(false);
        } else {
            view.setBgMaskVisibility(false);
            if (isViewer) {
                view.setBottomCloseVisibility(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSendGift(EBFullScreenGame.SendGift event) {
        showGiftPanel(liveBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiftMsgEvent(ReceiveGiftMsg event) {
        // Mode 1 drops the message before anything is read. For viewers a null liveBean also drops
        // it, and mode 0 drops it once the host is resolved. The host is the live's user for
        // viewers and the cached owner for hosts, and UserManager.showGift decides for that host.
        if (currentLayoutMode == 1)
            return;
        UserBean ownerBean = ProfileDataManager.getInstance().getCachedOwnerProfile().getUser();
        UserBean hostBean;
        if(isViewer){
            if (liveBean == null)
                return;
            hostBean = liveBean.getUser();
        }else{
            hostBean = ownerBean;
        }
        if (currentLayoutMode == 0)
            return;
        if (UserManager.showGift(hostBean)) {
            handleGiftMessage(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPacksackMsg(ReceiveBackpackMsg event) {
        // Same gating as for gift messages. Then the backpack item's object id is looked up as a
        // gift, and an id with no gift is dropped. This path neither checks isStoped nor refreshes
        // the gift list version.
        if (currentLayoutMode == 1)
            return;
        UserBean ownerBean = ProfileDataManager.getInstance().getCachedOwnerProfile().getUser();
        UserBean hostBean;
        if(isViewer){
            if (liveBean == null)
                return;
            hostBean = liveBean.getUser();
        }else{
            hostBean = ownerBean;
        }
        if (currentLayoutMode == 0)
            return;
        if (UserManager.showGift(hostBean)) {
            BackpackMsg backpackMsg = event.sendBackpackMsg;
            String backpackId = backpackMsg.getObjectId();
            GiftObject giftObject = GiftManager.getIns().getGiftObject(backpackId);
            if (giftObject == null) return;
            showGiftLogic(backpackMsg, giftObject);
        }
    }

    public void handleGiftMessage(ReceiveGiftMsg msg) {
        if (isStoped) {
            return;
        }
        // The gift list is updated to the message's gift version before the gift is looked up by
        // id.
        GiftManager.getIns().updateGiftsList(msg.msg.getGiftVersion());
        GiftObject giftObject = GiftManager.getIns().getGiftObject(msg.msg.getGiftId());
        showGiftLogic(msg.msg, giftObject);
    }


    private void showGiftLogic(GiftMsg giftMsg, GiftObject giftObject) {
        // A gift with no object or no valid image URL is dropped before it is queued.
        if (giftObject == null || TextUtils.isEmpty(giftObject.getValidImageUrl())) {
            return;
        }
        // Queue first, then try to render; for a full-screen gift the queue's head is then removed
        // with poll.
        giftComboLogicManage.onNewGiftMsgReceived(giftMsg);
        tryRenderNextSmallGift();
        if (giftObject.isFullScreenGift()) {
            giftComboLogicManage.poll();
        }
    }

    /**
     * call when ComboEnd
     */
    public void onComboEnd(GiftComboModel giftComboModel) {
        // The ended combo is marked not running and re-sorted. It frees the active slot if it was
        // the active combo, which lets tryRenderNextSmallGift poll again. Finally the manager is
        // told the combo ended.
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
        // Combo-end messages from EventBus take the same path as a direct onComboEnd call.
        this.onComboEnd(comboMessageEnd.giftComboModel);
    }

    @Override
    public void onLoadGame(int stage, int total) {
        MoLog.d("FullScreenGamePresenter", "onLoadGame");
    }

    @Override
    public void onProgress(int current, int max) {
        MoLog.d("FullScreenGamePresenter", "current:" + current + ", max:" + max);
        // In mode 0 the mask is hidden and progress is not drawn. Otherwise the mask stays up
        // until current equals max: 50 of 100 keeps it, 100 of 100 hides it.
        if (currentLayoutMode == 0) {
            view.setLoadingMaskVisible(false);
            return;
        }
        view.setLoadingMaskVisible(true);
        view.renderLoadingProgress(current, max);
        if (current == max) {
            view.setLoadingMaskVisible(false);
        }
    }

    @Override
    public void onStartLoadGame(IGame game) {
        // Only games that report themselves as full-screen are rendered here.
        if (game != null && game.isFullScreenGame()) {
            view.renderGame(game);
        }
    }

    @Override
    public void onClickMask() {
        // Posts a mode-2 change, which onEventUpdateLayoutMode here also receives, hiding the
        // mask.
        EventBus.getDefault().post(new EBLiveEvent.UpdateLayoutMode(2));
    }

    /**
     * In both comparators a running combo compares greater than a non-running one. In the viewer
     * variant the current user's combos also compare greater than other users'. Remaining ties are
     * settled by current count, so counts 3 and 5 give -1. Two running combos always compare
     * equal.
     */
    private Comparator<GiftComboModel> genSortPendingQueueComparator() {
        Comparator<GiftComboModel> comparator = null;
        if(isViewer) {
            comparator = (o1, o2) -> {
                int count1 = o1.getCurrentCount();
                int count2 = o2.getCurrentCount();
                if (o1.isRunning()) {
                    return o2.isRunning() ? 0 : 1;
                } else if (o2.isRunning()) {
                    return -1;
                } else {
                    if (o1.getUserId() == Configs.GetUserId()) {
                        return o2.getUserId() == Configs.GetUserId() ? 0 : 1;
                    } else if (o2.getUserId() == Configs.GetUserId()) {
                        return -1;
                    } else {
                        if (count1 > count2) {
                            return 1;
                        } else if (count1 < count2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            };
        } else {
            comparator = (o1, o2) -> {
                int count1 = o1.getCurrentCount();
                int count2 = o2.getCurrentCount();
                if (o1.isRunning()) {
                    return o2.isRunning() ? 0 : 1;
                } else if (o2.isRunning()) {
                    return -1;
                } else {
                    if (count1 > count2) {
                        return 1;
                    } else if (count1 < count2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            };
        }
        return comparator;
    }

    @Override
    public void tryRenderNextSmallGift() {
        // With no active combo, the head is polled, marked running, re-sorted and rendered as the
        // active combo. With one already active, the head is only peeked and rendered; it stays in
        // the queue and does not become active.
        if (currentActiveGiftComboModel == null) {
            currentActiveGiftComboModel = giftComboLogicManage.poll();
            if (currentActiveGiftComboModel != null) {
                currentActiveGiftComboModel.setRunning(true);
                giftComboLogicManage.updatePriorityQueue(currentActiveGiftComboModel);
                view.renderSmallGift(currentActiveGiftComboModel);
            }
        } else {
            GiftComboModel peek = giftComboLogicManage.peek();
            if (peek != null) {
                peek.setRunning(true);
                view.renderSmallGift(peek);
            }
        }
    }

    public void showGiftPanel(LiveBean liveBean) {
        if (liveBean == null) {
            return;
        }
        // The fragment is created once, and the gift type page is reset only at creation. Later
        // calls reuse it and show it only when it is not already added.
        if (giftPanelDialogFragment == null || !giftPanelDialogFragment.isAdded()) {
            if (giftPanelDialogFragment == null) {
                giftPanelDialogFragment = GiftPanelDialogFragment.newInstance(liveBean, true);
                GiftManager.getIns().resetGiftByTypePage();
            }
            // The cast requires the activity passed to the constructor to be a FragmentActivity.
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            giftPanelDialogFragment.show(fragmentManager, "full_screen_gift");
            // Forces the show transaction to run now, so getDialog returns the dialog before the
            // dismiss listener is attached.
            fragmentManager.executePendingTransactions();
            giftPanelDialogFragment.getDialog().setOnDismissListener(dialogInterface -> dismissGiftPanel());
        }
    }

    public void dismissGiftPanel() {
        if (giftPanelDialogFragment != null) {
            // Any exception from dismiss is printed and not rethrown.
            try {
                giftPanelDialogFragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
