/*
 * Shows a ranked list of clubs with join buttons, one fragment per pager page. The bean passed to
 * setPopularClubBean before the view is built selects the data: with null, onActivityCreated asks
 * the presenter for the first page; otherwise it asks for that bean's category. The presenter
 * returns rows through onRefreshData, which refills clubData, the list the inner adapter reads on
 * every count and bind. Joined state comes from SubscribeManager at bind time, and profile update
 * events from EventBus trigger a full rebind. Registration happens in onActivityCreated and is
 * undone in onDestroyView, so it follows the view's lifecycle.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.RecommendClubBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.PopularClubContract;
import fentario.mchatcore.ui.activity.subscription.presenter.PopularClubPresenter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentLayoutPopularClubBinding;
import fentario.rings.databinding.FragmentLayoutPopularClubItemBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopularClubFragment extends BaseFragment implements PopularClubContract.View {

    /**
     * Changed in place by onRefreshData; ClubViewAdapter reads this field on every getItemCount
     * and onBindViewHolder.
     */
    private List<ClubInfo> clubData = new ArrayList<>();

    private FragmentLayoutPopularClubBinding binding;

    private ClubViewAdapter adapter;

    private PopularClubContract.Presenter presenter;

    /**
     * Read only in onActivityCreated, so it must be set before the fragment's view is created.
     */
    private RecommendClubBean popularClubBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // being registered twice.
        EventBus.getDefault().register(this);
        adapter = new ClubViewAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        presenter = new PopularClubPresenter(this, lifecycle());
        // Null means the popular list; a bean means the list for its category.
        if (popularClubBean == null) {
            presenter.loadFirstPageData();
        } else {
            presenter.loadCategoryData(popularClubBean.getCategory());
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLayoutPopularClubBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Cleared after the view is gone so the fragment holds no views between onDestroyView and
        // a new onCreateView.
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinEvent(EBUser.OwerProfileUpdateEvent event) {
        // Rebinding every row re-runs existInJoinedClub, so a club joined elsewhere switches from
        // the join button to the joined layout.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshData(List<ClubInfo> clubInfoList) {
        // The list is cleared before the empty check, and on null or empty input the adapter is
        // notified too, so no stale rows stay on screen.
        clubData.clear();
        if (clubInfoList == null || clubInfoList.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }
        clubData.addAll(clubInfoList);
        adapter.notifyDataSetChanged();
    }

    public void setPopularClubBean(RecommendClubBean popularClubBean) {
        this.popularClubBean = popularClubBean;
    }

    class ClubViewAdapter extends RecyclerView.Adapter<ClubViewHolder> {

        @Override
        @RequiresApi(api = 21)
        public void onBindViewHolder(@NonNull ClubViewHolder holder, int position) {
            ClubInfo clubInfo = clubData.get(position);
            // Holders are recycled, so the rank text is cleared first; a holder that showed "6" at
            // position 5 and is reused at position 0 would otherwise show "6" over the first-place
            // badge.
            holder.binding.tvRankIndex.setText(null);
            if (position == 0) {
                holder.binding.tvRankIndex.setBackgroundResource(R.drawable.leaderboard_number_01);
            } else if (position == 1) {
                holder.binding.tvRankIndex.setBackgroundResource(R.drawable.leaderboard_num_2);
            } else if (position == 2) {
                holder.binding.tvRankIndex.setBackgroundResource(R.drawable.leaderboard_num_3);
            } else {
                // From position 3 on, the rank is shown as 1-based text with no badge, e.g.
                // position 3 shows "4".
                holder.binding.tvRankIndex.setBackground(null);
                holder.binding.tvRankIndex.setText(String.valueOf(position + 1));
            }
            FrescoProxy.displayImage(holder.binding.ivClubCover, clubInfo.getAvatar());
            holder.binding.tvOwnerName.setText(clubInfo.getOwnerName());
            holder.binding.clubName.setText(clubInfo.getName());
            // The category is stored in English and shown as its localized name after a "#".
            holder.binding.tvClubType.setText("#" + SubscribeManager.getsInstance().getLocalizedCategoryByEnCategory(clubInfo.getCategory()));
            // Each branch sets every property the other branch changes, so a recycled holder never
            // keeps the previous club's join state.
            if (SubscribeManager.getsInstance().existInJoinedClub(clubInfo)) {
                holder.binding.btnJoin.setBackgroundResource(R.drawable.bg_round_df);
                holder.binding.btnJoin.setEnabled(false);
                holder.binding.btnJoin.setElevation(Util.getPxFromDp(0));
                holder.binding.tvMemberCount.setVisibility(View.GONE);
                holder.binding.linCount.setVisibility(View.VISIBLE);
                holder.binding.btnJoin.setVisibility(View.GONE);
            } else {
                holder.binding.btnJoin.setElevation(Util.getPxFromDp(4));
                holder.binding.btnJoin.setBackgroundResource(R.drawable.follow_btn_selector);
                holder.binding.btnJoin.setEnabled(true);
                holder.binding.tvMemberCount.setVisibility(View.VISIBLE);
                holder.binding.linCount.setVisibility(View.GONE);
                holder.binding.btnJoin.setVisibility(View.VISIBLE);
                // The listener is attached only for clubs not yet joined; on joined rows the
                // button is disabled and GONE, so an old listener cannot fire.
                holder.binding.btnJoin.setOnClickListener(v -> {
                    SubscribeManager.getsInstance().showCheckClubDialog(getContext(), clubInfo, 6);
                });
            }
            // The member count appears in two forms: "•" plus the members_suffix text for unjoined
            // rows, e.g. 120 members formatted with "120", and the plain number in linCount for
            // joined rows.
            holder.binding.tvMemberCount.setText("•" + Util.getText(R.string.members_suffix, String.valueOf(clubInfo.getMemberCount())));
            holder.binding.tvMemberNum.setText(String.valueOf(clubInfo.getMemberCount()));
            FrescoProxy.displayImage(holder.binding.userAvatar, clubInfo.getOwnerAvatar());

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the last row gets a 30dp bottom margin; every other row is reset to 0 because
            // the holder may have been the last row before.
            if (position == clubData.size() - 1) {
                layoutParams.bottomMargin = Util.getPxFromDp(30);
            } else {
                layoutParams.bottomMargin = Util.getPxFromDp(0);
            }
            // Opening club details works the same whether or not the club is joined.
            holder.itemView.setOnClickListener(v -> {
                ClubDetailActivity.startClubDetailActivity(getContext(), clubInfo.getId());
            });
        }

        @NonNull
        @Override
        public ClubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but not attaching gives the root
            // RecyclerView.LayoutParams, which the cast in onBindViewHolder relies on.
            FragmentLayoutPopularClubItemBinding binding = FragmentLayoutPopularClubItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ClubViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return clubData.size();
        }
    }

    class ClubViewHolder extends RecyclerView.ViewHolder {

        FragmentLayoutPopularClubItemBinding binding;

        public ClubViewHolder(FragmentLayoutPopularClubItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
