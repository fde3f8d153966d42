/*
 * Queues incoming bullet messages and hands them one at a time to a BulletMesssageContainer.
 * addMessage appends to a first-in, first-out list and notifies the container. The container then
 * calls createNextBullet, which inflates or reuses a row view, removes the oldest message with
 * pollFirst and binds it, so each message is shown once and then dropped. hasNotShownMessage tells
 * the container whether anything is still queued. One SkinHelper, built in the constructor, sets
 * each row's background by bubble id and passes the matching skin bean, or null, back so text
 * colours can be chosen.
 */
package fentario.mchatcore.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.LinkedList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.ui.widget.BulletMesssageContainer;
import fentario.mchatcore.ui.widget.SkinHelper;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.BulletMessageItemBinding;

public class BulletMessageAdapter extends BulletMesssageContainer.Adapter {

    private LayoutInflater layoutInflater;
    /**
     * Holds only messages not yet shown, because createNextBullet removes each entry as it binds
     * it.
     */
    private LinkedList<BulletMsg> data;
    private SkinHelper skinHelper;
    /**
     * Right padding of 18dp in pixels, applied only when the skin callback receives no bean.
     */
    private final int defaultBackgoundPaddingRight;

    public BulletMessageAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        data = new LinkedList<>();
        skinHelper = SkinHelper.newBuilder()
                .type(SkinHelper.SkinType.BULLET)
                .paddingRight(Util.getPxFromDp(context, 62))
                .defaultResId(R.drawable.bg_chat_bullet_message)
                .build();
        defaultBackgoundPaddingRight = Util.getPxFromDp(context, 18);
    }

    public void addMessage(BulletMsg bulletMsg) {
        data.add(bulletMsg);
        // Lets the container know it can pull the new message through createNextBullet.
        notifyDataAdded();
    }

    @Override
    public void clear() {
        // Drops only the queued messages; rows already handed to the container are not touched
        // here.
        data.clear();
    }

    @Override
    public View createNextBullet(View convertView, BulletMesssageContainer parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            BulletMessageItemBinding binding =
                    BulletMessageItemBinding.inflate(layoutInflater, parent, false);
            convertView = binding.getRoot();
            viewHolder = new ViewHolder(binding);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // RTL is set only for RTL languages; in other cases a reused view keeps the direction it
        // already had.
        if (LanguageManager.isRLanguage()) {
            viewHolder.binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // pollFirst takes the oldest queued message. On an empty queue it returns null, bindView
        // returns at once, and the reused view keeps its earlier content.
        viewHolder.bindView(data.pollFirst());
        return convertView;
    }

    @Override
    public boolean hasNotShownMessage() {
        return data.size() > 0;
    }

    class ViewHolder {
        final BulletMessageItemBinding binding;
        /**
         * Avatar edge length (36dp in pixels), used as both width and height for the resized
         * image.
         */
        private int avatrSize;

        public ViewHolder(BulletMessageItemBinding bin) {
            binding = bin;
            avatrSize = Util.getPxFromDp(CoreApp.getInst(), 36);
        }

        public void bindView(BulletMsg data) {

            if (data == null || data.getUser() == null) {
                return;
            }
            UserBean userInfo = data.getUser();
            // Incognito senders get a placeholder name and avatar, and their honors row is hidden.
            if (userInfo.isOpenIcognitoPrivilege()) {
                binding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
                binding.name.setText(R.string.kings_privilege_lable);
                FrescoProxy.displayImageRes(binding.avatar, R.drawable.img_mystery_person_m);
            } else {
                // The sender's avatar URL goes through FetchPhotoSizeUtil.buildProperSize and is
                // shown resized to avatrSize by avatrSize.
                FrescoProxy.displayResizeImage(binding.avatar, FetchPhotoSizeUtil.buildProperSize(data.getSenderAvatar(),50), avatrSize, avatrSize);
                binding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
                if (Configs.isMedalEffectEnabledRoomMsgType(data)) {
                    binding.userHonorLayout.honorsLayout.showUserHonorForChat(userInfo, userInfo.hasMedalEffect());
                }
                String name = data.getSenderName();
                // Messages from the current user show the localized "me" string instead of the
                // sender name.
                if (data.getSenderId() == Configs.GetUserId()) {
                    name = Util.getText(R.string.me);
                }
                binding.name.setText(name);
            }
            binding.message.setText(data.getMsgText());

            // In the callback, a null bean falls back to the default padding and the bullet type's
            // default colours. A non-null bean supplies name and content colours, with the
            // defaults passed to Util.toColor as the fallback.
            skinHelper.setBackground(binding.getRoot(), data.getBubbleId(),
                    (bean) -> {
                        if (bean == null) {
                            binding.getRoot().setPaddingRelative(0, 0, defaultBackgoundPaddingRight, 0);
                            binding.name.setTextColor(SkinHelper.SkinType.BULLET.getDefaultNameColor());
                            binding.message.setTextColor(SkinHelper.SkinType.BULLET.getDefaultContentColor());
                        } else {
                            binding.name.setTextColor(Util.toColor(bean.name_color, SkinHelper.SkinType.BULLET.getDefaultNameColor()));
                            binding.message.setTextColor(Util.toColor(bean.content_color,SkinHelper.SkinType.BULLET.getDefaultContentColor()));
                        }

                    }
            );
        }
    }
}
