/*
 * Singleton that runs account login and session lifecycle. login picks a guest, guest-v2 or
 * third-party request from the AuthData login type and sends it through Retrofit; every successful
 * login, including codeLogin, then goes through doOnLoginSuccess to store credentials, settings,
 * token and analytics and to upload deep-link data. The AuthData of the last third-party attempt
 * is kept so that a later codeLogin can attach the same account to a phone verification. The
 * instance registers with EventBus when built: logout events clear the session fields, and the
 * first token update records the user id. The returned Observables are cold, so their success and
 * error hooks run only when a caller subscribes.
 */
package fentario.mchatcore.logic.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.PowerProxy;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.database.onymous.DBOnymousCommonManager;
import fentario.mchatcore.event.EBReferralCode;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.gamification.model.ContentWrapper;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.token.HttpTokenManager;
import fentario.mchatcore.model.ContentJumpTo;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyGuestLogin;
import fentario.mchatcore.net.retrofit.entities.BodyLogin;
import fentario.mchatcore.net.retrofit.entities.BodyLoginCheck;
import fentario.mchatcore.net.retrofit.entities.BodyLoginWithCode;
import fentario.mchatcore.net.retrofit.entities.BodyPhoneLogin;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateUserAgent;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateZone;
import fentario.mchatcore.net.retrofit.entities.BodyZoneList;
import fentario.mchatcore.net.retrofit.entities.LoginCheckBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckRegisteredBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.net.retrofit.entities.ZoneListBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.activity.privatemessage.db.OrmLiteDBHelper;
import fentario.mchatcore.ui.gamification.Task1ClaimPopupCoordinator;
import fentario.mchatcore.ui.gamification.repo.CoinsChallengeRepository;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.ui.login.Platform;
import fentario.mchatcore.ui.login.ThirdPartPlatformManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.HMAC;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Also acts as an ITaskHandler, so task type 2000 triggers a logout.
 */
public class LoginLogicManager implements ITaskHandler {

  /**
   * User id recorded on the first token update and reset to 0 on logout; nothing in this class
   * reads it.
   */
  private int gLastLoginUser = 0;
  /**
   * Account list from the last phoneLogin, or one set through setMultiAccountsResult; cleared on
   * logout.
   */
  private MultiAccountsResult multiAccountsResult;
  private static LoginLogicManager mInstance;
  /**
   * AuthData of the latest thirdPartyLogin call, reused by codeLogin; null before any third-party
   * login and after logout.
   */
  private AuthData thirdPartyAuthData;

  private LoginLogicManager() {

    EventBus.getDefault().register(this);
  }

  /**
   * A null authData gives a body with no fields, not even the user agent; codeLogin sends this
   * when no third-party login came before it. Otherwise the body carries the raw third-party token
   * together with its HMAC-MD5 digest in sig, and a null or empty captcha value is sent as "".
   */
  private BodyLogin buildBodyLogin(AuthData authData) {
    if (authData == null) {
      return BodyLogin.newBuilder().build();
    } else {
      return BodyLogin.newBuilder()
          .userAgent(Configs.GetUserAgent())
          .tpToken(authData.getTpToken())
          .tpAvatar(authData.getAvatar())
          .tpBirthday(authData.getBirthday())
          .tpEmail(authData.getEmail())
          .tpGender(authData.getGender().getIntValue())
          .tpSecret(authData.getSecret())
          .tpPlatform(authData.getLoginType().getTPId())
          .tpUserID(authData.getTpUserId())
          .tpCaptchaValidate(TextUtils.isEmpty(authData.getTpCaptchaValidate()) ? "" : authData.getTpCaptchaValidate())
          .tpUserName(authData.getName())
          .sig(digestThirdPartyToken(authData.getTpToken()))
          .build();
    }
  }

  private String digestThirdPartyToken(String token) {
    return HMAC.hmacDigest(token, "HMAC_SECRET_KEY_PLACEHOLDER", "HmacMD5");
  }

