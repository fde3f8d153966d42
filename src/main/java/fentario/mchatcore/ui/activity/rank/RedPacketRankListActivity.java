/*
 * Shows a tabbed red-packet ranking screen. Tab definitions come from the target zone config, and
 * each non-null tab gets its own RedpacketRankListFragment in a ViewPager linked to a TabLayout.
 * The page for the launching type is selected after a short delay. The scrollExpand flag is the
 * shared state that decides the header style: it is updated from the selected fragment on page
 * change and from RankScrollEvent, and switchTabStyle repaints the status-bar flags, back icon and
 * tab text colors from it. Leaving the screen posts an exit event.
 */
package fentario.mchatcore.ui.activity.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.RankTab;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.EBRate;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;
import fentario.rings.databinding.LayoutRankListBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketRankListActivity extends BaseActivity {
    private LayoutRankListBinding binding;
    /**
     * Filled by initView; the tab styling loop and switchTabStyle iterate it, so it must be set
     * before either runs.
     */
    ArrayList<RankTab> tabs;

    /**
     * Fragments in tab order, shared by reference with TabPagerAdapter and read by page position
     * in onPageSelected.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab type from the launching intent; picks which page opens first.
     */
    private int fromType;
    /**
     * Passed to every fragment as its time_step argument.
     */
    private int subPageType = 0;
    /**
     * True means the expanded header style (white text, white back icon); it starts true to match
     * the system UI flags set in onCreateCustom.
     */
    private boolean scrollExpand = true;

    /**
     * Returns an empty list when no zone config is available, so the screen then shows no tabs
     * instead of failing.
     */
    private ArrayList<RankTab> getAllTabs() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null) {
            return new ArrayList<>();
        }
        return zoneConfigBean.getSafetyRedPacketRankTab();
    }

    private void initView() {
        if (Configs.IsRTL()) {
            binding.viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        binding.imgBack.setOnClickListener(view -> finish());

        // Stays 0 when no tab matches fromType; when several match, the last match wins, e.g. tabs
        // of types [1, 2, 2] with fromType 2 give index 2.
        int fromTypeIndex = 0;
        tabs = getAllTabs();
        for (RankTab tab : tabs) {
            if (tab == null) {
                continue;
            }
            // indexOf returns the first equal element, so this is the tab's position in the list,
            // counting null entries that were skipped.
            int index = tabs.indexOf(tab);
            if (tab.getType() == fromType) {
                fromTypeIndex = index;
            }
            RedpacketRankListFragment fragmentItem = new RedpacketRankListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", tab.getType());
            bundle.putInt("index", index);
            bundle.putInt("time_step", subPageType);
            bundle.putString("start_color", tab.getBgColor());
            bundle.putString("end_color", tab.getEndBgColor());
            fragmentItem.setArguments(bundle);
            fragments.add(fragmentItem);
        }

        // Keeps every page alive, so switching tabs does not recreate fragments.
        binding.viewPager.setOffscreenPageLimit(tabs.size());
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(tabPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // setupWithViewPager already selected the first tab before these custom views existed and
        // before the selection listener below is added, so it is styled as selected here (bold,
        // 20sp) and the rest as unselected (16sp).
        for (int i = 0; i < tabs.size(); i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.item_tab_textview, null);
            binding.tabLayout.getTabAt(i).setCustomView(tab);
            TextView title = tab.findViewById(R.id.text1);
            title.setText(tabs.get(i).getName());
            title.setTypeface(i == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 20f : 16f);
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Takes the fragment's own scroll state so the header style follows the page being
                // shown, then logs the page index and the fragment's time step.
                RedpacketRankListFragment fragmentItem = (RedpacketRankListFragment) fragments.get(position);
                updateScrollExpand(fragmentItem.isScrollExpand());
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14400).putParam("index", position).putParam("flag", fragmentItem.getTimeStep()));
                refreshTabStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Inflates the custom view if the tab has none, so the text lookup below finds a
                // target.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_textview);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.text1);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_textview);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.text1);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        int finalFromTypeIndex = fromTypeIndex;
        // Selection is posted on the tab layout and deferred 100 ms; when it changes the page, the
        // page and tab listeners above restyle the header and tabs.
        binding.tabLayout.postDelayed(() -> binding.viewPager.setCurrentItem(finalFromTypeIndex), 100);
    }

    private void updateScrollExpand(boolean scrollExpand) {
        this.scrollExpand = scrollExpand;
    }

    /**
     * Callers pass the tab type to open; sub_page_type is not set here, so subPageType falls back
     * to 0. The entry event is logged after the activity is started.
     */
    public static final void startRedPacketRankListActivity(Context context, int type) {
        Intent intent = new Intent(context, RedPacketRankListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14399));
    }


    private void refreshTabStyle() {
        switchTabStyle();
    }


    /**
     * Expanded uses a stable fullscreen layout, a white back icon and white tab text; collapsed
     * uses a light status bar (dark icons), the dark back icon and the selector colors, which vary
     * with tab selection.
     */
    private void switchTabStyle() {
        if (scrollExpand) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        binding.imgBack.setImageResource(scrollExpand ? R.drawable.ic_back_white : R.drawable.ic_back);

        for (int i = 0; i < tabs.size(); i++) {
            View child = binding.tabLayout.getTabAt(i).getCustomView();
            if (child == null) {
                binding.tabLayout.getTabAt(i).setCustomView(R.layout.item_tab_textview);
                child = binding.tabLayout.getTabAt(i).getCustomView();
            }
            TextView title = child.findViewById(R.id.text1);
            if (scrollExpand) {
                title.setTextColor(Color.WHITE);
            } else {
                title.setTextColor(getResources().getColorStateList(R.color.rank_tab_text_color_selector));
            }
        }
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = LayoutRankListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Same flags as the expanded style, matching scrollExpand's initial true.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Both extras default to 0 when absent.
        fromType = getIntent().getIntExtra("type", 0);
        subPageType = getIntent().getIntExtra("sub_page_type", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so subscribers learn the screen is closing.
        EventBus.getDefault().post(new EBRate.RateRankListExit());
        super.onDestroy();
    }

    /**
     * Lets a fragment report its scroll state directly; the new value replaces whatever
     * onPageSelected last set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollExpandEvent(RankScrollEvent event) {
        scrollExpand = event.isScrollExpand();
        switchTabStyle();
    }


    /**
     * Serves pages by position from the list it is given, which here is the activity's own
     * fragment list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            MoLog.d("TabPagerAdapter", "getCount");
            // A null or empty list yields zero pages.
            if (fragments == null || fragments.size() == 0) {
                return 0;
            } else {
                return fragments.size();
            }
        }

        @Override
        public Fragment getItem(int position) {
            MoLog.d("TabPagerAdapter", "getItem->" + position);
            return fragments.get(position);
        }
    }


}
