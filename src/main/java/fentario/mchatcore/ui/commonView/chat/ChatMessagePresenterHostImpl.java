/*
 * Host-side chat presenter for a live broadcast, layered on the shared ChatMessagePresenter with
 * the host role. Received gifts go through the base handling first; interaction gifts are then
 * handed to an InteractiveGiftLogic, which calls back play and stop on this object to put a face
 * sticker on through FaceSdk and later restore the host's own sticker. A click on a chat line,
 * whether made directly or arriving as a full-screen EventBus event, is resolved to a sender uid
 * and display name and opens a viewer action dialog. That dialog's block, unblock, report, profile
 * and moderator actions each start a network call and report the outcome as a short note, while
 * the viewer-only actions such as follow or say-hi do nothing here.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zego.livedemo5.MozatVideoCapture.FaceppUtils;

import java.util.Comparator;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.facedetection.Constant;
import fentario.mchatcore.logic.facedetection.FaceDownLoaderManager;
import fentario.mchatcore.logic.facedetection.FaceSdk;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.logic.gift.InteractiveGiftLogic;
import fentario.mchatcore.logic.gift.OnInteractiveGiftListener;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.ReportCheckBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.FollowHostMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGiftMsg;
import fentario.mchatcore.ui.activity.video.host.landscape.chatDialog.ChatDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.ViewerItemClickDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.HostModeratorManager;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMessagePresenterHostImpl extends ChatMessagePresenter implements OnInteractiveGiftListener {
    /**
     * Broadcast title passed in at construction; it is copied into every ReportModel built for
     * reports and profile views.
     */
    private String mTitle;
    private int mMuteTime = -1;

    /**
     * Built in the constructor with this presenter as its listener, so its callbacks arrive at
     * play and stop below.
     */
    private InteractiveGiftLogic interactiveGiftLogic;
    /**
     * Read once in the constructor and never refreshed; interaction gifts get the sticker
     * treatment only while this is true.
     */
    private boolean isFaceppAvailable;

    public ChatMessagePresenterHostImpl(Context cx,
                                        ChatMessageContract.View view,
                                        ScreenLifecycle.Provider screenLifecycle,
                                        String title,
                                        String sessionId) {
        // The EHost role tells the shared base presenter that the current user owns this
        // broadcast.
        super(cx, view, BroadcastParticipator.EHost, screenLifecycle);

        mTitle = title;
        // sessionId is the inherited field; it later feeds the report check, report models, block
        // statistics and the chat dialog.
        this.sessionId = sessionId;
        // Whether gifts are shown depends on the owner's cached profile at construction time, not
        // on a fresh fetch.
        boolean giftshowing = UserManager.showGift(ProfileDataManager.getInstance().getCachedOwnerProfile().getUser());
        setGiftShow(giftshowing);
        interactiveGiftLogic = new InteractiveGiftLogic(this);
        isFaceppAvailable = FaceppUtils.isFaceppAvailable();
    }

    /**
     * Any gift-interaction event resets the pending interactive gift state; the null check covers
     * a call before the constructor has assigned the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGiftInteraction(EBGift.GiftInteraction giftInteraction) {
        if (null != interactiveGiftLogic) {
            interactiveGiftLogic.clear();
        }
    }

    @Override
    Comparator<GiftComboModel> genSortPendingQueueComparator() {
        // For example, an idle entry with count 7 sorts before a running entry with count 2, and
        // between two idle entries with counts 3 and 5 the comparator returns -1, so the 3 comes
        // first.
        return (o1, o2) -> {
            int count1 = o1.getCurrentCount();
            int count2 = o2.getCurrentCount();

            // A running combo always sorts after any other entry, whatever the counts; only when
            // neither is running do the counts decide, so a lower current count sorts first. Two
            // running entries compare equal, so no order is set among them.
            if (o1.isRunning()) {
                return o2.isRunning() ? 0 : 1;
            }
            else if (o2.isRunning()) {
                return -1;
            }
            if (count1 > count2) {
                return 1;
            }
            else if (count1 < count2) {
                return -1;
            }
            return 0;
        };
    }

    @Override
    public void handleReceivedGift(ReceiveGiftMsg receiveGiftMsg) {
        super.handleReceivedGift(receiveGiftMsg);

        // The base class has already done its handling, so this call only adds the host-only
        // interaction-gift path for the same gift id.
        interactiveGiftImpl(receiveGiftMsg.msg.getGiftId());
    }

    @Override
    public void interactiveGiftImpl(String giftId) {
        super.interactiveGiftImpl(giftId);

        GiftObject giftObject = GiftManager.getIns().getGiftObject(giftId);
        // Both conditions are needed: on a device without Face++ an interaction gift is handled by
        // the base class alone and no sticker is applied.
        if (giftObject.isInteractionGift() && isFaceppAvailable) {
            MoLog.w("ChatMessagePresenter", "[Gift] 收到人脸识别的礼物");
            interactiveGiftLogic.showInteractiveGift(giftObject);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(RoomMsg roomMsg) {
        onMessageClick(roomMsg);
    }

    @Override
    public void onMessageClick(RoomMsg roomMsg) {

        // The sender is resolved in two passes: first a user object, if the message type carries
        // one, and then, for text and gift messages, the sender fields on the message itself.
        UserBean userBean = null;
        String profileUrl = null;

        // Only these five message types are checked for a user object; any other RoomMsg leaves
        // userBean null, so uid stays 0 and the click is dropped below.
        if (roomMsg instanceof TextMsg) {
            userBean = ((TextMsg) roomMsg).getUser();
        }
        else if (roomMsg instanceof GiftMsg) {
            userBean = ((GiftMsg)roomMsg).getUser();
        }
        else if (roomMsg instanceof EnterRoomMsg) {
            userBean = ((EnterRoomMsg)roomMsg).user;
        }
        else if (roomMsg instanceof FollowHostMsg) {
            userBean = ((FollowHostMsg)roomMsg).user;
        }
        else if (roomMsg instanceof ShareBroadcastMsg) {
            userBean = ((ShareBroadcastMsg)roomMsg).user;
        }

        if (userBean != null) {
            profileUrl = userBean.getProfile_url();
        }

        String profileName = "";
        int uid = 0;

        // Text and gift messages that carry no user object still have a sender id and name on the
        // message, which stand in for the missing user.
        if (roomMsg instanceof TextMsg) {
            TextMsg textMsg = (TextMsg)roomMsg;
            if (null == userBean) {
                uid = textMsg.getSenderId();
                profileName = textMsg.getSenderName();
            }
        }
        else if (roomMsg instanceof GiftMsg) {
            GiftMsg giftMsg = (GiftMsg)roomMsg;
            if (null == userBean) {
                uid = giftMsg.getSenderId();
                profileName = giftMsg.getSenderName();
            }
        }
        // When a user object exists, its id and display name take precedence over the message's
        // own sender fields.
        if (null != userBean) {
            uid = userBean.getId();
            profileName = userBean.getNameToDisplay();
        }


        // The guest flag is computed only from a user object; messages resolved from sender fields
        // alone never count as guests.
        boolean isGuest = userBean != null && Util.isGuestNameAndAvatar(profileName, profileUrl);
        // A uid of 0 means neither pass found a sender, for example an enter-room message with no
        // user attached.
        if (uid == Configs.GetUserId() || uid == 0) {
            //ignore clicks on the host's own entries
            return;
        }

        boolean isBlocked = PublicBroadcastBlockManager.getInst().isBlockedUser(uid);
        boolean isModerator = HostModeratorManager.getInst().isModeratorUser(uid);

        // Copied into final locals because the anonymous dialog subclass and its lambdas capture
        // them.
        final int finalUid = uid;
        // Users with the incognito privilege appear under a fixed privilege label instead of their
        // name, and that label also becomes finalName in the block prompt and in the result notes.
        String item_name = userBean != null && userBean.isOpenIcognitoPrivilege() ?  Util.getText(R.string.kings_privilege_lable) : profileName;
        long msgId = roomMsg.getSequenceId();
        // Only text messages contribute message text; for every other type the report detail stays
        // empty.
        String msgText = "";
        if(roomMsg instanceof TextMsg) {
            msgText = ((TextMsg) roomMsg).getMsgText();
        }
        final String finalName = item_name;
        final String finalMsgText = msgText;
        // The blocked, moderator and guest flags are handed to the dialog, which takes them as
        // constructor arguments alongside the name shown.
        ViewerItemClickDialog viewerItemDlg = new ViewerItemClickDialog(context, item_name, isBlocked, isModerator, isGuest) {
            @Override
            public void onBlockClicked() {
                // Blocking needs a confirmation: the action dialog closes at once and blockUser
                // runs only from the positive button of this alert.
                CommonDialogManager.showAlert(context,
                        Util.getText(R.string.block_s, finalName),
                        Util.getText(R.string.block_user_tips),
                        (dialog, which) -> {blockUser(finalUid, finalName);},
                        (dialog, which) -> dialog.dismiss(),
                        Util.getText(R.string.block),
                        Util.getText(R.string.cancel));
                this.dismiss();
            }

            @Override
            public void onUnBlockClicked() {
                // Unblocking has no confirmation step and starts the network call right away.
                unblokcUser(finalUid, finalName);
                this.dismiss();
            }

            @Override
            public void onReportClicked() {
                this.dismiss();
                final ReportModel model = new ReportModel();
                model.setLocation(fentario.mchatcore.ui.dialog.AbuseReportDialog.Location.chat.value);
                model.setTitle(mTitle);
                model.setSessionId(sessionId);
                model.setUid(finalUid);
                model.setMsgId(msgId);
                model.setDetail(finalMsgText);

                // The server is asked whether this user can still be reported in this session
                // before the report dialog opens.
                ProfileDataManager.getInstance()
                        .reportCheck(finalUid, sessionId)
                        .subscribe(new BaseHttpObserver<ReportCheckBean>() {
                            @Override
                            public void onNext(ReportCheckBean bean) {
                                super.onNext(bean);
                                if (bean.getReport_status() == ReportCheckBean.REPORTED_SAME_USER) { //reported the same user
                                    CommonDialogManager.showAlert(new CommonDialogParam.Builder()
                                            .context(context)
                                            .buttonOk(Util.getText(R.string.ok))
                                            .content(Util.getText(R.string.already_reported)));
                                } else if (bean.getReport_status() == ReportCheckBean.BANNED) {
                                    // A banned user only gets a note, and no report dialog is
                                    // opened.
                                    CoreApp.showNote(Util.getText(R.string.report_user_is_banned));
                                } else {
                                    AbuseReportDialog.getInstance().report(context, hostId, finalUid, model);
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                super.onFailure(code);
                                // If the pre-check fails, the report dialog still opens, so a
                                // failed check never blocks a report.
                                AbuseReportDialog.getInstance().report(context, hostId, finalUid, model);
                            }
                        });
            }

            @Override
            public void onViewProfileClicked() {
                this.dismiss();
                // The profile dialog needs a FragmentActivity context; with any other context this
                // click only dismisses the action dialog.
                if (context instanceof FragmentActivity) {
                    ReportModel model = new ReportModel();
                    model.setLocation(fentario.mchatcore.ui.dialog.AbuseReportDialog.Location.chat.value);
                    model.setTitle(mTitle);
                    model.setSessionId(sessionId);
                    model.setUid(finalUid);
                    model.setDetail(finalMsgText);
                    model.setMsgId(msgId);
                    ProfileDialog pfDialog = ProfileDialog.show(context, finalUid, model);
                    // The host id is the current user because this presenter serves the host.
                    pfDialog.setHostId(Configs.GetUserId());
                    // The early return above already filtered out the current user's uid, so this
                    // is false unless that id has changed since.
                    pfDialog.setIsHost(Configs.GetUserId() == finalUid);
                }
            }

            @Override
            public void onAddModeratorClicked() {
                this.dismiss();
                // The statistics event is recorded before confirmation, so it is logged even when
                // the host then cancels.
                StatisticsFactory.getLoginStatIns()
                        .addLogObject(new LogObject(14463)
                                .putParam("uid", finalUid)
                                .putParam("index", 0));

                // The moderator is added only from the Yes button; the cancel handler does nothing
                // further.
                CommonDialogManager.showAlert(context,
                        String.format(Util.getText(R.string.set_as_moderator_title), finalName),
                        Util.getText(R.string.set_as_moderator_hint),
                        (dialog, which) -> HostModeratorManager.getInst().addModerator(finalUid)
                                .subscribe(new BaseHttpObserver<ResponseBody>() {
                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        super.onNext(responseBody);
                                    }

                                    @Override
                                    public boolean onBadRequest(ErrorBean error) {
                                        // Code 1024 maps to the moderator-limit message, and any
                                        // other code shows the server's own message; both then
                                        // fall through to the base handler.
                                        if (error.getCode() == 1024) {
                                            CoreApp.showNote(Util.getText(R.string.set_moderator_max_error));
                                        } else {
                                            CoreApp.showNote(error.getMsg());
                                        }
                                        return super.onBadRequest(error);
                                    }
                                }),
                        (dialog, which) -> {
                        },
                        Util.getText(R.string.yes),
                        Util.getText(R.string.cancel));
            }

            @Override
            public void onRemoveModeratorClicked() {
                this.dismiss();

                StatisticsFactory.getLoginStatIns()
                        .addLogObject(new LogObject(14464)
                                .putParam("uid", finalUid)
                                .putParam("index", 0));
                // Removing a moderator has no confirmation, and on success nothing is shown beyond
                // the base observer's handling.
                HostModeratorManager.getInst().removeModerator(finalUid)
                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                super.onNext(responseBody);
                            }
                        });
            }
        };

        viewerItemDlg.show();

    }

    /**
     * Blocks a user and records a statistics event. The king-tier type logged is 2 for
     * BLOCK_SUPER_KING, 1 for BLOCK_KING and 0 for any other code, with flag 1 on success and 0 on
     * a bad request.
     */
    private void blockUser(int uid, String finalName) {
        PublicBroadcastBlockManager.getInst().blockUser(uid)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        int type = 0;
                        try {
                            // A successful response body is still parsed as an ErrorBean, since
                            // its code carries the tier of the blocked user.
                            ErrorBean error = Json.get().toObject(responseBody.string(), ErrorBean.class);
                            if (error.getCode() == ErrorBean.BLOCK_SUPER_KING) {
                                type = 2;
                            } else if (error.getCode() == ErrorBean.BLOCK_KING) {
                                type = 1;
                            }
                            StatisticsFactory.getLoginStatIns()
                                    .addLogObject(new LogObject(14320)
                                            .putParam("host_id", Configs.GetUserId())
                                            .putParam("block_uid", uid)
                                            .putParam("sid", sessionId)
                                            .putParam("flag", 1)
                                            .putParam("type", type));
                        } catch (Exception e) {}
                        CoreApp.showNote(Util.getText(R.string.block_s_note, finalName));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (null != errorBean) {
                            try{
                                int type = 0;
                                if (errorBean.getCode() == ErrorBean.BLOCK_SUPER_KING) {
                                    type = 2;
                                } else if (errorBean.getCode() == ErrorBean.BLOCK_KING) {
                                    type = 1;
                                }
                                StatisticsFactory.getLoginStatIns()
                                        .addLogObject(new LogObject(14320)
                                                .putParam("host_id", Configs.GetUserId())
                                                .putParam("block_uid", uid)
                                                .putParam("sid", sessionId)
                                                .putParam("flag", 0)
                                                .putParam("type", type));
                            }catch (Exception e) {}
                            CoreApp.showNote(errorBean.getMsg());
                        }
                        return true;
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // A transport failure shows a generic network note instead of a block
                        // result.
                        CoreApp.showNote(Util.getText(R.string.network_unavailable));
                    }
                });
    }

    /**
     * The host has no follow action on chat lines, so this viewer action is a no-op.
     */
    @Override
    public void onFollowClicked(RoomMsg roomMsg) {
        return;
    }

    /**
     * The say-hi action is likewise ignored for the host.
     */
    @Override
    public void onSayHiClicked(RoomMsg roomMsg) {
        return;
    }

    /**
     * Sending a gift from a chat line is not offered to the host.
     */
    @Override
    public void onSendGiftClicked(RoomMsg roomMsg) {
        return;
    }

    /**
     * Sharing the live broadcast from a chat line does nothing on the host side.
     */
    @Override
    public void onShareLiveClicked(RoomMsg roomMsg) {
        return;
    }

    /**
     * Ends an interaction-gift sticker by putting back the host's chosen live sticker; with no
     * live sticker set, an empty name is passed instead. Nothing happens once the presenter is
     * stopped.
     */
    @Override
    public void stop() {
        if (isStoped) {
            return;
        }
        MoLog.w("ChatMessagePresenter", "[Gift] stop sticker gift.....");

        String liveSticker = StickerManager.getInstance().getLiveSticker();
        if (!TextUtils.isEmpty(liveSticker)) {
            FaceSdk.setSticker(liveSticker);
        }
        else {
            FaceSdk.setSticker("");
        }
    }

    @Override
    public void play(GiftObject giftObject) {
        // Once stopped, further interaction gifts apply no sticker.
        if (isStoped) {
            return;
        }
        String giftUrl = giftObject.getZipUrl();
        MoLog.w("ChatMessagePresenter", "[Gift] received interaction gift:" + giftUrl);
        // The sticker is applied only with a non-empty zip URL and while the app is visible, so a
        // gift arriving in the background leaves the face unchanged.
        if (!TextUtils.isEmpty(giftUrl) && LifecycleHandler.isApplicationVisible()) {
            // The sticker path is the sticker download directory joined with the zip name that
            // FaceDownLoaderManager derives from the gift URL.
            FaceSdk.setSticker(Constant.sStickerDownloadPath + FaceDownLoaderManager.getZipName(giftUrl));
        }
    }

    /**
     * No presenter state is written to the bundle, so nothing here survives recreation through
     * saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The full-screen game view reports chat clicks as events, and each of these handlers forwards
     * to the same method a direct click would use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenOnItemClicked(EBFullScreenGame.FullScreenOnItemClicked event) {
        onItemClick(event.roomMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenOnMessageClicked(EBFullScreenGame.FullScreenOnMessageClicked event) {
        onMessageClick(event.roomMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenOnAvatarClicked(EBFullScreenGame.FullScreenOnAvatarClicked event) {
        onMessageAvatarClick(event.roomMsg);
    }


    /**
     * Unblocks a user and shows a note naming them on success, or a generic network note on
     * failure; a bad request gets only the base observer's handling.
     */
    public void unblokcUser(final int uid, final String name) {
        PublicBroadcastBlockManager.getInst().unBlockUser(uid)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        CoreApp.showNote(Util.getText(R.string.s_is_unblocked, name));
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        CoreApp.showNote(Util.getText(R.string.network_unavailable));
                    }
                });
    }

    /**
     * Opens the chat dialog for this session with the current message list, the current user's id
     * and the viewer flag carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedShowChat(EBFullScreenGame.ShowChat showChat) {
        int uid = Configs.GetUserId();
        ChatDialog.show(context, sessionId, showChat.isViewer, uid, getMessageList());
    }
}