  /**
   * Non-HTTP failures such as I/O errors keep UNKOWN_ERROR, while an HttpException gives its
   * status. For example, a 401 is logged as responseCode "401" (string) and error_code 401 (int).
   * Every authData field is read, so the caller passes the AuthData of the attempt.
   */
  private void doOnLoginError(@NonNull Throwable throwable, AuthData authData) {
    int code = HttpResponseCode.UNKOWN_ERROR;
    if (throwable instanceof HttpException) {
      code = ((HttpException) throwable).code();
    }
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14067)
        .putParam("tpId", authData.getLoginType().getTPId())
        .putParam("tpToken", authData.getTpToken())
        .putParam("tpUserId", authData.getTpUserId())
        .putParam("name", authData.getName())
        .putParam("responseCode", code + "")
        .putParam("type", authData.getLoginType().getTPId())
        .putParam("error_code", code)
        .putParam("info", "Android")
        .putParam("ua", Configs.GetUserAgent()), true);
  }

  /**
   * synchronized so that two first callers on different threads create only one instance, and so
   * only one EventBus registration.
   */
  public static synchronized LoginLogicManager getInstance() {
    if (mInstance == null) {
      mInstance = new LoginLogicManager();
    }
    return mInstance;
  }

  /**
   * The request body holds only the user agent; the success and error hooks are the same as for
   * the other login paths.
   */
  private Observable<LoginResultBean> guestLogin(Context context, AuthData authData) {
    return RetrofitManager.getLoginService().guestLogin(BodyGuestLogin.newBuilder()
        .userAgent(Configs.GetUserAgent())
        .build())
        .doOnNext(loginResultBean -> doOnLoginSuccess(context, loginResultBean, authData))
        .doOnError(throwable -> doOnLoginError(throwable, authData));
  }

  /**
   * Same body and hooks as guestLogin but a different endpoint; login uses it for GUESTSKIP.
   */
  private Observable<LoginResultBean> guestLoginV2(Context context, AuthData authData) {
    return RetrofitManager.getLoginService().guestLoginV2(BodyGuestLogin.newBuilder()
        .userAgent(Configs.GetUserAgent())
        .build())
        .doOnNext(loginResultBean -> doOnLoginSuccess(context, loginResultBean, authData))
        .doOnError(throwable -> doOnLoginError(throwable, authData));
  }

  /**
   * Uploads Adjust attribution that was stored in shared preferences, but only when a campaign is
   * stored. adid, campaign and uid are always sent, while the other keys are added only when
   * non-empty. For example, campaign "x", network "" and creative "c" give a map with adid,
   * campaign, uid and creative. The catch keeps any exception from leaving doOnLoginSuccess.
   */
  private void handleAdjustDeferredDeeplink(Context context){
    try{
      Map<String, Object> map = new HashMap<>();

      String campaign = SharedPreferencesFactory.getAdjustCampaign(context);
      String adid = SharedPreferencesFactory.getAdjustAdid(context);

      if (!campaign.isEmpty()) {
        String network = SharedPreferencesFactory.getAdjustNetwork(context);
        String adgroup = SharedPreferencesFactory.getAdjustAdGroup(context);
        String creative = SharedPreferencesFactory.getAdjustCreative(context);
        String trackerName = SharedPreferencesFactory.getAdjustTrackerName(context);
        String trackerToken = SharedPreferencesFactory.getAdjustTrackerToken(context);
        String deeplink = SharedPreferencesFactory.getAdjustDeeplink(context);

        map.put("adid", adid);
        map.put("campaign", campaign);
        // Read after doOnLoginSuccess has stored the new credentials, so this is the id of the
        // account that just logged in.
        map.put("uid", Configs.GetUserId());
        if(!network.isEmpty()){
          map.put("network", network);
        }
        if(!adgroup.isEmpty()){
          map.put("adgroup", adgroup);
        }
        if(!creative.isEmpty()){
          map.put("creative", creative);
        }
        if(!trackerName.isEmpty()){
          map.put("trackerName", trackerName);
        }
        if(!trackerToken.isEmpty()){
          map.put("trackerToken", trackerToken);
        }
        if(!deeplink.isEmpty()){
          map.put("deepLink", deeplink);
        }
        submitDeepLinkData(map, context);
      }
    }catch (Exception e){

    }
  }

  /**
   * Sends the deep links gathered by ReferrerManager through the same upload path, only when that
   * string is non-empty.
   */
  private void handleOtherDeeplink(Context context){
    try{
      Map<String, Object> map = new HashMap<>();
      String otherDeeplink = ReferrerManager.getInstance().getAllDeepLinkString();
      if (!TextUtils.isEmpty(otherDeeplink)) {
        map.put("deepLink", otherDeeplink);
        map.put("uid", Configs.GetUserId());
        submitDeepLinkData(map, context);
      }
    }catch (Exception e){

    }
  }

  /**
   * Posts the new-user flag for referral subscribers; for a returning user the stored referral
   * code is cleared, so a code survives login only when a new account is registered.
   */
  private void handleReffererCode(@NonNull LoginResultBean loginResultBean) {
    EventBus.getDefault().post(new EBReferralCode.Login(loginResultBean.isNewUser()));

    if (!loginResultBean.isNewUser()) {
      ReferrerManager.getInstance().clearReferralCode(CoreApp.getInst());
    }
  }

  /**
   * The constant is on the left of equals, so a missing stored type just gives false.
   */
  public static boolean isLoginAsPhone(Context context) {
    return LoginType.MOBILE.getTPId().equals(SharedPreferencesFactory.getLastLoginType(context));
  }

  /**
   * Maps display labels to platform ids, and any other label gives "". type must not be null,
   * because a switch on a null String throws NullPointerException.
   */
  public static String parseLoginPlatform(String type) {
    switch (type) {
      case "Mobile Number":
        return LoginType.MOBILE.getTPId();
      case "Facebook":
        return LoginType.FACEBOOK.getTPId();
      case "Twitter":
        return LoginType.TWITTER.getTPId();
      case "Instagram":
        return LoginType.INSTAGRAM.getTPId();
      case "Google":
        return LoginType.GOOGLE.getTPId();
      default:
        return "";
    }
  }

  /**
   * Posts the map on the io scheduler and handles the reply on the main thread. Any jumpTo other
   * than "NONE" is passed to a UrlActionHandler built on the given context, which the observer
   * keeps until the reply arrives.
   */
  private void submitDeepLinkData(Map<String, Object> map, Context context){
    RetrofitManager.getApiService().adjustUploadCampaign(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<ContentWrapper<ContentJumpTo>>(){
          @Override
          public void onNext(ContentWrapper<ContentJumpTo> contentJumpToContentWrapper) {
            super.onNext(contentJumpToContentWrapper);

            if(!"NONE".equals(contentJumpToContentWrapper.getContent().getJumpTo())) {
              UrlActionHandler urlActionHandler = new UrlActionHandler(context);
              urlActionHandler.handlerUrl(contentJumpToContentWrapper.getContent().getJumpTo());
            }
          }

          @Override
          public void onFailure(int code) {
            super.onFailure(code);
          }
        });
  }


  /**
   * The AuthData is stored when this method is called, before any response, so codeLogin can reuse
   * it whatever the outcome of this request.
   */
  private Observable<LoginResultBean> thirdPartyLogin(Context context, AuthData authData) {
    thirdPartyAuthData = authData;
    return RetrofitManager.getLoginService().login(buildBodyLogin(authData))
        .doOnNext(loginResultBean -> doOnLoginSuccess(context, loginResultBean, authData))
        .doOnError(throwable -> doOnLoginError(throwable, authData));
  }

  /**
   * Fire-and-forget: the result and any error are dropped, and no observeOn is set.
   */
  private void updateInApp(int toUserId, Boolean isInApp) {
    RetrofitManager.getApiService().updateInApp(toUserId, isInApp)
        .subscribeOn(Schedulers.io())
        .subscribe(result -> { }, throwable -> { });
  }

  /**
   * Sends the same body as a third-party login but only asks whether the account is registered; it
   * has no hooks, so nothing is stored.
   */
  public Observable<LoginCheckRegisteredBean> checkIsRegistered(Context context, AuthData authData) {
    return RetrofitManager.getLoginService().checkIsRegistered(buildBodyLogin(authData));
  }

  public Observable<LoginCheckBean> checkUser(int userID, String zone, String token) {

    BodyLoginCheck bodyLoginCheck = new BodyLoginCheck();
    bodyLoginCheck.setUid(userID);
    bodyLoginCheck.setUserAgent(Configs.GetUserAgent());
    bodyLoginCheck.setZone(zone);
    bodyLoginCheck.setToken(token);

    return RetrofitManager.getLoginService().loginCheck(bodyLoginCheck);
  }


  /**
   * Uses thirdPartyAuthData as it is at call time. When it is null, the embedded account body is
   * empty and doOnLoginSuccess records the login as MOBILE.
   */
  public Observable<LoginResultBean> codeLogin(Context context, String code, String phone) {
    AuthData authData = thirdPartyAuthData;
    BodyLoginWithCode loginWithCode = new BodyLoginWithCode.Builder()
        .code(code)
        .phone(phone)
        .thirdPartyAccount(buildBodyLogin(authData))
        .build();
    return RetrofitManager.getLoginService().codeLogin(loginWithCode)
        .doOnNext(loginResultBean -> doOnLoginSuccess(context, loginResultBean, authData))
        .doOnError(throwable -> doOnLoginError(throwable, authData));
  }

  /**
   * Order matters here: setUserPsw stores the new user before initUA and initSettings, which read
   * Configs. The common database is initialized before the token is set because the token starts
   * the profile load that uses it. The deep-link uploads run last so they carry the new uid.
   */
  public void doOnLoginSuccess(Context context, @NonNull LoginResultBean loginResultBean, AuthData authData) {

    // A null authData means a phone-code login with no third-party account, so MOBILE is stored as
    // the last login type.
    LoginType loginType = authData != null ? authData.getLoginType() : LoginType.MOBILE;
    SharedPreferencesFactory.setLastLoginType(CoreApp.getInst(), loginType.getTPId());

    updateInApp(loginResultBean.getUserID(), true);
    Configs.setUserPsw(loginResultBean.getUserID(), loginResultBean.getPassword(), loginResultBean.getZone(), loginResultBean.getCountryCode());
    Configs.initUA();

    // With no zone in the response, the auto-login flag is left as it was, so isLogined can stay
    // false until updataZone succeeds.
    if (!TextUtils.isEmpty(loginResultBean.getZone())) {
      EventBus.getDefault().post(new EBUser.ZoneUpdatedEvent(loginResultBean.getZone()));
      Configs.SetAutoLoginEnabled(true);
    }

    DBOnymousCommonManager.initialize();
    // the first token starts the owner profile load, which reads and saves in the user's database
    HttpTokenManager.getIns().setTokenByRegister(loginResultBean.getToken());
    SettingsManager.getInstance().initSettings(Configs.GetUserId());

    handleReffererCode(loginResultBean);

    SharePrefsManager.with(CoreApp.getInst()).setLong("KEY_NEW_USER_TIME",loginResultBean.getRegisterTime());

    String type = loginType.getTPId();
    // GUESTSKIP is reported as GUEST, so the statistics record and the Branch event use one guest
    // channel for both guest paths.
    if (Objects.equals(loginType.getTPId(), LoginType.GUESTSKIP.getTPId())) {
      type = LoginType.GUEST.getTPId();
    }

    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14364)
        .putParam("type", type)
        .putParam("status", loginResultBean.getLoginType()), true);

    // Logs a Branch event tagged with the user id and the same channel string as the statistics
    // record.
    new BranchEvent("branch_user_login")
        .addCustomDataProperty("user_id", "" + loginResultBean.getUserID())
        .addCustomDataProperty("channel", type)
        .logEvent(context);

    handleAdjustDeferredDeeplink(context);
    handleOtherDeeplink(context);
  }

  public Observable<ResponseBody> eventLaunch() {
    return RetrofitManager.getApiService().eventLaunch();
  }

  /**
   * Sends empty latitude and longitude, so the request carries no location.
   */
  public Observable<ZoneListBean> fetchZoneList() {
    return RetrofitManager.getLoginService().getZoneList(BodyZoneList.newBuilder()
        .latitude("")
        .longitude("")
        .build());
  }

  public MultiAccountsResult getMultiAccountsResult() {
    return multiAccountsResult;
  }

  /**
   * Only task type 2000 is handled, with a logout; all other types are ignored.
   */
  @Override
  public void handlerTask(int taskType, int paramInt1, int paramInt2, Object paramObject) {

    switch (taskType) {
      case 2000:

        CoreApp.getInst().Logout("");
        break;
      default:
    }
  }

  /**
   * All three conditions must hold: auto-login is enabled (set when a zone is received), the
   * stored user id is positive, and the owner profile is already cached. For example, right after
   * a login with no zone this returns false.
   */
  public boolean isLogined() {
    if (!Configs.IsAutoLoginEnabled()) {
      return false;
    }

    if (Configs.GetUserId() <= 0) {
      return false;
    }

    if (ProfileDataManager.getInstance().getCachedOwnerProfile() == null) {
      return false;
    }

    return true;
  }

  /**
   * GUEST and GUESTSKIP use the guest endpoints; every other type, MOBILE included, goes through
   * the third-party body. authData must not be null.
   */
  public Observable<LoginResultBean> login(Context context, AuthData authData) {

    if (authData.getLoginType() == LoginType.GUEST) {
      return guestLogin(context, authData);
    } else if (authData.getLoginType() == LoginType.GUESTSKIP) {
      return guestLoginV2(context, authData);
    } else {
      return thirdPartyLogin(context, authData);
    }
  }

  /**
   * Clears the session fields so that a later codeLogin cannot reuse the last account's AuthData.
   * It also resets the coins-challenge cache, the popup session state and the two stored flags.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogout(EBUser.Logout event) {
    gLastLoginUser = 0;
    this.thirdPartyAuthData = null;
    multiAccountsResult = null;
    CoinsChallengeRepository.INSTANCE.clearCache();
    Task1ClaimPopupCoordinator.INSTANCE.resetSessionState();
    SharedPreferencesFactory.setCoinsChallengeActive(CoreApp.getInst(), false);
    SharedPreferencesFactory.setTask1V3NotifPrompted(CoreApp.getInst(), false);
  }

  /**
   * Only the first token after a register acts: it holds PowerProxy for 30 000 ms and records the
   * current user id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTokenUpdate(EBUser.TokenUpdated event) {
    if (event.isFirst) {
      PowerProxy.I().acquire(30 * 1000);
      gLastLoginUser = Configs.GetUserId();
    }
  }

  /**
   * Does not call doOnLoginSuccess; it only keeps the returned account list for
   * getMultiAccountsResult and logs failures.
   */
  public Observable<MultiAccountsResult> phoneLogin(BodyPhoneLogin bodyPhoneLogin, AuthData authData) {
    return RetrofitManager.getLoginService().phoneLogin(bodyPhoneLogin)
        .doOnNext(multiAccountsResult -> this.multiAccountsResult = multiAccountsResult)
        .doOnError(throwable -> doOnLoginError(throwable, authData));
  }

  //request account deletion
  public Observable<ResponseBody> requestAccountDeletion() {
    // Logout runs only after the deletion request emits, and the emitted body is the logout reply;
    // if deletion fails, the error ends the stream and no logout happens.
    return RetrofitManager.getLoginService().requestAccountDeletion().flatMap(responseBody -> startLogoutLogic());
  }

  //revoke account deletion
  public Observable<ResponseBody> revokeAccountDeletion(LoginResultBean loginResultBean) {
    // Takes the user id and token from a login result instead of Configs, so it can run before
    // that login's session is stored.
    return RetrofitManager.getLoginService().revokeAccountDeletion(loginResultBean.getUserID(), loginResultBean.getToken());
  }

  public void setMultiAccountsResult(MultiAccountsResult multiAccountsResult) {
    this.multiAccountsResult = multiAccountsResult;
  }

  /**
   * doAfterTerminate runs after either completion or error, so the local logout and the database
   * close happen even when the server logout fails, but not when the subscription is disposed
   * first.
   */
  public Observable<ResponseBody> startLogoutLogic() {
    return RetrofitManager.getLoginService().logout().doAfterTerminate(() -> {
      CoreApp.getInst().Logout("");
      OrmLiteDBHelper.getInstance().close();
    });
  }

  /**
   * Signs out of the platform recorded as the last login type; NONE, or a type with no Platform
   * implementation, is skipped.
   */
  public void unAuthOldPlatform(FragmentActivity activity) {
    LoginType loginType =
        LoginType.parseTPId(SharedPreferencesFactory.getLastLoginType(activity));
    if (loginType != LoginType.NONE) {
      Platform platform = ThirdPartPlatformManager.create(loginType);
      if (platform != null) {
        platform.unAuth(activity);
      }
    }
  }

  /**
   * A response with no zone returns early and changes nothing. Otherwise the credentials are
   * stored again with the new zone code, keeping the user id and password and setting the country
   * code to "". Profile-refresh and zone events are posted, and auto-login is enabled.
   */
  public Observable<ZoneListBean> updataZone(ZoneListBean.ZoneBean zoneBean) {
    return RetrofitManager.getLoginService()
        .updateZone(BodyUpdateZone.newBuilder()
            .userID(Configs.GetUserId())
            .zoneCode(zoneBean.getCode()).build())
        .doOnNext(zoneResponse -> {
          if (zoneResponse == null || zoneResponse.getZone() == null) {
            return;
          }
          Configs.setUserPsw(Configs.GetUserId(), Configs.GetPlainPsw(), zoneResponse.getZone().getCode(), "");
          EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
          EventBus.getDefault().post(new EBUser.ZoneUpdatedEvent(zoneResponse.getZone().getCode()));
          Configs.SetAutoLoginEnabled(true);
        });
  }

  /**
   * Sends the current pi value and user agent and returns the raw response body.
   */
  public Observable<ResponseBody> updateUserAgent() {
    return RetrofitManager.getLoginService().updateUserAgent(BodyUpdateUserAgent.builder()
        .pi(Configs.getPI())
        .userAgent(Configs.GetUserAgent())
        .build());
  }
}
