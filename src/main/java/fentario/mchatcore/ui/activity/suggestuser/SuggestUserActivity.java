/*
 * Builds the add-people screen as four fixed tabs kept in two parallel lists, fragments and
 * titles, which addTab fills in step so that index i names page i. The ViewPager adapter reads the
 * fragment list, the MagicIndicator navigator reads the title list, and ViewPagerHelper keeps the
 * two in sync. The starting tab comes from the intent and is applied only when it is within range.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.InboxTabPagerTitleView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The add-people page: tabs of suggested users, phone contacts, Facebook friends and invites.
 * "tab_index" picks the tab it opens on.
 */
public class SuggestUserActivity extends BaseActivity {
    /**
     * Tab positions follow the addTab order below: 0 suggested, 1 contacts, 2 Facebook, 3 invite.
     * Moving a tab means changing these constants too.
     */
    static final int TAB_SUGGESTED = 0;
    static final int TAB_SOCIAL = 2;

    MagicIndicator tabTitles;
    ViewPager viewPager;
    Toolbar toolbar;

    /**
     * Filled once in onCreateCustom. Both adapters take their counts from these lists, so the two
     * must stay the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Callers pass a position such as TAB_SUGGESTED or TAB_SOCIAL; an index outside the tab range
     * leaves the first tab shown.
     */
    public static void startActivityInstance(Context context, int tabIndex) {
        Intent intent = new Intent(context, SuggestUserActivity.class);
        intent.putExtra("tab_index", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.invite_friends);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addpeople_layout);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        addTab(new SuggestedFragment(), Util.getText(R.string.suggested_tab_header));
        addTab(new ContactsFragment(), Util.getText(R.string.tab_contacts));
        // The social tab is also told its display name through the "tab_name" argument, the same
        // text as its title.
        SocialFragment social = new SocialFragment();
        Bundle args = new Bundle();
        args.putString("tab_name", Util.getText(R.string.share_facebook));
        social.setArguments(args);
        addTab(social, Util.getText(R.string.share_facebook));
        addTab(new InviteFragment(), Util.getText(R.string.invite_tab_header));

        // The limit equals the tab count, so every tab's fragment stays alive and keeps its state
        // when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter returns the pre-built fragments rather than creating a new one for each
        // position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        initIndicator();
        int index = getIntent().getIntExtra("tab_index", TAB_SUGGESTED);
        // With "tab_index" 2 the pager opens on the Facebook tab, while 4 or -1 fail the check and
        // the first tab stays. The jump is not animated.
        if (index >= 0 && index < fragments.size()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                InboxTabPagerTitleView titleView = new InboxTabPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setSelectedColor(context.getResources().getColor(R.color.dark_grey));
                titleView.setNormalColor(context.getResources().getColor(R.color.grey));
                // Tapping a title moves the pager to that page with an animation.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(context.getResources().getColor(R.color.dark_grey));
                // The line is 1dp, converted to pixels for the screen: at a density of 3 that is 3
                // pixels.
                indicator.setLineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
                return indicator;
            }
        });
        tabTitles.setNavigator(navigator);
        ViewPagerHelper.bind(tabTitles, viewPager);
    }
}
