/*
 * Watcher-side chat presenter that turns taps on chat rows into profile dialogs carrying report
 * data, event-bus posts, or follow requests, and orders the pending small-gift combo queue. Taps
 * from the normal chat list and full-screen game events, received through EventBus on the main
 * thread, go to the same handlers, so both screens act alike. The context, view, sessionId and
 * hostId it uses come from the ChatMessagePresenter base class. An optional OnUserActionListener
 * is told about message and avatar taps before any dialog opens.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.content.Context;
import android.os.Bundle;

import java.util.Comparator;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.FollowHostMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgNetworkHandler;
import fentario.mchatcore.ui.activity.video.host.landscape.chatDialog.ChatDialog;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMessagePresenterWatcherImpl extends ChatMessagePresenter {
    /**
     * May be null; every use is null-checked, so the presenter also works with no listener.
     */
    OnUserActionListener onUserActionListener;

    public ChatMessagePresenterWatcherImpl(Context context, ChatMessageContract.View view, OnUserActionListener onUserActionListener, ScreenLifecycle.Provider screenProvider) {
        super(context, view, BroadcastParticipator.EWatcher, screenProvider);
        this.onUserActionListener = onUserActionListener;
    }

    @Override
    Comparator<GiftComboModel> genSortPendingQueueComparator(){
        // Sorts in ascending order. Running combos come after non-running ones, then the current
        // user's own combos, then the rest by current count. For example, two other users' combos
        // with counts 3 and 5 give -1, so the count-3 combo comes first.
        return (o1, o2) -> {
            int currentCount1 = o1.getCurrentCount();
            int currentCount2 = o2.getCurrentCount();

            // Two running entries compare equal, so no order is set among them.
            if (o1.isRunning()){
                return o2.isRunning() ? 0 : 1;
            }
            if (o2.isRunning()){
                return -1;
            }

            // Among non-running combos the current user's own combo sorts last; two of that
            // user's combos compare equal.
            if (o1.getUserId() == Configs.GetUserId()){
                return o2.getUserId() == Configs.GetUserId() ? 0 : 1;
            }else if (o2.getUserId() == Configs.GetUserId()){
                return -1;
            }else{
                if (currentCount1 > currentCount2){
                    return 1;
                }else if (currentCount1 < currentCount2){
                    return -1;
                }else{
                    return 0;
                }
            }
        };
    }

    @Override
    public void onItemClick(RoomMsg roomMessage) {
        // Only enter-room, follow-host and share-broadcast rows carry a user. For any other
        // message type, uid stays 0 and the profile dialog still opens with uid 0.
        UserBean user = null;
        if (roomMessage instanceof EnterRoomMsg) {
            EnterRoomMsg msg = (EnterRoomMsg) roomMessage;
            user = msg.user;

        } else if (roomMessage instanceof FollowHostMsg) {
            FollowHostMsg msg = (FollowHostMsg) roomMessage;
            user = msg.user;

        } else if (roomMessage instanceof ShareBroadcastMsg) {
            ShareBroadcastMsg msg = (ShareBroadcastMsg) roomMessage;
            user = msg.user;
        }

        int uid = user != null ? user.getId() : 0;

        // The row tap is passed to the listener as an avatar click, before the dialog is shown.
        if (onUserActionListener != null) {
            onUserActionListener.onMessageAvatarClick(roomMessage);

        }

        // Report data goes into the profile dialog so the user can be reported from it. Title and
        // detail are left empty because these system rows have no text of their own.
        ReportModel model = new ReportModel();
        model.setTitle("");
        model.setUid(uid);
        model.setLocation(AbuseReportDialog.Location.chat.value);
        model.setSessionId(sessionId);
        model.setDetail("");
        model.setMsgId(roomMessage.getSequenceId());
        ProfileDialog.show(context, uid, model);
    }

    @Override
    public void onSayHiClicked(RoomMsg roomMessage) {
        // The presenter only posts the request on the event bus; whoever subscribes to SendSayHi
        // does the sending.
        EventBus.getDefault().post(new EBRoomMessage.SendSayHi());
    }

    @Override
    public void onMessageClick(RoomMsg roomMessage) {
        if (onUserActionListener != null) {
            onUserActionListener.onMessageClick(roomMessage);
        }
    }

    @Override
    public void onMessageAvatarClick(RoomMsg roomMessage) {
        // Text messages supply both sender and text, and the text becomes the report detail. Gift
        // messages supply only the sender. Any other type keeps uid 0 and empty text.
        int uid = 0;
        String text = "";
        if (roomMessage instanceof TextMsg) {
            uid = ((TextMsg) roomMessage).getSenderId();
            text = ((TextMsg) roomMessage).getMsgText();
        } else if (roomMessage instanceof GiftMsg) {
            uid = ((GiftMsg) roomMessage).getSenderId();
        }
        if (onUserActionListener != null) {
            onUserActionListener.onMessageAvatarClick(roomMessage);
        }

        ReportModel model = new ReportModel();
        model.setTitle("");
        model.setUid(uid);
        model.setLocation(AbuseReportDialog.Location.chat.value);
        model.setSessionId(sessionId);
        model.setDetail(text);
        model.setMsgId(roomMessage.getSequenceId());
        // Unlike onItemClick, this overload takes an extra argument and returns the dialog, so
        // host id and host flag can be set on it.
        ProfileDialog profileDialog = ProfileDialog.show(context, uid, model, 110);
        profileDialog.setHostId(roomMessage.getHostId());
        // True when the tapped sender is the room's host. For example, host id 42 and sender 42
        // mark the profile as the host's.
        profileDialog.setIsHost(roomMessage.getHostId() == uid);

    }

    @Override
    public void onSendGiftClicked(RoomMsg roomMessage) {
        EventBus.getDefault().post(new EBRoomMessage.SendGift());
    }

    @Override
    public void onShareLiveClicked(RoomMsg roomMessage) {
        EventBus.getDefault().post(new EBRoomMessage.ShareLive());
    }

    @Override
    public void onFollowClicked(RoomMsg roomMessage) {
        if (roomMessage != null) {
            // Follows the host of the tapped message, not its sender. On success the view redraws
            // every row so follow buttons show the new state. Failures are ignored.
            ProfileDataManager.getInstance().follow(context, roomMessage.getHostId()).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    view.onMessageUpdateUI();
                }

                @Override
                public void onFailure(int errCode) {

                }

            });
            
            // Only the follow-host prompt row also adds an entry to private messages, using that
            // row's user bean.
            if (roomMessage instanceof EBRoomMessage.FollowHostMessage){
                EBRoomMessage.FollowHostMessage msg = ((EBRoomMessage.FollowHostMessage)roomMessage);
                PrivateMsgNetworkHandler.getsInstance().insertPrivateMessage(2, msg.userBean);
            }

        }
    }

    public interface OnUserActionListener {
        void onMessageClick(RoomMsg roomMessage);

        void onMessageAvatarClick(RoomMsg roomMessage);
    }

    /**
     * These handlers run on the main thread because they open dialogs and touch the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenOnMessageClicked(EBFullScreenGame.FullScreenOnMessageClicked event){
        onMessageClick(event.roomMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenOnItemClicked(EBFullScreenGame.FullScreenOnItemClicked event){
        onItemClick(event.roomMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenOnAvatarClicked(EBFullScreenGame.FullScreenOnAvatarClicked event){
        onMessageAvatarClick(event.roomMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedShowChat(EBFullScreenGame.ShowChat event){
        // Opens the chat dialog seeded with the current message list, so it starts with the
        // messages already received.
        ChatDialog.show(context, sessionId, event.isViewer, hostId, getMessageList());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        //do nothing
    }
}
