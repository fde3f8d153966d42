/*
 * Binds suggested users into rows showing a resized avatar, a live badge, honor badges, name, bio
 * and a follow button whose label reflects friend and following state. Taps on the button and on
 * the whole row are forwarded by position to an optional IItemClickListener, set through
 * setFollowButtonClickListener. The adapter itself changes no follow state.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SocialAdapter extends CommonAdapter<SuggestUserBean> {

    private IItemClickListener followButtonClickListener;

    @Override
    protected void convert(ViewHolder holder, SuggestUserBean item, int position) {
        // Binding is skipped when the item has no user, and any exception thrown while binding is
        // ignored.
        try {
            UserBean user = item.getUser();
            if (user != null) {
                String ava = FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 100);
                FrescoProxy.displayResizeImage((SimpleDraweeView) holder.getView(R.id.avatar), ava);
                // The live wrapper is shown only for items marked as living and hidden otherwise,
                // so recycled rows do not keep a stale badge.
                holder.getView(R.id.avatar_live_wrap).setVisibility(item.isLiving() ? View.VISIBLE : View.GONE);
                UserHonorLayout userHonorLayout = holder.getView(R.id.user_honor);
                userHonorLayout.showUserHonor(user);
                holder.setText(R.id.user_name, user.getNameToDisplay());
                // An empty tagline falls back to a bundled placeholder string.
                holder.setText(R.id.user_bio, TextUtils.isEmpty(user.getTagline()) ? Util.getText(R.string.tag_line_empty) : user.getTagline());
                TextView followButton = (TextView) holder.getView(R.id.follow_btn);
                // Friend status comes from FriendsManager by user id; following status comes from
                // the item itself.
                setFollowButtonStatus(followButton, position, item.isFollowing(), FriendsManager.getInstance().isFriends(user.getId()));
                followButton.setOnClickListener(v -> {
                    if (followButtonClickListener != null) {
                        // The position captured at bind time is passed on, and a null listener
                        // turns the tap into a no-op.
                        followButtonClickListener.onItemFollowButtonClick(position);
                    }
                });
                holder.getConvertView().setOnClickListener(view -> {
                    if (followButtonClickListener != null) {
                        followButtonClickListener.onItemClick(position);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    public SocialAdapter(Context context, List<SuggestUserBean> data) {
        super(context, R.layout.social_item_layout, data);
    }

    /**
     * change button status
     *
     * @param button         TextView
     * @param itemIndex      index
     * @param isFollowingRef is mean following
     * @param isFriendRef    is mean friend
     */
    private void setFollowButtonStatus(TextView button, int itemIndex, boolean isFollowingRef, boolean isFriendRef) {
        // Friend takes precedence over following, so a friend who is also followed shows the
        // friend label. Both of these states use the pressed look and the unfocused background;
        // only the plain follow state clears pressed and uses the green background.
        if (isFriendRef) {
            button.setText(Util.getText(R.string.friend));
            button.setPressed(true);
            button.setBackgroundResource(R.drawable.unfocus_bg);
            return;
        }
        if (isFollowingRef) {
            button.setText(Util.getText(R.string.following));
            button.setPressed(true);
            button.setBackgroundResource(R.drawable.unfocus_bg);
            return;
        }

        button.setText(Util.getText(R.string.follow));
        button.setBackgroundResource(R.drawable.green_light_btn_bg);
        button.setPressed(false);
    }

    public void setFollowButtonClickListener(IItemClickListener followButtonClickListener) {
        this.followButtonClickListener = followButtonClickListener;
    }
}
