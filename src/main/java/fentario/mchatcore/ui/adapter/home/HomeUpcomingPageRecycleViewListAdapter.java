/*
 * Feeds a RecyclerView with upcoming live events and keeps the current user's own events ahead of
 * everyone else's. Callers change the shared mData list through add, deleteUpcoming and
 * updateRemindMeStatus, and each call then refreshes the view; add and deleteUpcoming re-sort with
 * gComparator first. getItemViewType picks the owner layout (MyEventHolder) or the general layout
 * (NormalEventHolder) by comparing the event user's id with Configs.GetUserId(). Each holder's
 * bind fills its views and tags them with the bean so that click handlers can read it back. Clicks
 * go to the host's OnClickedListener or EnterGoLiveListener, or open the schedule page or a share
 * dialog that the whole adapter shares.
 */
package fentario.mchatcore.ui.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeUpcomingBinding;
import fentario.rings.databinding.ItemHomeUpcomingMyEventBinding;

public class HomeUpcomingPageRecycleViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "HomeUpcomingPageRecycleViewListAdapter";
    private final int TYPE_MY_EVENT = 0;
    private final int TYPE_NORMAL_EVENT = 1;
    private Context mContext = null;
    /**
     * A single share dialog serves both holder types. A new one is created only when none exists
     * or the previous one is no longer showing, so repeated taps don't stack dialogs.
     */
    SocialShareDialog socialShareDialog;

    /**
     * With requestMoreOnceMore false the list is replaced, as on a refresh; with true the new page
     * is appended. A null list only re-sorts and refreshes what is already held, so null with
     * false empties the adapter.
     */
    public void add(List<UpcomingBean> upcomingBeans, boolean requestMoreOnceMore) {
        if (!requestMoreOnceMore) {
            mData.clear();
            MoLog.d(TAG, "stopLoading upcoming adapter");
        }
        if (upcomingBeans != null) {
            mData.addAll(upcomingBeans);
        }
        notifyUpdate();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and keeps the last matching index, so with duplicate ids only the last
     * copy is removed. Null entries are skipped, and nothing is notified when no id matches.
     */
    public void deleteUpcoming(String id) {
        int position = -1;
        // locate
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) != null && mData.get(i).getId().equals(id))
                position = i;
        }

        if (position >= 0) {
            mData.remove(position);
            notifyUpdate();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Puts events owned by the current user first. If only lhs is mine the result is -1, if only
     * rhs is mine it is +1, and if both or neither are mine it is 0. A pair where either side has
     * no user compares as equal. Collections.sort is stable, so each group keeps its incoming
     * order: [A(other), B(mine), C(other)] becomes [B, A, C].
     */
    static private final Comparator<UpcomingBean> gComparator = (lhs, rhs) -> {
        int compareWeight = 0;
        if (lhs.getUser() == null || rhs.getUser() == null)
            return compareWeight;

        boolean lhsMine = lhs.getUser().getId() == Configs.GetUserId();
        boolean rhsMine = rhs.getUser().getId() == Configs.GetUserId();

        if (lhsMine)
            compareWeight -= 1;
        if (rhsMine)
            compareWeight += 1;

        return compareWeight;
    };

    private void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * add and deleteUpcoming both go through here, so the own-events-first order is restored
     * before the view redraws.
     */
    private void notifyUpdate() {
        Collections.sort(mData, gComparator);
        notifyDataChanged();
    }

    @Override
    public int getItemViewType(int position) {
        UpcomingBean bean = null;
        // Positions past the end and null entries fall back to the normal layout. The user-id test
        // is the same one gComparator uses, so the events sorted to the front are the ones drawn
        // with the owner layout.
        if (position < mData.size()) {
            bean = mData.get(position);
        }
        if (bean != null) {
            if (bean.getUser() != null && bean.getUser().getId() == Configs.GetUserId()) {
                return TYPE_MY_EVENT;
            }
        }
        return TYPE_NORMAL_EVENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UpcomingBean bean = mData.get(position);
        // Null entries are skipped, and the recycled holder keeps whatever it showed before.
        if (bean == null)
            return;
        if (holder instanceof MyEventHolder) {
            ((MyEventHolder) holder).bind(bean);
        } else if (holder instanceof NormalEventHolder) {
            ((NormalEventHolder) holder).bind(bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MoLog.d(TAG, "onCreateViewHolder");
        // Both layouts inflate with the inflater built in the constructor. attachToParent is false
        // because RecyclerView attaches the item itself.
        if (viewType == TYPE_MY_EVENT) {
            return new MyEventHolder(ItemHomeUpcomingMyEventBinding.inflate(layoutInflater, parent, false));
        } else {
            return new NormalEventHolder(ItemHomeUpcomingBinding.inflate(layoutInflater, parent, false));
        }

    }

    /**
     * Holder for the current user's own events: it shows the cover, count, time and first tag, and
     * offers go-live, edit and share actions. mUncomingBean keeps the last bound bean, so onClick
     * acts on it whichever child view was tapped.
     */
    class MyEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemHomeUpcomingMyEventBinding binding;
        UpcomingBean mUncomingBean;

        MyEventHolder(ItemHomeUpcomingMyEventBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.myEventGolive.setOnClickListener(this);
        }

        public void bind(UpcomingBean bean) {
            mUncomingBean = bean;
            if (binding.myEventGolive != null) {

                binding.myScheduleGolive.setTag(bean);
            }
            // The cover falls back to the owner's profile picture. When both are empty the image
            // is cleared, so a recycled row doesn't show the previous event's picture.
            String coverUrl = bean.getCoverUrl();
            if (Util.isNullOrEmpty(coverUrl)) {
                if (bean.getUser() != null) {
                    coverUrl = bean.getUser().getProfile_url();
                }
            }
            // Owner rows load a fixed 90dp square thumbnail, while normal rows use the
            // adapter-wide coverSize.
            int coverSize = Util.getPxFromDp(90);
            if (Util.isNullOrEmpty(coverUrl)) {
                FrescoProxy.clearImage(binding.myEventBg);
            } else {
                FrescoProxy.displayResizeImage(binding.myEventBg, coverUrl, coverSize, coverSize);
            }
            int count = bean.getRegisterCount();
            binding.myEventRegisterCount.setText(count + "");
            binding.myEventRegisterCount.setVisibility(View.VISIBLE);
            binding.myEventTilte.setText(bean.getTitle());
            binding.myEventTime.setText(TimeUtil.getUpcomingEventTime(bean.getStartTime()));
            if (!Util.isNullOrEmpty(bean.getTags())) {
                binding.myEventTagWrap.setVisibility(View.VISIBLE);
                String tags = bean.getTags();
                // Only the first comma-separated tag is shown, so "music,live" shows "#music". A
                // string of only commas such as "," splits to an empty array, and the length check
                // then hides the tag area.
                String[] tagArray = tags.split(",");
                if (tagArray.length > 0) {
                    binding.myEventTagText.setText("#" + tagArray[0]);
                    binding.myEventTagWrap.setVisibility(View.VISIBLE);
                } else {
                    binding.myEventTagWrap.setVisibility(View.GONE);
                }

            } else {
                binding.myEventTagWrap.setVisibility(View.GONE);
            }
            binding.myEventGolive.setText(Util.getText(R.string.go_live));
            binding.myEventGolive.setOnClickListener(this);
            binding.myEventGolive.setTag(bean);
            binding.myEventWrap.setTag(bean);
            // A long press forwards the bean stored in the wrap's tag. Returning false leaves the
            // event unconsumed.
            binding.myEventWrap.setOnLongClickListener(v -> {
                if (getOnClickedListener() != null) {
                    getOnClickedListener().onLongClickedMyEvent((UpcomingBean) v.getTag());
                }
                return false;
            });
            binding.myScheduleGolive.setOnClickListener(this);
            binding.myEditLayout.setOnClickListener(this);
            binding.myShareLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Both go-live buttons route to the host's EnterGoLiveListener, which is null-checked
            // here.
            if (id == R.id.my_schedule_golive || id == R.id.my_event_golive) {
                if (getEnterGoLiveListener() != null) {
                    getEnterGoLiveListener().enterGoLive(v, mUncomingBean);
                }
            } else if (id == R.id.my_edit_layout) {
                Navigator.openSchedulePage(getContext(), mUncomingBean);
            } else if (id == R.id.my_share_layout) {
                //share
                List<ShareTypeEnum> shareTypes = new ArrayList<>();
                shareTypes.add(ShareTypeEnum.FACEBOOK);
                shareTypes.add(ShareTypeEnum.TWITTER);
                shareTypes.add(ShareTypeEnum.WHATSAPP);
                shareTypes.add(ShareTypeEnum.INSTAGRAM);
                // getContext() is cast to Activity, so sharing needs the adapter to be built with
                // an Activity context.
                if (socialShareDialog == null || !socialShareDialog.isShowing()) {
                    socialShareDialog = SocialShareDialog.share((Activity) getContext(), mUncomingBean, shareTypes, SocialShareDialog.EShareFrom.EUnKnow, null);
                    socialShareDialog.show();
                }

            }
        }
    }

    /**
     * Holder for other users' events, with a square cover, owner info, remind and unregister
     * buttons, and share. lastShareClickTs belongs to each holder and throttles share taps.
     */
    class NormalEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemHomeUpcomingBinding binding;
        private long lastShareClickTs;

        NormalEventHolder(ItemHomeUpcomingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The cover is forced to a square as wide as the screen minus 13dp on each side. For
            // example, a 1080px screen at density 3 gives 1080 - 78 = 1002px. The cast expects
            // eventBg to sit in a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.eventBg.getLayoutParams();
            lp.height = Configs.GetScreenWidth() - Util.getPxFromDp(13 * 2);
            lp.width = Configs.GetScreenWidth() - Util.getPxFromDp(13 * 2);
            binding.eventBg.setLayoutParams(lp);
            binding.eventUnregister.setSelected(true);
        }

        public void bind(UpcomingBean bean) {
            int count = bean.getRegisterCount();
            // Negative counts are clamped to 0, and 0 shows the no-subscriber text instead of a
            // number.
            if (count < 0) {
                count = 0;
            }
            if (count != 0) {
                binding.eventRegisterCount.setText(Util.getText(R.string.s_subscribed, count + ""));
            } else {
                binding.eventRegisterCount.setText(Util.getText(R.string.no_subscribed));

            }
            binding.eventRegisterCount.setVisibility(View.VISIBLE);
            // Alpha and enabled state are reset on every bind, because onClick disables a remind
            // button after a tap and the holder may be reused for another event.
            binding.eventRemindMe.setAlpha(1f);
            binding.eventUnregister.setAlpha(1f);
            binding.eventRemindMe.setEnabled(true);
            binding.eventUnregister.setEnabled(true);
            //handler my schedule
            final UserBean user = bean.getUser();
            // A normal event with no user is treated as someone else's event.
            if (user != null && user.getId() == Configs.GetUserId()) { //me
                // On the current user's own event neither remind button is shown and no click
                // listeners are attached to them.
                binding.eventRemindMe.setVisibility(View.GONE);
                binding.eventUnregister.setVisibility(View.GONE);
            } else {
                // Exactly one of the two buttons is visible: unregister when the user has already
                // registered, remind-me otherwise.
                boolean remindMe = bean.isIsRegisteredByUser();
                if (remindMe) { // remind me
                    binding.eventRemindMe.setVisibility(View.GONE);
                    binding.eventUnregister.setVisibility(View.VISIBLE);
                } else {
                    binding.eventRemindMe.setVisibility(View.VISIBLE);
                    binding.eventUnregister.setVisibility(View.GONE);
                }
                binding.eventRemindMe.setTag(bean);
                binding.eventUnregister.setTag(bean);
                binding.eventRemindMe.setOnClickListener(this);
                binding.eventUnregister.setOnClickListener(this);
            }

            String coverUrl = bean.getCoverUrl();
            if (Util.isNullOrEmpty(coverUrl)) {
                if (user != null) {
                    coverUrl = user.getProfile_url();
                }
            }
            if (Util.isNullOrEmpty(coverUrl)) {
                FrescoProxy.clearImage(binding.eventBg);
            } else {
                // Loaded as a coverSize square, which is half the shorter screen side.
                FrescoProxy.displayResizeImage(binding.eventBg, coverUrl, coverSize, coverSize);
            }
            UIUtil.styleSpecialUserIDLongLabel(getContext(), binding.userId, bean.getUser());
            String title = bean.getTitle();
            // An empty title is replaced by a default title built from the owner's display name,
            // or from an empty string when there is no user.
            if (TextUtils.isEmpty(title)) {
                title = Util.getText(R.string.live_default_title, user != null ? user.getNameToDisplay() : "");
            }
            binding.eventTitle.setText(title);
            binding.eventTime.setText(TimeUtil.getUpcomingEventTime(bean.getStartTime()));
            binding.eventOwnerName.setText(user != null ? user.getNameToDisplay() : "");
            String userHeadUrl = user != null ? user.getProfile_url() : null;
            // The avatar is set only when a URL exists; otherwise the view keeps what it showed
            // before.
            if (!Util.isNullOrEmpty(userHeadUrl)) {
                FrescoProxy.displayImage(binding.homeAvatarLayout.channelAvatar, userHeadUrl);
            }
            binding.eventChannelUserInfo.setTag(bean.getUser());
            binding.eventChannelUserInfo.setOnClickListener(this);
            binding.eventTime.setOnClickListener(this);

            // Unlike the owner layout, the whole tag string is shown, with a leading # added only
            // when it is missing, so "music,live" becomes "#music,live".
            if (!Util.isNullOrEmpty(bean.getTags())) {
                String tags = bean.getTags();
                if (!tags.startsWith("#")) {
                    tags = "#" + tags;
                }
                binding.eventTagText.setText(tags);
                binding.eventTagText.setVisibility(View.VISIBLE);
            } else {
                binding.eventTagText.setVisibility(View.GONE);
            }
            binding.userHonorLayout.honorsLayout.showUserHonor(user);
            binding.shareUpcomingArea.setTag(bean);
            binding.shareUpcomingArea.setOnClickListener(this);
            // Posted so the decoration is sized from the avatar's width after layout, because
            // getWidth() returns 0 before the view is measured.
            binding.homeAvatarLayout.channelAvatar.post(() -> binding.homeAvatarLayout.avatarDecorateLayout.showDecorateView(binding.homeAvatarLayout.channelAvatar.getWidth(), user));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A tap on remind or unregister disables that button until the next bind, which blocks
            // repeat requests while the host handles it. getOnClickedListener() is used without a
            // null check here, so a listener must be set before these buttons can be tapped.
            if (id == R.id.event_remind_me) {
                if (v.getTag() != null) {
                    v.setEnabled(false);
                    UpcomingBean bean = (UpcomingBean) v.getTag();
                    getOnClickedListener().onClickedRemindMe(bean);
                }
            } else if (id == R.id.event_unregister) {
                if (v.getTag() != null) {
                    v.setEnabled(false);
                    UpcomingBean bean = (UpcomingBean) v.getTag();
                    getOnClickedListener().onClickedUnremindMe(bean);
                }
            } else if (id == R.id.event_time) {

            } else if (id == R.id.event_channel_user_info) {
                if (v.getTag() == null || !(v.getTag() instanceof UserBean)) {
                    return;
                }
                UserBean bean = (UserBean) v.getTag();
                // The user's id is passed as both channelId and userId.
                getOnClickedListener().onClickedUserInfo(bean.getId(), bean.getId());
            } else if (id == R.id.share_upcoming_area){
                // Taps within 500ms of the previous share tap on this holder are ignored. The
                // timestamp is updated before the tag check, so a tap that is dropped for a bad
                // tag still restarts the window.
                if (System.currentTimeMillis() - lastShareClickTs < 500) {
                    return;
                }
                lastShareClickTs = System.currentTimeMillis();
                if (v.getTag() == null || !(v.getTag() instanceof UpcomingBean)) {
                    return;
                }
                final UpcomingBean bean = (UpcomingBean) v.getTag();
                if (bean != null) {
                    if (socialShareDialog == null || !socialShareDialog.isShowing()) {
                        //share
                        List<ShareTypeEnum> shareTypes = new ArrayList<>();
                        shareTypes.add(ShareTypeEnum.FACEBOOK);
                        shareTypes.add(ShareTypeEnum.TWITTER);
                        shareTypes.add(ShareTypeEnum.WHATSAPP);
                        shareTypes.add(ShareTypeEnum.INSTAGRAM);
                        // The callback runs after a share type is chosen. It registers the user
                        // for reminders on the captured bean if they are not registered yet.
                        socialShareDialog = SocialShareDialog.share((Activity) getContext(), bean, shareTypes, SocialShareDialog.EShareFrom.EUnKnow,
                                type -> {
                                    if (!bean.isIsRegisteredByUser()) {
                                        getOnClickedListener().onClickedRemindMe(bean);
                                    }
                                });
                        socialShareDialog.show();
                    }

                }
            }
        }
    }

    private Context getContext() {
        return mContext;
    }

    public void setEnterGoLiveListener(EnterGoLiveListener listener) {
        enterGoLiveListener = listener;
    }

    private EnterGoLiveListener getEnterGoLiveListener() {
        return enterGoLiveListener;
    }

    private ArrayList<UpcomingBean> mData = new ArrayList<>();
    private OnClickedListener mOnClickedListener = null;
    private LayoutInflater layoutInflater;

    public void setOnClickedListener(OnClickedListener listener) {
        mOnClickedListener = listener;
    }

    private OnClickedListener getOnClickedListener() {
        return mOnClickedListener;
    }

    private int coverSize;
    private EnterGoLiveListener enterGoLiveListener;

    /**
     * coverSize is half the shorter screen side; for example, 1080x2340 gives 1080 >> 1 = 540px.
     * The context is kept for navigation and is cast to Activity for the share dialog.
     */
    public HomeUpcomingPageRecycleViewListAdapter(Context context) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        coverSize = Math.min(Configs.GetScreenWidth(), Configs.GetScreenHeight()) >> 1;
    }

    /**
     * Updates the first event whose non-empty id matches, then refreshes the view. Only the count
     * and the registered flag change, so it skips re-sorting, and the remove and re-add at the
     * same index leave the order unchanged.
     */
    public void updateRemindMeStatus(final String id, boolean isRemindMe, int remindMeCount) {
        if (mData == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            UpcomingBean bean = mData.get(i);
            if (bean != null && !Util.isNullOrEmpty(bean.getId()) &&
                    bean.getId().equals(id)) {
                bean.setRegisterCount(remindMeCount);
                bean.setIsRegisteredByUser(isRemindMe);
                mData.remove(i);
                mData.add(i, bean);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Callbacks the host implements. NormalEventHolder calls the remind, unremind and user-info
     * methods without a null check, while the long-press path checks for null first.
     */
    public interface OnClickedListener {
        void onLongClickedMyEvent(UpcomingBean bean);

        void onClickedRemindMe(UpcomingBean bean);

        void onClickedUnremindMe(UpcomingBean bean);

        void onClickedUserInfo(int channelId, int userId);
    }

    /**
     * Fired by both go-live buttons in the owner layout, with the tapped view and the bound event.
     */
    public interface EnterGoLiveListener {
        void enterGoLive(View view, UpcomingBean bean);
    }

}
