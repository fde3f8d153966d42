/*
 * Hosts a pager of leaderboard detail pages under a three-button radio group for daily, weekly and
 * monthly. Subclasses choose the detail type through createFragments and may lower the page count;
 * with one page the tab bar is hidden. Radio checks and pager swipes drive each other: a check
 * moves the pager and bolds its button, and a page change checks the matching button, which runs
 * that same listener. The adapter is detached in onStop and attached again in onStart, and the
 * page recorded in onStop is restored.
 */
package fentario.mchatcore.ui.activity.leaderboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentTopUsersBinding;

public abstract class FragmentLeaderboardBase extends BaseFragment implements View.OnClickListener, ITaskHandler {
    /**
     * Index equals pager position: 0 daily, 1 weekly, 2 monthly.
     */
    private RadioButton[] radioButtons;
    /**
     * Page recorded in onStop and restored in onStart; starts at 0, the daily page.
     */
    private int mLastPagerPosition = 0;
    private TopUsersPagerAdapter mPagerAdapter;
    private FragmentTopUsersBinding binding;

    /**
     * Bolds the button at index selected and gives every other button the default typeface; an
     * index outside 0..2 leaves all three plain.
     */
    private void onCheckRadioButton(int selected) {
        for (int i = 0; i < radioButtons.length; i++) {
            if (i == selected) {
                radioButtons[i].setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                radioButtons[i].setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTopUsersBinding.inflate(inflater, container, false);
        radioButtons = new RadioButton[3];
        radioButtons[0] = binding.daily;
        radioButtons[1] = binding.weekly;
        radioButtons[2] = binding.monthly;
        radioButtons[0].setText(Util.getText(R.string.top_user_daily));
        radioButtons[1].setText(Util.getText(R.string.top_user_weekly));
        radioButtons[2].setText(Util.getText(R.string.top_user_monthly));
        // The check happens before the listener is set, so this first check neither moves the
        // pager nor bolds the daily button.
        binding.tabRadioGroup.check(R.id.daily);
        // Maps the checked button id to a pager position: daily 0, weekly 1, monthly 2, and bolds
        // that button.
        binding.tabRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.daily) {
                binding.topUsersPager.setCurrentItem(0);
                onCheckRadioButton(0);
            } else if (checkedId == R.id.weekly) {
                binding.topUsersPager.setCurrentItem(1);
                onCheckRadioButton(1);
            } else if (checkedId == R.id.monthly) {
                binding.topUsersPager.setCurrentItem(2);
                onCheckRadioButton(2);
            }
        });

        // A limit of 3 keeps every period page alive around the current one, so switching periods
        // does not recreate them.
        binding.topUsersPager.setOffscreenPageLimit(3);
        TopUsersPagerAdapter adapter = new TopUsersPagerAdapter(getChildFragmentManager());
        mPagerAdapter = adapter;
        binding.topUsersPager.setAdapter(adapter);
        binding.topUsersPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching button; the group listener then calls setCurrentItem
                // on the page that is already current and bolds the button.
                if (position == 0) {
                    binding.tabRadioGroup.check(R.id.daily);
                } else if (position == 1) {
                    binding.tabRadioGroup.check(R.id.weekly);
                } else if (position == 2) {
                    binding.tabRadioGroup.check(R.id.monthly);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With one detail page there is no period to choose, so the selector is hidden.
        if (getDetailPageCount() == 1) {
            binding.tabLayout.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override public void onClick(View v) {
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).updateActionBar();
        }
    }

    @Override public void handlerTask(int what, int arg1, int arg2, Object argObj) {
    }

    @Override public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override public void onStart() {
        // Reattaches the adapter kept across the stop, then returns to the page recorded in
        // onStop.
        if (binding.topUsersPager != null && mPagerAdapter != null) {
            binding.topUsersPager.setAdapter(mPagerAdapter);
            if (mLastPagerPosition >= 0) {
                binding.topUsersPager.setCurrentItem(mLastPagerPosition);
            }
        }
        super.onStart();
    }

    @Override public void onStop() {
        // Records the current page before detaching the adapter, so onStart can return to it.
        if (binding.topUsersPager != null) {
            mLastPagerPosition = binding.topUsersPager.getCurrentItem();
            binding.topUsersPager.setAdapter(null);
        }
        super.onStop();
    }

    /**
     * State-saving pager adapter whose count and items come from the subclass hooks
     * getDetailPageCount and createFragments.
     */
    private class TopUsersPagerAdapter extends FragmentStatePagerAdapter {

        public TopUsersPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragments(position);
        }

        @Override public int getCount() {
            return getDetailPageCount();
        }

        @Override public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A negative position is reported as an analytics event carrying the position and the
            // page count, then replaced by 0 so the first page is instantiated instead.
            if (position < 0) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("item_name", "TopUsersPagerAdapter");
                maps.put("position", position + "");
                maps.put("count", getCount() + "");
                FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.VIEW_PAGER_POSITION_EXCEPTION, maps);
                position = 0;

            }
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Builds the detail page for a pager position in 0..getDetailPageCount()-1.
     */
    protected abstract FragmentLeaderboardDetailPage createFragments(int position);

    /**
     * Default of three pages, one for each period; subclasses may return fewer.
     */
    protected int getDetailPageCount() {
        return 3;
    }
}
