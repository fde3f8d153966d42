/*
 * Holds one explore item as a row in a RecyclerView: a title header, an optional subtitle, a
 * "more" link and a container for the item's own view. bindData resets the header, builds the
 * child view through ExploreItemViewFactory and starts its load. The child reports back through
 * moreVisibleListener to show the more link or subtitle and to collapse or expand the row. While
 * attached to a window, the row listens on the default EventBus for refreshed ExploreItemBean
 * events and rebinds when type and video type match. setFragmentLifecycleProvider has to come
 * before bindData, because the provider is handed to each new child view.
 */
package fentario.mchatcore.ui.activity.explore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.BaseExploreView;
import fentario.mchatcore.ui.activity.explore.exploreitemviews.ExploreActionListener;
import fentario.mchatcore.util.MoLog;
import fentario.rings.databinding.LayoutExploreItemContainerBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreItemViewContainer extends LinearLayout {
    private LayoutExploreItemContainerBinding binding;
    private NewExploreAdapter adapter;

    private ExploreItemBean exploreItemBean;

    /**
     * Type of the child view currently in the container; -1 until bindData has built one.
     */
    private int childType = -1;

    public ExploreItemViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, @Nullable AttributeSet attrs) {
        binding = LayoutExploreItemContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The container stays INVISIBLE until the child calls updateItemVisible(true), so a
     * half-loaded view is never shown.
     */
    public void bindData(ExploreItemBean exploreItemBean) {
        this.exploreItemBean = exploreItemBean;
        binding.tvHasMore.setVisibility(GONE);
        binding.container.setVisibility(INVISIBLE);
        binding.subTitle.setVisibility(GONE);
        binding.layoutTitle.setVisibility(exploreItemBean.getType() == 15 ? GONE : VISIBLE);

        // type 15 with cached data: reuse the existing child view instead of rebuilding it
        // Reuses the existing child only if it is a BaseExploreView built for type 15; otherwise
        // the child view is rebuilt.
        View childAt = binding.container.getChildAt(0);
        if (exploreItemBean.getType() == 15 && ExploreDataCache.getInstance().get(exploreItemBean) != null
                && childType == 15 && childAt instanceof BaseExploreView){
            loadData((BaseExploreView) childAt);
        } else {
            // Drops the old child before building a new one, and records its type so a later type
            // 15 bind can reuse it.
            binding.container.removeAllViews();
            childType = exploreItemBean.getType();
            View view = ExploreItemViewFactory.generateView(exploreItemBean, getContext(), lifecycleProvider);
            // Unsupported types give a null view, which leaves the container empty and hidden.
            if (view != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                binding.container.addView(view, params);
            }
            if (view instanceof BaseExploreView) {
                loadData((BaseExploreView) view);
            }
        }
    }

    /**
     * The listener is attached before loadData so callbacks fired during loading reach this row;
     * the more-link click handler is replaced so it always targets the current child.
     */
    private void loadData(BaseExploreView viewContainer) {
        viewContainer.bindMoreVisibleListener(moreVisibleListener);
        viewContainer.loadData();
        binding.tvHasMore.setOnClickListener(v -> {
            viewContainer.onMoreClicked();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and unregistered on detach, so detached rows do not
        // rebind.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemRefreshed(ExploreItemBean exploreItemBeanNew) {
        // Matches on type and video type rather than on identity, so a fresh bean for the same
        // slot replaces the bound one.
        if (null != exploreItemBeanNew && exploreItemBeanNew.getType() == exploreItemBean.getType() && exploreItemBeanNew.getVideo_type() == exploreItemBean.getVideo_type()) {
            MoLog.d("ExploreItemViewContainer", "Data refreshed : " + exploreItemBeanNew.toString());
            bindData(exploreItemBeanNew);
            // Posts EBExploreRefreshed(true) after the rebind has run, so the row already holds
            // the new data.
            EventBus.getDefault().post(new EBExploreRefreshed(true));
        }
    }

    public void setAdapter(NewExploreAdapter adapter) {
        this.adapter = adapter;
    }

    private Observable<FragmentEvent> lifecycleProvider;

    public void setFragmentLifecycleProvider(Observable<FragmentEvent> lifecycleProvider){
        this.lifecycleProvider = lifecycleProvider;
    }

    ExploreActionListener moreVisibleListener = new ExploreActionListener() {
        @Override
        public void onMoreBtnVisible(boolean visible) {
            // The link shows only when the bean says has_more and the child also asks for it.
            binding.tvHasMore.setVisibility(exploreItemBean.isHas_more() && visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showSubTitle(boolean visible, String subtitle) {
            // Hiding uses INVISIBLE, which keeps the subtitle's space, whereas bindData uses GONE.
            binding.subTitle.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
            binding.subTitle.setText(subtitle);
        }

        @Override
        public void updateItemVisible(boolean visible) {
            // The cast assumes this row's parent is a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            // Height 0 collapses the row in place instead of removing it from the adapter.
            layoutParams.height  = visible? ViewGroup.LayoutParams.WRAP_CONTENT: 0;
            setLayoutParams(layoutParams);
            if (visible) {
                binding.tvTitle.setText(exploreItemBean.getTitle());
                binding.container.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EBExploreRefreshed(true));
            }
            // Reporting to the cache may fire the all-items-invisible listener.
            ExploreDataCache.getInstance().putVisibleMap(exploreItemBean, visible);
        }
    };
}
