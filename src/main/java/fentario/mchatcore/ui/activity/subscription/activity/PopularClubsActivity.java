/*
 * Hosts PopularClubFragment pages in a ViewPager and works in one of two modes chosen by the
 * "type" extra. With no type it shows one page of popular clubs. With a type set by
 * startRecommendClubs it builds one page per recommended category in the zone config, adds a
 * MagicIndicator tab strip linked to the pager, and opens on the tab matching the type. Both
 * getMainTitle and onCreateCustom read the same extra to pick the title.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.RecommendClubBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityPopularClubBinding;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PopularClubsActivity extends BaseActivity {

    private ActivityPopularClubBinding binding;


    /**
     * The category string becomes the "type" extra, and whether it is present is the only switch
     * between the two modes.
     */
    public static void startRecommendClubs(Context context, RecommendClubBean recommendClubBean) {
        Intent intent = new Intent(context, PopularClubsActivity.class);
        intent.putExtra("type", recommendClubBean.getCategory());
        context.startActivity(intent);
    }

    @Override
    protected String getMainTitle() {
        String type = getIntent().getStringExtra("type");
        String title;
        // TextUtils.isEmpty treats a missing extra (null) and "" alike, so both give the popular
        // title.
        if (!TextUtils.isEmpty(type)) {
            title = Util.getText(R.string.recommend_clubs);
        } else {
            title = Util.getText(R.string.popular_clubs);
        }
        return title;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityPopularClubBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String type = getIntent().getStringExtra("type");
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            if (!TextUtils.isEmpty(type)) {
                ab.setTitle("Recommend Clubs");
            } else {
                ab.setTitle(R.string.popular_clubs);
            }
            // Back navigation here finishes the activity directly instead of going through
            // onBackPressed.
            binding.toolbar.setNavigationOnClickListener(v -> finish());
        }
        if (!TextUtils.isEmpty(type)) {
            ab.setTitle("Recommend Clubs");
            initRecommendClubs(type);
            // The return keeps initTopClubs from running, which would otherwise replace the
            // category pager's adapter with the single popular page.
            return;
        }
        initTopClubs();

    }

    private void initTopClubs() {
        List<Fragment> fragmentList = new ArrayList<>();
        PopularClubFragment popularClubFragment = new PopularClubFragment();
        // A null bean makes the fragment load the first page of popular clubs.
        popularClubFragment.setPopularClubBean(null);
        fragmentList.add(popularClubFragment);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });

    }

    private void initRecommendClubs(String category) {
        // The tab strip is shown only in recommend mode; if the config or its list is missing or
        // empty, the method returns with the strip visible and no pager adapter set.
        binding.indicator.setVisibility(View.VISIBLE);
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null) {
            return;
        }
        List<RecommendClubBean> clubBeansList = zoneConfigBean.getRecommend_clubs();
        if (clubBeansList == null || clubBeansList.isEmpty()) {
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        int selectPosition = 0;
        // One fragment per bean, each loading its own category; selectPosition records the bean
        // whose category equals the extra, e.g. categories [a, b, c] with type b give 1; a later
        // match overwrites an earlier one and no match leaves 0.
        for (RecommendClubBean recommendClubBean : clubBeansList) {
            PopularClubFragment popularClubFragment = new PopularClubFragment();
            popularClubFragment.setPopularClubBean(recommendClubBean);
            fragmentList.add(popularClubFragment);

            if (TextUtils.equals(recommendClubBean.getCategory(), category)) {
                selectPosition = clubBeansList.indexOf(recommendClubBean);
            }

        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With three tabs or fewer, adjust mode splits the width evenly between them; with more,
        // the tabs keep their own width and the strip scrolls.
        if (clubBeansList.size() <= 3) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return clubBeansList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PoplarIndicaotrView simplePagerTitleView = new PoplarIndicaotrView(context);
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.t1));
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.ic1));
                simplePagerTitleView.setText(clubBeansList.get(index).getTitle());
                // Tapping a tab moves the pager; the selected tab then follows the pager through
                // the binding below.
                simplePagerTitleView.setOnClickListener(view -> {
                    binding.viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator, the selected tab is marked only by the title view's color,
                // size and bold text.
                return null;
            }
        });
        binding.indicator.setNavigator(commonNavigator);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // Passes pager scroll and page changes to the tab strip so the PoplarIndicaotrView styles
        // follow swipes.
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);
        // Set after binding so the tab strip also shows the first page that is selected.
        binding.viewPager.setCurrentItem(selectPosition);

    }
}
