/*
 * Loads and presents a user's profile dialog. start() shows a loading state and fires three
 * independent requests: the profile, the friendship with the logged-in user and the top fans. Each
 * callback pushes its result into the view. When the profile arrives, it chains requests for the
 * golden id, the background and the live status, and the live status fills liveBean for use when
 * the living icon is tapped. Follow, message, gift and report clicks run behind a login gate, and
 * a successful follow or unfollow reruns loadData. The caller sets the host flag, host id and
 * skip-guest flag through setters, and later clicks and statistics read them.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.skin.SkinManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.statistics.follow.FollowStatisticsUtil;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.HalfProfileBackgroundBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ReportCheckBean;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgActivity;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgNetworkHandler;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubDetailActivity;
import fentario.mchatcore.ui.activity.video.host.quicklevelup.UserLevelupApi;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

/**
 * Holds the view and context for its whole lifetime and calls back into the view from asynchronous
 * observers. Several of those callbacks first check that the hosting Activity is not finishing
 * before touching the view. Wherever context is cast to Activity or FragmentActivity, it must be
 * one, or the cast throws ClassCastException.
 */
public class ProfileDialogPresentImpl implements ProfileDialogContact.Presenter {
    private static final String TAG = "ProfileDialog";
    private ProfileDialogContact.View view;
    /**
     * Id of the profile being shown, fixed at construction and used as the target of every
     * request.
     */
    private int userId;
    /**
     * Holds the passed bean with the first constructor and null with the second. It is replaced by
     * the full profile when queryUserProfile succeeds, which is why several handlers check it for
     * null.
     */
    private UserBean userBean;
    private Context context;
    private boolean isHost;
    private boolean isSkipGuest;
    /**
     * Host of the current live session as given by setHostId; onClickGift overwrites it with
     * LiveStateManager's host id before using it.
     */
    private int hostId;
    /**
     * Lets only one live status request be in flight; both callbacks reset it so a later check can
     * run.
     */
    private boolean isCheckingLiveStatus = false;
    private boolean isLiving = true;
    private ReportModel reportModel;
    /**
     * Live session of the shown user from the last status check; it is null when the user is not
     * live, when the check failed, or before any check.
     */
    private LiveBean liveBean = null;

    /**
     * Session id attached to the statistics events logged here.
     */
    private String sid;
    /**
     * Entry-point code forwarded to the FollowStatisticsUtil events for profile view, private
     * message and follow.
     */
    private int from;

    /**
     * Starts from an already known bean, so getUser returns it before the full profile loads, and
     * records the profile view event; isFromLive is not stored.
     */
    public ProfileDialogPresentImpl(Context context, UserBean userBean, ProfileDialogContact.View view,
                                    ReportModel reportModel, String sid, boolean isFromLive, int from) {
        this.userBean = userBean;
        this.userId = userBean.getId();
        this.view = view;
        this.reportModel = reportModel;
        this.context = context;
        this.sid = sid;
        this.from = from;
        FollowStatisticsUtil.addProfileEvent(userId, from);
    }

    /**
     * Starts from an id only, so userBean stays null until queryUserProfile delivers.
     */
    public ProfileDialogPresentImpl(Context context, int userId, ProfileDialogContact.View view,
                                    ReportModel reportModel, String sid, boolean isFromLive, int from) {
        this.userId = userId;
        this.view = view;
        this.reportModel = reportModel;
        this.context = context;
        this.sid = sid;
        this.from = from;
        FollowStatisticsUtil.addProfileEvent(userId, from);
    }

    @Override
    public void start() {
        // The loading state is shown before the requests go out, so the view has something to
        // display while all three are pending.
        view.showLoading();
        loadData();
    }

    @Override
    public void clear() {

    }

    /**
     * The three requests have no ordering between them, and each callback updates only its own
     * part of the view. follow() and unfollow() call this again on success so the follow status
     * and the profile data refresh.
     */
    private void loadData() {
        queryUserProfile();
        queryFriendship();
        queryTopFansList();
    }

