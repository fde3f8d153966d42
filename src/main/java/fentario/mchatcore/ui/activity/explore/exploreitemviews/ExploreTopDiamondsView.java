/*
 * Shows a horizontally scrolling grid of up to nine ranked users, three rows per column, for one
 * explore item. loadData first looks in ExploreDataCache under this view's ExploreItemBean and
 * asks ExploreTopDiamondsPresenter to fetch only when nothing is cached. onLoadDataSuccess and
 * onLoadDataFailed are the public entry points for results. A successful result is cached, trimmed
 * into rankData and shown, and the ExploreActionListener is told whether the item and its more
 * button should show. The adapter reads the same rankData list the view fills, so list changes
 * appear only after notifyDataSetChanged.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ExploreTopDiamondsView extends FrameLayout implements BaseExploreView {

    /**
     * Kept as a field so onLoadDataSuccess can shrink the span (row) count when fewer than three
     * users arrive.
     */
    private GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    private TopDiamondsAdapter topDiamondsAdapter;
    /**
     * Backing list shared with topDiamondsAdapter; it is refilled in place, never replaced, so the
     * adapter keeps seeing it.
     */
    private ArrayList<RankListBean.RankDataBean> rankData = new ArrayList<>();

    private ExploreTopDiamondsPresenter presenter;
    private ExploreActionListener exploreActionListener;
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * Key for ExploreDataCache lookups and stores.
     */
    private ExploreItemBean exploreItemBean;

    public ExploreTopDiamondsView(Context context, ExploreItemBean exploreItemBean,Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.fragmentEventObservable = fragmentEventObservable;
        this.exploreItemBean = exploreItemBean;
        // Fields are assigned before init because init hands fragmentEventObservable to the
        // presenter; in the other order the presenter would receive null.
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        View root = View.inflate(context, R.layout.layout_explore_top_diamonds, this);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        presenter = new ExploreTopDiamondsPresenter(this, fragmentEventObservable);
        // With HORIZONTAL orientation the span count is the number of rows, so items fill columns
        // of three from top to bottom.
        layoutManager =  new GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // Snaps the first visible column to the start edge after a fling and logs the snapped
        // position as "index".
        GravitySnapHelper snapper = new GravitySnapHelper(Gravity.START, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14468).putParam("index", position));
            }
        });
        snapper.attachToRecyclerView(recyclerView);

        topDiamondsAdapter = new TopDiamondsAdapter(context, rankData);
        recyclerView.setAdapter(topDiamondsAdapter);
        recyclerView.setFocusable(false);

        // Gives every item a 15dp bottom offset, which spaces the rows of the grid.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,0,0,Util.getPxFromDp(15));
            }
        });
        recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }

    @Override
    public void loadData() {
        // Unchecked cast: onLoadDataSuccess stores a List under this key, which this cast relies
        // on.
        List<RankListBean.RankDataBean> topDiamondsData = (List<RankListBean.RankDataBean>) ExploreDataCache.getInstance().get(exploreItemBean);
        // A missing entry means no cached data yet, so the network fetch runs; otherwise the
        // cached list is shown without a request.
        if (topDiamondsData == null){
            presenter.fetchTopDiamondsData();
        }else {
            onLoadDataSuccess(topDiamondsData);
        }
    }

    /**
     * Only hides the whole explore item; the more-button state is left as it was.
     */
    public void onLoadDataFailed() {
        if (exploreActionListener != null){
            exploreActionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(List<RankListBean.RankDataBean> data) {

        boolean itemShow = false;
        // Null or empty data leaves the cache and rankData untouched and hides the item.
        if (!Util.isNullOrEmpty(data)) {
            itemShow = true;

            //cache
            ExploreDataCache.getInstance().put(exploreItemBean,data);

            // The cache holds the full list, so a later loadData from cache trims it again here.
            rankData.clear();
            // Keeps at most nine users; for 12 entries the first 9 are copied, giving three
            // columns of three.
            rankData.addAll(data.size() > 9 ? data.subList(0, 9) : data);
            // Avoids empty rows: for 2 users the span becomes 2, so they sit in one column of two
            // rows.
            layoutManager.setSpanCount(Math.min(3, rankData.size()));
            topDiamondsAdapter.notifyDataSetChanged();
        }
        if (exploreActionListener != null){
            // Uses the same test as itemShow, so the more button and the item are shown or hidden
            // together.
            exploreActionListener.onMoreBtnVisible(!Util.isNullOrEmpty(data));
            exploreActionListener.updateItemVisible(itemShow);
        }
    }


    @Override
    public void onMoreClicked() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14467));
        RankListActivity.startRankListActivity(getContext(),2,0);
    }

    /**
     * Static nested, so it holds no reference to the enclosing view; binds one RankDataBean per
     * grid cell.
     */
    static class TopDiamondsAdapter extends CommonAdapter<RankListBean.RankDataBean> {

        private int totalCount;
        private Context context;

        public TopDiamondsAdapter(Context context, List<RankListBean.RankDataBean> mDatas) {
            super(context, R.layout.layout_explore_top_diamonds_item, mDatas);
            this.context = context;
            this.totalCount = mDatas.size();
        }


        @Override
        protected void convert(ViewHolder holder, RankListBean.RankDataBean dataBean, int position) {
            UserBean userBean = dataBean.getUser();
            // A row without a user gets no image, texts or click listener set in this call.
            if (userBean == null) return;
            String showUrl = userBean.getProfile_url();
            // An empty URL skips the image load entirely.
            if (!TextUtils.isEmpty(showUrl)) {
                FrescoProxy.displayImage((SimpleDraweeView) holder.getView(R.id.cover), FetchPhotoSizeUtil.buildProperSize(showUrl, 180));
            }
            TextView rankIcon = (TextView) holder.getView(R.id.top_rank_icon);
            // Adapter positions start at 0, so position 0 shows rank "1".
            rankIcon.setText(String.valueOf(position + 1));
            ((UserHonorLayout) holder.getView(R.id.honors_layout)).showUserHonor(userBean);
            ((SubscriptTextView) holder.getView(R.id.tv_user_name)).showUserName(userBean);
            TextView diamondCount = (TextView) holder.getView(R.id.diamonds_count);

            diamondCount.setText(dataBean.getValue());
            // Set on every bind so the listener captures the current row's userBean; a click logs
            // the uid and opens that user's profile.
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14465).putParam("uid",userBean.getId()));
                    UserProfileActivity.startActivityInstance(context, userBean, 3);
                }
            });
        }
    }
}
