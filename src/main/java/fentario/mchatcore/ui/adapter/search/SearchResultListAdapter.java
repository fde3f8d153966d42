/*
 * Shows user search results as a RecyclerView list. Each row has an avatar, a name that can be
 * highlighted, a follower count, honors and a follow button. Callers fill the list through add(),
 * which either replaces or appends, and setHit() must be called before the rows bind for the
 * highlight to appear. Row taps and follow-button taps go to the registered OnItemClickedListener.
 * Follow state comes from PublicBroadcastManager and FriendsManager each time a row binds, not
 * from the UserBean.
 */
package fentario.mchatcore.ui.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.ViewHolder> {


    /**
     * Synchronized list. The mutating methods below are also synchronized on the adapter, so a
     * replace in add() (clear then addAll) is not interleaved with another synchronized call.
     */
    private List<UserBean> mData;
    private LayoutInflater mInflater;
    private Context mContext = null;
    /**
     * The highlight is applied only when this is true and mHitText is non-empty; see bind().
     */
    private boolean mIsHit = false;
    private String mHitText;
    private OnItemClickedListener mItemClickListener = null;

    public SearchResultListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mData = Collections.synchronizedList(new ArrayList<UserBean>()); //同步
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search_result_channel_list_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when the position is past the end of the list, which can happen if the
        // list shrank before the RecyclerView was notified.
        if (position < mData.size()) {
            holder.bind(mData.get(position), position);
        }
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mRootView;
        private SimpleDraweeView mChannelAvatar;//频道头像
        private SubscriptTextView mChannelTitle;//频道名
        private TextView mFollower;//关注数
        private TextView mFollowButton;//关注按钮
        private UserHonorLayout userHonorLayout;
        private UserBean userBean;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.item_search_result);
            mChannelAvatar = itemView.findViewById(R.id.sc_channel_avatar);
            mChannelTitle = itemView.findViewById(R.id.sc_channel_title);
            mFollower = itemView.findViewById(R.id.sc_channel_follower);
            mFollowButton = itemView.findViewById(R.id.follow_btn);
            userHonorLayout = itemView.findViewById(R.id.honors_layout);

        }

        /**
         * Every view state is set again here because holders are reused. The button's alpha and
         * enabled state are reset at the end so that a row dimmed by an earlier click does not
         * stay dimmed after rebinding.
         */
        public void bind(UserBean user, int mPosition) {
            if (user == null || mContext == null) return;
            this.userBean = user;
            this.position = mPosition;
            FrescoProxy.displayResizeImage(mChannelAvatar, user.getProfile_url(), 40, 40, 1);

            // The fallback name is used only as the text to highlight; the unhighlighted title
            // comes from showUserName.
            String name = "Looper";
            if (!Util.isNullOrEmpty(user.getNameToDisplay())) name = user.getNameToDisplay();
            if (!mIsHit || Util.isNullOrEmpty(mHitText)) {
                mChannelTitle.showUserName(user);
            } else {
                // The title is drawn first, then the highlight is laid over its inner rainbow text
                // view, so the highlighted text is the display name or the fallback.
                mChannelTitle.showUserName(user);
                Util.setTextHit(mChannelTitle.getMyRainbowTextView(), name, mHitText);
            }
            String mFollowerText = Util.getText(R.string.number_followers, user.getFans_count());
            mFollower.setText(mFollowerText);
            userHonorLayout.showUserHonor(user);
            //check if following current user id
            int userId = user.getId();
            // Follow and friend state are read from the managers at bind time. The click handler
            // below uses these captured values, so they stay fixed until the row binds again.
            boolean isFollowed = PublicBroadcastManager.getInst().isFollowingThisUserId(userId);
            boolean isFriend = FriendsManager.getInstance().isFriends(userId);
            UIUtil.setFollowButtonStatus(mFollowButton, isFollowed, isFriend);
            mFollowButton.setAlpha(1f);
            mFollowButton.setEnabled(true);
            // The tap runs only after the login gate allows following. A followed user or a friend
            // triggers unfollow, anyone else triggers follow. The button is dimmed to 0.3 and
            // disabled until the row binds again, and nothing happens if no listener is set. The
            // gate's callback returns a value, so null is given.
            mFollowButton.setOnClickListener(v -> FeatureGate.requireLogin((Activity) mContext, FeatureGate.Feature.FOLLOW_OTHERS, () -> {
                if (mItemClickListener != null) {
                    v.setAlpha(0.3f);
                    v.setEnabled(false);
                    if (isFollowed || isFriend) {
                        mItemClickListener.onClickedUnFollow(user, mPosition);
                    } else {
                        mItemClickListener.onClickedFollow(user, mPosition);
                    }
                }
                return null;
            }));

            mRootView.setOnClickListener(this);
            // Hides the button for the signed-in user's own row, for guests, and for users whose
            // name and avatar look like a guest's.
            if (Configs.GetUserId() == user.getId() || user.isGuest() || Util.isGuestNameAndAvatar(user.getNameToDisplay(), user.getProfile_url()))
                mFollowButton.setVisibility(View.GONE);
            else
                mFollowButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // The holder is the click listener only for the root row view, and the id check limits
            // it to that row.
            if (mItemClickListener != null && userBean != null && view.getId() == R.id.item_search_result) {
                mItemClickListener.onClickedUserInfo(userBean);
            }
        }
    }

    public interface OnItemClickedListener {

        void onClickedUserInfo(UserBean user);

        void onClickedFollow(UserBean user, int position);

        void onClickedUnFollow(UserBean user, int position);
    }


    /**
     * A null list is ignored entirely, even when a replace was asked for. With isLoadMore false
     * the old rows are dropped first; otherwise the new rows are appended. Either way, all rows
     * are redrawn.
     */
    public synchronized void add(List<UserBean> listdata, boolean isLoadMore) {
        if (listdata == null) {
            return;
        }
        if (!isLoadMore) {
            mData.clear();
        }
        mData.addAll(listdata);
        notifyDataSetChanged();
    }

    public synchronized void clear() {
        mData.clear();
        notifyDataSetChanged();
    }


    /**
     * No notify happens here, so the new highlight appears only when rows bind again.
     */
    public void setHit(boolean isHit, String hitText) {
        mIsHit = isHit;
        mHitText = hitText;
    }

    public void setOnClickedListener(OnItemClickedListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Positions past the end are ignored. Only the stored bean's following flag changes; nothing
     * is redrawn, and bind() takes the follow state from the managers, not from this flag.
     */
    public synchronized void updateItemData(int itemPosition, boolean isFan) {
        if (mData != null && mData.size() > itemPosition) {
            UserBean userBean = mData.get(itemPosition);
            userBean.setFollowing(isFan);
        }

    }

}
