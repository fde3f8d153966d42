/*
 * Binds one suggested-contact row per SuggestUserBean: the avatar, a live ring, honor badges, the
 * display name, the contact name and a follow button. The button's text, pressed state and
 * background depend on whether the user is a friend or is already followed. Taps on the button and
 * taps on the whole row are both reported by position to a single listener set after construction;
 * while no listener is set, taps do nothing.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ContactsAdapter extends BaseCommonAdapter<SuggestUserBean> {

    /**
     * Null until setFollowButtonClickListener is called. It is read when a tap happens, not when
     * the row is bound, so setting it later still affects rows already on screen.
     */
    private IItemClickListener followButtonClickListener;

    public ContactsAdapter(Context context, ArrayList<SuggestUserBean> dataL) {
        super(context, R.layout.contacts_item_layout, dataL);
    }

    /**
     * Runs for every bind, including recycled views, so each branch sets every field it uses.
     */
    @Override
    protected void convert(ViewHolder holder, SuggestUserBean item, final int position) {

        UserBean user = item.getUser();
        // Rows without a user are cleared, so a recycled view keeps nothing the previous row
        // showed.
        if (user == null) {
            ((SimpleDraweeView) holder.getView(R.id.avatar)).setController(null);
            holder.getView(R.id.avatar_live_wrap).setVisibility(View.GONE);
            holder.setText(R.id.loops_name, "");
            holder.setText(R.id.contact_name, "");
            TextView emptyFollowBtn = (TextView) holder.getView(R.id.follow_btn);
            emptyFollowBtn.setText("");
            emptyFollowBtn.setPressed(false);
            emptyFollowBtn.setOnClickListener(null);
            holder.getConvertView().setOnClickListener(null);
            return;
        }

        // The profile URL is resized through buildProperSize with size 100 before Fresco loads it.
        FrescoProxy.displayResizeImage((SimpleDraweeView) holder.getView(R.id.avatar), FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 100));
        View liveCircle = holder.getView(R.id.avatar_live_wrap);
        liveCircle.setVisibility(item.isLiving() ? View.VISIBLE : View.GONE);

        UserHonorLayout honorLayout = (UserHonorLayout) holder.getView(R.id.user_honor);
        honorLayout.showUserHonor(user);

        holder.setText(R.id.loops_name, user.getNameToDisplay());

        // The contact name is inserted into the contactname string template, not shown on its own.
        holder.setText(R.id.contact_name, Util.getText(R.string.contactname, item.getContactName()));

        TextView followBtn = (TextView) holder.getView(R.id.follow_btn);

        // Friendship is looked up in FriendsManager at bind time rather than stored in the item,
        // so a rebind reflects the current friend list.
        boolean isFriend = FriendsManager.getInstance().isFriends(user.getId());
        setFollowButtonStatus(followBtn, position, item.isFollowing(), isFriend);
        // Both listeners capture the position from this bind; taps report that index until the row
        // is bound again.
        followBtn.setOnClickListener(v -> {
            if (followButtonClickListener != null) {
                followButtonClickListener.onItemFollowButtonClick(position);
            }
        });
        holder.getConvertView().setOnClickListener(v -> {
            if (followButtonClickListener != null) {
                followButtonClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Friend takes precedence over following, which takes precedence over follow. For example, a
     * friend who is also followed shows the friend label, is pressed and uses unfocus_bg. Only the
     * plain follow state uses the green background and is left unpressed.
     */
    private void setFollowButtonStatus(TextView followBtn, int position, boolean isFollowed, boolean isFriend) {
        if (isFriend) {
            followBtn.setText(Util.getText(R.string.friend));
            followBtn.setPressed(true);
            followBtn.setBackgroundResource(R.drawable.unfocus_bg);
            return;
        }

        if (isFollowed) {
            followBtn.setText(Util.getText(R.string.following));
            followBtn.setPressed(true);
            followBtn.setBackgroundResource(R.drawable.unfocus_bg);
            return;
        }

        followBtn.setText(Util.getText(R.string.follow));
        followBtn.setBackgroundResource(R.drawable.green_light_btn_bg);
        followBtn.setPressed(false);
    }

    public void setFollowButtonClickListener(IItemClickListener followButtonClickListener) {
        this.followButtonClickListener = followButtonClickListener;
    }
}
