/*
 * The main screen's tabbed navigation: it binds the activity layout, adds the home fragment at
 * bind time, and adds the explore, inbox and profile fragments to one container the first time
 * their tab is picked, showing one and hiding the others in each tab switch. Navigation callbacks
 * log statistic ids, turn the HomeDataManager user guide on or off, and send go-live taps through
 * the maintenance status to the presenter or to a go-live type dialog. A floating inbox tip,
 * placed over the message tab after the first layout, shows unread counts and hides after six
 * seconds or once the inbox opens. Most methods use binding, so bindView must run first, and
 * setPresenter must run before any go-live path.
 */
package fentario.mchatcore.ui.main.v2;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.manager.DailyRewardManager;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.ExploreFragmentSelectEvent;
import fentario.mchatcore.net.retrofit.entities.MaintainStatus;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.explore.ExploreFragment;
import fentario.mchatcore.ui.activity.inbox.InboxFragment;
import fentario.mchatcore.ui.activity.preference.PreferenceSelectView;
import fentario.mchatcore.ui.activity.preference.PreferenceViewSelectContract;
import fentario.mchatcore.ui.activity.profile.owner.OwnerProfileFragment;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.main.FragmentHome;
import fentario.mchatcore.ui.startupad.NewUserBoardingManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMainBinding;

import org.greenrobot.eventbus.EventBus;

public class MainViewImpl implements MainContract.View {
    /**
     * Built once, when the class is initialised, from the user id at that moment; because it is
     * static final, it keeps that id for the rest of the process.
     */
    public static final String KEY_HAS_SHOW_GENDER_VERIFY_TIPS = "KEY_HAS_SHOW_GENDER_VERIFY_TIPS_" + Configs.GetUserId();
    private MainContract.Presenter presenter;
    private BaseActivity activity;
    private ActivityMainBinding binding;
    PreferenceViewSelectContract.View preferenceSelectView;
    /**
     * Starts true and is only ever set false, in hideInboxTips, so once the tip is dismissed for
     * this instance, later counts no longer bring it back.
     */
    private boolean showTips = true;
    /**
     * Read only when the inbox fragment is first created, so changing it from onViewClick has no
     * effect on an inbox fragment that already exists.
     */
    private boolean enterMsgTab = true;
    private Disposable tipsDisposable;
    private FragmentHome homeFragment;
    private InboxFragment inboxFragment;
    private OwnerProfileFragment ownerProfileFragment;
    private ExploreFragment exploreFragment;

    /**
     * Wraps the given statistic id in a LogObject and queues it with the login statistics
     * instance.
     */
    private void di4Navigation(int bid) {
        LogObject logObject = new LogObject(bid);
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    }

