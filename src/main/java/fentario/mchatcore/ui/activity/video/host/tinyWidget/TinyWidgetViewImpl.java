/*
 * Runs the host's overlay in a live broadcast screen: the header with host name, avatar, viewer
 * count and guardian avatar, the top fans area, and the bottom menu. The constructor creates the
 * top-fans, bottom-menu and guest-waiting child views, and bindView attaches all of them to the
 * layout and routes taps to the presenter. After that, the presenter drives the view through the
 * show, hide, set and update methods, which toggle visibility and fill in content. Most methods
 * read `binding` or the views found in bindView, so they need bindView to have run first and clear
 * not to have run yet.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingContact;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingViewImpl;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.LiveBottomMenuContract;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.LiveBottomMenuViewImp;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.commonView.topfans.TopInfoContract;
import fentario.mchatcore.ui.commonView.topfans.TopInfoViewImpl;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.HostLiveTinyWidgetBinding;

public class TinyWidgetViewImpl implements TinyWidgetContract.View {

    /**
     * Screen context used for dialogs, tips and preferences; clear sets it to null.
     */
    Activity mActivity;
    View mRoot;
    /**
     * Room type, fixed at construction; it picks the audio or video header style and turns on the
     * ladies-room margin, settings button and hint.
     */
    final int liveType;

    LiveBottomMenuContract.View bottomMenuView;

    TinyWidgetContract.Presenter mPresenter;

    TopHostInfoInLiveRoom topHostInfoInLiveRoomView;
    TopInfoContract.View mTopInfoView;
    GuestVideoWaitingContact.View mGuestVideoWaitingView;
    private final ActivityBroadcasterBinding parentBinding;
    /**
     * Header layout binding, set in bindView and set to null in clear.
     */
    private HostLiveTinyWidgetBinding binding;
    private TextView viewerCount;
    private SubscriptTextView hostName;
    private ConstraintLayout viewerWrap;
    private View hostMuteIcon;
    private WaterLoadView hostSpeak;
    private SimpleDraweeView ivHostAvatar;
    private AvatarDecorateLayout avatarDecorateLayout;
    /**
     * Panel that contains the record_time text; setTime and the click wiring look it up there.
     */
    private View liveRoomPanelMode1;

    /**
     * Guardian avatar views: the tappable container, the avatar image and its border, filled at
     * bind time and by showGuardianAvatarV2.
     */
    private FrameLayout hostAvatarGuardContainer;
    private SimpleDraweeView hostAvatarGuard;
    private SimpleDraweeView hostAvatarGuardBorder;

    @Override
    public void setPresenter(TinyWidgetContract.Presenter presenter) {
        // Keeps the presenter for the click handlers and forwards its guest-waiting sub-presenter
        // to the child view. That view is built in the constructor, so the null check only matters
        // if something replaces it.
        this.mPresenter = presenter;
        if (mGuestVideoWaitingView != null) {
            mGuestVideoWaitingView.setPresenter(presenter.getGuestVideoWaitingPresenter());
        }
    }

    public TinyWidgetViewImpl(Activity activity, ActivityBroadcasterBinding parentBinding, int liveType) {
        this.parentBinding = parentBinding;
        this.liveType = liveType;
        this.mActivity = activity;
        // Child views are only built here; bindView attaches them to the layout.
        TopInfoViewImpl topInfoView = new TopInfoViewImpl(this.mActivity, true, 1);
        mTopInfoView = topInfoView;
        topInfoView.setLiveType(liveType);
        bottomMenuView = new LiveBottomMenuViewImp(this.mActivity, true, liveType);
        mGuestVideoWaitingView = new GuestVideoWaitingViewImpl(activity);
    }

    @Override
    public void bindView(View root) {
        // The root passed in must contain tiny_wrap. Only that subtree is bound as the header
        // layout.
        mRoot = root.findViewById(R.id.tiny_wrap);
        binding = HostLiveTinyWidgetBinding.bind(mRoot);
        topHostInfoInLiveRoomView = binding.headerSecondLine;
        // The header style is inflated before the lookups below, which all search inside the
        // header's content.
        if (LiveTypeUtil.isAudioLiveType(liveType)) {
            topHostInfoInLiveRoomView.inflateAudioStyleView();
        } else {
            topHostInfoInLiveRoomView.inflateVideoStyleView();
        }

        View roomSettingBtn = topHostInfoInLiveRoomView.findViewById(R.id.img_more);
        View roomSettingHint = topHostInfoInLiveRoomView.findViewById(R.id.tv_room_setting_hint);

        View rootScrollView = topHostInfoInLiveRoomView.findViewById(R.id.root_scrollview);
        View rootLiveGoodAnnouncement = topHostInfoInLiveRoomView.findViewById(R.id.live_goods_announcement);
        View rootSwitchProductView = topHostInfoInLiveRoomView.findViewById(R.id.img_product_switch);
        View btnCloseLiveWithGoods = topHostInfoInLiveRoomView.findViewById(R.id.btn_close_live_room_with_goods);
        viewerCount = topHostInfoInLiveRoomView.findViewById(R.id.viewer_count);
        hostName = topHostInfoInLiveRoomView.findViewById(R.id.host_name);
        viewerWrap = topHostInfoInLiveRoomView.findViewById(R.id.viewer_wrap);
        hostMuteIcon = topHostInfoInLiveRoomView.findViewById(R.id.host_mute_icon);
        hostSpeak = topHostInfoInLiveRoomView.findViewById(R.id.host_speak);
        ivHostAvatar = topHostInfoInLiveRoomView.findViewById(R.id.iv_host_avatar);
        avatarDecorateLayout = topHostInfoInLiveRoomView.findViewById(R.id.avatar_decorate_layout);
        liveRoomPanelMode1 = topHostInfoInLiveRoomView.findViewById(R.id.live_room_panel_mode_1);

        hostAvatarGuardContainer = topHostInfoInLiveRoomView.findViewById(R.id.host_avatar_guard_container);
        hostAvatarGuard = topHostInfoInLiveRoomView.findViewById(R.id.host_avatar_guard);
        hostAvatarGuardBorder = topHostInfoInLiveRoomView.findViewById(R.id.host_guard_avatar_border);

        // The cast needs the scroll view's parent to be a ConstraintLayout. Ladies rooms get a
        // 50dp end margin, which leaves room for the settings button shown below; all other types
        // get 0.
        ConstraintLayout.LayoutParams rootParams = (ConstraintLayout.LayoutParams) rootScrollView.getLayoutParams();
        rootParams.setMarginEnd(LiveTypeUtil.isLadiesLiveType(liveType) ? Util.getPxFromDp(50) : 0);
        rootScrollView.setLayoutParams(rootParams);

        // Right-to-left languages get their own hint background, so the hint's shape suits the
        // mirrored layout.
        roomSettingHint.setBackgroundResource(LanguageManager.isRLanguage() ? R.drawable.bg_room_setting_ar : R.drawable.black_background);

        // Unlike the header, both child views search the whole root for their views.
        mTopInfoView.bindView(root);
        bottomMenuView.bindView(root);

        // Sets the initial guardian avatar from the cached owner profile. If the profile, user or
        // guardian is missing, this step is skipped and the guard views keep their layout
        // defaults.
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (ownerProfileBeen != null) {
            UserBean userBean = ownerProfileBeen.getUser();
            if (userBean != null) {
                UserBean.Guardian guardian = userBean.getGuardian();
                if (guardian != null && hostAvatarGuard != null) {
                    hostAvatarGuard.setVisibility(View.VISIBLE);
                    FrescoProxy.displayImage(hostAvatarGuardBorder, GuardianManager.getGuardAvatarBorderRes(guardian.getResource()));
                    // With the incognito privilege, a fixed mystery-person image replaces the
                    // guardian's profile photo.
                    if (guardian.isOpenIcognitoPrivilege()) {
                        //神秘人头像
                        FrescoProxy.displayImageRes(hostAvatarGuard, R.drawable.img_mystery_person_m);
                    } else {
                        FrescoProxy.displayImage(hostAvatarGuard, guardian.getProfile_url());
                    }
                }
            }
        }


        // Adjusts the header for the immersive (edge-to-edge) status bar.
        ApiCompatUtil.setImmersionAdapter(mActivity, binding.headerWrap);

        // The settings button is visible only in ladies rooms and starts out not clickable;
        // showRoomSettingHint makes it clickable.
        roomSettingBtn.setVisibility(LiveTypeUtil.isLadiesLiveType(liveType) ? View.VISIBLE : View.GONE);
        roomSettingBtn.setClickable(false);
        // Goods views start hidden; updateTopInfo shows the product switch only in the goods V2
        // gaming mode.
        rootSwitchProductView.setVisibility(View.GONE);
        rootLiveGoodAnnouncement.setVisibility(View.GONE);
        btnCloseLiveWithGoods.setVisibility(View.VISIBLE);
        rootSwitchProductView.setOnClickListener(v -> {
            mPresenter.onProductSwitchClick();
        });
        btnCloseLiveWithGoods.setOnClickListener(v -> {
            // Drops the second of two quick taps, so close is not requested twice.
            if (!Util.isFastDoubleClick())
                mPresenter.onCloseClick();
        });
        UIUtil.bindClickOn(viewerWrap, v -> {
            if (mPresenter != null) {
                mPresenter.showHostProfile();
            }
        });

        // These five views share onViewClick, which tells them apart by view id.
        UIUtil.bindClickOn(ImmutableList.of(topHostInfoInLiveRoomView.findViewById(R.id.viewer_text), roomSettingHint, roomSettingBtn, hostAvatarGuardContainer, liveRoomPanelMode1.findViewById(R.id.record_time)), this::onViewClick);
    }

    @Override
    public void clear() {
        // Only the activity, root and binding are released. After this, methods that read
        // `binding` must not be called.
        mActivity = null;
        mRoot = null;
        binding = null;
    }

    @Override
    public LiveBottomMenuContract.View getBottomMenuView() {
        return bottomMenuView;
    }

    @Override
    public GuestVideoWaitingContact.View getGuestVideoWaitingView() {
        return mGuestVideoWaitingView;
    }

    @Override
    public OfficialLiveHeaderView getOfficialLiveHeaderView() {
        // Only valid between bindView and clear, because it reads the binding.
        return binding.officialHouseInfo;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    @Override
    public TopInfoContract.View getTopFanInfoView() {
        return mTopInfoView;
    }

    @Override
    public void hide() {
        // Hides only the root. Unlike show, it leaves the bottom menu and top fans container as
        // they are.
        if (mRoot == null) return;
        mRoot.setVisibility(View.GONE);
    }

    @Override
    public void hideBottom() {
        // Hides the bottom menu and the top fans container, but not the header.
        bottomMenuView.setVisible(false);
        binding.topFansContainer.setVisibility(View.GONE);
    }

    /**
     * Created on first showClickGameTips and set back to null on hide, so the next show builds a
     * new tip.
     */
    ArrowTipsUtils clickGameTips = null;

    @Override
    public void hideClickGameTips() {
        if (clickGameTips != null) {
            clickGameTips.hideTips();
            clickGameTips = null;
        }
    }

    public void hideOfficialTopInfo() {
        // Hides the official-room header, used when switching back to normal top info.
        if (binding.officialHouseInfo == null) return;
        binding.officialHouseInfo.setVisibility(View.GONE);
    }

    @Override
    public void hideTopInfo() {
        // Besides the header and shadow, this also hides the header action area. hideTopLayerInfo
        // below leaves that area visible.
        if (topHostInfoInLiveRoomView == null || binding.topShadow == null) return;
        topHostInfoInLiveRoomView.setVisibility(View.GONE);
        binding.topShadow.setVisibility(View.GONE);
        showHeaderOpWrap(false);
    }

    public void hideTopLayerInfo() {
        if (topHostInfoInLiveRoomView == null || binding.topShadow == null) return;
        topHostInfoInLiveRoomView.setVisibility(View.GONE);
        binding.topShadow.setVisibility(View.GONE);
    }

    /**
     * Handles taps on the five views wired at the end of bindView. The id of the tapped view picks
     * the action.
     */
    public void onViewClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.viewer_text) {
            if (mPresenter != null) {
                mPresenter.onTapWatching();
            }
        } else if (viewId == R.id.host_avatar_guard_container) {
            // 出现守护侧边栏
            showGuardPanel();

        } else if (viewId == R.id.record_time) {
            // Tapping the recorded time calls PKMatchManager.MockPKStart.
            PKMatchManager.MockPKStart();
        } else if (viewId == R.id.img_more) {
            mPresenter.onRomSettingClick();
        } else if (viewId == R.id.tv_room_setting_hint) {
            // Tapping the hint just dismisses it.
            View roomSettingHint = topHostInfoInLiveRoomView.findViewById(R.id.tv_room_setting_hint);
            roomSettingHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFollowCount(int followCount) {
    }

    @Override
    public void setHostName(UserBean userBean) {
        // Both gaming V2 modes, goods and games, pass 10 to showUserName; every other case uses
        // the one-argument overload.
        if (hostName != null) {
            if (LiveStateManager.getInstance().isGamingMode() && LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
                hostName.showUserName(userBean, 10);
            } else if (LiveStateManager.getInstance().isGamingMode() && LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
                hostName.showUserName(userBean, 10);
            } else {
                hostName.showUserName(userBean);
            }
        }
    }

    @Override
    public void setTime(String time) {
        // record_time is looked up again on each call instead of being cached.
        TextView recordTime = liveRoomPanelMode1.findViewById(R.id.record_time);
        if (recordTime == null) return;
        recordTime.setText(time);
    }

    @Override
    public void setWatchingCount(int viewerCount1) {
        if (viewerCount == null) return;
        // Shows the raw number; for example 1200 appears as "1200".
        viewerCount.setText(viewerCount1 + "");
    }

    @Override
    public void show() {
        if (mRoot == null) return;
        // Restores the root, the bottom menu and the top fans container, reversing both hide and
        // hideBottom.
        mRoot.setVisibility(View.VISIBLE);
        bottomMenuView.setVisible(true);
        binding.topFansContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClickGameTips() {
        if (clickGameTips == null) {
            // Built lazily, anchored to the input bar's more button, with a down arrow offset by a
            // margin.
            clickGameTips = new ArrowTipsUtils(mActivity, R.layout.click_game_layout_tips, binding.inputActionLayout.moreBtn);
            clickGameTips.setCustomDownArrowWithMargin(true);
        }
        clickGameTips.showTips();
    }

    public void showGuardPanel() {
        mPresenter.onTapGuard();
    }

    @Override
    public void showGuardianAvatar(String avatar, String borderRes, boolean isOpenMysterious) {
        // Both entry points share one animated update.
        showGuardianAvatarV2(avatar, borderRes, isOpenMysterious);
    }

    public void showGuardianAvatarV2(final String avatar, final String borderRes, final boolean isOpenMysterious) {
        if (hostAvatarGuardContainer == null) return;
        // Spins the guard container once around its Y axis, 0 to 360 degrees over 1000 ms. The new
        // images are set only when the spin ends, so the old avatar stays visible while it turns.
        ObjectAnimator animator = ObjectAnimator.ofFloat(hostAvatarGuardContainer, "rotationY", 0.0f, 360.0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A null avatar clears both images. The avatar view's visibility is left as it
                // was, so the cleared image may stay visible as an empty slot.
                if (hostAvatarGuard != null && hostAvatarGuardBorder != null) {
                    if (avatar != null) {
                        hostAvatarGuard.setVisibility(View.VISIBLE);
                        FrescoProxy.displayImage(hostAvatarGuardBorder, GuardianManager.getGuardAvatarBorderRes(borderRes));
                        // The mystery flag overrides the avatar URL, matching the choice made in
                        // bindView.
                        if (isOpenMysterious) {
                            FrescoProxy.displayImageRes(hostAvatarGuard, R.drawable.img_mystery_person_m);
                        } else {
                            FrescoProxy.displayImage(hostAvatarGuard, avatar);
                        }
                    } else {
                        FrescoProxy.clearImage(hostAvatarGuardBorder);
                        FrescoProxy.clearImage(hostAvatarGuard);
                    }
                }
                if (hostAvatarGuardContainer != null) {
                    hostAvatarGuardContainer.clearAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void showGuestUnableTip(String levelTip) {
        // The first button's handler does nothing; the second opens the user's level page.
        CommonDialogManager.showAlert(mActivity, null, levelTip, (dialog, which) -> {
        }, (dialog, which) -> Navigator.openMyLevel(mActivity), Util.getText(R.string.ok), Util.getText(R.string.my_level), false, false);
    }

    @Override
    public void showHeaderOpWrap(boolean isVisibility) {
        // Shows or hides the header action area; showTopInfo and hideTopInfo call it.
        if (binding.headerOpWrap == null) {
            return;
        }
        binding.headerOpWrap.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHostAvatarInfoView(UserBean userBean) {
        if (ivHostAvatar != null) {
            // The image always comes from the cached owner profile, sized to 100, not from the
            // userBean argument. If that cached profile is null, this line throws. The userBean
            // only drives the decoration.
            FrescoProxy.displayImage(ivHostAvatar, FetchPhotoSizeUtil.buildProperSize(ProfileDataManager.getInstance().getCachedOwnerProfile().getAvatar(), 100));
            if (userBean != null) {
                // Posted so the decoration is sized from the avatar's width after layout; before
                // layout the width can still be 0.
                ivHostAvatar.post(() -> {
                    if (avatarDecorateLayout == null) return;
                    avatarDecorateLayout.showDecorateView(ivHostAvatar.getWidth(), userBean);
                });
            }
        }
    }

    @Override
    public void showHostMuteIcon(boolean show) {
        if (hostMuteIcon == null || hostSpeak == null) return;
        // When `show` is true, the mute icon is hidden, and in audio rooms the speaking animation
        // starts. Otherwise the animation stops and the speak view becomes INVISIBLE, so it still
        // keeps its space.
        hostMuteIcon.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show && LiveTypeUtil.isAudioLiveType(liveType)) {
            hostSpeak.setVisibility(View.VISIBLE);
            hostSpeak.startAnimation();
        } else {
            hostSpeak.stopAnimation();
            hostSpeak.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNormalTopInfo() {
        // Switches from the official-room header back to the normal header plus the top fans area.
        if (binding.topFansContainer == null) return;
        hideOfficialTopInfo();
        showTopInfo();
        binding.topFansContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOfficialTopInfo(OfficialLiveBean officialLiveBean) {
        if (binding.topFansContainer == null || binding.officialHouseInfo == null) return;
        // Hides the header and shadow but keeps the header action area, then hides top fans before
        // showing the official header.
        hideTopLayerInfo();
        binding.topFansContainer.setVisibility(View.GONE);
        if (!binding.officialHouseInfo.isVisibility()) {
            binding.officialHouseInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delay, in seconds, before the one-time ladies-room settings hint hides itself.
     */
    static final private long KEY_HAS_SHOW_LADIES_ROOM_SETTING_TIP_DELAY = 3;

    @Override
    public void showRoomSettingHint() {
        View roomSettingBtn = topHostInfoInLiveRoomView.findViewById(R.id.img_more);
        if (roomSettingBtn == null) {
            return;
        }
        // The settings button becomes tappable from here on, whatever the room type; it stays
        // hidden outside ladies rooms.
        roomSettingBtn.setClickable(true);
        if (LiveTypeUtil.isLadiesLiveType(liveType) && !SharePrefsManager.with(mActivity).defaultBool(false).getBool("KEY_HAS_SHOW_LADIES_ROOM_SETTING_TIP")) {
            // The flag is written before the hint is shown, so each install shows it at most once,
            // even if the hint is dismissed early.
            SharePrefsManager.with(mActivity).setBool("KEY_HAS_SHOW_LADIES_ROOM_SETTING_TIP", true);

            View roomSettingHint = topHostInfoInLiveRoomView.findViewById(R.id.tv_room_setting_hint);
            if (roomSettingHint != null) {
                roomSettingHint.setVisibility(View.VISIBLE);
                // Hides the hint after 3 seconds on the main thread. This runs even if the user
                // already dismissed it.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    roomSettingHint.setVisibility(View.GONE);
                }, KEY_HAS_SHOW_LADIES_ROOM_SETTING_TIP_DELAY, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void showSpeakEffect(boolean show) {
        // Only starts or stops the animation. Unlike showHostMuteIcon, it never changes
        // visibility.
        if (hostSpeak == null) return;
        if (show) {
            hostSpeak.startAnimation();
        } else {
            hostSpeak.stopAnimation();
        }
    }

    @Override
    public void showTopInfo() {
        if (topHostInfoInLiveRoomView == null || binding.topShadow == null) return;
        // Reverses hideTopInfo: the header, shadow and action area all become visible again.
        topHostInfoInLiveRoomView.setVisibility(View.VISIBLE);
        binding.topShadow.setVisibility(View.VISIBLE);
        showHeaderOpWrap(true);
    }

    @Override
    public void updateTopInfo() {
        // Three header layouts: goods V2 gaming uses mode 2 with the product switch, games V2
        // gaming uses mode 2 without it, and any other state uses the default. The goods
        // announcement is hidden in every branch.
        if (LiveStateManager.getInstance().isGamingMode() && LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
            topHostInfoInLiveRoomView.selectMode2();
            topHostInfoInLiveRoomView.findViewById(R.id.img_product_switch).setVisibility(View.VISIBLE);
            topHostInfoInLiveRoomView.findViewById(R.id.live_goods_announcement).setVisibility(View.GONE);
        } else if (LiveStateManager.getInstance().isGamingMode() && LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
            topHostInfoInLiveRoomView.selectMode2();
            topHostInfoInLiveRoomView.findViewById(R.id.img_product_switch).setVisibility(View.GONE);
            topHostInfoInLiveRoomView.findViewById(R.id.live_goods_announcement).setVisibility(View.GONE);
        } else {
            topHostInfoInLiveRoomView.selectDefault();
            topHostInfoInLiveRoomView.findViewById(R.id.img_product_switch).setVisibility(View.GONE);
            topHostInfoInLiveRoomView.findViewById(R.id.live_goods_announcement).setVisibility(View.GONE);
        }
        if (this.mPresenter != null) {
            // After changing the layout, the presenter is asked to fill in the host info again.
            this.mPresenter.showHostInfo();
        }
    }
}
