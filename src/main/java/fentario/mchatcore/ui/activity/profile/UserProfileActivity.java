/*
 * Shows another user's profile screen: static launchers pack the target id, entrance id and
 * optional avatar or guardian flags into an Intent, and onCreateCustom binds every view, reads
 * those extras and calls initUI. initUI creates a UserProfilePresenter, starts it with the user id
 * and registers it for lifecycle callbacks. The presenter then fills the screen through the
 * contract setters below, such as names, counts, badges, interests and the follow-button state.
 * Clicks are forwarded back to the presenter, often after logging a statistics event. Several
 * setters read profilePresenter.getUser(), so they depend on the presenter having been created in
 * initUI.
 */
package fentario.mchatcore.ui.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserInterest.CommonFriendsAvatarClick;
import fentario.mchatcore.logic.UserInterest.CommonFriendsListItemDecoration;
import fentario.mchatcore.logic.UserInterest.ProfileCommonFriendsAdapter;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestCommonFriends;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.net.retrofit.entities.interest.SimpleUser;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;
import fentario.mchatcore.ui.activity.subscription.view.ProfileClubWidgetViewIml;
import fentario.mchatcore.ui.adapter.ProfileAvatarAutoScrollAdapter;
import fentario.mchatcore.ui.dialog.GuarderProfileDialogFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.view.UserGameLevelRectView;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.mchatcore.ui.widget.BadgesWidget;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.SwitchBanner.BannerView;
import fentario.mchatcore.util.EmotionUtil;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Implements the profile view contract. View fields are looked up once in onCreateCustom, and the
 * launch extras are copied into the private fields before initUI runs.
 */
public class UserProfileActivity extends BaseActivity implements UserProfileContract.View {
    ImageView mBackBtn;
    ImageView mMoreMenu;
    ImageView userGender;
    UserHonorLayout mUserHonorLayout;
    FlexboxLayout interestLabels;
    TextView interestTitle;
    TextView noInterestDesc;
    ImageView interestArrowIv;

    TextView friendsCount;
    TextView followingCount;
    TextView fansCount;

    TextView commonCountryTextView;
    TextView commonFriendsTextView;
    RecyclerView commonFrAvatar;
    FlexboxLayout commonInterestFl;
    TextView commonInterestTextView;

    UserLevelRectView levelView1;
    UserGameLevelRectView gameLevelStart;
    UserGameLevelRectView gameLevelEnd;
    UserGameLevelRectView gameLevelStart1;
    UserGameLevelRectView gameLevelEnd1;
    SimpleDraweeView meCover;
    BannerView userAvatars;
    SubscriptTextView expandedName;
    TextView expandedId;
    SimpleDraweeView goldenIdBadge;
    SimpleDraweeView guardAvatar;
    SimpleDraweeView guardBorder;
    TextView tvBio;
    TextView topFansLabel;
    TextView followBtn;
    TextView messageBtnTv;
    ImageView livingIcon;
    View levelView;

    BadgesWidget badgeView;
    AvatarDecorateLayout avatarDecorateLayout;

    View achievementLayout;
    /**
     * Three fixed achievement slots in layout order. setAchievementIcons fills them by index, so
     * icon keys past the third are ignored.
     */
    List<SimpleDraweeView> userAchievements;
    /**
     * Three fixed top-fan avatar slots, filled by index in setTopFansIcons. A slot with no
     * matching URL keeps the visibility it has in the layout.
     */
    List<SimpleDraweeView> topFans;

    View bottomBtns;
    View officialHostGoneWrap;
    private ProfileAvatarAutoScrollAdapter profileAvatarAutoScrollAdapter;
    private UserProfilePresenter profilePresenter;

    /**
     * onCreateCustom overwrites this with the "avatar" extra, which is null when the launcher did
     * not put one. That is why initUI tests it with isNullOrEmpty rather than relying on the empty
     * default.
     */
    private String avatar = "";
    /**
     * Copied from the "showGuard" extra, which only the five-argument launcher sets. It decides
     * whether showGuardianDialog opens the dialog.
     */
    private boolean showGuard;
    private boolean mIsPartner;
    private String mSuperUserId;
    /**
     * Defaults to 0 when the "uId" extra is absent; autoFollowingQRCodeOwner only acts when it is
     * above 0.
     */
    private int userId;
    /**
     * Set only through setBidEntranceType, to 3 or 4, and passed to the guardian dialog in
     * showGuardianDialog.
     */
    private int bidEntranceType;
    private int fromProfileId;
    /**
     * Entrance id from "EXTRA_FROM", 0 when missing. It drives the automatic follow, the redirect
     * in finish(), the presenter and the profile statistics event.
     */
    private int from;
    Group commonFriendsGroup;
    Group commonInterestGroup;
    View commonInfoViewWrap;
    View clubLayout;
    private ProfileClubWidgetContract.View clubView;

