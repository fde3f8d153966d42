/*
 * Feeds a RecyclerView that lists clubs in up to three stacked sections: clubs the user owns,
 * clubs the user has joined, and suggested clubs, followed by one footer row. The three club lists
 * and the premium profile are the shared state. getItemCount and getItemViewType both derive the
 * same section layout from that state, and getClubInfoByPosition turns a position back into a list
 * index by subtracting the lengths of the earlier sections. onCreateViewHolder picks a holder
 * class for each row type, onBindViewHolder dispatches to the title or club binding, and taps go
 * out through OnMyClubClickListener. After the lists change the adapter must be refreshed; some
 * setters do this and others leave it to the caller.
 */
package fentario.mchatcore.ui.activity.subscription.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses the untyped adapter, so onBindViewHolder tells the row kinds apart with instanceof checks
 * on the holder classes defined below.
 */
public class MyClubAdapter extends RecyclerView.Adapter {

    /**
     * Tap callbacks by row type: own club rows (5), joined rows (6), suggestion rows (4), the
     * subscribed-but-empty prompt (7), the not-subscribed prompt (8) and the "more" link on the
     * suggestion title (3). The listener is optional, and every tap checks it for null at click
     * time.
     */
    public interface OnMyClubClickListener {
        void onMyOwnClubClick(ClubInfo clubInfo);

        void onClubClick(ClubInfo clubInfo);

        void onMayLikeClubClick(ClubInfo clubInfo);

        void onJoinDiscoverClick();

        void onJoinExploreClick();

        void onMayLikeMoreClick();
    }

    /**
     * Decides whether the joined section shows the joined clubs or a one-row prompt; null counts
     * as not subscribed.
     */
    private UserBean.PremiumProfile premiumMemberInfo;
    /**
     * The adapter keeps its own lists, and the setters copy entries into them with clear and
     * addAll. Later changes to a caller's list therefore do not show until a setter runs again.
     */
    private List<ClubInfo> myOwnClubs = new ArrayList<>();
    private List<ClubInfo> myJoinedClubs = new ArrayList<>();
    private List<ClubInfo> myMayLikeClubs = new ArrayList<>();
    private OnMyClubClickListener onMyClubClickListener;
    /**
     * Passed to the new-member cache lookup, to the member-count save on an owner tap and to the
     * join dialog.
     */
    private Context context;

    public MyClubAdapter(Context context) {
        this.context = context;
    }

