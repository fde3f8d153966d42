/*
 * Builds the home screen: a one-page pager holding the live list, a custom toolbar with avatar,
 * inbox and search, and several floating nudge buttons with tip bubbles. It acts as the View side
 * of a presenter contract. A HomePresenter created in onCreate decides when to show campaign
 * popups, claim dialogs, guardian popups, level-up dialogs and nudges, and calls the show and
 * render methods here. Lifecycle callbacks and pager events are forwarded back to it. EventBus is
 * registered in onCreate and unregistered in onDestroy, and nudge timers are Rx disposables kept
 * in fields, some of them shared between nudges.
 */
package fentario.mchatcore.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.level.LevelUpManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.log.LogManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.PushDataType;
import fentario.mchatcore.net.push.entity.FCMGuardInfoBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BannerSettings;
import fentario.mchatcore.net.retrofit.entities.CommonFruitResponse;
import fentario.mchatcore.net.retrofit.entities.DoubleNudgeResponse;
import fentario.mchatcore.net.retrofit.entities.HomeTriggerResponse;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.NudgeReceiveSpinResponse;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.inbox.InboxActivity;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.profile.owner.OwnerProfileAcitvity;
import fentario.mchatcore.ui.activity.video.host.quicklevelup.QuickLevelUpDialog;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInviteDialog;
import fentario.mchatcore.ui.dialog.BasePopupDialogFragment;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.DialogContentFactory;
import fentario.mchatcore.ui.dialog.LevelUpDialog;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.dialog.badge.BadgeDialogFragment;
import fentario.mchatcore.ui.fragments.live.HomeLiveFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.main.v2.Callback;
import fentario.mchatcore.ui.main.v2.CountDownNudgeClickDialog;
import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.view.ClaimRewardsLayout;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.TextViewUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.mchatcore.util.wrapper.StringUtil;
import fentario.rings.R;
import fentario.rings.databinding.FragmentPageHomeBinding;
import fentario.rings.databinding.PopupGuardBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays three roles at once: the click and level-up listener, and the HomePresenterContract.View
 * that the presenter drives. Views are found once in onCreateView and reused afterwards, so every
 * render method assumes that onCreateView has already run.
 */
public class FragmentHome extends DrawerToolbarFragmentBase implements View.OnClickListener, LevelUpDialog.ILevelUpDialogListener, HomePresenterContract.View {

    private static final String TAG = "FragmentHome";

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    /**
     * Set in onAttach by casting the host activity. onResume calls it without a null check, so the
     * host must implement Callback or the cast in onAttach fails.
     */
    private Callback homeCallback;
    /**
     * Cached root view. onCreateView inflates only while this is null, so later calls reuse the
     * same tree and its state. onDestroy clears it.
     */
    private ConstraintLayout mRootView = null;
    private ViewPager mHomePager;
    private HomePagerAdapter mPagerAdapter;
    /**
     * Picks between the plain and the "new" inbox icon in both title styles. The inbox click
     * resets it to false before opening the inbox.
     */
    private boolean unReadInbox;
    private ImageView refreshButton;
    private SimpleDraweeView mAvatorImg;
    private ImageView mRedDot;
    private AvatarDecorateLayout mAvatarDecorateLayout;
    private ImageView menuBox;
    private View mCustomToolbarView;
    /**
     * Receives every touch from the toolbar's centre space, so single taps there reach
     * mToolbarTouchGestureListener.
     */
    private GestureDetector mToolbarTouchDetector;
    private ImageView menuSearch;
    private ImageView logo;

    private List<String> mInnateTabNames;

    private FragmentPageHomeBinding binding;
    /**
     * Package-private view references, all assigned in onCreateView. The trigger layouts are the
     * nudge buttons, and the float views are the tip bubbles shown beside them for a few seconds.
     */
    View layoutActivityTrigger;
    SimpleDraweeView imgTrigger;
    SimpleDraweeView imgNudge2;
    SimpleDraweeView imgActivityBudge;
    SimpleDraweeView imgBudge4;
    View layoutImage;
    TextView tvAlt;
    TextView tvFreeSpin;
    ImageView imgCloseTrangle;
    ImageView imgTrangle;
    View layourActivityTriggerFloatView;
    View layoutTrigger;
    SimpleDraweeView imgTemplate;
    TextView tvTrigger2CountDown;
    TextView tvActivityTriggerFloatView;
    TextView tvTrigger4FloatView;
    View layoutTrigger2FloatView;
    TextView tvTrigger2FloatView;
    View layoutTrigger2;
    View layoutTrigger4;
    View layoutTrigger4FloatView;
    View layoutTriggerDimBackground;
    /**
     * Built when the countdown nudge is clicked while time remains. The per-second countdown tick
     * pushes the remaining seconds into it while it is showing.
     */
    private CountDownNudgeClickDialog countDownNudgeClickDialog;

    /**
     * Holds either the per-second countdown of the countdown nudge or its 120-second replay loop.
     * init3minCountDown and renderTrigger3 each dispose it before reusing it.
     */
    private Disposable triggerDisposable;
    /**
     * One-shot timer that hides a tip bubble. The activity nudge and the countdown nudge both use
     * it, so a new tip from either one cancels the other's pending hide.
     */
    private Disposable triggerDisposable2;
    /**
     * Auto-hide timer for the trigger4 nudge. It is disposed when the nudge is re-rendered or
     * clicked.
     */
    private Disposable triggerDisposable4;
    /**
     * 120-second replay loop of the activity nudge, kept apart from triggerDisposable so both
     * loops can run together.
     */
    private Disposable activityNudgeDisposable;

    private boolean showTips = true;

    /**
     * Created when a claim starts and dismissed by hideLoading once claimResult reports back.
     */
    private LoadingDialog mLoadingDialog;
    private HomePresenter mHomePresenter;
    /**
     * Holds the most recent campaign dialog, so the button, detail and close listeners can dismiss
     * it through this field.
     */
    private AlertDialog mCampaignDialog = null;
    /**
     * Set by HomePagerAdapter.getItem, so that onHiddenChanged can reach the live child fragment.
     */
    private HomeLiveFragment homeLiveFragment = null;

