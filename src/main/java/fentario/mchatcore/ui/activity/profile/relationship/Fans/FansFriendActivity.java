/*
 * Shows one user's friends, following and followers lists as three swipeable tabs. Callers launch
 * it with startFriendFansActivity, and onCreateCustom reads those extras back into index, userId
 * and userName before initView builds the pager. initView pairs each fragment with a presenter for
 * the same userId. initMagicIndicator then binds a tab strip to the pager and logs a statistics
 * event whenever a tab is selected. The order of titleRes, the order of the fragment list and the
 * hard-coded tab count of 3 must agree, because position n in each refers to the same tab.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.relationship.Following.FollowingFragment;
import fentario.mchatcore.ui.activity.profile.relationship.Following.FollowingPresenter;
import fentario.mchatcore.ui.activity.profile.relationship.Friends.FriendsFragment;
import fentario.mchatcore.ui.activity.profile.relationship.Friends.FriendsPresenter;
import fentario.mchatcore.ui.widget.InboxTabPagerTitleView;
import fentario.mchatcore.util.Navigator;
import fentario.rings.R;
import fentario.rings.databinding.LayoutFansFriendsBinding;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FansFriendActivity extends BaseActivity {

  private int userId;
  private String userName;

  private LayoutFansFriendsBinding binding;
  private int index;
  /**
   * Tab titles by pager position. The order must match the fragments added in initView, because
   * getTitleView looks titles up by the same index.
   */
  int[] titleRes = {R.string.friends, R.string.following, R.string.follower};

  private void initMagicIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setScrollPivotX(0.5f);
    // Adjust mode spreads the three titles across the full width instead of letting them scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // Fixed at 3 rather than read from titleRes. It must match titleRes.length and the
        // fragment count, or getTitleView would index past the array.
        return 3;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(getResources().getColor(R.color.dark_grey));
        // Converts 1 dp into pixels for the current screen density, for example 3 px at a density
        // of 3.0.
        indicator.setLineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        return indicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        InboxTabPagerTitleView commonPagerTitleView = new InboxTabPagerTitleView(context);
        String titleRes = getString(FansFriendActivity.this.titleRes[index]);
        commonPagerTitleView.setText(titleRes);
        commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.dark_grey));
        commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.grey));
        // Tapping a title switches the pager. ViewPagerHelper.bind below carries pager scrolls
        // back to the strip, so the two stay in step.
        commonPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
        return commonPagerTitleView;
      }
    });
    binding.indicator.setNavigator(commonNavigator);
    ViewPagerHelper.bind(binding.indicator, binding.viewPager);
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Each tab position logs its own event type. The initial value is kept only for a position
        // outside 0 to 2, which the three-page adapter does not produce.
        int logType=14232;
        switch (position){
          case 0:
            logType=14232;
            break;
          case 1:
            logType=14234;
            break;
          case 2:
            logType=14233;
            break;
        }
        // host_id is the signed-in user from Configs, not the userId whose lists are shown.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(logType)
                .putParam("host_id", Configs.GetUserId())
                .putParam("type", 2));
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override protected String getMainTitle() {
    // Supplies no title through the base class hook. The visible title is binding.tvTitle, which
    // initView sets to userName.
    return null;
  }

  private void initView() {
    binding.tvTitle.setText(userName);
    binding.icBack.setOnClickListener(v -> finish());
    binding.imgPeople.setOnClickListener(v -> {
      Navigator.openSearchPageActivity(this);
    });

    List<Fragment> fragments = new ArrayList<>();
    FriendsFragment friendsFragment = FriendsFragment.newInstance();
    FollowingFragment followingFragment = FollowingFragment.newInstance();
    FansFragment fansFragment = FansFragment.newInstance();
    fragments.add(friendsFragment);
    fragments.add(followingFragment);
    fragments.add(fansFragment);
    // getItem hands out the fragment instances created above by position, so the presenters built
    // below are wired to the same objects.
    binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public int getCount() {
        return fragments.size();
      }

      @Override public Fragment getItem(int position) {
        return fragments.get(position);
      }
    });
    initMagicIndicator();
    // Deferred with post so the starting tab from EXTRA_FROM is applied after the adapter and
    // indicator are set up. The default index 0 stays on the Friends tab.
    binding.viewPager.post(()->{
      binding.viewPager.setCurrentItem(index);
    });

    // Built with the friends fragment and registered to receive this screen's lifecycle events.
    FriendsPresenter friendsPresenter =
        new FriendsPresenter(this, userId, friendsFragment, getScreenLifecycleProvider(), getActivityLifecycleProvider());

    registerLifeCycleListener(friendsPresenter);

    FollowingPresenter followingPresenter =
        new FollowingPresenter(this, userId, followingFragment, getScreenLifecycleProvider(), getActivityLifecycleProvider());
    followingFragment.setPresenter(followingPresenter);
    followingPresenter.start();
    registerLifeCycleListener(followingPresenter);

    // FansPresenter registers itself with the screen lifecycle provider and calls setPresenter
    // inside its constructor. Its start only fetches once the fragment reports its view ready.
    FansPresenter fansPresenter = new FansPresenter(this, userId, fansFragment, getScreenLifecycleProvider(), getActivityLifecycleProvider());
    fansFragment.setPresenter(fansPresenter);
    fansPresenter.start();
  }

  @Override protected View getCustomTitle() {
    return null;
  }

  @Override protected void onCreateCustom(Bundle savedInstanceState) {
    binding = LayoutFansFriendsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The extra keys match those written by startFriendFansActivity. Missing int extras default to
    // 0, and a missing name leaves userName null.
    index=getIntent().getIntExtra("EXTRA_FROM",0);
    userId = getIntent().getIntExtra("EXTRA_ID", 0);
    userName = getIntent().getStringExtra("EXTRA_NAME");
    initView();
  }

  /**
   * index picks the starting tab: 0 is friends, 1 is following, 2 is followers.
   */
  public static void startFriendFansActivity(Context context,int userId,String userName,int index){
    Intent intent = new Intent(context,FansFriendActivity.class);
    intent.putExtra("EXTRA_FROM",index);
    intent.putExtra("EXTRA_ID",userId);
    intent.putExtra("EXTRA_NAME",userName);
    context.startActivity(intent);
  }
}
