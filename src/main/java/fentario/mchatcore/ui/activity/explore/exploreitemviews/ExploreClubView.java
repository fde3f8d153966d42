/*
 * Shows up to nine clubs in a three-column grid on the explore screen. loadData reads
 * ExploreDataCache first and asks ExploreClubPresenter to fetch only on a miss. Loaded lists come
 * back through onLoadDataSuccess or onLoadDataFailed, which refill clubData and tell the
 * ExploreActionListener whether to show the item and its more button. ClubViewAdapter reads
 * clubData directly, so the list must be replaced before notifyDataSetChanged.
 * bindMoreVisibleListener must be called before results arrive, or the listener is skipped.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubDetailActivity;
import fentario.mchatcore.ui.activity.subscription.activity.PopularClubsActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutExploreClubViewBinding;
import fentario.rings.databinding.LayoutExploreClubViewItemBinding;

public class ExploreClubView extends LinearLayout implements BaseExploreView {
    /**
     * Keeps the generated item binding so onBindViewHolder can reach child views directly.
     */
    class ClubViewHolder extends RecyclerView.ViewHolder {
        LayoutExploreClubViewItemBinding binding;
        public ClubViewHolder(LayoutExploreClubViewItemBinding dataBinding) {
            super(dataBinding.getRoot());
            binding = dataBinding;
        }
    }

    class ClubViewAdapter extends RecyclerView.Adapter<ClubViewHolder> {
        /**
         * Read once when the adapter is built, so a later change in display width is not picked up
         * by this adapter.
         */
        int screentWidth = 0;
        /**
         * One rank badge per grid position; getItemCount never returns more than 9, so positions 0
         * to 8 always have an entry here.
         */
        int[] rankIndexRes = new int[]{
                R.drawable.leaderboard_number_01,
                R.drawable.leaderboard_num_2,
                R.drawable.leaderboard_num_3,
                R.drawable.leaderboard_number_04,
                R.drawable.leaderboard_number_05,
                R.drawable.leaderboard_number_06,
                R.drawable.leaderboard_number_07,
                R.drawable.leaderboard_number_08,
                R.drawable.leaderboard_number_09
        };

        public ClubViewAdapter() {
            Resources resources = getResources();
            screentWidth = resources.getDisplayMetrics().widthPixels;
        }

        @NonNull
        @Override
        public ClubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutExploreClubViewItemBinding binding = LayoutExploreClubViewItemBinding.inflate(LayoutInflater.from(getContext()), parent,false);
            return new ClubViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ClubViewHolder holder, int position) {
            // Splits the screen width minus getPxFromDp(50) into three equal cells. For example,
            // if getPxFromDp(50) returns 150 on a 1080-pixel-wide screen, each cell is (1080 -
            // 150) / 3 = 310 px.
            int width = (screentWidth - Util.getPxFromDp(10 * 2 + 15 * 2)) / 3;
            //set cover img width and height
            LayoutParams layoutParams = (LayoutParams) holder.binding.ivClubCover.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holder.binding.ivClubCover.setLayoutParams(layoutParams);

            //set root view width
            RecyclerView.LayoutParams rootLP = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            rootLP.width = width;
            holder.itemView.setLayoutParams(rootLP);

            // Reads the outer view's clubData, which onLoadDataSuccess refills before it notifies
            // the adapter.
            final ClubInfo club = clubData.get(position);

            //set data
            holder.binding.tvRankIndex.setImageResource(rankIndexRes[position]);
            FrescoProxy.displayImage(holder.binding.ivClubCover, club.getAvatar());
            holder.binding.clubName.setText(club.getName());
            holder.binding.tvMemberCount.setText(String.valueOf(club.getMemberCount()));
            FrescoProxy.displayImage(holder.binding.userAvatar, club.getOwnerAvatar());
            // A tap on the owner avatar opens the owner's profile; a tap anywhere else on the cell
            // logs the club and owner ids and then opens the club detail.
            holder.binding.userAvatar.setOnClickListener(view -> UserProfileActivity.startActivityInstance(getContext(), club.getOwnerId(), 0, false, 5));
            holder.itemView.setOnClickListener(view -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14444).putParam("club_id", club.getId()).putParam("owner_id", club.getOwnerId()));
                ClubDetailActivity.startClubDetailActivity(getContext(), club.getId());
            });
        }

        @Override
        public int getItemCount() {
            // Caps the grid at nine cells; onLoadDataSuccess shows the more button when more clubs
            // than that were loaded.
            if ( clubData.size() > 9)
                return 9;
            return clubData.size();
        }
    }
    private ExploreItemBean itemBean;
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * Shared between this view and its adapter; the adapter binds from it by position.
     */
    private List<ClubInfo> clubData = new ArrayList<>();
    private LayoutExploreClubViewBinding binding;
    private ClubViewAdapter adapter;
    private ExploreActionListener exploreActionListener;
    private ExploreClubPresenter presenter;

    /**
     * The observable is stored before init runs because init hands it to the presenter.
     */
    public ExploreClubView(Context context,  ExploreItemBean bean, Observable<FragmentEvent> observable) {
        super(context);
        itemBean = bean;
        fragmentEventObservable = observable;
        init(context, null);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Passing true attaches the inflated layout as a child of this LinearLayout.
        binding = LayoutExploreClubViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ClubViewAdapter();
        binding.recyclerView.setAdapter(adapter);
        presenter = new ExploreClubPresenter(this, fragmentEventObservable);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets getPxFromDp(5) on the left and on the right, and no vertical
                // offset.
                outRect.set(Util.getPxFromDp(5), 0, Util.getPxFromDp(5), 0);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener listener) {
        exploreActionListener = listener;
    }

    @Override
    public void loadData() {
        // The cache is keyed by itemBean; the cast assumes the entry is the ClubInfo list that
        // onLoadDataSuccess stores.
        List<ClubInfo> clubInfos = (List<ClubInfo>) ExploreDataCache.getInstance().get(itemBean);
        if (clubInfos == null) {
            // Only a cache miss triggers a presenter fetch; a hit binds the cached list at once.
            presenter.loadData();
        } else {
            onLoadDataSuccess(clubInfos);
        }
    }

    public void onLoadDataSuccess(List<ClubInfo> clubInfos) {
        boolean isVisibleTrue = false;
        // A null or empty result leaves both the cache and the previous clubData untouched, and
        // only hides the item.
        if (clubInfos != null && !clubInfos.isEmpty()) {
            ExploreDataCache.getInstance().put(itemBean, clubInfos);
            clubData.clear();
            clubData.addAll(clubInfos);
            adapter.notifyDataSetChanged();
            isVisibleTrue = true;
        }
        boolean finalVisibility = isVisibleTrue;
        if (exploreActionListener != null) {
            // Uses the size before the cap: 12 clubs show nine cells plus the more button, while
            // exactly 9 clubs hide the button.
            exploreActionListener.onMoreBtnVisible(clubData.size() > 9);
            exploreActionListener.updateItemVisible(finalVisibility);
        }
    }

    /**
     * Only hides the item; clubData and the cache keep whatever they held.
     */
    public void onLoadDataFailed() {
        if (exploreActionListener != null) {
            exploreActionListener.updateItemVisible(false);
        }
    }

    @Override
    public void onMoreClicked() {
        // Logs the more-button tap before opening the full popular clubs list.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14445));
        getContext().startActivity(new Intent(getContext(), PopularClubsActivity.class));
    }
}
