/*
 * Renders the signed-in user's own profile screen. It inflates a view binding and builds a
 * presenter that pushes data back through the view-contract methods (profile, coins, counts,
 * icons, photos). It also wires click handlers that mostly log a statistics event and then
 * navigate. Initial content is drawn from the presenter's current profile inside onCreateView.
 * Each onResume asks the presenter to refresh and refetches the wallet balance over RxJava,
 * holding one subscription in walletDisposable. The binding field is shared by every callback and
 * is nulled in onDestroy, so asynchronous paths check it before touching views.
 */
package fentario.mchatcore.ui.activity.profile.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;
import fentario.mchatcore.ui.activity.subscription.view.ProfileClubWidgetViewIml;
import fentario.mchatcore.ui.adapter.ProfileAvatarAutoScrollAdapter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.gamification.GamificationHostActivity;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository;
import fentario.mchatcore.ui.main.SettingActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.qrcode.QRShareTooltip;
import fentario.mchatcore.ui.qrcode.QRViewerActivity;
import fentario.mchatcore.ui.widget.BadgesWidget;
import fentario.mchatcore.ui.widget.RedDotDrawable;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragOwnerProfileV2Binding;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the owner-profile view contract. The presenter it builds calls back into the public
 * methods below, which is why setPresenter has nothing to store.
 */
public class OwnerProfileFragment extends BaseFragment implements OwnerProfileContract.View {

    /**
     * Created in setUpAvatarViewPager and fed through updateProfilePhotos; it keeps the current
     * avatar pages so unchanged lists can be skipped.
     */
    private ProfileAvatarAutoScrollAdapter profileAvatarAutoScrollAdapter;
    /**
     * Non-null from onCreateView until onDestroy; code that can run later, such as posted actions
     * and network callbacks, tests it first.
     */
    private FragOwnerProfileV2Binding binding;
    private OwnerProfilePresenter presenter;
    private ProfileClubWidgetContract.View clubView;
    private LayoutInflater layoutInflater;
    /**
     * Holds at most one live wallet request; it is replaced on every fetch and disposed in
     * onDestroy.
     */
    private Disposable walletDisposable;
    /**
     * Last balance received from a successful wallet response. It stays 0 until then, so a wallet
     * tap before the first response passes 0.
     */
    private double cachedWalletBalance = 0;

    /**
     * No arguments bundle is attached; everything the fragment shows is loaded from managers and
     * the presenter.
     */
    public static OwnerProfileFragment newInstance() {
        OwnerProfileFragment fragment = new OwnerProfileFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragOwnerProfileV2Binding.inflate(inflater, container, false);
        // Runs before the root is returned, so cached data is already bound when the view first
        // appears.
        initUI();
        return binding.getRoot();
    }

    private void initUI() {
        // getDimension returns pixels as a float; the cast truncates any fraction.
        final int topTabBarHeight = (int) getResources().getDimension(R.dimen.home_tab_immersion_height);
        // In immersive mode the content is pushed down by the tab bar height so it does not sit
        // under the bar; otherwise padding is reset to zero.
        if (ApiCompatUtil.immersion()) {
            binding.coordinatorLayout.setPadding(0, topTabBarHeight, 0, 0);
        } else {
            binding.coordinatorLayout.setPadding(0, 0, 0, 0);
        }

        // The club widget is bound to the included layout before the presenter starts;
        // getClubWidgetView returns this same instance.
        clubView = new ProfileClubWidgetViewIml(getActivity(), 2);
        clubView.bindView(binding.layoutProfileClub.getRoot());

        // The presenter is created and started here, ahead of every later call in this method that
        // reads presenter.getProfile().
        presenter = new OwnerProfilePresenter(getActivity(), this, lifecycle());
        presenter.start();

        setUpAvatarViewPager();
        setUpAvatarDecorate();
        handleRemoteConfig();
        initShareQRTooltip();
        setupOnViewClick();
        // getProfile() must not be null here, because getCoins is called on it directly in the
        // following step.
        renderProfile(presenter.getProfile());
        updateCoinText(presenter.getProfile().getCoins());
        // The game entry and its red dot start from the flags currently held by HomeDataManager;
        // showMyGameRedDot can change them later.
        showMyGameRedDot(HomeDataManager.getIns().isShowMyGameItem(), HomeDataManager.getIns().isShowMyGameRedDot());
    }

