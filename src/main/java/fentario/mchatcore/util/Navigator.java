/*
 * Central launcher for the app's activities. Each method builds an Intent for one screen, adds the
 * extras that screen reads, and starts it. It starts either straight from an Activity or through
 * start(), which adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context. The openLive overloads
 * all lead into the eight-argument version, using defaults of 0 and no transition. Web pages take
 * their base URL from FireBaseConfigs' common config and get query parameters through withQuery;
 * when no URL is configured they are skipped with a warning. Some screens are opened through their
 * own static starters instead of an Intent built here.
 */
package fentario.mchatcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.SearchChannelsActivity;
import fentario.mchatcore.ui.activity.blockedUser.BlockedUserListActivity;
import fentario.mchatcore.ui.activity.explore.ExploreActivity;
import fentario.mchatcore.ui.activity.inbox.InboxActivity;
import fentario.mchatcore.ui.activity.inboxList.mutipleLayout.MutipleLayoutInboxActivity;
import fentario.mchatcore.ui.activity.inboxList.simpleLayout.SimpleLayoutInboxActivity;
import fentario.mchatcore.ui.activity.leaderboard.LeaderboardActivity;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.ui.activity.login.LoginActivity;
import fentario.mchatcore.ui.activity.login.LoginFullActivity;
import fentario.mchatcore.ui.activity.login.mobile.ChooseCountryCodeActivity;
import fentario.mchatcore.ui.activity.login.mobile.CurrentMobileNumberActivity;
import fentario.mchatcore.ui.activity.login.mobile.EnterVerifyCodeActivity;
import fentario.mchatcore.ui.activity.login.mobile.InputPhoneNumActivity;
import fentario.mchatcore.ui.activity.login.mobile.ReportAccountIssueActivity;
import fentario.mchatcore.ui.activity.login.mobile.SelectLoginAccountActivity;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgActivity;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgContactActivity;
import fentario.mchatcore.ui.activity.profile.AchievementWebActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOut.CashOutActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.MyDiamondsActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.CashOutAccount.CashOutAccountActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.EditProfileActivity;
import fentario.mchatcore.ui.activity.profile.guard.GuardianKnightActivity;
import fentario.mchatcore.ui.activity.profile.login.ProfileInitActivity;
import fentario.mchatcore.ui.activity.replay.list.ReplayListActivity;
import fentario.mchatcore.ui.activity.replay.player.ReplayPlayActivity;
import fentario.mchatcore.ui.activity.setting.NotificationSettingActivity;
import fentario.mchatcore.ui.activity.setting.SearchPersonalSettingActivity;
import fentario.mchatcore.ui.activity.setting.SwitchLanguageSettingActivity;
import fentario.mchatcore.ui.activity.title.TitleRoomActivity;
import fentario.mchatcore.ui.activity.video.host.HostActivity;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.ui.fragments.upcoming.UpcommingActivity;
import fentario.mchatcore.ui.main.AccountManagerActivity;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.rings.R;

/**
 * Opens the app's screens, each with the extras that screen reads.
 */
public class Navigator {
    private static final String TAG = "Navigator";

    /** Read by the replay player: the replay to play (ReplayBean). */
    public static final String EXT_REPLAY_BEAN = "EXT_REPLAY_BEAN";
    /** Read by the inbox channel list: the channel's message type and name. */
    public static final String EXT_INBOX_TYPE = "EXT_INBOX_TYPE";
    public static final String EXT_INBOX_NAME = "EXT_INBOX_NAME";
    /** Read by the cash-out account page: whether it was opened from My Diamonds. */
    public static final String EXT_FROM_MY_DIAMONDS = "KEY_FROM_MY_DIAMONDS_PAGE";

