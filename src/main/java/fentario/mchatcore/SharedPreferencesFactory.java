/*
 * Keeps app settings in one private SharedPreferences file. Each setting has static wrappers that
 * pass a fixed key, sometimes suffixed with Configs.GetUserId(), to typed get/set overloads for
 * String, boolean, int and long. A get checks the shared file first; if the key is absent there,
 * it checks a legacy file named after the key itself. A set writes only the shared file, returns
 * early when the stored value already matches, and saves with apply(). Per-user keys are built
 * from whatever Configs.GetUserId() returns at call time, so reads and writes must happen under
 * the same id to meet.
 */
package fentario.mchatcore;

import android.content.Context;
import android.content.SharedPreferences;

import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

/**
 * Holds only static members, so it is used through the class name and never instantiated by the
 * code shown.
 */
public abstract class SharedPreferencesFactory {
  /**
   * Null-safe equality for the String setter: two nulls are equal, and a null never equals a
   * non-null, so a.equals is only reached with a non-null a.
   */
  private static boolean stringEquals(String a, String b) {
    if (a == null) return b == null;
    return a.equals(b);
  }

  /**
   * A null context gives a null store, which every typed get and set handle: gets move on to the
   * legacy file or the default, and sets return without writing. The application context is
   * preferred, with the given context used when getApplicationContext returns null.
   */
  private static SharedPreferences getSharedPrefs(Context context) {
    if (context == null) return null;
    Context appCtx = context.getApplicationContext();
    if (appCtx == null) appCtx = context;

    String sharedName = "fentario_shared_preferences";
    return appCtx.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
  }

  /**
   * Same context handling as the shared store, but the file name is supplied by the caller. Every
   * caller passes the setting key, so key "GUESTID" is looked up in a legacy file also named
   * "GUESTID".
   */
  private static SharedPreferences getLegacyPrefs(Context context, String sharedName) {
    if (context == null) return null;
    Context appCtx = context.getApplicationContext();
    if (appCtx == null) appCtx = context;

    return appCtx.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
  }

