/*
 * Binds leaderboard entries to list rows for an AbsListView, framed by a 10dp spacer row at the
 * top and a hint row at the bottom. addData replaces the whole data set and triggers a redraw.
 * getCount and getItemViewType reserve position 0 and the last position for these two extra rows.
 * getView maps every other position to data index position - 1. The first three entries get a
 * larger row with a medal icon and a coloured background. The metric shown in each row depends on
 * the DETAL_TYPE given to the constructor.
 */
package fentario.mchatcore.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LeaderboardBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.activity.leaderboard.FragmentLeaderboardDetailPage;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * The constructor fixes the metric type for the adapter's lifetime, so every row shows the same
 * metric kind.
 */
public class LeaderboardDetailAdapter extends BaseAdapter implements ITaskHandler {

    private int mLastFollowOrUnfollowTaskId = -1;
    /**
     * These three values are the ids returned by getItemViewType; they must stay in the range 0 to
     * VIEW_TYPE_COUNT - 1 that getViewTypeCount declares.
     */
    private int VIEW_TYPE_TOP_MARGIN = 0;
    private int VIEW_TYPE_ITME = 1;
    private int VIEW_TYPE_BUTTOM_HINT = 2;
    private int VIEW_TYPE_COUNT = VIEW_TYPE_BUTTOM_HINT + 1;
    private List<LeaderboardBeen> mDataList;
    private Context mContext;
    private FragmentLeaderboardDetailPage.DETAL_TYPE detalType;

    public LeaderboardDetailAdapter(Context context,FragmentLeaderboardDetailPage.DETAL_TYPE detalType) {
        mDataList = new ArrayList<>();
        mContext = context;
        this.detalType=detalType;
    }

    /**
     * Replaces rather than appends: the old entries are cleared before the new list is copied in.
     */
    public void addData(List<LeaderboardBeen> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // extra rows for the top margin and the bottom hint
        return mDataList.size() > 0 ? mDataList.size() + 2 : 0;
    }