    /**
     * Starting an activity from a non-Activity context, such as an Application or a service, needs
     * FLAG_ACTIVITY_NEW_TASK. An Activity context keeps the new screen in its own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- live rooms

    public static void openLive(Context context, LiveBean liveBean, String from, boolean isFromSplash) {
        // This overload uses no transition and no shared view, with tab type and preference type
        // both 0.
        openLive(context, liveBean, from, isFromSplash, false, null, 0, 0);
    }

    public static void openLive(Context context, LiveBean liveBean, String from, boolean isFromSplash, View shareElementView) {
        // A transition is requested exactly when a view is given.
        openLive(context, liveBean, from, isFromSplash, shareElementView != null, shareElementView, 0, 0);
    }

    public static void openLive(Context context, LiveBean liveBean, String from, boolean isFromSplash, boolean withTransition) {
        // Since no view is passed, withTransition has no effect here. The eight-argument version
        // needs both a true flag and a view before it animates.
        openLive(context, liveBean, from, isFromSplash, withTransition, null, 0, 0);
    }

    public static void openLive(Context context, LiveBean liveBean, String from, boolean isFromSplash, boolean withTransition,
                                View shareElementView, int liveTabType) {
        // Preference type defaults to 0.
        openLive(context, liveBean, from, isFromSplash, withTransition, shareElementView, liveTabType, 0);
    }

    /**
     * From the home list: also says whether the room came from the recommended list (1, else 2),
     * whether it was the one previewing (1, else 2) and whether it was pinned; these go to the log.
     */
    public static void openLive(Context context, LiveBean liveBean, String from, boolean isFromSplash, boolean withTransition,
                                View shareElementView, int liveTabType, int fromRecommend, int fromPreview, boolean isStick) {
        // The recommend, preview and pinned values are only logged. They never reach the room, and
        // preference type is passed as 0.
        MoLog.d(TAG, "openLive from list: recommend=" + fromRecommend + " preview=" + fromPreview + " stick=" + isStick);
        openLive(context, liveBean, from, isFromSplash, withTransition, shareElementView, liveTabType, 0);
    }

