/*
 * Shows one titled row of recommended clubs as a horizontal list with a see-all link. initData
 * sets the title from the RecommendClubBean and feeds the club list from ExploreRecommendClubs
 * into clubInfoList. The inner adapter binds cells from that list. The see-all link opens
 * PopularClubsActivity with whichever bean initData stored last.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.RecommendClubBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.ExploreRecommendClubs;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubDetailActivity;
import fentario.mchatcore.ui.activity.subscription.activity.PopularClubsActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutExploreClubViewItemBinding;
import fentario.rings.databinding.LayoutRecommendClubItemViewBinding;

public class ExploreRecommendClubItemView extends LinearLayout {

    private LayoutRecommendClubItemViewBinding binding;
    private RecommendClubBean clubBeanFirebase;
    private ExploreRecommendClubs recommendClubBean;

    public ExploreRecommendClubItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Backing list read by ClubViewAdapter by position; initData only appends to it.
     */
    private List<ClubInfo> clubInfoList = new ArrayList<>();
    private ClubViewAdapter clubViewAdapter;

    class ClubViewHolder extends RecyclerView.ViewHolder {
        LayoutExploreClubViewItemBinding binding;

        public ClubViewHolder(LayoutExploreClubViewItemBinding dataBinding) {
            super(dataBinding.getRoot());
            binding = dataBinding;
        }
    }

    class ClubViewAdapter extends RecyclerView.Adapter<ClubViewHolder> {
        @NonNull
        @Override
        public ClubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutExploreClubViewItemBinding binding = LayoutExploreClubViewItemBinding.inflate(LayoutInflater.from(getContext()),parent,false);
            return new ClubViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ClubViewHolder holder, int position) {
            // Every cell uses the fixed width getPxFromDp(108), with no dependence on screen
            // width, because the list scrolls horizontally.
            int width = Util.getPxFromDp(108);
            //set cover img width and height
            LayoutParams layoutParams = (LayoutParams) holder.binding.ivClubCover.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holder.binding.ivClubCover.setLayoutParams(layoutParams);

            //set root view width
            RecyclerView.LayoutParams rootLP = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            rootLP.width = width;
            // Only the first cell gets a start margin, which insets the row's left edge. Every
            // cell gets an end margin, so there is a getPxFromDp(10) gap after each cell.
            rootLP.setMarginStart(position == 0 ? Util.getPxFromDp(15) : 0);
            rootLP.setMarginEnd(Util.getPxFromDp(10));
            holder.itemView.setLayoutParams(rootLP);
            final ClubInfo club = clubInfoList.get(position);
            //set data
            holder.binding.tvRankIndex.setVisibility(View.INVISIBLE);
            FrescoProxy.displayImage(holder.binding.ivClubCover, club.getAvatar());
            holder.binding.clubName.setText(club.getName());
            holder.binding.tvMemberCount.setText(String.valueOf(club.getMemberCount()));
            FrescoProxy.displayImage(holder.binding.userAvatar, club.getOwnerAvatar());
            holder.binding.userAvatar.setOnClickListener(view -> UserProfileActivity.startActivityInstance(getContext(), club.getOwnerId(), 0, false, 5));
            // Logs the same event and parameters as the explore club grid, then opens the club
            // detail.
            holder.itemView.setOnClickListener(view -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14444).putParam("club_id", club.getId()).putParam("owner_id", club.getOwnerId()));
                ClubDetailActivity.startClubDetailActivity(getContext(), club.getId());
            });
        }

        @Override
        public int getItemCount() {
            // No cap is applied; every club given to initData gets a cell.
            return clubInfoList.size();
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        binding = LayoutRecommendClubItemViewBinding.inflate(LayoutInflater.from(context), this, true);
        clubViewAdapter = new ClubViewAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(clubViewAdapter);
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setFocusableInTouchMode(false);
        // The lambda reads clubBeanFirebase when tapped, so it is null until initData has run.
        binding.tvSeeAll.setOnClickListener(view -> PopularClubsActivity.startRecommendClubs(context, clubBeanFirebase));
    }

    /**
     * bean and clubs must be non-null, since both are dereferenced at once. A null or empty club
     * list leaves the title set but adds no cells.
     */
    public void initData(RecommendClubBean bean, ExploreRecommendClubs clubs) {
        clubBeanFirebase = bean;
        recommendClubBean = clubs;
        binding.tvTitle.setText(bean.getTitle());
        List<ClubInfo> clubInfos = clubs.getClubList();
        if (clubInfos != null && !clubInfos.isEmpty()) {
            // Appends without clearing, so clubs from an earlier initData call stay in the list.
            clubInfoList.addAll(clubInfos);
            clubViewAdapter.notifyDataSetChanged();
        }
    }
}