    /*QR Tips*/
    private long qrBubbleTime = 0;
    private final TimeUnit qrBubbleTimeUnit = TimeUnit.SECONDS;
    private void initShareQRTooltip() {
        // Both the manager and its cached profile are checked; when either is null, the cooldown
        // keeps its previous value.
        if (ProfileDataManager.getInstance() != null && ProfileDataManager.getInstance().getCachedOwnerProfile() != null)
            qrBubbleTime = Math.max(0L, ProfileDataManager.getInstance().getCachedOwnerProfile().getQrBubbleTime());

        // A tooltip that was never dismissed is shown at once. One that was dismissed stays hidden
        // for the span getReappearSpanMillis returns for this cooldown when that span is positive;
        // otherwise it is shown again.
        if (binding.shareqrTooltip.hasLatestDismissTime()) {
            if (binding.shareqrTooltip.getReappearSpanMillis(qrBubbleTime, qrBubbleTimeUnit) > 0) {
                dismissQRToolTipsWithCoolDown(qrBubbleTime, qrBubbleTimeUnit);
            } else {
                binding.shareqrTooltip.show();
            }
        } else {
            binding.shareqrTooltip.show();
        }
    }

    /**
     * Converts the cooldown into the span reported by the tooltip and dismisses it for that many
     * milliseconds.
     */
    private void dismissQRToolTipsWithCoolDown(long coolDown, TimeUnit timeUnit) {
        QRShareTooltip tipsBar = binding.shareqrTooltip;
        // The guard returns without dismissing when the binding holds no tooltip view.
        if (tipsBar == null) {
            return;
        }
        tipsBar.dismissFor(tipsBar.getReappearSpanMillis(coolDown, timeUnit), TimeUnit.MILLISECONDS);
    }

