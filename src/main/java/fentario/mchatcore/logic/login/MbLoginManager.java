/*
 * Keeps the phone-login state that outlives one screen: a single shared instance holds two
 * one-second countdowns (SMS and voice code) and a cached country list, while static helpers keep
 * the saved phone number and a daily count of code requests in shared preferences. The public
 * countdown method builds on the private one, which stores the live disposable and remaining
 * seconds that the getters, stop methods and resetAllCountdown read. The send methods optionally
 * run a captcha check first, copy its token into the request body and then call the login service.
 * Remote settings supply the daily request limit and the voice-call switch, with fallbacks when
 * they are not loaded.
 */
package fentario.mchatcore.logic.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.logic.captcha.CaptchaProxy;
import fentario.mchatcore.logic.captcha.CaptchaRequestPolicy;
import fentario.mchatcore.logic.captcha.CaptchaStatistic;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodySmsCode;
import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.net.retrofit.entities.LoginCheckPwdBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.ui.activity.login.mobile.EnterVerifyCodePresenter;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MbLoginManager
{
  /**
   * Created lazily by getInstance; not reset anywhere in this class, so the countdown state and
   * country cache persist for the life of the process.
   */
  private static MbLoginManager mbLoginManager;

  /**
   * Upstream disposables of the running countdowns, captured on subscribe so the stop methods can
   * cancel them from outside the subscription.
   */
  private Disposable countdownSMSCode, countdownVoiceCode;

  /**
   * Last value each countdown emitted; it stays at its final value (0 after a full run) until a
   * new countdown starts or resetAllCountdown clears it.
   */
  private int smsCodeCountdownSeconds = 0, voiceCodeCountdownSeconds = 0;

  /**
   * Filled once by fetchCountryList and then returned as is, so every caller gets this same list
   * object.
   */
  ArrayList<Country> countries = new ArrayList<>();

  /**
   * Stops any countdown of the same kind first, so at most one SMS and one voice countdown run at
   * once. Emits start, start-1, ... 0 once a second, the first value at once; e.g. seconds = 3
   * gives 3, 2, 1, 0 and then completes because take allows seconds + 1 items.
   */
  private Observable<Integer> countdown(int seconds, boolean isVoiceCode)
  {
    if (isVoiceCode) {
      stopVoiceCodeCountdown();
    } else {
      stopSMSCodeCountdown();
    }
    // A negative value becomes 0, giving one item (0) and an immediate completion instead of a
    // take with a negative count.
    if (seconds < 0) seconds = 0;
    final int start = seconds;
    return Observable.interval(0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<Long, Integer>()
        {
          @Override
          public Integer apply(Long aLong) throws Exception
          {
            return start - aLong.intValue();
          }
        })
        .take(seconds + 1)
        .doOnSubscribe(new Consumer<Disposable>()
        {
          @Override
          public void accept(@io.reactivex.rxjava3.annotations.NonNull Disposable disposable)
              throws Throwable
          {
            // Stores the disposable of this point in the chain; disposing it through
            // stopSMSCodeCountdown or stopVoiceCodeCountdown ends the emissions without a
            // completion reaching the subscriber.
            if (isVoiceCode) countdownVoiceCode = disposable;
            else countdownSMSCode = disposable;
          }
        })
        .doOnNext(new Consumer<Integer>()
        {
          @Override
          public void accept(@io.reactivex.rxjava3.annotations.NonNull Integer integer)
              throws Throwable
          {
            if (isVoiceCode) voiceCodeCountdownSeconds = integer;
            else smsCodeCountdownSeconds = integer;
          }
        });
  }

  /**
   * Returns whether another code may be requested today, and records the request as a side effect.
   * With a saved "2_<time from today>" the count becomes 3 and is saved; with limit 5 that returns
   * true, and a sixth request today gives 6 > 5 and returns false.
   */
  public static boolean checkSmsCode(Context context)
  {
    // stored as "<count>_<timestamp>"
    String data = SharedPreferencesFactory.getMbLoginInfo(context);
    if (!TextUtils.isEmpty(data)) {
      String[] dataArr = data.split("_");
      int codeCount = dataArr.length > 0 ? Util.parseInt(dataArr[0]) : 0;
      long time = dataArr.length > 1 ? Util.parseLong(dataArr[1]) : 0;
      // A saved time from an earlier day, or one that cannot be parsed, restarts the count at 1.
      if (DateUtils.isToday(time)) {
        ++codeCount;
        SharedPreferencesFactory.setMbLoginInfo(context, codeCount);
      } else {
        codeCount = 1;
        SharedPreferencesFactory.setMbLoginInfo(context, codeCount);
      }
      // The count is saved before this check, so a refused request still raises the stored count.
      // Debug builds skip the limit and always return true.
      if (codeCount > getSmsCodeLimit()) {
        if (!Configs.IsDebug()) {
          return false;
        }
      }
    } else {
      // Nothing saved yet: this is the first request, stored as 1.
      SharedPreferencesFactory.setMbLoginInfo(context, 1);
    }
    return true;
  }

  /**
   * Maps each ISO country's English display name to its two-letter code; fetchCountryList matches
   * names from its JSON against these keys, so only names spelled exactly as the English display
   * name get a code.
   */
  private HashMap<String, String> getCountryMap()
  {
    HashMap<String, String> countryMap = new HashMap<>();
    String[] locales = Locale.getISOCountries();
    for (String countryCode : locales) {
      Locale obj = new Locale("", countryCode);
      countryMap.put(obj.getDisplayCountry(Locale.ENGLISH), obj.getCountry());
    }
    return countryMap;
  }

  public static MbLoginManager getInstance()
  {
    if (mbLoginManager == null) {
      mbLoginManager = new MbLoginManager();
    }
    return mbLoginManager;
  }

  public static String getLoginPhone(Context context)
  {
    return SharedPreferencesFactory.getMbLoginPhone(context);
  }

  /**
   * Uses the remote resend count when the settings are loaded, otherwise 5.
   */
  private static int getSmsCodeLimit()
  {
    VerifyCodeLimit verifyLimit = getVerifyLimit();
    if (verifyLimit != null)
      return verifyLimit.getResendCount();
    return 5;
  }

  /**
   * Returns null when the general settings have not been loaded, and callers must handle that.
   */
  public static VerifyCodeLimit getVerifyLimit()
  {
    SettingGeneralBean settingConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (settingConfig != null) {
      return settingConfig.getVerfyCodeLimit();
    }
    return null;
  }

  public static void saveLoginPhone(Context context, String phone)
  {
    SharedPreferencesFactory.setMbLoginPhone(context, phone);
  }

  /**
   * Base64-decodes a string resource and reads the bytes as UTF-8 to get the country JSON; a
   * malformed resource makes Base64.decode throw.
   */
  private static String readEncodedJsonString(Context context) throws IOException
  {
    byte[] data = Base64.decode(Util.getText(R.string.country_code), Base64.DEFAULT);
    return new String(data, "UTF-8");
  }

  public Observable<LoginCheckPwdBean> checkHasPwd(String countryCode, String loginPhone)
  {
    loginPhone = (TextUtils.isEmpty(countryCode) ? "" : countryCode.trim()) + (TextUtils.isEmpty(loginPhone) ? "" : loginPhone.trim());
    return Observable.error(new Exception("By passing @POST(\"login/app/check_phone_password\") for " + loginPhone));
  }

  /**
   * Work runs on subscription, on whatever scheduler the caller chooses. The JSON is an object
   * keyed by single letters A–Z, each holding strings of the form "name,dialCode"; keys outside
   * A–Z are ignored.
   */
  public Observable<ArrayList<Country>> fetchCountryList(Context context)
  {
    return Observable.fromCallable(() -> {
      // Cache hit: once the list is non-empty it is returned without parsing again.
      if (countries != null && countries.size() > 0) {
        return countries;
      }
      HashMap<String, String> cMap = getCountryMap();
      String jsonString = readEncodedJsonString(context);
      JSONObject obj = new JSONObject(jsonString);
      for (char alpha = 'A'; alpha <= 'Z'; alpha++) {
        if (obj.has(String.valueOf(alpha))) {
          JSONArray numberArr = obj.getJSONArray(String.valueOf(alpha));
          for (int index = 0; index < numberArr.length(); index++) {
            // A string without a comma gives a country with a name but no dial code; the first
            // letter comes from the JSON key, not from the name.
            String[] numberInfo = numberArr.getString(index).split(",");
            Country country = new Country();
            if (numberInfo.length > 0) {
              String name = numberInfo[0];
              country.setName(name);
              if (cMap.containsKey(name)) {
                country.setCountryCode(cMap.get(name));
              }
            }
            if (numberInfo.length > 1) {
              country.setDialCode(numberInfo[1]);
            }
            country.setFirstLetter(alpha);
            countries.add(country);
          }
        }
      }
      return countries;
    });
  }

  public int getSMSCodeCountdownSeconds()
  {
    return smsCodeCountdownSeconds;
  }

  public int getVoiceCodeCountdownSeconds()
  {
    return voiceCodeCountdownSeconds;
  }

  /**
   * False when the settings are not loaded, so voice codes stay off until then.
   */
  public boolean isCallFunctionOn()
  {
    SettingGeneralBean settingConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (settingConfig != null) return settingConfig.isMobileCodeCallFunctionOn();
    return false;
  }

  /**
   * The request map carries the area code and phone separately, plus the configured user agent.
   */
  public Observable<MultiAccountsResult> pwdLogin(String areaCode, String phone, String pwd)
  {
    Map<String, String> map = new HashMap<>();
    map.put("area_code", areaCode);
    map.put("password", pwd);
    map.put("phone", phone);
    map.put("user_agent", Configs.GetUserAgent());
    return RetrofitManager.getLoginService().pwdLogin(map);
  }

  /**
   * Cancels both countdowns and clears the stored seconds; only these methods and a new countdown
   * change those values.
   */
  public void resetAllCountdown()
  {
    stopSMSCodeCountdown();
    stopVoiceCodeCountdown();
    smsCodeCountdownSeconds = 0;
    voiceCodeCountdownSeconds = 0;
  }

  /**
   * The captcha runs only when a policy is given and the call comes from the login page; in every
   * other case the request is sent directly. On a result code of 9672000 the statistic hears of
   * success, the captcha token is written into body (which the caller shares) and the SMS
   * request's items, error or completion are passed on.
   */
  public Observable<ResponseBody> sendSMSCode(final Activity activity, final BodySmsCode body, final boolean isLoginPage,
                                              @Nullable final CaptchaRequestPolicy policy,
                                              final @Nullable CaptchaStatistic statistic)
  {
    if (policy != null && isLoginPage) {
      return Observable
          .create(emitter -> CaptchaProxy
              .YiDun
              .validateWithPolicy(activity, policy)
              .doOnSubscribe((Disposable disposable) -> {
                if (statistic != null)
                  statistic.onVerifyShowed();
              })
              .subscribe(result -> {
                if (9672000 == result.getCode()) {
                  if (statistic != null) statistic.onVerifySucceeded();
                  body.setNECaptchaValidate(result.getToken());
                  RetrofitManager
                      .getLoginService()
                      .sendSmsCode(body)
                      .subscribe(
                          responseBody -> {
                            if (!emitter.isDisposed())
                              emitter.onNext(responseBody);
                          },
                          throwable -> {
                            if (!emitter.isDisposed())
                              emitter.onError(throwable);
                          },
                          () -> {
                            if (!emitter.isDisposed())
                              emitter.onComplete();
                          }
                      );
                } else if (9672001 == result.getCode()) {
                  // For 9672001 the statistic is told the check failed, and nothing is sent to the
                  // emitter.
                  if (statistic != null) statistic.onVerifyFailed();
                } else if (9672002 == result.getCode()) {
                  if (statistic != null) statistic.onVerifyCanceled();
                  if (!emitter.isDisposed())
                    emitter.onError(CaptchaProxy.Exception.create(
                        result.getCode(), result.getMessage()));
                } else {
                  if (!emitter.isDisposed())
                    emitter.onError(CaptchaProxy.Exception.create(
                        result.getCode(), result.getMessage()));
                }
              }, throwable -> {
                // An error from the captcha check itself is wrapped with code 9672004 and its
                // message.
                if (!emitter.isDisposed())
                  emitter.onError(CaptchaProxy.Exception.create(
                      9672004, throwable.getMessage()));
              }));
    }
    return RetrofitManager.getLoginService().sendSmsCode(body);
  }

  /**
   * Follows the same captcha flow and result codes as sendSMSCode, but the request goes to the
   * voice-code endpoint.
   */
  public Observable<ResponseBody> sendVoiceCode(final Activity activity, final BodySmsCode body, final boolean isLoginPage,
                                                @Nullable final CaptchaRequestPolicy policy,
                                                final @Nullable CaptchaStatistic statistic)
  {
    if (policy != null && isLoginPage) {
      return Observable
          .create(emitter -> CaptchaProxy
              .YiDun
              .validateWithPolicy(activity, policy)
              .doOnSubscribe((Disposable disposable) -> {
                if (statistic != null)
                  statistic.onVerifyShowed();
              })
              .subscribe(result -> {
                if (9672000 == result.getCode()) {
                  if (statistic != null) statistic.onVerifySucceeded();
                  body.setNECaptchaValidate(result.getToken());
                  RetrofitManager
                      .getLoginService()
                      .sendVoiceSmsCode(body)
                      .subscribe(
                          responseBody -> {
                            if (!emitter.isDisposed())
                              emitter.onNext(responseBody);
                          },
                          throwable -> {
                            if (!emitter.isDisposed())
                              emitter.onError(throwable);
                          },
                          () -> {
                            if (!emitter.isDisposed())
                              emitter.onComplete();
                          }
                      );
                } else if (9672001 == result.getCode()) {
                  if (statistic != null) statistic.onVerifyFailed();
                } else if (9672002 == result.getCode()) {
                  if (statistic != null) statistic.onVerifyCanceled();
                  if (!emitter.isDisposed())
                    emitter.onError(CaptchaProxy.Exception.create(
                        result.getCode(), result.getMessage()));
                } else {
                  if (!emitter.isDisposed())
                    emitter.onError(CaptchaProxy.Exception.create(
                        result.getCode(), result.getMessage()));
                }
              }, throwable -> {
                if (!emitter.isDisposed())
                  emitter.onError(CaptchaProxy.Exception.create(
                      9672004, throwable.getMessage()));
              }));
    }
    return RetrofitManager.getLoginService().sendVoiceSmsCode(body);
  }

  /**
   * A raw Map is used because uid is an int while the other values are strings; uid and token also
   * go to the service as separate arguments.
   */
  public Observable<ResponseBody> setPwd(String areaCode, String phone, String pwd, int uid,
                                         String userAgent, String token)
  {
    Map map = new HashMap<>();
    map.put("area_code", areaCode);
    map.put("password", pwd);
    map.put("phone", phone);
    map.put("uid", uid);
    map.put("user_agent", userAgent);
    return RetrofitManager.getLoginService().setPwd(uid, token, map);
  }

  public void stopSMSCodeCountdown()
  {
    if (countdownSMSCode != null && !countdownSMSCode.isDisposed())
      countdownSMSCode.dispose();
  }

  public void stopVoiceCodeCountdown()
  {
    if (countdownVoiceCode != null && !countdownVoiceCode.isDisposed())
      countdownVoiceCode.dispose();
  }

  /**
   * Runs a countdown and reports each value to the listener as text from the seconds string
   * resource. The first text is shown on subscribe from maxAvailableTime, before the first value
   * arrives; on completion the listener gets empty text and true. Each run is bound to the
   * activity lifecycle and ends at DESTROY. lp must be non-null, since it is used without a check.
   */
  public void countdown(int maxAvailableTime, EnterVerifyCodePresenter.OnCountdownListener listener, LifecycleProvider<ActivityEvent>  lp, boolean isVoiceMsg)
  {
    countdown(maxAvailableTime, isVoiceMsg)
        .doOnSubscribe(new Consumer<Disposable>()
        {
          @Override
          public void accept(@NonNull Disposable disposable) throws Throwable
          {
            MoLog.w("MbLoginManager", "倒计时开始......");
            if (listener != null) {
              listener.onCountdownText(Util.getText(R.string.seconds, maxAvailableTime), false);
            }
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lp.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<Integer>()
        {
          // The disposable is ignored here; cancelling goes through the stop methods or the
          // lifecycle binding.
          @Override
          public void onSubscribe(@NonNull Disposable d)
          {
          }

          @Override
          public void onNext(@NonNull Integer integer)
          {
            MoLog.w("MbLoginManager", "当前计时......：" + integer);
            if (listener != null) {
              listener.onCountdownText(Util.getText(R.string.seconds, integer), false);
            }
          }

          // Errors are dropped without a callback, so the listener is not told of them.
          @Override
          public void onError(@NonNull Throwable e)
          {

          }

          @Override
          public void onComplete()
          {
            MoLog.w("MbLoginManager", "倒计时完成......");
            if (listener != null) {
              listener.onCountdownText("", true);
            }
          }
        });

  }
}
