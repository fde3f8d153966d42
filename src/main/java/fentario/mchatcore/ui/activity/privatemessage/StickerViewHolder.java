/*
 * Binds one private chat message that names a built-in sticker. It looks the text up in
 * StickerResManager, shows the animated sticker when the name is found, and otherwise falls back
 * to showing the text. It then fills the time, the avatar and its click callback, the sending or
 * failed indicator, and the layout direction by sender.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutItemMsgStickerBinding;

public class StickerViewHolder extends BaseMsgViewHolder {

    private LayoutItemMsgStickerBinding binding;

    public StickerViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_item_msg_sticker);
        // Binds to the first child of the base message content container, which must be the
        // sticker item layout.
        binding = LayoutItemMsgStickerBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));
    }

    @Override
    public void bindData(PrivateMessageBean privateMessageBean) {
        // The lookup is exact and case-sensitive, so a message "cool" finds nothing and is shown
        // as plain text.
        StickerBean stickerBean = StickerResManager.getStickerByName(privateMessageBean.getMessage());
        if(stickerBean!=null){
            binding.ivSticker.setVisibility(View.VISIBLE);
            // The static drawable stays visible as the placeholder while the animated webp
            // resource starts playing.
            binding.ivSticker.getHierarchy().setPlaceholderImage(stickerBean.getResId());
            FrescoProxy.autoPlayImageRes(binding.ivSticker,stickerBean.getWebpResId());
            binding.tvStickerName.setVisibility(View.GONE);
            binding.llMsgContent.setVisibility(View.GONE);
        }else{
            binding.llMsgContent.setVisibility(View.VISIBLE);
            binding.ivSticker.setVisibility(View.GONE);
            binding.tvStickerName.setVisibility(View.VISIBLE);

        }
        // The text is set in both branches but is visible only when no sticker matched.
        binding.tvStickerName.setText(privateMessageBean.getMessage());
        binding.tvTime.setText(Util.formatTimeForPrivateMsg(context, privateMessageBean.getTimestamp()));
        // The current user's own messages show their avatar and the self-click callback; other
        // messages show the chat partner's avatar and pass that user on click.
        if (privateMessageBean.getSenderId() == UserManager.getInstance().uid()) {
            FrescoProxy.displayImage(binding.ivUserIcon, UserManager.getInstance().avatar());
            binding.ivUserIcon.setOnClickListener(v -> {
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onSelfIconClickListener();
                }
            });
        } else {
            FrescoProxy.displayImage(binding.ivUserIcon, targetUserbean.getProfile_url());
            binding.ivUserIcon.setOnClickListener(v -> {
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onUserIconClickListener(targetUserbean);
                }
            });
        }
        // 1: sending, 3 and 7: sending failed
        if (privateMessageBean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
            binding.sendStatusView.setVisibility(View.VISIBLE);
            binding.ivSendFailed.setVisibility(View.GONE);
        } else if (privateMessageBean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED ||
                privateMessageBean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
            binding.sendStatusView.setVisibility(View.GONE);
            binding.ivSendFailed.setVisibility(View.VISIBLE);
            // The status is checked again at click time, because it can change after binding; if
            // it is still failed or blocked the message is resent, otherwise the click is passed
            // on.
            binding.ivSendFailed.setOnClickListener(v -> {
                if (privateMessageBean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED ||
                        privateMessageBean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
                    onItemClickListener.resend(privateMessageBean);
                } else {
                    onItemClickListener.onClick(v);
                }
            });
        } else {
            binding.sendStatusView.setVisibility(View.GONE);
            binding.ivSendFailed.setVisibility(View.GONE);
        }
        // Messages received by the current user lay out left-to-right; all others, the user's own,
        // lay out right-to-left, which mirrors the row.
        if (privateMessageBean.getReceiverId() == UserManager.getInstance().uid()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
