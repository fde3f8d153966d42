/*
 * Chat area of a live room. It binds either the host or the watcher layout, and then sets up the
 * message list, the bullet-message strip and two lazily inflated small-gift slots. bindView must
 * run before the other methods, because it creates the adapters and finds the views they use;
 * setPresenter must be called before any tap or gift render reaches the presenter. Auto-scroll
 * follows the list's scroll states. New messages jump to the bottom unless the user has dragged.
 * When a drag stops away from the bottom, a delayed task brings back auto-scroll. reset returns
 * this state and both adapters to empty.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.adapter.BulletMessageAdapter;
import fentario.mchatcore.ui.adapter.ChatUpDownItemDecorator;
import fentario.mchatcore.ui.adapter.broadcast.ChatMessageAdapter;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.widget.BulletMesssageContainer;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;

public class ChatMessageView implements ChatMessageContract.View {
    Context context;
    ChatMessageAdapter messageAdapter;
    public ChatMessageContract.Presenter presenter;
    @Override
    public void setPresenter(ChatMessageContract.Presenter presenter) {
        this.presenter = presenter;
    }
    SmoothScrollLayoutManager messageLayoutManager;
    private ViewStub broadcastSmallGiftLayout1;
    private ViewStub broadcastSmallGiftLayout2;
    SmallGiftViewHolder smallGiftViewHolder1;
    SmallGiftViewHolder smallGiftViewHolder2;
    /**
     * Delay passed to PostToUI before the resume task runs.
     */
    private int IDLE_TIME_TO_SCROLL_BOTTOM = 10000;
    private RecyclerView hostLiveChat;
    BulletMessageAdapter bulletMessageAdapter;
    private BulletMesssageContainer bulletMessageContainer;
    private KTask resumeAutoScrollTask;
    /**
     * Set when the user starts a drag. Cleared when the drag ends at the bottom, when the resume
     * task fires, or on reset. While it is set, incoming messages do not scroll the list.
     */
    private boolean isUserTouched = false;
    /**
     * A ViewStub can be inflated only once, so this flag makes renderSmallGift inflate both slots
     * a single time.
     */
    private boolean alreadyInflateGiftlayou = false;

    private ActivityWatcherBinding watcherBinding;
    private ActivityBroadcasterBinding broadcasterBinding;

    /**
     * When a slot finishes showing a gift, the presenter is asked to render the next queued one.
     */
    private SmallGiftViewHolder.OnRenderListener smallGiftRenderListener = () -> presenter.tryRenderNextSmallGift();

    BroadcastParticipator type;

    public ChatMessageView(Context context, BroadcastParticipator type){
        this.type = type;
        this.context = context;
    }

    /**
     * This resume runnable can be run when two conditions are met:
     *
     * - chat has been idle for certain time (10s)
     * - user has never touch chat after a bottom state
     */
    private void startResumeAutoScrollTask(){
        // Any earlier task is cancelled first, so at most one resume task is pending.
        clearResumeAutoScrollTask();
        resumeAutoScrollTask = new KTask((errCode, arg1, arg2, data) -> {
                // The running task drops its own reference, so a later clear does not try to
                // remove a task that has already run.
                resumeAutoScrollTask = null;
                isUserTouched = false;
                scrollToBottom();
        });
        resumeAutoScrollTask.PostToUI(null, IDLE_TIME_TO_SCROLL_BOTTOM);
    }

    private void clearResumeAutoScrollTask(){
        if (resumeAutoScrollTask != null){
            // The task is removed from the UI queue before it is cleared, so a pending run cannot
            // scroll after a new drag.
            CoreApp.getInst().RemoveFromUI(resumeAutoScrollTask);
            resumeAutoScrollTask.clear();
            resumeAutoScrollTask = null;
        }
    }

    @Override
    public void bindView(View root){

        // The participant type picks which generated binding provides the views. Other types bind
        // no views here.
        if (type == BroadcastParticipator.EHost){
            broadcasterBinding = ActivityBroadcasterBinding.bind(root);
            hostLiveChat = broadcasterBinding.hostLiveChat.broadcastChatMessageList;
            bulletMessageContainer = broadcasterBinding.hostLiveChat.bulletMessageContainer;
            broadcastSmallGiftLayout1 = broadcasterBinding.hostLiveChat.broadcastSmallGiftLayout1;
            broadcastSmallGiftLayout2 = broadcasterBinding.hostLiveChat.broadcastSmallGiftLayout2;

        }else if (type == BroadcastParticipator.EWatcher){
            watcherBinding = ActivityWatcherBinding.bind(root);
            hostLiveChat = watcherBinding.activityWatcherChatLayout.broadcastChatMessageList;
            bulletMessageContainer = watcherBinding.activityWatcherChatLayout.bulletMessageContainer;
            broadcastSmallGiftLayout1 = watcherBinding.activityWatcherChatLayout.broadcastSmallGiftLayout1;
            broadcastSmallGiftLayout2 = watcherBinding.activityWatcherChatLayout.broadcastSmallGiftLayout2;
        }

        // The adapter passes every row action straight to the presenter; the cast requires the
        // context to be an Activity.
        messageAdapter = new ChatMessageAdapter((Activity) context, new ChatMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(RoomMsg roomMessage) {
                presenter.onItemClick(roomMessage);
            }

            @Override
            public void sayHiClick(RoomMsg roomMessage) {
                presenter.onSayHiClicked(roomMessage);
                // After the say-hi request, the prompt row is hidden by clearing its show flag and
                // redrawing the list. The cast assumes the adapter only calls sayHiClick for
                // SayHiMessage rows.
                EBRoomMessage.SayHiMessage sayHiMessage = (EBRoomMessage.SayHiMessage) roomMessage;
                sayHiMessage.show = false;
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMessageClicked(RoomMsg roomMessage) {
                presenter.onMessageClick(roomMessage);
            }

            @Override
            public void onAvatarClicked(RoomMsg roomMessage) {
                presenter.onMessageAvatarClick(roomMessage);
            }

            @Override
            public void sendGiftClick(RoomMsg roomMessage) {
                presenter.onSendGiftClicked(roomMessage);
            }

            @Override
            public void shareLiveClick(RoomMsg roomMessage) {
                presenter.onShareLiveClicked(roomMessage);
            }

            @Override
            public void onFollowClick(RoomMsg roomMessage) {
                presenter.onFollowClicked(roomMessage);
            }
        }, type);

        messageLayoutManager = new SmoothScrollLayoutManager(context);
        hostLiveChat.setLayoutManager(messageLayoutManager);
        hostLiveChat.setAdapter(messageAdapter);
        hostLiveChat.setHasFixedSize(true);
        hostLiveChat.addItemDecoration(new ChatUpDownItemDecorator());
        hostLiveChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settle after a user drag matters; idle states from programmatic scrolling
                // leave isUserTouched false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isUserTouched){

                    // This relies on the fact that the only two initiators for SCROLL_STATE_DRAGGING are:
                    // - user triggered and
                    // - calling ScrollTo API

                    // When user has touched the screen, it may finally contains two case:
                    if (messageLayoutManager.findLastCompletelyVisibleItemPosition() != messageAdapter.getItemCount() - 1){
                        // - dragged to middle position, trigger the resume task.
                        startResumeAutoScrollTask();
                    }else{
                        // - dragged to bottom, application behave as user has never touched at all
                        isUserTouched = false;
                    }
                }else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    isUserTouched = true;
                    // user is dragging: cancel any pending auto scroll
                    clearResumeAutoScrollTask();
                }
            }
        });

        // In right-to-left languages, bullet messages are laid out right to left.
        if (LanguageManager.isRLanguage()){
            bulletMessageContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        bulletMessageAdapter = new BulletMessageAdapter(context);
        bulletMessageContainer.setAdapter(bulletMessageAdapter);

    }

    /**
     * Screen height minus 285 dp, 138 dp and a 60 dp toolbar, each converted to pixels. For
     * example, on an 800 dp tall screen this leaves 800 − 285 − 138 − 60 = 317 dp.
     */
    private static int freeSpaceHeight(Activity activity){
        int screenHeight = DeviceInfoUtil.getScreenHeight(activity);
        int toolBarHeight = Util.getPxFromDp(60);
        return screenHeight - Util.getPxFromDp(285) - Util.getPxFromDp(138) - toolBarHeight;
    }


    public static int getChatMessageHeight(Activity activity){
        // user should not fill in whole free space
        int defaultHeight = activity.getResources().getDimensionPixelOffset(R.dimen.chat_height);
        // The smaller of the free space and the chat_height dimension, so on short screens the
        // list shrinks instead of covering other controls.
        return Math.min(freeSpaceHeight(activity), defaultHeight);
    }

    private void scrollToBottom() {
        // Posted to the list's message queue, so the scroll runs after the current UI work and
        // sees the messages just added.
        hostLiveChat.post(() -> {
            int bottomIndex = messageAdapter.getItemCount();
            MoLog.d("Chat_MESSAGE","scrollToBottom "+bottomIndex);
            /*
             * 1. smoothScroll is much more safe since actual display content can be less than the full layout space
             * 2. Scroll more than bottom will be fine
             */
            hostLiveChat.smoothScrollToPosition(bottomIndex);

            // we do not use alwaysScroll to bottom. It means precisely we do not want to fireon scroll state change
            // so isUserTouch is not been tagged as true here.
        });
    }

    @Override
    public void setHeight(int height){
        // Requires the list's parent to be a RelativeLayout; other layout params would fail this
        // cast.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hostLiveChat.getLayoutParams();
        params.height = height;
        hostLiveChat.setLayoutParams(params);
    }


    @Override
    public void changeChatHeight(boolean full) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hostLiveChat.getLayoutParams();
        // Full mode uses the screen-dependent height. Otherwise the list goes back to the fixed
        // chat_height dimension.
        if (full) {
            params.height = getChatMessageHeight((Activity) context);
        } else {
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.chat_height);
        }
        hostLiveChat.setLayoutParams(params);
    }

    @Override
    public void clearNormalChat(boolean clear) {
        // INVISIBLE keeps the list's layout space, so nearby views do not move. Only the message
        // list is hidden here; clearScreen also hides bullets.
        hostLiveChat.setVisibility(clear?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void clearScreen(boolean clear) {
        hostLiveChat.setVisibility(clear? View.INVISIBLE:View.VISIBLE);
        bulletMessageContainer.setVisibility(clear?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public ChatMessageAdapter getChatMessageAdapter() {
        return messageAdapter;
    }

    @Override
    public View getFullScreenGiftLayout() {
        if (type == BroadcastParticipator.EHost){
            // Host and watcher layouts keep the full-screen gift layout at different depths. Other
            // participant types get null.
            return broadcasterBinding.fullScreenGiftLayoutInclude.fullScreenGiftLayout;
        }else if (type == BroadcastParticipator.EWatcher){
            return watcherBinding.activityWatcherChatLayout.fullScreenGiftLayoutInclude.fullScreenGiftLayout;

        }else{
            return null;
        }
    }

    @Override
    public void onMessageUpdateUI() {
        // Null-checked because it can be called, for example from a follow response, before
        // bindView has made the adapter.
        if(messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSetHostInfo(int userId, String userName) {
        // trigger update to update follow status
        messageAdapter.setHostId(userId);
    }


    @Override
    public void renderBulletMessage(BulletMsg message) {
        bulletMessageAdapter.addMessage(message);
    }

    @Override
    public void renderChatMesssage(List<RoomMsg> messages) {
        messageAdapter.addData(messages);
        // Empty branch on purpose: after a user drag, new messages do not pull the list down. Only
        // the resume task or a drag back to the bottom restores this.
        if (isUserTouched){
            // Any case that user has actively triggered touch its false, no need to resume to bottom
        }else{
            // auto trigger when new message comes
            scrollToBottom();
        }
    }

    /**
     *
     * @param giftComboModel
     * @return if spaced is requested for current gift
     */
    @Override
    public boolean renderSmallGift(GiftComboModel giftComboModel){
        // The first call inflates both slots. The slot fields stay null until a gift is rendered.
        if (!alreadyInflateGiftlayou){

            View smallGiftView1 = broadcastSmallGiftLayout1.inflate();
            View smallGiftView2 = broadcastSmallGiftLayout2.inflate();
            smallGiftViewHolder1 = new SmallGiftViewHolder(smallGiftView1, context);
            smallGiftViewHolder2 = new SmallGiftViewHolder(smallGiftView2, context);

            alreadyInflateGiftlayou = true;
        }
        // A combo already shown in a slot is updated in place, which counts as having space. Slot
        // 1 is checked before slot 2.
        if (smallGiftViewHolder1.getCurrentGiftComboModel()!=null && smallGiftViewHolder1.getCurrentGiftComboModel().equals(giftComboModel)){
            smallGiftViewHolder1.notifyGiftComboModelUpdate();
            return true;
        }else if(smallGiftViewHolder2.getCurrentGiftComboModel()!=null && smallGiftViewHolder2.getCurrentGiftComboModel().equals(giftComboModel)){
            smallGiftViewHolder2.notifyGiftComboModelUpdate();
            return true;
        }
        // not in either view
        else{
            // A new combo is offered to slot 1 and then to slot 2. The result is false only when
            // both renderGift calls decline it.
            if (smallGiftViewHolder1.renderGift(giftComboModel, smallGiftRenderListener)){
                return true;
            }else if (smallGiftViewHolder2.renderGift(giftComboModel, smallGiftRenderListener)){
                return true;
            }else{
                return false;
            }
        }
    }

    @Override
    public void reset(){
        // Clears the touch flag and cancels any pending resume task first, so an old task cannot
        // scroll the emptied list. Then it empties the chat and bullet adapters and the bullet
        // container.
        isUserTouched = false;
        clearResumeAutoScrollTask();
        messageAdapter.setData(null);
        bulletMessageAdapter.clear();
        bulletMessageContainer.clear();
    }
}
