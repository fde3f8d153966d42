/*
 * Shows the top guardian ranking as a horizontal list for one explore item. loadData reads a
 * cached RankGuardianResponseBean from ExploreDataCache by the item bean and otherwise calls
 * ExploreTopGuardiansPresenter.fetchTopGuardiansData, which answers through onLoadDataSuccess or
 * onLoadDataFailed. On success the response is cached, its list is copied into guardiansData,
 * which the adapter also reads, the canBidSelf flag is passed to the adapter, and
 * ExploreActionListener is told which parts to show.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.rank.RankGuardianBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankGuardianResponseBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.rank.RankListActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutExploreTopGuardiansBinding;

public class ExploreTopGuardiansView extends FrameLayout implements BaseExploreView {


    private TopGuardiansAdapter topGuardiansAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<RankGuardianBean> guardiansData = new ArrayList<>();
    private LayoutExploreTopGuardiansBinding binding;
    private ExploreTopGuardiansPresenter presenter;

    private ExploreActionListener exploreActionListener;
    private Observable<FragmentEvent> fragmentEventObservable;
    private ExploreItemBean exploreItemBean;

    public ExploreTopGuardiansView(Context context,ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.fragmentEventObservable = fragmentEventObservable;

        this.exploreItemBean = exploreItemBean;
        // Fields come first because init passes fragmentEventObservable to both the presenter and
        // the adapter.
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates and attaches the layout to this FrameLayout in one step.
        binding = LayoutExploreTopGuardiansBinding.inflate(LayoutInflater.from(context), this, true);
        presenter = new ExploreTopGuardiansPresenter(this, fragmentEventObservable);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        topGuardiansAdapter = new TopGuardiansAdapter(context, guardiansData,fragmentEventObservable);
        binding.recyclerView.setAdapter(topGuardiansAdapter);
        binding.recyclerView.setFocusable(false);
        // Tells RecyclerView its own size does not depend on the adapter's contents, so data
        // changes need no relayout of the list itself.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }

    @Override
    public void loadData() {
        // The cast holds because both this view and the presenter's refresh path store the whole
        // response object under this key.
        RankGuardianResponseBean guardianData = (RankGuardianResponseBean) ExploreDataCache.getInstance().get(exploreItemBean);
        if (guardianData == null){
            presenter.fetchTopGuardiansData();
        }else {
            onLoadDataSuccess(guardianData);
        }

    }

    public void onLoadDataFailed() {
        if (exploreActionListener != null) {
            exploreActionListener.updateItemVisible(false);
        }
    }

    /**
     * data must be non-null, since getList() is called on it without a check.
     */
    public void onLoadDataSuccess(RankGuardianResponseBean data) {

        boolean itemShow = false;
        // A null or empty list keeps the previous entries and cache and hides the item.
        if (!Util.isNullOrEmpty(data.getList())) {
            itemShow = true;

            //cache
            ExploreDataCache.getInstance().put(exploreItemBean,data);

            guardiansData.clear();
            guardiansData.addAll(data.getList());
            // Passed before notifyDataSetChanged so rebinding rows already sees the new flag.
            topGuardiansAdapter.setCanBidSelf(data.canBidSelf());
            topGuardiansAdapter.notifyDataSetChanged();
        }
        if (exploreActionListener != null) {
            // Tests guardiansData rather than the new response, so after an empty response that
            // follows a filled one the more button stays visible while the item is hidden.
            exploreActionListener.onMoreBtnVisible(!Util.isNullOrEmpty(guardiansData));
            exploreActionListener.updateItemVisible(itemShow);
        }
    }

    @Override
    public void onMoreClicked() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14473));
        RankListActivity.startRankListFromGuardian(getContext());
    }


}
