/*
 * Shows a list of membership privileges as a row of clickable tabs above a swipeable pager, with
 * one detail page per privilege. setMemberPrivilege copies a non-empty list into privilegeList. It
 * then calls initData, which builds the tab navigator and the pager adapter over that same list,
 * links them with ViewPagerHelper, and the pager is reset to the first page. Both adapters read
 * privilegeList by index, so tab n and page n show the same entry. Each page selection records a
 * statistics log entry carrying the selected privilege's id.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPrivilege;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PrivilegeBrowserView extends LinearLayout {
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Filled only by setMemberPrivilege and empty until then, so neither adapter reports any items
     * before the first non-empty call.
     */
    private List<MemberShipPrivilege> privilegeList = new ArrayList<>();

    /**
     * Inflates the tab strip and the pager into this view and binds them; the navigator and the
     * detail pages are built with this context.
     */
    public PrivilegeBrowserView(Context context) {
        super(context);
        inflate(context, R.layout.layout_membership_previlege_browser, this);
        ButterKnife.bind(this);
    }

    /**
     * Builds the tab navigator and the pager adapter and wires them together. It must run after
     * privilegeList is filled, because both adapters take their counts and entries from it.
     */
    private void initData() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return privilegeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MembershipPrivilegeIndicatorView indicatorView =
                        new MembershipPrivilegeIndicatorView(getContext(), privilegeList.get(index));
                // Tapping a tab moves the pager to the same index, using the position the
                // navigator passed in when it created this title view.
                indicatorView.setOnClickListener(v -> viewPager.setCurrentItem(index));

                return indicatorView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the strip draws only the title views.
                return null;
            }
        });
        indicator.setNavigator(navigator);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return privilegeList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned by instantiateItem is the detail view itself, so an
                // identity comparison identifies the page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh detail view is built for every page the pager instantiates, and it also
                // serves as that page's key.
                PrivilegeDetailView privilegeDetailView = new PrivilegeDetailView(getContext());
                privilegeDetailView.setPrivilege(privilegeList.get(position));
                container.addView(privilegeDetailView);

                return privilegeDetailView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                View view = (View) object;
                // The page is removed only while it is still a child of the container, so a view
                // that is already detached never reaches removeView.
                if (container.indexOfChild(view) >= 0) {
                    container.removeView(view);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is in range because the pager only selects pages counted by its
                // adapter, which sizes itself from this same list.
                MemberShipPrivilege privilege = privilegeList.get(position);
                Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
                LogObject logObject = new LogObject(14426);
                logObject.putParam("index", privilege.getId());
                loginStatIns.addLogObject(logObject);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Makes the tab strip follow the pager's swipes and selection changes; tab taps drive the
        // other direction through the click listener above.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public void setMemberPrivilege(List<MemberShipPrivilege> memberShipPrivileges) {
        // Null or empty input is ignored, which leaves the previous list and pages in place.
        if (memberShipPrivileges != null && !memberShipPrivileges.isEmpty()) {
            privilegeList.clear();
            privilegeList.addAll(memberShipPrivileges);
            initData();
            // Starts on the first privilege. For example, with three entries tabs 0 to 2 appear
            // and page 0 is shown.
            viewPager.setCurrentItem(0);
        }
    }
}
