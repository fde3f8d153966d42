/*
 * Runs the home live screen: a tab strip bound to a ViewPager of per-tab live list pages, top-bar
 * buttons for QR scan, search, content filter and rewards, and the gamification entry points
 * layered over them. HomeLivePresenter is created in onViewCreated and drives tab data,
 * reward-center tickets and task-feed requests, calling back through the View methods here.
 * MilestoneRepository status decides whether the reward button, its countdown and the journey tip
 * show, and each refresh also checks the Task1 claim popup and then probes the Coins Challenge
 * popup. Both popups pause auto-entering live through EBHome events while open. Main-thread
 * Handlers poll the task feed every minute and schedule the daily task icon after a return delay;
 * both are stopped in onPause.
 */
package fentario.mchatcore.ui.fragments.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.DialogDismissEvent;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.OnInitTabsEvent;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.gamification.model.ChallengePopupCheckContent;
import fentario.mchatcore.gamification.model.Milestone;
import fentario.mchatcore.gamification.model.MilestoneStatusContent;
import fentario.mchatcore.gamification.model.MilestoneStatusResponse;
import fentario.mchatcore.gamification.model.OldTaskData;
import fentario.mchatcore.gamification.model.Task1Node;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.manager.DailyRewardManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.CheckTaskFeedBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.fragments.livetab.LiveTabsFragmentV2;
import fentario.mchatcore.ui.fragments.livetab.LiveTabsFragmentV3;
import fentario.mchatcore.ui.gamification.ChallengePopupCoordinator;
import fentario.mchatcore.ui.gamification.ChallengeTracker;
import fentario.mchatcore.ui.gamification.GamificationFlowRouter;
import fentario.mchatcore.ui.gamification.GamificationHostActivity;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.gamification.SpinManager;
import fentario.mchatcore.ui.gamification.Task1ClaimPopupCoordinator;
import fentario.mchatcore.ui.gamification.Task1UiHint;
import fentario.mchatcore.ui.gamification.Task1V3GroupRouter;
import fentario.mchatcore.ui.gamification.config.GameConfig;
import fentario.mchatcore.ui.gamification.customView.FloatingBannerView;
import fentario.mchatcore.ui.gamification.customView.RewardJourneyTipView;
import fentario.mchatcore.ui.gamification.customView.TaskIconView;
import fentario.mchatcore.ui.gamification.dialog.Task1ExpiringDialogFragment;
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache;
import fentario.mchatcore.ui.gamification.presenter.DailyTaskPresenter;
import fentario.mchatcore.ui.gamification.presenter.NewbieTaskPresenter;
import fentario.mchatcore.ui.gamification.repo.CoinsChallengeRepository;
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository;
import fentario.mchatcore.ui.gamification.view.DailyTaskView;
import fentario.mchatcore.ui.gamification.view.NewbieTaskView;
import fentario.mchatcore.ui.qrcode.QRReaderActivity;
import fentario.mchatcore.ui.qrcode.QRViewerActivity;
import fentario.mchatcore.ui.view.BannerManager;
import fentario.mchatcore.ui.widget.HomeTabPagerTitleView;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.LotteryHelper;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.NotificationPermissionHost;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeLiveFragment extends BaseFragment implements HomeLiveContract.View , DailyTaskView, NewbieTaskView {
    private final String TAG = HomeLiveFragment.class.getSimpleName();

    AppBarLayout appBarLayout;
    private CommonNavigator commonNavigator;
    SimpleDraweeView rewardBtnAnchor;
    private CountDownTimer rewardCountDownTimer;
    private LivePagerAdapter livePagerAdapter;
    private HomeLiveUserGuideBubble filterUGBubble;
    private HomeLiveContract.Presenter presenter;
    private Handler handler = new Handler();

    /**
     * Set just before a newbie task status request and cleared only in onNewbieTaskLoaded or
     * onNewbieTaskError. While it is true, further taps still show the loading overlay but send no
     * second request.
     */
    private boolean taskStatusTriggered = false; // Prevent duplicate requests for the main interface
    CoordinatorLayout rootView;
    /**
     * Recomputed by the app bar offset listener. popupFilterBubbleUG will not show the filter
     * bubble while this is false, because the filter button has scrolled mostly out of view.
     */
    private boolean isAppBarButtonsVisible = true;
    /**
     * Holds the check-mark views of the filter popup that is currently open. Each view's tag is
     * the display live type it stands for. The popup's dismiss listener empties the list.
     */
    private ArrayList<View> popUpMenuViews = new ArrayList<>();
    private HomeLiveOnPageChangeListener homeLiveOnPageChangeListener;
    /**
     * Maps a tab type to its unselected icon, and headPressIconsMap maps it to its selected icon.
     * Both maps are filled in onCreate, and any type missing from them falls back to type 0 in
     * getDrawable.
     */
    private HashMap<Integer, Integer> headIconsMap = new HashMap<>();
    private HashMap<Integer, Integer> headPressIconsMap = new HashMap<>();
    private CommonNavigatorAdapter tabsAdapter;
    TaskIconView dailyRewardIconView;
    TaskIconView smallTaskIconView;
    /**
     * Created empty in onViewCreated and afterwards only refilled in place by updateTabs. Both
     * adapters read this field directly, so they see new contents once notified; code that runs
     * before onViewCreated sees null.
     */
    private ArrayList<LiveTabBean> tabs;
    /**
     * Parallel to tabs: entry i is the page fragment for tabs[i]. updateTabs rebuilds both lists
     * together, and LivePagerAdapter relies on them having the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ViewPager livePager;

    private ProgressBar progressIndicator;
    private FrameLayout networkLoadingOverlay;
    private NewbieTaskPresenter newbieTaskPresenter;
    private DailyTaskPresenter dailyTaskpresenter;

    private String rewardGameId;
    private String rewardUrl;

    private int mActionState = 0;

    private boolean isNewSpin = false;

    private TextView rewardCountdownText;
    private long _countdownSeconds;

    ImageView filterBtn;

    private RewardJourneyTipView rewardJourneyTip;
    /**
     * True from the moment a milestone status request is subscribed until either of its callbacks
     * runs, or until onDestroyView. While it is true, updateNewbieIconCountDownText returns at
     * once.
     */
    private boolean milestoneRequestInFlight = false;
    // Set from the last milestone status: the tip may show when the state is 0.
    private boolean tipAllowedByMilestoneState = false;

    // Task1 claim popup is currently showing.
    private boolean task1ClaimAlertShowing = false;

    // Whether closing the Task1 claim popup should resume auto-entering live.
    private boolean task1ClaimPopupResumeAutoEnterOnDismiss = true;

    /** Guards double accept/dismiss calls from rapid button taps. */
    @Nullable
    private Disposable challengeActionDisposable;

    /**
     * Subscription to the latest milestone status request. It is disposed before a new request is
     * started and in onDestroyView, so a late result cannot touch views of a destroyed hierarchy.
     */
    private Disposable milestoneDisposable;
    /**
     * Non-null only while a task1Claim request is pending, because doFinally resets it.
     * acknowledgeTask1ClaimPopup uses this to ignore a second tap.
     */
    private Disposable task1PopupActionDisposable;
    /**
     * Non-null only while a popupCheck request is pending, because doFinally resets it.
     * kickChallengePopupProbe skips its probe while this is set.
     */
    private Disposable challengePopupCheckDisposable;

    // Coins Challenge popup state, mirrors the Task1 popup flags.
    private boolean challengeAlertShowing = false;
    /**
     * The Accept button sets this to false so the dismiss listener does not post the resume event,
     * since acceptChallenge posts it after its response. Every dismiss resets it to true.
     */
    private boolean challengePopupResumeAutoEnterOnDismiss = true;

    // Minimum interval between milestone status refreshes.
    private static final long REFRESH_MIN_MS = 15000L;
    /**
     * elapsedRealtime of the last milestone request that was started, or 0 if none has been. With
     * 0 the first call always passes the throttle. Example: a request at 100000 blocks calls at
     * 110000 (10000 < 15000) but allows one at 116000.
     */
    private long lastMilestoneRefreshElapsedMs = 0L;

    /**
     * Bound to the main looper, so feedChecker and the presenter call it makes run on the UI
     * thread.
     */
    private final Handler handlerFeed = new Handler(Looper.getMainLooper());

    // Polls the task feed status every minute while scheduled.
    private final Runnable feedChecker = new Runnable() {
        @Override
        public void run() {
            // presenter is non-null here because startFeedCheckTimer only posts this runnable once
            // presenter has been created. Each run reposts itself 60000 ms later, so the chain
            // continues until removeCallbacks is called.
            presenter.requestTaskFeedStatus();
            handlerFeed.postDelayed(this, 60000L);
        }
    };

    @Override
    public void setPresenter(HomeLiveContract.Presenter presenter) {
    }


    /**
     * When ApiCompatUtil.immersion() is true, pads the root down by the home_tab_immersion_height
     * dimension; otherwise it sets the padding to zero. setPadding replaces the old values rather
     * than adding to them, so repeated calls give the same result.
     */
    private void adapterTitle() {
        if (ApiCompatUtil.immersion()) {
            rootView.setPadding(0, (int) getResources().getDimension(R.dimen.home_tab_immersion_height), 0, 0);
        } else {
            rootView.setPadding(0, 0, 0, 0);
        }
    }

    // Opens the gamification task window from the reward button.
    private void showGamificationWindow() {
        if (rewardJourneyTip != null) {
            rewardJourneyTip.hide();
        }
        // Records that the window has been opened. updateNewbieIconCountDownText treats users
        // without this flag as first-time users and hides the reward button for them.
        SharedPreferencesFactory.setGamiHomeWindowOpenedOnce(CoreApp.getInst(), true);
        // The overlay is shown before the duplicate-request guard, so a repeat tap during a
        // pending request still shows it. hideLoading in onNewbieTaskLoaded or onNewbieTaskError
        // clears it.
        showLoading();
        if(taskStatusTriggered) return;
        taskStatusTriggered = true;
        // The result comes back through onNewbieTaskLoaded or onNewbieTaskError. Both of those
        // reset taskStatusTriggered.
        newbieTaskPresenter.getNewbieTaskStatus(true,true);
        // The reward button path records enter type 1; the feed banner tap in showTaskFeed records
        // type 2.
        SpinManager.updateNewUserTaskEnterType(1);
    }

    private void hideRewardTip() {
    }

    /**
     * Called from onCreate, before any tab title needs an icon. Keys are LiveTabBean types; each
     * type present in one map is also present in the other.
     */
    private void initHeaderIcons() {
        headIconsMap.put(0, R.drawable.ic_home_tab_normal_normal);
        headIconsMap.put(1, R.drawable.ic_home_tab_hot);
        headIconsMap.put(2, R.drawable.ic_home_tab_following);
        headIconsMap.put(4, R.drawable.ic_home_tab_newhost);
        headIconsMap.put(6, R.drawable.ic_home_tab_game_normal);
        headIconsMap.put(7, R.drawable.ic_home_tab_trending);
        headIconsMap.put(9, R.drawable.ic_home_tab_talent_normal);

        headPressIconsMap.put(0, R.drawable.ic_home_tab_normal_focus);
        headPressIconsMap.put(1, R.drawable.ic_home_tab_hot_foucs);
        headPressIconsMap.put(2, R.drawable.ic_home_tab_following_foucs);
        headPressIconsMap.put(4, R.drawable.ic_home_tab_newhost_foucs);
        headPressIconsMap.put(6, R.drawable.ic_home_tab_game_focus);
        headPressIconsMap.put(7, R.drawable.ic_home_tab_trending_foucs);
        headPressIconsMap.put(9, R.drawable.ic_home_tab_talent_focus);
    }

    // Builds a selected/unselected icon for a tab type, falling back to type 0.
    private Drawable getDrawable(int type) {
        // If either map lacks the type, both icons fall back to type 0, so the normal and pressed
        // icons always form a matching pair. Example: type 3 has no entry, so it gets the type-0
        // icons.
        Integer normalIcon = headIconsMap.get(type);
        Integer pressIcon = headPressIconsMap.get(type);
        if (normalIcon == null || pressIcon == null) {
            normalIcon = headIconsMap.get(0);
            pressIcon = headPressIconsMap.get(0);
        }
        StateListDrawable drawable = new StateListDrawable();
        // The negative attribute matches the not-selected state, so the two entries cover both
        // states and the drawable swaps icons as the selected state changes.
        drawable.addState(new int[]{-android.R.attr.state_selected}, getResources().getDrawable(normalIcon.intValue()));
        drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(pressIcon.intValue()));
        // Sets fixed 48 dp square bounds, which compound-drawable style placement needs when no
        // intrinsic bounds are applied.
        drawable.setBounds(0, 0, Util.getPxFromDp(48), Util.getPxFromDp(48));
        return drawable;
    }

    @Override
    public void bindView(View view) {
        // The pager adapter survives view recreation because the field outlives the view. Only the
        // ViewPager and the listeners are rebound each time.
        if(livePagerAdapter == null)
            livePagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        homeLiveOnPageChangeListener = new HomeLiveOnPageChangeListener();
        livePager.addOnPageChangeListener(homeLiveOnPageChangeListener);
        livePager.setAdapter(livePagerAdapter);

        initMagicIndicator();

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Computes the collapsed fraction of the app bar. Example: offset -84 with a scroll
            // range of 168 gives 0.5, which is below the threshold, so the buttons still count as
            // visible.
            float percent = (float) (Math.abs(verticalOffset)) / (float) (appBarLayout.getTotalScrollRange());
            isAppBarButtonsVisible = percent < 0.5952381f;
            // Moves, scales and fades the small task tip together with the collapsing bar. The
            // journey tip gets the same offset through its own method.
            initRewardTipPosition(rewardTipSmallTask, verticalOffset, appBarLayout.getTotalScrollRange());
            if (rewardJourneyTip != null) {
                rewardJourneyTip.applyAppBarOffset(verticalOffset, appBarLayout.getTotalScrollRange());
            }
        });
        adapterTitle();
        // All five top-bar views share one handler, which tells them apart by view id.
        ImmutableList<View> listener = ImmutableList.of(qrBtn, rewardBtn, filterBtn,searchBtn1,searchBtn2);
        UIUtil.bindClickOn(listener, this::onViewClick);

        // Wires the daily small-task icon. Its icon view exists at this point because onCreateView
        // found it.
        dailyIconViewOnClick();
    }

    /**
     * Dismisses the bubble if it is showing and always drops the reference, so popupFilterBubbleUG
     * cannot show it again until createAndShowFilterBubbleUG builds a new one.
     */
    @Override
    public void cancelFilterBubbleUG() {
        if (filterUGBubble != null && filterUGBubble.isShowing()) {
            filterUGBubble.dismiss();
        }
        filterUGBubble = null;
    }

    View qrBtn;
    View qrBtnAnchor;
    View liveTabAnchor;
    ImageView searchBtn1;
    ImageView searchBtn2;

    ImageView iconEnd;
    FloatingBannerView rewardTipSmallTask;

    ImageView rewardBtn;
    private TextView rewardText;

    @Override
    public void changedRewardBtnUrl(boolean isForNewUser, boolean needShowUG) {
    }

    /**
     * Builds the filter bubble only when the current tab is the For You tab. The dismiss listener
     * clears the field, so a later call starts with a fresh bubble. popupFilterBubbleUG may still
     * decline to show it, for example while the app bar is collapsed.
     */
    @Override
    public void createAndShowFilterBubbleUG() {
        final LiveTabBean liveTabBean = getLiveTabBean();
        if (liveTabBean != null && liveTabBean.isForYouTab()) {
            filterUGBubble = HomeLiveUserGuideBubble.ForFilterButton(getContext(), lifecycle(), liveTabBean)
                                            .setOnDismissListener(p -> {
                                                filterUGBubble = null;
                                            });
            popupFilterBubbleUG();
        }
    }



    /**
     * Delivered on the main thread while the fragment is registered, that is between onStart and
     * onStop. It marks the window as opened, refreshes milestone status (subject to the throttle),
     * re-shows the tip under its current anchor when state 0 or a visible countdown allows it, and
     * then probes the Coins Challenge popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameTaskDialogDismissed(DialogDismissEvent event) {
        SharedPreferencesFactory.setGamiHomeWindowOpenedOnce(CoreApp.getInst(), true);
        updateNewbieIconCountDownText();
        if (rewardJourneyTip != null && rewardBtn != null && rewardBtn.getVisibility() == View.VISIBLE) {
            if (tipAllowedByMilestoneState || (rewardCountdownText != null && rewardCountdownText.getVisibility() == View.VISIBLE)) {
                reattachTipToCurrentAnchor();
                rewardJourneyTip.resetAndShow();
            }
        }
        kickChallengePopupProbe();
    }

    public HomeLiveFragment() {
    }

    /**
     * Returns true when the new list is null, has a different size, or differs in any name at the
     * same index. Example: [Hot, New] against [Hot, Game] gives true. this.tabs must already be
     * non-null when this runs.
     */
    private boolean needUpdateTopTabTitles(ArrayList<LiveTabBean> tabs) {
        int tabCount = this.tabs.size();
        boolean needUpdate = tabs == null || tabCount != tabs.size();
        if (!needUpdate) {
            for (int i=0; i<tabCount; i++) {
                if (!TextUtils.equals(this.tabs.get(i).getName(), tabs.get(i).getName())) {
                    needUpdate = true;
                    break;
                }
            }
        }
        return needUpdate;
    }

    @Override
    public void updateTabs(ArrayList<LiveTabBean> tabs) {
        MoLog.d(TAG, "update tabs:" + tabs);
        // assign tabs.
        boolean needUpdateTopTabTitles = needUpdateTopTabTitles(tabs);
        // needUpdateTopTabTitles has already compared the old contents, which is why the
        // comparison runs before this clear. The list is refilled in place so the adapters keep
        // the same reference.
        this.tabs.clear();
        if (this.tabs != null) {
            this.tabs.addAll(tabs);
        }

        // Rebuilds a new fragment per tab, V3 for preview tabs and V2 otherwise. Each is created
        // with the display live type current at this moment.
        fragments.clear();
        for (LiveTabBean tab : this.tabs) {
            if (tab.isPreviewLiveTab()) {
                fragments.add(LiveTabsFragmentV3.newInstance(tab, HomeDataManager.getIns().getDisplayLiveType()));
            } else {
                fragments.add(LiveTabsFragmentV2.newInstance(tab, HomeDataManager.getIns().getDisplayLiveType()));
            }
        }
        // The title strip is rebuilt only when names or count changed. The page adapter is always
        // notified, and because getItemPosition returns POSITION_NONE every page is replaced by
        // the new instances.
        if (tabsAdapter != null && needUpdateTopTabTitles) {
            tabsAdapter.notifyDataSetChanged();
        }
        if (livePagerAdapter != null) {
            livePagerAdapter.notifyDataSetChanged();
            // Posted only after the pager has been told about the new pages, so subscribers run
            // after the adapter knows the new list.
            EventBus.getDefault().post(new OnInitTabsEvent());
        }
    }

    @Override
    public void showTab(int index) {
        if (livePager != null) {
            livePager.setCurrentItem(index);
        }
    }

    /**
     * Only HomeTabPagerTitleView titles support a red dot; any other title view, and the case
     * where the navigator has not been built yet, are ignored.
     */
    @Override
    public void showRedDotTab(int index, boolean showRedDot) {
        IPagerTitleView pagerTitleView = commonNavigator == null ? null : commonNavigator.getPagerTitleView(index);
        if (pagerTitleView != null && pagerTitleView instanceof HomeTabPagerTitleView){
                ((HomeTabPagerTitleView)pagerTitleView).setHasRedDot(showRedDot);
        }
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.5 makes the strip scroll so the selected title sits near the horizontal
        // middle.
        commonNavigator.setScrollPivotX(0.5f);
        tabsAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 while tabs is null or empty, so the strip can be built before any tab
                // data arrives.
                return Util.isNullOrEmpty(tabs) ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                LiveTabBean data = tabs.get(index);
                HomeTabPagerTitleView simplePagerTitleView = new HomeTabPagerTitleView(context);
                int paddingLR = Util.getPxFromDp(16);
                // The first title gets 16 dp on both sides and the others only on the right, so
                // every pair of neighbours is 16 dp apart and the strip starts with a 16 dp
                // margin.
                simplePagerTitleView.setPadding(index == 0 ? paddingLR : 0, 0, paddingLR, 0);

                simplePagerTitleView.setLiveTabBean(data);


                // A title tap only moves the pager; ViewPagerHelper then updates the selected
                // title from the pager's callbacks.
                simplePagerTitleView.setOnClickListener(v -> livePager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A transparent indicator with zero width and height draws nothing, so selection
                // is shown only by the title view's own selected state.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_transparent));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(0f);
                indicator.setLineHeight(0f);
                return indicator;
            }
        };
        commonNavigator.setAdapter(tabsAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, which keeps the strip in
        // step with swipes.
        ViewPagerHelper.bind(magicIndicator, livePager);
    }

    private void onViewClick(View v) {
        // Any top-bar tap turns off the user guide, whichever button was pressed.
        HomeDataManager.getIns().disableUserGuide();
        if (v.getId() == R.id.qr_btn) {
            // When permissions are missing, a grant is marked as in progress; the outcome for
            // REQ_CODE_PERMISSION is handled in onRequestPermissionsResult.
            if (hasPermissions(true, QRReaderActivity.REQ_CODE_PERMISSION, QRViewerActivity.PERMISSION_REQUIRED)) {
                presenter.openQRReaderPage(getActivity());
            } else {
                HomeDataManager.getIns().setGrantingPermission(true);
            }
        }
        if (v.getId() == R.id.filter_btn) {
            handleFilterButton(v);
        }
        // search
        if (v.getId()==R.id.search_icon_1 || v.getId()==R.id.search_icon_2) {
            presenter.openSearchPage(getActivity());
        }
        // The reward button and its countdown text both open the gamification window.
        if (v.getId() == R.id.reward_btn || v.getId() == R.id.reward_countdown_text) {
            // Only the button itself dismisses the tip here. A tap on the countdown text still
            // hides the tip, because showGamificationWindow hides it first.
            if (v.getId() == R.id.reward_btn && rewardJourneyTip != null) {
                rewardJourneyTip.dismiss();
            }
            showGamificationWindow();
        }
    }
    /**
     * Returns null before tabs exists, when livePager is missing, or when the current item falls
     * outside the list, for example just after a shorter tab list arrives; the exception from get
     * is caught.
     */
    private LiveTabBean getLiveTabBean() {
        try {
            if (livePager == null || tabs == null) {
                return null;
            }
            return tabs.get(livePager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Logs the current tab type when it is known, then opens the menu even when the tab is
     * unknown.
     */
    private void handleFilterButton(View view) {
        LiveTabBean liveTabBean = getLiveTabBean();
        if (liveTabBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14420).putParam("type", liveTabBean.getType()));
        }
        showFilterPopUpMenu(view);
    }

    private void showFilterPopUpMenu(View filterBtn) {
        View popUpMenu = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_popup_menu, null);
        PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(popUpMenu);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup does not take focus but accepts outside touches. With a non-null transparent
        // background, a tap outside it dismisses it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.showAsDropDown(filterBtn);
        // Shows the activity's gray layer behind the menu. The dismiss listener below hides it
        // again.
        setAlphaWindow(true);

        if (popUpMenu != null) {
            View selectAll = popUpMenu.findViewById(R.id.select_all);
            // Each tag is the display live type the row selects: 2 for all, 0 for video, 1 for
            // audio. updatePopUpMenuSelectStatus and the row click handlers read these tags.
            selectAll.setTag(2);
            View selectVideo = popUpMenu.findViewById(R.id.select_video);
            selectVideo.setTag(0);
            View selectAudio = popUpMenu.findViewById(R.id.select_audio);
            selectAudio.setTag(1);

            popUpMenuViews.add(selectAll);
            popUpMenuViews.add(selectVideo);
            popUpMenuViews.add(selectAudio);

            updatePopUpMenuSelectStatus();

            // A tap on the popup's root, outside the three rows, just closes it.
            popUpMenu.setOnClickListener(v -> popupWindow.dismiss());
            View allWarp = popUpMenu.findViewById(R.id.all_wrap);
            View videoWrap = popUpMenu.findViewById(R.id.video_wrap);
            View audioWrap = popUpMenu.findViewById(R.id.audio_wrap);

            allWarp.setOnClickListener(v -> clickPopUpMenuItem((int) selectAll.getTag(), popupWindow));
            videoWrap.setOnClickListener(v -> clickPopUpMenuItem((int) selectVideo.getTag(), popupWindow));
            audioWrap.setOnClickListener(v -> clickPopUpMenuItem((int) selectAudio.getTag(), popupWindow));
        }
        // Runs for every way the popup closes, including selection and outside taps, so the gray
        // layer and the check-mark list never outlive the popup.
        popupWindow.setOnDismissListener(()-> {
            popUpMenuViews.clear();
            setAlphaWindow(false);
        });
    }


    /**
     * The check mark whose tag matches the stored type is shown and the others are hidden.
     * INVISIBLE rather than GONE keeps the rows from shifting.
     */
    private void updatePopUpMenuSelectStatus() {
        int displayLiveType = HomeDataManager.getIns().getDisplayLiveType();
        for (View menu : popUpMenuViews) {
            menu.setVisibility(((int) menu.getTag()) == displayLiveType ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Choosing the type that is already active only closes the popup. A new type is stored, the
     * check marks are updated, the presenter refilters the content and the choice is logged.
     */
    private void clickPopUpMenuItem(int type, PopupWindow popupWindow) {
        if (HomeDataManager.getIns().getDisplayLiveType() != type) {
            HomeDataManager.getIns().setDisplayLiveType(type);
            updatePopUpMenuSelectStatus();
            presenter.filterContentBySelectType(type);

            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14421).putParam("index", type));
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * scale is the collapsed fraction. Example: offset -50 with a range of 200 gives scale 0.25,
     * so the tip moves up 50 px, scales to 1 - 0.075 = 0.925 and fades to alpha 0.75. Fully
     * collapsed, it is at 0.7 size and alpha 0.
     */
    private void initRewardTipPosition(View tip,int offset, float scrollRange){
        float scale = Math.abs(offset) / scrollRange;
        float val = 1f - scale;
        if(tip!=null){
            tip.setTranslationY(offset);
            tip.setScaleX(1f-(scale*0.3f));
            tip.setScaleY(1f-(scale*0.3f));
            tip.setAlpha(val);
            }
    }


    /**
     * hideLoading below hides only the overlay and leaves the progress indicator's own visibility
     * as it is.
     */
    public void showLoading() {
        networkLoadingOverlay.setVisibility(View.VISIBLE);
        progressIndicator.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        networkLoadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Looks up gray_layout in the host activity and does nothing when the fragment is detached or
     * the layout has no such view.
     */
    private void setAlphaWindow(boolean isShowOpt){
        Activity activity = getActivity();
        if (activity!=null) {
            View gray = activity.findViewById(R.id.gray_layout);
            if(gray!=null)
                gray.setVisibility(isShowOpt ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded() && getActivity()!=null && !isDetached();
    }

    @Override
    public void onDailyTaskError(@NonNull Throwable e) {

    }

    /**
     * The loaded content is not used; the callback only asks for a type-2 reward-center ticket,
     * which is sent only while the fragment is visible and resumed.
     */
    @Override
    public void onDailyTaskLoaded(@Nullable OldTaskData content, boolean isRefreshVersion) {
        onRequestRewardCenter(2, null);
    }

    /**
     * Clears the overlay and the duplicate-request guard, so the next tap on the reward entry can
     * retry.
     */
    @Override
    public void onNewbieTaskError(@Nullable Throwable e) {
        hideLoading();
        taskStatusTriggered = false;
    }

    @Override
    public void onNewbieTaskLoaded(MilestoneStatusResponse response, boolean isFirstLoad, boolean isButton) {
        hideLoading();
        // After the lottery's completion callback runs, a type-5 reward-center ticket is
        // requested.
        LotteryHelper.openNewbieLottery(getActivity(), rewardGameId, rewardUrl, null, () -> {
            presenter.requestRewardCenterTicket(5);
        }, response);
        // Only requests started from the reward button log the returned state; feed-banner
        // requests pass isButton false.
        if (isButton) {
            presenter.sendLog(response.getContent().getState(), 0);
        }
        taskStatusTriggered = false;
    }

    /**
     * Requests are gated on isVisible and isResumed, so a hidden or paused fragment does not send
     * them.
     */
    @Override
    protected void onRequestRewardCenter(int type, Boolean isForNewUser) {
        if (isVisible() && isResumed()) {
            requestRewardCenterTicket(type, isForNewUser);
        }
    }

    /**
     * A null isForNewUser leaves the reward button URL alone, and a type of zero or below sends no
     * request. Example: (0, true) only calls changedRewardBtnUrl.
     */
    public void requestRewardCenterTicket(int type, Boolean isForNewUser) {
        if (isForNewUser != null) {
            changedRewardBtnUrl(isForNewUser, false);
        }
        if (type > 0) {
            presenter.requestRewardCenterTicket(type);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // May schedule the daily task icon, if the return conditions are met.
        checkReturnedHome();

        // The push-notification entry flags are consumed once: the request is sent and the flag
        // cleared. The task entry is skipped when the stored last task percent is 101.
        if (presenter != null && SpinManager.getPushNotifTaskEnter() &&  SharedPreferencesFactory.getGamiTaskLastPercent(getContext()) != 101) {
            presenter.requestRewardCenterTicket(1);
            SpinManager.updatePushNotifTaskEnterType(false);
        }
        if (presenter != null && SpinManager.getPushNotifDailyTaskEnter()){
            presenter.openDailyTaskReward(getActivity(),false);
            SpinManager.updatePushNotifDailyTaskEnterType(false);
        }
        // Also called from onCreateView, so a view creation followed by a resume logs two entries.
        logFirstEnterHome();
        // Re-show the reward tip below its current anchor when the reward button is visible.
        if (rewardJourneyTip != null && rewardBtn != null && rewardBtn.getVisibility() == View.VISIBLE
                && !LotteryHelper.isGamiDialogOpen(getActivity())) {
            // The tip returns only when milestone state 0 allowed it or the countdown is visible,
            // and never while a gamification dialog is open.
            if (tipAllowedByMilestoneState || (rewardCountdownText != null && rewardCountdownText.getVisibility() == View.VISIBLE)) {
                reattachTipToCurrentAnchor();
                rewardJourneyTip.resetAndShow();
            }
        }

    }

    /**
     * Feed polling is restarted by onStart, onViewCreated or onHiddenChanged(false). The daily
     * icon runnable is rescheduled through checkReturnedHome.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopFeedCheckTimer();
        stopDailyIconShowHandler();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startFeedCheckTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pushes the visibility hint to pages already added. Pages not yet added get it only when
        // their arguments carry custom_tag LiveTabsFragmentV3.
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                fragment.setUserVisibleHint(!hidden);
            } else if (fragment.getArguments() != null
                    && Objects.equals(fragment.getArguments().getString("custom_tag"), "LiveTabsFragmentV3")) {
                fragment.setUserVisibleHint(!hidden);
            }
        }
        // When shown again, the return timer is checked, a type-2 ticket and the feed status are
        // requested, and polling restarts; the hide path below is skipped.
        if (!hidden) {
            checkReturnedHome();
            if (presenter != null) {
                presenter.requestRewardCenterTicket(2);
                presenter.requestTaskFeedStatus();
                startFeedCheckTimer();
            }
            return;
        }
        // When hidden, the showing-newbie-icon preference is set, all banners are removed and feed
        // polling stops.
        if (!SharedPreferencesFactory.getShowingNewbieIcon(CoreApp.getInst())) {
            SharedPreferencesFactory.isShowingNewbieIcon(CoreApp.getInst(), true);
        }
        BannerManager.hideAllBanners();
        stopFeedCheckTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks without prompting. When the permissions are granted the QR reader opens;
        // otherwise an alert is shown whose button clears the grant-in-progress flag.
        if (requestCode == QRReaderActivity.REQ_CODE_PERMISSION) {
            if (hasPermissions(false, QRReaderActivity.REQ_CODE_PERMISSION, QRViewerActivity.PERMISSION_REQUIRED)) {
                presenter.openQRReaderPage(getActivity());
                return;
            }
            CommonDialogManager.showAlert(getActivity(), "",
                    Util.getText(R.string.tips_for_update_permission_s, new Object[]{"Loops"}),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HomeDataManager.getIns().setGrantingPermission(false);
                        }
                    }, null, null, null, false, true);
        }
    }


    private void logFirstEnterHome() {
        // status is 1 on the very first entry, after which the stored flag is cleared, and 2 on
        // every later entry.
        int isFirstLaunch = SharedPreferencesFactory.getFirstEnterHome(getActivity()) ? 1 : 2;
        if (isFirstLaunch == 1) {
            SharedPreferencesFactory.setFirstEnterHome(getActivity(), false);
        }
        // Configs.isGuest() is compared as the string "true"; flag is 1 for guests and 2
        // otherwise.
        int state = Objects.equals(Configs.isGuest(), "true") ? 1 : 2;
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14710)
                .putParam("user_id", Configs.GetUserId())
                .putParam("flag", state)
                .putParam("status", isFirstLaunch));
    }

    /**
     * The icon maps are filled here so they exist before any view or title is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeaderIcons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_live, container, false);
        liveTabAnchor = view.findViewById(R.id.anchor_live_tab);
        searchBtn1 = view.findViewById(R.id.search_icon_1);
        searchBtn2 = view.findViewById(R.id.search_icon_2);
        qrBtn = view.findViewById(R.id.qr_btn);
        qrBtnAnchor = view.findViewById(R.id.qr_btn_anchor);

        rewardBtn = view.findViewById(R.id.reward_btn);
        // The reward button starts visible only while a Coins Challenge is active. Otherwise it
        // stays hidden until a milestone refresh decides.
        boolean isAfterClaimPhase = SharedPreferencesFactory.getCoinsChallengeActive(CoreApp.getInst());
        rewardBtn.setVisibility(isAfterClaimPhase ? View.VISIBLE : View.GONE);
        ImageLoader.load(rewardBtn, R.drawable.ic_rewards);
        rewardText = (TextView) view.findViewById(R.id.reward_text);

        rewardJourneyTip = view.findViewById(R.id.reward_journey_tip);
        // The tip starts hidden, and only a milestone refresh or a re-show path reveals it.
        rewardJourneyTip.setVisibility(View.GONE);
        // A tip tap dismisses the tip and opens the same window as the reward button.
        rewardJourneyTip.setOnClickListener(v -> {
            rewardJourneyTip.dismiss();
            showGamificationWindow();
        });

        progressIndicator = view.findViewById(R.id.progress_indicator);
        iconEnd = view.findViewById(R.id.iconEnd);
        rewardTipSmallTask = view.findViewById(R.id.reward_tip_small_task);

        rewardCountdownText = view.findViewById(R.id.reward_countdown_text);
        networkLoadingOverlay = view.findViewById(R.id.network_loading_overlay);
        // Arabic locale
        if(Locale.getDefault().getLanguage().equals("ar"))
            rewardCountdownText.setTranslationX(22);

        rewardBtnAnchor = view.findViewById(R.id.reward_btn_anchor);
        smallTaskIconView = view.findViewById(R.id.small_task_icon_view);
        dailyRewardIconView = view.findViewById(R.id.daily_reward_icon_view);

        filterBtn = view.findViewById(R.id.filter_btn);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        livePager = view.findViewById(R.id.live_pager);
        loadingCurtain = view.findViewById(R.id.loading_curtain);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        appBarLayout = view.findViewById(R.id.app_bar);
        rootView = view.findViewById(R.id.root);
        // Logs home entry once per view creation; onResume logs again.
        logFirstEnterHome();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        MoLog.d(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        MoLog.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // All four subscriptions are disposed before the views go away, so no result handler
        // touches a destroyed view.
        if (milestoneDisposable != null && !milestoneDisposable.isDisposed()) {
            milestoneDisposable.dispose();
        }
        if (task1PopupActionDisposable != null && !task1PopupActionDisposable.isDisposed()) {
            task1PopupActionDisposable.dispose();
        }
        if (challengePopupCheckDisposable != null && !challengePopupCheckDisposable.isDisposed()) {
            challengePopupCheckDisposable.dispose();
        }
        if (challengeActionDisposable != null && !challengeActionDisposable.isDisposed()) {
            challengeActionDisposable.dispose();
        }
        // The flags are reset because a recreated view starts with no dialog showing and no
        // request pending.
        milestoneRequestInFlight = false;
        task1ClaimAlertShowing = false;
        challengeAlertShowing = false;
        // The task presenters were attached in onViewCreated and are detached here, before the
        // superclass tears the view down.
        dailyTaskpresenter.detachView();
        newbieTaskPresenter.detachView();
        super.onDestroyView();
        // Clears the bubble anchors so HomeDataManager holds no views from the destroyed
        // hierarchy.
        HomeDataManager.getIns().setLiveTabBubbleAnchor(null);
        HomeDataManager.getIns().setScanQRCodeBubbleAnchor(null);
    }

    @Override
    public void onDestroy() {
        // Drops the view references held by HomeDataManager, then the page fragments after the
        // superclass call.
        HomeDataManager.getIns().clearViewRefs();
        super.onDestroy();
        fragments.clear();
    }

    /**
     * Starts an animated image once Fresco has set it and stops it after 5000 ms.
     */
    ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            if (anim != null) {
                // start animation
                anim.start();
                stopAnimationAfterDelay(anim, 5000);
            }
        }
    };

    /**
     * A new main-thread Handler is used for each call. The animation is stopped only if it is
     * still running, so one stopped earlier is left alone.
     */
    private void stopAnimationAfterDelay(final Animatable anim, final long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (anim.isRunning()) {
                anim.stop();
            }
        }, delayMillis);
    }

    private void startRewardCountDown(long rewardSeconds) {
        clearRewardCountDownTimer();
        // Cancels any earlier timer first, so only one ticks. Callers set the text's visibility;
        // this method only writes the text.
        rewardCountDownTimer = new CountDownTimer(rewardSeconds*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                _countdownSeconds = millisUntilFinished;
                // Formats the remaining time as hours, minutes and seconds. Example: 3725000 ms is
                // 3725 s, which gives 01:02:05.
                String text = String.format(Locale.US, "%02d:%02d:%02d",(int) (millisUntilFinished/1000) / 3600, (int) ((millisUntilFinished/1000) % 3600) / 60, (int) (millisUntilFinished/1000) % 60);
                if(rewardCountdownText != null) {
                    rewardCountdownText.setText(text);
                }
            }
            // When the countdown ends, the countdown and banner are hidden and a type-3 ticket
            // refreshes the reward state.
            public void onFinish() {
                if (rewardCountdownText != null) {
                    updateNewbieIconCountDownVisibility(View.GONE);
                    updateNewbieIconBannerVisibility(View.GONE);
                }
                if (presenter != null) {
                    presenter.requestRewardCenterTicket(3);
                }
            }
        }.start();
    }

    private void clearRewardCountDownTimer() {
        if (rewardCountDownTimer != null) {
            rewardCountDownTimer.cancel();
            rewardCountDownTimer = null;
        }
    }

    /**
     * Runs only until the daily gamification icon has been shown once, which the runnable records
     * in preferences.
     */
    private void onUserReturnedToHome() {
        if (!SharedPreferencesFactory.getDailyGamiIconShown(CoreApp.getInst())) {
            markUserReturnedToHome();
            checkReturnTimer();
        }
    }

    // Records when the user first returned to the home page.
    private void markUserReturnedToHome(){
        // -1 means no start time is stored, so only the first call records one.
        if (SharedPreferencesFactory.getGamiHomeIcon1HStartTime(CoreApp.getInst()) == -1) {
            SharedPreferencesFactory.setGamiHomeIcon1HStartTime(CoreApp.getInst(), SystemClock.elapsedRealtime());
        }
    }
    /**
     * Defaults to one hour. checkReturnTimer overwrites it with the remote config value when that
     * value is positive.
     */
    private long RETURN_DELAY_MS = 60 * 60 * 1000L;

    /**
     * -1 means no start time, and then nothing is scheduled.
     */
    private void checkReturnTimer() {
        long startTime = SharedPreferencesFactory.getGamiHomeIcon1HStartTime(CoreApp.getInst());
//Check if have start time
        if (startTime != -1) {
            long now = SystemClock.elapsedRealtime();
            long expect = RETURN_DELAY_MS;

            try {
                // A positive showDailyTaskTime, given in seconds, replaces the delay. Example: 300
                // gives expect 300000 ms. Any exception from the config lookup is ignored, and the
                // previous delay is kept.
                SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
                long showDailyTaskTime = settingGeneralBean != null && settingGeneralBean.getShowADForReview() != null ? settingGeneralBean.getShowADForReview().getShowDailyTaskTime() : 0;
                if (showDailyTaskTime > 0) {
                    expect = showDailyTaskTime * 1000L;
                    RETURN_DELAY_MS = expect;
                }
            } catch (Exception e){}
//Check whether the return delay has already passed
            if (now >= startTime + expect) {
                // The delay has already passed, so the runnable is posted with no delay.
                startDailyIconShowHandler(0);
            } else {
                // Waits only for the remainder. Example: start 1000000, now 1600000 and expect
                // 3600000 give a delay of 3000000 ms.
                long delay = expect - (now - startTime);
                startDailyIconShowHandler(delay);
            }
        }
    }

    /**
     * Proceeds only when a start time is stored and the winner view has been shown once.
     */
    private void checkReturnedHome() {
        if (SharedPreferencesFactory.getGamiHomeIcon1HStartTime(CoreApp.getInst()) != -1 && SharedPreferencesFactory.getWinnerShownOnce(CoreApp.getInst())) {
            onUserReturnedToHome();
        }
    }

    private void stopDailyIconShowHandler() {
        handlerDailyIconShow.removeCallbacks(dailyIconShowRunner);
    }

    /**
     * Removes any pending run first, so at most one daily icon check is queued.
     */
    public void startDailyIconShowHandler(long delay) {
        stopDailyIconShowHandler();
        handlerDailyIconShow.postDelayed(dailyIconShowRunner, delay);
    }

    /**
     * Clears pending runs from both handlers, then posts one immediate run. It does so only when
     * the presenter exists and the view is attached, so repeated calls keep a single polling
     * chain.
     */
    public void startFeedCheckTimer() {
        handler.removeCallbacks(feedChecker);
        handlerFeed.removeCallbacks(feedChecker);
        if (presenter != null && isAdded() && getView() != null) {
            handlerFeed.post(feedChecker);
        }
    }

    private void stopFeedCheckTimer() {
        handler.removeCallbacks(feedChecker);
        handlerFeed.removeCallbacks(feedChecker);
    }

    View loadingCurtain;
    ShimmerFrameLayout shimmerFrameLayout;
    MagicIndicator magicIndicator;



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabs must exist before bindView, because the adapters read it while binding.
        tabs = new ArrayList<>();
        bindView(getView());
        loadingCurtain.setVisibility(View.GONE);
        // The presenter is created after bindView, so callbacks from start() find the pager and
        // indicator already bound.
        presenter = new HomeLivePresenter(getActivity(), this, getEventLifecycleProvider());
        presenter.start();
        dailyTaskpresenter=new DailyTaskPresenter();
        dailyTaskpresenter.attachView(this);
        newbieTaskPresenter = new NewbieTaskPresenter();
        newbieTaskPresenter.attachView(this);
        HomeDataManager.getIns().setLiveTabBubbleAnchor(liveTabAnchor);
        HomeDataManager.getIns().setScanQRCodeBubbleAnchor(qrBtnAnchor);
        // With the empty initial tab list this does nothing, because updateCurrentTab ignores
        // positions outside the list.
        updateCurrentTab(livePager.getCurrentItem());
        updateNewbieIconCountDownText();
        // These first requests use ticket type 1, unlike the type-2 requests sent when the
        // fragment is shown again.
        if (presenter != null) {
            presenter.requestRewardCenterTicket(1);
            presenter.requestTaskFeedStatus();
            startFeedCheckTimer();
        }


        observeDailyReward();
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop with the view.
     */
    private void observeDailyReward() {
        DailyRewardManager.observeShowIcon(getViewLifecycleOwner(), show -> {
            dailyRewardIconView.updateIcon(null, R.drawable.ic_daily_reward_pink);
            dailyRewardIconView.setVisibility(show ? View.VISIBLE : View.GONE);
            try {
                // Any exception while reading the current countdown is swallowed, and the
                // countdown visibility is left as it was.
                long countdown = DailyRewardManager.countdownLiveData().getValue();
                dailyRewardIconView.setCountdownVisibility(show && countdown > 0L ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }
            return null;
        });
        DailyRewardManager.observeCountdown(getViewLifecycleOwner(), countdown -> {
            dailyRewardIconView.startCountdown(countdown);
            // The countdown shows only while the icon itself is visible and time remains.
            dailyRewardIconView.setCountdownVisibility(
                    dailyRewardIconView.getVisibility() == View.VISIBLE && countdown > 0L ? View.VISIBLE : View.GONE);
            return null;
        });
        dailyRewardIconView.setOnIconClickListener(() -> {
            // requireActivity must return an activity that implements NotificationPermissionHost,
            // or the cast fails.
            DailyRewardManager.showRewardDialog(getContext(), (NotificationPermissionHost) requireActivity(), 2);
            return null;
        });
    }

    private void dailyIconViewOnClick(){
        smallTaskIconView.setOnIconClickListener(()->{
            // The icon is disabled before the reward opens, so repeated taps cannot open it twice.
            // It is re-enabled through updateDailyTaskIconEnabled.
            updateDailyTaskIconEnabled(false);
            showDailyTaskReward();
            return null;
        });
    }

    private void showDailyTaskReward(){
        presenter.openDailyTaskReward(getActivity(),true);
    }

    private final Handler handlerDailyIconShow = new Handler(Looper.getMainLooper());

    // Shows the daily task icon once, after the return delay has elapsed
    private final Runnable dailyIconShowRunner =    () -> {
        // The preference check makes this a one-time action. Both flags are written before the
        // request is sent.
        if (!SharedPreferencesFactory.getDailyGamiIconShown(CoreApp.getInst())) {
            SharedPreferencesFactory.setDailyGamiIconShown(CoreApp.getInst(),true);
            SharedPreferencesFactory.setDailyGamiFirstBackPressed(CoreApp.getInst(),true);
            dailyTaskpresenter.getDailyTaskStatus(false, true);
        }
    };
    /**
     * status is a View visibility constant and is passed straight to the icon.
     */
    @Override
    public void updateDailyTaskIcon(int status) {
        smallTaskIconView.updateIcon(HomeDataManager.getIns().getDailyTaskIconUrl(),null);
        smallTaskIconView.setVisibility(status);
    }

    @Override
    public void updateDailyTaskIconEnabled(boolean enabled) {
        smallTaskIconView.isClickable(enabled);
    }

    @Override
    public void updateDailyTaskIconCountdown(int status, long time) {
        // The countdown shows only for a positive time; otherwise it is hidden whatever status
        // says.
        if(time>0) {
            smallTaskIconView.setCountdownVisibility(status);
            smallTaskIconView.startCountdown(time);
        } else {
            smallTaskIconView.setCountdownVisibility(View.GONE);
        }
    }

    @Override
    public void updateDailyTaskIconBanner(int status) {
        // Without cached lottery data the method returns with no change, even when asked to hide
        // the banner.
        if(HomeDataManager.getIns().getNewbieLotteryDataCache()==null)
            return;
        long time = HomeDataManager.getIns().getNewbieLotteryDataCache().getNextSpinRemianTime();
        // The banner stays hidden while a gamification dialog is open or when status is GONE.
        if(LotteryHelper.isGamiDialogOpen(getActivity())) {
            rewardTipSmallTask.setVisibility(View.GONE);
            return;
        }
        if(status == View.GONE) {
            rewardTipSmallTask.setVisibility(View.GONE);
            return;
        }

        // The banner shows only when old spins remain and an activity is available.
        if(HomeDataManager.getIns().getNewbieLotteryDataCache().getOldSpinCount()>0 && getActivity()!=null){
            rewardTipSmallTask.setBanner(HomeDataManager.getIns().getDailyTipsImgUrl());
            // The banner is attached to the small task icon, with its width taken from the cache
            // minus 25.
            rewardTipSmallTask.attachToIcon(smallTaskIconView, getActivity(), HomeDataManager.getIns().getNewbieLotteryDataCache().getTipsWidth() - 25);
            rewardTipSmallTask.updateRewardTipMarginBelowCountDown(time);
            rewardTipSmallTask.setVisibility(View.VISIBLE);
        }else{
            rewardTipSmallTask.setVisibility(View.GONE);
        }
    }

    /**
     * The badge shows the cached old spin count and does nothing without cached data.
     */
    @Override
    public void updateDailyTaskIconBadge() {
        if(HomeDataManager.getIns().getNewbieLotteryDataCache()==null)
            return;
        int oldSpinCount = HomeDataManager.getIns().getNewbieLotteryDataCache().getOldSpinCount();
        smallTaskIconView.setBadge(oldSpinCount);
    }


    /**
     * Hides the reward text and loads the new-user icon variant when HomeDataManager's reward id
     * equals 99999.
     */
    @Override
    public void updateNewbieIcon() {
        rewardText.setVisibility(View.GONE);
        loadRewardBtnIcon(HomeDataManager.getIns().getRewardId() == 99999);
    }

    /**
     * Has two paths: the legacy flow counts down from cached lottery data, and the milestone flow
     * fetches status under a throttle. Either way it returns at once when the view is gone.
     */
    public void updateNewbieIconCountDownText() {
        if (!isAdded() || getView() == null) {
            return;
        }
        // Legacy task flow reads the countdown from the cached lottery data.
        if (!SharedPreferencesFactory.getCoinsChallengeActive(CoreApp.getInst())
                && GamificationFlowRouter.useLegacyTaskFlow()) {
            // Without cached data, or with no seconds left, the countdown is hidden and its timer
            // cancelled.
            if (HomeDataManager.getIns().getNewbieLotteryDataCache() == null ) {
                rewardCountdownText.setVisibility(View.GONE);
                clearRewardCountDownTimer();
                return;
            }
            _countdownSeconds = HomeDataManager.getIns().getNewbieLotteryDataCache().getCountdownSeconds();
            if (_countdownSeconds > 0) {
                startRewardCountDown(_countdownSeconds);
            } else {
                rewardCountdownText.setVisibility(View.GONE);
                clearRewardCountDownTimer();
                return;
            }
            return;
        }


        final long now = SystemClock.elapsedRealtime();
        // Skip while a request is in flight or the last one fired less than REFRESH_MIN_MS ago.
        if (milestoneRequestInFlight) {
            return;
        }
        // Skips the call when the last request started less than REFRESH_MIN_MS ago.
        if (lastMilestoneRefreshElapsedMs > 0 && (now - lastMilestoneRefreshElapsedMs) < REFRESH_MIN_MS) {
            return;
        }
        // The timestamp is recorded before the request, so a failed request still counts toward
        // the throttle.
        lastMilestoneRefreshElapsedMs = now;
        // Disposes any earlier subscription so its result cannot overwrite this one.
        if (milestoneDisposable != null && !milestoneDisposable.isDisposed()) {
            milestoneDisposable.dispose();
        }
        milestoneRequestInFlight = true;
        milestoneDisposable = MilestoneRepository.INSTANCE.getStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    milestoneRequestInFlight = false;
                    MilestoneStatusContent content = action.getContent();
                    // With no content the whole reward entry is hidden.
                    if (content == null) {
                        rewardBtn.setVisibility(View.GONE);
                        rewardCountdownText.setVisibility(View.GONE);
                        clearRewardCountDownTimer();
                        if (rewardJourneyTip != null) rewardJourneyTip.hide();
                        return;
                    }

                    // Popups are checked before the visibility rules below, so they run even when
                    // the reward button ends up hidden.
                    showTask1ClaimPopupIfNeeded(content);
                    kickChallengePopupProbe();

                    Milestone activeMilestone = null;
                    if (content.getMilestones() != null) {
                        // The first milestone with status 1 is the active one.
                        for (Milestone m : content.getMilestones()) {
                            if (m.getStatus() == 1) { activeMilestone = m; break; }
                        }
                    }
                    // A progress record equal to the string "null" is treated as absent. The game
                    // id is written only when it differs from the stored one.
                    if (activeMilestone != null && activeMilestone.getProgressRecord() != null && !"null".equals(activeMilestone.getProgressRecord())) {
                        int tempGameID = GameConfig.INSTANCE.getGameID(activeMilestone.getProgressRecord());
                        if (SharedPreferencesFactory.getGamiTaskLastGameId(CoreApp.getInst()) != tempGameID) {
                            SharedPreferencesFactory.setGamiTaskLastGameId(CoreApp.getInst(), tempGameID);
                        }
                    }

                    int rewardBtnState = content.getState();
                    _countdownSeconds = content.getSecondsRemaining();
                    // Only state 0 lets the tip show without a running countdown.
                    tipAllowedByMilestoneState = (rewardBtnState == 0);

                    boolean isFirstTimeUser = !SharedPreferencesFactory.getGamiHomeWindowOpenedOnce(CoreApp.getInst());
                    boolean isAfterClaimPhase = SharedPreferencesFactory.getCoinsChallengeActive(CoreApp.getInst());

                    // The entry is hidden for a first-time user in every case, and for any state
                    // outside 0 to 2 unless a Coins Challenge is active. Example: state 3 with no
                    // active challenge is hidden; with an active challenge it is shown.
                    if (isFirstTimeUser || (rewardBtnState != 0 && rewardBtnState != 1 && rewardBtnState != 2 && !isAfterClaimPhase)) {
                        rewardBtn.setVisibility(View.GONE);
                        rewardCountdownText.setVisibility(View.GONE);
                        clearRewardCountDownTimer();
                        if (rewardJourneyTip != null) rewardJourneyTip.hide();
                        return;
                    }

                    rewardBtn.setVisibility(View.VISIBLE);

                    // A running countdown shows the tip under the countdown text even when the
                    // state is not 0.
                    if (_countdownSeconds > 0) {
                        rewardCountdownText.setVisibility(View.VISIBLE);
                        startRewardCountDown(_countdownSeconds);
                        reattachTipToCurrentAnchor();
                        if (rewardJourneyTip != null) rewardJourneyTip.showIfNeeded();
                    } else {
                        // With no countdown, the tip shows under the button only when the state is
                        // 0.
                        clearRewardCountDownTimer();
                        rewardCountdownText.setVisibility(View.GONE);
                        if (tipAllowedByMilestoneState) {
                            reattachTipToCurrentAnchor();
                            if (rewardJourneyTip != null) rewardJourneyTip.showIfNeeded();
                        } else {
                            if (rewardJourneyTip != null) rewardJourneyTip.hide();
                        }
                    }
                }, err -> {
                    // A failed request hides the whole entry and clears the in-flight flag, but
                    // the throttle still applies.
                    milestoneRequestInFlight = false;
                    rewardBtn.setVisibility(View.GONE);
                    rewardCountdownText.setVisibility(View.GONE);
                    clearRewardCountDownTimer();
                    if (rewardJourneyTip != null) rewardJourneyTip.hide();
                });
    }

    // Anchors the reward tip below the countdown text when it is visible, else below the reward button.
    private void reattachTipToCurrentAnchor() {
        // Does nothing while the reward button is hidden. Otherwise it prefers the visible
        // countdown text as the anchor.
        if (rewardJourneyTip == null || getActivity() == null) {
            return;
        }
        if (rewardBtn != null && rewardBtn.getVisibility() == View.VISIBLE) {
            View anchor = rewardCountdownText != null && rewardCountdownText.getVisibility() == View.VISIBLE
                    ? rewardCountdownText : rewardBtn;
            rewardJourneyTip.attachBelowAnchor(anchor, getActivity());
        }
    }


    @Override
    public void updateNewbieIconCountDownVisibility(int status) {
        // The legacy flow applies the status directly and refreshes when it becomes visible. The
        // milestone flow ignores status and follows the reward button's visibility instead.
        if (GamificationFlowRouter.useLegacyTaskFlow()) {
            rewardCountdownText.setVisibility(status);
            if (status == View.VISIBLE) {
                updateNewbieIconCountDownText();
            }
            return;
        }
        if (rewardBtn.getVisibility() == View.VISIBLE) {
            updateNewbieIconCountDownText();
        } else {
            rewardCountdownText.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNewbieIconVisibility(int status) {
        // Ignored while a Coins Challenge is active, and the milestone flow never changes the
        // button here.
        if (SharedPreferencesFactory.getCoinsChallengeActive(CoreApp.getInst())) {
            return;
        }
        if (GamificationFlowRouter.useLegacyTaskFlow()) {
            rewardBtn.setVisibility(status);
            // The reward text shows only with a visible button and a reward id of 99999.
            if (status == View.VISIBLE && HomeDataManager.getIns().getRewardId() == 99999) {
                rewardText.setVisibility(View.VISIBLE);
            } else {
                rewardText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the Task1 claim popup when the server asks for it (C group with task1ClaimPopup set),
     * or routes V3 groups to {@link #dispatchTask1V3Popup}.
     */
    private void showTask1ClaimPopupIfNeeded(@NonNull MilestoneStatusContent content) {
        Task1Node task1 = content.getTask1();
        // V3 groups are handled entirely by dispatchTask1V3Popup.
        if (task1 != null && Task1V3GroupRouter.isV3Group(task1.getGroupId())) {
            dispatchTask1V3Popup(task1);
            return;
        }
        // Uses the expGroup from the response when it is present, otherwise the cached one.
        String expGroup = resolveMilestoneExpGroup(content);
        boolean shouldShow = false;
        if (GamificationFlowRouter.isCGroup(expGroup) && content.getTask1ClaimPopup()) {
            shouldShow = true;
        }
        Task1ClaimPopupCoordinator coordinator = Task1ClaimPopupCoordinator.INSTANCE;
        // The coordinator's flag is synced on every refresh, even when no popup is shown.
        coordinator.syncPopupFlagFromServer(shouldShow);

        // When the server no longer asks for the popup, the local showing flag is cleared.
        if (!shouldShow) {
            task1ClaimAlertShowing = false;
            return;
        }

        // The popup is skipped when the coordinator declines, the fragment is detached, it is
        // already showing, or a gamification dialog is open.
        if (!coordinator.shouldOfferTask1ClaimDialog(true) || !isAdded() || getActivity() == null
                || task1ClaimAlertShowing || LotteryHelper.isGamiDialogOpen(getActivity())) {
            return;
        }

        // Marked as showing before show(), so a refresh arriving meanwhile cannot open a second
        // popup.
        task1ClaimAlertShowing = true;
        coordinator.markLocalTask1ClaimDialogShown();
        MilestoneTracker.task1D1PopupShowOnce();
        // Auto-entering live pauses while the popup is up; the dismiss listener resumes it unless
        // Claim was chosen.
        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.task_claim_reward_now)
                .setMessage(R.string.task1_claim_popup_message)
                .setPositiveButton(R.string.task_claim, (dialog, which) -> {
                    // Claim leaves resuming to acknowledgeTask1ClaimPopup, which opens the wallet
                    // on success or resumes on failure.
                    task1ClaimPopupResumeAutoEnterOnDismiss = false;
                    MilestoneTracker.task1D1ClaimClick();
                    acknowledgeTask1ClaimPopup(true);
                })
                .setNegativeButton(R.string.recharge_guide_wallet_dismiss, (dialog, which) -> {
                    // The dismiss listener resumes auto-enter here, so the acknowledgement is sent
                    // with false.
                    task1ClaimPopupResumeAutoEnterOnDismiss = true;
                    MilestoneTracker.task1D1DismissClick();
                    acknowledgeTask1ClaimPopup(false);
                })
                .setOnCancelListener(dialog -> {
                    // Back or an outside tap counts as a dismissal; the dismiss listener still
                    // runs afterwards.
                    task1ClaimPopupResumeAutoEnterOnDismiss = true;
                    MilestoneTracker.task1D1DismissClick();
                    acknowledgeTask1ClaimPopup(false);
                })
                .setOnDismissListener(dialog -> {
                    // Runs after every close. It posts the resume event unless Claim was chosen,
                    // resets the flag for the next popup, then lets the Coins Challenge probe run
                    // now that Task1 is closed.
                    task1ClaimAlertShowing = false;
                    if (task1ClaimPopupResumeAutoEnterOnDismiss) {
                        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                    }
                    task1ClaimPopupResumeAutoEnterOnDismiss = true;
                    kickChallengePopupProbe();
                })
                .show();
    }

    // V3 group variant of showTask1ClaimPopupIfNeeded.
    private void dispatchTask1V3Popup(@NonNull Task1Node task1) {
        // Shows only when the node's UI hint is ShowClaimButton; the gates after this match the
        // non-V3 path.
        boolean shouldShow = Task1UiHint.fromNode(task1) == Task1UiHint.ShowClaimButton.INSTANCE;
        Task1ClaimPopupCoordinator coordinator = Task1ClaimPopupCoordinator.INSTANCE;
        coordinator.syncPopupFlagFromServer(shouldShow);

        if (!shouldShow) {
            task1ClaimAlertShowing = false;
            return;
        }
        if (!coordinator.shouldOfferTask1ClaimDialog(true) || !isAdded() || getActivity() == null
                || task1ClaimAlertShowing || LotteryHelper.isGamiDialogOpen(getActivity())) {
            return;
        }

        task1ClaimAlertShowing = true;
        coordinator.markLocalTask1ClaimDialogShown();
        MilestoneTracker.task1V3PopupShown(task1.getGroupId(), task1.getAmountUsd());
        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));

        final String amountLabel = task1.amountLabel();

        // C2 groups get the expiring dialog fragment. The callbacks return Unit because the
        // fragment takes Kotlin function types.
        if (Task1V3GroupRouter.isC2(task1.getGroupId())) {
            Task1ExpiringDialogFragment dialog = Task1ExpiringDialogFragment.newInstance(task1);
            // Claim clears the resume flag before acknowledging, as in the AlertDialog path.
            dialog.setOnClaimClicked(() -> {
                task1ClaimPopupResumeAutoEnterOnDismiss = false;
                MilestoneTracker.task1V3ClaimClick(task1.getGroupId(), task1.getAmountUsd(), "popup");
                acknowledgeTask1ClaimPopup(true);
                return Unit.INSTANCE;
            });
            // The dismiss callback clears the showing flag, resumes auto-enter unless Claim was
            // chosen, then probes the Coins Challenge popup.
            dialog.setOnDismissed(() -> {
                task1ClaimAlertShowing = false;
                MilestoneTracker.task1V3DismissClick(task1.getGroupId(), task1.getAmountUsd());
                if (task1ClaimPopupResumeAutoEnterOnDismiss) {
                    EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                }
                task1ClaimPopupResumeAutoEnterOnDismiss = true;
                kickChallengePopupProbe();
                return Unit.INSTANCE;
            });
            dialog.show(getChildFragmentManager(), "Task1ExpiringDialog");
            return;
        }

        // An empty amount label falls back to the generic title and message.
        String title = !amountLabel.isEmpty()
                ? getString(R.string.task1_v3_popup_title_format, amountLabel)
                : getString(R.string.task_claim_reward_now);
        String message = !amountLabel.isEmpty()
                ? getString(R.string.task1_v3_popup_message_format, amountLabel)
                : getString(R.string.task1_claim_popup_message);
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.task_claim, (dialog, which) -> {
                    task1ClaimPopupResumeAutoEnterOnDismiss = false;
                    MilestoneTracker.task1V3ClaimClick(task1.getGroupId(), task1.getAmountUsd(), "popup");
                    acknowledgeTask1ClaimPopup(true);
                })
                .setNegativeButton(R.string.recharge_guide_wallet_dismiss, (dialog, which) -> {
                    task1ClaimPopupResumeAutoEnterOnDismiss = true;
                    MilestoneTracker.task1V3DismissClick(task1.getGroupId(), task1.getAmountUsd());
                    acknowledgeTask1ClaimPopup(false);
                })
                .setOnCancelListener(dialog -> {
                    task1ClaimPopupResumeAutoEnterOnDismiss = true;
                    MilestoneTracker.task1V3DismissClick(task1.getGroupId(), task1.getAmountUsd());
                    acknowledgeTask1ClaimPopup(false);
                })
                .setOnDismissListener(dialog -> {
                    task1ClaimAlertShowing = false;
                    if (task1ClaimPopupResumeAutoEnterOnDismiss) {
                        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                    }
                    task1ClaimPopupResumeAutoEnterOnDismiss = true;
                    kickChallengePopupProbe();
                })
                .show();
    }

    /**
     * Acknowledges the Task1 claim popup via the task1 claim request. When
     * {@code resumeAutoEnterGame} is true the wallet opens on success; on failure the popup may be
     * offered again and auto-enter is resumed.
     */
    private void acknowledgeTask1ClaimPopup(boolean resumeAutoEnterGame) {
        // Ignores the call while an earlier claim request is pending.
        if (task1PopupActionDisposable != null && !task1PopupActionDisposable.isDisposed()) {
            return;
        }
        task1PopupActionDisposable = MilestoneRepository.INSTANCE.task1Claim()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> task1PopupActionDisposable = null)
                .subscribe(response -> {
                    MilestoneStatusContent content = response.getContent();
                    // && binds tighter than ||, so a failure means code not 0 and ok false, or
                    // missing content. Example: code 5 with ok true and content present counts as
                    // success.
                    if (response.getCode() != 0 && !response.getOk() || content == null) {
                        // Allows the coordinator to offer the same server popup again, since this
                        // acknowledgement did not go through.
                        Task1ClaimPopupCoordinator.INSTANCE.allowRetryForCurrentServerPopup();
                        CoreApp.showNote(TextUtils.isEmpty(response.getMsg()) ? "Failed to update Task1 popup"
                                : response.getMsg());
                        // Only the Claim path posts here; for a dismissal the dialog's listener
                        // already resumed auto-enter.
                        if (resumeAutoEnterGame) {
                            EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                        }
                        return;
                    }
                    // The server's new popup flag is computed from the returned content with the
                    // same C-group rule as showTask1ClaimPopupIfNeeded.
                    boolean serverShouldShowAfter = GamificationFlowRouter.isCGroup(resolveMilestoneExpGroup(content))
                            && content.getTask1ClaimPopup();
                    Task1ClaimPopupCoordinator.INSTANCE.syncPopupFlagFromServer(serverShouldShowAfter);
                    // The wallet opens only for Claim and only while an activity is attached.
                    if (!resumeAutoEnterGame || getActivity() == null) {
                        return;
                    }
                    GamificationHostActivity.Companion.openWallet(getActivity(), content.getWalletBalance());
                },
                error -> {
                    MoLog.e(TAG, "Failed to acknowledge Task1 popup", error);
                    // A network failure takes the same retry and resume steps as a failed
                    // response.
                    Task1ClaimPopupCoordinator c = Task1ClaimPopupCoordinator.INSTANCE;
                    c.allowRetryForCurrentServerPopup();
                    CoreApp.showNote(error.getMessage() == null ? "Failed to update Task1 popup"
                            : error.getMessage());
                    if (resumeAutoEnterGame) {
                        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                    }
                });
    }

    /**
     * Prefers the expGroup in the response, then the repository's cached value.
     */
    private String resolveMilestoneExpGroup(@NonNull MilestoneStatusContent content) {
        if (!TextUtils.isEmpty(content.getExpGroup())) {
            return content.getExpGroup();
        }
        return MilestoneRepository.INSTANCE.getCachedExpGroup();
    }

    private void showChallengePopupIfNeeded(@NonNull ChallengePopupCheckContent content) {
        // The popup amount comes from the server; without a valid rewardCoins the popup stays hidden.
        if (!ChallengePopupCoordinator.hasValidRewardCoins(content.getRewardCoins())) {
            // Every gate below logs its reason and returns, so the popup shows only after all of
            // them pass in order.
            MoLog.w(TAG, "[ChallengePopup] gate CLOSED: invalid rewardCoins=" + content.getRewardCoins()
                    + "; suppressing popup without fallback");
            return;
        }
        // Only the D group shows the popup.
        String expGroup = content.getExpGroup();
        if (!GamificationFlowRouter.isDGroup(expGroup)) {
            MoLog.w(TAG, "[ChallengePopup] gate CLOSED: expGroup='" + expGroup
                    + "' is not D (Coins Challenge experiment group); server bug — suppressing popup client-side to preserve A/B integrity");
            return;
        }
        // Task1 must be claimed (cached milestone state >= 3).
        int state = MilestoneRepository.getCachedMilestoneState();
        // A cached milestone state below 3, including the uncached case, keeps the popup hidden.
        if (state < 3) {
            MoLog.w(TAG, "[ChallengePopup] gate CLOSED: milestone.state=" + state
                    + " (Task1 in progress or uncached, < 3); suppressing popup client-side");
            return;
        }
        // The coordinator combines the server's shouldShow flag with whether the Task1 popup is
        // up.
        if (!ChallengePopupCoordinator.shouldOfferChallengeDialog(
                content.getShouldShow(), task1ClaimAlertShowing)) {
            MoLog.d(TAG, "[ChallengePopup] gate CLOSED at coordinator: shouldShow=" + content.getShouldShow()
                    + " task1ClaimAlertShowing=" + task1ClaimAlertShowing
                    + " (suppression flag may be set from previous show within session)");
            return;
        }
        // The popup is not mounted while detached, already showing, or while a gamification dialog
        // is open.
        if (!isAdded() || getActivity() == null || challengeAlertShowing
                || LotteryHelper.isGamiDialogOpen(getActivity())) {
            MoLog.d(TAG, "[ChallengePopup] gate CLOSED at lifecycle/UI: isAdded=" + isAdded()
                    + " activity=" + (getActivity() != null)
                    + " challengeAlertShowing=" + challengeAlertShowing
                    + " gamiDialogOpen=" + (getActivity() != null && LotteryHelper.isGamiDialogOpen(getActivity())));
            return;
        }

        MoLog.d(TAG, "[ChallengePopup] gate OPEN, mounting AlertDialog");
        // Marked as showing before anything is built, so a second probe cannot mount another
        // popup.
        challengeAlertShowing = true;
        ChallengePopupCoordinator.markLocalChallengeDialogShown();
        // Each mount gets a new session id, which every close or accept event for this popup
        // reuses.
        String popupSid = ChallengeTracker.openNewPopupMountSid();
        // Snapshot tracker fields at mount so every close/accept callback reports the same values.
        String popupShownWeek = content.getPopupShownWeek();
        // Falls back to the current ISO week when the server sends none.
        final String trackerWeek = TextUtils.isEmpty(popupShownWeek)
                ? ChallengeTracker.currentIsoWeek() : popupShownWeek;
        // Fall back to the locally known coin balance when the server omits it.
        long trackerCoinsBalance = content.getCoinsBalance();
        // A balance of zero or less falls back to the user's current coins, and to 0 if that
        // lookup throws.
        if (trackerCoinsBalance <= 0L) {
            try {
                trackerCoinsBalance = UserManager.getInstance().currentCoins();
            } catch (Throwable t) {
                MoLog.w(TAG, "[ChallengePopup] currentCoins fallback failed, defaulting to 0", t);
                trackerCoinsBalance = 0L;
            }
        }
        final long trackerCoinsBalanceSnap = trackerCoinsBalance;
        final long trackerLifetimeResetSnap = content.getLifetimeResetCount();
        // The reward amount has already passed hasValidRewardCoins above.
        final long rewardCoins = content.getRewardCoins();
        // Default daily target when the server omits it.
        final long targetCoins = content.getDayTarget() > 0L ? content.getDayTarget() : 20000L;

        // The show event is tracked with the same snapshot the close and accept events use.
        ChallengeTracker.popupShow(popupSid, trackerWeek, trackerCoinsBalanceSnap, trackerLifetimeResetSnap);

        // Auto-entering live pauses while the popup is up, as with the Task1 popup.
        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));

        // A full-screen translucent Dialog lets the dimmed overlay act as an outside-tap target.
        Dialog challengeDialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_coins_challenge_popup, null);

        challengeDialog.setContentView(dialogView);

        long finalTrackerCoinsBalance = trackerCoinsBalanceSnap;
        long finalTrackerLifetimeReset = trackerLifetimeResetSnap;
        final String finalPopupSid = popupSid;
        final String finalPopupShownWeek = trackerWeek;

        // Populate reward amount with thousand separators (e.g. "21,368")
        NumberFormat nf = NumberFormat.getNumberInstance();
        TextView rewardTv = dialogView.findViewById(R.id.reward_amount);
        rewardTv.setText(nf.format(rewardCoins));

        // Populate Day labels from targetCoins (e.g. 20000 → "20K" per day)
        LinearLayout dayPips = dialogView.findViewById(R.id.day_pips);
        // Integer division by 1000. Example: 20000 gives 20 and 25500 gives 25, so each pip reads
        // "20K" or "25K".
        long perDayK = targetCoins / 1_000L;
        // Fills the first three children of day_pips; any child that is not a LinearLayout is
        // skipped.
        for (int d = 0; d < 3; d++) {
            View pip = dayPips.getChildAt(d);
            if (pip instanceof LinearLayout) {
                TextView dayNum = pip.findViewById(R.id.day_number);
                TextView dayAmt = pip.findViewById(R.id.day_amount);
                if (dayNum != null) dayNum.setText(String.valueOf(d + 1));
                if (dayAmt != null) dayAmt.setText(perDayK + "K");
            }
        }

        View btnClose = dialogView.findViewById(R.id.btn_close);
        // Close, Later, an overlay tap and back all track a close and send the dismiss request.
        btnClose.setOnClickListener(v -> {
            challengePopupResumeAutoEnterOnDismiss = true;
            ChallengeTracker.popupClose(finalPopupSid, finalPopupShownWeek,
                    finalTrackerCoinsBalance, finalTrackerLifetimeReset);
            challengeDialog.dismiss();
            dismissChallenge();
        });

        // Card inner click swallows event (prevents dismiss). Overlay outside card dismisses.
        View popupCard = dialogView.findViewById(R.id.popup_card);
        // The card consumes its own clicks so they do not reach the overlay's dismiss handler.
        popupCard.setOnClickListener(v -> { /* consume — card interior is not a dismiss trigger */ });
        dialogView.setOnClickListener(v -> {
            challengePopupResumeAutoEnterOnDismiss = true;
            ChallengeTracker.popupClose(finalPopupSid, finalPopupShownWeek,
                    finalTrackerCoinsBalance, finalTrackerLifetimeReset);
            challengeDialog.dismiss();
            dismissChallenge();
        });

        TextView btnAccept = dialogView.findViewById(R.id.btn_accept);
        TextView btnLater = dialogView.findViewById(R.id.btn_later);

        // Accept turns off the dismiss listener's resume, because acceptChallenge posts it after
        // its response.
        btnAccept.setOnClickListener(v -> {
            challengePopupResumeAutoEnterOnDismiss = false;
            ChallengeTracker.popupAccept(finalPopupSid, finalPopupShownWeek,
                    finalTrackerCoinsBalance, finalTrackerLifetimeReset);
            challengeDialog.dismiss();
            acceptChallenge();
        });

        btnLater.setOnClickListener(v -> {
            challengePopupResumeAutoEnterOnDismiss = true;
            ChallengeTracker.popupClose(finalPopupSid, finalPopupShownWeek,
                    finalTrackerCoinsBalance, finalTrackerLifetimeReset);
            challengeDialog.dismiss();
            dismissChallenge();
        });

        // Back cancels the dialog, which then dismisses it, so no explicit dismiss call is needed
        // here.
        challengeDialog.setOnCancelListener(dialog -> {
            challengePopupResumeAutoEnterOnDismiss = true;
            ChallengeTracker.popupClose(finalPopupSid, finalPopupShownWeek,
                    finalTrackerCoinsBalance, finalTrackerLifetimeReset);
            dismissChallenge();
        });
        // Clears the showing flag and resumes auto-enter unless Accept was chosen. Unlike the
        // Task1 popup, it does not start another probe.
        challengeDialog.setOnDismissListener(dialog -> {
            challengeAlertShowing = false;
            if (challengePopupResumeAutoEnterOnDismiss) {
                EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
            }
            challengePopupResumeAutoEnterOnDismiss = true;
        });
        challengeDialog.show();
    }

    /**
     * Accepts the Coins Challenge; ignored while another challenge request is in flight.
     */
    private void acceptChallenge() {
        // accept and dismiss share this field, so either request blocks the other until it
        // finishes.
        if (challengeActionDisposable != null && !challengeActionDisposable.isDisposed()) {
            return;
        }
        challengeActionDisposable = CoinsChallengeRepository.INSTANCE.accept()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> challengeActionDisposable = null)
                .subscribe(response -> {
                            // Uses the same precedence as the Task1 check: failure is code not 0
                            // with ok false, or missing content.
                            if (response.getCode() != 0 && !response.getOk()
                                    || response.getContent() == null) {
                                ChallengePopupCoordinator.allowRetryForCurrentServerPopup();
                                String errorMsg = TextUtils.isEmpty(response.getMsg())
                                        ? getString(R.string.challenge_accept_failed)
                                        : response.getMsg();
                                CoreApp.showNote(errorMsg);
                                EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                                return;
                            }
                            // The challenge is now active, so the reward button stays visible.
                            SharedPreferencesFactory.setCoinsChallengeActive(CoreApp.getInst(), true);
                            // The challenge state was already saved above, which keeps the button
                            // in onCreateView, updateNewbieIconVisibility and hideGamiTopBarIcon.
                            // Marking the window as opened keeps the milestone refresh from hiding
                            // it as a first-time user.
                            SharedPreferencesFactory.setGamiHomeWindowOpenedOnce(CoreApp.getInst(), true);
                            if (rewardBtn != null) rewardBtn.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                            // The cached popupCheck result is cleared so the next probe asks the
                            // server again.
                            CoinsChallengeRepository.invalidatePopupCache();
                            CoreApp.showNote(getString(R.string.challenge_accept_success_toast));
                        },
                        error -> {
                            MoLog.e(TAG, "Coins Challenge accept failed", error);
                            ChallengePopupCoordinator.allowRetryForCurrentServerPopup();
                            String fallbackMessage = error.getMessage() == null
                                    ? getString(R.string.challenge_accept_failed) : error.getMessage();
                            CoreApp.showNote(fallbackMessage);
                            EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
                        });
    }

    /** Dismisses Coins Challenge without accepting; same duplicate-request guard as {@link #acceptChallenge()}. */
    private void dismissChallenge() {
        // A dismiss arriving while accept is pending is dropped.
        if (challengeActionDisposable != null && !challengeActionDisposable.isDisposed()) {
            return;
        }
        challengeActionDisposable = CoinsChallengeRepository.INSTANCE.dismiss()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> challengeActionDisposable = null)
                .subscribe(response -> {
                            // Failures are only logged here; on failure the cached popup content
                            // is kept.
                            if (response.getCode() != 0 && !response.getOk()) {
                                MoLog.e(TAG, "Coins Challenge dismiss returned error: " + response.getMsg());
                                return;
                            }
                            CoinsChallengeRepository.invalidatePopupCache();
                        },
                        error -> {
                            MoLog.e(TAG, "Coins Challenge dismiss network failure", error);
                        });
    }

    /**
     * Checks /coinsChallenge/popupCheck (or its cached result) and shows the Coins Challenge popup
     * when allowed. Safe to call repeatedly.
     */
    private void kickChallengePopupProbe() {
        // Each check logs and returns, so repeated calls are cheap and never overlap a showing
        // popup.
        if (!isAdded() || getActivity() == null) {
            MoLog.d(TAG, "[ChallengePopup] probe skipped: fragment not attached");
            return;
        }
        // A Task1 popup takes priority; its dismiss listener probes again after it closes.
        if (task1ClaimAlertShowing) {
            MoLog.d(TAG, "[ChallengePopup] probe skipped: Task1 dialog active (PO B1 priority)");
            return;
        }
        if (challengeAlertShowing) {
            MoLog.d(TAG, "[ChallengePopup] probe skipped: challenge dialog already showing");
            return;
        }
        // Passing true as the server flag tests only the local suppression state.
        if (!ChallengePopupCoordinator.shouldOfferChallengeDialog(true, task1ClaimAlertShowing)) {
            MoLog.d(TAG, "[ChallengePopup] probe skipped: within-session suppression flag set "
                    + "(popup already shown in this process, will reset on logout)");
            return;
        }
        // Does not start a second popupCheck while one is pending.
        if (challengePopupCheckDisposable != null && !challengePopupCheckDisposable.isDisposed()) {
            MoLog.d(TAG, "[ChallengePopup] probe skipped: previous popupCheck still in flight");
            return;
        }
        // Cached content is used without a network call, and the coordinator flag is synced from
        // it first.
        ChallengePopupCheckContent cachedContent = CoinsChallengeRepository.getCachedPopupContent();
        if (cachedContent != null) {
            MoLog.d(TAG, "[ChallengePopup] using cached popupCheck content: shouldShow="
                    + cachedContent.getShouldShow());
            ChallengePopupCoordinator.syncPopupFlagFromServer(cachedContent.getShouldShow());
            if (cachedContent.getShouldShow()) {
                showChallengePopupIfNeeded(cachedContent);
            }
            return;
        }
        MoLog.d(TAG, "[ChallengePopup] firing /coinsChallenge/popupCheck request");
        // doFinally clears the field whatever the outcome, so the next probe can fire.
        challengePopupCheckDisposable = CoinsChallengeRepository.INSTANCE.popupCheck()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> challengePopupCheckDisposable = null)
                .subscribe(response -> {
                            ChallengePopupCheckContent content = response.getContent();
                            MoLog.d(TAG, "[ChallengePopup] response: code=" + response.getCode()
                                    + " ok=" + response.getOk() + " content=" + content);
                            // Missing content is treated as the server not asking for the popup.
                            if (content == null) {
                                ChallengePopupCoordinator.syncPopupFlagFromServer(false);
                                return;
                            }
                            ChallengePopupCoordinator.syncPopupFlagFromServer(content.getShouldShow());
                            if (content.getShouldShow()) {
                                showChallengePopupIfNeeded(content);
                            } else {
                                MoLog.d(TAG, "[ChallengePopup] server shouldShow=false, not mounting");
                            }
                        },
                        error -> {
                            // Network errors are only logged and leave the coordinator flag
                            // unchanged.
                            MoLog.e(TAG, "Coins Challenge popupCheck failed", error);
                        });
    }

    @Override
    public void showTaskFeed(CheckTaskFeedBean.Feed feed) {
        // Skipped when the fragment is not active or a gamification dialog is open.
        if (!isActive() || LotteryHelper.isGamiDialogOpen(getActivity())) {
            return;
        }
        // Hides any other banner, so only this feed banner is on screen.
        BannerManager.hideAllBanners();
        BannerManager.showBanner(getActivity(), feed.getContent(), feed.getButtonTitle(), "1", () -> {
            Uri uri = Uri.parse(feed.getJumpLink());
            uri.getQueryParameter("gameId");
            uri.getQueryParameter("url");
            StatisticsFactory.addLog(14690, 6, 0, 0);
            SpinManager.updateNewUserTaskEnterType(2);
            showLoading();
            // Shares taskStatusTriggered with the reward button, so a banner tap during a pending
            // request only shows the overlay.
            if (taskStatusTriggered) {
                return null;
            }
            taskStatusTriggered = true;
            newbieTaskPresenter.getNewbieTaskStatus(true, false);
            return null;
        }, feed.getIcon(), 10000);
        // Records when the feed banner was last shown.
        SharedPreferencesFactory.setFeedShownTime(CoreApp.getInst());
    }





    /**
     * Serves the prebuilt fragments list and reads both fields of the fragment directly, so it
     * depends on updateTabs keeping tabs and fragments the same length.
     */
    private class LivePagerAdapter extends FragmentStatePagerAdapter {
        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // tabs is created in onViewCreated, before this adapter is attached to the pager.
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            LiveTabBean bean = tabs.get(position);
            return fragments.get(position);
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
            // the new fragment instances from updateTabs replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A negative position is reported to analytics with the page count and then clamped to
            // 0. Example: position -1 with 3 pages logs and builds page 0.
            if (position < 0) {
                HashMap params = new HashMap();
                params.put("item_name", "HomeLiveFragment");
                params.put("position", position + "");
                params.put("count", getCount() + "");
                FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.VIEW_PAGER_POSITION_EXCEPTION, params);
                position = 0;
            }
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Positions outside the list are ignored. The method does nothing until the presenter exists.
     */
    private void updateCurrentTab(int position) {
        if (position < tabs.size()) {
            if (presenter != null) {
                LiveTabBean tab = tabs.get(position);
                // Any tab other than For You and game tabs turns off the user guide.
                if (!tab.isForYouTab() && !tab.isGameTab()) {
                    HomeDataManager.getIns().disableUserGuide();
                }
                presenter.setCurrentTab(tab);
            }
        }
    }

    private class HomeLiveOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Logs the selected tab type, and also logs a game event for type 6. It then clears that
         * tab's red dot and tells the presenter.
         */
        @Override
        public void onPageSelected(int index) {
            if(tabs!=null && tabs.get(index)!=null) {
                LiveTabBean bean = tabs.get(index);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14111).putParam("user_id", Configs.GetUserId()).putParam("type", bean.getType()));
                if (bean.getType() == 6)
                    FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.GAME_LIVE_ITEM_CLICK, null);
            }
            showRedDotTab(index, false);
            updateCurrentTab(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The bubble shows only on the For You tab, when it exists and is not showing, when the filter
     * button exists, and while the app bar buttons count as visible.
     */
    public void popupFilterBubbleUG() {
        LiveTabBean liveTab = getLiveTabBean();
        if (liveTab == null || !liveTab.isForYouTab() || filterUGBubble == null ||  filterUGBubble.isShowing() || filterBtn == null || !isAppBarButtonsVisible) {
            return;
        }
        filterUGBubble.showAtAnchorAndAutoDismiss(filterBtn);
    }

    @Override
    public void startShimmerAni() {

    }

    @Override
    public void stopShimmerAnim() {

    }

    /**
     * Hides every gamification top-bar piece and cancels the countdown timer. The reward button is
     * kept while a Coins Challenge is active.
     */
    @Override
    public void hideGamiTopBarIcon() {
        rewardText.setVisibility(View.GONE);
        // Keep the reward button while a Coins Challenge is active.
        if (!SharedPreferencesFactory.getCoinsChallengeActive(CoreApp.getInst())) {
            rewardBtn.setVisibility(View.GONE);
        }
        rewardCountdownText.setVisibility(View.GONE);
        // Cancelling the timer keeps onTick from writing to the now hidden text and onFinish from
        // requesting a ticket.
        clearRewardCountDownTimer();
        if (rewardJourneyTip != null) rewardJourneyTip.hide();
        updateNewbieIconRedDotVisibility(View.GONE);
        hideRewardTip();
        updateDailyTaskIcon(View.GONE);
        updateDailyTaskIconBanner(View.GONE);
    }

    public void updateNewbieIconBannerVisibility(int status) {
    }

    @Override
    public void updateNewbieIconRedDotVisibility(int status) {
        iconEnd.setVisibility(status);
    }

    /**
     * The legacy flow picks between a local new-user icon with a money label and a remote animated
     * icon. The milestone flow always shows the static rewards icon with no label.
     */
    private void loadRewardBtnIcon(boolean isNewUser) {
        if (GamificationFlowRouter.useLegacyTaskFlow()) {
            if (isNewUser) {
                ImageLoader.load(rewardBtn, R.drawable.ic_reward_local);
                // The default money text is used only when cached data exists with state below 3;
                // without cached data the localized amount is used.
                String moneyText = HomeDataManager.getIns().getNewbieLotteryDataCache() != null
                        && HomeDataManager.getIns().getNewbieLotteryDataCache().getState() < 3
                        ? LocalizedGiftCardCache.INSTANCE.getDefaultMoneyAndSign()
                        : LocalizedGiftCardCache.INSTANCE.getMoneyAndSign();
                rewardText.setText(moneyText);
                return;
            }
            // The remote icon's animation stops after 5000 ms, and the label is cleared.
            ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
            options.setStopAnimAfterMs(5000L);
            ImageLoader.load(rewardBtn, HomeDataManager.getIns().getNewbieTaskIconUrl(), options);
            rewardText.setText("");
            rewardBtn.setBackground(getResources().getDrawable(R.drawable.shadow_border));
            return;
        }
        ImageLoader.load(rewardBtn, R.drawable.ic_rewards);
        rewardText.setText("");
    }

}
