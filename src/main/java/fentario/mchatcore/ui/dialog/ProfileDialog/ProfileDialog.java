/*
 * Shows another user's profile as a bottom-anchored dialog and forwards its button taps to a
 * ProfileDialogContact.Presenter. Callers go through the static show overloads, which all end in
 * the nine-argument one. That overload builds the dialog, creates a ProfileDialogPresentImpl,
 * attaches it, starts it and then shows the window. The ProfileDialogContact.View overrides are
 * how the layout is filled and updated, through the single inflated binding. Between show and
 * dismiss the dialog is registered on EventBus, so live-end, go-live-end and immersion events
 * close it. The idFontColorChanged flag links the background loader to how the user ID label is
 * later styled.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.database.entity.TitleBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.title.TitleManager;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseDialog;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.widget.BadgesWidget;
import fentario.mchatcore.ui.widget.SkinHelper;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.DialogProfileBinding;
import fentario.rings.databinding.ProfileLiveIndicatorContainerBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDialog extends BaseDialog implements ProfileDialogContact.View {

    private static final String TAG = "ProfileDialog";
    private ProfileDialogContact.Presenter presenter;
    /**
     * Java runs field initializers right after the BaseDialog constructor returns, so
     * getLayoutInflater already has the dialog's context here. Every view method reads and writes
     * this one binding.
     */
    private DialogProfileBinding binding = DialogProfileBinding.inflate(getLayoutInflater());

    /**
     * showReport is true only when the shown user is not the viewer and a ReportModel was
     * supplied. isMySelfModeratorWatcher is read once in the constructor and is not refreshed
     * while the dialog stays open.
     */
    private boolean showReport, isMySelfModeratorWatcher;
    private int from;
    /**
     * Set to true once a background loaded with changeFontColor has recolored the texts.
     * showGoldenIdInfo then picks the short ID label instead of the long one.
     */
    private boolean idFontColorChanged = false;
    /**
     * Built by initSkin during construction, before any frame setter reads it.
     */
    private SkinHelper skinHelper;

    /**
     * Takes the id and guest flag from the user. The false special-title argument is replaced by
     * the user's own value in the main overload.
     */
    public static ProfileDialog show(Context context, UserBean user,ReportModel model, boolean isFromLiveHouse, String profileItemStatsName, int from) {
        return show(context, user.getId(), false, user, model, isFromLiveHouse, profileItemStatsName, from, user.isGuest());
    }

    public static ProfileDialog show(Context context, UserBean user,ReportModel model, boolean isFromLiveHouse) {
        // Same as above, but with no stats name and a from value of 1000.
        return show(context, user.getId(), false, user, model, isFromLiveHouse, null, 1000, user.isGuest());
    }

    public static ProfileDialog show(Context context,int userId,ReportModel model) {
        // Defaults from to 1000.
        return show(context, userId, model, 1000);
    }

    public static ProfileDialog show(Context context,int userId,ReportModel model,int from) {
        // No special title and not a guest.
        return show(context,userId, false,model,from,false);
    }

    public static ProfileDialog show(Context context,int userId,ReportModel model,int from, boolean isGuest) {
        return show(context,userId, false,model,from,isGuest);
    }
    /**
     * No UserBean is given, so the presenter is built from the id alone and the dialog is treated
     * as not opened from a live house.
     */
    public static ProfileDialog show(Context context,int userId,boolean hasSpecialTitle,ReportModel model,int from, boolean isGuest) {
        return show(context, userId, hasSpecialTitle, null, model, false, null, from, isGuest);
    }

    public static ProfileDialog show(Context context,int userId,boolean hasSpecialTitle, UserBean user, ReportModel model, boolean isFromLiveHouse, String profileItemStatsName, int from, boolean isGuest) {
        // Returns null, without showing anything, when there is neither a user nor a positive id,
        // or when the context is null.
        if (user == null && userId <= 0) {
            return null;
        }
        if (context == null) {
            return null;
        }

        // A supplied user wins over the plain arguments. For example, userId 5 with a user whose
        // id is 9 shows user 9, with that user's special-title flag.
        if (user != null) {
            hasSpecialTitle = user.hasSpecialTitle();
            userId = user.getId();
        }

        // For example, viewing yourself with a non-null model gives isSelf true, so showReport is
        // false.
        boolean isSelf = userId == Configs.GetUserId();
        boolean showReport = !isSelf && model != null;
        // The constructor casts context to Activity, so any context passed here must be an
        // Activity.
        final ProfileDialog profileDialog = new ProfileDialog(context, R.style.common_dialog_btm, hasSpecialTitle,isSelf, showReport, isFromLiveHouse, profileItemStatsName,from,isGuest);
        if (model != null) {
            // Gives the report model the resolved id, so a report targets the user actually shown.
            model.setUid(userId);
        }
        ProfileDialogContact.Presenter presenter = null;
        // With a full UserBean the presenter starts from that object; otherwise it gets only the
        // id.
        if(user != null){
            presenter = new ProfileDialogPresentImpl(context, user, profileDialog, model, profileItemStatsName, isFromLiveHouse, from);
        }else {
            presenter = new ProfileDialogPresentImpl(context, userId, profileDialog, model, profileItemStatsName, isFromLiveHouse, from);
        }
        // The presenter is attached before start so that any view callback or click handler
        // reading the field finds it. setIsSkipGuest runs after start and before the window
        // appears.
        profileDialog.setPresenter(presenter);
        presenter.start();
        presenter.setIsSkipGuest(isGuest);
        profileDialog.show();
        return profileDialog;
    }

    @Override
    public void show() {
        // Registration happens only after the window is shown, and dismiss undoes it. Each show
        // must be paired with a dismiss, because EventBus rejects a second registration of the
        // same subscriber.
        super.show();
        EventBus.getDefault().register(this);
    }

    /**
     * Private: only the static show overload reaches it, after it has worked out isMySelf,
     * showReport and the guest flag.
     */
    private ProfileDialog(@NonNull Context context,
                          int themeResId,
                          boolean hasSpecialTitle,
                          boolean isMySelf,
                          boolean showReport,
                          boolean isFromLiveHouse,
                          String profileItemStatsName,
                          int from,
                          boolean isGuest) {
        super(context, themeResId);

        Activity activity = (Activity) context;
        // In landscape the dialog window also goes full screen, matching the host screen.
        if (DeviceInfoUtil.isLandscapeMode(activity)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(binding.getRoot());
        initSkin();
        this.showReport = showReport;
        this.from = from;
        // Looks up whether the current viewer is a moderator. bindUserInfo combines this with the
        // shown user's id to choose between the manager icon and the report button.
        isMySelfModeratorWatcher = WatcherModeratorManager.getInst().isModerator(Configs.GetUserId());

        // Sets the first visibility before any data arrives. bindUserInfo recomputes it from the
        // UserBean.
        if (hasSpecialTitle) {
            binding.content.myTitleLayout.titleWrap.setVisibility(View.VISIBLE);
        } else {
            binding.content.myTitleLayout.titleWrap.setVisibility(View.GONE);
        }

        // For self or guest views the bottom row is hidden and its click listeners are never
        // bound.
        if (isMySelf || isGuest) {
            binding.content.bottomBtns.getRoot().setVisibility(View.GONE);
        } else {
            binding.content.bottomBtns.getRoot().setVisibility(View.VISIBLE);
            // Gift forwards to the presenter and then closes the dialog. Follow keeps the dialog
            // open and adds a LogObject with a fixed code to the login statistics.
            UIUtil.bindClickOn(binding.content.bottomBtns.giftBtn, v -> {
                if (presenter != null) {
                    presenter.onClickGift();
                }
                dismiss();
            });

            UIUtil.bindClickOn(binding.content.bottomBtns.followBtn, v -> {
                if (presenter != null) {
                    presenter.onClickFollow();
                }
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14007));
            });

            UIUtil.bindClickOn(binding.content.bottomBtns.messageBtn, v -> {
                if (presenter != null) {
                    presenter.onClickMessage();
                }
            });
        }


        // The gift slot and its divider depend only on whether the viewer is the current live
        // host, independent of the self and guest checks above.
        binding.content.bottomBtns.layoutGift.setVisibility(LiveStateManager.getInstance().getHostId() == Configs.GetUserId()? View.GONE : View.VISIBLE);
        binding.content.bottomBtns.divide1.setVisibility(LiveStateManager.getInstance().getHostId() == Configs.GetUserId()? View.GONE : View.VISIBLE);
        // Tapping the name or the avatar opens the full profile through the presenter and closes
        // this dialog.
        UIUtil.bindClickOn(binding.content.name, v -> {
            if(presenter != null) {
                presenter.onClickProfile();
            }
            dismiss();
        });
        UIUtil.bindClickOn(binding.avatarDecorateLayout.avatar, v -> {
            if(presenter != null) {
                presenter.onClickProfile();
            }
            dismiss();
        });
        // The live indicator does not dismiss; what happens next is up to the presenter.
        UIUtil.bindClickOn(binding.content.topBtns.profileLiveIndicatorContainer.getRoot(), v -> {
            if (presenter != null) {
                presenter.onLivingIconClick();
            }
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Landscape gives a 375dp-wide sheet at the bottom with the message slot hidden. Portrait
        // gives a full-width sheet drawn edge to edge.
        if(DeviceInfoUtil.isLandscapeMode(activity)){
            getWindow().getAttributes().width = Util.getPxFromDp(375);
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
            getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewRoundHelper.setRoundCorner(binding.content.getRoot(),Util.getPxFromDp(15));
            binding.content.bottomBtns.layoutMsg.setVisibility(View.GONE);
        }else {
            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewRoundHelper.setRoundCorner(binding.content.getRoot(),Util.getPxFromDp(15));
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
            getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With the decor no longer fitting system windows, the listener pads the root's bottom
            // by the navigation bar inset, for example 48px of bar gives 48px of padding. It
            // returns the insets unconsumed.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(0, 0, 0, insets.bottom);
                return windowInsets;
            });
        }
        // A transparent window background lets the rounded corners of the content show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initSkin(){
        skinHelper = SkinHelper.newBuilder().type(SkinHelper.SkinType.OTHER).build();
    }

    /**
     * Walks the view tree depth first. An AppCompatTextView is turned white only when its current
     * color equals half_profile_font_color. Every SubscriptTextView is set to t1. Any other
     * ViewGroup is searched recursively. A view that matches an earlier instanceof test never
     * reaches the later ones.
     */
    private void loopViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AppCompatTextView) {
                if (((AppCompatTextView) child).getCurrentTextColor()
                        == Util.getColor(R.color.half_profile_font_color)){
                    ((TextView) child).setTextColor(Util.getColor(R.color.white));
                }
            } else if (child instanceof SubscriptTextView) {
                ((SubscriptTextView) child).setTextColor(Util.getColor(R.color.t1));
            } else if (child instanceof ViewGroup) {
                loopViews((ViewGroup) child);
            }
        }
    }

    /**
     * Ignores a null guardian or one with the incognito privilege turned on. Any exception from
     * opening the profile screen is printed and swallowed.
     */
    private void onGuardianClicked(UserBean.Guardian guardian) {
        try {
            if (guardian == null || guardian.isOpenIcognitoPrivilege()) {
                return;
            }
            UserProfileActivity.startActivityInstance(getContext(), guardian.getUser_id(), 0, false, 1000);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setGuardianFrame(UserBean user) {
        final UserBean.Guardian guardian = user.getGuardian();
        // The guardian frame and avatar appear only when a guardian exists and the shown user is
        // not incognito. In every other case both are hidden.
        if (guardian != null && !user.isOpenIcognitoPrivilege()) {
            binding.guardFrame.setVisibility(View.VISIBLE);
            // The skin key is the guardian's resource. A failed load is only logged.
            skinHelper.setBackground(binding.guardFrame, guardian.getResource(), s -> MoLog.w(TAG, "get guardian skin:"+s));
            binding.content.topBtns.guardContainerId.getRoot().setVisibility(View.VISIBLE);
            if (guardian.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.content.topBtns.guardContainerId.guardAvatar, R.drawable.img_mystery_person_m);
            } else {
                FrescoProxy.displayImage(binding.content.topBtns.guardContainerId.guardAvatar, guardian.getProfile_url());
            }
            FrescoProxy.displayImage(binding.content.topBtns.guardContainerId.guardAvatarBorder, GuardianManager.getGuardAvatarBorderRes(guardian.getResource()));
        } else {
            binding.guardFrame.setVisibility(View.GONE);
            binding.content.topBtns.guardContainerId.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the frame, with the skin key "svip" plus the badge id, for example badge 3
     * gives "svip3". The guardian container is shown when a guardian exists and the user is not
     * incognito; otherwise its visibility is left as it was.
     */
    private void setSVIPFrame(BadgesProfile.UserBadge userBadge,UserBean user){
        binding.guardFrame.setVisibility(View.VISIBLE);
        skinHelper.setBackground(binding.guardFrame, "svip" + userBadge.getId(), s -> MoLog.w(TAG, "get guardian skin:"+userBadge.getId()));
        final UserBean.Guardian guardian = user.getGuardian();
        try {
            if (guardian!=null && !user.isOpenIcognitoPrivilege()){
                binding.content.topBtns.guardContainerId.getRoot().setVisibility(View.VISIBLE);
                FrescoProxy.displayImage(binding.content.topBtns.guardContainerId.guardAvatarBorder, GuardianManager.getGuardAvatarBorderRes(guardian.getResource()));
                if (guardian.isOpenIcognitoPrivilege()) {
                    FrescoProxy.displayImageRes(binding.content.topBtns.guardContainerId.guardAvatar, R.drawable.img_mystery_person_m);
                } else {
                    FrescoProxy.displayImage(binding.content.topBtns.guardContainerId.guardAvatar, guardian.getProfile_url());
                }
            }
        }catch (Exception ignored) {

        }
    }

    /**
     * Fills the whole card from one UserBean. Click listeners bound here are rebound on every
     * call, so a repeat call replaces the earlier ones.
     */
    @Override
    public void bindUserInfo(UserBean userBean) {

        binding.content.userHonorLayout.honorsLayout.showUserHonorForProfile(userBean);
        binding.content.name.showUserName(userBean, SubscriptTextView.PROFILE_DIALOG_NAME_MAX_LENGTH,true);
        binding.content.friendsCount.setText(Util.getHighNumberFormat(userBean.getFriendsCount()));
        binding.content.fansCount.setText(Util.getHighNumberFormat(userBean.getFans_count()));
        binding.content.followingCount.setText(Util.getHighNumberFormat(userBean.getFollowing_count()));

        // Each title image shows only when its id is positive and TitleManager knows it. The
        // wrapper stays visible even if both images end up hidden.
        if (userBean.hasSpecialTitle()) {
            int djTitleId = userBean.getHostTitle();
            TitleBean titleDJ = TitleManager.getInstance().getDjTitleById(djTitleId);
            if (djTitleId>0 && titleDJ != null) {
                FrescoProxy.displayResizeImage(binding.content.myTitleLayout.hostTitle, titleDJ.getImageUrl());
                binding.content.myTitleLayout.hostTitle.setVisibility(View.VISIBLE);
            } else {
                binding.content.myTitleLayout.hostTitle.setVisibility(View.GONE);
            }
            int looperId = userBean.getLooperTitle();
            TitleBean titleWatcher = TitleManager.getInstance().getLooperTitleById(looperId);
            if (looperId>0 && titleWatcher != null) {
                FrescoProxy.displayResizeImage(binding.content.myTitleLayout.watcherTitle, titleWatcher.getImageUrl());
                binding.content.myTitleLayout.watcherTitle.setVisibility(View.VISIBLE);
            } else {
                binding.content.myTitleLayout.watcherTitle.setVisibility(View.GONE);
            }
            binding.content.myTitleLayout.titleWrap.setVisibility(View.VISIBLE);
        }else {
            binding.content.myTitleLayout.titleWrap.setVisibility(View.GONE);
        }

        //if isMySelfModeratorWatcher, show managerIcon
        if (isMySelfModeratorWatcher && LiveStateManager.getInstance().getHostId() != userBean.getId() && Configs.GetUserId() != userBean.getId()) {
            // A moderator viewer looking at someone who is neither the live host nor the viewer
            // gets the manager icon in place of the report button.
            binding.content.topBtns.tvManager.setVisibility(View.VISIBLE);
            binding.content.topBtns.report.setVisibility(View.GONE);
        } else {
            binding.content.topBtns.tvManager.setVisibility(View.GONE);
            if (showReport) {
                binding.content.topBtns.report.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the report button's space in the top row, so the layout does not
                // shift.
                binding.content.topBtns.report.setVisibility(View.INVISIBLE);
            }
        }

        // Follow and friend state come from the local managers, not from the UserBean.
        boolean isFollowingThisUserId = PublicBroadcastManager.getInst().isFollowingThisUserId(userBean.getId());
        boolean isFriends = FriendsManager.getInstance().isFriends(userBean.getId());
        setFollowingStatus(isFollowingThisUserId,isFriends);

        // A badge of type 1 whose status is 2 selects the SVIP frame. Any other case, including no
        // such badge, uses the guardian frame.
        BadgesProfile.UserBadge userBadge = BadgeSourceManager.getBadgeByType(userBean.getBadges(), 1);
        if (userBadge!=null &&userBadge.getStatus() == 2){
            setSVIPFrame(userBadge,userBean);
        }else {
            setGuardianFrame(userBean);
        }
        UIUtil.bindClickOn(binding.content.topBtns.guardContainerId.getRoot(), v -> onGuardianClicked(userBean.getGuardian()));
        // When a decoration is shown, the avatar shrinks to 64dp and the white ring is hidden.
        // Otherwise the ring shows and the avatar is 60dp. The decorate layout is told the same
        // size in both cases.
        if(binding.avatarDecorateLayout.getRoot().showDecorateView(binding.avatarDecorateLayout.avatar.getWidth(),userBean)){
            binding.avatarDecorateLayout.whiteRoundBg.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.avatarDecorateLayout.avatar.getLayoutParams();
            layoutParams.height = Util.getPxFromDp(64);
            layoutParams.width = Util.getPxFromDp(64);
            binding.avatarDecorateLayout.avatar.setLayoutParams(layoutParams);
            binding.avatarDecorateLayout.getRoot().updateAvatarSize(Util.getPxFromDp(64));
        }else {
            binding.avatarDecorateLayout.whiteRoundBg.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.avatarDecorateLayout.avatar.getLayoutParams();
            layoutParams.height = Util.getPxFromDp(60);
            layoutParams.width = Util.getPxFromDp(60);
            binding.avatarDecorateLayout.avatar.setLayoutParams(layoutParams);
            binding.avatarDecorateLayout.avatarDecorateLayout.updateAvatarSize(Util.getPxFromDp(60));
        }

        // club
        UserBean.Premium premium = userBean.getPremium();
        // Only the first club in the list is shown. A missing premium, profile or club list, or an
        // empty list, hides the row.
        if (premium != null && premium.getPremiumProfile() != null && premium.getPremiumProfile().getMyClubs() != null && premium.getPremiumProfile().getMyClubs().size() > 0) {
            ClubInfo club = premium.getPremiumProfile().getMyClubs().get(0);
            binding.content.layoutClub.setVisibility(View.VISIBLE);
            binding.content.tvClubName.setText(club.getName());
            binding.content.tvClubMemberCount.setText(club.getMemberCount()+"");
            UIUtil.bindClickOn(binding.content.layoutClub, v -> presenter.onClubClick(club.getId()));
        } else {
            binding.content.layoutClub.setVisibility(View.GONE);
        }

        //showUserBadge
        setUserBadge(userBean);

        UIUtil.bindClickOn(binding.content.topBtns.report, 1, TimeUnit.SECONDS, v -> presenter.onClickReport());
        // The manage action receives showReport, so the presenter can tell whether reporting is
        // offered.
        UIUtil.bindClickOn(binding.content.topBtns.tvManager, 1, TimeUnit.SECONDS, v -> presenter.onClickManage(showReport));

        // For a viewer who is not the host, an incognito user gets the mystery avatar, a hint in
        // place of the details, no background and an INVISIBLE report button. This overrides the
        // report visibility chosen above.
        if(!presenter.isHost() && userBean.isOpenIcognitoPrivilege()) {
            FrescoProxy.displayImageRes(binding.avatarDecorateLayout.avatar, R.drawable.img_mystery_person_m);
            binding.content.layoutContentWithoutHead.setVisibility(View.GONE);
            binding.content.tvMysteryHint.setVisibility(View.VISIBLE);
            FrescoProxy.clearImage(binding.imgProfileBg);
            binding.content.topBtns.report.setVisibility(View.INVISIBLE);
        } else {
            binding.content.layoutContentWithoutHead.setVisibility(View.VISIBLE);
            binding.content.tvMysteryHint.setVisibility(View.GONE);
            // The avatar is decoded at 76dp square, whichever display size was set above.
            int size = Util.getPxFromDp(CoreApp.getInst(), 76);
            FrescoProxy.displayResizeImage(binding.avatarDecorateLayout.avatar, userBean.getProfile_url(),size, size);
        }

    }

    /**
     * Does nothing without badges. Both badge types hand their URL to a new UrlActionHandler on
     * this dialog's context.
     */
    private void setUserBadge(UserBean user) {
        if (user == null || user.getBadges() == null) {
            return;
        }
        binding.content.badgeWrapper.setUserBadgeProfile(user.getId(), user.getBadges());
        binding.content.badgeWrapper.setBadgeClickListener(new BadgesWidget.onBadgeClickListener() {
            @Override
            public void onKingBadgeClick(BadgesProfile.UserBadge badge, String url) {
                UrlActionHandler urlActionHandler = new UrlActionHandler(getContext());
                urlActionHandler.handlerUrl(url);
            }

            @Override
            public void onVipBadgeClick(BadgesProfile.UserBadge badge, String url) {
                UrlActionHandler urlActionHandler = new UrlActionHandler(getContext());
                urlActionHandler.handlerUrl(url);
            }
        });
    }

    /**
     * Stops the loading animation. onDismiss calls it after the presenter's own clear.
     */
    public void clear() {
        binding.loading.stopAnimation();
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss means no event handler runs against a dialog that is
        // closing.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void endFollowing() {
        // Undoes startFollowing by restoring full opacity and re-enabling the button.
        binding.content.bottomBtns.followBtn.setAlpha(1f);
        binding.content.bottomBtns.followBtn.setEnabled(true);
    }

    @Override
    public void hideLivingIcon() {
        ProfileLiveIndicatorContainerBinding live = binding.content.topBtns.profileLiveIndicatorContainer;
        if (live != null) {
            live.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Clears any previous background first so an old image never lingers. An empty or null URL
     * leaves it cleared.
     */
    @Override
    public void initProfileBg(String url, final boolean changeFontColor) {
        FrescoProxy.clearImage(binding.imgProfileBg);
        if (TextUtils.isEmpty(url)) {
            FrescoProxy.clearImage(binding.imgProfileBg);
            return;
        }

        MoLog.i(TAG, "Play background " + url);
        FrescoProxy.autoPlayAnimation(binding.imgProfileBg, url, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // The texts are recolored only after the final frame is set, so they switch
                // together with the background. The ID label is then restyled short and the flag
                // is recorded for showGoldenIdInfo.
                if (changeFontColor) {
                    MoLog.i(TAG, "onFinalImageSet Change font color");
                    loopViews(binding.content.getRoot());
                    UIUtil.styleSpecialUserIDShortLabel(getContext(), binding.content.loopsUid, presenter.getUser());
                    idFontColorChanged = changeFontColor;
                }
            }
        });
    }

    /**
     * Releases the presenter and stops the loading animation whenever the dialog goes away.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(presenter != null) {
            presenter.clear();
        }
        clear();
    }

    /**
     * Closes the dialog when going live ends. The isShowing check skips dialogs that are already
     * hidden, and any failure is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd end) {
        try {
            if (this.isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        // Only a switch into immersion mode closes the dialog; leaving immersion mode keeps it
        // open.
        if (LiveStateManager.getInstance().isImmersionMode()) {
            try {
                if (this.isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog when the watched live ends, with the same isShowing guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        try {
            if (this.isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Friends takes priority over following, so (true, true) shows the friend style. Only the
     * plain follow state gets the m1 color and a 6dp elevation; the other two use color90 and no
     * elevation.
     */
    @Override
    public void setFollowingStatus(boolean isFollowingHost, boolean isFriends) {
        if (isFriends) {
            Drawable friendDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_profile_friend1);
            binding.content.bottomBtns.followBtn.setText(Util.getText(R.string.friend_str));
            binding.content.bottomBtns.followBtn.setTextColor(Util.getColor(R.color.color90));
            binding.content.bottomBtns.followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(friendDrawable,null,null,null);
            Util.setElevation(binding.content.bottomBtns.followBtn,0);
        } else if (isFollowingHost) {
            Drawable friendDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_profile_following1);
            binding.content.bottomBtns.followBtn.setText(Util.getText(R.string.following));
            binding.content.bottomBtns.followBtn.setTextColor(Util.getColor(R.color.color90));
            binding.content.bottomBtns.followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(friendDrawable,null,null,null);
            Util.setElevation(binding.content.bottomBtns.followBtn,0);
        } else {
            Drawable friendDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_profile_follow);
            binding.content.bottomBtns.followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(friendDrawable,null,null,null);
            binding.content.bottomBtns.followBtn.setText(Util.getText(R.string.follow));
            binding.content.bottomBtns.followBtn.setTextColor(Util.getColor(R.color.m1));
            Util.setElevation(binding.content.bottomBtns.followBtn,Util.getPxFromDp(6));
        }
    }

    /**
     * Both setters forward to the presenter. They must be called only after show has returned,
     * because the presenter is set inside show.
     */
    public void setHostId(int hostId) {
        presenter.setHostId(hostId);
    }

    public void setIsHost(boolean isHost){
        presenter.setIsHost(isHost);
    }

    public void setPresenter(ProfileDialogContact.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTopFansIcons(List<String> urlList) {
        // There are three fixed slots. URLs past the third are ignored, and slots past the list's
        // end keep their current visibility. A slot with an empty URL is made visible but gets no
        // image.
        List<SimpleDraweeView> fansViewList = ImmutableList.of(binding.content.topfans1,binding.content.topfans2,binding.content.topfans3);

        for (int i = 0; i< fansViewList.size(); i++) {
            if (i<urlList.size()) {
                fansViewList.get(i).setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(urlList.get(i))){
                    FrescoProxy.displayResizeImage(fansViewList.get(i), urlList.get(i), 38f, 38f, 1);
                }
            }
        }

        // For skipped guests the three ring backgrounds become INVISIBLE, so their space is kept.
        if (presenter.isSkipGuest()) {
            binding.content.topfans1Bg.setVisibility(View.INVISIBLE);
            binding.content.topfans2Bg.setVisibility(View.INVISIBLE);
            binding.content.topfans3Bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showGoldenIdInfo(boolean needDelay, CheckGoldenIdBean checkGoldenIdBean) {
        if (needDelay) {
            // With a delay, the golden-ID styling, the badge and the hiding of the loading view
            // all happen 1000 ms later, on loopsUid's handler.
            binding.content.loopsUid.postDelayed(() -> {
                UIUtil.styleGoldenId(binding.content.loopsUid, checkGoldenIdBean.getTextColor(), presenter.getUser());
                UIUtil.setGoldIdBgStyle(binding.content.goldenIdBadge, checkGoldenIdBean, presenter.getUser());
                UIUtil.styleGoldenIdMargin(binding.content.loopsUid, true);
                binding.content.goldenIdBadge.setVisibility(View.VISIBLE);
                binding.loadingWrap.setVisibility(View.GONE);
            }, 1000);
        } else {
            // Without a delay, the short label is used once the background has recolored the
            // texts, and the long label otherwise. The badge is made INVISIBLE and loading is
            // hidden at once.
            if(idFontColorChanged){
                UIUtil.styleSpecialUserIDShortLabel(getContext(), binding.content.loopsUid, presenter.getUser());
            } else {
                UIUtil.styleSpecialUserIDLongLabel(getContext(), binding.content.loopsUid, presenter.getUser());
            }
            binding.content.goldenIdBadge.setVisibility(View.INVISIBLE);
            binding.loadingWrap.setVisibility(View.GONE);
            UIUtil.styleGoldenIdMargin(binding.content.loopsUid, false);
        }
    }

    @Override
    public void showLivingIcon() {
        // Showing the indicator also starts its animated drawable.
        ProfileLiveIndicatorContainerBinding live = binding.content.topBtns.profileLiveIndicatorContainer;
        if (live != null) {
            live.getRoot().setVisibility(View.VISIBLE);
            FrescoProxy.autoPlayImageRes(binding.content.topBtns.profileLiveIndicatorContainer.liveIndicatorAnim, R.drawable.ic_profile_live_indicator);
        }
    }

    @Override
    public void showLoading() {
        // loadingWrap is hidden again by showGoldenIdInfo, either at once or after its delay.
        binding.loadingWrap.setVisibility(View.VISIBLE);
    }

    @Override
    public void startFollowing() {
        // Dims and disables the follow button while a follow request is pending, so repeat taps
        // are ignored until endFollowing.
        binding.content.bottomBtns.followBtn.setAlpha(0.8f);
        binding.content.bottomBtns.followBtn.setEnabled(false);
    }
}
