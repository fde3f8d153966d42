/*
 * Binds a private message of a type that has no dedicated holder, showing a fixed hint string
 * instead of the message body. It reuses the text-message layout, the same received-versus-sent
 * choice and the same send-status handling. Received messages get a white bubble and the other
 * user's avatar; sent ones get a red bubble, white text and the user's own avatar in a mirrored
 * row. It sets no side padding, and it colors the timestamp according to the side.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutPrivateChatTextMessageBinding;

public class UnknowMessageViewHolder extends BaseMsgViewHolder {
  private LayoutPrivateChatTextMessageBinding binding;

  public UnknowMessageViewHolder(Context context, ViewGroup container) {
    super(context, container, R.layout.layout_private_chat_text_message);
    // The layout id passed to super must match LayoutPrivateChatTextMessageBinding, because the
    // binding wraps the first child the base layout holds in its content container.
    binding = LayoutPrivateChatTextMessageBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));
  }

  @Override public void bindData(PrivateMessageBean bean) {
    // Only a receiver id equal to the current uid selects the received style; any other id is
    // styled as sent.
    if (bean.getReceiverId() == UserManager.getInstance().uid()) {
      rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      // The text and time colors are set in both branches because a recycled row may previously
      // have shown the other side's colors.
      binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.t1));
      binding.llMsgContent.setBackgroundResource(R.drawable.bg_white_chat_msg);
      binding.tvTime.setTextColor(context.getResources().getColor(R.color.t3));
      FrescoProxy.displayImage(binding.ivUserIcon, targetUserbean.getProfile_url());
      binding.ivUserIcon.setOnClickListener(v -> {
        if (onUserIconClickListener != null) {
          onUserIconClickListener.onUserIconClickListener(targetUserbean);
        }
      });
    } else {
      binding.ivUserIcon.setOnClickListener(v -> {
        if (onUserIconClickListener != null) {
          onUserIconClickListener.onSelfIconClickListener();
        }
      });
      binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.White));
      binding.llMsgContent.setBackgroundResource(R.drawable.bg_red_chat_msg);
      binding.tvTime.setTextColor(context.getResources().getColor(R.color.private_msg_target_time_color));
      // RTL moves the avatar and bubble to the opposite side for sent messages; the bubble itself
      // is reset to LTR further down.
      rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      FrescoProxy.displayImage(binding.ivUserIcon, UserManager.getInstance().avatar());
    }
    // status 3 and 7 mean the send failed and can be retried
    if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
      binding.sendStatusView.setVisibility(View.VISIBLE);
      binding.ivSendFailed.setVisibility(View.GONE);
    } else if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED
        || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
      binding.sendStatusView.setVisibility(View.GONE);
      binding.ivSendFailed.setVisibility(View.VISIBLE);
      // The status is checked again when the icon is tapped, so a bean whose status has changed
      // since binding gets a plain item click rather than a resend.
      binding.ivSendFailed.setOnClickListener(view -> {
        if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED
            || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
          onItemClickListener.resend(bean);
        } else {
          onItemClickListener.onClick(view);
        }
      });
    } else {
      // Any other status hides both the progress view and the retry icon.
      binding.sendStatusView.setVisibility(View.GONE);
      binding.ivSendFailed.setVisibility(View.GONE);
    }
    binding.llMsgContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    // The bean's own message text is never displayed here, only the string resource.
    binding.tvTextMsg.setText(R.string.unknown_type_message_hint);
    binding.tvTime.setText(Util.formatTimeForPrivateMsg(context, bean.getTimestamp()));
    // Link handling runs on the hint text, and any link found is passed to a new UrlActionHandler.
    FentarioUrlSpan.handleAutoLinkTextView(binding.tvTextMsg, action -> new UrlActionHandler(context,
                                      2).handlerUrl(action));
  }
}
