/*
 * Shows the hot ranking boards as a two-column grid of cards, each with a title, an animated
 * background, up to three avatars and a link. loadData takes the list from ExploreDataCache or
 * asks HotRankingPresenter for it. onLoadDataSuccess copies the list into the adapter's own list
 * and tells the listener whether to show the item. Clicking a card logs the event and opens its
 * URL through UrlActionHandler.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.explore.HotRankingBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.rings.R;

public class HotRankingView extends LinearLayout implements BaseExploreView {
    RecyclerView recyclerView;
    private BeansAdapter hotRankingAdapter;
    /**
     * The adapter's backing list, filled by copying in each load and never replaced.
     */
    private List<HotRankingBean.HotRankingData> hotRankingList = new ArrayList<>();
    private ExploreActionListener moreVisibleListener;
    private HotRankingPresenter hotRankingPresenter;
    private ExploreItemBean exploreItemBean;
    private Observable<FragmentEvent> fragmentEventObservable;

    public HotRankingView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        init(context, null);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // The layout is attached to this view before the recycler view is looked up in it.
        recyclerView = (RecyclerView) View.inflate(context, R.layout.layout_explore_hot_ranking, this).findViewById(R.id.recycler_view);
        hotRankingPresenter = new HotRankingPresenter(this, fragmentEventObservable);
        // A span count of 2 lays the cards out two per row, so the six-entry cap gives up to three
        // rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        hotRankingAdapter = new BeansAdapter();
        recyclerView.setAdapter(hotRankingAdapter);
    }

    @Override
    public void onMoreClicked() {
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener lis) {
        // A null argument is ignored, so an earlier listener stays bound.
        if (lis != null) {
            moreVisibleListener = lis;
        }
    }

    @Override
    public void loadData() {
        // A cached list that is null or empty counts as a miss and triggers a network fetch.
        ArrayList<HotRankingBean.HotRankingData> list = (ArrayList<HotRankingBean.HotRankingData>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (list == null || list.isEmpty()) {
            hotRankingPresenter.fetchNewData();
        } else {
            onLoadDataSuccess(list);
        }
    }

    public void onLoadDataFailed() {
        if (moreVisibleListener != null) {
            moreVisibleListener.updateItemVisible(false);
        }
    }

    /**
     * Used for both cache hits and presenter results. Only a non-empty list is cached and shown,
     * and an empty one hides the item. The more button is hidden in every case where a listener is
     * bound.
     */
    public void onLoadDataSuccess(ArrayList<HotRankingBean.HotRankingData> list) {
        boolean itemVisible = false;
        if (list != null && !list.isEmpty()) {
            ExploreDataCache.getInstance().put(exploreItemBean, list);
            // Clearing and adding, instead of keeping a reference, means later changes to the
            // cached list do not affect the adapter.
            hotRankingList.clear();
            hotRankingList.addAll(list);
            hotRankingAdapter.notifyDataSetChanged();
            itemVisible = true;
        }
        if (moreVisibleListener != null) {
            moreVisibleListener.onMoreBtnVisible(false);
            moreVisibleListener.updateItemVisible(itemVisible);
        }
    }

    final static class HotRankingViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvTitle;
        SimpleDraweeView ivBGHotRanking;
        SimpleDraweeView ivIcon1;
        SimpleDraweeView ivIcon2;
        SimpleDraweeView ivIcon3;

        public HotRankingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvTitle = itemView.findViewById(R.id.title_hotrank);
            ivBGHotRanking = itemView.findViewById(R.id.bg_hot_ranking);
            ivIcon1 = itemView.findViewById(R.id.icon_hotrank1);
            ivIcon2 = itemView.findViewById(R.id.icon_hotrank2);
            ivIcon3 = itemView.findViewById(R.id.icon_hotrank3);
        }
    }

    private final class BeansAdapter extends RecyclerView.Adapter<HotRankingViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull HotRankingViewHolder viewHolder, int pos) {
            final HotRankingBean.HotRankingData rankingData = hotRankingList.get(pos);
            // An empty or null name shows as an empty title.
            viewHolder.tvTitle.setText(TextUtils.isEmpty(rankingData.getName()) ? "" : rankingData.getName());
            FrescoProxy.autoPlayAnimation(viewHolder.ivBGHotRanking, rankingData.getImage());

            ArrayList<SimpleDraweeView> list = new ArrayList<>();
            Collections.addAll(list, viewHolder.ivIcon1, viewHolder.ivIcon2, viewHolder.ivIcon3);

            // Only three avatar views exist, so board entries beyond the third are not shown.
            // A null board throws. Icons beyond the board size keep images from a
            // recycled holder.
            for (int i = 0; i < Math.min(rankingData.getBoard().size(), list.size()); i++) {
                FrescoProxy.displayImage(list.get(i), rankingData.getBoard().get(i).getAvatar());
            }
            // Each bind sets a new listener that captures this position's data, so recycled
            // holders open the right URL.
            viewHolder.rootView.setOnClickListener((View view) -> {
                // The log records the current user id and the board's index.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14569)
                        .putParam("from_id", Configs.GetUserId())
                        .putParam("type", rankingData.getIndex()));
                new UrlActionHandler(getContext()).handlerUrl(rankingData.getUrl());
            });
        }

        @NonNull
        @Override
        public HotRankingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new HotRankingViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_explore_hot_ranking_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // The count comes from the copied list, which only changes in onLoadDataSuccess,
            // followed by notifyDataSetChanged.
            return hotRankingList.size();
        }
    }
}