    /**
     * Uses the Activity overload of onAttach and casts the host to Callback. A host that does not
     * implement it throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            homeCallback = (Callback) activity;
        }
    }

    /**
     * Does nothing once the host is gone, so it never dismisses a dialog whose window is being
     * torn down. When it does dismiss, it clears the field so the next claim shows a fresh dialog.
     */
    private void hideLoading() {
        Activity activity = getActivity();

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showDefaultStyle() {
        titleDefaultStyle();
        setRefreshButtonLayout(Util.getPxFromDp(90));
    }

    /**
     * White toolbar icons, with the refresh button centred on the large-banner height. It needs an
     * attached activity to read the dimension.
     */
    @Override
    public void showWhiteStyle() {
        titleWhiteStyle();
        setRefreshButtonLayout(getActivity().getResources().getDimensionPixelSize(R.dimen.home_large_banner));
    }

    /**
     * Measures with UNSPECIFIED specs to get the button's natural height before layout, then
     * subtracts half of it so the button is centred on margin. Example: margin 270 px and measured
     * height 60 px give a topMargin of 240 px.
     */
    private void setRefreshButtonLayout(int margin) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        refreshButton.measure(widthSpec, heightSpec);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) refreshButton.getLayoutParams();
        layoutParams.topMargin = margin - refreshButton.getMeasuredHeight() / 2;
    }

    /**
     * Forwards pager movement to the presenter and logs tab selection. With the adapter's single
     * page, position is 0 in practice.
     */
    private ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only offsets while page 0 is the left page are forwarded. positionOffset runs from 0
            // to 1 as the next page slides in.
            if (position == 0) {
                mHomePresenter.onPageScrolled(positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tells the presenter whether the live tab is now current, for its own decisions.
            mHomePresenter.inLiveTab(position == 0);
            LogObject homeTabLog = null;
            if (position == 0) {
                homeTabLog = new LogObject(5);
                // On page 0 the white style is applied only when the presenter asks for it.
                // Otherwise the current title style is left as it was.
                if (mHomePresenter.useWhiteStyle()) {
                    showWhiteStyle();
                }
            } else if (position == 1) {
                homeTabLog = new LogObject(6);
                showDefaultStyle();
            }
            // Positions other than 0 and 1 produce no log object, so nothing is recorded for them.
            if (homeTabLog != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(homeTabLog);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Registers with EventBus before the presenter exists, so subscriber methods that touch
     * mHomePresenter must not fire before this method finishes. Rendering then depends on the
     * presenter calling back into this view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter gets the host activity, this view, the shared-preferences wrapper and this
        // fragment's lifecycle stream.
        mHomePresenter = new HomePresenter(getActivity(), this, SharePrefsManager.with(getActivity()), lifecycle());
        // Seeds the presenter with the visible state, because onHiddenChanged is not called for
        // the first show.
        mHomePresenter.onHiddenChanged(false);
        logManager = LogManager.getInstance(getActivity());
        // Observable.timer emits exactly once, one minute after subscription, on the main thread.
        // doOnSubscribe keeps the disposable so onDestroy can cancel the upload if the fragment
        // dies before then.
        Observable.timer(1, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> this.disposable = disposable)
                .subscribe(aLong -> mHomePresenter.uploadFriendsInLoops());

    }

    /**
     * Used by onResume to run the update-log check.
     */
    private LogManager logManager;
    /**
     * The one-minute friends-upload timer from onCreate.
     */
    private Disposable disposable;

    /**
     * Builds the view tree only on the first call and returns the cached root afterwards. Views,
     * listeners and the pager adapter are therefore created once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            binding = FragmentPageHomeBinding.inflate(inflater, container, false);
            mRootView = binding.getRoot();
            // The toolbar is inflated into the root and added as its child, so it sits inside the
            // ConstraintLayout above the pager.
            if (null == mCustomToolbarView) {
                mCustomToolbarView = inflater.inflate(R.layout.home_page_tool_bar, mRootView, false);
                mRootView.addView(mCustomToolbarView);
                // Avatar, inbox and search share one listener, which branches on the view id.
                mCustomToolbarView.findViewById(R.id.menu_inbox).setOnClickListener(mCustomToolbarViewClick);
                mCustomToolbarView.findViewById(R.id.menu_search).setOnClickListener(mCustomToolbarViewClick);
                menuBox = mCustomToolbarView.findViewById(R.id.menu_inbox);
                menuSearch = mCustomToolbarView.findViewById(R.id.menu_search);
                logo = mCustomToolbarView.findViewById(R.id.logo);
                mAvatorImg = mCustomToolbarView.findViewById(R.id.channel_avatar);
                mAvatarDecorateLayout = mCustomToolbarView.findViewById(R.id.home_avatar_layout);
                mRedDot = mCustomToolbarView.findViewById(R.id.red_dot);
                mAvatorImg.setOnClickListener(mCustomToolbarViewClick);
                mToolbarTouchDetector = new GestureDetector(getActivity(), mToolbarTouchGestureListener);
                // Returning true consumes every event, so the GestureDetector sees the full down
                // and up sequence it needs to recognise a tap.
                mCustomToolbarView.findViewById(R.id.menu_home_space_center).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mToolbarTouchDetector.onTouchEvent(event);
                        return true;
                    }
                });
            }
            // Two tab titles are prepared, live and upcoming.
            mInnateTabNames = new ArrayList<>();
            mInnateTabNames.add(Util.getText(R.string.tab_live));
            mInnateTabNames.add(Util.getText(R.string.tab_upcoming));

            mHomePager = mRootView.findViewById(R.id.home_pager);
            // Uses the child fragment manager so the pager's pages belong to this fragment and
            // follow its lifecycle.
            mPagerAdapter = new HomePagerAdapter(getChildFragmentManager());
            // Keeps up to three pages on each side of the current one alive instead of destroying
            // them.
            mHomePager.setOffscreenPageLimit(3);
            mHomePager.setAdapter(mPagerAdapter);
            mHomePager.addOnPageChangeListener(mPagerListener);
            mHomePager.setDrawingCacheEnabled(true);

            goLiveView = mRootView.findViewById(R.id.go_live_button);

            layoutActivityTrigger = mRootView.findViewById(R.id.layout_activity_trigger);
            imgActivityBudge = mRootView.findViewById(R.id.img_activity_nudge);

            layoutTrigger2FloatView = mRootView.findViewById(R.id.layout_trigger2_float_text);
            tvTrigger2FloatView = mRootView.findViewById(R.id.tv_trigger2_float_text);
            layourActivityTriggerFloatView = mRootView.findViewById(R.id.layout_activity_trigger_float_text);
            tvActivityTriggerFloatView = mRootView.findViewById(R.id.tv_activity_trigger_float_text);
            layoutTriggerDimBackground = mRootView.findViewById(R.id.layout_trigger_dim);

            layoutTrigger4FloatView = mRootView.findViewById(R.id.layout_trigger4_float_text);
            tvTrigger4FloatView = mRootView.findViewById(R.id.tv_trigger4_float_text);
            layoutTrigger4 = mRootView.findViewById(R.id.layout_trigger4);
            imgBudge4 = mRootView.findViewById(R.id.img_nudge4);

            layoutTrigger = mRootView.findViewById(R.id.layout_trigger);
            layoutTrigger2 = mRootView.findViewById(R.id.layout_trigger2);
            imgNudge2 = mRootView.findViewById(R.id.img_nudge2);
            tvTrigger2CountDown = mRootView.findViewById(R.id.tv_count_down);
            tvFreeSpin = mRootView.findViewById(R.id.tv_free_spin);
            tvAlt = mRootView.findViewById(R.id.tv_alt);
            imgTrigger = mRootView.findViewById(R.id.img_trigger);
            imgTemplate = mRootView.findViewById(R.id.img_template);
            imgTrangle = mRootView.findViewById(R.id.img_trangel);
            layoutImage = mRootView.findViewById(R.id.layout_image);

            imgCloseTrangle = mRootView.findViewById(R.id.img_close_trigger);
            // throttleFirst passes the first click and drops the rest for three seconds. Taps at 0
            // s, 1 s and 3.5 s reach goLive at 0 s and 3.5 s only.
            RxView.clicks(goLiveView)
                    .throttleFirst(3L, TimeUnit.SECONDS)
                    .subscribe(v -> goLive());
            refreshButton = mRootView.findViewById(R.id.button_refresh);
            // The null check covers a click arriving before onCreate has built the presenter.
            refreshButton.setOnClickListener(v -> {
                if (mHomePresenter != null) {
                    mHomePresenter.refreshAllTab();
                }
            });
            showRefreshButton(false);
            // Asks the presenter for the avatar only when the views exist, so updateAvatar can
            // find mAvatorImg.
            mHomePresenter.updateAvatar();
        }

        // Runs on every call, cached root or not, so the host action bar is refreshed whenever the
        // view is requested. The host must be a BaseActivity for the cast.
        Activity parent = getActivity();
        if (parent != null) {
            ((BaseActivity) parent).updateActionBar();
        }

        return mRootView;
    }

    /**
     * Avatar: logs whether the red dot was visible (1 or 0), then opens the owner profile. Inbox:
     * clears the unread flag and icon before opening the inbox. Search: opens explore only while
     * attached.
     */
    private View.OnClickListener mCustomToolbarViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.channel_avatar) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14227).putParam("is_noti", mRedDot.getVisibility() == View.VISIBLE ? 1 : 0));
                startActivity(new Intent(getActivity(), OwnerProfileAcitvity.class));
            } else if (v.getId() == R.id.menu_inbox) {
                unReadInbox = false;
                removeUnReadMessageRedDot();
                InboxActivity.enterInboxActivity(getActivity(), true);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14139).putParam("type", 1));
            } else if (v.getId() == R.id.menu_search) {
                if (getActivity() != null) {
                    Navigator.openExplorePage(getActivity());
                }
            }
        }
    };

    /**
     * Restores the non-"new" inbox icon in whichever colour matches the current title style, as
     * reported by the presenter's useWhiteStyle.
     */
    private void removeUnReadMessageRedDot() {
        if (mCustomToolbarView != null) {
            ImageView imageView = mCustomToolbarView.findViewById(R.id.menu_inbox);
            if (imageView != null) {
                if (mHomePresenter.useWhiteStyle()) {
                    imageView.setImageResource(R.drawable.ios_11_home_inbox_white);
                } else {
                    imageView.setImageResource(R.drawable.home_inbox);
                }
            }
        }
    }

    /**
     * Text, text colour and background all come from the campaign's banner settings. The colour
     * strings are parsed with Util.parseColorSafely, which also receives a colour resource.
     */
    private void setBtnUi(TextView textView, BannerSettings bannerSettings) {
        textView.setText(bannerSettings.getText());
        textView.setTextColor(Util.parseColorSafely(bannerSettings.getText_color(), R.color.Black));
        textView.setBackgroundDrawable(makeSelector(bannerSettings));
    }

    /**
     * StateListDrawable uses the first state set that matches. The pressed entry must therefore
     * come before the empty set, which matches every state. The 400 ms exit fade softens the
     * return from pressed to normal.
     */
    public static StateListDrawable makeSelector(BannerSettings bannerSettings) {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(400);
        res.addState(new int[]{android.R.attr.state_pressed},
                getGradientDrawable(bannerSettings.getButton_press_left(), bannerSettings.getButton_press_right()));
        res.addState(new int[]{},
                getGradientDrawable(bannerSettings.getButton_normal_left(), bannerSettings.getButton_normal_right()));
        return res;
    }

    /**
     * Left-to-right gradient between two parsed colours, each parsed with main_deep_grey as the
     * second argument, and with 20 dp corners to give a pill-shaped button.
     */
    @NonNull
    private static GradientDrawable getGradientDrawable(String color1, String color2) {
        int[] colors = new int[]{Util.parseColorSafely(color1, R.color.main_deep_grey),
                Util.parseColorSafely(color2, R.color.main_deep_grey)};
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        bgDrawable.setCornerRadius(Util.getPxFromDp(20));
        return bgDrawable;
    }

    /**
     * Builds a dialog around a ClaimRewardsLayout. When needUnlock is true, OK opens the title
     * page for poll_id. Otherwise OK logs the coins and diamonds, shows a loading dialog and
     * starts claimRewards, and claimResult later hides that loading dialog.
     */
    @Override
    public void showClaimTitle(PollCommonBean pollCommonBean, int poll_id) {
        if (pollCommonBean != null && getActivity() != null) {
            boolean needUnlock = pollCommonBean.needUnlock();
            ClaimRewardsLayout claimRewardsLayout = new ClaimRewardsLayout(getActivity(), pollCommonBean);
            CommonDialogParam.Builder builder = new CommonDialogParam.Builder();
            // Closing the dialog in any way notifies the presenter through dismiss. Back can
            // cancel it, but an outside tap cannot.
            builder.context(getActivity())
                    .iCommonDialogManagerListener(() -> mHomePresenter.dismiss())
                    .buttonOk(Util.getText(needUnlock ? R.string.my_title_str : R.string.claim_str))
                    .onOkListener((dialog, which1) -> {
                        if (needUnlock) {
                            Navigator.openMyTitle(getActivity(), poll_id);
                        } else {
                            StatisticsFactory.getLoginStatIns().addLogObject(
                                    new LogObject(14013).putParam("coins", pollCommonBean.getClaimLooperCoins())
                                            .putParam("diamonds", pollCommonBean.getClaimDjDiamonds()));
                            mLoadingDialog = LoadingDialog.show(getActivity());
                            mHomePresenter.claimRewards();
                        }
                    })
                    .cancelAble(true)
                    .ableToCancelOutside(false)
                    .view(claimRewardsLayout)
                    .hasIconTitle(needUnlock)
                    .resIconTitle(R.drawable.bg_top_title_unlocked)
                    .build();
            CommonDialogManager.showAlert(builder);
        }
    }

    /**
     * Results that arrive after the fragment has detached are dropped, so no note is shown and no
     * view is touched.
     */
    @Override
    public void claimResult(boolean success) {
        if (!isAdded()) {
            return;
        }
        if (success) {
            CoreApp.showNote(Util.getText(R.string.claim_success_str));
        } else {
            CoreApp.showNote(Util.getText(R.string.claim_fail_str));
        }
        hideLoading();
    }

    /**
     * Shows the guardian popup through the activity's platform fragment manager under the tag
     * "popup#guard". Dismissing it notifies the presenter.
     */
    @Override
    public void showGuard(FCMGuardInfoBean guardInfoBean) {
        Activity activity = getActivity();
        if (activity != null) {
            new BasePopupDialogFragment.Builder()
                    .setDismissListener(dialog -> mHomePresenter.dismiss())
                    .setFactory(new GuardianDialogContentFactory(guardInfoBean))
                    .setTag("popup#guard")
                    .setFm(activity.getFragmentManager())
                    .show();
        }
    }

    @Override
    public void showRefreshButton(boolean show) {
    }

    /**
     * 显示活动式邮件弹窗
     */
    @Override
    public void showCampaignPopup(PopUpBannerBean popUpBannerBean) {
        // The host activity is captured now and checked again when the posted task runs, because
        // it may start finishing in between. If mRootView is null, nothing is posted.
        Activity hostActivity = getActivity();
        MoLog.d(TAG, "fragment home host:" + hostActivity);
        if (mRootView != null) {
            // post defers the work to the main thread after the current pending messages.
            mRootView.post(() -> {
                if (!Util.isActivityFinishing(hostActivity)) {
                    showCampaignPopupWhenReady(hostActivity, popUpBannerBean);
                }
            });
        }
    }

    /**
     * Waits 250 ms, then re-checks the activity and isAdded, since either can change during the
     * delay. Exceptions from showing the badge are swallowed. A profile refresh event is posted
     * after every attempt that passes the second check.
     */
    public void showBadgeDialog(PopUpBannerBean popUpBannerBean) {
        Activity hostActivity = getActivity();
        if (!Util.isActivityFinishing(hostActivity) && isAdded() && popUpBannerBean != null) {
            mRootView.postDelayed(() -> {
                if (!Util.isActivityFinishing(hostActivity) && isAdded()) {
                    try {
                        BadgeDialogFragment.show(hostActivity.getFragmentManager(), popUpBannerBean);
                    } catch (Exception e) {
                    }
                    EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
                }
            }, 250);
        }
    }

    /**
     * Maps popup type to the statistics tab value: 0 becomes 3, 1 becomes 1, and every other type
     * becomes 2. Example: type 2 gives 2, and so does type 5.
     */
    private int getIStatisticTabFromPopupType(int popupType) {
        if (popupType == 0) {
            return 3;
        } else if (popupType == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * 确保hostActivity正常才会显示弹窗
     */
    private void showCampaignPopupWhenReady(Activity hostActivity, PopUpBannerBean popUpBannerBean) {
        // Branches in order: a missing host closes the campaign; invite popups show a share
        // dialog; missing banner settings close the campaign; badge popups go to showBadgeDialog.
        // Only the remaining popups reach the banner dialog below.
        MoLog.d(TAG, "showCampaignPopup");
        if (hostActivity == null) {
            mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
            return;
        }
        // An invite popup whose invite info is null shows nothing and returns without calling
        // closeCampaign. Otherwise the campaign is closed through the share dialog's callback.
        if (popUpBannerBean.isInvitePopUpType()) {
            LiveInviteInfo liveInviteInfo = popUpBannerBean.getLiveInviteInfo();
            if (liveInviteInfo != null) {
                liveInviteInfo.setInviter(true);
                liveInviteInfo.setInLive(false);
                ShareInviteDialog shareInviteDialog = new ShareInviteDialog(hostActivity, liveInviteInfo, () -> mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId()));
                shareInviteDialog.show();
            }
            return;
        }
        BannerSettings bannerSettings = popUpBannerBean.getBannerSettings();
        if (bannerSettings == null) {
            mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
            return;
        }
        if (popUpBannerBean.isBadgePopUpType()) {
            showBadgeDialog(popUpBannerBean);
            return;
        }

        // Logs the popup with its url, the user id and the campaign id before the view is built.
        StatisticsFactory.getLoginStatIns().addLogObject(
                new LogObject(14179)
                        .putParam("url", popUpBannerBean.getUrl())
                        .putParam("uid", Configs.GetUserId())
                        .putParam("popup_id", popUpBannerBean.getCampaignId()));

        // Reports the popup url with flag 0 and source "popup". The same call elsewhere in this
        // class uses 1 on click.
        Util.diForOnclickPay(popUpBannerBean.getUrl(), 0, "popup");

        // Inflating with a null parent means the layout's root parameters are not applied. The
        // dialog supplies the container later through setView.
        View campaignContent = hostActivity.getLayoutInflater().inflate(R.layout.layout_home_campaign, null);
        TextView campaignBtn = campaignContent.findViewById(R.id.popup_btn_tv);

        setBtnUi(campaignBtn, bannerSettings);

        campaignBtn.setText(bannerSettings.getText());

        // The button dismisses only while the host is alive, logs by campaign id, closes the
        // campaign, and then claims the reward for type 1 or opens the url for other types. The
        // closing log uses the tab mapping.
        campaignBtn.setOnClickListener(v -> {
            if (!(hostActivity.isFinishing() || hostActivity.isDestroyed())) {
                mCampaignDialog.dismiss();
            }

            // Logging is wrapped in try-catch, so a failure while building log objects cannot stop
            // the close and navigation that follow.
            try {
                if (popUpBannerBean.getCampaignId() == 10311) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14627)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("status", 2)
                                    .putParam("type", 2));
                } else if (popUpBannerBean.getCampaignId() == 10312) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14627)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("status", 1)
                                    .putParam("type", 2));
                } else if (popUpBannerBean.getCampaignId() == 10313) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14629)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("status", 2)
                                    .putParam("type", 2));
                } else if (popUpBannerBean.getCampaignId() == 10314) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14629)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("status", 1)
                                    .putParam("type", 2));
                } else if (popUpBannerBean.getCampaignId() == 10343 || popUpBannerBean.getCampaignId() == 10345) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14633)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("type", 2));
                } else if (popUpBannerBean.getCampaignId() == 10342 || popUpBannerBean.getCampaignId() == 10344) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14634)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("type", 2));
                }
            } catch (Exception e) {
            }

            mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
            if (popUpBannerBean.getPopUpType() == 1) { //发放奖励类型
                mHomePresenter.getCampaignPopUpReward(popUpBannerBean.getCampaignId());
            } else { //非发放奖励，跳页类型
                mHomePresenter.handlePopupUrl(popUpBannerBean.getPopUpType(), popUpBannerBean.getUrl());
            }
            try {
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(14180)
                                .putParam("tab", getIStatisticTabFromPopupType(popUpBannerBean.getPopUpType()))
                                .putParam("url", popUpBannerBean.getUrl())
                                .putParam("uid", Configs.GetUserId())
                                .putParam("popup_id", popUpBannerBean.getCampaignId()));
            } catch (Exception e) {
            }
        });
        // The detail link shows only for popup type 2. It falls back to popup_hint_text when the
        // detail text is empty, and it opens getDetailUrl rather than getUrl.
        TextView detailUrl = campaignContent.findViewById(R.id.popup_hint_tv);
        detailUrl.setText(TextUtils.isEmpty(bannerSettings.getDetail_text()) ?
                Util.getText(R.string.popup_hint_text) : bannerSettings.getDetail_text());
        detailUrl.setTextColor(Util.parseColorSafely(bannerSettings.getDetail_text_color(),
                R.color.White));
        detailUrl.setVisibility(popUpBannerBean.getPopUpType() == 2 ?
                View.VISIBLE : View.GONE);
        detailUrl.setOnClickListener(v -> {
            if (!(hostActivity.isFinishing() || hostActivity.isDestroyed())) {
                mCampaignDialog.dismiss();
            }
            mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
            mHomePresenter.handlePopupUrl(popUpBannerBean.getPopUpType(), popUpBannerBean.getDetailUrl());
        });
        campaignBtn.setElevation(10f);

        // Posts the final show to the main thread and checks getActivity again at run time. A
        // detached or finishing fragment therefore shows nothing.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                doShowPopup(popUpBannerBean, campaignContent);
            }
        });
    }

    /**
     * If the presenter reports the home screen as hidden, the campaign is closed instead of being
     * shown. Otherwise the picture is loaded with centre crop, 20 dp corners and animation, and
     * then the dialog is built.
     */
    private void doShowPopup(PopUpBannerBean popUpBannerBean, View view) {
        if (mHomePresenter.isHidden()) {
            mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
            return;
        }

        SimpleDraweeView campaignPic = view.findViewById(R.id.campaign_pic);
        campaignPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewRoundHelper.setRoundCorner(campaignPic, Util.getPxFromDp(20));
        FrescoProxy.autoPlayAnimation(campaignPic, popUpBannerBean.getBannerSettings().getPic_url());
        realShowPop(popUpBannerBean, view);
    }

    /**
     * Returns false while detached, because there is no activity to check the permission against.
     */
    @Override
    public boolean hasReadContactsPermission() {
        if (getActivity() != null) {
            return PermissionRequestUtil.isReadContactsPermissionActive(getActivity());
        }
        return false;
    }

    /**
     * 实际执行弹窗事项
     */
    private void realShowPop(PopUpBannerBean popUpBannerBean, View campaignContent) {
        // The cancel listener runs only when the dialog is cancelled (back or outside tap), not
        // when dismiss is called. The button, detail and close listeners therefore each call
        // closeCampaign themselves. On cancel, the listener closes the campaign and logs the
        // close.
        mCampaignDialog = new AlertDialog.Builder(getActivity())
                .setView(campaignContent)
                .setOnCancelListener(dialog -> {
                    Activity activity = getActivity();
                    if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                        dialog.dismiss();
                    }
                    mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14545)
                            .putParam("popup_id", popUpBannerBean.getCampaignId())
                            .putParam("uid", Configs.GetUserId())
                            .putParam("url", popUpBannerBean.getUrl()));
                }).create();
        // Logs the impression per campaign id when the dialog becomes visible. The ids match the
        // click logs but carry type 1 instead of 2.
        mCampaignDialog.setOnShowListener(dialog -> {
            try {
                if (popUpBannerBean.getCampaignId() == 10311) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14627)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("status", 2)
                            .putParam("type", 1));
                } else if (popUpBannerBean.getCampaignId() == 10312) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14627)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("status", 1)
                            .putParam("type", 1));
                } else if (popUpBannerBean.getCampaignId() == 10313) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14629)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("status", 2)
                            .putParam("type", 1));
                } else if (popUpBannerBean.getCampaignId() == 10314) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14629)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("status", 1)
                            .putParam("type", 1));
                } else if (popUpBannerBean.getCampaignId() == 10343 || popUpBannerBean.getCampaignId() == 10345) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14633)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("type", 1));
                } else if (popUpBannerBean.getCampaignId() == 10342 || popUpBannerBean.getCampaignId() == 10344) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14634)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("type", 1));
                }
            } catch (Exception e) {
            }
        });

        // Cancelable flags and the window background are set after show. With isForceClose true,
        // neither back nor an outside tap cancels, and the close icon is hidden, so only the main
        // button leaves the dialog.
        mCampaignDialog.show();
        mCampaignDialog.setCancelable(!popUpBannerBean.isForceClose());
        mCampaignDialog.setCanceledOnTouchOutside(!popUpBannerBean.isForceClose());
        // A transparent window background lets the rounded campaign layout show without the
        // default dialog frame.
        mCampaignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeX = campaignContent.findViewById(R.id.campaign_close);
        closeX.setVisibility(popUpBannerBean.isForceClose() ? View.GONE : View.VISIBLE);
        // Same close path as cancel: dismiss only while the host is alive, close the campaign,
        // then log, with logging errors swallowed.
        closeX.setOnClickListener(v -> {
            Activity activity = getActivity();
            if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                mCampaignDialog.dismiss();
            }
            mHomePresenter.closeCampaign(popUpBannerBean.getCampaignId());
            try {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14545)
                        .putParam("popup_id", popUpBannerBean.getCampaignId())
                        .putParam("uid", Configs.GetUserId())
                        .putParam("url", popUpBannerBean.getUrl()));
            } catch (Exception e) {
            }
        });
    }

    /**
     * Skipped when there is no user or no profile url. The decoration is sized from the avatar
     * view's current width, the image is requested through buildProperSize with 100, and the red
     * dot follows isNewSecondStep.
     */
    @Override
    public void updateAvatar(UserBean userBean, boolean isNewSecondStep) {
        if (userBean != null && !TextUtils.isEmpty(userBean.getProfile_url())) {
            if (mAvatorImg != null) {
                mAvatarDecorateLayout.showDecorateView(mAvatorImg.getWidth(), userBean);
                FrescoProxy.displayResizeImage(mAvatorImg, FetchPhotoSizeUtil.buildProperSize(userBean.getProfile_url(), 100));
                mRedDot.setVisibility(isNewSecondStep ? View.VISIBLE : View.GONE);
            }
        }
    }

    private View goLiveView;

    private void goLive() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Refreshes every tab through the presenter. The null check covers a call before onCreate.
     */
    public void onReselected() {
        if (mHomePresenter != null) {
            mHomePresenter.refreshAllTab();
        }
    }

    /**
     * Undoes onCreate: the presenter is destroyed and the EventBus registration is released,
     * because EventBus keeps a reference to registered subscribers. Every timer disposable still
     * running is then cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomePresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the cached root means that any later onCreateView on this instance would
        // inflate a new tree.
        if (mRootView != null) {
            mRootView = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (triggerDisposable != null && !triggerDisposable.isDisposed()) {
            triggerDisposable.dispose();
        }

        if (triggerDisposable2 != null && !triggerDisposable2.isDisposed()) {
            triggerDisposable2.dispose();
        }

        if (triggerDisposable4 != null && !triggerDisposable4.isDisposed()) {
            triggerDisposable4.dispose();
        }

        if (activityNudgeDisposable != null && !activityNudgeDisposable.isDisposed()) {
            activityNudgeDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomePresenter.onPause();
    }

    /**
     * While the host reports a location permission request in progress, both the update-log check
     * and the presenter's resume are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        MoLog.w(TAG, "onResume:" + isVisible());
        if (!homeCallback.isRequestingLocationPermission()) {
            logManager.checkForUpdateLog();
            mHomePresenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        MoLog.w(TAG, "onstop:");
        mHomePresenter.onStop();
    }

    /**
     * Hiding or showing this fragment does not call onHiddenChanged on its child fragments, so the
     * state is forwarded to the live child by hand before the presenter is told.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MoLog.w(TAG, "onHiddenChanged:" + hidden);
        if (homeLiveFragment != null) {
            homeLiveFragment.onHiddenChanged(hidden);
        }
        mHomePresenter.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Supplies a single page. FragmentStatePagerAdapter may destroy and recreate that page, and
     * each getItem call creates a new HomeLiveFragment and stores it in homeLiveFragment.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets whatever live fragment was created last, which may be
            // null.
            if (position == 0) {
                homeLiveFragment = new HomeLiveFragment();
                return homeLiveFragment;
            }
            return homeLiveFragment;
        }

        /**
         * Negative positions are reported to Firebase with the adapter name, position and count,
         * then clamped to 0. Example: -1 is logged as position "-1" with count "1", and page 0 is
         * instantiated.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("item_name", "HomePagerAdapter");
                params.put("position", position + "");
                params.put("count", getCount() + "");
                FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.VIEW_PAGER_POSITION_EXCEPTION, params);
                position = 0;
            }
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout passes without a second tap,
     * and the tap is consumed by returning true.
     */
    private GestureDetector.SimpleOnGestureListener mToolbarTouchGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment.isVisible()) {

                }
            }
            return true;
        }
    };

    /**
     * Dark icons for the default style. The inbox icon uses the "new" variant while unReadInbox is
     * true.
     */
    @Override
    public void titleDefaultStyle() {
        if (unReadInbox) {
            menuBox.setImageResource(R.drawable.ios_11_home_inbox_new);
        } else {
            menuBox.setImageResource(R.drawable.home_inbox);
        }

        menuSearch.setImageResource(R.drawable.home_search);
        logo.setImageResource(R.drawable.ic_loopsfont);
    }

    /**
     * White variants of the same three icons. It mirrors titleDefaultStyle so the unread state
     * survives a style switch.
     */
    @Override
    public void titleWhiteStyle() {
        if (unReadInbox) {
            menuBox.setImageResource(R.drawable.ios_11_home_inbox_white_new);
        } else {
            menuBox.setImageResource(R.drawable.ios_11_home_inbox_white);
        }
        menuSearch.setImageResource(R.drawable.ios_11_home_search_white);
        logo.setImageResource(R.drawable.ios_11_title_loops_white);
    }

    /**
     * Fades the inbox and search icons with the scroll offset. An offset of exactly 0 restores
     * full opacity so the icons are never left invisible at rest. Example: 0.3 gives alpha 0.3,
     * and 0 gives 1.0.
     */
    @Override
    public void animate(float offset) {
        menuBox.setAlpha(offset);
        menuSearch.setAlpha(offset);
        if (offset == 0) {
            menuSearch.setAlpha(1.0f);
            menuBox.setAlpha(1.0f);
        }
    }

    @Override
    public void onLevelUpShow() {

    }

    /**
     * Tells the presenter the level-up dialog has gone, through the same dismiss call the other
     * popups use.
     */
    @Override
    public void onLevelUpDismiss() {
        mHomePresenter.dismiss();
    }

    /**
     * Null triggers are ignored. The show log is written only while the button is currently GONE,
     * so re-rendering a visible button does not log it twice.
     */
    @Override
    public void renderTriggerButton(HomeTriggerResponse trigger) {
        if (trigger == null) {
            return;
        }
        if (layoutTrigger.getVisibility() == View.GONE) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14558)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("sid", trigger.getSessionId())
                    .putParam("host_id", trigger.getHostId())
                    .putParam("url", trigger.getTargetUrl())
                    .putParam("image", trigger.getButtonImage())
                    .putParam("content", trigger.getAlt())
                    .putParam("from_id", trigger.getCaseId())
                    .putParam("tag", trigger.getTag())
                    .putParam("type", trigger.getCaseType())
            );
        }
        layoutTrigger.setVisibility(View.VISIBLE);
        tvAlt.setVisibility(View.VISIBLE);
        imgTrangle.setVisibility(View.VISIBLE);
        tvAlt.setText(trigger.getAlt());
        // The template overlay is shown only when a template url exists, and it is hidden again
        // otherwise, so a previous trigger's template does not linger.
        if (!TextUtils.isEmpty(trigger.getTemplateUrl())) {
            imgTemplate.setVisibility(View.VISIBLE);
            FrescoProxy.autoPlayAnimation(imgTemplate, trigger.getTemplateUrl());
        } else {
            imgTemplate.setVisibility(View.GONE);
        }
        FrescoProxy.autoPlayAnimation(imgTrigger, trigger.getButtonImage());
        layoutImage.setVisibility(View.VISIBLE);
        // A click hides the button, logs it, notifies the presenter and then routes the target
        // url. For case type 7 it first checks one-click pay availability.
        layoutTrigger.setOnClickListener(v -> {
            layoutTrigger.setVisibility(View.GONE);

            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(14559)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("sid", trigger.getSessionId())
                            .putParam("host_id", trigger.getHostId())
                            .putParam("url", trigger.getTargetUrl())
                            .putParam("image", trigger.getButtonImage())
                            .putParam("content", trigger.getAlt())
                            .putParam("from_id", trigger.getCaseId())
                            .putParam("tag", trigger.getTag())
                            .putParam("type", trigger.getCaseType()));

            if (mHomePresenter != null) {
                mHomePresenter.onClickTrigger();
            }
            if (trigger.getCaseType() == 7) {
                // A successful check with a non-empty jump url opens that url. Any other result,
                // or an error, opens the trigger's own target url. The request is bound to DETACH
                // so it stops when the fragment detaches.
                TopupManager.getInstance().checkOneClickPayAvailability(OneClickPayBean.FROM_NUDGE_OUTSIDE, -1)
                        .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                        .doOnNext(sidCheckBean -> {
                            if (sidCheckBean != null && sidCheckBean.isSuccess() && !Util.isNullOrEmpty(sidCheckBean.getJumpUrl())) {
                                new UrlActionHandler(getContext(), 1).handlerUrl(sidCheckBean.getJumpUrl());
                                Util.diForOnclickPay(sidCheckBean.getJumpUrl(), 1, "nudge_outside");
                                return;
                            }
                            new UrlActionHandler(getContext(), 1).handlerUrl(trigger.getTargetUrl());
                            Util.diForOnclickPay(trigger.getTargetUrl(), 1, "nudge_outside");
                        })
                        .doOnError(throwable -> {
                            new UrlActionHandler(getContext(), 1).handlerUrl(trigger.getTargetUrl());
                            Util.diForOnclickPay(trigger.getTargetUrl(), 1, "nudge_outside");
                        })

                        .subscribe(sidCheckBean -> {
                        }, throwable -> {
                        });
            } else {
                new UrlActionHandler(getContext(), 1).handlerUrl(trigger.getTargetUrl());
                Util.diForOnclickPay(trigger.getTargetUrl(), 1, "nudge_outside");
            }
        });
        // The close triangle notifies the presenter and logs with status 1. Hiding the button is
        // left to the presenter's calls into hidTriggerBtn and hidTriggerBtnText.
        imgCloseTrangle.setOnClickListener(v -> {
            mHomePresenter.onClickCloseTrigger();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14585)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("sid", trigger.getSessionId())
                    .putParam("host_id", trigger.getHostId())
                    .putParam("status", 1)
                    .putParam("url", trigger.getTargetUrl())
                    .putParam("image", trigger.getButtonImage())
                    .putParam("content", trigger.getAlt())
                    .putParam("from_id", trigger.getCaseId())
                    .putParam("tag", trigger.getTag())
                    .putParam("type", trigger.getCaseType())
            );
        });
        // Reports the target url with flag 0 each time the trigger is rendered. Clicks report it
        // with 1.
        Util.diForOnclickPay(trigger.getTargetUrl(), 0, "nudge_outside");
    }

    @Override
    public void renderTrigger2(DoubleNudgeResponse.NudgeV2VO.ActivityNudge nudge) {

        // Hides the tip bubble before the null check, so even a null render clears the bubble and
        // cancels the activity loop and the tip timer.
        layourActivityTriggerFloatView.setVisibility(View.GONE);
        // triggerDisposable2 is shared with the countdown nudge. Rendering this nudge cancels any
        // tip timer still running there.
        Util.disposable(activityNudgeDisposable);
        Util.disposable(triggerDisposable2);
        if (nudge == null) {
            return;
        }
        // For a displayed nudge, the icon plays two loops, a click opens the nudge url, and the
        // 120-second replay starts. Tips are shown for six seconds when jump tips exist.
        if (nudge.isDisplay()) {
            layoutActivityTrigger.setVisibility(View.VISIBLE);
            FrescoProxy.autoPlayAnimation(imgActivityBudge, nudge.getIcon(), FrescoProxy.GetAnimatableFiniteLoopControllerListener(2));
            layoutActivityTrigger.setOnClickListener(v -> {
                new UrlActionHandler(getActivity()).handlerUrl(nudge.getUrl());
            });
            init3minCountDown(imgActivityBudge, nudge.getIcon(), 1, null, nudge.getJumpTips());
            if (!TextUtils.isEmpty(nudge.getJumpTips())) {
                tvActivityTriggerFloatView.setText(nudge.getJumpTips());
                layourActivityTriggerFloatView.setVisibility(View.VISIBLE);
                Util.disposable(triggerDisposable2);
                // The scheduled task hides the bubble and then disposes its own handle, so the
                // field never keeps a live timer after it has fired.
                triggerDisposable2 = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            layourActivityTriggerFloatView.setVisibility(View.GONE);
                            Util.disposable(triggerDisposable2);
                        },
                        6, TimeUnit.SECONDS);
            } else {
                layourActivityTriggerFloatView.setVisibility(View.GONE);
            }
        } else {
            layoutActivityTrigger.setVisibility(View.GONE);
        }
    }


    @Override
    public void renderTrigger3(DoubleNudgeResponse.NudgeV2VO.CountdownNudge countdownNudge) {
        //nudge2
        layoutTrigger2FloatView.setVisibility(View.GONE);
        // The tip bubble is hidden first, even for a null nudge, before anything else changes.
        if (countdownNudge == null) {
            return;
        }
        if (countdownNudge.isDisplay()) {
            // A positive countdown starts the per-second ticker. A countdown of zero or less goes
            // straight to the free-spin state.
            if (countdownNudge.getCountdown() > 0) {
                tvTrigger2CountDown.setVisibility(View.VISIBLE);
                tvFreeSpin.setVisibility(View.GONE);
                Util.disposable(triggerDisposable);
                // Counts down once per second, with the first tick (0) emitted at once. Remaining
                // seconds are getCountdown() minus the tick. For a countdown of 3605, tick 0 shows
                // 3605, tick 5 shows 3600 and tick 6 shows 3599. This subscription owns
                // triggerDisposable until init3minCountDown replaces it.
                triggerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                        .subscribe(aLong -> {
                            // The open click dialog is kept in step with the remaining time on
                            // every tick.
                            if (countDownNudgeClickDialog != null && countDownNudgeClickDialog.isShowing()) {
                                countDownNudgeClickDialog.updateCounter((int) (countdownNudge.getCountdown() - aLong));
                            }
                            // Stores elapsed ticks on the nudge itself. The click listener and
                            // showTrigger3Tips compute remaining seconds as getCountdown() minus
                            // this value.
                            countdownNudge.setCountedSecond(Math.toIntExact(aLong));
                            if (countdownNudge.getCountdown() > aLong) {
                                // Remaining times of one hour or more use 9 sp text, and shorter
                                // ones use 11 sp. Example: 3600 remaining gives 9 sp, and 3599
                                // gives 11 sp.
                                if (countdownNudge.getCountdown() - aLong >= 3600) {
                                    tvTrigger2CountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                                } else {
                                    tvTrigger2CountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                }
                                // Remaining seconds are converted to milliseconds for the
                                // formatter. Example: 3599 s becomes 3,599,000 ms.
                                tvTrigger2CountDown.setText(Util.generateTimeCilHours(
                                        (countdownNudge.getCountdown() - aLong) * 1000L));
                                // When the remaining time hits getJumpIngTime exactly, the icon
                                // replays getJumpIngTimes loops and a tip shows for three seconds
                                // per loop. Example: 2 loops give a 6 s tip.
                                if (countdownNudge.getCountdown() - aLong == countdownNudge.getJumpIngTime()) {
                                    FrescoProxy.autoPlayAnimation(imgNudge2, countdownNudge.getIcon(), FrescoProxy.GetAnimatableFiniteLoopControllerListener(countdownNudge.getJumpIngTimes()));
                                    showTrigger3Tips(countdownNudge, countdownNudge.getJumpIngTimes() * 3);
                                }
                            } else {
                                // Reached when the tick catches up with the countdown. The end
                                // icon shows, the counter hides, the free-spin label appears, the
                                // device vibrates, and the ticker is swapped for the 120-second
                                // replay in the same field.
                                FrescoProxy.autoPlayAnimation(imgNudge2, countdownNudge.getEndIcon());
                                tvTrigger2CountDown.setVisibility(View.GONE);
                                showTrigger3Tips(countdownNudge, countdownNudge.getJumpEndTimes() * 3);
                                tvFreeSpin.setVisibility(View.VISIBLE);
                                Util.playVibrate(getActivity(), false);
                                Util.disposable(triggerDisposable);
                                init3minCountDown(imgNudge2, countdownNudge.getEndIcon(), 30, countdownNudge, "");
                                // The dim background is requested only until gameNudgeClick
                                // records it as shown.
                                if (!HomeDataManager.getIns().checkHomeBudgeDimShowed(getActivity())) {
                                    EventBus.getDefault().post(new EBUser.ShowNudgeDimBackground(true));
                                }
                            }
                        });
                // Logs type 1 when the countdown starts. Clicks log type 2 while time remains and
                // type 3 once it has run out.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14667)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("type", 1)
                );
            } else {
                // An already finished countdown shows the free-spin label at once and may request
                // the dim background.
                tvTrigger2CountDown.setVisibility(View.GONE);
                tvFreeSpin.setVisibility(View.VISIBLE);
                if (!HomeDataManager.getIns().checkHomeBudgeDimShowed(getActivity())) {
                    EventBus.getDefault().post(new EBUser.ShowNudgeDimBackground(true));
                }
            }
            // The layout becomes visible and its label is set for both states. A running countdown
            // plays the icon twice and shows a six-second tip. A finished one shows the end icon,
            // a tip and the replay loop.
            layoutTrigger2.setVisibility(View.VISIBLE);
            tvFreeSpin.setText(countdownNudge.getCountdownButtonText());
            if (countdownNudge.getCountdown() > 0) {
                FrescoProxy.autoPlayAnimation(imgNudge2, countdownNudge.getIcon(), FrescoProxy.GetAnimatableFiniteLoopControllerListener(2));
                showTrigger3Tips(countdownNudge, 6);
            } else {
                FrescoProxy.autoPlayAnimation(imgNudge2, countdownNudge.getEndIcon());
                showTrigger3Tips(countdownNudge, 6);
                init3minCountDown(imgNudge2, countdownNudge.getEndIcon(), 30, countdownNudge, "");
            }

            // Remaining time is read at click time from getCountdown minus getCountedSecond. While
            // time remains, a dialog opens whose two buttons both call gameNudgeClick and close
            // it. Otherwise gameNudgeClick runs directly.
            layoutTrigger2.setOnClickListener(v -> {
                if (countdownNudge.getCountdown() - countdownNudge.getCountedSecond() > 0) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14667)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("type", 2)
                    );
                    countDownNudgeClickDialog = new CountDownNudgeClickDialog(getActivity(), countdownNudge, new CountDownNudgeClickDialog.OnActionListener() {
                        @Override
                        public void onGetItClick() {
                            gameNudgeClick();
                            countDownNudgeClickDialog.dismiss();
                        }

                        @Override
                        public void onPlayClick() {
                            gameNudgeClick();
                            countDownNudgeClickDialog.dismiss();
                        }
                    });
                    countDownNudgeClickDialog.show();
                } else {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14667)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("type", 3)
                    );
                    gameNudgeClick();
                }
            });

        } else {
            layoutTrigger2FloatView.setVisibility(View.GONE);
            layoutTrigger2.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderTrigger4(DoubleNudgeResponse.NudgeV2VO.SpinxWinTaskNudge spinxWinTaskNudge) {
        // Both views are hidden before the null check, so a null nudge clears the nudge from the
        // screen.
        layoutTrigger4FloatView.setVisibility(View.GONE);
        layoutTrigger4.setVisibility(View.GONE);
        if (spinxWinTaskNudge == null) {
            return;
        }
        // Cancels the previous auto-hide timer so it cannot hide the newly rendered nudge early.
        Util.disposable(triggerDisposable4);
        if (spinxWinTaskNudge.isDisplay()) {
            layoutTrigger4.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(spinxWinTaskNudge.getText())) {
                layoutTrigger4FloatView.setVisibility(View.GONE);
            } else {
                tvTrigger4FloatView.setText(spinxWinTaskNudge.getText());
                layoutTrigger4FloatView.setVisibility(View.VISIBLE);
            }
            FrescoProxy.autoPlayAnimation(imgBudge4, spinxWinTaskNudge.getIcon());
            // Hides the nudge after getCountdownTime seconds. Example: 10 hides it ten seconds
            // after rendering, and 0 hides it on the next main-thread turn.
            triggerDisposable4 = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        layoutTrigger4FloatView.setVisibility(View.GONE);
                        layoutTrigger4.setVisibility(View.GONE);
                        Util.disposable(triggerDisposable4);
                    },
                    spinxWinTaskNudge.getCountdownTime(), TimeUnit.SECONDS);

            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14670)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("title", spinxWinTaskNudge.getText())
                    .putParam("type", 1)
            );
            // A click opens the url, hides the nudge, cancels its timer, reports the push id to
            // the presenter and logs type 2.
            layoutTrigger4.setOnClickListener(v -> {
                new UrlActionHandler(getActivity()).handlerUrl(spinxWinTaskNudge.getUrl());
                layoutTrigger4FloatView.setVisibility(View.GONE);
                layoutTrigger4.setVisibility(View.GONE);
                Util.disposable(triggerDisposable4);
                mHomePresenter.clickNewTrigger4(spinxWinTaskNudge.getPushId());
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14670)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("title", spinxWinTaskNudge.getText())
                        .putParam("type", 2)
                );
            });
        } else {
            layoutTrigger4FloatView.setVisibility(View.GONE);
            layoutTrigger4.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidTriggerBtn() {
        if (layoutTrigger != null) {
            layoutTrigger.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the text's space, so the trigger image does not shift when
     * the text goes.
     */
    @Override
    public void hidTriggerBtnText() {
        if (layoutTrigger != null) {
            tvAlt.setVisibility(View.INVISIBLE);
            imgTrangle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A scroll event of type 1 halves the trigger button's opacity, and any other type restores
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLisScroll(EBHome.HomeListScrollEvent event) {
        if (layoutTrigger != null) {
            layoutTrigger.setAlpha(event.type == 1 ? 0.5f : 1.0f);
        }
    }

    /**
     * Runs on the main thread for every ShowNudgeDimBackground event, including those that
     * renderTrigger3 and gameNudgeClick post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onhowNudgeDimBackground(EBUser.ShowNudgeDimBackground background) {
        MoLog.s("onhowNudgeDimBackground");
        showNudgeDimBackground(background.show);
    }

    private void showNudgeDimBackground(boolean show) {
    }

    /**
     * The red dot shows when the profile is incomplete: gender unknown, birthday 0 or email empty.
     * Example: a set gender with birthday 0 gives true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerProfileUpdate(EBUser.OwerProfileUpdateEvent event) {
        if (event.been != null && event.been.getUser() != null) {
            OwnerProfileBeen ownerProfileBeen = event.been;
            UserBean userBean = ownerProfileBeen.getUser();
            boolean isNewSecondStep = userBean.getGender() == TMonetPeerGender.EGENDER_UNKNOWN.getIntValue()
                    || ownerProfileBeen.getBirthday() == 0 || TextUtils
                    .isEmpty(ownerProfileBeen.getEmail());
            updateAvatar(userBean, isNewSecondStep);
        }
    }

    @Override
    public boolean isFragmentVisible() {
        return isVisible();
    }

    /**
     * While time remains, the tip shows the short remaining time followed by the counting text.
     * Otherwise it shows the end text. Example: countdown 600 with 100 counted gives 500 s.
     */
    private void showTrigger3Tips(DoubleNudgeResponse.NudgeV2VO.CountdownNudge countdownNudge, int seconds) {
        if (countdownNudge.getCountdown() - countdownNudge.getCountedSecond() > 0) {

            tvTrigger2FloatView.setText(Util.generateTimeShort(countdownNudge.getCountdown() - countdownNudge.getCountedSecond())
                    + countdownNudge.getCountdownIngTipsText());
        } else {
            tvTrigger2FloatView.setText(countdownNudge.getCountdownEndTipsText());
        }
        layoutTrigger2FloatView.setVisibility(View.VISIBLE);
        // The hide timer goes into triggerDisposable2 and cancels whatever hide was pending there,
        // including an activity-nudge tip.
        Util.disposable(triggerDisposable2);
        triggerDisposable2 = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    layoutTrigger2FloatView.setVisibility(View.GONE);
                    Util.disposable(triggerDisposable2);
                },
                seconds, TimeUnit.SECONDS);
    }

    private void init3minCountDown(SimpleDraweeView sv, String animateUrl, int seconds, DoubleNudgeResponse.NudgeV2VO.CountdownNudge countdownNudge, String jumpTips) {
        // The view's id decides which nudge this loop belongs to, and so which disposable field it
        // uses.
        boolean activityNudge = sv.getId() == imgActivityBudge.getId();
        Util.disposable(activityNudge ? activityNudgeDisposable : triggerDisposable);
        // The first emission comes after 120 s, not at once, and repeats every 120 s until
        // disposed or detached. For the countdown nudge it shares triggerDisposable with the
        // per-second countdown, so starting one cancels the other.
        Disposable loop = Observable.interval(120, 120, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                .subscribe(aLong -> {
                    // On each tick the activity icon replays two loops and, if jump tips exist,
                    // shows the bubble for six seconds. The bubble's text stays as renderTrigger2
                    // set it. The countdown icon replays and shows a six-second tip.
                    if (sv.getId() == imgActivityBudge.getId()) {
                        FrescoProxy.autoPlayAnimation(sv, animateUrl, FrescoProxy.GetAnimatableFiniteLoopControllerListener(2));
                        if (!TextUtils.isEmpty(jumpTips)) {
                            layourActivityTriggerFloatView.setVisibility(View.VISIBLE);
                            triggerDisposable2 = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        layourActivityTriggerFloatView.setVisibility(View.GONE);
                                        Util.disposable(triggerDisposable2);
                                    },
                                    6, TimeUnit.SECONDS);
                        }
                    } else if (sv.getId() == imgNudge2.getId()) {
                        FrescoProxy.autoPlayAnimation(sv, animateUrl);
                        showTrigger3Tips(countdownNudge, 6);
                    }
                });
        // The field is assigned after subscribe. That is enough because the first tick is 120
        // seconds away.
        if (activityNudge) {
            activityNudgeDisposable = loop;
        } else {
            triggerDisposable = loop;
        }
    }

    /**
     * Asks the server for the nudge spin target, bound to DETACH. On a response with content it
     * opens the returned url, posts a dim-off event and records the dim as shown, which stops
     * renderTrigger3 from requesting it again.
     */
    private void gameNudgeClick() {
        RetrofitManager.getApiService()
                .clickNewTrigger2()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<CommonFruitResponse<NudgeReceiveSpinResponse>>() {
                    @Override
                    public void onNext(@NonNull CommonFruitResponse<NudgeReceiveSpinResponse> nudgeSpinBeanCommonFruitResponse) {
                        super.onNext(nudgeSpinBeanCommonFruitResponse);
                        if (nudgeSpinBeanCommonFruitResponse != null && nudgeSpinBeanCommonFruitResponse.getContent() != null) {
                            new UrlActionHandler(getActivity()).handlerUrl(nudgeSpinBeanCommonFruitResponse.getContent().getUrl());
                            EventBus.getDefault().post(new EBUser.ShowNudgeDimBackground(false));
                            HomeDataManager.getIns().setHomeBudgeDimShowed(getActivity(), true);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        super.onFailure(responseCode);

                    }
                });
    }

    /**
     * Supplies the popup_guard layout and binds it from an FCMGuardInfoBean. The push type chooses
     * the title, description, decoration, button text and which user is displayed.
     */
    static class GuardianDialogContentFactory implements DialogContentFactory {

        private FCMGuardInfoBean info;
        private View root;
        protected PopupGuardBinding binding;

        /**
         * Only GOT_NEW_GUARDIAN_LAST counts as a replacement, and it switches the continue target
         * to the host.
         */
        private boolean replaceGuadianType(PushDataType type) {
            return type == PushDataType.GOT_NEW_GUARDIAN_LAST;
        }

        /**
         * The decorative frame is hidden for the last-guardian and both expiry types.
         */
        private boolean hideDecorate(PushDataType type) {
            return type == PushDataType.GOT_NEW_GUARDIAN_LAST || type == PushDataType.GOT_GUARDIAN_EXPIRE
                    || type == PushDataType.BE_GUARDIAN_EXPIRE;
        }

        /**
         * These two types turn the OK button into a continue action that opens a profile.
         */
        private boolean continueGuardianShip(PushDataType type) {
            return type == PushDataType.BE_GUARDIAN_EXPIRE || type == PushDataType.GOT_NEW_GUARDIAN_LAST;
        }

        private String getOkBtnText(PushDataType type) {
            if (continueGuardianShip(type)) {
                return Util.getText(R.string.continue_guardian_str);
            } else {
                return Util.getText(R.string.ok);
            }
        }

        /**
         * For BE_GUARDIAN_EXPIRE the host is shown, and for every other type the guardian. The
         * payload is read without a null check.
         */
        private UserBean getGuardUserInfo(FCMGuardInfoBean guardInfoBean) {
            return guardInfoBean.getType() == PushDataType.BE_GUARDIAN_EXPIRE ? guardInfoBean.payload.hostInfo : guardInfoBean.payload.guardianInfo;
        }

        /**
         * The last-guardian layout uses a 30 dp top margin on the button, and other types use 40
         * dp.
         */
        private void setLayoutParams(Button blankView, PushDataType dataType) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView.getLayoutParams();
            if (dataType == PushDataType.GOT_NEW_GUARDIAN_LAST) {
                params.topMargin = Util.getPxFromDp(30);
            } else {
                params.topMargin = Util.getPxFromDp(40);
            }
        }

        /**
         * GOT_NEW_GUARDIAN_LAST falls to the empty default, because bindView builds its
         * description separately.
         */
        private String getDes(PushDataType type) {
            switch (type) {
                case GOT_NEW_GUARDIAN:
                    return Util.getText(R.string.have_guardian_now);
                case GOT_GUARDIAN_EXPIRE:
                    return Util.getText(R.string.guardian_expired_str);
                case BE_GUARDIAN_EXPIRE:
                    return Util.getText(R.string.guardianship_expired_str);
                default:
                    return "";
            }
        }

        /**
         * Returns null for types without a title, and bindView then keeps the title's space but
         * hides it.
         */
        private String getTitle(PushDataType type) {
            switch (type) {
                case GOT_NEW_GUARDIAN:
                    return Util.getText(R.string.congratulation_str);
                case GOT_NEW_GUARDIAN_LAST:
                    return Util.getText(R.string.oops_str);
                case GOT_GUARDIAN_EXPIRE:
                case BE_GUARDIAN_EXPIRE:
                    return Util.getText(R.string.sorry_str);
                default:
                    break;
            }
            return null;
        }

        public GuardianDialogContentFactory(FCMGuardInfoBean info) {
            this.info = info;
        }

        /**
         * Returns early when info or the user to display is missing, leaving the inflated layout
         * unbound.
         */
        @Override
        public void bindView(View view, DialogInterface dialog) {
            if (info == null) {
                return;
            }
            binding = PopupGuardBinding.bind(view);
            root = binding.getRoot();
            PushDataType type = info.getType();
            UserBean guardUserBean = getGuardUserInfo(info);

            if (guardUserBean == null) {
                return;
            }

            String adornText = getTitle(type);
            if (TextUtils.isEmpty(adornText)) {
                binding.title.setVisibility(View.INVISIBLE);
            } else {
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(adornText);
            }

            int adornVisible = hideDecorate(type) ? View.GONE : View.VISIBLE;
            binding.popupFrame.setVisibility(adornVisible);
            setLayoutParams(binding.guardPopupOk, type);

            // The replacement text carries the host's name, shortened by subName, or an empty
            // string when there is no host.
            if (type == PushDataType.GOT_NEW_GUARDIAN_LAST) {
                UserBean hostInfo = info.payload.hostInfo;
                binding.guardPopupDesc.setText(Util.getText(R.string.guardian_replaced_str, hostInfo != null ? subName(hostInfo.getNameToDisplay()) : ""));
            } else {
                binding.guardPopupDesc.setText(getDes(type));
            }
            TextViewUtil.setTextOneLine(binding.guardPopupNameId, 200);
            // Incognito users get a mystery avatar and a privilege label, with honours hidden.
            // Everyone else shows name, avatar and honours.
            if (guardUserBean.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.guardPopupAvatar, R.drawable.img_mystery_person_m);
                binding.guardPopupNameId.setText(R.string.kings_privilege_lable);
                binding.guardUserHonor.honorsLayout.setVisibility(View.GONE);
            } else {
                binding.guardPopupNameId.setText(guardUserBean.getNameToDisplay());
                FrescoProxy.displayImage(binding.guardPopupAvatar, guardUserBean.getProfile_url());
                binding.guardUserHonor.honorsLayout.setVisibility(View.VISIBLE);
                binding.guardUserHonor.honorsLayout.showUserHonor(guardUserBean);
            }

            String okText = getOkBtnText(type);
            binding.guardPopupOk.setText(okText);
            // For the continue types it opens a profile: for a replacement with host info, the
            // host's id with from -2; otherwise the displayed user's id with from -1. The dialog
            // is dismissed whenever it is non-null.
            binding.guardPopupOk.setOnClickListener(v -> {
                if (continueGuardianShip(type)) {
                    int from = -1;
                    int streamerId = guardUserBean.getId();
                    if (replaceGuadianType(type)) {
                        UserBean hostInfo = info.payload.hostInfo;
                        if (hostInfo != null) {
                            from = -2;
                            streamerId = hostInfo.getId();
                        }
                    }
                    statisticsContinueClick(type, streamerId);
                    UserProfileActivity.startActivityInstance(root.getContext(), streamerId, true, from, 14);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            // The avatar opens the displayed user's profile through a different overload, with
            // source 14.
            binding.guardPopupAvatar.setOnClickListener(v ->
                    UserProfileActivity.startActivityInstance(root.getContext(), guardUserBean.getId(), 0, false, 14)
            );
        }

        @Override
        public int getViewRes() {
            return R.layout.popup_guard;
        }

        /**
         * Names longer than eight characters keep their first eight and gain "...". Example:
         * "abcdefghijk" becomes "abcdefgh...". A null name is returned as null.
         */
        private String subName(String name) {
            if (name == null) {
                return name;
            }

            if (name.length() > 8) {
                return Util.appendString(StringUtil.substring(name, 0, 8), "...");
            }

            return name;
        }

        /**
         * BE_GUARDIAN_EXPIRE logs 14246, and the other continue type logs 14247, each with the
         * target id as host_id.
         */
        private void statisticsContinueClick(PushDataType type, int streamerId) {
            LogObject logObject;
            if (type == PushDataType.BE_GUARDIAN_EXPIRE) {
                logObject = new LogObject(14246)
                        .putParam("host_id", streamerId);

            } else {
                logObject = new LogObject(14247
                ).putParam("host_id", streamerId);
            }
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        }
    }

    /**
     * Reads the cached owner profile and maps its level. Below 5, the quick dialog shows only when
     * shouldShowLevelUp allows it. From 5 to 9, the full dialog shows and logs. Example: level 3
     * gives the quick dialog, 7 gives the full one, and 12 shows nothing.
     */
    @Override
    public void showLevelUpDialog() {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (ownerProfileBeen != null) {
            int level =  LevelUpManager.getInstance().getShowLevel(ownerProfileBeen.getLevel());
            if (level < 5) {
                if (LevelUpManager.getInstance().shouldShowLevelUp(getActivity(), level)) {
                    QuickLevelUpDialog.showQuickLevelupDialog(getActivity(), false);
                    // Records the level as shown, only after the quick dialog has been shown.
                    SharedPreferencesFactory.setShowedLevelUp(getActivity(), level);

                }
            } else if (level < 10) {
                LevelUpDialog levelUpDialog = new LevelUpDialog(getActivity(), this, true, level, true, LevelUpManager.getInstance().getTextByLevel(level));
                levelUpDialog.show();
                SharedPreferencesFactory.setShowedLevelUp(getActivity(), level);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14006).putParam("position", 0).putParam("level", level));
            }
        }
    }

}
