/*
 * Builds a vertical list of recommended clubs for one explore item and reports to the explore
 * container through ExploreActionListener once rows are ready. loadData first reads the club
 * entries of the target zone config. It then takes the server rows from ExploreDataCache or, on a
 * cache miss, through ExploreRecommendClubPresenter, and onLoadDataSucceed pushes them into the
 * adapter. The two lists are filled separately and joined only when a row is bound, by matching
 * category text. bindMoreVisibleListener must run before rows arrive, because onLoadDataSucceed
 * calls the listener directly.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.RecommendClubBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ExploreRecommendClubs;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.rings.R;
import fentario.rings.databinding.LayoutRecommendClubViewBinding;

/**
 * Explore item that lists recommended clubs, pairing each server row with the zone-config club
 * entry of the same category.
 */
public class ExploreRecommendClubView extends LinearLayout implements BaseExploreView {

    private Context context;
    private LayoutRecommendClubViewBinding binding;
    private Observable<FragmentEvent> fragmentEventObservable;
    private ExploreRecommendClubPresenter presenter;
    private RecommendClubAdapter clubAdapter;
    private ExploreItemBean exploreItemBean;
    ExploreActionListener exploreActionListener;

    /**
     * Server rows in display order; the adapter's item count and row positions come from this
     * list.
     */
    private List<ExploreRecommendClubs> recommendClubBeanList = new ArrayList<>();
    /**
     * Club entries from the target zone config, looked up by each row's category when a row is
     * bound.
     */
    private List<RecommendClubBean> recommendClubBeans = new ArrayList<>();

    /**
     * The item bean and lifecycle observable are stored before init, because init hands
     * fragmentEventObservable to the presenter; init gets null attributes.
     */
    public ExploreRecommendClubView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        init(context, null);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // With attachToRoot true, the inflated views become children of this LinearLayout.
        binding = LayoutRecommendClubViewBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
        presenter = new ExploreRecommendClubPresenter(this, fragmentEventObservable);
        clubAdapter = new RecommendClubAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(clubAdapter);
        // Turning focus off keeps the nested RecyclerView from grabbing focus when its rows are
        // laid out.
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }


    @Override
    public void loadData() {
        // Without a target zone config, or with no recommended clubs configured, the method
        // returns before any request, so no row is shown and the listener is never called.
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null) {
            return;
        }
        List<RecommendClubBean> recommend_clubs = zoneConfigBean.getRecommend_clubs();
        if (recommend_clubs == null || recommend_clubs.isEmpty()) {
            return;
        }
        // The config entries are appended, and they must be in place before cached rows are bound
        // just below.
        recommendClubBeans.addAll(recommend_clubs);
        // ExploreDataCache is keyed by the item bean; the unchecked cast assumes only
        // ExploreRecommendClubs lists are stored under this bean.
        List<ExploreRecommendClubs> cacheData = (List<ExploreRecommendClubs>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (cacheData == null) {
            // On a cache miss the request goes to the presenter; a cached list is shown at once
            // without any request.
            presenter.loadData(exploreItemBean, true);
        } else {
            onLoadDataSucceed(cacheData);
        }
    }

    @Override
    public void onMoreClicked() {

    }

    /**
     * Replaces the rows with data, treating null like an empty list, then refreshes the adapter
     * and tells the listener to show the item with its sub title. The item is made visible even
     * when data is empty, leaving zero rows.
     */
    public void onLoadDataSucceed(List<ExploreRecommendClubs> data) {
        recommendClubBeanList.clear();
        if (data != null && !data.isEmpty()) {
            recommendClubBeanList.addAll(data);
        }
        clubAdapter.notifyDataSetChanged();
        exploreActionListener.updateItemVisible(true);
        exploreActionListener.showSubTitle(true, exploreItemBean.getSub_title());
    }

    /**
     * Each row comes from the server list, and its config entry is looked up by category at bind
     * time.
     */
    class RecommendClubAdapter extends RecyclerView.Adapter<RecommendClubHolder> {

        @NonNull
        @Override
        public RecommendClubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_explore_recommend_club_item_view, parent, false);
            RecommendClubHolder clubHolder = new RecommendClubHolder(itemView);
            return clubHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendClubHolder holder, int position) {
            // The server may leave out configured categories, so each row takes the config entry
            // of its own category rather than the one at its position.
            ExploreRecommendClubs clubs = recommendClubBeanList.get(position);
            // The first config entry with an equal category wins, and TextUtils.equals treats two
            // null categories as equal. When no entry matches, initData is not called for that
            // row.
            for (RecommendClubBean clubBean : recommendClubBeans) {
                if (TextUtils.equals(clubs.getCategory(), clubBean.getCategory())) {
                    holder.clubItemView.initData(clubBean, clubs);
                    return;
                }
            }
        }

        @Override
        public int getItemCount() {
            return recommendClubBeanList.size();
        }
    }

    class RecommendClubHolder extends RecyclerView.ViewHolder {

        ExploreRecommendClubItemView clubItemView;

        public RecommendClubHolder(View itemView) {
            super(itemView);
            // The cast holds only because the item layout's root view is an
            // ExploreRecommendClubItemView; any other root would throw ClassCastException when
            // holders are created.
            clubItemView = (ExploreRecommendClubItemView) itemView;
        }
    }
}