    /**
     * A call made while a request is pending is dropped rather than queued.
     */
    private void checkLivingStatus() {
        if (isCheckingLiveStatus) {
            return;
        }
        isCheckingLiveStatus = true;

        BroadcastSessionManager.getInstance().CheckLivingStatus(userId).subscribe(new BaseHttpObserver<CheckLivingStatusBean>() {
            @Override
            public void onNext(@NonNull CheckLivingStatusBean value) {
                super.onNext(value);
                isCheckingLiveStatus = false;
                if (context == null || view == null) {
                    return;
                }

                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                // A non-null live_session means the user is broadcasting; keeping it lets
                // onLivingIconClick open that exact session.
                if (value.getLive_session() != null) {
                    view.showLivingIcon();
                    liveBean = value.getLive_session();
                    isLiving = true;
                } else {
                    view.hideLivingIcon();
                    isLiving = false;
                    liveBean = null;
                }


            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                isCheckingLiveStatus = false;
                // liveBean is cleared before the finishing check, so a stale session can't be
                // opened even when the view is left untouched.
                liveBean = null;
                if (context == null || view == null) {
                    return;
                }
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                view.hideLivingIcon();
                isLiving = false;
            }

        });
    }

    @Override
    public UserBean getUser() {
        return userBean;
    }

    @Override
    public boolean isHost() {
        return isHost;
    }

    @Override
    public boolean isSkipGuest() {
        return isSkipGuest;
    }