    private OnNavItemSelectedListener onNavItemSelectedListener = new OnNavItemSelectedListener() {
        @Override
        public void onReselected(View selectView) {
            // Reselecting the live tab refreshes the home fragment and puts the live icon back to
            // its normal state; reselecting discover turns the user guide off and forwards the
            // reselect.
            if (selectView.getId() == R.id.live_layout) {
                if (homeFragment != null) {
                    homeFragment.onReselected();
                    binding.navigation.showLiveIconNormal();
                }
            } else if (selectView.getId() == R.id.discover_layout) {
                HomeDataManager.getIns().disableUserGuide();
                if (exploreFragment != null) {
                    exploreFragment.onReselected();
                }
            }
        }

        @Override
        public void onSelected(View selectView) {
            // One transaction first hides every shown fragment and then shows or adds the chosen
            // one; it is committed at the end with state loss allowed, so a switch after the state
            // is saved does not throw but may not be restored.
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            hideFragments(ft);
            int selectViewID = selectView.getId();
            if (selectViewID == R.id.live_layout) {
                HomeDataManager.getIns().restartUserGuide();
                di4Navigation(14394);
                // The live tab never adds homeFragment; it relies on initFragments having created
                // and added it during bindView.
                ft.show(homeFragment);
                homeFragment.onReselected();
                NewUserBoardingManager.getsInstance().checkNewUser7daysInfo(activity);
            } else if (selectViewID == R.id.discover_layout) {
                HomeDataManager.getIns().disableUserGuide();
                di4Navigation(14395);
                // The first time explore is picked, the fragment is added, and an added fragment
                // starts visible. Later picks show the existing fragment and post
                // ExploreFragmentSelectEvent instead.
                if (exploreFragment == null) {
                    exploreFragment = ExploreFragment.newInstance();
                    ft.add(R.id.home_content, exploreFragment);
                } else {
                    ft.show(exploreFragment);
                    EventBus.getDefault().post(new ExploreFragmentSelectEvent());
                }
                // Opening explore while the task tip is visible dismisses the tip, saves that it
                // has been shown, and logs 14500.
                if (binding.layoutTaskTip.getRoot().getVisibility() == View.VISIBLE) {
                    showTaskTips(false, "");
                    SharePrefsManager.with(activity).setBool("KEY_HAS_SHOW_TASK_TIPS", true);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14500));
                }
            } else if (selectViewID == R.id.messages_layout) {
                // The tab switch only happens inside this callback, which FeatureGate runs once
                // login is satisfied. The callback runs after the shared transaction ft is
                // committed below, so it commits its own; when it is not run, only the hides from
                // hideFragments take effect.
                FeatureGate.requireLogin(activity, FeatureGate.Feature.MESSAGE, () -> {
                    HomeDataManager.getIns().disableUserGuide();
                    di4Navigation(14397);

                    FragmentTransaction inboxFt = activity.getSupportFragmentManager().beginTransaction();
                    if (inboxFragment == null) {
                        inboxFragment = InboxFragment.newInstance(true, enterMsgTab);
                        inboxFt.add(R.id.home_content, inboxFragment);
                    } else {
                        inboxFt.show(inboxFragment);
                    }
                    inboxFt.commitAllowingStateLoss();
                    // Opening the inbox also sets showTips to false, which stops any later count
                    // update from showing the tip again.
                    hideInboxTips();
                    return null;
                });
            } else if (selectViewID == R.id.me_layout) {
                HomeDataManager.getIns().disableUserGuide();
                di4Navigation(14398);

                if (ownerProfileFragment == null) {
                    ownerProfileFragment = OwnerProfileFragment.newInstance();
                    ft.add(R.id.home_content, ownerProfileFragment);
                } else {
                    ft.show(ownerProfileFragment);
                }

                // A gender value below EGENDER_MALE's counts as not set. The saved flag is written
                // before the finishing check, so the prompt is offered at most once per key, even
                // when the activity is closing and no dialog appears.
                if (ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getGender() < TMonetPeerGender.EGENDER_MALE.getIntValue()) {//设置性别
                    boolean hasShow = SharePrefsManager.with(CoreApp.getInst()).defaultBool(false).getBool(KEY_HAS_SHOW_GENDER_VERIFY_TIPS);
                    if (!hasShow) {
                        SharePrefsManager.with(CoreApp.getInst()).setBool(KEY_HAS_SHOW_GENDER_VERIFY_TIPS, true);
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            new BottomDialog.Builder(activity)
                                    .setTitle(Util.getText(R.string.fill_gender_tip), Color.DKGRAY)
                                    .addOption(Util.getText(R.string.fill_gender_info), Color.DKGRAY, () -> Navigator.openEditProfilePage(activity, true)).create().show();
                        }
                    }
                }
            }
            ft.commitAllowingStateLoss();
        }
    };

    /**
     * Hides every fragment that is currently shown.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null && !homeFragment.isHidden()) {
            transaction.hide(homeFragment);
        }

        if (ownerProfileFragment != null && !ownerProfileFragment.isHidden()) {
            transaction.hide(ownerProfileFragment);
        }
        if (inboxFragment != null && !inboxFragment.isHidden()) {
            transaction.hide(inboxFragment);
        }
        if (exploreFragment != null && !exploreFragment.isHidden()) {
            transaction.hide(exploreFragment);
        }
    }


    /**
     * If there is no maintenance status, the tap does nothing. While maintaining, theme type 1
     * goes live with type 5 and any other theme uses the status's own type. When not maintaining,
     * the user picks a type from a dialog.
     */
    private OnGoLiveListener onGoLiveListener = view -> {
        HomeDataManager.getIns().disableUserGuide();
        MaintainStatus maintainStatus = MaintainManager.getsInstance().getMyMaintainStatus();
        if (maintainStatus == null) {
            return;
        }

        if (maintainStatus.isMaintaining()) {
            if (maintainStatus.getThemeType() == 1) {
                presenter.goLive(view, 5);
            } else {
                presenter.goLive(view, maintainStatus.getType());
            }
        } else {
            showGoLiveTypeWindow(view);
        }
    };

    /**
     * Moves a guideline to the horizontal centre of the message tab and centres the inbox tip on
     * it, using the tab's window position. For example, left 540 and width 180 give 630.
     */
    private void layoutTips() {
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.rootView);

        Rect globalVisibleRect = new Rect();
        binding.navigation.getMessageLayout().getGlobalVisibleRect(globalVisibleRect);
        final int messageTabPos = globalVisibleRect.left + binding.navigation.getMessageLayout().getWidth() / 2;
        // In RTL layouts the same offset is applied from the guideline's end instead of its begin.
        if (Configs.IsRTL()){
            set.setGuidelineEnd(binding.guideline.getId(), messageTabPos);
        }else{
            set.setGuidelineBegin(binding.guideline.getId(), messageTabPos);
        }

        int marginTop = Util.getPxFromDp(55);
        // Tying both the start and the end of the tip to a single guideline centres it on that
        // line.
        set.connect(binding.messageTipsLayout.inboxTips.getId(), ConstraintSet.START, binding.guideline.getId(), ConstraintSet.START);
        set.connect(binding.messageTipsLayout.inboxTips.getId(), ConstraintSet.END, binding.guideline.getId(), ConstraintSet.END);
        // The 55dp value is used as a margin from the parent's bottom.
        set.connect(binding.messageTipsLayout.inboxTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginTop);
        set.applyTo(binding.rootView);
    }

    /**
     * Centres the task tip on 30% of the screen width. For example, a 1080px screen, 120px of text
     * and 30dp = 90px give a 210px background and a start margin of 324 - 105 = 219.
     */
    private void layoutTaskTips(String task) {
        float txtWidth = binding.layoutTaskTip.tvTaskName.getPaint().measureText(task);
        int backgroundWidth = (int) (txtWidth + Util.getPxFromDp(30));
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.layoutTaskTip.getRoot().getLayoutParams();
        lp.setMarginStart(DeviceInfoUtil.getScreenWidth(activity) * 3 / 10 - backgroundWidth / 2);
        binding.layoutTaskTip.getRoot().setLayoutParams(lp);

    }


    /**
     * Only the home fragment is created here; the other tabs create theirs in onSelected.
     */
    private void initFragments() {
        homeFragment = FragmentHome.newInstance();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.home_content, homeFragment);
        ft.commitAllowingStateLoss();
    }

    private void initView() {

        binding.navigation.setOnNavigationItemSelectedListener(onNavItemSelectedListener);
        binding.navigation.setOnGoLiveListener(onGoLiveListener);
        HomeDataManager.getIns().setCurrentNavView(binding.navigation);
        //init tips
        binding.navigation.getMessageLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutTips();
                binding.navigation.getMessageLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.navigation.getMessageLayout().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            binding.navigation.getMessageLayout().getViewTreeObserver().removeOnGlobalLayoutListener(() -> {
                initView();
            });
        });
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public MainViewImpl(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View rootView) {
        // Order matters: the binding has to exist before the fragments, the navigation listeners
        // and the tip click handlers are set up.
        binding = ActivityMainBinding.bind(rootView);
        preferenceSelectView = new PreferenceSelectView(activity);
        preferenceSelectView.bindView(rootView);
        initFragments();
        initView();
        binding.messageTipsLayout.followCount.setOnClickListener(this::onViewClick);
        binding.messageTipsLayout.msgCount.setOnClickListener(this::onViewClick);
    }

    @Override
    public PreferenceViewSelectContract.View getPreferenceView() {
        return preferenceSelectView;
    }

    @Override
    public void hideInboxTips() {
        showTips = false;
        binding.messageTipsLayout.inboxTips.setVisibility(View.GONE);
    }

    @Override
    public void jumpToLiveTab() {
        binding.navigation.selectLiveItem();
    }

    @Override
    public void manuallyRefresh() {
        binding.navigation.showLiveIconNormal();
    }

    @Override
    public void onActivityDestroyed() {
        // Clears the navigation view reference that HomeDataManager holds, so it no longer points
        // at this activity's view.
        HomeDataManager.getIns().setCurrentNavView(null);
    }

    @Override
    public void onActivityResume() {
        binding.navigation.onActivityResume();
    }

    @Override
    public void onPerformGoLiveClick() {
        // Guards against a missing navigation view before forwarding the go-live click.
        if (binding.navigation != null) {
            binding.navigation.performGoLiveClick();
        }
    }

    /**
     * Tapping the follow count means the inbox opens with enterMsgTab false, and tapping the
     * message count means true. The tab switch is then started as if the message tab had been
     * tapped, so it goes through onSelected and its login gate.
     */
    public void onViewClick(View view) {
        HomeDataManager.getIns().disableUserGuide();

        int viewId = view.getId();
        if (viewId == R.id.follow_count) {
            enterMsgTab = false;
        } else if (viewId == R.id.msg_count) {
            enterMsgTab = true;
        }

        hideInboxTips();
        binding.navigation.onNavItemClick(binding.navigation.getMessageTabView());
    }

    @Override
    public void showCoinsAnimation() {
    }

    public void showGoLiveTypeWindow(View btnView) {
        // Posts HomeCancelAutoEnterLiveEvent with true while the dialog is showing and with false
        // once it is dismissed. The dialog is added through the activity's framework fragment
        // manager with no container view.
        HomeGoLiveFragmentV2 fragment = new HomeGoLiveFragmentV2();
        fragment.setOnDialogDismissListener(new HomeGoLiveFragmentV2.OnDialogDismissListener() {
            @Override
            public void onDialogDismissed() {
                EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
            }

            @Override
            public void onDialogShow() {
                EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));
            }
        });
        activity.getFragmentManager().beginTransaction().add(fragment, HomeGoLiveFragmentV2.TAG).commitAllowingStateLoss();
        fragment.setSelectGoLiveTypeListener((goLiveType, sessionType, extra) -> {
            MoLog.s("goLive with " + sessionType);
            // The type the user picks, plus its session type and extra data, is passed to the
            // presenter along with the button that was tapped.
            presenter.goLive(btnView, goLiveType, sessionType, extra);
        });
    }

    public void showInboxTips() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14339));
        binding.messageTipsLayout.inboxTips.setVisibility(View.VISIBLE);
        // Disposing the previous timer means each new count restarts the full six-second countdown
        // instead of letting an earlier timer hide the tip too soon.
        Util.disposable(tipsDisposable);
        tipsDisposable = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> hideInboxTips(), 6, TimeUnit.SECONDS);
    }

    @Override
    public void showMsgRedDot(boolean show) {
        binding.navigation.showMsgRedDot(show);
    }

    @Override
    public void showRedDotMe(boolean show) {
        binding.navigation.showMeRedDot(show);
    }

    @Override
    public void showRefresh() {
        binding.navigation.showLiveRefresh();
    }

    @Override
    public void showTaskTips(boolean show, String task) {
        // Text and position are only updated when showing; hiding leaves the last task text in
        // place.
        if (show) {
            binding.layoutTaskTip.tvTaskName.setText(task);
            layoutTaskTips(task);
        }
        binding.layoutTaskTip.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDailyRewardState(boolean autoPopup) {
        // Passes the flag straight to DailyRewardManager.
        DailyRewardManager.setAutoPopup(autoPopup);
    }

    @Override
    public void updateMsgCountInInboxTips(int messageCount) {
        String res;
        // A positive count shows the tip while it is still allowed. Counts above 999 show a capped
        // string, so 1500 shows that string and 42 shows "42". A positive count after dismissal
        // changes nothing.
        if (showTips && messageCount > 0) {
            binding.messageTipsLayout.msgCount.setVisibility(View.VISIBLE);
            if (messageCount > 999) {
                res = Util.getText(R.string.home_tips_max_msg_count);
            } else {
                res = String.valueOf(messageCount);
            }
            binding.messageTipsLayout.msgCount.setText(res);
            showInboxTips();
        } else if (messageCount <= 0) {
            if (binding.messageTipsLayout.followCount.getVisibility() == View.GONE) {
                binding.messageTipsLayout.inboxTips.setVisibility(View.GONE);
            } else {
                binding.messageTipsLayout.msgCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateNotifCountInInboxTips(int notificationCount) {
        String res;
        // Mirrors updateMsgCountInInboxTips for the follow count: the same 999 cap and the same
        // six-second tip, and when the count drops to zero the tip is only fully hidden if the
        // message count is already gone.
        if (showTips && notificationCount > 0) {
            binding.messageTipsLayout.followCount.setVisibility(View.VISIBLE);
            if (notificationCount > 999) {
                res = Util.getText(R.string.home_tips_max_msg_count);
            } else {
                res = String.valueOf(notificationCount);
            }
            binding.messageTipsLayout.followCount.setText(res);
            showInboxTips();
        } else if (notificationCount <= 0) {
            if (binding.messageTipsLayout.msgCount.getVisibility() == View.GONE) {
                binding.messageTipsLayout.inboxTips.setVisibility(View.GONE);
            } else {
                binding.messageTipsLayout.followCount.setVisibility(View.GONE);
            }
        }
    }
}
