/*
 * Renders one sticker message row in a private chat list. It sizes the sticker image from
 * dimensions that StickerManager derives from the sticker's dynamic image URL, loads the image,
 * and fills in the caption, timestamp, avatar, bubble background and send-status widgets. Whether
 * the message is the current user's own is decided by comparing the sender and receiver ids with
 * the logged-in uid. The row's layout direction is then mirrored, so sent and received messages
 * sit on opposite sides. Avatar and resend taps go to listeners held by the base holder.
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

public class NewStickerHolder extends BaseMsgViewHolder{

    private LayoutItemMsgStickerBinding binding;

    public NewStickerHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_item_msg_sticker);
        // The base layout places the sticker layout inside llBaseMsgContent, so its first child is
        // the sticker item's root, and this binding relies on that child order.
        binding = LayoutItemMsgStickerBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));
    }

    @Override
    public void bindData(PrivateMessageBean data) {
        StickerBean stickerBean = data.getStickerBean();
        // The bubble container is hidden on every bind of a sticker row, though its background is
        // still chosen below.
        binding.llMsgContent.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = binding.ivSticker.getLayoutParams();

        // Width and height are set before the image loads, so the view keeps its final size during
        // loading; writing the params back on the next line makes the change take effect.
        layoutParams.width = StickerManager.getInstance().getWidthFromUrl(stickerBean.getDynamicImage());
        layoutParams.height = StickerManager.getInstance().getHeigthFromUrl(stickerBean.getDynamicImage());
        binding.ivSticker.setLayoutParams(layoutParams);

        // A tap opens the preview for the whole sticker package by package id, not only this one
        // sticker.
        binding.ivSticker.setOnClickListener(view -> StickerPreviewActivity.startStickerPreview(context,stickerBean.getPackageId()));
        StickerManager.getInstance().loadStickerImage(binding.ivSticker, stickerBean);

        binding.tvStickerName.setText(data.getMessage());

        binding.tvTime.setText(Util.formatTimeForPrivateMsg(context, data.getTimestamp()));

        // For the user's own messages this shows their avatar and the red bubble. For anything
        // else it shows the base holder's target user and the white bubble.
        if (data.getSenderId() == UserManager.getInstance().uid()) {
            FrescoProxy.displayImage(binding.ivUserIcon, UserManager.getInstance().avatar());
            binding.llMsgContent.setBackgroundResource(R.drawable.bg_red_chat_msg);
            binding.ivUserIcon.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still works, and a
                // null listener makes the tap do nothing.
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onSelfIconClickListener();
                }
            });
        } else {
            binding.llMsgContent.setBackgroundResource(R.drawable.bg_white_chat_msg);
            FrescoProxy.displayImage(binding.ivUserIcon, targetUserbean.getProfile_url());
            binding.ivUserIcon.setOnClickListener(v -> {
                if (onUserIconClickListener != null) {
                    onUserIconClickListener.onUserIconClickListener(targetUserbean);
                }
            });
        }

        // Rows are recycled, so each branch sets both status views explicitly. Sending shows the
        // progress view, failed or blocked shows the retry icon, and any other status hides both.
        if (data.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
            binding.sendStatusView.setVisibility(View.VISIBLE);
            binding.ivSendFailed.setVisibility(View.GONE);
        } else if (data.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED || data.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
            binding.sendStatusView.setVisibility(View.GONE);
            binding.ivSendFailed.setVisibility(View.VISIBLE);
            binding.ivSendFailed.setOnClickListener(v -> {
                // The status is checked again at tap time because the bean may have changed since
                // binding. Failed or blocked resends; otherwise the tap is forwarded as a plain
                // click.
                if (data.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED || data.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
                    onItemClickListener.resend(data);
                } else {
                    onItemClickListener.onClick(v);
                }
            });
        } else {
            binding.sendStatusView.setVisibility(View.GONE);
            binding.ivSendFailed.setVisibility(View.GONE);
        }
        // Messages received by the current user lay out left-to-right and all others
        // right-to-left, which flips the row so the sender's side changes.
        if (data.getReceiverId() == UserManager.getInstance().uid()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
