/*
 * Displays replayed chat room messages in a RecyclerView, with a fixed greeting row at position 0
 * followed by the buffered messages. getItemViewType maps each message's RoomMsgType to a
 * view-type constant, and onCreateViewHolder inflates the matching binding into a holder.
 * onBindViewHolder then passes the message, offset by one for the header, to that holder's
 * bindData. addData and setData append to a bounded buffer and call notifyDataSetChanged, which
 * drives an observer that posts the user-text count over EventBus. Text rows share one SkinHelper
 * for bubble backgrounds and colours.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBReceiveMsgEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SystemConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.FollowHostMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.chat.TextNoticeMsg;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.widget.SkinHelper;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemAttentionLayoutBinding;
import fentario.rings.databinding.ItemChatEntrySaluteBinding;
import fentario.rings.databinding.ItemChatFollowLayoutBinding;
import fentario.rings.databinding.ItemChatSystemMessageBinding;
import fentario.rings.databinding.ItemChatUpdownGiftNoticeBinding;
import fentario.rings.databinding.ItemChatUpdownTextNomalBinding;
import fentario.rings.databinding.ItemSayHiLayoutBinding;

import org.greenrobot.eventbus.EventBus;

public class ReplayChatMessageAdapter extends RecyclerView.Adapter<ReplayChatMessageAdapter.BaseViewHolder>{

    /**
     * View-type ids returned by getItemViewType. TEXT_UP and TEXT_DOWN share one layout and
     * holder, as do GUIDE_GIFT and GUIDE_SHARE, which differ only in the note text chosen at bind
     * time.
     */
    private static final int TYPE_ENTERROOM_SALUTE = 1;
    private static final int TYPE_TEXT_UP = 2;
    private static final int TYPE_GIFT_UP = 3;
    private static final int TYPE_SHAREL_UP = 4;
    private static final int TYPE_FOLLOW_UP = 5;
    private static final int TYPE_TEXT_DOWN = 6;
    private static final int TYPE_ENTERROOM_ANONYMITY = 7;
    private static final int TYPE_TEXT_SYSTEM = 8;
    private static final int TYPE_GUIDE_FOLLOW = 9;
    private static final int TYPE_GUIDE_SAYHI = 10;
    private static final int TYPE_GUIDE_GIFT = 11;
    private static final int TYPE_GUIDE_SHARE = 12;

    /**
     * Role of the viewer; the constructor always overwrites this default. Text rows attach the
     * avatar click listener only when the role is not EHost.
     */
    private BroadcastParticipator mEType = BroadcastParticipator.EWatcher;

    /**
     * Only onChanged is overridden, and RecyclerView calls it for notifyDataSetChanged. addData
     * and setData both use that call, so each batch triggers a recount, while item-range
     * notifications would not reach this observer.
     */
    RecyclerView.AdapterDataObserver filterMsgObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            filterUserSendMessage();
        }
    };

    // Posts the count of user text messages; stops observing once ten have been seen
    private void filterUserSendMessage() {
        // Recounts the whole retained buffer each time, so after trimming the count covers at most
        // the newest 200 messages plus later additions. Example: 9 TEXT plus 1 BULLET posts 10 and
        // unregisters; 9 in total posts 9 and keeps observing.
        int msgCount = 0;
        for (int i= 0; i<mDataList.size(); i++) {
            RoomMsg message = mDataList.get(i);
            if (message.getMsgType() == RoomMsgType.TEXT || message.getMsgType() == RoomMsgType.BULLET) {
                msgCount++;
            }
        }
        EventBus.getDefault().post(new EBReceiveMsgEvent(msgCount));
        if (msgCount >= 10) {
            // The observer is registered only in the constructor, so once detached here no further
            // EBReceiveMsgEvent is posted, even if setData later clears the list.
            unregisterAdapterDataObserver(filterMsgObserver);
        }
    }

    /**
     * Built once in the constructor and shared by every TextMessageHolder. setBackground applies
     * the bubble for a message's bubble id and reports the resolved bubble, or null, to a
     * callback.
     */
    SkinHelper bubbleHelper;

    public interface OnItemClickListener {
    }

    /**
     * ArrayList.removeRange is protected, so this subclass exposes it as removeRangeC to drop a
     * block of old messages in one shift instead of removing them one at a time.
     */
    private class RmoveRangeArrayList<E> extends ArrayList<E> {

        public RmoveRangeArrayList(int capacity) {
            super(capacity);
        }

        public void removeRangeC(int fromIndex, int toIndex) {
            removeRange(fromIndex, toIndex);
        }
    }

    /**
     * Holds messages in arrival order, oldest first. Adapter position p maps to index p - 1
     * because position 0 is the greeting row.
     */
    private RmoveRangeArrayList<RoomMsg> mDataList = new RmoveRangeArrayList<>(1024);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Position 0 is the greeting header and has no message, so null is passed and
        // SaluteMessageHolder ignores it.
        if (position == 0) {
            holder.bindData(null);
            return;
        }

        // Holders are used through the raw type, so each one casts the message to its own generic
        // type. A message whose RoomMsgType does not match its class would throw
        // ClassCastException here.
        holder.bindData(mDataList.get(position - 1));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates without attaching to the parent (third argument false), because
        // RecyclerView attaches the item view itself.
        switch (viewType) {
            case TYPE_ENTERROOM_SALUTE:
                return new SaluteMessageHolder(ItemChatEntrySaluteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_TEXT_DOWN:
            case TYPE_TEXT_UP:
                return new TextMessageHolder(ItemChatUpdownTextNomalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_GIFT_UP:
                return new GiftHolder(ItemChatUpdownGiftNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case  TYPE_SHAREL_UP:
                // Share, follow, enter-room and text-notice rows reuse the same system-message
                // layout; only their holders' getUser and getDescribe differ.
                return new ShareBroadcastMessageHolder(ItemChatSystemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_FOLLOW_UP:
                return new FollowHostMessageHolder(ItemChatSystemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_ENTERROOM_ANONYMITY:
                return new EnterRoomMessageHolder(ItemChatSystemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_TEXT_SYSTEM:
                return new TextNoticeMessageHolder(ItemChatSystemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_GUIDE_FOLLOW:
                return new FollowHostGuideHolder(ItemChatFollowLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_GUIDE_SAYHI:
                return new SayHiGuideHolder(ItemSayHiLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_GUIDE_GIFT:
            case TYPE_GUIDE_SHARE:
                return new AttentionGuideHolder(ItemAttentionLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        return null;
    }

    public ReplayChatMessageAdapter(OnItemClickListener listener, BroadcastParticipator eType) {
        this.mEType = eType;
        // Bubble paddings come from dimension resources, so the skin background keeps the text
        // inset whichever bubble image is applied.
        bubbleHelper = SkinHelper.newBuilder().defaultResId(R.drawable.bubble_normal).type(SkinHelper.SkinType.CHAT)
                .paddingLeft(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_padding_left))
                .paddingRight(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_padding_right))
                .paddingTop(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_padding_top))
                .paddingBottom(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_padding_bottom)).build();

        // Registered here so that the first notifyDataSetChanged from setData or addData already
        // triggers a count.
        registerAdapterDataObserver(filterMsgObserver);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds one for this row, so the last position maps to the last buffer index.
        if(position == 0){
            return TYPE_ENTERROOM_SALUTE;
        }
        RoomMsg d = mDataList.get(position - 1);
        // TEXT and BULLET both render with TextMessageHolder, and both count toward the observer's
        // tally.
        switch (d.getMsgType()) {
            case RoomMsgType.ENTER_ROOM:
                return TYPE_ENTERROOM_ANONYMITY;
            case RoomMsgType.TEXT:
                return TYPE_TEXT_UP;
            case RoomMsgType.BULLET:
                return TYPE_TEXT_DOWN;
            case RoomMsgType.GIFT:
                return TYPE_GIFT_UP;
            case RoomMsgType.TEXT_NOTICE:
                return TYPE_TEXT_SYSTEM;
            case RoomMsgType.FOLLOW_HOST:
                return TYPE_FOLLOW_UP;
            case RoomMsgType.SHARE_BROADCAST:
                return  TYPE_SHAREL_UP;
            case RoomMsgType.FOLLOW_HOST_NOTIFICATION:
                return TYPE_GUIDE_FOLLOW;
            case RoomMsgType.SAY_HI:
                return TYPE_GUIDE_SAYHI;
            case RoomMsgType.ATTENTION_SEND_GIFT:
                return TYPE_GUIDE_GIFT;
            case RoomMsgType.SHARE_LIVE:
                return TYPE_GUIDE_SHARE;
        }
        return -1;
    }

    /**
     * A null list skips the append but still notifies, so RecyclerView rebinds and the observer
     * recounts.
     */
    public void addData(List<RoomMsg> list) {
        if (list != null) {
            mDataList.addAll(list);
            // Once the list grows large, keep only the newest 200 messages
            if (mDataList.size() >= 924) {
                // Example: 900 buffered plus 30 new gives 930, so indices 0 to 729 are removed and
                // 200 remain. With 900 plus 20 (920), nothing is trimmed.
                mDataList.removeRangeC(0, mDataList.size() - 200);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1 + mDataList.size();
    }

    /**
     * Clearing first means the trim in addData applies to the new list alone; for example, setData
     * with 1000 messages keeps its last 200.
     */
    public void setData(List<RoomMsg> list){
        mDataList.clear();
        addData(list);
    }

    /**
     * The type parameter lets each subclass bind its own RoomMsg subclass. Because the adapter
     * uses the raw type, only getItemViewType ensures that a message reaches a holder of the
     * matching type.
     */
    public abstract class BaseViewHolder<T extends RoomMsg> extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(T t);

    }

    private class SaluteMessageHolder extends BaseViewHolder<RoomMsg>{
        public SaluteMessageHolder(ItemChatEntrySaluteBinding  binding) {
            super((binding.getRoot()));
            // The greeting is resolved once, at construction, not in bindData, so a recycled
            // header keeps the text from the config read at the time it was created.
            SystemConfigBean bean = FireBaseConfigs.getInstance().getSystemConfigs();
            String text = "";
            if (bean != null && bean.getSettings_broadcastChannel() != null) {
                HashMap<String, String> sayHis = bean.getSettings_broadcastChannel().getLocalizableMessage();
                // Looks up the current language in the localized map and falls back to the
                // channel's default live message when the map is null or lacks that language. With
                // no config or no channel, the label is left blank.
                text = sayHis != null && sayHis.containsKey(Configs.getLanguage()) ? sayHis.get(Configs.getLanguage()) : FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel().getDefaultMessageForLive();
            }
            binding.entrySaluteText.setText(text);
            itemView.setOnClickListener(v -> {
            });
        }

        @Override
        void bindData(RoomMsg o) {

        }
    }

    private class TextMessageHolder extends BaseViewHolder<TextMsg>{

        private ItemChatUpdownTextNomalBinding binding;

        TextMessageHolder(ItemChatUpdownTextNomalBinding itemChatUpdownTextNomalBinding) {
            super(itemChatUpdownTextNomalBinding.getRoot());
            binding = itemChatUpdownTextNomalBinding;
        }

        @Override
        void bindData(TextMsg textMsg) {
            binding.getRoot().setOnClickListener(v -> {
            });
            if (mEType != BroadcastParticipator.EHost) {
                binding.itemChatUpdownTextContent.itemChatUpdownTextAvatar.setOnClickListener(v -> {
                });
            }
            // Assumes the message carries a user, since its name, avatar and honours are all read
            // from it.
            UserBean user = textMsg.getUser();
            String userName = user.getNameToDisplay();
            // The sender's own messages show the localized "me" label instead of the display name,
            // unless they were sent as host, in which case the name is kept.
            if (textMsg.getSenderId() == Configs.GetUserId() && !textMsg.hostSender()) {
                userName = Util.getText(R.string.me);
            }
            binding.itemChatUpdownTextContent.itemChatUpdownTextName.setText(userName);
            binding.itemChatUpdownTextContent.itemChatUpdownTextMessageBody.setText(textMsg.getMsgText());
            // Both icons are reset to GONE first because holders are recycled; otherwise a row
            // previously bound to a host message would keep its host flag.
            binding.itemChatUpdownTextContent.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);
            binding.itemChatUpdownTextContent.hostFlag.setVisibility(View.GONE);
            if (textMsg.hostSender()) {
                binding.itemChatUpdownTextContent.itemChatUpdownTextPrivilege.setVisibility(View.GONE);
                binding.itemChatUpdownTextContent.hostFlag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the privilege slot's space for non-privileged senders, while
                // host rows drop it entirely with GONE.
                binding.itemChatUpdownTextContent.itemChatUpdownTextPrivilege.setVisibility(textMsg.isPrivilege() ? View.VISIBLE : View.INVISIBLE);
            }
            // Requests the avatar at size 100 through buildProperSize before displaying it.
            FrescoProxy.displayResizeImage(binding.itemChatUpdownTextContent.itemChatUpdownTextAvatar, FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 100));
            binding.itemChatUpdownTextContent.userHonorLayout.honorsLayout.showUserHonor(user);
            String bubbleId = textMsg.getBubbleId();
            // The callback receives the resolved bubble or null. Colours parsed from name_color
            // and content_color fall back to the CHAT skin defaults, and a null bubble uses those
            // defaults outright, so recycled rows never keep another bubble's colours.
            bubbleHelper.setBackground(binding.getRoot(), bubbleId, b -> {
                if (b != null) {
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName.setTextColor(Util.toColor(b.name_color, SkinHelper.SkinType.CHAT.getDefaultNameColor()));
                    binding.itemChatUpdownTextContent.itemChatUpdownTextMessageBody.setTextColor(Util.toColor(b.content_color, SkinHelper.SkinType.CHAT.getDefaultContentColor()));
                } else {
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName.setTextColor(SkinHelper.SkinType.CHAT.getDefaultNameColor());
                    binding.itemChatUpdownTextContent.itemChatUpdownTextMessageBody.setTextColor(SkinHelper.SkinType.CHAT.getDefaultContentColor());
                }
            });
        }
    }

    private class GiftHolder extends BaseViewHolder<GiftMsg>{

        protected final TextView pNoticeTextView;

        GiftHolder(ItemChatUpdownGiftNoticeBinding binding) {
            super(binding.getRoot());
            itemView.setOnClickListener(v -> {
            });
            pNoticeTextView = binding.chatGiftNoticeText;
        }

        @Override
        void bindData(GiftMsg giftMsg) {
        }
    }

    /**
     * Shared binding for system-style rows; subclasses supply the user for the level badge and the
     * sentence to show.
     */
    public abstract class SystemMessageHolder<T extends RoomMsg> extends BaseViewHolder<T>{

        private ItemChatSystemMessageBinding binding;

        SystemMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        abstract UserBean getUser(T msg);

        abstract String getDescribe(T msg);

        @Override
        void bindData(T d) {
            // Notice rows carry no user, so the level badge is hidden and only the text is set.
            if (d instanceof TextNoticeMsg) {//系统提示
                binding.text.setText(getDescribe(d));
                binding.level.setVisibility(View.GONE);
            } else {
                binding.level.setVisibility(View.VISIBLE);
                // Non-notice rows take the msg.user of the concrete holder, which may be null.
                Util.setUserLevel(binding.level, getUser(d));
                binding.text.setText(getDescribe(d));
                binding.root.setOnClickListener(v -> {
                });
            }
        }
    }

    public class EnterRoomMessageHolder extends SystemMessageHolder<EnterRoomMsg> {

        public EnterRoomMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding);
        }

        @Override
        UserBean getUser(EnterRoomMsg msg) {
            return msg.user;
        }

        @Override
        String getDescribe(EnterRoomMsg msg) {

            // A user with the incognito privilege is shown by the privilege label instead of their
            // name, and a null user yields an empty name in the join sentence.
            String name = msg.user == null ? "" : msg.user.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : msg.user.getNameToDisplay();

            return Util.getText(R.string.sb_join_broadcast, name);
        }
    }

    public class TextNoticeMessageHolder extends SystemMessageHolder<TextNoticeMsg> {

        public TextNoticeMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding);
        }

        @Override
        UserBean getUser(TextNoticeMsg msg) {
            return null;
        }

        @Override
        String getDescribe(TextNoticeMsg msg) {
            return msg.text;
        }
    }

    public class ShareBroadcastMessageHolder extends SystemMessageHolder<ShareBroadcastMsg> {

        public ShareBroadcastMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding);
        }

        @Override
        UserBean getUser(ShareBroadcastMsg msg) {
            return msg.user;
        }

        @Override
        String getDescribe(ShareBroadcastMsg msg) {
            // A null user gives an empty name in the shared-stream sentence, in the same way as
            // the follow row below.
            return Util.getText(R.string.sb_shared_live_stream, msg.user == null ? "" : msg.user.getNameToDisplay());
        }
    }

    public class FollowHostMessageHolder extends SystemMessageHolder<FollowHostMsg> {

        public FollowHostMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding);
        }

        @Override
        UserBean getUser(FollowHostMsg msg) {
            return msg.user;
        }

        @Override
        String getDescribe(FollowHostMsg msg) {
            return Util.getText(R.string.sb_followed_broadcaster, msg.user == null ? "" : msg.user.getNameToDisplay());
        }

    }

    class FollowHostGuideHolder extends BaseViewHolder<RoomMsg>{

        private ItemChatFollowLayoutBinding binding;

        FollowHostGuideHolder(ItemChatFollowLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(RoomMsg message) {
            // Only FollowHostMessage carries the host user; other RoomMsg classes leave the row as
            // it was last bound.
            if (message instanceof EBRoomMessage.FollowHostMessage) {
                UserBean bean = ((EBRoomMessage.FollowHostMessage) message).userBean;
                FrescoProxy.displayImage(binding.hostAvatar, bean.getProfile_url());
                // Follow state is read from PublicBroadcastManager at bind time, so the button
                // changes only when the row is rebound, for example after the next
                // notifyDataSetChanged.
                if(PublicBroadcastManager.getInst().isFollowingThisUserId(bean.getId())) {
                    binding.followBtn.setText(Util.getText(R.string.following));
                    // The following state clears both the background and the listener, so a
                    // recycled row does not keep the follow button's tap handling.
                    binding.followBtn.setBackground(null);
                    binding.followBtn.setOnClickListener(null);
                } else {
                    binding.followBtn.setText(Util.getText(R.string.follow));
                    binding.followBtn.setBackgroundResource(R.drawable.bt_followed);
                    binding.followBtn.setOnClickListener(v -> {
                    });
                }
            }
        }
    }

    class SayHiGuideHolder extends BaseViewHolder<RoomMsg>{

        private ItemSayHiLayoutBinding binding;

        SayHiGuideHolder(ItemSayHiLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(RoomMsg message) {
            if (message instanceof EBRoomMessage.SayHiMessage) {
                // The show flag decides both visibility and whether a click listener is attached;
                // a hidden button has its listener removed.
                if (((EBRoomMessage.SayHiMessage) message).show) {
                    binding.sayHiBtn.setVisibility(View.VISIBLE);
                    binding.sayHiBtn.setOnClickListener(v -> {
                    });
                } else {
                    binding.sayHiBtn.setVisibility(View.GONE);
                    binding.sayHiBtn.setOnClickListener(null);
                }
            }
        }
    }

    class AttentionGuideHolder extends BaseViewHolder<RoomMsg>{

        private ItemAttentionLayoutBinding binding;

        AttentionGuideHolder(ItemAttentionLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(RoomMsg roomMsg) {
            // This holder serves both ATTENTION_SEND_GIFT and SHARE_LIVE, and any type other than
            // the gift one gets the share text.
            if (roomMsg.getMsgType() == RoomMsgType.ATTENTION_SEND_GIFT) {
                binding.note.setText(Util.getText(R.string.send_gift_msg));
            } else {
                binding.note.setText(Util.getText(R.string.share_live_msg));
            }
            binding.note.setOnClickListener(v -> {
            });
        }
    }

}