    /**
     * The diamonds row is driven by a remote-config flag. The achievement and shopping rows are
     * toggled inside a try, so a failure anywhere in the achievement lookup chain also skips the
     * shopping toggle, and both rows keep their layout-defined visibility.
     */
    public void handleRemoteConfig() {
        if (FireBaseRemoteConfigManager.getIns().show("show_my_diamond_my_profile")) {
            binding.diamondsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.diamondsLayout.setVisibility(View.GONE);
        }

        try {
            boolean showAchievement = FireBaseConfigs.getInstance().getProfileBean().getAchievement().getShowBadges();
            if (showAchievement) {
                binding.achievementLayout1.setVisibility(View.VISIBLE);
            } else {
                binding.achievementLayout1.setVisibility(View.GONE);
            }

            if (ProfileDataManager.getInstance().showShoppingLink()) {
                binding.shoppingLayout.setVisibility(View.VISIBLE);
            } else {
                binding.shoppingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The adapter is built on the child fragment manager, so its pages belong to this fragment,
     * and it is keyed on the current user id.
     */
    private void setUpAvatarViewPager() {
        profileAvatarAutoScrollAdapter = new ProfileAvatarAutoScrollAdapter(getChildFragmentManager(),
                binding.homeAvatarLayout.userAvatars,
                Configs.GetUserId());
        binding.homeAvatarLayout.userAvatars.setAdapter(profileAvatarAutoScrollAdapter);
    }

    /**
     * Does nothing when no user is loaded.
     */
    private void setUpAvatarDecorate() {
        final UserBean user = UserManager.getInstance().getUser();
        if (user != null && binding != null) {
            // Posting defers the call until the pager has been laid out; before layout getWidth
            // returns 0, and the decoration would be sized from that.
            binding.homeAvatarLayout.userAvatars.post(() -> {
                // the view may have been destroyed before the posted action runs
                if (binding == null) {
                    return;
                }
                binding.homeAvatarLayout.avatarDecorateLayout.showDecorateView(
                        binding.homeAvatarLayout.userAvatars.getWidth(), user);
            });
        }
    }

    @Override
    public ProfileClubWidgetContract.View getClubWidgetView() {
        return this.clubView;
    }

    /**
     * An OutOfMemoryError while setting the placeholder is only logged, so the screen still
     * renders without it.
     */
    private void setPlaceholderImage(int dId) {
        try {
            binding.meCover.getHierarchy().setPlaceholderImage(dId);
        } catch (OutOfMemoryError e) {
            MoLog.w("Profile", "out of memory error......");
        }
    }

    /**
     * Female maps to one cover, male to another, and every other gender value to a third.
     */
    private void showAvatarBackgroundByGender(TMonetPeerGender gender) {
        if (gender == TMonetPeerGender.EGENDER_FEMALE) {
            setPlaceholderImage(R.drawable.me_coverv1);
        } else if (gender == TMonetPeerGender.EGENDER_MALE) {
            setPlaceholderImage(R.drawable.me_coverv4);
        } else {
            setPlaceholderImage(R.drawable.me_coverv3);
        }
    }

    /**
     * The gender placeholder is set first, so it remains visible while the decoration loads or
     * when none exists. Members use the membership decoration key. Others use "_" followed by
     * their avatar background privilege, so a privilege of 3 looks up the key "_3".
     */
    private void setupAvatarBackgroundImg() {
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            TMonetPeerGender gender = TMonetPeerGender.parseInt(user.getGender());
            showAvatarBackgroundByGender(gender);
            String imgUrl;
            if (SubscribeManager.getsInstance().isMember()) {
                imgUrl = FireBaseConfigs.getInstance().getDecorateRes("membership");
            } else {
                imgUrl = "_" + user.getAvatarBackgroundPrivilege();
                imgUrl = FireBaseConfigs.getInstance().getDecorateRes(imgUrl);
            }
            // An empty URL clears the cover image so a previous user's or tier's decoration does
            // not linger.
            if (!TextUtils.isEmpty(imgUrl)) {
                FrescoProxy.autoPlayAnimation(binding.meCover, imgUrl);
            } else {
                FrescoProxy.clearImage(binding.meCover);
            }
        }
    }

    /**
     * Each handler logs its statistics event before acting, except the wallet row, which reports
     * through MilestoneTracker instead.
     */
    private void setupOnViewClick() {
        UIUtil.bindClickOn(binding.menuEdit, view -> {
            // is_noti is 1 when the edit button is visible and 0 otherwise.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14228).putParam("is_noti", binding.menuEdit.getVisibility() == View.VISIBLE ? 1 : 0));
            Navigator.openEditProfilePage(getActivity());
        });

        UIUtil.bindClickOn(binding.menuQrcode, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14577).putParam("uid", Configs.GetUserId()));
            toQRViewerActivity();
        });