    /**
     * Rows read their data straight from mDataList in getView, so no item object is exposed by
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Routing the spacer and hint rows to their own types keeps the list from offering one of them
     * as convertView for a ranked row. With 5 entries there are 7 rows: position 0 is the spacer,
     * positions 1 to 5 are items and position 6 is the hint.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP_MARGIN;
        }
        if (position == getCount() - 1) {
            return VIEW_TYPE_BUTTOM_HINT;
        } else {
            return VIEW_TYPE_ITME;
        }
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // The spacer is a bare View with no content, so a recycled one can be returned unchanged.
        if (position == 0) {
            if (null == convertView) {
                convertView = new View(parent.getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, Util.getPxFromDp(parent.getContext(), 10));
                convertView.setLayoutParams(params);
                return convertView;
            } else {
                return convertView;
            }
        }
       if (position == getCount() - 1) {
            if (null == convertView) {
                convertView = CoreApp.inflate(parent.getContext(), R.layout.item_top_users_buttom_hint);
            }
            return convertView;
        }
        ViewHolder viewHolder;
        // The tag check is a further guard so that only a view built by this branch is reused as
        // an item row.
        if (null == convertView || null == convertView.getTag() || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = CoreApp.inflate(parent.getContext(), R.layout.item_top_users_listv);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Converts a list position to a data index by skipping the spacer; position 1 is entry 0.
        final int mention_position = position - 1;
        LeaderboardBeen profileData = mDataList.get(mention_position);
        // Every branch below sets rank visibility, row height, avatar size, hat visibility and
        // background. A recycled row therefore never keeps the look of a top-three row it showed
        // before.
        if (mention_position < 3) {
            viewHolder.pRankView.setVisibility(View.GONE);
            viewHolder.pRankIconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = viewHolder.pRoot.getLayoutParams();
            params.height = Util.getPxFromDp(mContext, 80);
            viewHolder.pRoot.setLayoutParams(params);
            ViewGroup.LayoutParams avatarParams = viewHolder.pAvatarView.getLayoutParams();
            avatarParams.height = Util.getPxFromDp(mContext, 55);
            avatarParams.width = Util.getPxFromDp(mContext, 55);
            viewHolder.pAvatarView.setLayoutParams(avatarParams);
            // The indices 0, 1 and 2 get the gold, silver and copper styles respectively.
            if (mention_position == 0) {
                viewHolder.pRankIconView.setImageResource(R.drawable.ic_topfans_num1);
                viewHolder.pHat.setImageResource(R.drawable.ic_topfans_bg_num1);
                viewHolder.pRoot.setBackgroundResource(R.drawable.select_able_item_gold);
            } else if (1 == mention_position) {
                viewHolder.pRankIconView.setImageResource(R.drawable.ic_topfans_num2);
                viewHolder.pHat.setImageResource(R.drawable.ic_topfans_bg_num2);
                viewHolder.pRoot.setBackgroundResource(R.drawable.select_able_item_silver);
            } else if (2 == mention_position) {
                viewHolder.pRankIconView.setImageResource(R.drawable.ic_topfans_num3);
                viewHolder.pHat.setImageResource(R.drawable.ic_topfans_bg_num3);
                viewHolder.pRoot.setBackgroundResource(R.drawable.select_able_item_copper);
            }
            viewHolder.pHat.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pRankView.setVisibility(View.VISIBLE);
            viewHolder.pRankIconView.setVisibility(View.GONE);
            // Uses the 1-based list position as the shown rank, so data index 3 is displayed as
            // "4".
            viewHolder.pRankView.setText(String.valueOf(position));
            ViewGroup.LayoutParams params = viewHolder.pRoot.getLayoutParams();
            params.height = Util.getPxFromDp(mContext, 60);
            viewHolder.pRoot.setLayoutParams(params);
            ViewGroup.LayoutParams avatarParams = viewHolder.pAvatarView.getLayoutParams();
            avatarParams.height = Util.getPxFromDp(mContext, 40);
            avatarParams.width = Util.getPxFromDp(mContext, 40);
            viewHolder.pAvatarView.setLayoutParams(avatarParams);
            viewHolder.pHat.setVisibility(View.GONE);
            viewHolder.pRoot.setBackgroundResource(R.drawable.select_able_item);
        }
        viewHolder.pNameView.setText(profileData.getUser().getNameToDisplay());
        String content;
        boolean hasCompoundDrawable = true;
        // Sent-gift and received-gift boards show the coin count with a diamond icon. Every other
        // type shows a formatted fan count and no icon.
        if(detalType== FragmentLeaderboardDetailPage.DETAL_TYPE.SEND_GIFTS){
             content=profileData.getSentCoins()+"";
        }else if(detalType == FragmentLeaderboardDetailPage.DETAL_TYPE.RECEIVE_GIFTS) {
            content=profileData.getReceivedCoins()+"";
        }else {
            content= Util.getText(R.string.number_fans,profileData.getFansCount());
            hasCompoundDrawable=false;
        }
        // Passing 0 as a drawable id leaves that side of the text without an icon.
        viewHolder.pFollowersView.setCompoundDrawablesWithIntrinsicBounds(hasCompoundDrawable?R.drawable.ic_diamond:0,0,0,0);
        viewHolder.pFollowersView.setCompoundDrawablePadding(Util.getPxFromDp(5));
        viewHolder.pFollowersView.setText(content);
        UserBean userBean = profileData.getUser();
        viewHolder.userHonorLayout.showUserHonor(userBean);
        // The avatar is requested from the profile URL first; when that URL is null or empty it is
        // replaced by the bundled placeholder.
        FrescoProxy.displayImage(viewHolder.pAvatarView, profileData.getUser().getProfile_url());
        if (Util.isNullOrEmpty(userBean.getProfile_url())) {
            FrescoProxy.displayImageRes(viewHolder.pAvatarView, R.drawable.profile_avatar);
        }
        // The click listener is replaced on every bind, so it always opens the profile of the
        // entry currently shown in this row.
        viewHolder.pContainerView.setOnClickListener(v ->
                UserProfileActivity.startActivityInstance(parent.getContext(), profileData.getUser().getId(),
                        0, profileData.getUser().getProfile_url(), 13));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Message code 1 only redraws the list from the current data.
     */
    @Override
    public void handlerTask(int what, int arg1, int arg2, final Object argObj) {
        switch (what) {
            case 1:
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Caches the child views of one ranked row; it is created once per inflated view and stored as
     * that view's tag.
     */
    private static class ViewHolder {
        View pContainerView;
        TextView pRankView;
        ImageView pRankIconView;
        SimpleDraweeView pAvatarView;
        TextView pNameView;
        TextView pFollowersView;
        View pRoot;
        ImageView pHat;
        UserHonorLayout userHonorLayout;

        public ViewHolder(View convertView) {
            pContainerView = convertView.findViewById(R.id.item_top_users_container);
            pRankView = convertView.findViewById(R.id.item_top_users_rank);
            pRankIconView = convertView.findViewById(R.id.item_top_users_rank_icon);
            pAvatarView = convertView.findViewById(R.id.item_top_users_avatar);
            pNameView = convertView.findViewById(R.id.item_top_users_name);
            pFollowersView = convertView.findViewById(R.id.item_top_users_followers);
            pRoot = convertView.findViewById(R.id.item_root);
            pHat = convertView.findViewById(R.id.item_top_fans_hat);
            userHonorLayout=convertView.findViewById(R.id.honors_layout);
        }
    }
}
