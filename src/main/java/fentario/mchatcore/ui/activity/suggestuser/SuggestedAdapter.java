/*
 * Binds each suggested user to a row and leaves every action to one listener. The follow button's
 * text and background come from the friends list first and then the item's following flag. Hide,
 * follow and whole-row clicks are forwarded without any change being made here.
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

/**
 * Suggested users with avatar, live badge, why they are suggested, a follow button and a hide
 * button. Clicks are reported with the row's adapter position (header rows included).
 */
public class SuggestedAdapter extends CommonAdapter<SuggestUserBean> {

    /**
     * Callbacks get a position, not the item, so the receiver looks the item up itself.
     */
    public interface SuggestItemStatusChangeListener {
        void onHideButtonClick(int viewPos);

        void onItemClick(int viewPos);

        void onItemFollowButtonClick(int viewPos);
    }

    private SuggestItemStatusChangeListener listener;

    public SuggestedAdapter(Context context, List<SuggestUserBean> data) {
        super(context, R.layout.suggested_item_layout, data);
    }

    /**
     * Can be set or replaced at any time. Rows read the field at click time, and with no listener
     * set, clicks do nothing.
     */
    public void setSuggestItemStatusChange(SuggestItemStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, SuggestUserBean item, int position) {
        UserBean user = item.getUser();
        // A row whose item has no user is left as it is: no image, text or click handler is set.
        if (user == null) {
            return;
        }
        // The avatar URL is passed through FetchPhotoSizeUtil with 100 as the size before loading.
        FrescoProxy.displayResizeImage((SimpleDraweeView) holder.getView(R.id.avatar),
                FetchPhotoSizeUtil.buildProperSize(user.getProfile_url(), 100));
        holder.getView(R.id.avatar_live_wrap).setVisibility(item.isLiving() ? View.VISIBLE : View.GONE);
        ((UserHonorLayout) holder.getView(R.id.user_honor)).showUserHonor(user);
        holder.setText(R.id.user_name, user.getNameToDisplay());
        // The reason for the suggestion, else the user's tagline.
        String bio = !TextUtils.isEmpty(item.getSourceLabel()) ? item.getSourceLabel() : user.getTagline();
        holder.setText(R.id.user_bio, TextUtils.isEmpty(bio) ? Util.getText(R.string.tag_line_empty) : bio);

        TextView followBtn = holder.getView(R.id.follow_btn);
        // Being friends wins over following, so a friend who is also followed shows "friend" with
        // the muted background. Only the plain follow button gets the green background.
        if (FriendsManager.getInstance().isFriends(user.getId())) {
            followBtn.setText(Util.getText(R.string.friend));
            followBtn.setBackgroundResource(R.drawable.unfocus_bg);
        } else if (item.isFollowing()) {
            followBtn.setText(Util.getText(R.string.following));
            followBtn.setBackgroundResource(R.drawable.unfocus_bg);
        } else {
            followBtn.setText(Util.getText(R.string.follow));
            followBtn.setBackgroundResource(R.drawable.green_light_btn_bg);
        }
        followBtn.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so it stays correct after rows above
                // are inserted or removed, which the bind-time position would not.
                listener.onItemFollowButtonClick(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.hide_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onHideButtonClick(holder.getAdapterPosition());
            }
        });
        holder.getConvertView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
