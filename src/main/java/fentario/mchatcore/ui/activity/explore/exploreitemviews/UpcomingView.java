/*
 * Shows up to three avatars of upcoming users as an explore item that opens the upcoming screen
 * when tapped. loadData serves the list from ExploreDataCache or asks UpcomingPresenter, and both
 * paths end in onLoadDataSuccess or onLoadDataFailed, which tell the bound listener whether the
 * item should be visible.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Navigator;
import fentario.rings.databinding.ItemExploreUpcommingBinding;

public class UpcomingView extends LinearLayout implements BaseExploreView {
    private ExploreActionListener moreVisibleListener;
    private UpcomingPresenter presenter;

    private ItemExploreUpcommingBinding binding;
    private ExploreItemBean exploreItemBean;
    private Observable<FragmentEvent> fragmentEventObservable;

    /**
     * Avatar slots in display order; their count caps how many users are drawn.
     */
    List<SimpleDraweeView> topUpcomingUserIcon;

    public UpcomingView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ItemExploreUpcommingBinding.inflate(inflater, this, true);
        topUpcomingUserIcon = new ArrayList<>();
        topUpcomingUserIcon.add(binding.ivTop1);
        topUpcomingUserIcon.add(binding.ivTop2);
        topUpcomingUserIcon.add(binding.ivTop3);
        presenter = new UpcomingPresenter(this, fragmentEventObservable);
    }

    @Override
    public void onMoreClicked() {
    }

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.moreVisibleListener = exploreActionListener;
    }

    @Override
    public void loadData() {
        // A cached list is replayed through onLoadDataSuccess, which stores it again under the
        // same key.
        List<UpcomingBean> cached = (List<UpcomingBean>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (cached == null) {
            presenter.loadTop3Upcomming();
        } else {
            onLoadDataSuccess(cached);
        }
    }

    public void onLoadDataFailed() {
        // Until a listener is bound, visibility updates are skipped.
        if (moreVisibleListener != null) {
            moreVisibleListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(List<UpcomingBean> bean) {
        boolean result = false;
        if (bean != null && !bean.isEmpty()) {
            result = true;
            ExploreDataCache.getInstance().put(exploreItemBean, bean);
            // The tap logs LogObject(6) and casts the context to Activity, so this view must be
            // built with an Activity context or the tap throws.
            binding.getRoot().setOnClickListener(view -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(6));
                Navigator.openUpcomingActivity((Activity) getContext());
            });
            // Fills min(size, 3) slots with the profile URL adjusted by FetchPhotoSizeUtil for
            // size 180; each entry must carry a user, or the getUser() call chain throws.
            for (int i = 0; i < bean.size() && i < topUpcomingUserIcon.size(); i++) {
                FrescoProxy.displayImage(topUpcomingUserIcon.get(i), FetchPhotoSizeUtil.buildProperSize(bean.get(i).getUser().getProfile_url(), 180));
            }

            // Hides the unused slots: with 2 entries ivTop3 becomes GONE, and with 3 or more the
            // loop does not run.
            for (int i = bean.size(); i < topUpcomingUserIcon.size(); i++) {
                topUpcomingUserIcon.get(i).setVisibility(GONE);
            }
        }

        // A null or empty list leaves the avatars as they were and reports the item as hidden.
        if (moreVisibleListener != null) {
            moreVisibleListener.updateItemVisible(result);
        }
    }
}