  /**
   * Lookup order: the shared file if it contains the key, else the legacy file if it contains the
   * key, else defValue. For example, a key found only in its legacy file returns that legacy text
   * until a set writes the key into the shared file, after which the legacy copy is never read
   * again.
   */
  private static String get(Context context, String key, String defValue) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp != null && sp.contains(key)) {
      return sp.getString(key, defValue);
    }

    sp = getLegacyPrefs(context, key);
    if (sp != null && sp.contains(key)) {
      return sp.getString(key, defValue);
    }
    return defValue;
  }
  /**
   * Writes only to the shared file. Neither file is touched when the context is null, and an equal
   * value in the legacy file does not prevent the write.
   */
  private static void set(Context context, String key, String value) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp == null) return;
    if (sp.contains(key)) {
      // Skips the edit and the apply when the stored text already equals value, so repeated saves
      // of the same text cost no disk write.
      if (stringEquals(sp.getString(key, null), value)) return;
    }
    SharedPreferences.Editor editor = sp.edit();
    editor.putString(key, value);
    // apply updates the in-memory map at once and writes to disk in the background, so an
    // immediate get sees the new value, but no success flag is returned.
    editor.apply();
  }

  /**
   * Same shared-then-legacy-then-default order as the String get.
   */
  private static boolean get(Context context, String key, boolean defValue) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp != null && sp.contains(key)) {
      return sp.getBoolean(key, defValue);
    }

    sp = getLegacyPrefs(context, key);
    if (sp != null && sp.contains(key)) {
      return sp.getBoolean(key, defValue);
    }
    return defValue;
  }
  private static void set(Context context, String key, boolean value) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp == null) return;
    if (sp.contains(key)) {
      // contains(key) is already true here, so the default !value is only a guard: if it were ever
      // returned, it would differ from value and the write would go ahead.
      if (sp.getBoolean(key, !value) == value) return;
    }
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  private static int get(Context context, String key, int defValue) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp != null && sp.contains(key)) {
      // Same lookup order as the other gets, reading an int.
      return sp.getInt(key, defValue);
    }

    sp = getLegacyPrefs(context, key);
    if (sp != null && sp.contains(key)) {
      return sp.getInt(key, defValue);
    }
    return defValue;
  }
  private static void set(Context context, String key, int value) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp == null) return;
    if (sp.contains(key)) {
      // Because the key is known to exist, the 0 default is not consulted; a stored 0 and a new
      // value of 0 therefore skip the write correctly.
      if (sp.getInt(key, 0) == value) return;
    }
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  private static long get(Context context, String key, long defValue) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp != null && sp.contains(key)) {
      // Same lookup order as the other gets, reading a long.
      return sp.getLong(key, defValue);
    }

    sp = getLegacyPrefs(context, key);
    if (sp != null && sp.contains(key)) {
      return sp.getLong(key, defValue);
    }
    return defValue;
  }
  private static void set(Context context, String key, long value) {
    SharedPreferences sp = getSharedPrefs(context);
    if (sp == null) return;
    if (sp.contains(key)) {
      // As with the int setter, the 0 default is not consulted once contains(key) has passed.
      if (sp.getLong(key, 0) == value) return;
    }
    SharedPreferences.Editor editor = sp.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  /**
   * Passes the code straight to the String setter, so a null code reaches putString unchanged.
   */
  public static void saveReferralCode(Context context, String code) {
    set(context, "KEY_REFERRAL_CODE", code);
  }

  public static String getReferralCode(Context context) {
    return get(context, "KEY_REFERRAL_CODE", "");
  }

  /**
   * Clears by storing "" rather than removing the key, so later reads return "" from the shared
   * file and never fall through to a legacy referral code.
   */
  public static void clearReferralCode(Context context) {
    set(context, "KEY_REFERRAL_CODE", "");
  }

  public static boolean showReferralRedHint(Context context) {
    // Defaults to true when neither file holds the key.
    return get(context, "KEY_SHOW_REFERRAL_CODE_RED_HINT", true);
  }

  public static String getCurrentLoginEmail(Context context) {
    return get(context, "KEY_LOGIN_EMAIL", "");
  }

  /**
   * Null is mapped to "", so a cleared email and a never-saved one both read back as the getter's
   * "" default.
   */
  public static void setCurrentLoginEmail(Context context, String email) {
    set(context, "KEY_LOGIN_EMAIL", email == null ? "" : email);
  }

  public static String getMbLoginPhone(Context context) {
    return get(context, "KEY_LAST_MB_LOGIN_PHONE", "");
  }

  public static void setMbLoginPhone(Context context, String phone) {
    set(context, "KEY_LAST_MB_LOGIN_PHONE", phone);
  }

  /**
   * The stored text is the error code, an underscore and the current epoch milliseconds; code 5 at
   * 1000 ms gives "5_1000". Because the time part changes on each call, the unchanged-value check
   * rarely skips this write.
   */
  public static void setMbLoginInfo(Context context, int errorCode) {
    set(context, "KEY_LAST_MB_LOGIN", errorCode + "_" + System.currentTimeMillis());
  }

  public static String getMbLoginInfo(Context context) {
    return get(context, "KEY_LAST_MB_LOGIN", "");
  }

  public static boolean getShouldShowKickoutDialog(Context context) {
    return get(context, "KEY_NEED_SHOW_KICK_OUT", true);
  }

  public static void setShouldShowKickoutDialog(Context context, boolean shouldShow) {
    set(context, "KEY_NEED_SHOW_KICK_OUT", shouldShow);
  }

  public static void setLastLoginType(Context context, String type) {
    set(context, "KEY_LAST_LOGIN_TYPE", type);
  }

  public static String getLastLoginType(Context context) {
    return get(context, "KEY_LAST_LOGIN_TYPE", "");
  }

  public static boolean shouldShowFeed(Context context) {
    // -1 marks a user for whom setFeedShownTime was never called.
    long preTime = get(context, "KEY_LAST_FEED_TIME" + Configs.GetUserId(), -1L);
    long curTime = System.currentTimeMillis();
    // The threshold is 15*60*1000 = 900000 ms. With preTime 1000, a curTime of 901000 gives 900000
    // and returns true, while 900999 gives 899999 and returns false. With the -1 default, the gap
    // is curTime+1, which passes for any real clock value.
    return (curTime - preTime) >= ((long) (15 * 60 * 1000));
  }

  /**
   * Stores now under the same per-user key, so shouldShowFeed returns false for that id during the
   * next 15 minutes.
   */
  public static void setFeedShownTime(Context context) {
    set(context, "KEY_LAST_FEED_TIME" + Configs.GetUserId(), System.currentTimeMillis());
  }

  public static void setSkipGuestId(Context context, int skipGuestId) {
    set(context, "GUESTID", skipGuestId);
  }

  public static int getSkipGuestId(Context context) {
    // 0 when no guest id was stored.
    return get(context, "GUESTID", 0);
  }

  public static void setSkipGuestUpdate(Context context, boolean skipGuestUpdate) {
    set(context, "GUESTUPDATE", skipGuestUpdate);
  }

  public static boolean getSkipGuestUpdate(Context context) {
    // false until setSkipGuestUpdate stores a value.
    return get(context, "GUESTUPDATE", false);
  }

  public static String getCachedUUID(Context context) {
    // Returns "" when no identifier has been cached in either file.
    return get(context, "k_c_u_d_i_d", "");
  }

  public static void setCachedUUID(Context context, String uuid) {
    set(context, "k_c_u_d_i_d", uuid);
  }

  public static void setHasShowWebRTCTips(Context context, boolean hasShow) {
    set(context, "KEY_HAS_SHOW_WEB_RTC_TIPS", hasShow);
  }

  /**
   * The key carries the user id, so the flag is kept separately for each id.
   */
  public static void setAttracctViewerFollowTipsShowed(Context context, boolean show) {
    set(context, "KEY_ATTRACT_VIEWER_FOLLOW_TIPS" + Configs.GetUserId(), show);
  }

  public static void setSaveReplayStatus(Context context, boolean isSaveReplay) {
    set(context, "KEY_SAVE_REPLAY", isSaveReplay);
  }

  public static boolean getDebugMode(Context context) {
    return get(context, "KEY_DEBUG_MODE", false);
  }

  public static void setDebugMode(Context context, boolean isDebug) {
    // MoLog.reset() runs before the flag is stored, and it runs even when the stored flag already
    // matches and the write is skipped.
    MoLog.reset();
    set(context, "KEY_DEBUG_MODE", isDebug);
  }

  public static long getLatestFetchClaim(Context context) {
    // 0 when no claim time was stored for this user id.
    return get(context, "KEY_LAST_FETCH_CLAIM" + Configs.GetUserId(), 0L);
  }

  public static void setLatestFetchClaim(Context context, long service) {
    set(context, "KEY_LAST_FETCH_CLAIM" + Configs.GetUserId(), service);
  }

  public static long getLatestPopupClaim(Context context) {
    // Per-user long with a 0 default, like the fetch-claim value above.
    return get(context, "KEY_LAST_POPUP_CLAIM" + Configs.GetUserId(), 0L);
  }

  public static void setLatestPopupClaim(Context context, long service) {
    set(context, "KEY_LAST_POPUP_CLAIM" + Configs.GetUserId(), service);
  }

  public static String getLatestPopupUnlock(Context context) {
    // Per-user String with a "" default.
    return get(context, "KEY_LAST_UNLOCK" + Configs.GetUserId(), "");
  }

  public static void setLatestPopupUnlock(Context context, String service) {
    set(context, "KEY_LAST_UNLOCK" + Configs.GetUserId(), service);
  }

  public static void setRecommendUserShowed(Context context, boolean showed) {
    set(context, "KEY_RECOMMED_USER_SHOWED_" + Configs.GetUserId(), showed);
  }

  public static void setNotificationEnable(Context context, boolean isEnable) {
    set(context, "KEY_NOTIFICATIONS_ENABLE_" + Configs.GetUserId(), isEnable);
  }

  public static boolean isNotificationEnable(Context context) {
    // Defaults to true, so notifications count as enabled for an id until false is stored for it.
    return get(context, "KEY_NOTIFICATIONS_ENABLE_" + Configs.GetUserId(), true);
  }

  public static void setSettingsInitSucceed(Context context, boolean isSucceed) {
    set(context, "KEY_SETTINGS_INIT_SUCCEED_" + Configs.GetUserId(), isSucceed);
  }

  public static boolean isSettingsInitSucceed(Context context) {
    // false until a success flag is stored for the current user id.
    return get(context, "KEY_SETTINGS_INIT_SUCCEED_" + Configs.GetUserId(), false);
  }

  public static int getGamiTaskLastTaskId(Context context) {
    // The GAMI_TASK_* values here and below are per-user and default to 0, or to "" for the icon.
    return get(context, "GAMI_TASK_LAST_TASK_ID" + Configs.GetUserId(), 0);
  }

  public static void setGamiTaskLastTaskId(Context context, int taskId) {
    set(context, "GAMI_TASK_LAST_TASK_ID" + Configs.GetUserId(), taskId);
  }

  public static int getGamiTaskLastGameId(Context context) {
    return get(context, "GAMI_TASK_LAST_GAMEID" + Configs.GetUserId(), 0);
  }

  public static void setGamiTaskLastGameId(Context context, int gameId) {
    set(context, "GAMI_TASK_LAST_GAMEID" + Configs.GetUserId(), gameId);
  }

  public static int getGamiTaskLastDay(Context context) {
    return get(context, "GAMI_TASK_LAST_DAY" + Configs.GetUserId(), 0);
  }

  public static void setGamiTaskLastDay(Context context, int day) {
    set(context, "GAMI_TASK_LAST_DAY" + Configs.GetUserId(), day);
  }

  public static int getGamiTaskLastPercent(Context context) {
    return get(context, "GAMI_TASK_LAST_PERCENT" + Configs.GetUserId(), 0);
  }

  public static void setGamiTaskLastPercent(Context context, int percent) {
    set(context, "GAMI_TASK_LAST_PERCENT" + Configs.GetUserId(), percent);
  }

  public static void setGamiTaskLastIcon(Context context, String icon) {
    set(context, "GAMI_TASK_LAST_ICON" + Configs.GetUserId(), icon);
  }

  public static String getGamiTaskLastIcon(Context context) {
    // "" when no icon was stored for this user id.
    return get(context, "GAMI_TASK_LAST_ICON" + Configs.GetUserId(), "");
  }

  public static void setGamiLastTrackedComplete(Context context, int completed) {
    set(context, "GAMI_LAST_TRACKED_COMPLETE" + Configs.GetUserId(), completed);
  }

  public static int getGamiLastTrackedComplete(Context context) {
    // 0 when nothing was tracked for this user id.
    return get(context, "GAMI_LAST_TRACKED_COMPLETE" + Configs.GetUserId(), 0);
  }

  // daily task
  public static int getDailyTaskLastTaskId(Context context) {
    // The daily-task values follow the same per-user pattern: 0 for the id and "" for the icon.
    return get(context, "DAILY_TASK_LAST_TASK_ID" + Configs.GetUserId(), 0);
  }

  public static void setDailyTaskLastTaskId(Context context, int taskId) {
    set(context, "DAILY_TASK_LAST_TASK_ID" + Configs.GetUserId(), taskId);
  }

  public static void setDailyTaskLastIcon(Context context, String icon) {
    set(context, "DAILY_TASK_LAST_ICON" + Configs.GetUserId(), icon);
  }

  public static String getDailyTaskLastIcon(Context context) {
    return get(context, "DAILY_TASK_LAST_ICON" + Configs.GetUserId(), "");
  }

  public static void setHasRequestLocationPermission(Context context, boolean requested) {
    set(context, "KEY_HAS_REQUEST_LOCATION_PERMISSION", requested);
  }

  public static boolean getHasRequestLocationPermission(Context context) {
    // A global key, not per user, defaulting to false.
    return get(context, "KEY_HAS_REQUEST_LOCATION_PERMISSION", false);
  }

  public static long getLatestShowLocationSettingTime(Context context) {
    // 0 when no time was recorded; a global key shared by all users.
    return get(context, "KEY_LATEST_NOTE_SHOW_LOCATION_SETTING", 0L);
  }

  public static void setLatestShowLocationSettingTime(Context context, long time) {
    set(context, "KEY_LATEST_NOTE_SHOW_LOCATION_SETTING", time);
  }

  public static String getKeyLatestCorrectSettingGeneralConfig(Context context) {
    // A global String with a "" default.
    return get(context, "KEY_LATEST_CORRECT_SETTINGS_GENERAL", "");
  }

  public static void setKeyLatestCorrectSettingGeneralConfig(Context context, String config) {
    set(context, "KEY_LATEST_CORRECT_SETTINGS_GENERAL", config);
  }

  public static void setKeyUserDeniedSplashPermissionAsk(Context context, boolean isDeny) {
    set(context, "KEY_USER_DENIED_SPLASH_PERMISSION_ASK", isDeny);
  }

  public static void setInboxLastSequenceID(Context context, long SequenceID) {
    set(context, "KEY_LAST_INBOX_MESSAGE_SEQ_ID", SequenceID);
  }

  public static void setSelectGoLiveGame(Context context, int selected) {
    set(context, "KEY_SELECT_GO_LIVE_GAME" + Configs.GetUserId(), selected);
  }

  public static void setShowedLevelUp(Context context, int level) {
    set(context, "KEY_SHOWED_LEVEL" + Configs.GetUserId(), level);
  }

  public static int getShowedLevelUp(Context context) {
    // The -1 default keeps "no level shown yet" apart from a stored level of 0.
    return get(context, "KEY_SHOWED_LEVEL" + Configs.GetUserId(), -1);
  }

  public static void setShowedUserGuideVersion(Context context, int version) {
    set(context, "KEY_SHOWED_USER_GUIDE_VERSION", version);
  }

  /**
   * Stored as text, so version 7 becomes "7". Any read of this key must use the String form,
   * because SharedPreferences getInt throws ClassCastException on a stored String.
   */
  public static void setGiftItemVersion(Context context, int version) {
    set(context, "KEY_GIFT_ITEM_VERSION" + Configs.GetUserId(), "" + version);
  }

  /**
   * Unlike setGiftItemVersion, this stores the version as an int under its own key.
   */
  public static void setCurrentGiftVersion(Context context, int version) {
    set(context, "KEY_CURRENT_GIFT_VERSION" + Configs.GetUserId(), version);
  }

  public static void setShouldShowRedDotForActivityGiftTab(Context context, boolean should) {
    set(context, "KEY_SHOULD_SHOW_RED_DOT_FOR_ACTIVITY_GIFT_TAB" + Configs.GetUserId(), should);
  }

  public static boolean shouldShowRedDotForActivityGiftTab(Context context) {
    // false until a red-dot flag is stored for the current user id.
    return get(context, "KEY_SHOULD_SHOW_RED_DOT_FOR_ACTIVITY_GIFT_TAB" + Configs.GetUserId(), false);
  }

  public static void setBulletPrice(Context context, int price) {
    set(context, "KEY_BULLET_PRICE", price);
  }

  public static int getBulletPrice(Context context) {
    // Returns 100 when no price has been stored.
    return get(context, "KEY_BULLET_PRICE", 100);
  }

  public static void setExpPerCoin(Context context, int expPerCoin) {
    set(context, "KEY_EXP_PER_COIN", expPerCoin);
  }

  public static void setKickOutText(Context context, String kickOutInfo) {
    // Writes only when Util.isNullOrEmpty returns false, so a blank argument leaves the earlier
    // text in place instead of clearing it.
    if (!Util.isNullOrEmpty(kickOutInfo)) {
      set(context, "KEY_KICK_OUT_TEXT", kickOutInfo);
    }
  }

  public static String getKickOutText(Context context) {
    return get(context, "KEY_KICK_OUT_TEXT", "");
  }

  public static void setKeyWebViewLocalValue(Context context, String localValue) {
    // Same blank guard as setKickOutText: a blank value keeps the previous stored value.
    if (!Util.isNullOrEmpty(localValue)) {
      set(context, "KEY_WEB_VIEW_LOCAL_VALUE", localValue);
    }
  }

  public static String getKeyWebViewLocalValue(Context context) {
    return get(context, "KEY_WEB_VIEW_LOCAL_VALUE", "");
  }

  public static void setHomeSearchHistoryJson(Context context, String searchHistoryJson) {
    set(context, "key_home_search_histories" + Configs.GetUserId(), searchHistoryJson);
  }

  public static String getHomeSearchHistoryJson(Context context) {
    // The "[]" default gives callers an empty JSON array text when no history exists for this user
    // id.
    return get(context, "key_home_search_histories" + Configs.GetUserId(), "[]");
  }

  public static int getShowedLevelUpRewardDialog(Context context) {
    // The key ends in "DIALOG1" before the user id; -1 means no reward dialog has been recorded.
    return get(context, "KEY_SHOWED_LEVEL_UP_REWARD_DIALOG1" + Configs.GetUserId(), -1);
  }

  public static void setShowedLevelUpRewardDialog(Context context, int level) {
    set(context, "KEY_SHOWED_LEVEL_UP_REWARD_DIALOG1" + Configs.GetUserId(), level);
  }

  /**
   * Null is stored as "", matching the getter's default.
   */
  public static void setFeedbackUserInputEmail(Context context, String email) {
    set(context, "KEY_FEEDBACK_USER_EMAIL" + Configs.GetUserId(), email == null ? "" : email);
  }

  public static String getFeedbackUserInputEmail(Context context) {
    return get(context, "KEY_FEEDBACK_USER_EMAIL" + Configs.GetUserId(), "");
  }


  public static boolean getShowingNewbieIcon(Context context) {
    // This getter pairs with isShowingNewbieIcon, which writes the same per-user key.
    return get(context, "NEWBIE_SPIN_ICON_SHOWN" + Configs.GetUserId(), false);
  }

  public static void isShowingNewbieIcon(Context context, boolean isShow) {
    set(context, "NEWBIE_SPIN_ICON_SHOWN" + Configs.GetUserId(), isShow);
  }

  public static boolean getCampaignPopupShow(Context context) {
    // Defaults to true, so the popup counts as showable until false is stored.
    return get(context, "CAMPAIGN_POPUP_SHOW" + Configs.GetUserId(), true);
  }

  public static void setCampaignPopupShow(Context context, boolean show) {
    set(context, "CAMPAIGN_POPUP_SHOW" + Configs.GetUserId(), show);
  }

  public static void setDailyGamiIconShown(Context context, boolean show) {
    set(context, "DAILY_TASK_ICON_SHOWN" + Configs.GetUserId(), show);
  }
  public static boolean getDailyGamiIconShown(Context context) {
    // Reads the DAILY_TASK_ICON_SHOWN key written by setDailyGamiIconShown; false by default.
    return get(context, "DAILY_TASK_ICON_SHOWN" + Configs.GetUserId(), false);
  }

  public static void setDailyGamiFirstBackPressed(Context context, boolean isPressed) {
    set(context, "DAILY_GAMI_FIRST_BACK_PRESSED" + Configs.GetUserId(), isPressed);
  }

  public static void setGamiDialogOpenedOnce(Context context, boolean openedOnce) {
    set(context, "GAMI_DIALOG_OPENED_ONCE" + Configs.GetUserId(), openedOnce);
  }

  public static void setGamiTaskCompletedAnim(Context context, boolean shown) {
    set(context, "GAMI_TASK_COMPLTED_ANIM" + Configs.GetUserId(), shown);
  }

  public static boolean getWinnerShownOnce(Context context) {
    // Pairs with markWinnerShownOnce, which writes the same per-user key.
    return get(context, "NEW_SPIN_WINNER_SHOWN" + Configs.GetUserId(), false);
  }

  public static boolean getSmallTaskShownOnce(Context context) {
    // Pairs with markSmallTaskShownOnce below, which writes this per-user key.
    return get(context, "NEW_SPIN_SMALL_TASK_SHOWN" + Configs.GetUserId(), false);
  }

  public static void markWinnerShownOnce(Context context, boolean markOnce) {
    set(context, "NEW_SPIN_WINNER_SHOWN" + Configs.GetUserId(), markOnce);
  }

  public static boolean getFirstEnterHome(Context context) {
    // A global key, not per user, defaulting to true.
    return get(context, "FIRST_ENTER_HOME", true);
  }

  public static void setFirstEnterHome(Context context, boolean isFirst) {
    set(context, "FIRST_ENTER_HOME", isFirst);
  }

  public static void markSmallTaskShownOnce(Context context, boolean markOnce) {
    set(context, "NEW_SPIN_SMALL_TASK_SHOWN" + Configs.GetUserId(), markOnce);
  }

  public static boolean getGamiHomeWindowOpenedOnce(Context context) {
    return get(context, "GAMI_HOME_WINDOW_OPENED_ONCE" + Configs.GetUserId(), false);
  }

  public static void setGamiHomeWindowOpenedOnce(Context context, boolean openedOnce) {
    set(context, "GAMI_HOME_WINDOW_OPENED_ONCE" + Configs.GetUserId(), openedOnce);
  }

  public static long getGamiHomeIcon1HStartTime(Context context) {
    // -1L when no start time has been stored for this user id.
    return get(context, "GAMI_HOME_1H_START" + Configs.GetUserId(), -1L);
  }

  public static void setGamiHomeIcon1HStartTime(Context context, long currentTimeInMs) {
    set(context, "GAMI_HOME_1H_START" + Configs.GetUserId(), currentTimeInMs);
  }

  public static boolean getTask1V3NotifPrompted(Context context) {
    // This key has an underscore before the user id, unlike most per-user keys here.
    return get(context, "TASK1_V3_NOTIF_PROMPTED_" + Configs.GetUserId(), false);
  }

  public static void setTask1V3NotifPrompted(Context context, boolean prompted) {
    set(context, "TASK1_V3_NOTIF_PROMPTED_" + Configs.GetUserId(), prompted);
  }

  public static boolean getGoLiveGamiTaskStart(Context context) {
    // false until a start flag is stored for the current user id.
    return get(context, "GO_LIVE_GAMI_TASK_START" + Configs.GetUserId(), false);
  }

  public static void setGoLiveGamiTaskStart(Context context, boolean show) {
    set(context, "GO_LIVE_GAMI_TASK_START" + Configs.GetUserId(), show);
  }

  // coins challenge related
  public static void setCoinsChallengeActive(Context context, boolean active) {
    set(context, "COINS_CHALLENGE_ACTIVE" + Configs.GetUserId(), active);
  }

  public static boolean getCoinsChallengeActive(Context context) {
    // Per-user flag, false when unset.
    return get(context, "COINS_CHALLENGE_ACTIVE" + Configs.GetUserId(), false);
  }

  public static String getAdjustNetwork(Context context) {
    // The ADJUST* getters below read global keys, not per-user ones, and default to "".
    return get(context, "ADJUSTNETWORK", "");
  }

  public static void setAdjustNetwork(Context context, String adjustNetwork) {
    set(context, "ADJUSTNETWORK", adjustNetwork);
  }

  public static String getAdjustCampaign(Context context) {
    return get(context, "ADJUSTCAMPAIGN", "");
  }

  public static void setAdjustCampaign(Context context, String adjustCampaign) {
    set(context, "ADJUSTCAMPAIGN", adjustCampaign);
  }

  public static String getAdjustAdGroup(Context context) {
    return get(context, "ADJUSTADGROUP", "");
  }

  public static void setAdjustAdGroup(Context context, String adjustAdGroup) {
    set(context, "ADJUSTADGROUP", adjustAdGroup);
  }

  public static String getAdjustCreative(Context context) {
    return get(context, "ADJUSTCREATIVE", "");
  }

  public static void setAdjustCreative(Context context, String adjustCreative) {
    set(context, "ADJUSTCREATIVE", adjustCreative);
  }

  public static String getAdjustDeeplink(Context context) {
    // Reads ADJUSTDEEPLINK with the same "" default as the other ADJUST* keys.
    return get(context, "ADJUSTDEEPLINK", "");
  }

  public static String getAdjustAdid(Context context) {
    return get(context, "ADJUSTADID", "");
  }

  public static void setAdjustAdid(Context context, String adjustAdid) {
    set(context, "ADJUSTADID", adjustAdid);
  }

  public static String getAdjustTrackerToken(Context context) {
    return get(context, "ADJUSTTRACKERTOKEN", "");
  }

  public static void setAdjustTrackerToken(Context context, String adjustTrackerToken) {
    set(context, "ADJUSTTRACKERTOKEN", adjustTrackerToken);
  }

  public static String getAdjustTrackerName(Context context) {
    return get(context, "ADJUSTTRACKERNAME", "");
  }

  public static void setAdjustTrackerName(Context context, String adjustTrackerName) {
    set(context, "ADJUSTTRACKERNAME", adjustTrackerName);
  }

  public static String getLoginRingsProfile(Context context) {
    // "" when no profile text is stored in either file.
    return get(context, "KEY_LOGIN_RING_PROFILE", "");
  }
}