        UIUtil.bindClickOn(binding.level1, (view -> {
            Navigator.openMyLevel(getActivity());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14235));
        }));

        UIUtil.bindClickOn(binding.gameLevelStart1, (view -> {
            // Both game-level icons open the same web page through UrlActionHandler.
            new UrlActionHandler(getActivity()).handlerUrl("https://www.liveapp.example/web-live/game-level/index.html");
        }));

        UIUtil.bindClickOn(binding.gameLevelEnd1, (view -> {
            new UrlActionHandler(getActivity()).handlerUrl("https://www.liveapp.example/web-live/game-level/index.html");
        }));

        UIUtil.bindClickOn(binding.frFollFans.friendsLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14232).putParam("host_id", Configs.GetUserId()).putParam("type", 1));
            presenter.openFriendsPage();

        });
        UIUtil.bindClickOn(binding.frFollFans.followingLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14234).putParam("host_id", Configs.GetUserId()).putParam("type", 1));
            presenter.openFollowingPage();
        });

        UIUtil.bindClickOn(binding.frFollFans.fansLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14233).putParam("host_id", Configs.GetUserId()).putParam("type", 1));
            presenter.openFansPage();
        });

        UIUtil.bindClickOn(binding.achievementLayout1, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14656).putParam("uid", Configs.GetUserId())
                    .putParam("target_id", Configs.GetUserId()));
            presenter.openAchievementPage();
        });

        UIUtil.bindClickOn(binding.topFansLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14253).putParam("host_id", Configs.GetUserId()));
            presenter.openTopFansPage();
        });
        UIUtil.bindClickOn(binding.coinsLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14237));
            presenter.openTopupCoinsPage();
        });
        UIUtil.bindClickOn(binding.walletLayout, view -> {
            // Uses the cached balance, which is 0 until fetchWalletBalance has succeeded once.
            MilestoneTracker.walletClick("5", MilestoneTracker.dollarsToCents(cachedWalletBalance), 1);
            GamificationHostActivity.Companion.openWallet(requireActivity(), cachedWalletBalance);
        });
        UIUtil.bindClickOn(binding.diamondsLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14236));
            presenter.openDiamondsPage();
        });

        UIUtil.bindClickOn(binding.shoppingLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14661)
                    .putParam("user_id", Configs.GetUserId()));
            presenter.openShoppingPage();
        });

        UIUtil.bindClickOn(binding.guardianKnight, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14244));
            Navigator.openGuardianKnighterCurrent(getActivity());
        });
        UIUtil.bindClickOn(binding.settingsLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14229));
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refreshes first, then the wallet is refetched on every resume, not only
        // the first.
        presenter.onResume();
        fetchWalletBalance();
    }


    private void fetchWalletBalance() {
        // The previous request is disposed so a slow older response cannot overwrite a newer one.
        if (walletDisposable != null && !walletDisposable.isDisposed()) {
            walletDisposable.dispose();
        }
        walletDisposable = MilestoneRepository.INSTANCE.getWallet()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->  {
                    // Only code 0 with non-null content updates anything; any other response
                    // leaves the old balance and text in place.
                    if (response.getCode() == 0 && response.getContent() != null) {
                        cachedWalletBalance = response.getContent().getWalletBalance();
                        // Skips the text update when the view has already been released but still
                        // records the balance.
                        if (binding != null) {
                            binding.walletValue.setText(String.format(Locale.US, "$%d",
                                    response.getContent().getWalletBalance()));
                        }
                    }
                }, throwable -> {
                    // Failures are only logged; the shown value and cachedWalletBalance keep their
                    // last values.
                    MoLog.e("OwnerProfile", "fetchWalletBalance failed", throwable);
                });
    }

    /**
     * Tapping the QR button while the tooltip shows, with a positive cooldown, records the
     * dismissal time and hides the tooltip for the cooldown. With a cooldown of 0 the tooltip is
     * left showing.
     */
    private void toQRViewerActivity() {
        if (binding.shareqrTooltip != null
                && binding.shareqrTooltip.isShowing()
                && qrBubbleTime > 0) {

            binding.shareqrTooltip.setLatestDismissTime();
            dismissQRToolTipsWithCoolDown(qrBubbleTime, qrBubbleTimeUnit);
        }

        // The viewer opens only when hasPermissions succeeds; otherwise the answer comes back
        // through onRequestPermissionsResult under the QR request code.
        if (hasPermissions(true, QRViewerActivity.REQ_CODE_PERMISSION, QRViewerActivity.PERMISSION_REQUIRED)) {
            Bundle bundle = new Bundle();
            QRViewerActivity.openActivity(getActivity(), bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the QR request code is handled here. A granted permission re-enters
        // toQRViewerActivity; a denial shows an alert and nothing opens.
        if (requestCode == QRViewerActivity.REQ_CODE_PERMISSION) {
            if (hasPermissions(false, QRViewerActivity.REQ_CODE_PERMISSION, QRViewerActivity.PERMISSION_REQUIRED)) {
                toQRViewerActivity();
            } else {
                CommonDialogManager.showAlert(getActivity(), "", Util.getText(R.string.tips_for_update_permission_s, "LiveApp"), null, null, null, null, false, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The wallet subscription is disposed and the presenter torn down before the binding is
        // released, so later callbacks that test the binding do nothing.
        super.onDestroy();
        if (walletDisposable != null && !walletDisposable.isDisposed()) {
            walletDisposable.dispose();
        }
        presenter.onDestroy();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With fragments switched by show and hide, this is the tab visibility signal; it is
        // forwarded only while the fragment is attached and a presenter exists.
        if (!isAdded()) return;
        if (presenter != null)
            presenter.onTabVisible(!hidden);
    }

    @Override
    public void showPromotionIcon(String url) {
        // Once shown, the promotion icon is never hidden by this class.
        binding.promotionView.setVisibility(View.VISIBLE);
        FrescoProxy.displayImage(binding.promotionView,url);
    }

    /**
     * The king badge opens its URL with the activity. The VIP badge opens its URL with the context
     * and logs status 1 when the badge status is 2, otherwise 0, with the badge id as type.
     */
    private void showMyBadge(UserBean user) {
        if (binding.badgeWrapper == null) return;
        binding.badgeWrapper.setUserBadgeProfile(user.getId(), user.getBadges());
        binding.badgeWrapper.setBadgeClickListener(new BadgesWidget.onBadgeClickListener() {
            @Override
            public void onKingBadgeClick(BadgesProfile.UserBadge badge, String url) {
                new UrlActionHandler(getActivity()).handlerUrl(url);
            }

            @Override
            public void onVipBadgeClick(BadgesProfile.UserBadge badge, String url) {
                new UrlActionHandler(getContext()).handlerUrl(url);
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(14552).putParam("status", badge.getStatus() == 2 ? 1 : 0).putParam("from_id", user.getId()).
                                putParam("type", badge.getId()));
            }
        });
    }

    /**
     * An incognito guardian shows a fixed mystery avatar; otherwise the guardian photo is
     * requested at size 100. Without a guardian only the border is reset to the default, and the
     * avatar image is not cleared.
     */
    private void updateGuardianItemView(UserBean.Guardian guardianBean) {
        if (guardianBean != null) {
            if (guardianBean.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.guardContainer.guardAvatar, R.drawable.img_mystery_person_m);
            } else {
                FrescoProxy.displayImage(binding.guardContainer.guardAvatar, FetchPhotoSizeUtil.buildProperSize(guardianBean.getProfile_url(), 100));
            }
            FrescoProxy.displayImage(binding.guardContainer.guardAvatarBorder, GuardianManager.getGuardAvatarBorderRes(guardianBean.getResource()));
        } else {
            FrescoProxy.displayImageRes(binding.guardContainer.guardAvatarBorder, R.drawable.bg_guardian);
        }
    }

    /**
     * Unknown and secret genders hide the icon. Female gets the female icon, and any other visible
     * gender gets the male icon. The avatar background is then refreshed, since it depends on
     * gender and membership.
     */
    private void showGender(@NonNull UserBean user) {
        TMonetPeerGender gender = TMonetPeerGender.parseInt(user.getGender());
        if (gender == TMonetPeerGender.EGENDER_UNKNOWN || gender == TMonetPeerGender.EGENDER_SECRET) {
            binding.gender.setVisibility(View.GONE);
        } else {
            binding.gender.setVisibility(View.VISIBLE);
            binding.gender.setImageResource(gender == TMonetPeerGender.EGENDER_FEMALE ? R.drawable.loops_ic_female : R.drawable.loops_ic_male);
        }
        setupAvatarBackgroundImg();
    }

    private void showUserHonor(UserBean user) {
        binding.honorsLayout.getRoot().showUserHonorForProfile(user);
    }

    private void showUserId(UserBean userBean) {
        if (binding == null) {
            return;
        }

        // Draws the plain id; showGoldenIdInfo calls this for users without a newbie golden id.
        UIUtil.styleSpecialUserIDLongLabel(getActivity(), binding.expandedId, userBean);
    }

    /**
     * A null user leaves the name untouched.
     */
    private void showUserName(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        binding.expandedName.showUserName(userBean);
        // The partner colour applies only when Util.isSA() is true and the user is a partner;
        // every other case uses the default colour.
        if (Util.isSA() && userBean.isPartner())
            binding.expandedName.setTextColor(getResources().getColor(R.color.suid_color));
        else
            binding.expandedName.setTextColor(getResources().getColor(R.color.color33));
    }

    /**
     * The level badges inside the honors block are hidden and the standalone level views are
     * filled, so each level appears once.
     */
    private void showUserLevel(UserBean user){
        binding.honorsLayout.level.setVisibility(View.GONE);
        Util.setUserLevel(binding.level1,user);

        binding.honorsLayout.gameLevelStart.setVisibility(View.GONE);
        binding.honorsLayout.gameLevelEnd.setVisibility(View.GONE);
        Util.setUserGameLevel(binding.gameLevelStart1,binding.gameLevelEnd1,user);
    }

    /**
     * Left empty because initUI constructs the presenter directly instead of receiving one.
     */
    @Override
    public void setPresenter(OwnerProfileContract.Presenter presenter) {
    }

    @Override
    public void renderProfile(OwnerProfileBeen ownerProfileBeen) {
        // Returns silently when the fragment is detached, the activity is finishing or destroyed,
        // or the profile or its user is null.
        if (!isAdded()) return;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || ownerProfileBeen == null || ownerProfileBeen.getUser() == null)
            return;
        UserBean user = ownerProfileBeen.getUser();
        // The three counts are broadcast on the default EventBus; this method does not write the
        // count text itself, the setters below do.
        EventBus.getDefault().post(new EBUser.FollowingCountChange(user.getFollowing_count()));
        EventBus.getDefault().post(new EBUser.FriendCountChange(user.getFriendsCount()));
        EventBus.getDefault().post(new EBUser.FollowerCountChange(user.getFans_count()));

        showUserName(user);
        showMyBadge(user);
        showGender(user);
        showUserHonor(user);
        // Concatenation with an empty string turns the diamond count into text.
        binding.diamondsValue.setText("" + ownerProfileBeen.getDiamonds());
        renderProfilePhoto(user);
        updateGuardianItemView(user.getGuardian());
        showUserLevel(user);
        // The decoration is posted again on each render so it follows the current user and pager
        // width.
        setUpAvatarDecorate();

        // The listener is replaced on every render, so repeated renders do not stack handlers.
        binding.gameLayout.setOnClickListener(view -> {
            new UrlActionHandler(getActivity()).handlerUrl("https://www.liveapp.example/web-live/gz/liveActives/sa/hot-game-list/index.html?source=myGame");
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14671).putParam("user_id", Configs.GetUserId()));
        });

        // The edit button gets a red dot when gender is unknown, birthday is 0 or email is empty,
        // and loses it once all three are set.
        if (ownerProfileBeen.getUser().getGender() == TMonetPeerGender.EGENDER_UNKNOWN.getIntValue()
                || ownerProfileBeen.getBirthday() == 0
                || TextUtils.isEmpty(ownerProfileBeen.getEmail())
        ) {
            // Right-to-left layouts use 3dp and others 21dp; in a left-to-right layout the
            // drawable receives the pixel values of 21dp, 23dp and 3dp.
            int paddding = LanguageManager.isRLanguage() ? 3 : 21;
            binding.menuEdit.setBackground(new RedDotDrawable(Util.getPxFromDp(paddding), Util.getPxFromDp(23), Util.getPxFromDp(3)));
        } else {
            binding.menuEdit.setBackground(null);
        }


    }

    @Override
    public void updateCoinText(int coin) {
        // Concatenation with an empty string turns the int coin count into text.
        binding.coinsValue.setText("" + coin);
    }

    @Override
    public void setFollowingCount(String followingCount) {
        binding.frFollFans.followingCount.setText(followingCount);
    }

    @Override
    public void setFansCount(String fansCount) {
        binding.frFollFans.fansCount.setText(fansCount);
    }

    @Override
    public void setFriendsCount(String friendsCount) {
        binding.frFollFans.friendsCount.setText(friendsCount);
    }

    /**
     * Fills at most three slots; extra icons are ignored. Slots beyond the list are not hidden, so
     * a list of two leaves the third slot as it was. An empty URL shows the default avatar.
     */
    @Override
    public void setTopFansIcons(List<String> iconList) {
        for (int i = 0; i < 3; i++) {
            if (i < iconList.size()) {
                (i == 0 ? binding.topfans1 : i == 1 ? binding.topfans2 : binding.topfans3).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(iconList.get(i))) {
                    FrescoProxy.displayImageRes(i == 0 ? binding.topfans1 : i == 1 ? binding.topfans2 : binding.topfans3, R.drawable.profile_avatar);
                } else {
                    FrescoProxy.displayResizeImage((i == 0 ? binding.topfans1 : i == 1 ? binding.topfans2 : binding.topfans3), FetchPhotoSizeUtil.buildProperSize(iconList.get(i), 100), 30.0F, 30.0F, 1);
                }
            }
        }
    }

    /**
     * Loads the user's photo list and inserts the current profile picture as the first page,
     * creating a one-item list when the response has none. The pager then starts auto-scrolling;
     * failures are ignored and the pager keeps its pages.
     */
    public void renderProfilePhoto(UserBean userBean) {
        ProfileDataManager.getInstance().getAllProfilePhotos(Configs.GetUserId()).subscribe(new BaseHttpObserver<AccountPhotoBean>() {
            @Override
            public void onNext(AccountPhotoBean value) {
                if (userBean != null && value != null) {
                    String headerUrl = userBean.getProfile_url();
                    PhotoBean photoBean = PhotoBean.builder().bigPic(headerUrl).smallPic(headerUrl).build();
                    if (value.getPhotoBeanList() != null) {
                        // The insertion mutates the response's own list before it is handed to the
                        // adapter.
                        value.getPhotoBeanList().add(0, photoBean);
                    } else {
                        List<PhotoBean> photoBeanList = new ArrayList<>();
                        photoBeanList.add(photoBean);
                        value.setPhotoBeanList(photoBeanList);
                    }
                    updateProfilePhotos(value.getPhotoBeanList());
                    if (binding != null)
                        binding.homeAvatarLayout.userAvatars.startAutoScroll();
                }
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    @Override
    public void updateProfilePhotos(List<PhotoBean> profilePhotoList) {
        // An empty or null list keeps the adapter's current pages.
        if (Util.isNullOrEmpty(profilePhotoList)) {
            return;
        }
        // setData runs only when the content differs, so an identical refresh does not reset the
        // pager.
        if (profileAvatarAutoScrollAdapter.isContentChanged(profilePhotoList)) {
            profileAvatarAutoScrollAdapter.setData(profilePhotoList);
        }
    }

    @Override
    public void showGoldenIdInfo(boolean isNewbieGoldenId, CheckGoldenIdBean checkGoldenIdBean) {
        isAdded();
        if (binding == null) return;
        // The user comes from the cached owner profile and may be null when nothing is cached.
        OwnerProfileBeen curProfile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        UserBean userBean = null;
        if (curProfile != null) {
            userBean = curProfile.getUser();

        }
        // checkGoldenIdBean is read only on the newbie golden id path; the plain path does not
        // touch it.
        if (isNewbieGoldenId) {
            UIUtil.styleGoldenId(binding.expandedId, checkGoldenIdBean.getTextColor(), userBean);
            UIUtil.setGoldIdBgStyle(binding.goldenIdBadge, checkGoldenIdBean, userBean);
        } else {
            showUserId(userBean);
        }
        UIUtil.styleGoldenIdMargin(binding.expandedId, isNewbieGoldenId);
        // INVISIBLE rather than GONE keeps the badge's space in the layout when no golden id
        // applies.
        binding.goldenIdBadge.setVisibility(isNewbieGoldenId ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showMyGameRedDot(boolean showMyGameIcon, boolean isShowMyGameRedDot) {
        // The two flags are independent, so the red dot can be set visible while its game entry is
        // hidden.
        binding.gameLayout.setVisibility(showMyGameIcon ? View.VISIBLE : View.GONE);
        binding.imgGameRedDot.setVisibility(isShowMyGameRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * Each icon name is looked up in the remote-config badge resource map. Up to three slots are
     * filled, and slots beyond the list keep their state.
     */
    @Override
    public void setAchievementIcons(List<String> iconList) {
        if (binding.achievement1 != null && iconList != null) {
            MoLog.w("setAchievementIcons", "icon list" + iconList);
            for (int i = 0; i < 3; i++) {
                if (i < iconList.size()) {
                    // Each slot has its own try, so one failed lookup skips only that slot. The
                    // slot is made visible after the load call, so a failing slot stays hidden.
                    try {
                        String url = FireBaseConfigs.getInstance().getProfileBean().getAchievement().getbadgeResource().get(iconList.get(i));
                        FrescoProxy.displayResizeImage((i == 0 ? binding.achievement1 : i == 1 ? binding.achievement2 : binding.achievement3), FetchPhotoSizeUtil.buildProperSize(url, 100), 30.0F, 30.0F, 1);
                        (i == 0 ? binding.achievement1 : i == 1 ? binding.achievement2 : binding.achievement3).setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }

}
