/*
 * Renders one private-room message row in the private chat list, from a PrivateMessageBean whose
 * message text is JSON parsed into PrivateRoomInviteBean. bindData picks a received or sent look
 * by comparing the receiver id with the current user, shows send-status icons, and then fills the
 * text. Type 5 shows the plain body with auto-linking. Types 6 and 7 build a sentence whose
 * leading sender part links to a profile. On received rows the click label calls msgClick. For
 * type 6 that calls the approve endpoint; for the other types it logs and opens the data's
 * open_url.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomInviteBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.GsonImpl;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutPrivateChatTextMessageBinding;

import okhttp3.ResponseBody;

/**
 * private room Msg
 */
public class PrivateRoomInviteMsgHolder extends BaseMsgViewHolder {
    /**
     * Bound to child 0 of baseBinding.llBaseMsgContent, so that container must hold this message
     * layout at index 0 when the constructor runs.
     */
    private LayoutPrivateChatTextMessageBinding binding;
    /**
     * Set at the start of each bindData and read by the click handlers when a tap happens, so they
     * act on the type of the message most recently bound to this holder.
     */
    private int msgType;

    public PrivateRoomInviteMsgHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_private_chat_text_message);
        binding = LayoutPrivateChatTextMessageBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));

    }

    @Override
    public void bindData(PrivateMessageBean msg) {
        msgType = msg.getType();
        // Parsed again on every bind; both the text branches and msgClick read getBody() and
        // getData() from this object.
        PrivateRoomInviteBean privateRoomInviteBean = new GsonImpl().toObject(msg.getMessage(), PrivateRoomInviteBean.class);
        // A row counts as received only when its receiver is the logged-in user; every other row
        // is drawn as the user's own sent message.
        if (msg.getReceiverId() == UserManager.getInstance().uid()) {
            //received message
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Right padding is 15dp converted to pixels, for example 30px at density 2.0.
            rootView.setPadding(0, 0, (int) (Configs.GetScreenDensity() * 15), 0);
            binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.dark_grey));
            binding.tvTextMsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.llMsgContent.setBackgroundResource(R.drawable.bg_invite_private_room_msg);
            // A 10dp inset on all sides of the bubble, for example 20px at density 2.0.
            int padding = (int) (10 * Configs.GetScreenDensity());
            binding.llMsgContent.setPadding(padding, padding, padding, padding);
            binding.tvTime.setTextColor(context.getResources().getColor(R.color.grey));

            FrescoProxy.displayImage(binding.ivUserIcon, targetUserbean.getProfile_url());
            // The listener is set again on every bind because rows are recycled, so it always
            // passes the current targetUserbean.
            binding.ivUserIcon.setOnClickListener((view) -> {
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onUserIconClickListener(targetUserbean);
                }
            });
            binding.clickLabel.setVisibility(View.VISIBLE);
            // msgType is the bound message's type: 5 invite, 6 access request, 7 approval.
            binding.clickLabel.setText(msgType == 6 ? R.string.private_room_msg_approve_click_label : R.string.private_room_msg_click_label);
            // The lambda captures this bind's msg and parsed bean, and each rebind replaces it;
            // the 3-second window is passed to UIUtil.bindClickOn.
            UIUtil.bindClickOn(binding.clickLabel, 3, TimeUnit.SECONDS, v -> {
                msgClick(msg, privateRoomInviteBean);
            });
        } else {
            binding.ivUserIcon.setOnClickListener((view) -> {
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onSelfIconClickListener();
                }
            });
            binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.dark_grey));
            binding.llMsgContent.setBackgroundResource(R.drawable.bg_invite_private_room_msg);
            int padding = (int) (10 * Configs.GetScreenDensity());
            binding.llMsgContent.setPadding(padding, padding, padding, padding);
            binding.tvTime.setTextColor(context.getResources().getColor(R.color.grey));
            // RTL on the root mirrors the row for sent messages, and the 15dp padding moves to the
            // left to match.
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            rootView.setPadding((int) (15 * Configs.GetScreenDensity()), 0, 0, 0);
            FrescoProxy.displayImage(binding.ivUserIcon, UserManager.getInstance().avatar());
            // Sent rows have no action label, so msgClick is reached only from received rows.
            binding.clickLabel.setVisibility(View.GONE);
        }
        if (msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
            binding.sendStatusView.setVisibility(View.VISIBLE);
            binding.ivSendFailed.setVisibility(View.GONE);
        } else if (msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED || msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
            binding.sendStatusView.setVisibility(View.GONE);
            binding.ivSendFailed.setVisibility(View.VISIBLE);
            // The status is checked again at tap time because it can change after binding; if it
            // has left the failed or blocked state, the tap goes to the generic onClick.
            binding.ivSendFailed.setOnClickListener(v -> {
                if (msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED || msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
                    onItemClickListener.resend(msg);
                } else {
                    onItemClickListener.onClick(v);
                }

            });
        } else {
            binding.sendStatusView.setVisibility(View.GONE);
            binding.ivSendFailed.setVisibility(View.GONE);
        }

        // The bubble content is forced to LTR so its text is not mirrored when the root is RTL for
        // sent rows.
        binding.llMsgContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        binding.tvTime.setText(Util.formatTimeForPrivateMsg(context, msg.getTimestamp()));

        if (msgType == 5) {
            binding.tvTextMsg.setText(privateRoomInviteBean.getBody());
            // URLs found in the body are handed to UrlActionHandler with the argument 2.
            FentarioUrlSpan.handleAutoLinkTextView(binding.tvTextMsg, s -> new UrlActionHandler(context, 2).handlerUrl(s));
        } else {
            //request / approval messages: the sender part links to the profile
            PrivateRoomInviteBean.DataDetail dataDetail = privateRoomInviteBean.getData();
            String senderText = null;
            String textMessage = null;
            int jumpUid = 0;
            // Example: username "abc" with user_id 42 gives senderText "abc 42", and the link span
            // covers characters 0 to 6 of textMessage.
            if (dataDetail != null && msgType == 6) {
                senderText = dataDetail.getUsername() + " " + dataDetail.getUser_id();
                textMessage = senderText + " " + Util.getText(R.string.request_msg_content);
                jumpUid = dataDetail.getUser_id();
            } else if (dataDetail != null && msgType == 7) {
                senderText = dataDetail.getHost_username() + " " + dataDetail.getHost_id();
                // The password is appended straight after the approval string, with no separating
                // space.
                textMessage = senderText + " " + Util.getText(R.string.request_approved_msg_content) + dataDetail.getPassword();
                jumpUid = dataDetail.getHost_id();
            }
            // Both strings stay null when getData() is null or the type is neither 6 nor 7, and
            // then this branch does not set tvTextMsg.
            if (!TextUtils.isEmpty(senderText) && !TextUtils.isEmpty(textMessage)) {
                SpannableString spannableString = new SpannableString(textMessage);
                // The anonymous ClickableSpan needs an effectively final copy of jumpUid.
                int finalJumpUid = jumpUid;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // A uid of 0 or below means there is no profile to open, so the tap does
                        // nothing.
                        if (finalJumpUid > 0) {
                            UserProfileActivity.startActivityInstance(context, finalJumpUid, 0, false, 1);
                            // Reads the msgType field when tapped, not the value it had when the
                            // span was built.
                            if (msgType == 7) {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14498).putParam("user_id", Configs.GetUserId()).putParam("target_id", finalJumpUid).putParam("sid", privateRoomInviteBean.getData().getSession_id()));

                            } else {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14496).putParam("user_id", Configs.GetUserId()).putParam("target_id", finalJumpUid).putParam("sid", privateRoomInviteBean.getData().getSession_id()));

                            }
                        }
                    }
                }, 0, senderText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Colour and underline cover the same range as the ClickableSpan so that only the
                // sender part looks like a link.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.m1)), 0, senderText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), 0, senderText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvTextMsg.setText(spannableString);
                // Without LinkMovementMethod, the TextView does not send taps to the
                // ClickableSpan.
                binding.tvTextMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    /**
     * Handles a tap on the click label. Every branch below reads getData(), so the method returns
     * early when the data is null.
     */
    private void msgClick(PrivateMessageBean bean, PrivateRoomInviteBean privateRoomInviteBeans) {
        if (privateRoomInviteBeans.getData() == null) {
            return;
        }
        if (msgType == 6) {
            // request Join private room, click to approve join
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14495).putParam("user_id", Configs.GetUserId()).putParam("sid", privateRoomInviteBeans.getData().getSession_id()).putParam("target_id", privateRoomInviteBeans.getData().getUser_id()));
            // Approves the requesting user (getUser_id) for the session, and no URL is opened for
            // this type.
            PrivateRoomManager.getsInstance().approveJoinPrivateRoom(privateRoomInviteBeans.getData().getSession_id(), privateRoomInviteBeans.getData().getUser_id()).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                }

                @Override
                public boolean onBadRequest(ErrorBean errorBean) {
                    // Shows the server's error message before the base observer's own bad-request
                    // handling decides the return value.
                    if (errorBean != null) {
                        CoreApp.showNote(errorBean.getMsg());
                    }
                    return super.onBadRequest(errorBean);
                }
            });
            // Returning here keeps approval requests from reaching the URL open below.
            return;
        } else if (msgType == 7) {
            // The request has been approved.click to jump to room url
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14497).putParam("user_id", Configs.GetUserId()).putParam("target_id", privateRoomInviteBeans.getData().getHost_id()).putParam("sid", privateRoomInviteBeans.getData().getSession_id()));

        } else {
            //private room invite
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14489).putParam("user_id", Configs.GetUserId()).putParam("host_id", bean.getSenderId()));
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14555).putParam("user_id", Configs.GetUserId()).putParam("url", privateRoomInviteBeans.getData().getOpen_url()).putParam("content", privateRoomInviteBeans.getBody()));
        }

        // Both the type-7 path and the invite path end here and open the data's open_url through
        // UrlActionHandler.
        new UrlActionHandler(context, true).handlerUrl(privateRoomInviteBeans.getData().getOpen_url());
    }
}
