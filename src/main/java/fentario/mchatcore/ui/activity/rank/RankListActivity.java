/*
 * Builds the rank screen from the target zone's rank tabs, with one RankListFragment and one
 * custom tab view per tab in the same order. After a short delay it moves to the tab whose type
 * matches the "type" extra. Each fragment gets the "sub_page_type" extra as its time step. The
 * scrollExpand flag comes from the selected fragment, or from a RankScrollEvent, and
 * switchTabStyle then switches the status bar, back icon and tab text between their light and dark
 * looks.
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
import fentario.mchatcore.ui.BaseActivity;
import fentario.rings.R;
import fentario.rings.databinding.LayoutRankListBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The rankings: one RankListFragment per rank tab of the zone's config, opened on the tab of the
 * requested type ("type") and period ("sub_page_type").
 */
public class RankListActivity extends BaseActivity {
    private LayoutRankListBinding binding;
    /**
     * tabs and fragments share size and order: fragments.get(i) is the page for tabs.get(i).
     */
    private final List<RankTab> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * True means the coloured header is expanded, which selects the light look; switchTabStyle
     * reads it.
     */
    private boolean scrollExpand = true;

    public static void startRankListActivity(Context context, int type) {
        // Without a period the time step defaults to 0.
        startRankListActivity(context, type, 0);
    }

    public static void startRankListActivity(Context context, int type, int subPageType) {
        Intent intent = new Intent(context, RankListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sub_page_type", subPageType);
        context.startActivity(intent);
    }

    public static void startRankListFromGuardian(Context context) {
        startRankListActivity(context, RankTab.TYPE_GUARDIAN, 0);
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
        // The layout draws under the status bar from the start, in the expanded look.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Both extras default to 0 when absent.
        int fromType = getIntent().getIntExtra("type", 0);
        int subPageType = getIntent().getIntExtra("sub_page_type", 0);
        if (Configs.IsRTL()) {
            binding.viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        binding.imgBack.setOnClickListener(view -> finish());

        // With no zone config there are no tabs, and the pager stays empty.
        ZoneConfigBean zone = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zone != null) {
            tabs.addAll(zone.getSafetyRankTab());
        }
        int fromIndex = 0;
        // If several tabs share the requested type, the last one wins; with no match the first tab
        // opens. Types [1, 2, 2] with type 2 give index 2.
        for (int i = 0; i < tabs.size(); i++) {
            RankTab tab = tabs.get(i);
            if (tab.getType() == fromType) {
                fromIndex = i;
            }
            RankListFragment fragment = new RankListFragment();
            Bundle args = new Bundle();
            args.putInt("type", tab.getType());
            args.putInt("index", i);
            // Every fragment starts on the same period, whatever its tab.
            args.putInt("time_step", subPageType);
            args.putString("start_color", tab.getBgColor());
            args.putString("end_color", tab.getEndBgColor());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // Keeps every page alive once created, so switching tabs keeps each page's state; with no
        // tabs it stays at 1, the lowest limit ViewPager accepts.
        binding.viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // setupWithViewPager creates one tab per adapter page, so the tab indexes below match the
        // pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        for (int i = 0; i < tabs.size(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_textview, null);
            binding.tabLayout.getTabAt(i).setCustomView(tabView);
            ((TextView) tabView.findViewById(R.id.text1)).setText(tabs.get(i).getName());
            // Tab 0 is styled as selected because the pager starts on page 0, before the delayed
            // jump.
            styleTab(binding.tabLayout.getTabAt(i), i == 0);
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page is a RankListFragment, so the cast holds.
                RankListFragment fragment = (RankListFragment) fragments.get(position);
                // Takes the new page's own scroll state, so the bar's look follows the page being
                // shown rather than the one left.
                scrollExpand = fragment.isScrollExpand();
                // Logs the page index and that fragment's time step with each page change.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14400).putParam("index", position).putParam("flag", fragment.getTimeStep()));
                switchTabStyle();
            }
        });
        // The lambda needs an effectively final copy, because fromIndex is reassigned in the loop.
        int finalFromIndex = fromIndex;
        // The jump waits 100 ms after setup rather than running at once.
        binding.tabLayout.postDelayed(() -> binding.viewPager.setCurrentItem(finalFromIndex), 100);
    }

    private void styleTab(TabLayout.Tab tab, boolean selected) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView title = tab.getCustomView().findViewById(R.id.text1);
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // A selected tab is bold at 20sp and the others plain at 16sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 20f : 16f);
    }

    /**
     * Over the coloured header the bar and tabs are light; once the list is scrolled up they turn dark.
     */
    private void switchTabStyle() {
        // Only the collapsed look sets the light status bar flag, which gives dark status bar
        // icons over a light bar.
        getWindow().getDecorView().setSystemUiVisibility(scrollExpand
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding.imgBack.setImageResource(scrollExpand ? R.drawable.ic_back_white : R.drawable.ic_back);
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            TextView title = tab.getCustomView().findViewById(R.id.text1);
            if (scrollExpand) {
                title.setTextColor(Color.WHITE);
            } else {
                // The selector picks each tab's colour from its selected state, so only the
                // expanded look uses the same white for all tabs.
                title.setTextColor(getResources().getColorStateList(R.color.rank_tab_text_color_selector));
            }
        }
    }

    /**
     * A RankScrollEvent carries a list's scroll state, and it is applied on the main thread like a
     * page change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollExpandEvent(RankScrollEvent event) {
        scrollExpand = event.isScrollExpand();
        switchTabStyle();
    }
}