    /**
     * itemType
     * 1. ownClubTitle
     * 2. joinedClubTitle
     * 3. mayLikeClubTitle
     * 4. mayLikeClub
     * 5. ownerClub
     * 6. joinedClub
     * 7. join_empty_subscribed
     * 8. join_empty_unsubscribe
     * 9. foot empty
     */

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first and is always the last row, so none of the section rules
        // below need to handle it.
        if (position == getItemCount() - 1) {
            return 9;
        }
        // Own section: a title at 0, then one row per own club at positions 1 to size.
        if (hasOwnClub()) {
            if (position == 0) {
                return 1;
            }
            if (position <= myOwnClubs.size()) {
                return 5;
            }
            // Joined section starts right after the own section, at own size + 1.
            if (hasSubscribed()) {
                if (hasJoinedClub()) {
                    if (position == myOwnClubs.size() + 1) {
                        return 2;
                    }
                    if (position <= myOwnClubs.size() + myJoinedClubs.size() + 1) {
                        return 6;
                    }
                    if (hasMayLikeClub()) {
                        if (position == myOwnClubs.size() + myJoinedClubs.size() + 2) {
                            return 3;
                        }
                        return 4;
                    }
                } else {
                    // Subscribed with no joined clubs gives a title plus one type-7 prompt, so the
                    // suggestion title moves to own size + 3.
                    if (position == myOwnClubs.size() + 1) {
                        return 2;
                    }
                    if (position == myOwnClubs.size() + 2) {
                        return 7;
                    }
                    if (hasMayLikeClub()) {
                        if (position == myOwnClubs.size() + 3) {
                            return 3;
                        }
                        return 4;
                    }
                }
            } else {
                // Not subscribed shows the title plus a type-8 prompt even when joined clubs
                // exist. This matches the fixed 2 rows that getItemCount reserves.
                if (position == myOwnClubs.size() + 1) {
                    return 2;
                }
                if (position == myOwnClubs.size() + 2) {
                    return 8;
                }
                if (hasMayLikeClub()) {
                    if (position == myOwnClubs.size() + 3) {
                        return 3;
                    }
                    return 4;
                }
            }
        } else {//no own club
            // Same layout as above, with no own section, so every offset drops by own size + 1.
            if (hasSubscribed()) {
                if (hasJoinedClub()) {
                    if (position == 0) {
                        return 2;
                    }
                    if (position <= myJoinedClubs.size()) {
                        return 6;
                    }
                    if (hasMayLikeClub()) {
                        if (position == myJoinedClubs.size() + 1) {
                            return 3;
                        }
                        return 4;
                    }
                } else {
                    if (position == 0) {
                        return 2;
                    }
                    if (position == 1) {
                        return 7;
                    }
                    if (hasMayLikeClub()) {
                        if (position == 2) {
                            return 3;
                        }
                        return 4;
                    }
                }
            } else {
                if (position == 0) {
                    return 2;
                }
                if (position == 1) {
                    return 8;
                }
                if (hasMayLikeClub()) {
                    if (position == 2) {
                        return 3;
                    }
                    return 4;
                }
            }
        }
        // Every position below getItemCount returns in a branch above. Only out-of-range positions
        // reach this line.
        return 4;
    }


    @Override
    public int getItemCount() {
        // Example: 2 own, subscribed with 3 joined, 4 suggested gives 3 + 4 + 5 + 1 = 13 rows,
        // with the footer at 12.
        int count = 0;
        count += hasOwnClub() ? myOwnClubs.size() + 1 : 0;
        // The joined section takes 2 rows (title plus prompt) unless the user is subscribed and
        // has joined clubs. This choice must stay in step with getItemViewType and
        // getClubInfoByPosition.
        count += hasSubscribed() && hasJoinedClub() ? (myJoinedClubs.size() + 1) : 2;
        count += hasMayLikeClub() ? (myMayLikeClubs.size() + 1) : 0;
        count += 1;//footEmpty
        return count;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders match no branch and bind nothing. Click listeners are reattached on every
        // bind and read the listener field when tapped, so a listener set after binding still
        // receives taps.
        if (holder instanceof TitleHolder) {
            bindClubTileData((TitleHolder) holder, position);
        } else if (holder instanceof ClubHolder) {
            bindClubData((ClubHolder) holder, position);
        } else if (holder instanceof JoinDiscoverHolder) {
            ((JoinDiscoverHolder) holder).tvDiscover.setOnClickListener(v -> {
                if (onMyClubClickListener != null) {
                    onMyClubClickListener.onJoinDiscoverClick();
                }
            });
        } else if (holder instanceof JoinExploreHolder) {
            ((JoinExploreHolder) holder).tvExplore.setOnClickListener(v -> {
                if (onMyClubClickListener != null) {
                    onMyClubClickListener.onJoinExploreClick();
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types 1–3 share the title layout, and types 4–6 share item_club and ClubHolder;
        // bindClubData applies the per-type differences.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_title, parent, false);
                return new TitleHolder(view);
            case 4:
            case 5:
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club, parent, false);
                return new ClubHolder(view);
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_empty_subscrbed, parent, false);
                return new JoinDiscoverHolder(view);
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_empty_unsubscribe, parent, false);
                return new JoinExploreHolder(view);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_club_empty_foot, parent, false);
                return new EmptyFootHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club, parent, false);
                return new TitleHolder(view);

        }
    }

    /**
     * Reverses the section layout to find the list entry behind a club row, subtracting the length
     * of every earlier section and the row's own title.
     */
    private ClubInfo getClubInfoByPosition(int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 5) {
            // The own title sits at 0, so position 1 is own club index 0.
            return myOwnClubs.get(position - 1);
        }
        if (itemViewType == 6) {
            // Example: with 2 own clubs the joined title is at 3, so position 5 gives 5 - 3 - 1 =
            // index 1.
            return myJoinedClubs.get(position - (hasOwnClub() ? myOwnClubs.size() + 1 : 0) - 1);
        }
        if (itemViewType == 4) {
            // Subtracts the own section, the joined section (its size + 1, or 2 for title plus
            // prompt) and the suggestion title. Example: no own clubs, not subscribed, position 3
            // gives 3 - 0 - 2 - 1 = index 0.
            int offset = position - (hasOwnClub() ? myOwnClubs.size() + 1 : 0)
                    - (hasSubscribed() && hasJoinedClub() ? (myJoinedClubs.size() + 1) : 2) - 1;
            MoLog.e("getClubInfoByPosition", "aaaaaa" + position + "   " + offset);
            return myMayLikeClubs.get(offset);
        }
        // Titles, prompts and the footer have no club and return null, which bindClubData treats
        // as nothing to bind.
        return null;
    }


    /**
     * Each case sets the more link, the title text and both top views, because one TitleHolder can
     * be recycled between types 1, 2 and 3.
     */
    private void bindClubTileData(TitleHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                viewHolder.tvMore.setVisibility(View.GONE);
                viewHolder.tvTitle.setText(R.string.my_club_own_title);
                viewHolder.myClubTopView.setVisibility(View.VISIBLE);
                viewHolder.otherClubTopView.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.tvMore.setVisibility(View.GONE);
                // The title text is followed by the joined count and the total from
                // SubscribeManager, e.g. 3 joined of 5 reads "…3/5".
                viewHolder.tvTitle.setText(Util.getText(R.string.my_club_join_title) + myJoinedClubs.size() + "/" + SubscribeManager.getsInstance().getTotalClubBanlanceCount());
                // myClubTopView marks the section that opens the list. The joined title only opens
                // the list when there is no own section.
                viewHolder.myClubTopView.setVisibility(hasOwnClub() ? View.GONE : View.VISIBLE);
                viewHolder.otherClubTopView.setVisibility(hasOwnClub() ? View.VISIBLE : View.GONE);
                break;
            case 3:
                viewHolder.tvMore.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(R.string.my_club_may_like_title);
                viewHolder.myClubTopView.setVisibility(View.GONE);
                viewHolder.otherClubTopView.setVisibility(View.VISIBLE);
                viewHolder.tvMore.setOnClickListener(v -> {
                    if (onMyClubClickListener != null) {
                        onMyClubClickListener.onMayLikeMoreClick();
                    }
                });
                break;
        }
    }

    /**
     * Requires API 21 because the binding calls View.setElevation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindClubData(ClubHolder viewHolder, int position) {

        // The type is read again here because one ClubHolder serves owned, joined and suggested
        // rows.
        int itemViewType = getItemViewType(position);
        ClubInfo clubInfo = getClubInfoByPosition(position);
        if (clubInfo == null) {
            return;
        }
        // Every branch sets visibility, elevation, background and padding explicitly, so a
        // recycled holder never keeps the look of its previous row type.
        if (itemViewType == 5) {//owner club
            viewHolder.tvOwnerBehind.setVisibility(View.GONE);
            viewHolder.tvOwner.setText(clubInfo.getName());
            viewHolder.tvName.setVisibility(View.GONE);
            int newMemberCount = SubscriptionApiManager.getInstance().culNewMemberCountByCache(context, clubInfo);
            // The badge caps its text: 150 new members shows "99+", and 0 hides the badge.
            viewHolder.tvMemberNew.setText(newMemberCount > 99 ? "99+" : "" + newMemberCount);
            viewHolder.tvMemberNew.setVisibility(newMemberCount > 0 ? View.VISIBLE : View.GONE);
            viewHolder.view.setElevation(Util.getPxFromDp(5));
            viewHolder.view.setBackgroundResource(R.drawable.round_white_10);
            viewHolder.tvJoin.setVisibility(View.GONE);
            viewHolder.tvMemberNum1.setVisibility(View.GONE);
            viewHolder.linCount.setVisibility(View.VISIBLE);
            viewHolder.view.setPadding(Util.getPxFromDp(10), Util.getPxFromDp(10), Util.getPxFromDp(10), Util.getPxFromDp(10));
        } else {
            viewHolder.tvOwnerBehind.setVisibility(View.GONE);
            viewHolder.tvOwner.setText(clubInfo.getOwnerName());
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.tvName.setText(clubInfo.getName());
            viewHolder.tvMemberNew.setVisibility(View.GONE);
            viewHolder.view.setElevation(Util.getPxFromDp(0));
            viewHolder.view.setBackgroundResource(R.drawable.bg_transparent);
            viewHolder.view.setPadding(0, Util.getPxFromDp(10), 0, Util.getPxFromDp(10));
            // Joined rows show the member counter block, while suggestion rows show the join
            // button and the inline member text instead.
            if (itemViewType == 6) {
                viewHolder.tvJoin.setVisibility(View.GONE);
                viewHolder.tvMemberNum1.setVisibility(View.GONE);
                viewHolder.linCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvJoin.setVisibility(View.VISIBLE);
                viewHolder.tvMemberNum1.setVisibility(View.VISIBLE);
                viewHolder.linCount.setVisibility(View.GONE);
                // A suggestion the user already belongs to gets a disabled "joined" button.
                // Otherwise the button opens the check dialog from SubscribeManager.
                if (SubscribeManager.getsInstance().existInJoinedClub(clubInfo)) {//already joined
                    viewHolder.tvJoin.setBackgroundResource(R.drawable.bg_round_df);
                    viewHolder.tvJoin.setElevation(Util.getPxFromDp(0));
                    viewHolder.tvJoin.setText(Util.getText(R.string.joined_text));
                    viewHolder.tvJoin.setEnabled(false);
                } else {//show join
                    viewHolder.tvJoin.setBackgroundResource(R.drawable.follow_btn_selector);
                    viewHolder.tvJoin.setElevation(Util.getPxFromDp(6));
                    viewHolder.tvJoin.setEnabled(true);
                    viewHolder.tvJoin.setText(Util.getText(R.string.join_club_str));
                    viewHolder.tvJoin.setOnClickListener(v -> SubscribeManager.getsInstance().showCheckClubDialog(context, clubInfo, 6));
                }
            }
        }
        // These fields are set for every club row type, even when their views are hidden by the
        // branch above.
        viewHolder.tvMemberNum.setText(clubInfo.getMemberCount() + "");
        viewHolder.tvMemberNum1.setText("•" + Util.getText(R.string.members_suffix, clubInfo.getMemberCount() + ""));
        viewHolder.tvType.setText("#" + SubscribeManager.getsInstance().getLocalizedCategoryByEnCategory(clubInfo.getCategory()));
        FrescoProxy.displayImage(viewHolder.imgAvatar, clubInfo.getAvatar());
        // The lambda captures itemViewType and clubInfo at bind time. It stays correct only
        // because every data change is followed by a rebind.
        viewHolder.view.setOnClickListener(v -> {
            if (onMyClubClickListener != null) {
                if (itemViewType == 5) {
                    // Stores the club's current member count and broadcasts the refresh before
                    // rebinding all rows, so the new-member badge is recomputed from the updated
                    // cache before the listener opens the club.
                    SubscriptionApiManager.getInstance().saveOwnClubMemberNum(context, clubInfo.getMemberCount());
                    EventBus.getDefault().post(new ClubEvent.CacheMemberCountRefreshedEvent());
                    notifyDataSetChanged();
                    onMyClubClickListener.onMyOwnClubClick(clubInfo);
                } else if (itemViewType == 6) {
                    onMyClubClickListener.onClubClick(clubInfo);
                } else if (itemViewType == 4) {
                    onMyClubClickListener.onMayLikeClubClick(clubInfo);
                }
            }
        });

    }

    /**
     * The has* checks drive both the row count and the row types, so any empty list removes its
     * section, or for joined clubs switches it to a prompt.
     */
    public boolean hasOwnClub() {
        return myOwnClubs.size() > 0;
    }

    public boolean hasJoinedClub() {
        return myJoinedClubs.size() > 0;
    }

    public boolean hasMayLikeClub() {
        return myMayLikeClubs.size() > 0;
    }

    /**
     * Subscription requires a non-null profile that reports itself as available.
     */
    private boolean hasSubscribed() {
        return (premiumMemberInfo != null && premiumMemberInfo.isAvail());
    }

    /**
     * A null list is ignored, so pass an empty list to clear it. This setter does not refresh the
     * view, so a refresh must follow.
     */
    public void setMyJoinedClubs(List<ClubInfo> myJoinedClubs) {
        if (myJoinedClubs == null) {
            return;
        }
        this.myJoinedClubs.clear();
        this.myJoinedClubs.addAll(myJoinedClubs);

    }

    /**
     * Unlike the own and joined setters, this one refreshes the list itself.
     */
    public void setMyMayLikeClubs(List<ClubInfo> myMayLikeClubs) {
        if (myMayLikeClubs == null) {
            return;
        }
        this.myMayLikeClubs.clear();
        this.myMayLikeClubs.addAll(myMayLikeClubs);
        notifyDataSetChanged();
    }

    /**
     * Same rules as setMyJoinedClubs: null is ignored and no refresh happens here.
     */
    public void setMyOwnClubs(List<ClubInfo> myOwnClubs) {
        if (myOwnClubs == null) {
            return;
        }
        this.myOwnClubs.clear();
        this.myOwnClubs.addAll(myOwnClubs);
    }

    public void setOnMyClubClickListener(OnMyClubClickListener onMyClubClickListener) {
        this.onMyClubClickListener = onMyClubClickListener;
    }

    /**
     * Sets the profile and both lists, then refreshes once more, because setMyOwnClubs and
     * setMyJoinedClubs do not refresh.
     */
    public void setMyClubsInfo(UserBean.PremiumProfile premiumMemberInfo, List<ClubInfo> ownClubs, List<ClubInfo> joinedClub) {
        setPremiumMemberInfo(premiumMemberInfo);
        setMyOwnClubs(ownClubs);
        setMyJoinedClubs(joinedClub);
        notifyDataSetChanged();
    }

    /**
     * Refreshes at once, since the subscription state changes the shape of the joined section.
     */
    public void setPremiumMemberInfo(UserBean.PremiumProfile premiumMemberInfo) {
        this.premiumMemberInfo = premiumMemberInfo;
        notifyDataSetChanged();
    }

    //club title
    public class TitleHolder extends RecyclerView.ViewHolder {

        /**
         * tvMore is shown only for the suggestion title; the two top views mark whether the title
         * opens the list.
         */
        TextView tvTitle, tvMore;
        View myClubTopView, otherClubTopView;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            myClubTopView = itemView.findViewById(R.id.my_club_top);
            otherClubTopView = itemView.findViewById(R.id.other_club_top);
        }
    }

    //1.member Club
    //2.owner CLub
    public class ClubHolder extends RecyclerView.ViewHolder {
        /**
         * The view field is the row root, which receives the tap handler, elevation, background
         * and padding. linCount holds the member counter shown on owned and joined rows.
         */
        SimpleDraweeView imgAvatar;
        TextView tvOwner, tvName, tvType, tvMemberNum, tvMemberNew, tvOwnerBehind, tvJoin, tvMemberNum1;

        View view, linCount;

        public ClubHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvOwner = itemView.findViewById(R.id.tv_owner);
            tvName = itemView.findViewById(R.id.tv_club_name);
            tvType = itemView.findViewById(R.id.tv_club_type);
            tvMemberNum = itemView.findViewById(R.id.tv_member_num);
            tvMemberNew = itemView.findViewById(R.id.tv_new_number);
            imgAvatar = itemView.findViewById(R.id.img_club_avatar);
            tvOwnerBehind = itemView.findViewById(R.id.tv_owner_behind);
            tvJoin = itemView.findViewById(R.id.tv_join);
            tvMemberNum1 = itemView.findViewById(R.id.tv_member_num1);
            linCount = itemView.findViewById(R.id.lin_count);
        }
    }

    /**
     * Holder for the type-7 prompt shown to subscribers without joined clubs.
     */
    public class JoinDiscoverHolder extends RecyclerView.ViewHolder {

        TextView tvDiscover;

        public JoinDiscoverHolder(View itemView) {
            super(itemView);
            tvDiscover = itemView.findViewById(R.id.tv_join_discover);
        }
    }

    /**
     * Holder for the type-8 prompt shown when there is no active subscription.
     */
    public class JoinExploreHolder extends RecyclerView.ViewHolder {

        TextView tvExplore;

        public JoinExploreHolder(View itemView) {
            super(itemView);
            tvExplore = itemView.findViewById(R.id.tv_join_explore);
        }
    }

    /**
     * Footer row; it has no views to bind.
     */
    public class EmptyFootHolder extends RecyclerView.ViewHolder {

        public EmptyFootHolder(View itemView) {
            super(itemView);
        }
    }
}
