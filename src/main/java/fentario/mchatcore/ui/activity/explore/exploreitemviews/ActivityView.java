/*
 * Explore section that shows activity banners in a paged carousel (binding.recyclerView is used as
 * a ViewPager) and advances it on a timer. loadData takes banners cached for this item or asks
 * ActivityPresenter, which calls back onLoadDataSuccess or onLoadDataFailed. Non-empty data is
 * copied into bannerBeans, shown through LoopPageAdapter and starts auto-scroll, and the item's
 * visibility is reported through the ExploreActionListener. The fragment event stream drives the
 * timer: pause disposes it, resume starts it again.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.BannerBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.LayoutExploreActivityBinding;

public class ActivityView extends LinearLayout implements BaseExploreView {

    private Observable<FragmentEvent> fragmentEventObservable;
    private ActivityPresenter presenter;
    private Context context;
    /**
     * This same list instance is given to LoopPageAdapter, so refilling it and notifying the
     * adapter updates the pager.
     */
    private List<BannerBean> bannerBeans = new  ArrayList<>();
    private LoopPageAdapter loopPageAdapter;
    private Disposable disposable;
    private LayoutExploreActivityBinding binding;
    private ExploreItemBean exploreItemBean;
    private ExploreActionListener actionListener;

    public ActivityView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        binding = LayoutExploreActivityBinding.inflate(LayoutInflater.from(context), this, true);
        presenter = new ActivityPresenter(this, fragmentEventObservable);

        // Keeps up to five pages on each side of the current one alive.
        binding.recyclerView.setOffscreenPageLimit(5);
        binding.recyclerView.setPageMargin(Util.getPxFromDp(10));


        // Resume restarts auto-scroll, which also jumps back to the first page.
        fragmentEventObservable.subscribe(fragmentEvent -> {
            if(fragmentEvent == FragmentEvent.PAUSE){
                Util.disposable(disposable);
            }else if(fragmentEvent == FragmentEvent.RESUME){
                startAutoScroll();
            }
        });
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.layoutContent.getLayoutParams();
        // Keeps a 670:430 aspect over the screen width minus 40dp; for example a 1080px screen at
        // density 3 gives (1080 - 120) * 430 / 670 = 616px, with the multiply before the integer
        // divide to avoid losing precision.
        lp.height = (DeviceInfoUtil.getScreenWidth(getContext()) - Util.getPxFromDp(40)) * 430 / 670;
        binding.layoutContent.setLayoutParams(lp);
    }

    class LoopPageAdapter extends PagerAdapter {

        /**
         * Holds a reference to the view's list, not a copy.
         */
        private List<BannerBean> mlist;
        public LoopPageAdapter(List<BannerBean> mlist) {
            this.mlist = mlist;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = View.inflate(context, R.layout.layout_explore_activity_item, null);
            container.addView(itemView);
            SimpleDraweeView imageView = itemView.findViewById(R.id.iv_activity);
            BannerBean bannerBean = mlist.get(position);
            FrescoProxy.autoPlayAnimation(imageView, bannerBean.getBigPicUrl());
            imageView.setOnClickListener(view -> {
                // Each banner click logs a statistics event carrying the banner id before the
                // destination URL is handed to UrlActionHandler.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14404).putParam("flag", bannerBean.getId()));
                new UrlActionHandler(getContext()).handlerUrl(bannerBean.getDestinationUrl());
            });
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so refreshed
            // banners replace the old ones.
            return POSITION_NONE;
        }
    }

    private void startAutoScroll() {
        if (loopPageAdapter != null && loopPageAdapter.getCount() > 0) {
            // Every start resets the carousel to its first page.
            binding.recyclerView.setCurrentItem(0);
            // Any earlier timer is disposed before a new one starts; pause also disposes the
            // current one.
            Util.disposable(disposable);
            disposable = Configs.getBannerAutoScrolTimer()
                    .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Right-to-left languages step backward instead of forward.
                        int currentItem = binding.recyclerView.getCurrentItem() + (LanguageManager.isRLanguage() ? -1 : 1);
                        binding.recyclerView.setCurrentItem(currentItem);
                    });
        }
    }
    @Override
    public void bindMoreVisibleListener(ExploreActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void loadData() {
        // ExploreDataCache stores untyped values, so the banners put there by this view or the
        // presenter are cast back here.
        List<BannerBean> bannerBeans = (List<BannerBean>) ExploreDataCache.getInstance().get(exploreItemBean);
        if(bannerBeans == null){
            presenter.getActivityBanner();
        }else{
            onLoadDataSuccess(bannerBeans);
        }
    }

    @Override
    public void onMoreClicked() {
    }

    /**
     * A failed load hides this explore item.
     */
    public void onLoadDataFailed() {
        if(actionListener!=null){
            actionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(List<BannerBean> bannerBeans) {
        // Null or empty data is not cached, leaves the pager unchanged and reports the item as not
        // visible.
        boolean dataIsAvailable = false;
        if(bannerBeans != null && !bannerBeans.isEmpty()){
            dataIsAvailable = true;
            ExploreDataCache.getInstance().put(exploreItemBean, bannerBeans);
            this.bannerBeans.clear();
            this.bannerBeans.addAll(bannerBeans);
            if(loopPageAdapter==null){
                binding.recyclerView.setAdapter(loopPageAdapter = new LoopPageAdapter(this.bannerBeans));
            }else{
                loopPageAdapter.notifyDataSetChanged();
            }
            startAutoScroll();
        }
        if(actionListener != null){
            actionListener.updateItemVisible(dataIsAvailable);
        }
    }
}
