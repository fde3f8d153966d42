/*
 * Binds each UserBean to an item_channel_profile_fan_or_following row with honors, a 40x40 avatar,
 * a length-capped name, a fan count and a follow button. The button is hidden on the signed-in
 * user's own row. On other rows its look comes from the follow state in PublicBroadcastManager and
 * the friend state in FriendsManager. A click goes to the registered IFollowButtonClickListener
 * together with the follow state read at bind time and the button itself, and the button stays
 * disabled until the row is bound again.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Fans;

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

public class FansAdapter extends CommonAdapter<UserBean> {

    private IFollowButtonClickListener mIFollowButtonClickListener;
    @Override
    protected void convert(ViewHolder holder, UserBean item, int position) {

        ((UserHonorLayout) holder.getView(R.id.honors_layout)).showUserHonorWithBadge(item);
        FrescoProxy.displayResizeImage((SimpleDraweeView) holder.getView(R.id.item_profile_fan_or_following_image_avatar), item.getProfile_url(), 40, 40, 1);
        ((SubscriptTextView) holder.getView(R.id.item_profile_fan_or_following_txt_name)).showUserName(item, SubscriptTextView.RELATIONSHIP_LIST_NAME_MAX_LENGTH, true);
        ((TextView) holder.getView(R.id.item_profile_fan_or_following_follower_count)).setText(Util.getText(R.string.fan_s, item.getFans_count()));

        // The follow button appears on every row except the one whose id equals the signed-in
        // user's id.
        boolean showFollowing = (item.getId() != Configs.GetUserId()? true:false);
        final HomeSuggestMorphTextView follow_btn = ((HomeSuggestMorphTextView)holder.getView(R.id.follow_btn));
        setMorphTextViewAppearance(follow_btn);

        if(showFollowing){
            follow_btn.setVisibility(View.VISIBLE);
            // The click handler reports this value, captured when the row was bound. A later
            // follow change is only seen after the row is rebound, for example through
            // notifyDataSetChanged.
            final boolean isFollowing = PublicBroadcastManager.getInst().isFollowingThisUserId(item.getId());
            boolean isFriend = FriendsManager.getInstance().isFriends(item.getId());
            UIUtil.setFollowButtonStatus(follow_btn, isFollowing, isFriend);
            // Rows are recycled, so a button disabled by an earlier click must be enabled again
            // here, or it would stay dead on whatever user the row shows next.
            follow_btn.setEnabled(true);
            follow_btn.setOnClickListener(v -> {
                if(mIFollowButtonClickListener != null)
                    mIFollowButtonClickListener.onFollowButtonClick(item, isFollowing, follow_btn);
                // The button is disabled even when no listener is set, so double taps cannot send
                // a second request before the next rebind.
                follow_btn.setEnabled(false);
            });
        } else {
            follow_btn.setVisibility(View.GONE);
        }
    }

    public FansAdapter(Context context, List<UserBean> datas) {
        super(context, R.layout.item_channel_profile_fan_or_following, datas);

    }

    private void setMorphTextViewAppearance(HomeSuggestMorphTextView follow_btn){
        ViewGroup.LayoutParams layoutParams = follow_btn.getLayoutParams();
        // Sets a fixed width of 100 dp converted to pixels; for example, a density of 2.0 gives
        // 200 px.
        layoutParams.width = (int) (Configs.GetScreenDensity() * 100);
        follow_btn.setLayoutParams(layoutParams);
    }


    public void setFollowButtonClickListener(IFollowButtonClickListener listener){
        mIFollowButtonClickListener = listener;
    }

    /**
     * Callback that FansFragment implements to receive follow clicks along with the clicked
     * button.
     */
    public interface IFollowButtonClickListener {
        void onFollowButtonClick(UserBean item, boolean isFollowing, HomeSuggestMorphTextView follow_btn);
    }
}
