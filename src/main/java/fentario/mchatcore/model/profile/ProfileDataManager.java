/*
 * Keeps one process-wide copy of the signed-in user's own profile and offers the server calls that
 * read or change profile, follow, family, report and reward data as RxJava Observables. The cached
 * profile is filled lazily from the local user table, replaced whenever a server profile arrives,
 * and patched in place by EventBus push events for coins, diamonds, experience and level. Every
 * read or write of that cache takes profileBeanLock, and most changes are announced with an
 * OwerProfileUpdateEvent so screens can redraw. Server refreshes go first to the database on an io
 * thread and then to the cache, analytics and level-up checks on the main thread. Remote zone
 * configuration is read for tips, backgrounds, promotion and shopping settings, each falling back
 * to a default when the config is absent.
 */
package fentario.mchatcore.model.profile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.Priority;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.database.onymous.DBTableUserInfo;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.LevelUpOutLiveEvent;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.AbstractResource;
import fentario.mchatcore.firebase.database.entity.BeautyFuncTipsBean;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.ProfileBean;
import fentario.mchatcore.firebase.database.entity.PromotionBean;
import fentario.mchatcore.firebase.database.entity.ReservedItem;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.level.LevelUpManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.RewardGetResBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.AccountQRCodeBean;
import fentario.mchatcore.net.retrofit.entities.BalanceBean;
import fentario.mchatcore.net.retrofit.entities.BodyBulkFollow;
import fentario.mchatcore.net.retrofit.entities.BodyClaimTitle;
import fentario.mchatcore.net.retrofit.entities.BodyDeletePhotoBean;
import fentario.mchatcore.net.retrofit.entities.BodyFeedbackReport;
import fentario.mchatcore.net.retrofit.entities.BodyFollow;
import fentario.mchatcore.net.retrofit.entities.BodyReport;
import fentario.mchatcore.net.retrofit.entities.BodyReportCheck;
import fentario.mchatcore.net.retrofit.entities.BodyRequestPhoto;
import fentario.mchatcore.net.retrofit.entities.BodySelectSuid;
import fentario.mchatcore.net.retrofit.entities.BodyUnFollow;
import fentario.mchatcore.net.retrofit.entities.BodyUpdatePhotoBean;
import fentario.mchatcore.net.retrofit.entities.BodyUserIDBean;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;
import fentario.mchatcore.net.retrofit.entities.CharacterInterestBean;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.EmailVerifyResponse;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.FamilyPkPopBean;
import fentario.mchatcore.net.retrofit.entities.FanListBean;
import fentario.mchatcore.net.retrofit.entities.FollowingListBean;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.GenderModifyStatusResponse;
import fentario.mchatcore.net.retrofit.entities.HalfProfileBackgroundBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PaidStatusBean;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.net.retrofit.entities.PrivilegeBean;
import fentario.mchatcore.net.retrofit.entities.RelationListBean;
import fentario.mchatcore.net.retrofit.entities.ReportCheckBean;
import fentario.mchatcore.net.retrofit.entities.SpecialUserIDListBean;
import fentario.mchatcore.net.retrofit.entities.StatusResponseInfo;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UploadPhotoBean;
import fentario.mchatcore.net.retrofit.entities.UploadProfilePhotoBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserIncomeBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;
import fentario.mchatcore.net.websocket.event.ReceiveReceivedDiamondsMsg;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.host.quicklevelup.QuickLevelUpDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LevelUpDialog;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.mchatcore.util.wrapper.Wrapper2;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class ProfileDataManager {
    /**
     * Prefix of the per-user preference key for the paid flag; the user id is appended, so user 42
     * is stored under SP_KEY_PAID_USER_42 and accounts on one device keep separate flags.
     */
    private final static String SP_KEY_PAID_USER = "SP_KEY_PAID_USER_";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile ProfileDataManager gInstance;

    /**
     * Callback that updateInternal runs on the cached profile while profileBeanLock is held, so
     * the change and the following update event happen under one lock.
     */
    public interface Handler {
        void handle(OwnerProfileBeen profile);
    }

    /**
     * Wait in milliseconds between retries of the background profile refresh: 10000 ms is 10
     * seconds.
     */
    private static final int UPDATE_PROFILE_DELAY = 10000;

    private static final String TAG = "ProfileDataManager";

    /**
     * Free-form tag for top-up statistics, "normal" until setTopupReasonStatistic replaces it; no
     * lock guards it.
     */
    private String topupReasonStatistic = "normal";

    private boolean initialized = false;

    /**
     * Only ever read or written under profileBeanLock; null means nothing is loaded yet, and the
     * next getCachedOwnerProfile will try the database and then a placeholder.
     */
    private OwnerProfileBeen cachedOwnerProfileBeen;
    /**
     * Serializes the level-up checks so two callers cannot both see the same level as unshown and
     * both show a dialog.
     */
    private ReentrantLock levelUpDialogLock = new ReentrantLock();
    /**
     * Guards cachedOwnerProfileBeen. It is reentrant, which lets onReceiveReceivedDiamondsMsg hold
     * it while calling updateCachedProfileDiamonds, and lets the level-up methods take it inside
     * levelUpDialogLock.
     */
    private ReentrantLock profileBeanLock = new ReentrantLock();
    /**
     * The running background refresh, kept so a new refresh or a logout can dispose of it;
     * volatile because it is written from both main and background EventBus threads.
     */
    private volatile Disposable lastRetryTask;

    private ProfileDataManager() {
        // Registration lasts as long as the singleton, so the @Subscribe handlers below receive
        // logout, token and push events for the rest of the process.
        EventBus.getDefault().register(this);
    }

    public static boolean IsUserLoggedIn() {
        // A user counts as logged in only when the stored id is positive; zero or negative means
        // no session.
        return Configs.GetUserId() > 0;
    }

    /**
     * Placeholder with empty user, cash and privilege beans so callers can chain getUser() and
     * similar getters without null checks while the real profile loads.
     */
    private OwnerProfileBeen buildDummyProfile(){
        return OwnerProfileBeen.builder()
            .user(new UserBean())
            .cashAccountDetail(new CashAccountDetailBean())
            .privilege(new PrivilegeBean())
            .build();
    }

    /**
     * oldUser is the user captured before the request was sent. With no earlier user nothing is
     * posted; otherwise a club event goes out only when the member count actually differs, for
     * example 12 before and 13 after.
     */
    private void checkMemberCountChange(UserBean oldUser, OwnerProfileBeen ownerProfileBeen) {
        if(oldUser != null && oldUser.getMemberCount() != ownerProfileBeen.getUser().getMemberCount() ){
            EventBus.getDefault().post(new ClubEvent.ProfileMemberCountChangedEvent());
        }
    }

    private void clearCachedOwnerProfile() {
        profileBeanLock.lock();
        // Runs on logout, so the next getCachedOwnerProfile reloads from the database under
        // whatever user id is current then.
        try {
            cachedOwnerProfileBeen = null;
        } catch (Exception e) {
            MoLog.e(e);
        } finally {
            // Runs while the lock is still held so the crash-report user id is refreshed right
            // after the cache changes.
            customizeCrashlyticsData();
            profileBeanLock.unlock();
        }
    }

    public static void customizeCrashlyticsData() {
        // The crash-log id comes from Configs, so after a logout or profile change it reflects the
        // current account.
        String id = Configs.GetCrashLogId();
        FirebaseCrashlytics.getInstance().setUserId(id);
        MoLog.d(TAG, "customizeCrashlyticsData." + id);
    }

    /**
     * Full update path: analytics user properties and a remote-config fetch first, then the same
     * cache and level-up handling as the variant without the Firebase refresh.
     */
    private void doOnProfileBeanUpdate(OwnerProfileBeen profileBeen) {
        handleRemoteConfig(profileBeen);
        doOnProfileBeanUpdateWithoutFirebaseRefresh(profileBeen);
    }

    private void doOnProfileBeanUpdateWithoutFirebaseRefresh(OwnerProfileBeen profileBeen) {
        // The cache is replaced before the level check, so ShowLevelUp subscribers that read the
        // cached profile see the new level.
        updateCachedProfileBean(profileBeen);
        int showedLevel = SharedPreferencesFactory.getShowedLevelUp(CoreApp.getInst());

        // nothing recorded yet: record the current level
        if (showedLevel == -1) {
            // The stored value is the mapped show-level, but the local comparison uses the raw
            // level, so the first profile ever seen never triggers a level-up event.
            SharedPreferencesFactory.setShowedLevelUp(CoreApp.getInst(), LevelUpManager.getInstance().getShowLevel(profileBeen.getLevel()));
            showedLevel = profileBeen.getLevel();
        }

        // Fires only on a real rise below level 10. For example, stored 3 and new level 5 posts
        // ShowLevelUp(5); level 12 never posts, because higher levels are not announced here.
        if (profileBeen.getLevel() > showedLevel && profileBeen.getLevel() < 10) {
            EventBus.getDefault().post(new EBUser.ShowLevelUp(profileBeen.getLevel()));
        }
    }

    public static ProfileDataManager getInstance() {
        if (gInstance == null) {
            synchronized (ProfileDataManager.class) {
                if (gInstance == null) {
                    gInstance = new ProfileDataManager();
                }
            }
        }

        return gInstance;
    }

    /**
     * Pushes the new profile into analytics user properties and starts a remote-config fetch, so
     * zone settings can follow the updated account.
     */
    private void handleRemoteConfig(OwnerProfileBeen profileBeen) {
        FireBaseAnalyticsManager.getIns().setFirebaseAnalytics(profileBeen);
        FireBaseRemoteConfigManager.getIns().fetch();
    }

    private void saveProfileInfo(OwnerProfileBeen profileBeen) {
        // Writes to the local user table; callers run this on an io scheduler before the
        // main-thread cache update.
        DBTableUserInfo.getIns().insertOrUpdateOwenerBean(profileBeen);
    }

    private void updateCachedProfileBean(final OwnerProfileBeen profileBeen) {
        profileBeanLock.lock();
        try {
            // Only the reference is swapped; the new bean is shared with callers and event
            // subscribers, not copied.
            this.cachedOwnerProfileBeen = profileBeen;
        } finally {
            customizeCrashlyticsData();
            profileBeanLock.unlock();
            // Posted after unlock, so subscribers that run on this thread do not run while
            // profileBeanLock is held.
            EventBus.getDefault().post(new EBUser.OwerProfileUpdateEvent(profileBeen));
        }
    }

    private void updateCachedProfileDiamonds(int diamondBalance) {
        profileBeanLock.lock();
        try {
            // The balance is written only when it differs, but the update event below is still
            // posted whenever a profile is cached.
            if (cachedOwnerProfileBeen != null
                && (cachedOwnerProfileBeen.getDiamonds() != diamondBalance)) {
                cachedOwnerProfileBeen.setDiamonds(diamondBalance);
            }
        } finally {
            profileBeanLock.unlock();
            if(cachedOwnerProfileBeen != null){
                EventBus.getDefault().post(new EBUser.OwerProfileUpdateEvent(cachedOwnerProfileBeen));
            }
        }
    }

    /**
     * Loads the cache from the database if it is empty, then lets the handler change the profile
     * in place and announces it. With no stored profile the handler is not called at all;
     * exceptions are printed and swallowed.
     */
    private void updateInternal(Handler handler) {
        profileBeanLock.lock();
        try {
            if (this.cachedOwnerProfileBeen == null) {
                this.cachedOwnerProfileBeen = DBTableUserInfo.getIns().getOwnerProfileBeen(Configs.GetUserId());
            }

            if(cachedOwnerProfileBeen != null){
                handler.handle(cachedOwnerProfileBeen);
                EventBus.getDefault().post(new EBUser.OwerProfileUpdateEvent(cachedOwnerProfileBeen));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            profileBeanLock.unlock();
        }
    }

    private void updateProfileFromServerAsync() {
        // Only one refresh runs at a time: a refresh still in flight is disposed of before the new
        // one starts.
        if (lastRetryTask != null && !lastRetryTask.isDisposed()) {
            lastRetryTask.dispose();
            lastRetryTask = null;
        }
        // getOwnerProfile's doOnNext steps save and apply the profile before this filter, so the
        // filter only decides whether the emission reaches the observer when the network is
        // reported down.
        lastRetryTask = getOwnerProfile()
            .filter(t -> NetworkStateManager.isConnected())
            .retryWhen(observable ->
                observable
                    .zipWith(Observable.range(0, 3), Wrapper2::new)
                    .flatMap(wrapper -> {
                        // have retried enough, stop
                        if (wrapper.entity2 == 3) {
                            return Observable.error(wrapper.entity1);
                        }
                        // retry in 10 sec
                        return Observable.timer(UPDATE_PROFILE_DELAY, TimeUnit.MILLISECONDS);
                    }))
            .subscribeWith(new BaseHttpObserver<OwnerProfileBeen>());
    }

    public Observable<UserBean> getUserProfile(int userId) {
        return RetrofitManager.getApiService().userProfile(userId, false);
    }

    /**
     * Debug builds always pass false, so the cache flag takes effect only in release builds.
     */
    public Observable<UserBean> getUserProfile(int userId, boolean fromCache) {
        return RetrofitManager.getApiService().userProfile(userId, !Configs.IsDebug() && fromCache);
    }

    /**
     * Server call then database write on io. The observer of this stream runs on io and the cache
     * is not touched; the Activity overload adds the cache and UI steps.
     */
    public Observable<OwnerProfileBeen> modifyProfile(OwnerProfileBeen profileBeen, TinyApiService service) {
        return profileUpdate(service, profileBeen)
            .observeOn(Schedulers.io())
            .doOnNext(this::saveProfileInfo);
    }

    public Observable<OwnerProfileBeen> modifyProfile(Activity activity, OwnerProfileBeen profileBeen) {
        return modifyProfile(activity, profileBeen, true);
    }

    public Observable<OwnerProfileBeen> modifyProfile(Activity activity, OwnerProfileBeen profileBeen, boolean showNote) {
        // The dialog is shown when this method is called, not when the stream is subscribed. It is
        // skipped for a null, finishing or destroyed activity, which is why every later use checks
        // for null.
        final LoadingDialog loadingDialog = activity != null && !activity.isFinishing() && !activity.isDestroyed()
            ? LoadingDialog.show(activity) : null;
        return modifyProfile(profileBeen, RetrofitManager.getApiService())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(updatedBeen -> {
                // Runs on the main thread after the database write, so the cache, analytics and
                // level-up checks see the saved profile.
                doOnProfileBeanUpdate(updatedBeen);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (showNote) {
                    CoreApp.showNote(Util.getText(R.string.profile_updated));
                }
            })
            .doOnError(throwable -> {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Error notes appear only when showNote is true and the error is an HTTP error.
                // The server's message is preferred, and the generic failure text is used only
                // when that message is missing or empty.
                if (showNote && throwable instanceof HttpException) {
                    ErrorBean errorBean = BaseHttpObserver.parseHttpException((HttpException) throwable);
                    if (errorBean != null && !TextUtils.isEmpty(errorBean.getMsg())) {
                        CoreApp.showNote(errorBean.getMsg());
                        return;
                    }
                    CoreApp.showNote(Util.getText(R.string.failed_hint));
                }
            });
    }

    public Observable<ResponseBody> addProfilePhotos(UploadProfilePhotoBean photo){
        return RetrofitManager.getApiService().addProfilePhoto(photo);
    }

    public Observable<ResponseBody> bulkFollow(List<UserBean> userBeans) {
        // Only the ids are sent; an empty list sends an empty id list for the current user.
        List<Integer> targetIds = new ArrayList<>();
        for (UserBean userBean : userBeans) {
            targetIds.add(userBean.getId());
        }
        return RetrofitManager.getApiService().bulkFollow(BodyBulkFollow.newBuilder().targetIds(targetIds).uid(Configs.GetUserId()).build())
            .doOnNext(res -> PublicBroadcastManager.getInst().updateFollowingList());
    }
    public Observable<CheckGoldenIdBean> checkGoldenId() {
        return checkGoldenId(Configs.GetUserId());
    }

    public Observable<CheckGoldenIdBean> checkGoldenId(int target_uid) {
        return RetrofitManager.getApiService().checkGoldenId(target_uid);
    }

    public Observable<PaidStatusBean> checkIsPaidUser() {
        // The result is written to preferences on io and delivered on the main thread. The stored
        // paid flag is the negation of the response's eligible flag, so eligible false stores paid
        // true.
        return RetrofitManager.getApiService().getPaidStatus(Configs.GetUserId(), 0)
            .observeOn(Schedulers.io())
            .doOnNext(paidStatusBean -> setPaidUser(!paidStatusBean.isEligible()))
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks LevelUpManager about the cached level without showing anything or recording it. It
     * returns false when there is no cached profile or the manager declines.
     */
    public boolean checkShowLevelUp(Context context) {
        levelUpDialogLock.lock();
        try {
            OwnerProfileBeen ownerProfileBeen = getCachedOwnerProfile();
            if (ownerProfileBeen == null) {
                return false;
            }

            int level = ownerProfileBeen.getLevel();

            if (LevelUpManager.getInstance().shouldShowLevelUp(context, level)) {
                return true;
            }
        } finally {
            levelUpDialogLock.unlock();
        }
        return false;
    }

    public Observable<ResponseBody> checkSuid(String suid) {
        return RetrofitManager.getApiService().checkSUid(suid);
    }

    public Observable<PollCommonBean.UnclaimedRewardsBean> claimTitle(){
        return RetrofitManager.getApiService().claimTitle(new BodyClaimTitle.Builder().uid(Configs.GetUserId()).build());
    }

    public Observable<ResponseBody> deleteFan(int fanId) {
        // Removes a fan by sending an unfollow with the fan as uid and the current user as target,
        // which is the reverse of unfollow().
        return RetrofitManager.getApiService().unfollow(BodyUnFollow.newBuilder().uid(fanId).target_id(Configs.GetUserId()).build())
            .doOnNext(responseBody -> MoLog.d("delete-fan", "accept: " + responseBody.string()));
    }

    public Observable<ResponseBody> deleteProfilePhoto(BodyDeletePhotoBean photoBean){
        return RetrofitManager.getApiService().deleteProfilePhoto(photoBean);
    }

    /**
     * Picks the dialog by level: below 5 the quick level-up dialog, 5 to 9 the full LevelUpDialog
     * with mapped show-level text, 10 and above nothing. Each shown dialog is recorded in
     * preferences so shouldShowLevelUp declines it next time.
     */
    public void detectAndShowLevelUp(final Activity activity, boolean outLive, int position) {
        levelUpDialogLock.lock();
        try {
            OwnerProfileBeen ownerProfileBeen = getCachedOwnerProfile();
            if (ownerProfileBeen == null) {
                return;
            }

            int level = ownerProfileBeen.getLevel();

            if (level < 5) {
                if (LevelUpManager.getInstance().shouldShowLevelUp(activity, level)) {
                    QuickLevelUpDialog.showQuickLevelupDialog(activity, false);
                    // Records the raw level here, while the 5 to 9 branch records the mapped
                    // show-level.
                    SharedPreferencesFactory.setShowedLevelUp(activity, level);
                }
                return;
            }
            if (level < 10) {
                if (LevelUpManager.getInstance().shouldShowLevelUp(activity, level)) {
                    int showLevel = LevelUpManager.getInstance().getShowLevel(level);


                    LevelUpDialog levelupDialog = new LevelUpDialog
                        (activity, null, true, showLevel, outLive,
                            LevelUpManager.getInstance().getTextByLevel(showLevel));
                    levelupDialog.show();

                    SharedPreferencesFactory.setShowedLevelUp(activity, showLevel);
                    // Logs the dialog with its position and shown level to the login statistics
                    // under event code 14006.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14006).putParam(
                        "position", position).putParam("level", showLevel));
                }
            }
        } finally {
            levelUpDialogLock.unlock();
        }
    }

    public Observable<ResponseBody> feedbackReport(String content, String contactWay){
        return RetrofitManager.getApiService().feedbackReport(new BodyFeedbackReport.Builder()
            .userId(Configs.GetUserId())
            .email(contactWay)
            .content(content)
            .build());
    }

    public Observable<ResponseBody> follow(Context context, int target_id) {
        // The analytics event is logged when the method is called, before any request is made or
        // subscribed.
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.FOLLOW, null);
        // Success side effects run on io, error handling and delivery on the main thread; callers
        // still get the raw response body, already read by the Friendship parse below.
        return RetrofitManager.getApiService().follow(BodyFollow.newBuilder().uid(Configs.GetUserId()).target_id(target_id).build())
            .observeOn(Schedulers.io())
                .doOnNext(body -> {
                    new BranchEvent("branch_host_follow")
                            .addCustomDataProperty("host_id", target_id + "")
                            .addCustomDataProperty("user_id", Configs.GetUserId()+ "")
                            .setCustomerEventAlias("branch_host_follow")
                                    .logEvent(context);
                    PublicBroadcastManager.getInst().addFollowingUser(target_id);

                    Friendship friendship = null;
                    try {
                        // A body that cannot be parsed leaves friendship null, so no friend is
                        // added but the follow itself still counts as a success.
                        friendship = Json.get().toObject(body.string(), Friendship.class);
                    } catch (Exception out) {
                        out.printStackTrace();
                    }

                    if(friendship != null) {
                        // When the follow makes the relation mutual the user is added to the
                        // friend list at once, so private messaging does not wait for a reload.
                        if (friendship.isFriend()) {
                            FriendsManager.getInstance().addFriend(target_id);
                        }
                    }
                })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable -> {
                if(throwable instanceof HttpException) {
                    ErrorBean errorBean = BaseHttpObserver.parseHttpException((HttpException) throwable);
                    // Only a FOLLOW_USERS_LIMIT error with a non-empty message shows an alert.
                    // Other errors are left to the subscriber.
                    if(context != null && errorBean != null && errorBean.getCode() == ErrorBean.FOLLOW_USERS_LIMIT && !TextUtils.isEmpty(errorBean.getMsg())) {
                        CommonDialogManager.showAlert(context, null, errorBean.getMsg(), (dialog, which) -> {
                        }, null, Util.getText(R.string.ok), null, false, false);
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AccountQRCodeBean> getAccountQRCode(Activity activity) {
        Map<String, Object> params = new HashMap();
        params.put("userId", Configs.GetUserId());
        // Before the bean reaches the subscriber, all six background, QR, frame and badge images
        // are queued for high-priority prefetch, so the QR screen can draw them from cache.
        return RetrofitManager.getApiService().getAccountQRCode(params).map(new Function<AccountQRCodeBean, AccountQRCodeBean>() {
            @Override
            public AccountQRCodeBean apply(AccountQRCodeBean accountQRCodeBean) throws Exception {
                FrescoProxy.prefetchImagesWithUrls(activity, Priority.HIGH,
                    accountQRCodeBean.getBackGroundUrl(),
                    accountQRCodeBean.getQrCodeUrl(),
                    accountQRCodeBean.getQrFrameUrl(),
                    accountQRCodeBean.getBcmBadgeUrl_ar(),
                    accountQRCodeBean.getBcmBadgeUrl_en(),
                    accountQRCodeBean.getSvipBadgeUrl());

                return accountQRCodeBean;
            }
        });
    }

    public Observable<AccountPhotoBean> getAllProfilePhotos(int targetUid){
        return RetrofitManager.getApiService().getAllPhoto(BodyUserIDBean.builder().uid(targetUid).build());
    }

    /**
     * A fetched balance updates the cached diamonds first, posting an update event, then the
     * coins, posting a coins event.
     */
    public Observable<BalanceBean> getBalanceFromServer() {
        return RetrofitManager.getApiService().walletBalance()
            .doOnNext(b -> {
                updateCachedProfileDiamonds(b.getDiamonds());
                updateCurrentCoins(b.getCoins());
            });
    }

    public String getBeautyFuncTips() {
        // Any failure, including a missing zone config or beauty section, falls back to the
        // bundled hint string. The config tip is chosen by whether the current language is
        // right-to-left.
        try {
            final BeautyFuncTipsBean beauty = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getBeauty();
            return (LanguageManager.isRLanguage() ? beauty.getBeautyFuncArTips() : beauty.getBeautyFuncEnTips());
        } catch (Exception out) {
            return CoreApp.getInst().getString(R.string.show_beauty_func_hint);
        }
    }

    /**
     * In normal paths the result is never null: the memory cache first, then the database row for
     * the current user id, then a placeholder plus a background server refresh. getName and
     * isPartner rely on this.
     */
    public OwnerProfileBeen getCachedOwnerProfile() {
        profileBeanLock.lock();
        try {
            if (cachedOwnerProfileBeen == null) {
                //GET From database first
                cachedOwnerProfileBeen = DBTableUserInfo.getIns().getOwnerProfileBeen(Configs.GetUserId());
            }
            if(cachedOwnerProfileBeen == null){
                cachedOwnerProfileBeen = buildDummyProfile();
                // Started while profileBeanLock is held; the response is applied later on the main
                // thread, where the new bean replaces the placeholder.
                updateProfileFromServerAsync();
            }
            return cachedOwnerProfileBeen;
        } catch (Exception e) {
            e.printStackTrace();
            // On an error such as a database failure the placeholder is used instead, but no
            // refresh is started in this branch.
            if (cachedOwnerProfileBeen == null) {
                cachedOwnerProfileBeen = buildDummyProfile();
            }
            return cachedOwnerProfileBeen;
        } finally {
            customizeCrashlyticsData();
            profileBeanLock.unlock();
        }
    }

    public Observable<CharacterInterestBean> getCharacterInterest(){
        return RetrofitManager.getApiService().getInterestCharacter(Configs.GetUserId());
    }

    public Observable<PollCommonBean> getClaimTitleInfo(){
        return RetrofitManager.getApiService().pollCommon();
    }

    public int getDialogBgPriority() {
        // Defaults to priority 1 when any part of the zone config chain is missing.
        int res = 1;
        try {
            res = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getProfile().getDialog_half_bg().getShow_priority();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public Observable<EmailVerifyResponse> getEmailVerifyed() {
        return RetrofitManager.getApiService().getEmailVerify(Configs.GetUserId());
    }

    public Observable<FamilyPkPopBean> getFamilyPkPopup(){
        return RetrofitManager.getApiService().getFamilyPopup(Configs.GetUserId());
    }

    public Observable<FanListBean> getFansList(int target_user_id, int page) {
        return RetrofitManager.getApiService().getFansList(target_user_id, target_user_id, page);
    }

    public Observable<FollowingListBean> getFollowingList(int userId, int page) {
        return RetrofitManager.getApiService().getFollowingList(userId, userId, page);
    }

    public Observable<ResponseBody> getFreeBackground() {
        Map<String, Object> params = new HashMap();
        params.put("userId", Configs.GetUserId());
        params.put("type", 0);
        return RetrofitManager.getApiService().getFreeBackground(params);
    }

    public Observable<RelationListBean> getFriendsList(int userId, int page) {
        return RetrofitManager.getApiService().getFriendsList(userId, userId, page);
    }

    public Observable<GenderModifyStatusResponse> getGenderModifyStatus() {
        return RetrofitManager.getApiService().getGenderModifyedStatus(Configs.GetUserId());
    }

    public Observable<HalfProfileBackgroundBean> getHalfProfileBg(int level){
        return RetrofitManager.getApiService().getHalfProfileBackground(level);
    }

    public String getHostRedPackTips() {
        try {
            final CommonBean common = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getCommon();
            return (LanguageManager.isRLanguage() ? common.getChestboxClickedToastAr() : common.getChestboxClickedToastEn());
        } catch (Exception e) {
            return CoreApp.getInst().getString(R.string.host_red_packet_tips);
        }
    }

    /**
     * Returns null when no zone config is loaded; otherwise it returns the range list from the
     * half-profile dialog background config.
     */
    public List<String> getLevelRange(){
        ZoneConfigBean config = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (config == null) {
            MoLog.i("ProfileDialog", "zoneConfigBean is null");
            return null;
        }
        List<String> res = config.getProfile().getDialog_half_bg().getRangeConfig();
        MoLog.i("ProfileDialog", res.toString());
        return res;
    }

    /**
     * Returns null without a zone config and an empty string when the key has no resource.
     * Otherwise it returns the URL that suits the device's resources, or the resource's xh URL
     * when none suits.
     */
    public String getLevelRes(String key) {
        ZoneConfigBean config = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (config == null) {
            MoLog.i("ProfileDialog", "zoneConfigBean is null");
            return null;
        }
        String url = "";
        Map<String, AbstractResource> resMap = config.getProfile().getDialog_half_bg().getLevelRes();
        AbstractResource resource = resMap.get(key);
        if (resource != null) {
            try {
                ResourceUrlWraper res = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), resMap.get(key));
                url = res != null ? res.url : resource.xh;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
    
    public Observable<RewardGetResBean> getLivePopupReward(int popupId) {
        // The popup id is sent under the rewardId key, unlike getPopupReward which uses pop_up_id.
        Map<String, Object> params = new HashMap();
        params.put("rewardId", popupId);
        params.put("uid", Configs.GetUserId());

        return RetrofitManager.getApiService().getLivePopupsReward(params);
    }

    public String getName() {
        return getCachedOwnerProfile().getNameToDisplay();
    }

    public Observable<GenderModifyStatusResponse> getNameModifyStatus() {
        return RetrofitManager.getApiService().getNameModifyedStatus(Configs.GetUserId());
    }

    /**
     * Same server fetch and database save as getOwnerProfile, but without the analytics,
     * remote-config fetch and member-count check; the cache and level-up handling still run.
     */
    public Observable<OwnerProfileBeen> getOwnerProfilWithoutFirebaseRefresh() {
        return RetrofitManager.getApiService().ownerProfile()
            .observeOn(Schedulers.io())
            .doOnNext(this::saveProfileInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::doOnProfileBeanUpdateWithoutFirebaseRefresh);
    }

    public Observable<OwnerProfileBeen> getOwnerProfile() {
        // Captured when the Observable is built, not when it is subscribed, so the member-count
        // comparison is against the user known at call time.
        final UserBean oldUser = UserManager.getInstance().getUser();
        return RetrofitManager.getApiService().ownerProfile()
            .observeOn(Schedulers.io())
            .doOnNext(this::saveProfileInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(profileBean -> {
                doOnProfileBeanUpdate(profileBean);
                checkMemberCountChange(oldUser, profileBean);
            });
    }

    public Observable<StatusResponseInfo> getPopupReward(int popupId) {
        Map<String, Object> params = new HashMap();
        params.put("pop_up_id", popupId);
        params.put("uid", Configs.GetUserId());

        return RetrofitManager.getApiService().getPopupsReward(params);
    }

    public Observable<List<PopUpBannerBean>> getPopups(int bannerPosition, String triggerLocation) {
        // The trigger location is sent only when the current user is the one stored as first
        // logged in; for anyone else null is passed.
        int userId = SharePrefsManager.with(CoreApp.getInst()).getInt("KEY_FIRST_LOGGED_IN");
        return RetrofitManager.getApiService().pollPopups(bannerPosition, Configs.GetUserId() == userId ? triggerLocation : null);
    }

    /**
     * Returns a URL only when the zone config has a profile section with a promotion switched on
     * and a resource suits these device resources; otherwise null.
     */
    public String getPromotionIconUrl(Resources res) {
        ZoneConfigBean config = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (config != null) {
            ProfileBean profile = config.getProfile();
            if (profile != null) {
                PromotionBean promotion = profile.getPromotion();
                if (promotion != null && promotion.turnOn) {
                    ResourceUrlWraper urlWrapper = ResourceUrlWraper.suitableResource(res, promotion.icon);
                    return urlWrapper != null ? urlWrapper.url : null;
                }
            }
        }
        return null;
    }

    public ReservedItem getReservedData() {
        ZoneConfigBean config = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (config != null) {
            ProfileBean profile = config.getProfile();
            if (profile != null) {
                return profile.getReservedItem();
            }
        }
        return null;
    }

    public String getShoppingLink() {
        // Any exception in the config chain leaves url null, so the built-in default link is
        // returned.
        String url = null;
        try {
            url = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getProfile().getShopping_cart().getShoppingLink();
        } catch (Exception e){}

        return  (TextUtils.isEmpty(url) ? "https://shop.example/web/happy-cart/index.html" : url);
    }

    public Observable<SpecialUserIDListBean> getSuidList() {
        return RetrofitManager.getApiService().getSuidList();
    }

    public Observable<List<TopFanBean>> getTopFansList(final int userId) {
        return RetrofitManager.getApiService().getTopFanList(userId, userId);
    }

    public String getTopupReasonStatistic(){
        return topupReasonStatistic;
    }

    public Observable<UserIncomeBean> incomeHistory(){
        return RetrofitManager.getApiService().incomeHistory();
    }

    /**
     * Sets the flag once; later calls do nothing. Synchronized so concurrent calls see a single
     * transition.
     */
    public synchronized void init(){
        if (!initialized) {
            initialized = true;
        }
    }

    public Observable<ResponseBody> inviteToFamily(int uid){
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid+"");
        params.put("leaderId", Configs.GetUserId()+"");
        return RetrofitManager.getApiService().joinOtherFamily(params);
    }

    public boolean isBeautyFuncOn() {
        try {
            final BeautyFuncTipsBean beauty = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getBeauty();
            return beauty.isAvailable();
        } catch (Exception out) {
            return false;
        }
    }

    /**
     * The prop feature counts as on only when both the beauty feature and its prop flag are
     * available; a missing config means off.
     */
    public boolean isBeautyPropFuncOn() {
        try {
            final BeautyFuncTipsBean beauty = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getBeauty();
            return beauty.isAvailable() && beauty.isPropAvailable();
        } catch (Exception out) {
            return false;
        }
    }

    /**
     * Reads the per-user flag written by setPaidUser or checkIsPaidUser, false when never set.
     */
    public boolean isPaidUser(){
        return SharePrefsManager.with(CoreApp.getInst()).defaultBool(false).getBool(SP_KEY_PAID_USER + Configs.GetUserId());
    }

    public boolean isPartner() {
        // Uses the cached profile, so until the real profile loads this reads the placeholder
        // user.
        return getCachedOwnerProfile().getUser().isPartner();
    }

    public Observable<ResponseBody> joinFamily(int familyId){
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + Configs.GetUserId());
        params.put("teamId", familyId+"");
        return RetrofitManager.getApiService().joinOtherFamily(params);
    }

    public Observable<ResponseBody> joinOtherFamily(int familyId){
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + Configs.GetUserId());
        params.put("teamId", familyId+"");
        return RetrofitManager.getApiService().joinOtherFamily(params);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogout(EBUser.Logout logout) {
        // Stops any pending refresh first, so a late response cannot refill the cache with the old
        // account's profile after it is cleared.
        if (lastRetryTask != null && !lastRetryTask.isDisposed()) {
            lastRetryTask.dispose();
            lastRetryTask = null;
        }
        clearCachedOwnerProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerProfileNeedUpdate(EBUser.NeedUpdateProfileEvent need) {
        // Runs on the main thread and restarts the background refresh, disposing of one already in
        // flight.
        updateProfileFromServerAsync();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPushCoinsUpdate(EBPush.CoinUpdate coinUpdate) {
        updateCurrentCoins(coinUpdate.bean.payload.coinBalance);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPushDiamondUpdate(EBPush.DiamondUpdate diamondUpdate) {
        updateCachedProfileDiamonds(diamondUpdate.bean.payload.diamondBalance);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPushExpUpdate(EBPush.ExpUpdate expUpdate) {
        updateCurrentExp(expUpdate.bean.payload.experience);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPushLevelUp(final EBPush.LevelUp levelUp) {
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.LEVEL_UP, null);
        if (levelUp.bean.payload.method == 0) {
            this.updateProfileFromServerAsync();
            EventBus.getDefault().post(new LevelUpOutLiveEvent(levelUp.bean.payload.level));
        } else {
            SharedPreferencesFactory.setShowedLevelUp(CoreApp.getInst(), levelUp.bean.payload.level);
            //outLive if not live
            if(!MaintainManager.getsInstance().uploadSessionIfInLiveOrWatching()) {
                EventBus.getDefault().post(new LevelUpOutLiveEvent(levelUp.bean.payload.level));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceiveReceivedDiamondsMsg(ReceiveReceivedDiamondsMsg event) {
        // Only gifts to the current user as host change the balance. The sum is cached diamonds
        // plus quantity, for example 120 + 30 = 150. With no cached profile the sum stays 0, but
        // updateCachedProfileDiamonds then changes nothing because its cache check fails.
        if (Configs.GetUserId() == event.msg.getHostId()) {
            profileBeanLock.lock();
            try {
                int diamondSum = 0;
                if (cachedOwnerProfileBeen != null){
                    MoLog.d("onReceiveReceivedDiamondsMsg", cachedOwnerProfileBeen.getDiamonds() + "  " + event.msg.getQuantity());
                    diamondSum = cachedOwnerProfileBeen.getDiamonds() + event.msg.getQuantity();
                }
                updateCachedProfileDiamonds(diamondSum);
            } finally {
                profileBeanLock.unlock();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTokenUpdate(EBUser.TokenUpdated tokenUpdated) {
        // Only the first token of a session triggers a profile refresh; later token renewals do
        // not.
        if (tokenUpdated.isFirst) {
            updateProfileFromServerAsync();
        }
    }

    /**
     * Operation 1 calls joinOtherFamily, 2 calls joinFamily, and any other value calls
     * inviteToFamily, each given the family's team id.
     */
    public Observable<ResponseBody> operate(int operateType , FamilyPkPopBean.FamilyBean familyBean) {
        if(operateType == 1){
            return joinOtherFamily(familyBean.getTeamId());
        }else if(operateType == 2){
            return joinFamily(familyBean.getTeamId());
        }else {
            return inviteToFamily(familyBean.getTeamId());
        }
    }

    /**
     * Sends only these nine fields from the bean. The name comes from getNameToProcess rather than
     * the display name, and a null service falls back to the default Retrofit service.
     */
    public Observable<OwnerProfileBeen> profileUpdate(TinyApiService service, OwnerProfileBeen owerProfileBeen) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", owerProfileBeen.getAvatar());
        params.put("birthday", owerProfileBeen.getBirthday());
        params.put("email", owerProfileBeen.getEmail());
        params.put("gender", owerProfileBeen.getUser().getGender());
        params.put("id", owerProfileBeen.getUser().getId());
        params.put("name", owerProfileBeen.getNameToProcess());
        params.put("tagline", owerProfileBeen.getUser().getTagline());
        params.put("sendEmailFlag", owerProfileBeen.getSendEmailFlag());
        params.put("achievement", owerProfileBeen.getAchievement());
        Observable<OwnerProfileBeen> observable;
        if (service != null) {
            observable = service.profileUpdate(params);
        } else {
            observable = RetrofitManager.getApiService().profileUpdate(params);
        }
        return observable;
    }

    public Observable<ResponseBody> report(int target_id, int reason_code, String reason, String app_location, String detail, String session_id, long msg_id) {
        // The builder receives reason as its detail and the detail argument as its title.
        return RetrofitManager.getApiService().report(new BodyReport.Builder()
            .app_location(app_location)
            .uid(Configs.GetUserId())
            .target_id(target_id)
            .reason_code(reason_code)
            .detail(reason)
            .title(detail)
            .session_id(session_id)
            .msg_id(msg_id)
            .build());
    }

    public Observable<ReportCheckBean> reportCheck(int target_id, String session_id){
        return RetrofitManager.getApiService().reportCheck(new BodyReportCheck.Builder()
            .target_id(target_id)
            .uid(Configs.GetUserId())
            .session_id(session_id)
            .build());
    }

    public Observable<ResponseBody> selectSuid(boolean isRemove, int userId, String suid) {
        // Both branches send the same body; isRemove only picks the endpoint, badgeSelectUid when
        // true and selectUid otherwise.
        if (isRemove) {
            return RetrofitManager.getApiService().badgeSelectUid(new BodySelectSuid.Builder()
                .uid(userId)
                .suid(suid)
                .build());
        }
        return RetrofitManager.getApiService().selectUid(new BodySelectSuid.Builder()
            .uid(userId)
            .suid(suid)
            .build());
    }

    public void setPaidUser(boolean isPaid){
        SharePrefsManager.with(CoreApp.getInst()).setBool(SP_KEY_PAID_USER + Configs.GetUserId(), isPaid);
    }

    public void setTopupReasonStatistic(String topupReasonStatistic){
        this.topupReasonStatistic = topupReasonStatistic;
    }


    /**
     * Returns false when the config chain is missing or throws.
     */
    public boolean showShoppingLink() {
        try {
            boolean res = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getProfile().getShopping_cart().isShowShopping();
            return res;
        } catch (Exception e){}
        return false;
    }

    public Observable<ResponseBody> unfollow(Context context, int target_id) {
        // Success side effects run on io: the Branch event, then removal from both the following
        // list and the friend list, since a mutual friendship ends with the unfollow.
        return RetrofitManager.getApiService().unfollow(BodyUnFollow.newBuilder().uid(Configs.GetUserId()).target_id(target_id).build())
            .observeOn(Schedulers.io())
                .doOnNext(res -> {
                    new BranchEvent("branch_host_UNfollow")
                            .addCustomDataProperty("host_id", target_id + "")
                            .addCustomDataProperty("user_id", Configs.GetUserId()+ "")
                            .setCustomerEventAlias("branch_host_UNfollow")
                            .logEvent(context);
                    PublicBroadcastManager.getInst().removeFollowingUser(target_id);
                    FriendsManager.getInstance().removeFriend(target_id);
                })
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With nothing cached, this first loads the database row. Coins are set and a CoinsUpdateEvent
     * posted only when a profile exists; otherwise the update is dropped.
     */
    public void updateCurrentCoins(int coins) {
        profileBeanLock.lock();
        try {
            if (cachedOwnerProfileBeen == null) {
                //GET From database first
                cachedOwnerProfileBeen = DBTableUserInfo.getIns().getOwnerProfileBeen(Configs.GetUserId());
            }
            if(cachedOwnerProfileBeen != null){
                cachedOwnerProfileBeen.setCoins(coins);
                EventBus.getDefault().post(new EBUser.CoinsUpdateEvent(coins));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            profileBeanLock.unlock();
        }
    }

    public void updateCurrentExp(long exp) {
        profileBeanLock.lock();
        try {
            if (cachedOwnerProfileBeen == null) {
                //GET From database first,
                cachedOwnerProfileBeen = DBTableUserInfo.getIns().getOwnerProfileBeen(Configs.GetUserId());
            }
            // Experience only rises: with 500 cached, a push of 450 leaves 500 and a push of 600
            // sets 600. Out-of-order pushes therefore cannot lower the shown value.
            if (cachedOwnerProfileBeen != null && (cachedOwnerProfileBeen.getExp() < exp)) {
                cachedOwnerProfileBeen.setExp(exp);
            }
            EventBus.getDefault().post(new EBUser.OwerProfileUpdateEvent(cachedOwnerProfileBeen));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            profileBeanLock.unlock();
        }
    }

    /**
     * Changes the cached user's guardian in place through updateInternal. Nothing is written to
     * the database or sent to the server, so the next server profile replaces it.
     */
    public void updateGuardian(final UserBean.Guardian guardian) {
        updateInternal(new Handler() {
            @Override
            public void handle(OwnerProfileBeen profile) {
                MoLog.d(TAG, "updating guardian info");
                profile.getUser().setGuardian(guardian);
            }
        });
    }

    public Observable<ResponseBody> updateProfilePhoto(BodyUpdatePhotoBean photo){
        return RetrofitManager.getApiService().updateProfilePhoto(photo);
    }

    public Observable<UploadPhotoBean> upload(String photo){
        // Uploads for the current user id; the photo string is wrapped in a BodyRequestPhoto body
        // as given.
        return RetrofitManager.getApiService().upload(Configs.GetUserId(), new BodyRequestPhoto(photo));
    }
}
