/*
 * Shows the daily users of a ranking as a three-column grid of cells with avatar, badge, name and
 * value, capped at nine cells. loadData takes the list from ExploreDataCache or asks
 * ExploreTopCoinsPresenter to fetch it. Either path ends in onLoadDataSuccess or onLoadDataFailed,
 * which fill the shared rankData list and report visibility to the ExploreActionListener. The
 * adapter holds that same rankData list, so new data reaches the grid by clearing and refilling
 * it, then calling notifyDataSetChanged. Tapping a cell logs a statistics event and opens the
 * user's profile, while the more action opens RankListActivity.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.rank.RankListActivity;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutExploreTopCoinsBinding;
import fentario.rings.databinding.LayoutExploreTopCoinsItemBinding;

public class ExploreTopConisView extends ConstraintLayout implements BaseExploreView {


    private LayoutExploreTopCoinsBinding binding;
    private ExploreTopCoinsPresenter presenter;
    private Observable<FragmentEvent> fragmentEventObservable;
    private ExploreActionListener exploreActionListener;
    private ExploreItemBean exploreItemBean;
    private TopCoinsAdapter topCoinsAdapter;
    /**
     * Shared with TopCoinsAdapter, which reads this exact list; it is never reassigned, only
     * cleared and refilled.
     */
    private ArrayList<RankListBean.RankDataBean> rankData = new ArrayList<>();
    /**
     * One badge drawable per grid position. Its length of nine is also the cap on how many users
     * onLoadDataSuccess keeps, which keeps rankIndexRes[position] in range.
     */
    static int[] rankIndexRes = {
            R.drawable.leaderboard_number_01,
            R.drawable.leaderboard_num_2,
            R.drawable.leaderboard_num_3,
            R.drawable.leaderboard_number_04,
            R.drawable.leaderboard_number_05,
            R.drawable.leaderboard_number_06,
            R.drawable.leaderboard_number_07,
            R.drawable.leaderboard_number_08,
            R.drawable.leaderboard_number_09
            }
    ;

    public ExploreTopConisView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.fragmentEventObservable = fragmentEventObservable;
        this.exploreItemBean = exploreItemBean;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // The two-argument inflate attaches the layout to this ConstraintLayout.
        binding = LayoutExploreTopCoinsBinding.inflate(LayoutInflater.from(context), this);
        presenter = new ExploreTopCoinsPresenter(this, fragmentEventObservable);
        // Span count 3 lays the at most nine cells out as up to three rows of three.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        topCoinsAdapter = new TopCoinsAdapter(context, rankData);
        binding.recyclerView.setAdapter(topCoinsAdapter);
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setFocusableInTouchMode(false);
        // The listener is set right after setAdapter and before any layout pass. Each view holder
        // captures the listener when it is created and never reads it again, so setting it later
        // would leave earlier holders without clicks.
        topCoinsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes rankData, the same list the adapter binds, so the clicked
                // cell and the user line up.
                RankListBean.RankDataBean rankDataBean = rankData.get(position);
                if (rankDataBean != null) {
                    UserBean user = rankDataBean.getUser();
                    if (user != null) {
                        //该点击事件的打点
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14466).putParam("uid", user.getId()));
                        // Nothing happens for an entry without a user, matching the cells that
                        // onBindViewHolder leaves unfilled.
                        UserProfileActivity.startActivityInstance(getContext(), user, 2);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }


    @Override
    public void loadData() {
        // A cache hit is shown at once without a request; a miss asks the presenter, which calls
        // back into onLoadDataSuccess or onLoadDataFailed.
        List<RankListBean.RankDataBean> cacheData = (List<RankListBean.RankDataBean>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (cacheData == null) {
            presenter.fetchTopConisData();
        } else {
            onLoadDataSuccess(cacheData);
        }
    }

    @Override
    public void onMoreClicked() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14469));
        RankListActivity.startRankListActivity(getContext(), 1, 0);
    }

    /**
     * Hides the item; the null check covers a failure arriving before bindMoreVisibleListener has
     * run.
     */
    public void onLoadDataFailed() {
        if (exploreActionListener != null) {
            exploreActionListener.updateItemVisible(false);
        }
    }

    /**
     * Caches and shows the list only when it is non-empty; null or empty hides both the item and
     * the more button and leaves the previous rows in rankData. Example: 12 users are cached in
     * full, but subList(0, 9) puts only the first nine into the grid.
     */
    public void onLoadDataSuccess(List<RankListBean.RankDataBean> data) {
        boolean isSucceed = false;
        if (!Util.isNullOrEmpty(data)) {
            isSucceed = true;
            // The full list is cached, not the capped copy, so a later loadData applies the same
            // nine-entry cap again; a cache hit puts the same list back.
            ExploreDataCache.getInstance().put(exploreItemBean, data);
            rankData.clear();
            rankData.addAll(data.size() > rankIndexRes.length ? data.subList(0, rankIndexRes.length) : data);
            topCoinsAdapter.notifyDataSetChanged();
        }
        if (exploreActionListener != null) {
            exploreActionListener.onMoreBtnVisible(!Util.isNullOrEmpty(data));
            exploreActionListener.updateItemVisible(isSucceed);
        }
    }

    /**
     * Static, so it holds no reference to the outer view and gets the context and the shared list
     * through its constructor.
     */
    static class TopCoinsAdapter extends RecyclerView.Adapter<TopCoinsAdapter.TopCoinsViewHolder> {

        private Context context;
        private List<RankListBean.RankDataBean> datas;
        /**
         * Read only in onCreateViewHolder, so it must be set before the first holder is created.
         */
        protected MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;

        public TopCoinsAdapter(Context context, List<RankListBean.RankDataBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public TopCoinsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutExploreTopCoinsItemBinding itemBinding = LayoutExploreTopCoinsItemBinding.inflate(LayoutInflater.from(context), parent, false);
            TopCoinsViewHolder coinsViewHolder = new TopCoinsViewHolder(itemBinding, mOnItemClickListener);
            return coinsViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TopCoinsViewHolder holder, int position) {
            RankListBean.RankDataBean dataBean = datas.get(position);
            UserBean user = dataBean.getUser();
            // A null user leaves the whole cell unbound.
            if (user != null) {
                String profile_url = user.getProfile_url();
                if (!TextUtils.isEmpty(profile_url)) {
                    // The cover is requested at size 180 through FetchPhotoSizeUtil, and only when
                    // a profile URL exists.
                    FrescoProxy.displayImage(holder.binding.cover, FetchPhotoSizeUtil.buildProperSize(profile_url, 180));
                }
                // position stays below nine because the bound list was capped to
                // rankIndexRes.length.
                holder.binding.topRankIcon.setImageResource(rankIndexRes[position]);
                holder.binding.userName.setText(user.getNameToDisplay());
                holder.binding.coinsCount.setText(dataBean.getValue());
            }
        }

        public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        static class TopCoinsViewHolder extends RecyclerView.ViewHolder {
            LayoutExploreTopCoinsItemBinding binding;
            public TopCoinsViewHolder(LayoutExploreTopCoinsItemBinding viewBinding, MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
                super(viewBinding.getRoot());
                this.binding = viewBinding;
                // The handler reports the holder's adapter position at click time, not the
                // position it was created for, so clicks follow the row after the list changes.
                binding.getRoot().setOnClickListener((v)->{
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, this, getAdapterPosition());
                    }
                });
                binding.getRoot().setOnLongClickListener((v) -> {
                    if (onItemClickListener != null) {
                        return onItemClickListener.onItemLongClick(v, this, getAdapterPosition());
                    }
                    return false;
                });
            }
        }
    }
}
