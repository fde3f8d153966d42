/*
 * Shows a broadcast's ranked top fans in a RecyclerView. For a watcher whose list is empty, it
 * shows a single prompt row instead, inviting the owner to become a top fan, but only while the
 * remote config key "viewer_show_diamondbutton" is not shown. setData fills the list and decides
 * whether the prompt may appear. getItemCount and getItemViewType then use the same check, so the
 * prompt row exists only while that list is empty. Positions 0–2 can get a diamond count, a
 * background and a crown, positions 3–14 get a decorate frame only, and later positions get
 * neither. Clicking a fan row passes its TopFanBean to the listener set through
 * setOnItemClickListener.
 */
package fentario.mchatcore.ui.adapter.broadcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.GoLiveTopFansItemBinding;
import fentario.rings.databinding.TopFansSendToBeItemBinding;

public class TopFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a ranked fan row, built as ViewHolder.
     */
    final int TYPE_NORMAL = 0;
    /**
     * View type for the single prompt row, built as SendToBeTopFansViewHolder.
     */
    final int TYPE_SUGGEST = 1;
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<TopFanBean> mData = new ArrayList();
    private int hostId;
    private BroadcastParticipator mEType;
    /**
     * Set only by setData and reset; true only allows the prompt, because showSentToBeTopFans also
     * requires mData to be empty.
     */
    private boolean shouldShowSentToBeTopFans = false;
    OnItemClickListener mOnItemClickListener;

    public class SendToBeTopFansViewHolder extends RecyclerView.ViewHolder {

        private TopFansSendToBeItemBinding binding;

        public SendToBeTopFansViewHolder(@NonNull TopFansSendToBeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.topFanBecomeTopFanTips.setText(Util.getText(R.string.become_top_fan_tips));
            // The prompt avatar uses the cached owner profile at size 100; with no owner or an
            // empty avatar, the layout's default image stays.
            OwnerProfileBeen owner = ProfileDataManager.getInstance().getCachedOwnerProfile();
            if (owner != null && !Util.isNullOrEmpty(owner.getAvatar())) {
                FrescoProxy.displayImage(binding.topFanBecomeTopFanAvatar, FetchPhotoSizeUtil.buildProperSize(owner.getAvatar(), 100));
            }
        }
    }

    public TopFansAdapter(Context context, BroadcastParticipator usetype, int hostId) {
        mEType = usetype;
        mContext = context;
        this.hostId = hostId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and keeps both the old data and the old flag, while an empty list
     * clears the data and may turn the view into the single prompt row.
     */
    public void setData(List<TopFanBean> fansList) {
        if (fansList == null) {
            return;
        }
        mData.clear();
        mData.addAll(fansList);
        // Recomputed on every call, so a remote config change only takes effect at the next
        // setData.
        shouldShowSentToBeTopFans = mEType == BroadcastParticipator.EWatcher
                && !FireBaseRemoteConfigManager.getIns().show("viewer_show_diamondbutton");
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so outside changes alter what is shown without any notify
     * call.
     */
    public List<TopFanBean> getData() {
        return mData;
    }

    public void reset() {
        mData.clear();
        shouldShowSentToBeTopFans = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_SUGGEST gets the prompt layout; any other value falls back to a fan row.
        if (viewType == TYPE_SUGGEST) {
            return new SendToBeTopFansViewHolder(TopFansSendToBeItemBinding.inflate(mLayoutInflater, parent, false));
        } else {
            return new ViewHolder(GoLiveTopFansItemBinding.inflate(mLayoutInflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The prompt holder needs no binding, and the size check keeps position 0 from indexing an
        // empty mData when the prompt row is displayed.
        if (holder instanceof ViewHolder && position < mData.size()) {
            TopFanBean fan = mData.get(position);
            if (fan != null) {
                ((ViewHolder) holder).bind(fan, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same answer is returned for every position: either the one prompt row or all normal
        // rows.
        if (showSentToBeTopFans()) {
            return TYPE_SUGGEST;
        }
        return TYPE_NORMAL;
    }

    private boolean showSentToBeTopFans() {
        return shouldShowSentToBeTopFans && mData.size() == 0;
    }

    public boolean shouldShowSentToBeTopFans() {
        return shouldShowSentToBeTopFans;
    }

    @Override
    public int getItemCount() {
        // Example: a watcher with the flag set and 0 fans gets 1 item; with 5 fans the flag is
        // ignored and the count is 5.
        if (showSentToBeTopFans()) {
            return 1;
        } else {
            return mData.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private GoLiveTopFansItemBinding binding;

        public ViewHolder(@NonNull GoLiveTopFansItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(TopFanBean fan, int position) {
            // Incognito users always get the mystery image, whatever their profile URL.
            if (fan.getUser().isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(this.binding.decorateLayout.fansProfileImage, R.drawable.img_mystery_person_m);
            } else {
                if (!Util.isNullOrEmpty(fan.getUser().getProfile_url())) {
                    FrescoProxy.displayImage(this.binding.decorateLayout.fansProfileImage, FetchPhotoSizeUtil.buildProperSize(fan.getUser().getProfile_url(), 100));
                } else {
                    FrescoProxy.displayImageRes(this.binding.decorateLayout.fansProfileImage, R.drawable.profile_avatar);
                }
            }
            showTopFanAvatarFrame(position, binding.fansCrown, binding.decorateLayout.getRoot(), binding.decorateLayout.decorateView, binding.decorateLayout.fansProfileImage, fan.getUser());
            binding.topFanItemDetailWrap.setVisibility(View.GONE);
            UserBean user = fan.getUser();
            binding.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);
            binding.fansName.showUserName(user);
            binding.fansCoinCount.setText(Util.getHighCoinsFormat(fan.getSentDiamonds()));
            // Positions are zero-based, so only the first three fans show a diamond count, and
            // only when showTopThreeDiamonds allows it.
            binding.fansCoinCount.setVisibility((showTopThreeDiamonds() && position <= 2) ? View.VISIBLE : View.GONE);
            binding.fansCountBg.setVisibility((showTopThreeDiamonds() && position <= 2) ? View.VISIBLE : View.GONE);
            // From position 3 on, the background is left unchanged, but it is hidden by the line
            // above.
            if (position == 0) {
                binding.fansCountBg.setImageResource(R.drawable.bg_live_top_supporter_1);
            } else if (position == 1) {
                binding.fansCountBg.setImageResource(R.drawable.bg_live_top_supporter_1_copy);
            } else if (position == 2) {
                binding.fansCountBg.setImageResource(R.drawable.bg_live_top_supporter_1_copy_2);
            }

            // The tag is refreshed on each bind, so a recycled row's click reports the fan it
            // currently shows, not an earlier one.
            itemView.setTag(fan);

            UIUtil.bindClickOn(itemView, (v) -> {
                if (mOnItemClickListener != null) {
                    if (v.getTag() instanceof TopFanBean) {
                        mOnItemClickListener.onWholeItemClick((TopFanBean) v.getTag());
                    }
                }
            });
        }

    }

    /**
     * Example tiers: position 15 hides the crown and frame, position 5 shows only the decorate
     * frame, and position 0 tries the frame first and falls back to the rank-1 crown.
     */
    private void showTopFanAvatarFrame(int position, SimpleDraweeView crown, AvatarDecorateLayout decorateLayout, SimpleDraweeView decorateView, SimpleDraweeView userAvatar, UserBean user) {
        if (position > 14) { // 16th user and above, we won't show crown and special avatar frame.
            crown.setVisibility(View.GONE);
            decorateView.setVisibility(View.GONE);
            return;
        } else if (position > 2) { // for the 4th - 15th user, we apply different style of avatar frame
            crown.setVisibility(View.GONE);
            // Posted so it runs after layout; before layout, getWidth can still be 0.
            userAvatar.post(() -> decorateLayout.showDecorateView(userAvatar.getWidth(), user));
            return;
        }
        // The crown is hidden first, so a recycled row never keeps an old crown while the frame is
        // being decided.
        userAvatar.post(() -> {
            crown.setVisibility(View.GONE);
            // A false result from showDecorateView means no frame was shown, so the crown takes
            // its place if top-three display is enabled.
            if (!decorateLayout.showDecorateView(userAvatar.getWidth(), user)) {
                decorateView.setVisibility(View.GONE);
                if (showTopThreeDiamonds()) {
                    crown.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        FrescoProxy.displayImageRes(crown, R.drawable.top_supporer_1_live);
                    } else if (position == 1) {
                        FrescoProxy.displayImageRes(crown, R.drawable.top_supporer_2_live);
                    } else if (position == 2) {
                        FrescoProxy.displayImageRes(crown, R.drawable.top_supporer_3_live);
                    }
                } else {
                    crown.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the general settings on each call; with no settings loaded yet, it defaults to showing
     * the top-three decorations.
     */
    private boolean showTopThreeDiamonds() {
        SettingGeneralBean bean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (bean == null) return true;
        return bean.isTop_fans_enable();
    }

    public void setOnItemClickListener(OnItemClickListener d) {
        mOnItemClickListener = d;
    }

    public interface OnItemClickListener {
        void onWholeItemClick(TopFanBean clubInfoBean);
    }


    /**
     * Does not call notifyDataSetChanged; it also drops the context and inflater, which
     * onCreateViewHolder relies on.
     */
    public void clear() {
        mData.clear();
        mContext = null;
        mLayoutInflater = null;
    }
}
