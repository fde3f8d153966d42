package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomInviteBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.util.GsonImpl;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutSessionViewBinding;

/**
 * Msg session view
 */
public class PrivateMsgSessionView extends LinearLayout {

    private LayoutSessionViewBinding binding;

    public PrivateMsgSessionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = LayoutSessionViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Rows are recycled, so every branch below must set each view's text, visibility and image
     * again; a state left over from a previous session would otherwise show through. Null input
     * leaves the view as it was.
     */
    public void bindData(PrivateMsgSessionBean sessionBean) {
        if (sessionBean == null) {
            return;
        }
        UserBean userBean = sessionBean.getUser();
        if (userBean != null) {
            FrescoProxy.displayImage(binding.ivUserIcon, userBean.getProfile_url());
            binding.tvUserName.setText(userBean.getNameToDisplay());
            binding.userHonorLayout.getRoot().showUserHonorWithBadge(userBean);
        }
        PrivateMessageBean msgBean = sessionBean.getLastMessageBean();
        // Message type codes: 3 sticker, 4 voice, 1 and 2 use the session's own last-message text,
        // 5 and 7 show the invite body, 6 builds a request line. Any other code, or a null
        // message, shows the unknown-type hint.
        if (msgBean != null && msgBean.getMessageType() == 3) {
            StickerBean stickerBean = msgBean.getStickerBean();
            if (stickerBean != null) {
                // A sticker with no StickerBean leaves the previous text in place, since no text
                // is set on that path.
                binding.tvMessage.setText("#" + stickerBean.getName());
            }
        } else if (msgBean != null && msgBean.getMessageType() == 4) {
            binding.tvMessage.setText(Util.getText(R.string.voice_message_str));
        } else if (msgBean != null && (msgBean.getMessageType() == 1 || msgBean.getMessageType() == 2)) {
            binding.tvMessage.setText(sessionBean.getLastMessage());
        } else if (msgBean != null && msgBean.getMessageType() == 5) {
            // Types 5 to 7 carry a JSON payload in the message string; the parsed result and its
            // data are used without null checks.
            PrivateRoomInviteBean privateRoomInviteBean = new GsonImpl().toObject(msgBean.getMessage(), PrivateRoomInviteBean.class);
            String message = privateRoomInviteBean.getBody();
            binding.tvMessage.setText(message);
        } else if (msgBean != null && msgBean.getMessageType() == 6) {
            PrivateRoomInviteBean privateRoomInviteBean = new GsonImpl().toObject(msgBean.getMessage(), PrivateRoomInviteBean.class);
            PrivateRoomInviteBean.DataDetail data = privateRoomInviteBean.getData();
            // Same "name id request-text" layout as the type 6 line in PrivateRoomInviteMsgHolder,
            // so the list preview matches the chat bubble.
            String senderText = data.getUsername() + " " + data.getUser_id();
            String message = senderText + " " + Util.getText(R.string.request_msg_content);
            binding.tvMessage.setText(message);
        } else if (msgBean != null && msgBean.getMessageType() == 7) {
            PrivateRoomInviteBean privateRoomInviteBean = new GsonImpl().toObject(msgBean.getMessage(), PrivateRoomInviteBean.class);
            String message = privateRoomInviteBean.getBody();
            binding.tvMessage.setText(message);
        } else {
            binding.tvMessage.setText(R.string.unknown_type_message_hint);
        }
        binding.tvTime.setText(Util.formatTimeForPrivateMsg2(getContext(), sessionBean.getLastMessageTimestamp()));
        // Unlike the block above, userBean is passed here even when it is null.
        binding.eliteTextView.showUserName(userBean, 15, true);

        // The listener captures this sessionBean; binding a new bean replaces it, so a recycled
        // row never opens the old session.
        setOnClickListener(v -> {
            // The unread count is cleared only when the session is neither blocked nor muted,
            // matching the cases where the badge is shown below.
            if (!sessionBean.isBlock() && sessionBean.isNotificationAccept()) {
                sessionBean.setCount(0);
                binding.tvMsgCount.setVisibility(View.INVISIBLE);
            }
            // Role 99 opens the chat through the boolean overload and skips the click statistic;
            // all other roles log event 14325 first.
            if (sessionBean.getUser().getRole() == 99) {
                binding.userHonorLayout.getRoot().setVisibility(GONE);
                PrivateMsgActivity.startPrivateMsgActivity(getContext(), sessionBean.getUser(), true);
                return;
            } else {
                binding.userHonorLayout.getRoot().setVisibility(VISIBLE);
            }

            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14325).putParam("user_id", sessionBean.getUser().getId()));

            PrivateMsgActivity.startPrivateMsgActivity(getContext(), sessionBean.getUser(), 1);
        });
        // Same role 99 rule as in the click handler, applied at bind time so the honor row is
        // right before any click.
        if (sessionBean.getUser().getRole() == 99) {
            binding.userHonorLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding.userHonorLayout.getRoot().setVisibility(View.VISIBLE);
        }

        if (sessionBean.isBlock()) {
            binding.ivDisableNotification.setVisibility(View.VISIBLE);
            binding.tvMsgCount.setVisibility(View.GONE);
            binding.ivDisableNotification.setImageResource(R.drawable.ic_messages_block);
        } else {
            binding.ivDisableNotification.setImageResource(R.drawable.ic_messageslist_disablemessage);
            if (sessionBean.isNotificationAccept()) {
                if (sessionBean.getCount() > 0) {
                    // Counts above 99 collapse to the max_msg_count string; for example 150 shows
                    // that string, while 42 shows "42".
                    String text = sessionBean.getCount() > 99 ? Util.getText(R.string.max_msg_count) : String.valueOf(sessionBean.getCount());
                    binding.tvMsgCount.setText(text);
                    binding.tvMsgCount.setVisibility(View.VISIBLE);
                } else {
                    binding.tvMsgCount.setVisibility(View.INVISIBLE);
                }
                binding.ivDisableNotification.setVisibility(View.GONE);
            } else {
                binding.tvMsgCount.setVisibility(GONE);
                binding.ivDisableNotification.setVisibility(View.VISIBLE);
            }
        }
        PrivateMessageBean msg = sessionBean.getLastMessageBean();
        if (msg != null) {
            // Local status 3 shows the failed icon and 1 the sending icon. Both branches set the
            // icon visible again, since a row hidden by an earlier bind is reused.
            if (msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED) {
                binding.ivMessageStatus.setImageResource(R.drawable.ic_messageslist_failed);
                binding.ivMessageStatus.setVisibility(VISIBLE);
            } else if (msg.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
                binding.ivMessageStatus.setImageResource(R.drawable.ic_messageslist_sending);
                binding.ivMessageStatus.setVisibility(VISIBLE);
            } else {
                binding.ivMessageStatus.setVisibility(GONE);
            }
        } else {
            binding.ivMessageStatus.setVisibility(GONE);
        }
        // Relationship status 3 is the only value that shows the friendship icon.
        binding.ivFriendshipIcon.setVisibility(sessionBean.getRelationshipStatus() == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Components in the pick friend mode needs to be adjusted
     */
    public void showChoseFriendMode() {
        binding.llRightArea.setVisibility(GONE);
        binding.tvMessage.setVisibility(GONE);
        binding.tvUserName.setVisibility(GONE);
        binding.eliteTextView.setVisibility(VISIBLE);

    }
}
