/*
 * Binds each UserBean to a relationship row showing honors with badge, a 40x40 resized avatar, the
 * fan count, the name and a follow button. The button's state is read at bind time from the local
 * follow and friend caches. Taps go to a single listener together with those values and the button
 * view. The row of the signed-in user gets no button.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FriendsAdapter extends CommonAdapter<UserBean> {

    private boolean isProfilePage;
    private IFriendsButtonClickListener mIFriendsButtonClickListener;

    public FriendsAdapter(Context context, List<UserBean> mDatas, boolean isProfilePage) {
        super(context, R.layout.item_channel_profile_fan_or_following, mDatas);
        this.isProfilePage = isProfilePage;
    }

    @Override
    protected void convert(ViewHolder holder, UserBean user, int position) {
        UserHonorLayout userHonorLayout = holder.getView(R.id.honors_layout);
        userHonorLayout.showUserHonorWithBadge(user);
        SimpleDraweeView imageAvatar = holder.getView(R.id.item_profile_fan_or_following_image_avatar);
        FrescoProxy.displayResizeImage(imageAvatar, user.getProfile_url(), 40f, 40f, 1);

        TextView followerCount = holder.getView(R.id.item_profile_fan_or_following_follower_count);
        followerCount.setText(Util.getText(R.string.fan_s, user.getFans_count()));

        SubscriptTextView userName = holder.getView(R.id.item_profile_fan_or_following_txt_name);
        userName.showUserName(user, SubscriptTextView.RELATIONSHIP_LIST_NAME_MAX_LENGTH, true);
        boolean showFollowButton = true;
        // don't show on the current user's own entry
        if (user.getId() == Configs.GetUserId()) {
            showFollowButton = false;
        }
        final HomeSuggestMorphTextView followButton = holder.getView(R.id.follow_btn);
        setMorphTextViewAppearance(followButton);

        if (showFollowButton) {
            followButton.setVisibility(View.VISIBLE);

            // follow and friend state come from the local cache
            boolean followed = PublicBroadcastManager.getInst().isFollowingThisUserId(user.getId());
            boolean isFriends = FriendsManager.getInstance().isFriends(user.getId());
            UIUtil.setFollowButtonStatus(followButton, followed, isFriends);
            followButton.setEnabled(true);
            // The listener is optional. With none set, a tap only re-enables the button.
            followButton.setOnClickListener(v -> {
                if (mIFriendsButtonClickListener != null) {
                    mIFriendsButtonClickListener.onFriendsButtonClick(user, followed, isFriends, followButton);
                }
                followButton.setEnabled(true);
            });
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    private void setMorphTextViewAppearance(HomeSuggestMorphTextView view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sets the width to 100 dp in pixels. For example, a density of 3.0 gives 300 px, and the
        // int cast drops any fraction.
        layoutParams.width = (int) (100*Configs.GetScreenDensity());
        view.setLayoutParams(layoutParams);
    }

    public void setIFriendsButtonClickListener(IFriendsButtonClickListener IFriendsButtonClickListener) {
        this.mIFriendsButtonClickListener = IFriendsButtonClickListener;
    }

    /**
     * Gets the row's user, the follow and friend flags read at bind time, and the button, so the
     * handler can animate it.
     */
    public interface IFriendsButtonClickListener {
        void onFriendsButtonClick(UserBean bean, boolean isFollowing, boolean isFriend, HomeSuggestMorphTextView followMorphView);
    }
}