    @Override
    public void onClickProfile() {
        // Incognito users' profiles are not opened, and the early return also skips
        // view.dismiss(), so the dialog stays open. With a null bean nothing is opened, but the
        // dialog still closes.
        if (userBean != null) {
            if (userBean.isOpenIcognitoPrivilege()) {
                return;
            }
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14120));
            UserProfileActivity.startActivityInstance(context, userBean.getId(), 0, userBean.getProfile_url(), 1000);
        }
        view.dismiss();
    }

    @Override
    public void onClickManage(boolean isLiveMode) {
        // The menu's initial state depends on whether WatcherModeratorManager already lists the
        // user as blocked. Each action dismisses the menu before acting.
        ModeratorSelectDialog dialog = new ModeratorSelectDialog(context, WatcherModeratorManager.getInst().isBlockedUser(userBean.getId()), isLiveMode) {
            @Override
            public void onBlockClicked() {
                dismiss();
                // The block event records the session's host id, the blocked user's id and the
                // session id.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14320)
                        .putParam("host_id", hostId)
                        .putParam("block_uid", userBean.getId())
                        .putParam("sid", sid));
                WatcherModeratorManager.getInst().blockUser(userBean.getId());

            }

            @Override
            public void onReportClicked() {
                dismiss();
                // Report goes through onClickReport, so it passes the same login gate as the
                // dialog's own report button.
                ProfileDialogPresentImpl.this.onClickReport();
            }

            @Override
            public void onUnBlockClicked() {
                dismiss();
                WatcherModeratorManager.getInst().unBlockUser(userBean.getId());
            }
        };

        dialog.show();
    }

    @Override
    public void onClubClick(int clubId) {
        // The club event is logged only when the viewer is marked as host, and then host_id is the
        // shown user's id.
        if (isHost) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14441)
                    .putParam("sid", sid)
                    .putParam("host_id", userId));
        }
        ClubDetailActivity.startClubDetailActivity(context, clubId);
    }

    @Override
    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    @Override
    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    @Override
    public void setIsSkipGuest(boolean isSkipGuest) {
        this.isSkipGuest = isSkipGuest;
    }

    private void queryUserProfile() {
        // On success, the fresh bean replaces userBean and is bound to the view. The golden id,
        // background and live status steps are started only here because they depend on the loaded
        // profile. A bad request shows the server's message; other failures leave the view as it
        // is, since onFailure does not call super.
        ProfileDataManager.getInstance().getUserProfile(userId, true)
                .subscribe(new BaseHttpObserver<UserBean>() {
                    @Override
                    public void onNext(UserBean value) {

                        userBean = value;
                        view.bindUserInfo(value);
                        MoLog.i(TAG, "Display level background with level " + userBean.getLevel()
                                + " isKing ? " + userBean.isKing());
                        // Own profile is detected by comparing with the logged-in id, and it
                        // selects the "level900" key family in getLevelResID.
                        boolean isMySelf = userBean.getId() == Configs.GetUserId();
                        initBackground(userBean.getLevel(), isMySelf, userBean.isOpenIcognitoPrivilege());
                        checkGoldenId();
                        checkLivingStatus();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean bean) {
                        if (bean != null) {
                            CoreApp.showNote(bean.getMsg());
                        }
                        return super.onBadRequest(bean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
    }

    private void queryFriendship() {
        // Follow and friend flags are relative to the logged-in user, not to the live host.
        FriendsManager.getInstance().queryFriendship(Configs.GetUserId(), userId)
                .subscribe(new BaseHttpObserver<Friendship>() {
                    @Override
                    public void onNext(Friendship value) {
                        view.setFollowingStatus(value.isFollowing(), value.isFriend());
                    }
                });
    }

    private void queryTopFansList() {
        ProfileDataManager.getInstance()
                .getTopFansList(userId)
                .subscribe(new BaseHttpObserver<List<TopFanBean>>() {
                    @Override
                    public void onNext(List<TopFanBean> value) {
                        // One avatar URL per fan, in server order. A null list still produces an
                        // empty list, so the view is always told.
                        List<String> urls = new ArrayList<>();
                        if (value != null) {
                            for (TopFanBean topFanBean : value) {
                                urls.add(topFanBean.getUser().getProfile_url());
                            }
                        }
                        view.setTopFansIcons(urls);
                    }
                });
    }

    @Override
    public void onClickFollow() {
        // startFollowing runs before the decision, and every path ends in endFollowing: through
        // the request callbacks, or through the cancel button of the confirmation. The current
        // state comes from local caches (PublicBroadcastManager's follow list and FriendsManager's
        // friends), not from the friendship query.
        FeatureGate.requireLogin((Activity) context, FeatureGate.Feature.FOLLOW_OTHERS, () -> {
            view.startFollowing();
            boolean isFollow = PublicBroadcastManager.getInst().isFollowingThisUserId(userId);
            boolean isFriend = FriendsManager.getInstance().isFriends(userId);
            if (isFollow || isFriend) {
                // The confirmation needs the display name, so without a loaded bean the unfollow
                // goes ahead unconfirmed.
                if (userBean != null) {
                    CommonDialogManager.showAlert(context, null,
                            Util.getText(R.string.unfollow_user_str, userBean.getNameToDisplay()), (dialog, which) -> {
                                unfollow();
                            }, (dailog, which) -> view.endFollowing(), Util.getText(R.string.unfollow),
                            Util.getText(R.string.cancel), false, false);

                } else {
                    unfollow();
                }
            } else {
                follow();
            }
            return null;
        });
    }

    @Override
    public void onClickMessage() {
        // After login, nothing happens until the profile is loaded, since the chat screen is
        // started with the bean. The events are logged and the dialog is dismissed before the chat
        // opens.
        FeatureGate.requireLogin((Activity) context, FeatureGate.Feature.PRIVATE_MESSAGE, () -> {
            if (userBean == null) {
                return null;
            }
            FollowStatisticsUtil.addPrivateMsgEvent(userId, from);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14273).putParam("sid", sid)
                    .putParam("from_uid", Configs.GetUserId()).putParam("to_uid", userBean.getId()));
            view.dismiss();
            PrivateMsgActivity.startPrivateMsgActivity(context, userBean, 4);

            return null;
        });
    }

    @Override
    public void onLivingIconClick() {

        // The first matching case wins. If LiveStateManager allows leaving the current room for
        // this session, the live is opened and the dialog closed. Otherwise a guest in another
        // host's room gets the guest note, and a viewer who is still publishing (not force-ended)
        // gets the host note. In any other state the tap does nothing.
        if (LiveStateManager.canLeaveCurrentLiveRoom(userId, liveBean)) {
            Navigator.openLive(context, liveBean, "others", false);
            view.dismiss();
        } else if (LiveStateManager.getInstance().isVideoOrAudioGuest()
                && !LiveStateManager.getInstance().isCurrentHost(liveBean)) {
            CoreApp.showNote(Util.getText(R.string.guest_can_not_open_live_when_broadcasting_text));
        } else if (LiveStateManager.getInstance().isPublishing()
                && !LiveStateManager.getInstance().isForcedEnded()) {
            CoreApp.showNote(Util.getText(R.string.host_can_not_open_live_when_broadcasting_text));
        }
    }

    @Override
    public void onClickGift() {
        // A gift needs a live context, so the host id is read fresh and the session id comes from
        // reportModel. If any precondition fails, the tap does nothing without feedback.
        FeatureGate.requireLogin((Activity) context, FeatureGate.Feature.SEND_GIFT, () -> {
            hostId = LiveStateManager.getInstance().getHostId();
            if (userBean != null && hostId > 0 && reportModel != null
                    && !TextUtils.isEmpty(reportModel.getSessionId())) {
                // A minimal LiveBean carrying only the session id and a host user with just its id
                // is enough context for the gift panel; userBean is passed as the receiver.
                LiveBean liveBean = new LiveBean();
                liveBean.setSession_id(reportModel.getSessionId());
                UserBean user = new UserBean();
                user.setId(hostId);
                liveBean.setUser(user);
                DialogFragment dialog = GiftPanelDialogFragment.newInstance(liveBean, userBean);
                FragmentManager fragmentManager = ((FragmentActivity) Util.getActivityFromContext(context)).getSupportFragmentManager();
                dialog.show(fragmentManager, "private-gift");
                // Forces the fragment transaction to run now instead of on a later main-loop pass.
                fragmentManager.executePendingTransactions();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14474));
            }
            return null;
        });
    }

    private void unfollow() {
        // On success, the spinner ends and the data reloads only while the Activity is alive. A
        // failure ends the spinner regardless.
        ProfileDataManager.getInstance().unfollow(context, userId)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        if (context != null
                                && !((Activity) context).isFinishing()) {
                            view.endFollowing();
                            loadData();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        view.endFollowing();
                    }
                });
    }

    private void follow() {
        // The private message insert and, for hosts, the level-up call run before the follow
        // request and whatever its outcome.
        PrivateMsgNetworkHandler.getsInstance().insertPrivateMessage(2, userBean);
        if (isHost) {
            UserLevelupApi.userLevelUp(1);
        }
        // As in unfollow, success reloads the data and logs the follow event only while the
        // Activity is alive; a failure just ends the spinner.
        ProfileDataManager.getInstance().follow(context, userId).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody response) {
                if (context != null && !((Activity) context).isFinishing()) {
                    view.endFollowing();
                    loadData();
                    FollowStatisticsUtil.addFollowEvent(userId, from);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                view.endFollowing();
            }
        });
    }

    @Override
    public void onClickReport() {
        // The lambda returns null because the gate's callback must return a value.
        FeatureGate.requireLogin((Activity) context, FeatureGate.Feature.PROFILE_REPORT, () -> {
            reportClicked();
            return null;
        });
    }

    private void reportClicked() {
        // reportModel must be non-null here, since its session id goes into the check. An already
        // reported user gets an alert and a banned user gets a note; any other status, and a
        // failed check, open the report dialog, so an unavailable check never blocks reporting.
        ProfileDataManager.getInstance().reportCheck(userId,
                reportModel.getSessionId()).subscribe(new BaseHttpObserver<ReportCheckBean>() {
            @Override
            public void onNext(ReportCheckBean value) {
                super.onNext(value);
                if (value.getReport_status() == ReportCheckBean.REPORTED_SAME_USER) {
                    CommonDialogManager.showAlert(new CommonDialogParam.Builder()
                            .context(context)
                            .buttonOk(Util.getText(R.string.ok))
                            .content(Util.getText(R.string.already_reported)));
                    return;
                }
                if (value.getReport_status() == ReportCheckBean.BANNED) {
                    CoreApp.showNote(Util.getText(R.string.report_user_is_banned));
                    return;
                }

                AbuseReportDialog.getInstance().report(context, hostId, userId, reportModel);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                AbuseReportDialog.getInstance().report(context, hostId, userId, reportModel);
            }
        });
    }

    public void checkGoldenId() {

        // Results are observed on the main thread because they go straight to the view.
        ProfileDataManager.getInstance().checkGoldenId(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<CheckGoldenIdBean>() {
                    @Override
                    public void onNext(@NonNull CheckGoldenIdBean value) {
                        super.onNext(value);
                        if (context == null || ((Activity) context).isFinishing()) {
                            return;
                        }
                        try {

                            // The golden id is shown only when the response is about this same
                            // user and says one exists. Any exception while binding falls back to
                            // the hidden state, as a request failure does.
                            view.showGoldenIdInfo(userId == value.getUserId()
                                    && value.isHasGoldenId(), value);
                        } catch (Exception e) {
                            view.showGoldenIdInfo(false, null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        view.showGoldenIdInfo(false, null);
                    }
                });
    }

    /**
     * @param level
     * @return resID
     */
    private String getLevelResID(int level, boolean isMySelf) {

        // Maps a level onto an ascending list of numeric threshold strings. Example: with
        // thresholds "0","10","30", level 15 matches 10 <= 15 < 30 and gives index 1, so "level1"
        // (or "level9001" for own profile). Level 40 passes the last threshold and gives index 2.
        // A null or empty list gives "level0" even for own profile. A non-numeric entry throws
        // NumberFormatException.
        List lv_list = ProfileDataManager.getInstance().getLevelRange();
        int index = 0;
        if (lv_list == null || lv_list.size() == 0) {
            return "level0";
        }
        String[] temp = new String[lv_list.size()];
        for (int i = 0; i < lv_list.size(); i++) {
            temp[i] = (String) lv_list.get(i);
        }
        MoLog.i(TAG, temp.toString());
        // Each adjacent pair is a half-open range and the last entry is open-ended. A level below
        // the first threshold matches nothing and keeps index 0.
        for (int i = 0; i < temp.length; i++) {
            if (i < temp.length - 1) {
                if (Integer.valueOf(temp[i]) <= level && level < Integer.valueOf(temp[i + 1])) {
                    index = i;
                }
            } else if (i == temp.length - 1) {
                if (Integer.valueOf(temp[i]) <= level) {
                    index = i;
                }
            }
        }
        String levelKey = "level" + index;
        if (isMySelf) {
            levelKey = "level900" + index;
        }
        MoLog.i(TAG, "ResID is " + levelKey);
        return levelKey;
    }

    /**
     * init background
     */
    private void initBackground(int level, boolean isMySelf, boolean isIncognito) {
        // The strategy is read once before the request, so a change to it mid-request doesn't
        // affect this response. A value other than 0, 1 or 2 leaves only the default background.
        int strategy = ProfileDataManager.getInstance().getDialogBgPriority();
        ProfileDataManager.getInstance().getHalfProfileBg(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<HalfProfileBackgroundBean>() {
                    @Override
                    public void onNext(@NonNull HalfProfileBackgroundBean value) {
                        super.onNext(value);
                        if (context == null || ((Activity) context).isFinishing()) {
                            return;
                        }
                        MoLog.i(TAG, "king background id is " + value.getBackgroundId());
                        // The level key is computed with the level and self flag captured when the
                        // profile loaded.
                        String levelKey = getLevelResID(level, isMySelf);
                        String levelRes = ProfileDataManager.getInstance().getLevelRes(levelKey);
                        MoLog.i(TAG, "level res is " + levelRes);
                        // strategy is 0:king background only
                        // strategy is 1:king background first, then user level background
                        // strategy is 2:user level background first, then king background
                        showDefaultBg();
                        if (isIncognito || TextUtils.isEmpty(levelRes)) {
                            return;
                        }
                        // Example: with strategy 1, an empty backgroundId and levelRes "bgA", the
                        // level background "bgA" is shown. With strategy 0 and the same data, the
                        // default stays.
                        if (strategy == 0) {
                            if (!TextUtils.isEmpty(value.getBackgroundId())) {
                                showKingBg(value.getBackgroundId());
                            }
                        } else if (strategy == 1) {
                            if (!TextUtils.isEmpty(value.getBackgroundId())) {
                                showKingBg(value.getBackgroundId());
                            } else if (levelRes != null && !TextUtils.isEmpty(levelRes)) {
                                showLevelBg(levelRes);
                            }
                        } else if (strategy == 2) {
                            if (levelRes != null && !TextUtils.isEmpty(levelRes)) {
                                showLevelBg(levelRes);
                            } else {
                                showKingBg(value.getBackgroundId());
                            }
                        }
                    }
                });
    }

    private void showDefaultBg() {
        MoLog.i(TAG, "Show default background");
        // An empty URL with a false flag stands for the default background.
        view.initProfileBg("", false);
    }

    private void showKingBg(String backgroundId) {
        MoLog.i(TAG, "Show king's background with " + backgroundId);
        // The background id is turned into a URL through SkinManager using this context before
        // being handed to the view.
        String bgUrl = SkinManager.getInstance().getUrlFromOtherRes(context, backgroundId);
        view.initProfileBg(bgUrl, false);
    }

    private void showLevelBg(String levelRes) {
        MoLog.i(TAG, "Show level's background with res " + levelRes);
        // The only call that passes true, handing over the level resource itself instead of a URL.
        view.initProfileBg(levelRes, true);
    }

}