    /**
     * Carries an avatar URL so that initUI can store it through setAvatar before the presenter has
     * loaded the profile.
     */
    public static void startActivityInstance(Context context, int uid, int channelId, String avatar, int from) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("uId", uid);
        intent.putExtra("channelId", channelId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    /**
     * Puts no avatar extra, so the avatar field stays null and initUI skips setAvatar.
     */
    public static void startActivityInstance(Context context, int uid, int channelId, boolean fromSplash, int from) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("uId", uid);
        intent.putExtra("fromSplash", fromSplash);
        intent.putExtra("channelId", channelId);
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    /**
     * Delegates with fromProfileId 0, the same value onCreateCustom uses when the extra is
     * missing.
     */
    public static void startActivityInstance(Context context, UserBean user, int profileEntranceId) {
        startActivityInstance(context, user, profileEntranceId, 0);
    }

    public static void startActivityInstance(Context context, int friendId, int from) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("uId", friendId);
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    /**
     * With a null user only the entrance extras are written, so the screen opens with userId 0.
     */
    public static void startActivityInstance(Context context, UserBean user, int profileEntranceId, int fromProfileId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        if (user != null) {
            intent.putExtra("uId", user.getId());
            intent.putExtra("is_partner", user.isPartner());
            intent.putExtra("user_name", user.getNameToDisplay());
            intent.putExtra("sUid", user.getSuid());
        }
        intent.putExtra("EXTRA_FROM", profileEntranceId);
        intent.putExtra("EXTRA_FROM_PROFILE_ID", fromProfileId);

        context.startActivity(intent);
    }

    /**
     * Launches for a result with the caller's request code. No EXTRA_FROM_PROFILE_ID is written
     * here, so fromProfileId reads as 0.
     */
    public static void startActivityInstance(Activity activity, UserBean user, int REQUEST_CODE, int profileEntranceId) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        if (user != null) {
            intent.putExtra("uId", user.getId());
            intent.putExtra("is_partner", user.isPartner());
            intent.putExtra("user_name", user.getNameToDisplay());
            intent.putExtra("sUid", user.getSuid());
        }
        intent.putExtra("EXTRA_FROM", profileEntranceId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The openMessagePage flag is stored under the "showGuard" key and later gates
     * showGuardianDialog. bidEntranceType is stored raw and mapped to 3 or 4 by
     * setBidEntranceType.
     */
    public static void startActivityInstance(Context context, int friendId, boolean openMessagePage, int bidEntranceType, int entranceFromId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("uId", friendId);
        intent.putExtra("showGuard", openMessagePage);
        intent.putExtra("bidEntranceType", bidEntranceType);
        intent.putExtra("EXTRA_FROM", entranceFromId);
        context.startActivity(intent);
    }


    /**
     * Runs last in initUI because it needs the presenter. It follows at once only for entrance 26
     * or 27, and only when the profile is not the viewer's own, the id is positive and
     * PublicBroadcastManager does not report the user as already followed.
     */
    private void autoFollowingQRCodeOwner() {
        if (from == 26 || from == 27) {
            if (Configs.GetUserId() != userId && userId > 0 && !PublicBroadcastManager.getInst().isFollowingThisUserId(userId)) {
                profilePresenter.followUserNow(true);
            }
        }
    }

    /**
     * Each handler reads profilePresenter when the click happens, so the presenter only has to
     * exist before the first click. The guardian click passes the literal 2 to the dialog, while
     * showGuardianDialog passes bidEntranceType.
     */
    private void bindViewClicks() {
        UIUtil.bindClickOn(findViewById(R.id.friends_layout), view -> profilePresenter.openFriendsPage());
        UIUtil.bindClickOn(findViewById(R.id.following_layout), view -> profilePresenter.openFollowingPage());
        UIUtil.bindClickOn(findViewById(R.id.fans_layout), view -> profilePresenter.openFansPage());
        UIUtil.bindClickOn(findViewById(R.id.guardian_knight), v -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14245).putParam("host_id", userId));
            GuarderProfileDialogFragment.show(getFragmentManager(), profilePresenter.getUser(), 2);
        });

