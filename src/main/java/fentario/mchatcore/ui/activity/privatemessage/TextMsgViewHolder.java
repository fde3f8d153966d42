/*
 * Binds one text private message into a chat row. The row comes from BaseMsgViewHolder, which also
 * supplies rootView, baseBinding, context, targetUserbean and the two listeners used here.
 * bindData first picks a side by comparing the receiver id with the signed-in user's uid: received
 * messages show the other user's avatar in a left-to-right row, and sent ones show the user's own
 * avatar in a mirrored row. It then sets the sending or retry indicators from the local status.
 * Last, it fills in the message text, the formatted time and link handling.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutPrivateChatTextMessageBinding;

public class TextMsgViewHolder extends BaseMsgViewHolder {

  private final LayoutPrivateChatTextMessageBinding binding;

  public TextMsgViewHolder(Context context, ViewGroup container) {
    super(context, container, R.layout.layout_private_chat_text_message);
    // Binds to the first child of the base layout's content container, so the layout id passed to
    // super must be the one LayoutPrivateChatTextMessageBinding matches.
    binding = LayoutPrivateChatTextMessageBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));
  }

  @Override public void bindData(PrivateMessageBean bean) {
    // A message counts as received only when its receiver id equals the current uid; every other
    // message takes the sent branch.
    if (bean.getReceiverId() == UserManager.getInstance().uid()) {
      rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      // The right padding is 15 times the screen density, cast to int: at density 2.0 that is 30
      // pixels, and at 1.5 the value 22.5 becomes 22.
      rootView.setPadding(0, 0, (int) (Configs.GetScreenDensity() * 15), 0);
      binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.dark_grey));
      binding.llMsgContent.setBackgroundResource(R.drawable.private_msg_others_no_padding);
      binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.grey));
      FrescoProxy.displayImage(binding.ivUserIcon, targetUserbean.getProfile_url());
      // The avatar listener is set in both branches on every bind, so a recycled row never keeps
      // the handler from the other side.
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
      binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.dark_grey));
      binding.llMsgContent.setBackgroundResource(R.drawable.private_msg_myself_no_padding);
      binding.tvTextMsg.setTextColor(context.getResources().getColor(R.color.grey));
      // RTL mirrors the whole row so a sent message sits on the side opposite a received one, and
      // the left padding mirrors the right padding used above.
      rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      rootView.setPadding((int) (Configs.GetScreenDensity() * 15), 0, 0, 0);
      FrescoProxy.displayImage(binding.ivUserIcon, UserManager.getInstance().avatar());
    }
    // status 3 and 7 mean the send failed and can be retried
    if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
      // While sending, only the progress view is shown and the retry icon is hidden.
      binding.sendStatusView.setVisibility(View.VISIBLE);
      binding.ivSendFailed.setVisibility(View.GONE);
    } else if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED
        || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
      binding.sendStatusView.setVisibility(View.GONE);
      binding.ivSendFailed.setVisibility(View.VISIBLE);
      // The listener captures the bean and reads its status again at click time; if that status is
      // no longer failed or blocked, the tap is passed on as a plain item click instead of a
      // resend.
      binding.ivSendFailed.setOnClickListener(view -> {
        if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED
            || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
          onItemClickListener.resend(bean);
        } else {
          onItemClickListener.onClick(view);
        }
      });
    } else {
      binding.sendStatusView.setVisibility(View.GONE);
      binding.ivSendFailed.setVisibility(View.GONE);
    }
    // The bubble is set back to LTR after the row may have been mirrored, so its content keeps
    // left-to-right order on both sides.
    binding.llMsgContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    binding.tvTextMsg.setText(bean.getMessage());
    binding.tvTime.setText(Util.formatTimeForPrivateMsg(context, bean.getTimestamp()));
    // Runs after setText so link handling applies to this message's text; each tapped link goes to
    // a new UrlActionHandler built with the holder's context.
    FentarioUrlSpan.handleAutoLinkTextView(binding.tvTextMsg, action -> new UrlActionHandler(context,
                                      2).handlerUrl(action));
  }
}
