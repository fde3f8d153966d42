/*
 * Backs the live chat list with one fixed header row at position 0, followed by one row per chat
 * message, so each adapter position is one more than its list index. Messages arrive through
 * addData or setData, which trim the list and call notifyDataSetChanged. That call also fires
 * filterMsgObserver, which counts text messages. getItemViewType maps each message type to a
 * view-type number, and onCreateViewHolder maps that number to one of the inner holder classes.
 * Those holders read the adapter's listener, participant type and bubble helper directly, so all
 * rows share that state.
 */
package fentario.mchatcore.ui.adapter.broadcast;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.FollowHostMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.NoticeWithoutMoquee;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.chat.TextNoticeMsg;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.widget.SkinHelper;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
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

/**
 * RecyclerView adapter for the live chat message list.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.BaseViewHolder> {

    /**
     * Backing store for message rows. Its index i is adapter position i + 1. It is created with
     * room for 1024 items, and addData keeps it below that by trimming to 200 once it reaches 924.
     */
    private RmoveRangeArrayList<RoomMsg> mDataList;
    /**
     * The guide holders check this for null before calling it. The text and system holders call it
     * directly, so those rows need a non-null listener.
     */
    private OnItemClickListener onItemClickListener;
    private final Activity activity;
    /**
     * Defaults to watcher, but the constructor always overwrites it. TextMessageHolder reads it to
     * decide whether avatars are clickable.
     */
    private BroadcastParticipator mEType = BroadcastParticipator.EWatcher;
    private SkinHelper skinHelper;
    /**
     * Draws chat bubble backgrounds for text rows. It is built in the constructor with a default
     * bubble drawable and fixed paddings.
     */
    SkinHelper bubbleHelper;
    private int hostId;

    /**
     * Registered in the constructor. Every notifyDataSetChanged from addData or setData reaches
     * onChanged, so the text-message count is recomputed after each data change until the observer
     * removes itself.
     */
    RecyclerView.AdapterDataObserver filterMsgObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            filterUserSendMessage();
        }
    };

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position 0 is the header. It has no message, so null is passed and SaluteMessageHolder
        // ignores it.
        if (position == 0) {
            holder.bindData(null);
            return;
        }
        // Shift by one to skip the header. For example, position 3 binds mDataList.get(2).
        holder.bindData(mDataList.get(position - 1));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are shared where rows look alike: 2 and 6 both use the text layout, 11 and 12
        // both use the attention layout, and 4, 5, 7 and 8 all use the system-message layout with
        // different holders.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new SaluteMessageHolder(ItemChatEntrySaluteBinding.inflate(inflater, parent, false));
            case 2:
            case 6:
                return new TextMessageHolder(ItemChatUpdownTextNomalBinding.inflate(inflater, parent, false));
            case 3:
                return new GiftHolder(ItemChatUpdownGiftNoticeBinding.inflate(inflater, parent, false));
            case 4:
                return new ShareBroadcastMessageHolder(ItemChatSystemMessageBinding.inflate(inflater, parent, false));
            case 5:
                return new FollowHostMessageHolder(ItemChatSystemMessageBinding.inflate(inflater, parent, false));
            case 7:
                return new EnterRoomMessageHolder(ItemChatSystemMessageBinding.inflate(inflater, parent, false));
            case 8:
                return new TextNoticeMessageHolder(ItemChatSystemMessageBinding.inflate(inflater, parent, false));
            case 9:
                return new FollowHostGuideHolder(ItemChatFollowLayoutBinding.inflate(inflater, parent, false));
            case 10:
                return new SayHiGuideHolder(ItemSayHiLayoutBinding.inflate(inflater, parent, false));
            case 11:
            case 12:
                return new AttentionGuideHolder(ItemAttentionLayoutBinding.inflate(inflater, parent, false));
            case 13:
                return new NoticeWithoutMoqueeHolder(ItemChatEntrySaluteBinding.inflate(inflater, parent, false));
        }
        return null;
    }

    /**
     * Builds the two skin helpers, turns on stable ids and starts the text-count observer. So the
     * first addData already triggers a count.
     */
    public ChatMessageAdapter(Activity activity, OnItemClickListener onItemClickListener, BroadcastParticipator type) {
        this.activity = activity;
        mDataList = new RmoveRangeArrayList<>(1024);
        this.mEType = type;
        this.onItemClickListener = onItemClickListener;
        // Paddings are read from dimension resources once, here, and reused for every text bubble.
        bubbleHelper = SkinHelper.newBuilder().defaultResId(R.drawable.bubble_normal).type(SkinHelper.SkinType.CHAT).paddingLeft(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_revised_padding_left))
                .paddingRight(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_revised_padding_right))
                .paddingTop(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_padding_top))
                .paddingBottom(CoreApp.getInst().getResources().getDimensionPixelSize(R.dimen.chat_message_padding_bottom))
                .build();
        skinHelper = SkinHelper.newBuilder().type(SkinHelper.SkinType.OTHER).build();
        // With stable ids on, RecyclerView uses getItemId to match rows across
        // notifyDataSetChanged instead of treating every row as new.
        setHasStableIds(true);
        registerAdapterDataObserver(filterMsgObserver);
    }

    /**
     * Records a guide-button tap for statistics: a log object with the given event code plus
     * session id, host id and official house id, then a follow event for the same host. Callers
     * pass 14309, 14310, 14312 or 14313.
     */
    private void chatGuideDI(RoomMsg msg, int eventCode) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(eventCode)
                .putParam("sid", msg.getSessionId())
                .putParam("host_id", msg.getHostId())
                .putParam("hid", ChatMessageManager.getInstance().getOfficialHouseId()));
        FollowStatisticsUtil.addFollowEvent(msg.getHostId(), 205);
    }

    /**
     * Counts TEXT and BULLET messages across the whole list and posts the total each time it
     * runs. After the total reaches ten the observer is removed, so no further events are posted,
     * even after trimming lowers the count.
     */
    private void filterUserSendMessage() {
        int count = 0;
        // count the text messages in the list
        for (int i = 0; i < mDataList.size(); i++) {
            RoomMsg roomMsg = mDataList.get(i);
            if (roomMsg.getMsgType() == RoomMsgType.TEXT) {
                count++;
            } else if (roomMsg.getMsgType() == RoomMsgType.BULLET) {
                count++;
            }
        }

        EventBus.getDefault().post(new EBReceiveMsgEvent(count));

        // stop observing once ten text messages have been received
        if (count >= 10) {
            unregisterAdapterDataObserver(filterMsgObserver);
        }
    }


    /**
     * Appends new messages, then trims from the front when the list reaches 924. For example, 950
     * items trigger removeRangeC(0, 750), which keeps only the newest 200. Null input skips the
     * append but still notifies, so setData(null) shows just the header.
     */
    public void addData(List<RoomMsg> data) {
        if (data != null) {
            mDataList.addAll(data);
            if (mDataList.size() >= 924) {
                mDataList.removeRangeC(0, mDataList.size() - 200);
            }
        }
        // Always notifies the whole data set. This also fires filterMsgObserver, so every add
        // triggers a recount.
        notifyDataSetChanged();
    }

    /**
     * Returns a new ArrayList holding the same message objects. Changes to the returned list do
     * not change the adapter, but changes to the messages themselves do.
     */
    public ArrayList<RoomMsg> getData() {
        return new ArrayList<>(mDataList);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, so an empty list still has one item.
        return 1 + mDataList.size();
    }

    /**
     * The header keeps id 0. A message row uses its message's hashCode. It falls back to the
     * position when the hashCode is 0 or the lookup throws, for example when the index is out of
     * range.
     */
    @Override
    public long getItemId(int position) {
        long id = position;
        if (position != 0) {
            try {
                long roomMsgId = mDataList.get(position - 1).hashCode();
                if (roomMsgId != 0) {
                    id = roomMsgId;
                }
            } catch (Exception ignore) {
            }
        }
        return id;
    }

    // position 0 is the salute header; the rest map message types to view types
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }

        // Several message types can share one view type, for example TEXT and PRIVATE_TEXT_MSG
        // both give 2. An unknown type gives -1, and onCreateViewHolder has no holder for -1.
        int type = mDataList.get(position - 1).getMsgType();
        switch (type) {
            case RoomMsgType.TEXT:
            case RoomMsgType.PRIVATE_TEXT_MSG:
                return 2;
            case RoomMsgType.GIFT:
                return 3;
            case RoomMsgType.BULLET:
                return 6;
            case RoomMsgType.ENTER_ROOM:
                return 7;
            case RoomMsgType.FOLLOW_HOST:
                return 5;
            case RoomMsgType.SHARE_BROADCAST:
                return 4;
            case RoomMsgType.TEXT_NOTICE:
                return 8;
            case RoomMsgType.FOLLOW_HOST_NOTIFICATION:
                return 9;
            case RoomMsgType.SAY_HI:
                return 10;
            case RoomMsgType.ATTENTION_SEND_GIFT:
                return 11;
            case RoomMsgType.SHARE_LIVE:
                return 12;
            case RoomMsgType.SEND_FIRST_NUDGE:
                return 13;
            default:
                return -1;
        }
    }


    /**
     * Clears first, then reuses addData, so the same trimming and notification apply. A null list
     * leaves only the header.
     */
    public void setData(List<RoomMsg> list) {
        this.mDataList.clear();
        addData(list);
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    /**
     * Callbacks for taps on rows. Guide holders call the follow, say-hi, send-gift and share-live
     * callbacks. Text rows call the message and avatar callbacks, and system rows call
     * onItemClicked.
     */
    public interface OnItemClickListener {

        void onAvatarClicked(RoomMsg msg);

        void onMessageClicked(RoomMsg msg);

        void onFollowClick(RoomMsg msg);

        void sayHiClick(RoomMsg msg);

        void sendGiftClick(RoomMsg msg);

        void shareLiveClick(RoomMsg msg);

        void onItemClicked(RoomMsg msg);
    }


    /**
     * Shared binding for one-line system notices. Subclasses supply only the user and the text.
     * This class decides the level badge visibility and the row click.
     */
    public abstract class SystemMessageHolder<T extends RoomMsg> extends BaseViewHolder<T> {
        protected final ItemChatSystemMessageBinding binding;

        SystemMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(T msg) {
            // Text notices have no user. They hide the level badge, set the text, and get no row
            // click listener here.
            if (msg instanceof TextNoticeMsg) {
                binding.text.setText(getDescribe(msg));
                binding.level.setVisibility(View.GONE);
            } else {
                // A user with the medal effect enabled for this message type gets a level badge.
                // Incognito users still hide it, and a missing user hides it too. Visibility is
                // set on every bind because holders are reused.
                if (getUser(msg) != null) {
                    UserBean userBean = getUser(msg);
                    binding.level.setVisibility(View.VISIBLE);
                    if (Configs.isMedalEffectEnabledRoomMsgType(msg)) {
                        Util.setUserLevel(binding.level, userBean, userBean.hasMedalEffect());
                    }

                    if (userBean.isOpenIcognitoPrivilege()) {
                        binding.level.setVisibility(View.GONE);
                    }

                } else {
                    binding.level.setVisibility(View.GONE);
                }
                binding.text.setText(getDescribe(msg));
                // Each rebind replaces the previous row click with one that reports the current
                // message.
                UIUtil.bindClickOn(binding.root, v -> onItemClickListener.onItemClicked(msg));
            }
        }

        abstract UserBean getUser(T msg);

        abstract String getDescribe(T msg);
    }

    /**
     * Base for all rows. bindData receives null only for the header at position 0.
     */
    public abstract class BaseViewHolder<T extends RoomMsg> extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(T data);
    }

    /**
     * The header row. Its text is resolved once, when the holder is created, not on each bind.
     */
    private class SaluteMessageHolder extends BaseViewHolder<RoomMsg> {
        private ItemChatEntrySaluteBinding binding;

        public SaluteMessageHolder(ItemChatEntrySaluteBinding b) {
            super(b.getRoot());
            binding = b;
            String defaultMessage = "";
            SystemConfigBean systemConfigs = FireBaseConfigs.getInstance().getSystemConfigs();
            if (systemConfigs != null && systemConfigs.getSettings_broadcastChannel() != null) {
                HashMap<String, String> localizableMessage = systemConfigs.getSettings_broadcastChannel().getLocalizableMessage();
                // Uses the localized message for the current language when the map has that key.
                // Otherwise it uses the channel's default live message. If the config or channel
                // is null, the text stays empty.
                if (localizableMessage != null && localizableMessage.containsKey(Configs.getLanguage())) {
                    defaultMessage = localizableMessage.get(Configs.getLanguage());
                } else {
                    defaultMessage = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel().getDefaultMessageForLive();
                }
            }
            binding.entrySaluteText.setText(defaultMessage);
            itemView.setOnClickListener(v -> {

            });
        }

        @Override
        void bindData(RoomMsg data) {

        }
    }


    /**
     * Row for SEND_FIRST_NUDGE messages, reusing the header layout to show the message's own text.
     */
    private class NoticeWithoutMoqueeHolder extends BaseViewHolder<RoomMsg> {
        private ItemChatEntrySaluteBinding binding;

        public NoticeWithoutMoqueeHolder(ItemChatEntrySaluteBinding b) {
            super(b.getRoot());
            binding = b;
            itemView.setOnClickListener(v -> {

            });
        }

        @Override
        void bindData(RoomMsg data) {
            // Relies on every SEND_FIRST_NUDGE message being a NoticeWithoutMoquee. A message of
            // another class throws ClassCastException here.
            NoticeWithoutMoquee noticeWithoutMoquee = (NoticeWithoutMoquee) data;
            binding.entrySaluteText.setText(noticeWithoutMoquee.text);
        }
    }


    /**
     * With getUser returning null, the base class takes its text-notice branch: raw text and no
     * badge.
     */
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
            // Name choice: an empty string when there is no user, the privilege label for
            // incognito users, and otherwise the display name.
            return Util.getText(R.string.sb_join_broadcast,
                    msg.user == null ? "" : msg.user.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : msg.user.getNameToDisplay());
        }
    }

    private class GiftHolder extends BaseViewHolder<GiftMsg> {
        private ItemChatUpdownGiftNoticeBinding binding;

        GiftHolder(ItemChatUpdownGiftNoticeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(v -> {

            });
        }

        @Override
        void bindData(GiftMsg msg) {
        }
    }

    public class ShareBroadcastMessageHolder extends SystemMessageHolder<ShareBroadcastMsg> {

        @Override
        UserBean getUser(ShareBroadcastMsg msg) {
            return msg.user;
        }

        @Override
        String getDescribe(ShareBroadcastMsg msg) {
            return Util.getText(R.string.sb_shared_live_stream, msg.user == null ? "" : msg.user.getNameToDisplay());
        }

        public ShareBroadcastMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding);
        }


    }

    public class FollowHostMessageHolder extends SystemMessageHolder<FollowHostMsg> {

        @Override
        UserBean getUser(FollowHostMsg msg) {
            return msg.user;
        }

        @Override
        String getDescribe(FollowHostMsg msg) {
            return Util.getText(R.string.sb_followed_broadcaster, msg.user == null ? "" : msg.user.getNameToDisplay());
        }

        public FollowHostMessageHolder(ItemChatSystemMessageBinding binding) {
            super(binding);
        }


    }

    /**
     * Follow prompt row. Only EBRoomMessage.FollowHostMessage instances are bound, and any other
     * message leaves the views as they were.
     */
    class FollowHostGuideHolder extends BaseViewHolder<RoomMsg> {
        protected final ItemChatFollowLayoutBinding binding;

        FollowHostGuideHolder(ItemChatFollowLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(RoomMsg msg) {
            if (msg instanceof EBRoomMessage.FollowHostMessage) {
                EBRoomMessage.FollowHostMessage followHostMessage = ((EBRoomMessage.FollowHostMessage) msg);
                UserBean userBean = followHostMessage.userBean;
                FrescoProxy.displayImage(binding.hostAvatar, userBean.getProfile_url());

                // Both branches reset the text, background and click, so a reused holder never
                // keeps the state of an earlier row. Followed hosts get no button action.
                if (PublicBroadcastManager.getInst().isFollowingThisUserId(userBean.getId())) {
                    binding.followBtn.setText(Util.getText(R.string.following));
                    binding.followBtn.setBackground(null);
                    binding.followBtn.setOnClickListener(null);
                } else {
                    binding.followBtn.setText(Util.getText(R.string.follow));
                    binding.followBtn.setBackgroundResource(R.drawable.bt_followed);
                    binding.followBtn.setOnClickListener(v -> {
                        // The tap is routed through FeatureGate.requireLogin for FOLLOW_HOST. The
                        // callback and the 14309 statistic run together, and only when a listener
                        // exists.
                        FeatureGate.requireLogin(activity, FeatureGate.Feature.FOLLOW_HOST, () -> {
                            if (onItemClickListener != null) {
                                onItemClickListener.onFollowClick(msg);
                                chatGuideDI(msg, 14309);
                            }
                            return null;
                        });
                    });
                }
            }

        }
    }

    /**
     * Say-hi prompt row. Only EBRoomMessage.SayHiMessage instances are bound.
     */
    class SayHiGuideHolder extends BaseViewHolder<RoomMsg> {
        protected final ItemSayHiLayoutBinding binding;

        SayHiGuideHolder(ItemSayHiLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(RoomMsg msg) {
            if (msg instanceof EBRoomMessage.SayHiMessage) {
                EBRoomMessage.SayHiMessage sayHiMsg = ((EBRoomMessage.SayHiMessage) msg);
                // The show flag controls both the button's visibility and whether it has a click
                // action. Hiding it also clears the listener.
                if (sayHiMsg.show) {
                    binding.sayHiBtn.setVisibility(View.VISIBLE);
                    binding.sayHiBtn.setOnClickListener(v -> {
                        // Gated by login for LIVE_HI. A tap notifies the listener and logs 14310.
                        FeatureGate.requireLogin(activity, FeatureGate.Feature.LIVE_HI, () -> {
                            if (onItemClickListener != null) {
                                onItemClickListener.sayHiClick(msg);
                                chatGuideDI(msg, 14310);
                            }
                            return null;
                        });
                    });
                } else {
                    binding.sayHiBtn.setVisibility(View.GONE);
                    binding.sayHiBtn.setOnClickListener(null);
                }
            }
        }
    }


    /**
     * Row for TEXT, PRIVATE_TEXT_MSG and BULLET messages: avatar, name, badges, body and a skinned
     * bubble.
     */
    private class TextMessageHolder extends BaseViewHolder<TextMsg> {
        private ItemChatUpdownTextNomalBinding binding;

        @Override
        void bindData(TextMsg msg) {
            // Both click listeners are set before the null-user check, so a row with no user is
            // still clickable.
            binding.getRoot().setOnClickListener(v -> onItemClickListener.onMessageClicked(msg));

            // The host's own client gets no avatar tap. Holders are not reused across adapters, so
            // every row in one adapter follows the same rule.
            if (mEType != BroadcastParticipator.EHost) {
                binding.itemChatUpdownTextContent.itemChatUpdownTextAvatar.setOnClickListener(v -> onItemClickListener.onAvatarClicked(msg));
            }
            UserBean user = msg.getUser();
            if (user == null) {
                return;
            }
            String userName = user.getNameToDisplay();
            // The current user's own messages show the "me" label, unless the message is marked as
            // sent by the host.
            if (msg.getSenderId() == Configs.GetUserId() && !msg.hostSender()) {
                userName = Util.getText(R.string.me);
            }

            binding.itemChatUpdownTextContent.itemChatUpdownTextMessageBody.setText(msg.getMsgText());
            binding.itemChatUpdownTextContent.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);
            // The gift corner icon is shown only for gift users. Its image comes from the gift
            // config, and any failure while loading is printed and ignored.
            binding.itemChatUpdownTextContent.imgGiftUv.setVisibility(msg.isGiftUser() ? View.VISIBLE : View.GONE);
            try {
                if (FireBaseConfigs.getInstance().getGiftConfig() != null) {
                    FrescoProxy.displayImage(binding.itemChatUpdownTextContent.imgGiftUv, FireBaseConfigs.getInstance().getGiftConfig().getConner_icon());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The host flag starts hidden on each bind. Host senders show it in place of the
            // privilege badge. Other senders hide the privilege badge with INVISIBLE, which keeps
            // its space.
            binding.itemChatUpdownTextContent.hostFlag.setVisibility(View.GONE);
            if (msg.hostSender()) {
                binding.itemChatUpdownTextContent.itemChatUpdownTextPrivilege.setVisibility(View.GONE);
                binding.itemChatUpdownTextContent.hostFlag.setVisibility(View.VISIBLE);
            } else {
                binding.itemChatUpdownTextContent.itemChatUpdownTextPrivilege.setVisibility(msg.isPrivilege() ? View.VISIBLE : View.INVISIBLE);
            }

            // Incognito non-host senders get the privilege label, the mystery avatar, no honors
            // and no second name line.
            if (!msg.hostSender() && msg.getUser().isOpenIcognitoPrivilege()) {
                binding.itemChatUpdownTextContent.itemChatUpdownTextName.setText(R.string.kings_privilege_lable);
                FrescoProxy.displayImageRes(binding.itemChatUpdownTextContent.itemChatUpdownTextAvatar, R.drawable.img_mystery_person_m);
                binding.itemChatUpdownTextContent.userHonorLayout.honorsLayout.setVisibility(View.GONE);
                binding.itemChatUpdownTextContent.itemChatUpdownTextName2.setVisibility(View.GONE);
            } else {
                binding.itemChatUpdownTextContent.itemChatUpdownTextName.setText(userName);
                binding.itemChatUpdownTextContent.itemChatUpdownTextName2.setText(userName + ":");
                // The avatar URL is sized for 100 through FetchPhotoSizeUtil before loading.
                FrescoProxy.displayResizeImage(binding.itemChatUpdownTextContent.itemChatUpdownTextAvatar, FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 100));
                if (Configs.isMedalEffectEnabledRoomMsgType(msg)) {
                    binding.itemChatUpdownTextContent.userHonorLayout.honorsLayout.showUserHonorForChat(user, user.hasMedalEffect());
                }

                // Exactly one of the two name views is visible: the inline "name:" form for users
                // who are both svip and king, and the plain name for everyone else.
                if (Util.isUserBothSvipAndKingBigImageInLiveChat(user)) {
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName.setVisibility(View.GONE);
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName2.setVisibility(View.VISIBLE);
                } else {
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName.setVisibility(View.VISIBLE);
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName2.setVisibility(View.GONE);
                }
            }

            MoLog.d("SkinHelper", "0000 " + binding.itemChatUpdownTextContent.itemChatUpdownTextArea.getTag(R.id.key_view_tag_1) + "  " + msg.getBubbleId() + "   " + msg.getMsgText());

            String bubbleId = msg.getBubbleId();
            // The bubble id selects the skin. The callback receives its bean, or null, and sets
            // the name and body colors.
            bubbleHelper.setBackground(binding.itemChatUpdownTextContent.itemChatUpdownTextArea, bubbleId, (bean) -> {
                if (bean != null) {
                    // Util.toColor is given the chat defaults, so a skin bean's colors fall back
                    // to the defaults.
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName.setTextColor(Util.toColor(bean.name_color, SkinHelper.SkinType.CHAT.getDefaultNameColor()));
                    binding.itemChatUpdownTextContent.itemChatUpdownTextMessageBody.setTextColor(Util.toColor(bean.content_color, SkinHelper.SkinType.CHAT.getDefaultContentColor()));
                } else {
                    binding.itemChatUpdownTextContent.itemChatUpdownTextName.setTextColor(SkinHelper.SkinType.CHAT.getDefaultNameColor());
                    binding.itemChatUpdownTextContent.itemChatUpdownTextMessageBody.setTextColor(SkinHelper.SkinType.CHAT.getDefaultContentColor());
                }
                MoLog.d("SkinHelper", "0001 " + binding.itemChatUpdownTextContent.itemChatUpdownTextArea.getTag(R.id.key_view_tag_1) + "  " + msg.getBubbleId() + "   " + msg.getMsgText());
            });
        }

        TextMessageHolder(ItemChatUpdownTextNomalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class AttentionGuideHolder extends BaseViewHolder<RoomMsg> {
        protected final ItemAttentionLayoutBinding binding;

        AttentionGuideHolder(ItemAttentionLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        void bindData(RoomMsg msg) {
            // ATTENTION_SEND_GIFT is the send-gift prompt. Every other type here, in practice
            // SHARE_LIVE, is the share-live prompt.
            if (msg.getMsgType() == RoomMsgType.ATTENTION_SEND_GIFT) {
                binding.note.setText(Util.getText(R.string.send_gift_msg));
            } else {
                binding.note.setText(Util.getText(R.string.share_live_msg));
            }
            // The listener is null-checked on tap. The click reports the prompt type chosen above
            // and logs 14312 for send-gift or 14313 for share-live.
            binding.note.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    if (msg.getMsgType() == RoomMsgType.ATTENTION_SEND_GIFT) {
                        onItemClickListener.sendGiftClick(msg);
                        chatGuideDI(msg, 14312);
                    } else {
                        onItemClickListener.shareLiveClick(msg);
                        chatGuideDI(msg, 14313);
                    }
                }
            });
        }
    }


    /**
     * ArrayList whose protected removeRange is exposed so addData can drop old messages in one
     * call.
     */
    private class RmoveRangeArrayList<E> extends ArrayList<E> {

        public RmoveRangeArrayList(int minCapacity) {
            super(minCapacity);
        }

        /**
         * Removes indices from fromIndex up to but not including toIndex. Equal indices remove
         * nothing.
         */
        public void removeRangeC(int fromIndex, int toIndex) {
            super.removeRange(fromIndex, toIndex);
        }
    }

}
