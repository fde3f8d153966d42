/*
 * Shows a host-side dialog that pages among three lists: current viewers, blocked users and
 * moderators. create stores only the orientation in the arguments, and onCreate reads it to build
 * a ViewerListConfig. The window theme, gravity, size and tab text size all come from that config.
 * onCreateView attaches the pager adapter, then builds the tab strip and binds it to the pager.
 * Each page fragment is given the title and session id held in this dialog's fields when the pager
 * creates it, so setTitle and setSessionId have to be called before that. The dialog closes on a
 * CloseHostViewerDialog event and passes each dismissal on to an optional listener.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.blockedUser.BlockedUsersFragment;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.ModeratorListFragment;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer.ViewerFragment;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.ui.widget.ColorFlipPagerTitleView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogViewerBinding;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostViewerDialog extends DialogFragment {
    final String TAG = "HostViewerDialog";

    private DialogViewerBinding binding;
    private PagerAdapter pagerAdapter;
    /**
     * Tab label order must match the positions in getItem: 0 viewers, 1 blocked users, 2
     * moderators.
     */
    private List<String> mInnateTabNames;
    /**
     * Optional, and called from onDismiss only when it is set.
     */
    IOnDismissListener iOnDismissListener;
    private boolean isLandscape = false;
    /**
     * Built in onCreate and read by onCreateDialog, onCreateView and the tab title views, so none
     * of them may run before onCreate.
     */
    private ViewerListConfig config;
    /**
     * Copied into each page's arguments as "EXT_TITLE" when the pager creates that page.
     */
    String title;
    /**
     * Copied into each page's arguments as "EXT_SESSION" when the pager creates that page.
     */
    String sessionId;

    /**
     * Only the orientation goes through the arguments. The title and session id are passed through
     * the setters instead.
     */
    public static HostViewerDialog create(boolean isLandscape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLandscape", isLandscape);
        HostViewerDialog dialog = new HostViewerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 2 is moderators and 1 is blocked users. Any other position falls through to
            // the viewer list. All three pages receive the same two argument keys.
            if (position == 2) {
                Fragment fragment = new ModeratorListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("EXT_TITLE", title);
                bundle.putString("EXT_SESSION", sessionId);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new BlockedUsersFragment();
                Bundle bundle = new Bundle();
                bundle.putString("EXT_TITLE", title);
                bundle.putString("EXT_SESSION", sessionId);
                fragment.setArguments(bundle);
                return fragment;
            }
            Fragment fragment = new ViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXT_TITLE", title);
            bundle.putString("EXT_SESSION", sessionId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // A fixed count of three, matching the three tab names in initIndicator.
            return 3;
        }
    }


    private void initIndicator() {
        mInnateTabNames = new ArrayList<>();
        mInnateTabNames.add(Util.getText(R.string.current_viewer));
        mInnateTabNames.add(Util.getText(R.string.blocked_users));
        mInnateTabNames.add(Util.getText(R.string.moderator_list));
        CommonNavigator commonNavigator = new CommonNavigator(this.getContext());
        // Adjust mode, together with the equal 1.0 title weights below, splits the strip width
        // evenly across the three tabs.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mInnateTabNames == null ? 0 : mInnateTabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorTransitionPagerTitleView = new ColorFlipPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mInnateTabNames.get(index));
                // The text size comes from config, so landscape and portrait tabs can differ.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.titleTvSize);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.ic1));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.m1));
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    // Tapping the tab that is already selected does nothing. Otherwise the pager
                    // moves, and ViewPagerHelper moves the indicator to follow.
                    if (index != binding.viewPager.getCurrentItem()) {
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line under the selected tab rather than one
                // sized to the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.m1));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 8));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        binding.indicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so swipes update the tab highlight. The pager adapter is
        // already set by this point in onCreateView.
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the close event is received for the
        // fragment's whole life, across view recreation.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, isLandscape keeps its default of false, so the portrait config is
            // used.
            isLandscape = bundle.getBoolean("isLandscape");
        }
        config = ViewerListConfig.makeConfig(isLandscape);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window takes its theme, gravity, width and height from config. A fully transparent
        // background lets the layout's own background show.
        final Dialog dialog = new Dialog(getActivity(), config.theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_viewer);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        lp.gravity = config.gravity;
        lp.height = config.height;
        lp.width = config.width;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogViewerBinding.inflate(inflater, container, false);
        // The config adjusts the root view for the orientation before the pager and tabs are set
        // up.
        config.handleLandscape(isLandscape, binding.getRoot(), getActivity());
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        initIndicator();

        // Landscape adds a white background with corners rounded to 15dp.
        if (isLandscape) {
            binding.root.setBackgroundResource(R.drawable.round_white_15);
            ViewRoundHelper.setRoundCorner(binding.root, Util.getPxFromDp(15));
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs however the dialog was closed: by an outside touch, by dismiss(), or by the close
        // event.
        if (iOnDismissListener != null) {
            iOnDismissListener.onDismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCloseHostViewerDialog(EBLiveEvent.CloseHostViewerDialog message) {
        // Any CloseHostViewerDialog post on the bus closes this dialog on the main thread.
        dismiss();
    }

    public void setOnDismissListener(IOnDismissListener listener) {
        iOnDismissListener = listener;
    }

    interface IOnDismissListener {
        void onDismiss();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