        UIUtil.bindClickOn(achievementLayout, view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14656).putParam("uid", Configs.GetUserId()).putParam("target_id", userId));
            profilePresenter.openAchievementPage();
        });

        UIUtil.bindClickOn(findViewById(R.id.topFansLayout), view -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14253).putParam("host_id", userId));
            profilePresenter.onTopFansClick();
        });

        UIUtil.bindClickOn(followBtn, view -> {
                    profilePresenter.onFollowButtonClick();
                }
        );

        UIUtil.bindClickOn(messageBtnTv, view -> {
            profilePresenter.onMessageButtonClick();
        });

        UIUtil.bindClickOn(livingIcon, v -> profilePresenter.onLivingIconClick());
        UIUtil.bindClickOn(mBackBtn, v -> onBackPressed());
        // The logging and the presenter call run only inside FeatureGate.requireLogin's callback.
        // That callback must return a value, hence the return null.
        UIUtil.bindClickOn(mMoreMenu, v -> FeatureGate.requireLogin(this, FeatureGate.Feature.PROFILE_MORE, () -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14240).putParam("host_id", userId));
            profilePresenter.onMoreOptionClick();
            return null;
        }));
    }

    /**
     * Builds a pill shape with 15dp corners. The colour comes from parseColorSafely, which
     * receives the label's hex string together with R.color.m1.
     */
    private GradientDrawable createTextLabelBackground(String hexColor) {
        int labelCornerRadius = Util.getPxFromDp(15);
        int labelBackgroundColor = Util.parseColorSafely(hexColor, R.color.m1);
        GradientDrawable textLabelBackground = new GradientDrawable();
        textLabelBackground.setColor(labelBackgroundColor);
        textLabelBackground.setCornerRadius(labelCornerRadius);
        return textLabelBackground;
    }

    /**
     * Order matters here. The photo adapter must exist before the presenter can call
     * renderUserProfilePhotos, and the club view is bound first so getClubWidgetView is non-null
     * once the presenter starts. The automatic follow comes last because it calls the presenter.
     */
    private void initUI() {
        setUpAvatarViewPager();

        if (!Util.isNullOrEmpty(avatar)) {
            setAvatar(avatar);
        }
        clubView = new ProfileClubWidgetViewIml(this, 1);
        clubView.bindView(clubLayout);
        achievementLayout.setVisibility(isUserAchievementVisible() ? View.VISIBLE : View.GONE);
        profilePresenter = new UserProfilePresenter(this, this, lifecycle(), from, fromProfileId);
        profilePresenter.start(userId);
        registerLifeCycleListener(profilePresenter);
        initUserInterestLables();
        bindViewClicks();
        autoFollowingQRCodeOwner();
    }

    /**
     * Resets the interest header to its default state. setUserInterests later decides between the
     * labels and the no-interest text.
     */
    private void initUserInterestLables() {
        interestTitle.setText(R.string.interest);
        noInterestDesc.setVisibility(View.GONE);
        interestArrowIv.setVisibility(View.GONE);
    }

    /**
     * Reads a remote-config flag through a chain of getters. Any exception, for example from a
     * missing link in the chain, yields false and the achievement row is hidden.
     */
    private boolean isUserAchievementVisible() {
        try {
            return FireBaseConfigs.getInstance().getProfileBean().getAchievement().getShowBadges();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Example: a missing extra reads as 0 and gives 4, while -1 gives 3.
     */
    private void setBidEntranceType(int from) {
        if (from == -1) {
            bidEntranceType = 3;
        } else {
            bidEntranceType = 4;
        }
    }

    /**
     * Adds one label per entry whose isSelected() is true; unselected entries produce nothing.
     * Labels are appended to the container without removing any children it already has.
     */
    private void setInterestLabels(FlexboxLayout labelContainer, ArrayList<InterestLabel> interests) {
        int labelMargin = Util.getPxFromDp(15);
        int labelBottomMargin = Util.getPxFromDp(10);

        for (int i = 0; i < interests.size(); i++) {
            InterestLabel interest = interests.get(i);
            if (interest.isSelected()) {
                View labelView = getLayoutInflater().inflate(R.layout.item_interest_label_without_drawable, null);
                TextView label = labelView.findViewById(R.id.interest_label);
                label.setText(interest.getName());
                label.setBackground(createTextLabelBackground(interest.getColour()));
                labelContainer.addView(label);
                // The cast only works after addView, because the label is inflated with no parent
                // and gets FlexboxLayout params only when it is added. The margins are therefore
                // set afterwards, on that params object.
                FlexboxLayout.LayoutParams labelFlexBoxLayoutParams = (FlexboxLayout.LayoutParams) label.getLayoutParams();
                labelFlexBoxLayoutParams.setMarginEnd(labelMargin);
                labelFlexBoxLayoutParams.bottomMargin = labelBottomMargin;
            }
        }
    }

    /**
     * Required by the contract but left empty, since all views are bound in onCreateCustom.
     */
    @Override
    public void bindView(View view) {
    }

    /**
     * For entrance 27 the main page is opened before the activity finishes. onKeyDown routes the
     * back key through here as well.
     */
    @Override
    public void finish() {
        if (from == 27) {
            Navigator.openMainPage(this);
        }
        super.finish();
    }

    @Override
    public ProfileClubWidgetContract.View getClubWidgetView() {
        return clubView;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    /**
     * Returns "" when the name view is missing or its text is empty, otherwise that text.
     */
    @Override
    public String getUserName() {
        if (expandedName == null) {
            return "";
        }
        if (TextUtils.isEmpty(expandedName.getText())) {
            return "";
        } else {
            return expandedName.getText();
        }
    }

    /**
     * Hides the live indicator and stops its frame animation if the image is an AnimationDrawable
     * and running. invalidateOptionsMenu asks the system to rebuild the options menu.
     */
    @Override
    public void hideLivingIcon() {
        if (livingIcon != null) {
            invalidateOptionsMenu();
            livingIcon.setVisibility(View.GONE);
            Drawable drawable = livingIcon.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Views are bound first, then the extras are read, then initUI runs. This order matters
     * because initUI and the avatar adapter use userId, avatar and from. One profile statistics
     * event is logged for each creation.
     */
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_profile_v2);
        mBackBtn = findViewById(R.id.back_btn);
        mMoreMenu = findViewById(R.id.menu_more);
        mUserHonorLayout = findViewById(R.id.honors_layout);
        userGender = findViewById(R.id.gender);
        achievementLayout = findViewById(R.id.achievementLayout2);
        userAchievements = ImmutableList.of(
                findViewById(R.id.user_achievement1),
                findViewById(R.id.user_achievement2),
                findViewById(R.id.user_achievement3)
        );
        topFans = ImmutableList.of(
                findViewById(R.id.topfans1),
                findViewById(R.id.topfans2),
                findViewById(R.id.topfans3)
        );

        topFansLabel =  findViewById(R.id.topFansLabel);
        followBtn = findViewById(R.id.follow_btn);
        bottomBtns = (findViewById(R.id.bottom_follow_msg_btn));

        livingIcon = findViewById(R.id.living_icon);
        guardAvatar = findViewById(R.id.guard_avatar);
        guardBorder = findViewById(R.id.guard_avatar_border);
        officialHostGoneWrap = (findViewById(R.id.official_should_gone_wrap));
        messageBtnTv = findViewById(R.id.message_btn);
        friendsCount = findViewById(R.id.friends_count);
        followingCount = findViewById(R.id.following_count);
        fansCount = findViewById(R.id.fans_count);
        interestTitle = findViewById(R.id.interest_title);
        noInterestDesc = findViewById(R.id.no_interest_desc);

        interestLabels = findViewById(R.id.interest_labels);
        interestArrowIv = findViewById(R.id.profile_arrow_iv_interest);

        commonInfoViewWrap = findViewById(R.id.common_info);
        commonFriendsGroup = findViewById(R.id.common_friends);
        commonInterestGroup = findViewById(R.id.common_interest);

        commonCountryTextView = findViewById(R.id.common_country);
        commonFriendsTextView = findViewById(R.id.common_friends_title);
        commonFrAvatar = findViewById(R.id.common_fr_avatar);
        commonInterestTextView = findViewById(R.id.common_interest_title);

        commonInterestFl = findViewById(R.id.common_interest_labels);

        meCover = findViewById(R.id.me_cover);
        userAvatars = findViewById(R.id.user_avatars);
        expandedName = findViewById(R.id.expanded_name);
        expandedId = findViewById(R.id.expanded_id);
        goldenIdBadge = findViewById(R.id.goldenIdBadge);
        tvBio = findViewById(R.id.tv_bio);
        avatarDecorateLayout = findViewById(R.id.decorate_layout);
        badgeView = findViewById(R.id.badge_wrapper);

        levelView = findViewById(R.id.level);
        levelView1 = findViewById(R.id.level1);
        gameLevelStart = findViewById(R.id.game_level_start);
        gameLevelEnd = findViewById(R.id.game_level_end);
        gameLevelStart1 = findViewById(R.id.game_level_start1);
        gameLevelEnd1 = findViewById(R.id.game_level_end1);

        clubLayout = findViewById(R.id.layout_profile_club);

        Intent intent = getIntent();
        userId = intent.getIntExtra("uId", 0);
        avatar = intent.getStringExtra("avatar");
        showGuard = intent.getBooleanExtra("showGuard", false);
        mIsPartner = intent.getBooleanExtra("is_partner", false);
        mSuperUserId = intent.getStringExtra("sUid");
        from = intent.getIntExtra("EXTRA_FROM", 0);
        fromProfileId = intent.getIntExtra("EXTRA_FROM_PROFILE_ID", 0);
        // Example: an intent without "bidEntranceType" reads as 0, so bidEntranceType becomes 4.
        setBidEntranceType(intent.getIntExtra("bidEntranceType", 0));

        initUI();

        StatusBarUtil.fullScreenUI(this);

        FollowStatisticsUtil.addProfileEvent(userId, from, fromProfileId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key-down closes through finish(), so the entrance-27 redirect still applies.
        // Only the back key is marked as handled here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the live animation whenever the screen leaves view; showLivingIcon restarts it.
        hideLivingIcon();
    }

    /**
     * The adapter receives userId, so this must run after the extras are read, as it does from
     * initUI.
     */
    private void setUpAvatarViewPager() {
        profileAvatarAutoScrollAdapter = new ProfileAvatarAutoScrollAdapter(getSupportFragmentManager(), userAvatars, userId);
        userAvatars.setAdapter(profileAvatarAutoScrollAdapter);
    }

    /**
     * render User photos url of bottom viewPage
     *
     * @param accountPhotoBean user photo bean
     */
    @Override
    public void renderUserProfilePhotos(AccountPhotoBean accountPhotoBean) {
        // Replaces the adapter data only when isContentChanged reports a difference. Auto-scroll
        // is restarted on every call either way.
        if (profileAvatarAutoScrollAdapter.isContentChanged(accountPhotoBean.getPhotoBeanList())) {
            profileAvatarAutoScrollAdapter.setData(accountPhotoBean.getPhotoBeanList());
        }
        userAvatars.startAutoScroll();
    }

    /**
     * render achievement icons
     */
    @Override
    public void setAchievementIcons(List<String> iconList) {
        // A null slot list or icon list means nothing to draw.
        if (userAchievements == null || iconList == null) {
            return;
        }
        MoLog.w("setAchievementIcons", "icon list" + iconList);
        // Each icon string is a key into the remote-config badge map. The looked-up URL is sized
        // for 100 and shown at 30x30. A slot becomes visible only after a successful lookup; a
        // failure is printed and that slot is left as it was. Example: two keys fill slots one and
        // two, and slot three is untouched.
        for (int i = 0; i < userAchievements.size(); i++) {
            if (i < iconList.size()) {
                try {
                    String url = FireBaseConfigs.getInstance().getProfileBean().getAchievement().getbadgeResource().get(iconList.get(i));
                    FrescoProxy.displayResizeImage(userAchievements.get(i), FetchPhotoSizeUtil.buildProperSize(url, 100), 30, 30, 1);
                    userAchievements.get(i).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Only stores the URL; nothing is displayed here.
     */
    @Override
    public void setAvatar(String url) {
        this.avatar = url;
    }

    /**
     * 用户的头像装饰
     *
     * @param user
     */
    @Override
    public void setAvatarDecorate(UserBean user) {
        // The log may print the size before layout. The decoration itself is posted so that it
        // reads userAvatars' width after the view has been measured.
        if (user != null) {
            MoLog.d("AvatarDecorateLayout", userAvatars.getWidth() + " " + userAvatars.getHeight());
            userAvatars.post(() -> {
                avatarDecorateLayout.showDecorateView(userAvatars.getWidth(), user);
            });
        }
    }

    @Override
    public void setBottomButtonsShow(boolean show) {
        bottomBtns.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The shared common-info wrapper is only ever made visible, never hidden, because the friends
     * or interests sections may also be using it.
     */
    @Override
    public void setCommonCountry(boolean isSameCountry) {
        if (isSameCountry) {
            commonInfoViewWrap.setVisibility(View.VISIBLE);
            commonCountryTextView.setVisibility(View.VISIBLE);
            String titile = Util.getText(R.string.common_country_title);
            commonCountryTextView.setText(Util.fromHtml(titile));
        } else {
            commonCountryTextView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setCommonFriends(InterestCommonFriends interestCommonFriends) {
        if (interestCommonFriends == null) {
            return;
        }
        int count = interestCommonFriends.getCount();
        int max = interestCommonFriends.getMaxSize();

        // Example: count 12 with max 5 uses the "more" title with 5, while count 3 uses the plain
        // title with 3. When count equals max, the plain title is used.
        if (interestCommonFriends.hasCommon() && interestCommonFriends.getCount() > 0) {
            commonInfoViewWrap.setVisibility(View.VISIBLE);
            commonFriendsGroup.setVisibility(View.VISIBLE);

            String titile = count > max
                    ? Util.getText(R.string.common_friends_title_more, max)
                    : Util.getText(R.string.common_friends_title, count);

            commonFriendsTextView.setText(Util.fromHtml(titile));

            // Avatars are drawn only when the list is non-empty. A new adapter, layout manager and
            // decoration are set up on each call that reaches here.
            ArrayList<SimpleUser> users = interestCommonFriends.getUsers();
            if (!Util.isNullOrEmpty(users)) {
                ProfileCommonFriendsAdapter commonFriendsAdapter = new ProfileCommonFriendsAdapter(UserProfileActivity.this);
                commonFriendsAdapter.setOnItemClickListener(new CommonFriendsAvatarClick(this, users));
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
                commonFrAvatar.setLayoutManager(mLayoutManager);
                commonFrAvatar.setNestedScrollingEnabled(false);
                commonFrAvatar.addItemDecoration(new CommonFriendsListItemDecoration());
                commonFrAvatar.setAdapter(commonFriendsAdapter);
                commonFriendsAdapter.setData(users);
            }
        }
    }

    @Override
    public void setCommonInterests(ArrayList<InterestLabel> interests) {
        // An empty or null list leaves the common-interest group as it is.
        if (Util.isNullOrEmpty(interests)) {
            return;
        }
        commonInfoViewWrap.setVisibility(View.VISIBLE);
        commonInterestGroup.setVisibility(View.VISIBLE);
        // The count in the title is interests.size(), while setInterestLabels draws only the
        // selected entries.
        String titile = Util.getText(R.string.common_interest_title, interests.size());
        commonInterestTextView.setText(Util.fromHtml(titile));

        setInterestLabels(commonInterestFl, interests);
    }

    @Override
    public void setFollowButtonState(String text, boolean isFollowed, boolean isUnfollowable) {
        // For a guest both action buttons are hidden and the text is ignored. This relies on the
        // presenter's user being non-null.
        if (profilePresenter.getUser().isGuest()) {
            followBtn.setVisibility(View.GONE);
            messageBtnTv.setVisibility(View.GONE);
            return;
        }
        followBtn.setText(text);
        // Unfollowable and followed share the same outlined, flat, green-text style. Only the
        // not-followed case gets the filled style with white text and elevation 6.
        if (isUnfollowable) {
            followBtn.setBackgroundResource(R.drawable.bt_not_followed);
            followBtn.setTextColor(getResources().getColor(R.color.green_light));
            Util.setElevation(followBtn, 0);
        } else if (isFollowed) {
            followBtn.setBackgroundResource(R.drawable.bt_not_followed);
            followBtn.setTextColor(getResources().getColor(R.color.green_light));
            Util.setElevation(followBtn, 0);
        } else {
            followBtn.setBackgroundResource(R.drawable.bt_followed);
            followBtn.setTextColor(getResources().getColor(R.color.white));
            Util.setElevation(followBtn, 6);
        }
    }

    @Override
    public void setGender(int drawableId) {
        userGender.setImageResource(drawableId);
    }

    @Override
    public void setGenderVisibility(int visibility) {
        userGender.setVisibility(visibility);
    }

    @Override
    public void setGuardian(UserBean.Guardian guardian) {
        // With a guardian, the avatar is either the mystery image when the incognito privilege is
        // on, or the guardian's photo sized for 100. The border comes from the guardian's
        // resource. Without a guardian only the border is reset, and the avatar view is left
        // unchanged.
        if (guardian != null) {
            if (guardian.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(guardAvatar, R.drawable.img_mystery_person_m);
            } else {
                FrescoProxy.displayImage(guardAvatar, FetchPhotoSizeUtil.buildProperSize(guardian.getProfile_url(), 100));
            }
            FrescoProxy.displayImage(guardBorder, GuardianManager.getGuardAvatarBorderRes(guardian.getResource()));
        } else {
            FrescoProxy.displayImageRes(guardBorder, R.drawable.bg_guardian);
        }
    }

    @Override
    public void setTabFans(int fansAmount) {
        // The count is shown in the compact form produced by getHighNumberFormat.
        fansCount.setText(Util.getHighNumberFormat(fansAmount));
    }

    @Override
    public void setTabFollowing(int followingAmount) {
        followingCount.setText(Util.getHighNumberFormat(followingAmount));
    }

    @Override
    public void setTabFriends(int friendsAmount) {
        friendsCount.setText(Util.getHighNumberFormat(friendsAmount));
    }

    /**
     * render topFans avatars
     */
    @Override
    public void setTopFansIcons(List<String> urls) {
        // urls must be non-null. An empty URL shows the default avatar directly, otherwise the
        // same image is set as placeholder before the resized load, so it shows while loading.
        for (int i = 0; i < topFans.size(); i++) {
            if (i < urls.size()) {
                topFans.get(i).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(urls.get(i))) {
                    FrescoProxy.displayImageRes(topFans.get(i), R.drawable.profile_avatar);
                } else {
                    topFans.get(i).getHierarchy().setPlaceholderImage(R.drawable.profile_avatar);
                    FrescoProxy.displayResizeImage(topFans.get(i), FetchPhotoSizeUtil.buildProperSize(urls.get(i), 100), 30, 30, 1);
                }

            }
        }
    }

    @Override
    public void setTopFansLabel(String text) {
        topFansLabel.setText(text);
    }

    @Override
    public void setUserBadge(UserBean user) {
        // Returns early without a user or badge data, leaving any earlier badges and listener in
        // place.
        if (user == null || user.getBadges() == null) {
            return;
        }

        badgeView.setUserBadgeProfile(user.getId(), user.getBadges());
        badgeView.setBadgeClickListener(new BadgesWidget.onBadgeClickListener() {
            @Override
            public void onVipBadgeClick(BadgesProfile.UserBadge badge, String url) {
                new UrlActionHandler(UserProfileActivity.this).handlerUrl(url);
                // The status is logged as 1 only when the badge status is 2, otherwise as 0. The
                // king-badge click opens its URL without logging.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14552)
                        .putParam("status", badge.getStatus() == 2 ? 1 : 0)
                        .putParam("from_id", user.getId())
                        .putParam("type", badge.getId()));
            }

            @Override
            public void onKingBadgeClick(BadgesProfile.UserBadge badge, String url) {
                new UrlActionHandler(UserProfileActivity.this).handlerUrl(url);
            }
        });
    }

    @Override
    public void setUserHonor(UserBean user) {
        mUserHonorLayout.showUserHonorForProfile(user);

        // The first level view and first game-level pair are hidden, and the "1" versions are
        // filled instead.
        levelView.setVisibility(View.GONE);
        Util.setUserLevel(levelView1, user);
        gameLevelStart.setVisibility(View.GONE);
        gameLevelEnd.setVisibility(View.GONE);
        Util.setUserGameLevel(gameLevelStart1, gameLevelEnd1, user);
    }

    public void setUserId(UserBean user) {
        // Plain id styling; showGoldenIdInfo uses it when the id is not golden.
        UIUtil.styleSpecialUserIDLongLabel(this, expandedId, user);
    }

    @Override
    public void setUserInterests(ArrayList<InterestLabel> interests) {
        // A null or empty list shows the no-interest text and hides the label container. Otherwise
        // labels are appended through setInterestLabels.
        if (Util.isNullOrEmpty(interests)) {
            noInterestDesc.setVisibility(View.VISIBLE);
            noInterestDesc.setText(R.string.no_interest);
            interestLabels.setVisibility(View.GONE);
            return;
        } else {
            interestLabels.setVisibility(View.VISIBLE);
            noInterestDesc.setVisibility(View.GONE);
        }
        setInterestLabels(interestLabels, interests);
    }

    @Override
    public void setUserName(UserBean user) {
        if (user == null) {
            return;
        }
        // The partner colour applies only when Util.isSA() is also true. Every other case uses
        // color33.
        if (Util.isSA() && user.isPartner()) {
            expandedName.setTextColor(getResources().getColor(R.color.suid_color));
        } else {
            expandedName.setTextColor(getResources().getColor(R.color.color33));
        }
        expandedName.showUserName(user, SubscriptTextView.PROFILE_NAME_MAX_LENGTH, 120, true);
    }

    @Override
    public void setVerifiedVisibility(int visibility) {
        mUserHonorLayout.setVerifiedVisibility(visibility);
    }

    @Override
    public void setWhatsup(String whatSup) {
        // An empty bio shows the tag_line_empty placeholder. ReplaceEmotion works on the text
        // already in the view, so it must follow setText.
        if (TextUtils.isEmpty(whatSup)) {
            tvBio.setText(Util.getText(R.string.tag_line_empty));
        } else {
            tvBio.setText(whatSup);
            EmotionUtil.ReplaceEmotion(tvBio);
        }
    }

    /**
     * Female maps to cover v1, male to v4, and any other value, including unparsed genders, to v3.
     * Only the placeholder changes here.
     */
    private void showAvatarBackgoundByGender(TMonetPeerGender gender) {
        if (gender == TMonetPeerGender.EGENDER_FEMALE) {
            meCover.getHierarchy().setPlaceholderImage(R.drawable.me_coverv1);
        } else if (gender == TMonetPeerGender.EGENDER_MALE) {
            meCover.getHierarchy().setPlaceholderImage(R.drawable.me_coverv4);
        } else {
            meCover.getHierarchy().setPlaceholderImage(R.drawable.me_coverv3);
        }
    }

    @Override
    public void setupAvatarBackgroundImg(UserBean user) {
        if (user != null) {
            showAvatarBackgoundByGender(TMonetPeerGender.parseInt(user.getGender()));

            String url = "";
            // Members use the "membership" key; others use "_" plus their background privilege, so
            // privilege 3 gives key "_3". Nothing is loaded when the URL is empty, and the gender
            // placeholder stays.
            if (SubscribeManager.getsInstance().isUserMember(user)) {
                url = FireBaseConfigs.getInstance().getDecorateRes("membership");
            } else {
                String key = "_" + user.getAvatarBackgroundPrivilege();
                url = FireBaseConfigs.getInstance().getDecorateRes(key);
            }

            if (!TextUtils.isEmpty(url)) {
                FrescoProxy.autoPlayAnimation(meCover, url);
            }

        }
    }


    @Override
    public void showGoldenIdInfo(boolean isGoldId, CheckGoldenIdBean goldenIdBean, UserBean user) {
        // goldenIdBean must be non-null when isGoldId is true. The plain-id branch styles with the
        // presenter's user, not the user argument. INVISIBLE rather than GONE keeps the badge's
        // space in the layout.
        if (isGoldId) {
            UIUtil.styleGoldenId(expandedId, goldenIdBean.getTextColor(), user);
            UIUtil.setGoldIdBgStyle(goldenIdBadge, goldenIdBean, user);
        } else {
            setUserId(profilePresenter.getUser());
        }
        UIUtil.styleGoldenIdMargin(expandedId, isGoldId);

        goldenIdBadge.setVisibility(isGoldId ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showGuardianDialog() {
        // Opens only when the launch asked for it through "showGuard", using the mapped
        // bidEntranceType.
        if (showGuard) {
            GuarderProfileDialogFragment.show(getFragmentManager(), profilePresenter.getUser(), bidEntranceType);
        }
    }

    @Override
    public void showLivingIcon() {
        // Mirror of hideLivingIcon: shows the indicator and starts its frame animation only if it
        // is not already running.
        if (livingIcon != null) {
            invalidateOptionsMenu();
            livingIcon.setVisibility(View.VISIBLE);
            Drawable drawable = livingIcon.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
                if (frameAnimation.isRunning() == false) {
                    frameAnimation.start();
                }
            }
        }
    }


    @Override
    public void showMoreMenu(boolean visible) {
        // The null check lets this be called even if the menu view was not found in the layout.
        if (mMoreMenu != null) {
            mMoreMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOfficialUI() {
        // Hides the message button and the official_should_gone_wrap section. The follow button's
        // visibility is left unchanged here.
        officialHostGoneWrap.setVisibility(View.GONE);
        messageBtnTv.setVisibility(View.GONE);
    }
}
