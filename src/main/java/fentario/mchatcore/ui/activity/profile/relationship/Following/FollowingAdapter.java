/*
 * Binds each UserBean to one row of the following list: honor badges, a 40x40 resized avatar, the
 * fan count, the user name and a follow button. The button is hidden on the signed-in user's own
 * row. On other rows its look comes from the follow state held by PublicBroadcastManager and the
 * friend state held by FriendsManager. The adapter does not change follow state itself. A button
 * tap is only forwarded to the one IFollowButtonClickListener that was set, which the fragment
 * registers, together with the row's user, the follow state read at bind time, and the button.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Following;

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

public class FollowingAdapter extends CommonAdapter<UserBean> {

    /**
     * Holds at most one listener; if none is set, taps only disable the button.
     */
    private IFollowButtonClickListener mIFollowButtonClickListener;

    @Override protected void convert(ViewHolder holder, UserBean data, int position) {

        UserHonorLayout userHonorLayout = holder.getView(R.id.honors_layout);
        userHonorLayout.showUserHonorWithBadge(data);

        SimpleDraweeView headPortrait =
                holder.getView(R.id.item_profile_fan_or_following_image_avatar);
        FrescoProxy.displayResizeImage(headPortrait, data.getProfile_url(), 40.0f, 40.0f, 1);
        TextView follower = holder.getView(R.id.item_profile_fan_or_following_follower_count);
        follower.setText(
                Util.getText(R.string.fan_s, data.getFans_count()));
        SubscriptTextView name = holder.getView(R.id.item_profile_fan_or_following_txt_name);
        name.showUserName(data, SubscriptTextView.RELATIONSHIP_LIST_NAME_MAX_LENGTH, true);
        // The follow button is shown only when the row's id differs from Configs.GetUserId().
        boolean isShowFollow = data.getId() != Configs.GetUserId();

        final HomeSuggestMorphTextView button = holder.getView(R.id.follow_btn);
        // The width is reset on every bind, whether or not the button ends up visible.
        setMorphTextViewAppearance(button);
        if (isShowFollow) {
            button.setVisibility(View.VISIBLE);
            final int userId = data.getId();

            // The follow state is read once per bind and captured by the click listener below. A
            // tap therefore reports the state from the last bind until the row is bound again.
            boolean isFollowed = PublicBroadcastManager.getInst().isFollowingThisUserId(userId);
            UIUtil.setFollowButtonStatus(button, isFollowed,
                    FriendsManager.getInstance().isFriends(userId));
            // Rows are recycled, and an earlier tap may have left this button disabled, so each
            // bind enables it again.
            button.setEnabled(true);

            button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mIFollowButtonClickListener != null) {
                        mIFollowButtonClickListener.onFollowButtonClick(data, isFollowed, button);
                    }

                    // Runs after the listener call and blocks repeated taps until the row is bound
                    // again.
                    button.setEnabled(false);
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    public FollowingAdapter(Context context, List<UserBean> dataList) {
        super(context, R.layout.item_channel_profile_fan_or_following, dataList);
    }

    private void setMorphTextViewAppearance(HomeSuggestMorphTextView morphTextView) {
        ViewGroup.LayoutParams lp = morphTextView.getLayoutParams();
        // Converts 100 dp to pixels; for example, a density of 2.0 gives 200 px and 3.0 gives 300
        // px.
        lp.width = (int) (100.0f * Configs.GetScreenDensity());
        morphTextView.setLayoutParams(lp);
    }

    public void setFollowButtonClickListener(
            IFollowButtonClickListener mIFollowButtonClickListener) {
        this.mIFollowButtonClickListener = mIFollowButtonClickListener;
    }

    /**
     * The fragment implements this callback; the button is passed along so the receiver can update
     * it.
     */
    public interface IFollowButtonClickListener {
        void onFollowButtonClick(UserBean userBean, boolean isFollowed,
                HomeSuggestMorphTextView morphTextView);
    }
}