    /**
     * Opens the live room as a watcher. from tells the room where the user came from ("home",
     * "kol", "invite", ...); with withTransition and a view the room grows out of that view.
     */
    public static void openLive(Context context, LiveBean liveBean, String from, boolean isFromSplash, boolean withTransition,
                                View shareElementView, int liveTabType, int preferenceType) {
        // A null context or bean opens nothing and reports nothing.
        if (context == null || liveBean == null) {
            return;
        }
        Intent intent = new Intent(context, WatcherActivity.class);
        // The extra keys are string literals, not shared constants. Renaming one here needs the
        // same change wherever the room reads it.
        intent.putExtra("EXT_VIDEO_BEAN", liveBean);
        intent.putExtra("EXT_IS_FROM_SPLASH", isFromSplash);
        intent.putExtra("EXT_FROM", from);
        intent.putExtra("EXT_LIVE_TAB_TYPE", liveTabType);
        intent.putExtra("EXT_PREFERENCE_TYPE", preferenceType);
        // With SINGLE_TOP, a WatcherActivity already at the top of the task receives this intent
        // through onNewIntent instead of starting a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The scale-up animation needs an Activity to start from and a view to grow out of.
        // Without both, the intent goes through plain start().
        if (withTransition && shareElementView != null && context instanceof Activity) {
            // The animation starts from the view's full bounds: offset 0,0 and the view's current
            // width and height.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(shareElementView, 0, 0,
                    shareElementView.getWidth(), shareElementView.getHeight());
            context.startActivity(intent, options.toBundle());
            // The early return keeps start() from launching the same intent a second time.
            return;
        }
        start(context, intent);
    }

    /**
     * Opens the host's live page to go live; the page's reveal starts at the shared view.
     */
    public static void openBroadcasterPage(Activity activity, UpcomingBean upcomingBean, View sharedView, int liveType,
                                           int gameId, Map<String, String> extraInfo) {
        Intent intent = new Intent(activity, HostActivity.class);
        // Without an upcoming bean, the host page gets no EXT_UPCOMING_BEAN extra at all.
        if (upcomingBean != null) {
            intent.putExtra("EXT_UPCOMING_BEAN", upcomingBean);
        }
        intent.putExtra("EXT_LIVE_TYPE", liveType);
        intent.putExtra("EXT_GAME_ID", gameId);
        if (extraInfo != null) {
            // putExtra accepts a Serializable, and the Map interface is not one, so the entries
            // are copied into a HashMap. The copy also stops later changes to the caller's map
            // from reaching the intent.
            intent.putExtra("EXT_EXTRA_INFO", new HashMap<>(extraInfo));
        }
        if (sharedView != null) {
            int[] location = new int[2];
            // getLocationOnScreen gives the top-left corner, and adding half the size moves it to
            // the centre. For example, a 200 by 100 view at (40, 600) gives (140, 650).
            sharedView.getLocationOnScreen(location);
            location[0] += sharedView.getWidth() / 2;
            location[1] += sharedView.getHeight() / 2;
            intent.putExtra("EXT_START_LOCATION", location);
        }
        // This starts straight from the given activity, so NEW_TASK is never added.
        activity.startActivity(intent);
    }

    /**
     * Opens the host page on the schedule of an upcoming live.
     */
    public static void openSchedulePage(Context context, UpcomingBean upcomingBean) {
        // This uses the same host page as openBroadcasterPage, but sets EXT_IS_OPEN_SCHEDULE and
        // passes no live type or game id. Going through start() lets it open from a non-Activity
        // context.
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra("EXT_UPCOMING_BEAN", upcomingBean);
        intent.putExtra("EXT_IS_OPEN_SCHEDULE", true);
        start(context, intent);
    }

    public static void openUpcomingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UpcommingActivity.class));
    }

    public static void openReplayPlayPage(Activity activity, ReplayBean replayBean) {
        Intent intent = new Intent(activity, ReplayPlayActivity.class);
        // Uses the public EXT_REPLAY_BEAN constant, so the player can read the extra by the same
        // name.
        intent.putExtra(EXT_REPLAY_BEAN, replayBean);
        activity.startActivity(intent);
    }

    public static void openReplayPage(Activity activity, int uid, boolean isFromSplash) {
        // The list screen builds its own intent and extras; this method only forwards the call.
        ReplayListActivity.openActivity(activity, uid, isFromSplash);
    }

    public static void openLiveListPage(Activity activity, String displayName, int typeIndex) {
        LiveListActivity.openActivity(activity, displayName, typeIndex);
    }

    // ---- main page, login and sign-up

    public static void openMainPage(Context context) {
        // With CLEAR_TOP and SINGLE_TOP together, a MainActivity already in the task has every
        // screen above it closed. That existing instance then gets the intent through onNewIntent
        // instead of being recreated.
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags replaces any earlier flags, so it must run before start(), which may then add
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * Opens the main page on a tab (0 is the live tab).
     */
    public static void openMainPage(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        // When MainActivity is already open, the tab index reaches it through onNewIntent, because
        // the instance is reused.
        intent.putExtra("EXT_DEFAULT_INDEX_KEY", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * The main page after a phone login: it becomes the only screen of the task.
     */
    public static void openMainPageByMobile(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task before MainActivity starts,
        // so no screen of the phone login flow is left to go back to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens the login page. With stayInTask it comes up over the current screens (reusing a login
     * page already there); otherwise it starts a task of its own, as after the splash or a
     * logout.
     */
    public static void openLoginPage(Context context, boolean dialogMode, boolean stayInTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_dialog_mode", dialogMode);
        if (stayInTask) {
            // With a non-Activity context, start() still adds NEW_TASK to these flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            // CLEAR_TASK only takes effect together with NEW_TASK. The pair empties the task, so
            // the login page becomes its only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        start(context, intent);
    }

    public static void openLoginFullPage(Activity activity) {
        activity.startActivity(new Intent(activity, LoginFullActivity.class));
    }

    public static void openPhoneNumPage(Activity activity, PhoneAction action) {
        Intent intent = new Intent(activity, InputPhoneNumActivity.class);
        // PhoneAction is stored as an extra, so it must be Serializable or Parcelable. The phone
        // screens share generic keys such as parameter and parameter2, and what each key holds
        // differs from screen to screen.
        intent.putExtra("parameter", action);
        activity.startActivity(intent);
    }

    public static void openVerifyNumPage(Activity activity, String phone, String areaCode, int requestCode,
                                         PhoneAction action, boolean isFromReset) {
        Intent intent = new Intent(activity, EnterVerifyCodeActivity.class);
        // Here parameter holds the phone, parameter2 the area code, parameter3 the action and
        // parameter4 the reset flag.
        intent.putExtra("parameter", phone);
        intent.putExtra("parameter2", areaCode);
        intent.putExtra("parameter3", action);
        intent.putExtra("parameter4", isFromReset);
        // The outcome returns to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Country code picker; its choice comes back as the "result" extra.
     */
    public static void openChooseCountryCodePage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseCountryCodeActivity.class), requestCode);
    }

    public static void openSelectAccountPage(Activity activity) {
        activity.startActivity(new Intent(activity, SelectLoginAccountActivity.class));
    }

    public static void openProfileInitPage(Activity activity) {
        Intent intent = new Intent(activity, ProfileInitActivity.class);
        // Uses the same clear-task flags as openMainPageByMobile, so profile setup replaces the
        // whole task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void openReportIssuePage(Activity activity, String areaCode, String phone) {
        Intent intent = new Intent(activity, ReportAccountIssueActivity.class);
        // The order is reversed from openVerifyNumPage: parameter holds the area code and
        // parameter2 the phone.
        intent.putExtra("parameter", areaCode);
        intent.putExtra("parameter2", phone);
        activity.startActivity(intent);
    }

    public static void openCurrentMobilePage(Activity activity, String phone) {
        Intent intent = new Intent(activity, CurrentMobileNumberActivity.class);
        intent.putExtra("parameter", phone);
        activity.startActivity(intent);
    }

    public static void openAccountManagerPage(Activity activity) {
        AccountManagerActivity.startAccountManagerActivity(activity);
    }

    // ---- profile, wallet and titles

    public static void openEditProfilePage(Activity activity) {
        // Passes false, meaning the page was not opened to fill in the gender.
        openEditProfilePage(activity, false);
    }

    /**
     * fromGenderVerify: opened to fill in the gender.
     */
    public static void openEditProfilePage(Activity activity, boolean fromGenderVerify) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("INTENT_EXTRA_FROM_GENDER_VERIFY_KEY", fromGenderVerify);
        activity.startActivity(intent);
    }

    public static void openAchievementPage(Context context, int userId) {
        AchievementWebActivity.startAchievementWebActivity(context, userId);
    }

    public static void openMyDiamondsPage(Context context) {
        // These wallet pages go through start(), so they can open from a non-Activity context.
        start(context, new Intent(context, MyDiamondsActivity.class));
    }

    public static void openCashOutPage(Context context) {
        start(context, new Intent(context, CashOutActivity.class));
    }

    public static void openCashOutAccountPage(Context context, boolean fromMyDiamonds) {
        Intent intent = new Intent(context, CashOutAccountActivity.class);
        // The key's string value is not the constant's name, so readers must use the constant or
        // that exact string.
        intent.putExtra(EXT_FROM_MY_DIAMONDS, fromMyDiamonds);
        start(context, intent);
    }

    public static void openCashOutRules(Context context) {
        // A missing common config gives a null URL, which openWeb turns into a warning and no
        // page.
        CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
        openWeb(context, common == null ? null : common.getCashout_rule_url(), Util.getText(R.string.cash_out_rules_title));
    }

    public static void openMyLevel(Context context) {
        CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
        String url = common == null ? null : common.getMylevel_url();
        // The current user's id is appended as uid. A null or empty URL passes through withQuery
        // unchanged and is then dropped by openWeb.
        openWeb(context, withQuery(url, "uid", String.valueOf(Configs.GetUserId())), Util.getText(R.string.my_level));
    }

    /**
     * The user's title page, on the poll whose title reward is still locked.
     */
    public static void openMyTitle(Activity activity, long pollId) {
        CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
        // The two appends chain, so the query ends as uid followed by poll_id.
        String url = withQuery(common == null ? null : common.getMytitle_url(), "uid", String.valueOf(Configs.GetUserId()));
        openWeb(activity, withQuery(url, "poll_id", String.valueOf(pollId)), Util.getText(R.string.my_title));
    }

    public static void openTitleRoom(Activity activity, int uid) {
        Intent intent = new Intent(activity, TitleRoomActivity.class);
        // The title room reads the user id under the key "uid".
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * The history of a user's titles (a web page).
     */
    public static void openTitleHistory(Activity activity, int userId) {
        CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
        // Uses the same base URL as openMyTitle, but with the given user instead of the current
        // one, and adds history=1 next.
        String url = withQuery(common == null ? null : common.getMytitle_url(), "uid", String.valueOf(userId));
        openWeb(activity, withQuery(url, "history", "1"), Util.getText(R.string.title_room));
    }

    public static void openGuardianKnighterCurrent(Activity activity) {
        activity.startActivity(new Intent(activity, GuardianKnightActivity.class));
    }

    // ---- explore, messages and settings

    public static void openExplorePage(Activity activity) {
        activity.startActivity(new Intent(activity, ExploreActivity.class));
    }

    public static void openSearchPageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchChannelsActivity.class));
    }

    public static void openLeaderboardPage(Activity activity) {
        activity.startActivity(new Intent(activity, LeaderboardActivity.class));
    }

    /**
     * The private message list.
     */
    public static void openInboxMessagePage(Context context) {
        Intent intent = new Intent(context, PrivateMsgContactActivity.class);
        // Unlike the Activity overload, this one accepts any context through start().
        intent.putExtra("EXTRA_FRIEND_MODE", false);
        start(context, intent);
    }

    /**
     * One channel of the notification inbox.
     */
    public static void openInboxMessagePage(Activity activity, InboxBean.InboxItem item) {
        // A null item falls back to InboxActivity's own starter with false, instead of opening a
        // channel page.
        if (item == null) {
            InboxActivity.enterInboxActivity(activity, false);
            return;
        }
        // Each channel opens in the layout its display type names.
        Intent intent = new Intent(activity, item.getDisplay_type() == InboxBean.MUTIPLE_LAYOUT_TYPE
                ? MutipleLayoutInboxActivity.class : SimpleLayoutInboxActivity.class);
        // The channel page reads the type and name through the public key constants.
        intent.putExtra(EXT_INBOX_TYPE, item.getType());
        intent.putExtra(EXT_INBOX_NAME, item.getName());
        activity.startActivity(intent);
    }

    /**
     * The main page with a private chat with the friend on top of it.
     */
    public static Intent[] buildPrivMessageIntentStack(Context context, UserBean friend) {
        Intent main = new Intent(context, MainActivity.class);
        // An Intent array like this is started as one back stack, through startActivities or
        // PendingIntent.getActivities, where the first intent needs NEW_TASK. CLEAR_TOP drops any
        // screens above an existing MainActivity, and the chat sits on top, so Back from the chat
        // leads to the main page.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent chat = new Intent(context, PrivateMsgActivity.class);
        // The cast picks the Serializable overload of putExtra. A friend object that is not
        // Serializable would throw ClassCastException here.
        chat.putExtra("EXTRA_TARGET", (Serializable) friend);
        return new Intent[]{main, chat};
    }

    public static void openBlockedUserListPage(Activity activity) {
        activity.startActivity(new Intent(activity, BlockedUserListActivity.class));
    }

    public static void openNotificationSettingPage(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    public static void openSearchPersonalPage(Activity activity) {
        activity.startActivity(new Intent(activity, SearchPersonalSettingActivity.class));
    }

    public static void openSwitchLanguageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SwitchLanguageSettingActivity.class));
    }

    /**
     * The system's page of this app (permissions, network use).
     */
    public static void openAppSettingDetails(Context context) {
        // The "package" URI carrying this app's package name points the system details screen at
        // this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * The system's notification settings of this app.
     */
    public static void openSystemNotificatonSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE names the app whose notification settings open. This action exists
        // from Android 8.0 (API 26).
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    // ---- helpers

    private static void openWeb(Context context, String url, String title) {
        // A null or empty URL is logged and opens nothing. In that case the title is used only in
        // the warning.
        if (TextUtils.isEmpty(url)) {
            MoLog.w(TAG, "no url configured for " + title);
            return;
        }
        WebViewActivity.startActivityInstance(context, url, title);
    }

    private static String withQuery(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty URLs come back unchanged, so chained calls carry them through to
            // openWeb's check.
            return url;
        }
        // appendQueryParameter encodes the value and adds it after any existing query with "&". An
        // existing key with the same name is not replaced, so that key would appear twice.
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
