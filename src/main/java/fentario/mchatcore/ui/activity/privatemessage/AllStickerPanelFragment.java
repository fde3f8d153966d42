/*
 * Shows sticker packages as a tab strip tied to a swipeable pager, with one page per package plus
 * a final extra page. Once the view is created, a presenter loads local package data and calls
 * back initOrUpdateViewPager. That callback rebuilds every page fragment, the adapter, the tab
 * icons and the listeners from a copy of the list. Each time a page becomes current, and whenever
 * the fragment is shown again, a statistics entry names the current package, or "camel" for the
 * last page.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.EmojiBuyAndDownEvent;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;
import fentario.rings.databinding.FragmentAllStickerPanelBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主要功能：
 *  1.tab
 *  2.顶部横滑viewpager
 */
public class AllStickerPanelFragment
    extends BaseFragment
    implements AllStickerPanelContract$View
{

    /**
     * Set in onCreateView and cleared in onDestroyView, so view code must run between those two
     * calls.
     */
    private FragmentAllStickerPanelBinding binding;

    //Tab数据
    private List<StickerPackageBean> list = new ArrayList<>();

    /**
     * Copied into each page fragment when the pager is built, so it must be set before
     * initOrUpdateViewPager runs for those pages to receive it.
     */
    StickerPannelFragment.OnStickerClickListener onStickerClickListener;

    private TabPagerAdapter adapter;

    private AllStickerPanelContract$Presenter mPresenter;

    /**
     * One shared instance, given to every page fragment and to the pager itself.
     */
    InterceptTouchEventListener interceptTouchEventListener = new InterceptTouchEventListener();

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Counter bumped by each new TabPagerAdapter to give that adapter a fresh block of item ids.
     */
    private long pagerGeneration;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Registration here is paired with unregistering in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        binding = FragmentAllStickerPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only after the view exists because its callback,
        // initOrUpdateViewPager, touches binding.
        this.mPresenter = new AllStickerPresenterIml(getContext(), this);
        mPresenter.initLocalData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        this.binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        MoLog.d("onHiddenChanged", "HIDDEN:" + hidden);
        //只有当界面正在显示的时候才上报
        if (!hidden)
        {
            sendStatisticsEvents();
        }
    }

    @Override
    public void initOrUpdateViewPager(List<StickerPackageBean> list)
    {
        // Returns early when the fragment is detached, because the child fragment manager and the
        // resources used below need an attached host.
        if (!isAdded())
        {
            return;
        }
        // The list is copied into the field, so later changes to the caller's list do not alter
        // the pages. A null or empty list leaves only the final extra page.
        if (list == null || list.size() == 0)
        {
            this.list.clear();
        }
        else
        {
            this.list.clear();
            this.list.addAll(list);
        }

        fragments.clear();
        for (StickerPackageBean stickerPackageBean : this.list)
        {
            //设置tab item数据
            StickerPackageFragment stickerPackageFragment = new StickerPackageFragment();
            stickerPackageFragment.setOnStickerClickListener(onStickerClickListener);
            stickerPackageFragment.setInterceptTouchEventListener(interceptTouchEventListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PACKAGE_DATA", stickerPackageBean);
            stickerPackageFragment.setArguments(bundle);
            fragments.add(stickerPackageFragment);
        }
        //加入最后一个item
        StickerPannelParentFragment stickerPannelParentFragment = new StickerPannelParentFragment();
        stickerPannelParentFragment.setOnStickerClickListener(onStickerClickListener);
        stickerPannelParentFragment.setInterceptTouchEventListener(interceptTouchEventListener);
        fragments.add(stickerPannelParentFragment);

        // A new adapter is built on every call. Its id block keeps the pager from reusing
        // fragments created for an earlier list.
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setInterceptTouchEventListener(interceptTouchEventListener);
        // setupWithViewPager creates one tab per adapter page, and setupTabTitles then fills those
        // tabs, so this call must come first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        if (Configs.IsRTL())
        {
            binding.viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        setupTabTitles();

        // Selected tabs get the color_f6 background and all others get White. These match the
        // colors getTabView gives to page 0 and to the remaining tabs at the start.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                if (tab != null && tab.getCustomView() != null)
                {
                    tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.color_f6));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                if (tab != null && tab.getCustomView() != null)
                {
                    tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.White));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                if (tab != null && tab.getCustomView() != null)
                {
                    tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.color_f6));
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                reportStatistics(AllStickerPanelFragment.this);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // Starts on the first page and logs it at once.
        binding.viewPager.setCurrentItem(0);
        sendStatisticsEvents();
    }

    private static void reportStatistics(AllStickerPanelFragment allStickerPanelFragment)
    {
        allStickerPanelFragment.sendStatisticsEvents();
    }

    private void sendStatisticsEvents()
    {
        // Reads the current pager position, where position list.size() is the extra page. With
        // three packages, pages 0 to 2 log that package's name and page 3 logs "camel".
        RtlViewPager viewPager = binding.viewPager;
        if (viewPager != null && list != null)
        {
            // 最后一页是 camel 面板
            if (viewPager.getCurrentItem() == list.size())
            {
                StatisticsFactory.getLoginStatIns()
                    .addLogObject(
                        new LogObject(14356).putParam("name", "camel"));
                return;
            }

            StatisticsFactory.getLoginStatIns().addLogObject(
                new LogObject(14356).putParam("name", list.get(binding.viewPager.getCurrentItem()).getName()));
        }
    }

    private void setupTabTitles()
    {
        // Replaces each tab's default content with the custom icon view for its position.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null)
            {
                tab.setCustomView(getTabView(i));
            }
        }
    }

    /**
     * Builds the icon view for one tab. The last position gets the camel drawable; any other
     * position gets the package cover, with img_unbuy shown only when the package's typeId is 1.
     * Index 0 starts with the selected background color.
     */
    public View getTabView(int index)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sticker_tab, null);
        ImageView imgUnbuy = view.findViewById(R.id.img_unbuy);
        SimpleDraweeView imgTab = view.findViewById(R.id.img_tab);
        if (index == list.size())
        {
            FrescoProxy.displayImageRes(imgTab, R.drawable.camel);
            view.setBackgroundColor(getResources().getColor(index == 0? R.color.color_f6: R.color.White));
            imgUnbuy.setVisibility(View.GONE);
        }
        else
        {
            FrescoProxy.displayImage(imgTab, list.get(index).getCoverImage());
            view.setBackgroundColor(getResources().getColor(index == 0? R.color.color_f6: R.color.White));
            imgUnbuy.setVisibility(list.get(index).getTypeId() == 1? View.VISIBLE: View.GONE);
        }
        return view;
    }

    public void setOnStickerClickListener(StickerPannelFragment.OnStickerClickListener listener)
    {
        this.onStickerClickListener = listener;
    }

    /**
     * Serves the prepared fragment list instead of creating pages in getItem.
     */
    public class TabPagerAdapter
        extends FragmentPagerAdapter
    {

        private List<Fragment> fragments;

        private final long idBase;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments)
        {
            super(fm);
            this.fragments = fragments;
            // Shifts the generation into the upper 32 bits. The first adapter uses ids 0, 1, 2,
            // and so on, while the second uses 4294967296 plus the position. FragmentPagerAdapter
            // looks up existing fragments by item id, so it never finds an older adapter's page
            // and calls getItem instead.
            this.idBase = pagerGeneration++ << 32;
        }

        @Override
        public long getItemId(int position)
        {
            return idBase + position;
        }

        @Override
        public Fragment getItem(int position)
        {
            MoLog.d("TabPagerAdapter", "getItem->" + position);
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            MoLog.d("TabPagerAdapter", "getCount");
            // A null or empty list gives zero pages.
            return fragments == null || fragments.size() == 0? 0: fragments.size();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccessEvent(EmojiBuyAndDownEvent event)
    {
    }

}
