/*
 * Leaderboard screen with a toolbar, a three-title indicator strip and a pager of sent-gifts,
 * received-gifts and fans tabs, each a FragmentLeaderboardBase subclass with its own period pager.
 * The titles in headerBarViews, LEADER_BOARD_TAB and PagerAdapter use the same order, so index i
 * means the same tab everywhere. The indicator is bound to the pager so swipes and title taps stay
 * in step. Selecting the received-gifts or fans tab adds a statistics log entry.
 */
package fentario.mchatcore.ui.activity.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.ColorFlipPagerTitleView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityLeaderboardBinding;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LeaderboardActivity extends BaseActivity {

    private PagerAdapter pagerAdapter;
    /**
     * Tab titles indexed by pager position; the navigator takes its tab count from this array's
     * length.
     */
    private String[] headerBarViews;
    private ActivityLeaderboardBinding binding;

    @Override protected String getMainTitle() {
        return Util.getText(R.string.leaderboard);
    }

    @Override protected View getCustomTitle() {
        return null;
    }

    /**
     * Inflates the layout into the content root and makes the toolbar the action bar with a back
     * arrow; the titles are filled before initIndicator, whose navigator adapter reads them.
     */
    @Override protected void onCreateCustom(Bundle savedInstancde) {
        ViewGroup root = findViewById(android.R.id.content);
        binding = ActivityLeaderboardBinding.inflate(getLayoutInflater(), root);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        headerBarViews = new String[3];
        headerBarViews[0] = Util.getText(R.string.send_gifts);
        headerBarViews[1] = Util.getText(R.string.receive_gifts);
        headerBarViews[2] = Util.getText(R.string.fans);

        // FragmentPagerAdapter reuses a tab's fragment from the manager when one exists, so
        // getItem runs only for tabs not yet created.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        binding.leaderboardPager.setAdapter(pagerAdapter);

        initIndicator();
        binding.leaderboardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MoLog.w("LeaderboardActivity", "position:" + position);
                // Only the received-gifts and fans tabs add a log entry; selecting the sent-gifts
                // tab logs nothing here.
                if (position == LEADER_BOARD_TAB.RECEIVE_GIFTS.ordinal()) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14097));
                }
                if (position == LEADER_BOARD_TAB.FANS.ordinal()) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14098));
                }
            }
        });
    }

    /**
     * Builds the tab strip: equal-weight titles that change color when selected, a rounded 10 by 2
     * dp line under the selected title, and tap handlers that move the pager.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); // 自适应布局
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override public int getCount() {
                // Zero tabs until the titles have been built.
                return headerBarViews == null ? 0 : headerBarViews.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(headerBarViews[index]);
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                colorFlipPagerTitleView.setNormalColor(context.getResources().getColor(R.color.ic1));
                colorFlipPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.t1));
                // index is final, so each title's listener moves the pager to its own tab.
                colorFlipPagerTitleView.setOnClickListener(view -> binding.leaderboardPager.setCurrentItem(index));

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(context.getResources().getColor(R.color.t1));
                // Every dp value here is converted to pixels for the current density; at density
                // 3, for example, the 2 dp line height is about 6 px.
                indicator.setYOffset(UIUtil.dip2px(context, 5));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        };

        commonNavigator.setAdapter(adapter);
        binding.leaderboardHeader.setNavigator(commonNavigator);
        // Forwards pager scrolls and selections to the indicator so the line follows swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(binding.leaderboardHeader, binding.leaderboardPager);
    }

    /**
     * Ordinals match pager positions: 0 sent gifts, 1 received gifts, 2 fans.
     */
    private enum LEADER_BOARD_TAB {
        SEND_GIFTS, RECEIVE_GIFTS, FANS
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position picks the tab by ordinal; a position outside 0..2 throws
            // ArrayIndexOutOfBoundsException before the switch runs.
            switch (LEADER_BOARD_TAB.values()[position]) {

                case SEND_GIFTS:
                    return new FragmentSendGifts();
                case RECEIVE_GIFTS:
                    return new FragmentReceiveGifts();
                case FANS:
                    return new FragmentFans();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Three tabs, matching the enum and the title array.
            return 3;
        }

    }
}
