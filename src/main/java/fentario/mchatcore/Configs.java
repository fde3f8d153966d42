/*
 * Holds process-wide app settings in a single Configs instance, which Init creates once. The
 * constructor registers for EventBus events, records display metrics, copies values from string
 * resources, and then restores saved user settings through readConfig. Setters change fields on
 * that instance and call saveConfig at once; saveConfig writes the whole state as tagged entries
 * through toStream, and fromStream reads them back by tag. Most static accessors read gInstance
 * directly, so Init must have run first; GetAppName, GetUserId and IsAutoLoginEnabled return
 * defaults when it hasn't. The class also builds the user agent string in initUA, fixes media size
 * limits, and maps user levels to icon drawables.
 */
package fentario.mchatcore;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.appdata.file.AppDataLoopsState;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.util.EncrypterUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.tlv.BytesReader;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.ParseException;
import fentario.mchatcore.util.tlv.TLBool;
import fentario.mchatcore.util.tlv.TLInt;
import fentario.mchatcore.util.tlv.TLString;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Configs implements INeedMyConstructors {
    /**
     * The constructor assigns this before doing anything else. Accessors that skip the null check
     * throw NullPointerException if they are called before Init.
     */
    private static Configs gInstance;
    /**
     * These static values are replaced with resource strings in the constructor, so the initial
     * values only apply before Init.
     */
    private static String gHockeyAppAppKey = "";
    private static String gWeiboAppId = "";
    private static String gAppBase64PublicKey = "";
    private static String gRingsJSScheme = "";
    private static String gWebViewConfigUrl = "http://app.example/client-home/upgrade";

    /**
     * Saved under tag 0x05 and restored by fromStream.
     */
    private boolean fFlashLED;
    private DisplayMetrics fDisplayMetrics;

    private String mAppName = null;
    private String mProductName = null;

    //user info
    private boolean mAutoLogin = false;
    /**
     * Zero means no user. getDatabaseName builds the database name from this value, so a
     * logged-out state uses "0.db".
     */
    private int mUserId = 0;
    /**
     * Starts as "en". getLanguage replaces it with LanguageManager's persisted language when that
     * is non-empty, and toStream writes it under tag 0x01.
     */
    private String lang = "en";
    private int mSupportMemberShip = 0;
    private int mMemberShip = 0;
    private String zone = "";
    private String country = "";

    private String mLastPlainPsw = "";
    // The password is kept plain in memory only; the saved config holds it encrypted.
    private final EncrypterUtil fPswEncrypter = new EncrypterUtil();
    private String mLastVersion = "";
    private String mPhoneNumber = "";
    /**
     * Stays 65 until a saved value under tag 0x0a replaces it.
     */
    private int mPreferedCountryCode = 65;
    private String mPreferedCountryName = "";
    private String fVerifySessionId = "";

    /**
     * The resource value overwrites this placeholder in the constructor, and a saved tag 0x0d
     * value overwrites that, because readConfig runs last.
     */
    private String fDomain = "domain.example";

    /**
     * Empty until initUA runs; GetUserAgent returns it as is unless UserAgentDelegate supplies an
     * override.
     */
    private String fUserAgent = "";
    private String fLastIMSI = "";

    /**
     * Defaults to enabled and is saved under tag 0x06.
     */
    private boolean fEnabledMyLoc4Nearby = true;

    /**
     * Judges direction from the system default locale, where layout direction 1 means
     * right-to-left. IsRTL asks LanguageManager instead, so the two use different sources.
     */
    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Passes empty zone and country, so any stored zone and country are overwritten with "".
     */
    public static void setUserPsw(int userId, String psw) {
        setUserPsw(userId, psw, "", "");
    }

    /**
     * Always turns auto-login off, so a caller that wants it must call SetAutoLoginEnabled(true)
     * afterwards. A userId of 0 also resets both membership fields. The new state is saved
     * immediately.
     */
    public static void setUserPsw(int userId, String psw, String zone, String country) {
        gInstance.mUserId = userId;
        gInstance.mLastPlainPsw = psw;
        gInstance.mAutoLogin = false;
        gInstance.zone = zone;
        gInstance.country = country;
        if (userId == 0) {
            gInstance.mMemberShip = 0;
            gInstance.mSupportMemberShip = 0;
        }
        saveConfig();
    }

    // singleton constructor
    protected Configs() {
        Locale lang = null;
        gInstance = this;//set first to avoid gInstance == null when getXXX()

        // Registration is what lets onGotDefaultZone receive zone events.
        EventBus.getDefault().register(this);

        //display
        fDisplayMetrics = new DisplayMetrics();
        // getMetrics fills the object once here, so the stored width, height and density don't
        // change with later display changes.
        CoreApp.GetWindowMgr().getDefaultDisplay().getMetrics(fDisplayMetrics);

        //load resource value
        Resources res = CoreApp.getInst().getResources();
        mAppName = Util.getText(R.string.app_name);
        mProductName = Util.getText(R.string.product_name);

        // Each supported_languages entry is parsed with parseLocale, which falls back to English
        // for an empty entry.
        String[] languages = res.getStringArray(R.array.supported_languages);
        Locale[] supportedLanguages = new Locale[languages.length];

        for (int i = 0; i < supportedLanguages.length; i++) {
            supportedLanguages[i] = parseLocale(languages[i], Locale.ENGLISH);
            if (lang == null && Locale.getDefault().getLanguage().equals(supportedLanguages[i].getLanguage())) {
                lang = Locale.getDefault();
            }
        }

        // Resource strings replace the static defaults declared above.
        gAppBase64PublicKey = Util.getText(R.string.app_base64_public_key);
        gHockeyAppAppKey = Util.getText(R.string.hockeyapp_appkey);
        gWeiboAppId = Util.getText(R.string.weibo_app_id);
        gRingsJSScheme = Util.getText(R.string.rings_javascript_scheme);
        gWebViewConfigUrl = Util.getText(R.string.webview_config_url);

        // This must be assigned before readConfig so that a saved domain can override it.
        fDomain = Util.getText(R.string.domain);

        // read config stream data
        readConfig();
    }

    // parse "language|region" into a Locale; empty input gives the default locale
    private Locale parseLocale(String raw, Locale defaultLocale) {

        MoLog.i("[Configs]", "parseLocale: " + raw);

        // A null or empty input returns defaultLocale unchanged.
        if (raw == null || raw.length() == 0) {
            return defaultLocale;
        }

        //get language and region
        String[] parts = raw.split("\\|");
        String language = "en";
        String region = "";
        // One part, such as "fr", gives Locale("fr"). "us" in any case, ignoring surrounding
        // spaces, becomes "en". Two or more parts, such as "pt|BR", give Locale("pt", "BR"), and
        // any parts after the second are ignored.
        if (parts.length == 1) {
            language = parts[0];
            if (language != null && language.trim().equalsIgnoreCase("us")) {
                language = "en";
            }
            return new Locale(language);
        } else {
            language = parts[0];
            region = parts[1];
            if (language != null && language.trim().equalsIgnoreCase("us")) {
                language = "en";
            }
            return new Locale(language, region);
        }
    }

    //accessors
    public static boolean IsDebug() {
        // Returns a fixed false, which decides whether initUA logs the user agent.
        boolean fDebug = false;
        return fDebug;
    }

    public static boolean IsPrereleaseEndpoint() {
        boolean fPrereleaseEndpoint = false;
        return fPrereleaseEndpoint;
    }

    public static boolean IsProductionEnv() {
        boolean fProductionEnv = true;
        return fProductionEnv;
    }

    public static String GetAppName() {
        if (gInstance != null) {
            return gInstance.mAppName;
        }
        // Fallback name used only before Init has created the instance.
        return "fentario.rings.loops";
    }

    /**
     * Has a side effect: when the user agent is known, it is attached to Crashlytics under the key
     * "ua". The id is "user/" plus the user id for a logged-in user, for example "user/42", and
     * "pi/" plus getPI() otherwise.
     */
    public static String GetCrashLogId() {
        String userAgent = gInstance.fUserAgent;
        if (!TextUtils.isEmpty(userAgent)) {
            FirebaseCrashlytics.getInstance().setCustomKey("ua", userAgent);
        }
        if (ProfileDataManager.IsUserLoggedIn()) {
            return "user/" + GetUserId();
        }
        return "pi/" + getPI();
    }

    public static String GetProductName() {
        return gInstance.mProductName;
    }

    public static int GetScreenWidth() {
        return gInstance.fDisplayMetrics.widthPixels;
    }

    public static int GetScreenHeight() {
        return gInstance.fDisplayMetrics.heightPixels;
    }

    /**
     * scaledDensity includes the user's font scaling, unlike the plain density.
     */
    public static float GetScreenDensity() {
        return gInstance.fDisplayMetrics.scaledDensity;
    }

    public static int GetUserId() {
        if (gInstance == null) {
            return 0;
        }
        return gInstance.mUserId;
    }

    public static String GetPlainPsw() {
        return gInstance.mLastPlainPsw;
    }

    //funcs
    static synchronized void Init() {
        if (gInstance == null) {
            gInstance = new Configs();
        }
    }

    public static String GetUserAgent() {

        // A non-null override from UserAgentDelegate takes priority over the cached string.
        String manualUA = UserAgentDelegate.getUserAgent();

        if (manualUA != null) {
            return manualUA;
        }

        return gInstance.fUserAgent;
    }

    /**
     * Builds space-separated "Key/value" tokens, for example "Encoding/UTF-8 Lang/en Locale/en_US
     * Caps/1023 ...", since 0x3FF is appended as the decimal 1023. It must run after Init, because
     * it reads the screen size and stores the result on gInstance.
     */
    public static void initUA() {
        // 1. Encoding
        String encoding = "UTF-8";
        StringBuilder sb = new StringBuilder();
        sb.append("Encoding/" + encoding);

        // 2. User Language
        sb.append(" ");
        sb.append("Lang/" + getLanguage());

        // 3. Locale
        sb.append(" ");
        sb.append("Locale/" + Locale.getDefault().toString());


        // 4. Caps
        sb.append(" ");
        sb.append("Caps/" + 0x3FF);

        //5. PI
        sb.append(" ");
        sb.append("PI/" + getPI());

        //6. Android Vendor
        final String vendorName = android.os.Build.MANUFACTURER.replaceAll(" ", "_");
        sb.append(" ");
        sb.append("DeviceBrand/" + vendorName);

        //7. Model
        final String model = Build.MODEL.replaceAll(" ", "_");
        sb.append(" ");
        sb.append("DeviceModel/" + model);

        //8. Mcc Mnc
        final String mcc = Util.getMCC();
        final String mnc = Util.getMNC();
        sb.append(" ");
        sb.append("Mcc/" + mcc);
        sb.append(" ");
        sb.append("Mnc/" + mnc);

        //8. Android Version
        sb.append(" ");
        sb.append("DeviceVersion/" + Build.VERSION.SDK_INT);

        // 9. Width
        sb.append(" ");
        sb.append("ScreenWidth/" + Configs.GetScreenWidth());

        //0x a. Height
        sb.append(" ");
        sb.append("ScreenHeight/" + Configs.GetScreenHeight());

        // 0x b. ClientType
        sb.append(" ");
        sb.append("ClientType/" + "CAndroid");

        // 0x c. ClientBuild
        sb.append(" ");
        sb.append("ClientBuild/" + CoreApp.GetVersionName());

        // 0x10. Source
        String source = null;

        try
        {
            // Reads the "source" entry from the application's manifest meta-data.
            ApplicationInfo ai = CoreApp.getInst().getPackageManager().getApplicationInfo(CoreApp.getInst().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            source = bundle.getString("source");

        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Only logged; source then stays null and the Source token is left out.
            e.printStackTrace();
        }

        // The Source token is added only when the value is non-empty.
        if (!Util.isNullOrEmpty(source)) {
            sb.append(' ').append("Source/").append(source);
        }

        // Cached so that GetUserAgent and GetCrashLogId can return it without rebuilding.
        gInstance.fUserAgent = "" + sb.toString();

        if ( IsDebug() ) {
            MoLog.i("[User Agent]", gInstance.fUserAgent);
        }
    }

    public static boolean isAutoSavePhotos() {
        return true;
    }


    public static int getSendImgWidth() {
        return 540;
    }

    public static int getMaxSendImgQuality() {
        return 100;
    }

    public static int getMaxSendImgFileSize() {
        // 64 × 1024 = 65536 bytes.
        return 1024 * 64;
    }

    public static int getCoverWidth() {
        return 640;
    }

    public static int getMaxCoverImgFileSize() {
        // 200 × 1024 = 204800 bytes.
        return 1024 * 200;
    }

    public static int getProfileAvatarWidth() {
        return 960;
    }

    public static int getMaxProfileAvatarQuality() {
        return 100;
    }

    public static int getDensityDpi() {
        return gInstance.fDisplayMetrics.densityDpi;
    }

    /**
     * Tries three sources in order: the UserAgentDelegate override, then the Android ID, then
     * CoreApp's salted phone hash. A null or empty Android ID counts as absent.
     */
    public static String getPI() {

        String manualPI = UserAgentDelegate.getPI();

        if (manualPI != null) {
            return manualPI;
        }

        String id = getAndroidId();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return CoreApp.GetSaltedPhoneHash();
    }


    /**
     * For a package "a.b" this gives "a.b.fileprovider".
     */
    public static String getFileProviderAuthority() {
        return CoreApp.getInst().getPackageName() + ".fileprovider";
    }

    /**
     * Saved immediately, so the flag survives a restart.
     */
    public static void SetAutoLoginEnabled(boolean autoLogin) {
        gInstance.mAutoLogin = autoLogin;
        saveConfig();
    }

    public static boolean IsAutoLoginEnabled() {
        if (gInstance == null) {
            return false;
        }
        return gInstance.mAutoLogin;
    }

    public static String getRingsJSScheme() {
        return gRingsJSScheme;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidId() {
        return Settings.System.getString(CoreApp.getInst().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean IsRTL() {
        return calcIsRTL();
    }

    private static boolean calcIsRTL() {
        return LanguageManager.isRLanguage();
    }

    /**
     * Returns the persisted language when there is one and caches it in the field, which
     * saveConfig then writes. Otherwise it returns the last cached value, which starts as "en".
     */
    public static String getLanguage() {
        String lang = LanguageManager.getPersistLanguage(CoreApp.getInst());
        if (!TextUtils.isEmpty(lang)) {
            gInstance.lang = lang;
        }

        return gInstance.lang;
    }

    /**
     * When no config has been saved, data is null and every field keeps its default. A
     * ParseException is logged and not rethrown, so construction still finishes. The reader is
     * finished in every case.
     */
    private static void readConfig() {
        BytesReader reader = null;
        try {
            byte[] data = AppDataLoopsState.with().readAppConfigs();
            if (data != null) {
                reader = new BytesReader(data);
                gInstance.fromStream(reader);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.finish();
            }
        }
    }

    public static String getCountry() {
        // A non-null country from UserAgentDelegate overrides the saved value.
        String userAgentCountry = UserAgentDelegate.getCountry();

        if (userAgentCountry != null) {
            return userAgentCountry;
        }

        return gInstance.country;
    }

    public static String getZone() {
        return gInstance.zone;
    }

    /**
     * Runs on the main thread. The zone is filled only for a logged-in user (id > 0) whose zone is
     * still empty, so an existing zone is never replaced. A ZoneUpdatedEvent is then posted and
     * the new zone is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotDefaultZone(EBUser.GotDefaulZoneEvent defaulZoneEvent) {
        if (Configs.GetUserId() > 0 && TextUtils.isEmpty(Configs.getZone())) {
            gInstance.zone = defaulZoneEvent.zone;
            EventBus.getDefault().post(new EBUser.ZoneUpdatedEvent(gInstance.zone));
            saveConfig();
        }
    }

    /**
     * Rewrites the whole state each time; 64 is only the initial buffer size. If toStream throws
     * IOException, it is logged and saveAppConfigs is not called for this attempt.
     */
    private static void saveConfig() {
        BytesWriter writer = null;
        try {
            writer = new BytesWriter(64);
            gInstance.toStream(writer);
            AppDataLoopsState.with().saveAppConfigs(writer.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.finish();
            }
        }
    }

    /**
     * Null zone and country are written as "". The password is encrypted before it is written.
     * Tags run from 0x01 to 0x11, skipping 0x0c, followed by 'A', and fromStream must use the same
     * tag numbers for each field to read back.
     */
    private void toStream(BytesWriter writer) throws IOException {
        BytesWriter archivedWriter = new BytesWriter();
        String zone = this.zone;
        if (zone == null) {
            zone = "";
        }
        ITLVEntry[] oArray1 = new ITLVEntry[]{
                new TLString((byte) 0x01, lang),
                new TLBool((byte) 0x02, mAutoLogin),
                new TLInt((byte) 0x03, mUserId),
                new TLString((byte) 0x04, fPswEncrypter.encrypt(mLastPlainPsw)),
                new TLBool((byte) 0x05, fFlashLED),

                new TLBool((byte) 0x06, fEnabledMyLoc4Nearby),
                new TLString((byte) 0x07, mLastVersion),
                new TLString((byte) 0x08, mPhoneNumber),
                new TLString((byte) 0x09, mPreferedCountryName),
                new TLInt((byte) 0x0a, mPreferedCountryCode),

                new TLString((byte) 0x0b, fVerifySessionId),
                new TLString((byte) 0x0d, fDomain),
                new TLInt((byte) 0x0e, mMemberShip),
                new TLInt((byte) 0x0f, mSupportMemberShip),
                new TLString((byte) 0x10, zone),

                new TLString((byte) 0x11, country != null ? country : "")
        };
        ITLVEntry[] oArray2 = new ITLVEntry[]{
                new TLString((byte) 'A', fLastIMSI)
        };
        // The two arrays are joined so that all entries are written as one short-tag group, in
        // array order.
        ITLVEntry[] oAllArray = new ITLVEntry[oArray1.length + oArray2.length];
        System.arraycopy(oArray1, 0, oAllArray, 0, oArray1.length);
        System.arraycopy(oArray2, 0, oAllArray, oArray1.length, oArray2.length);
        Util.writeTLVShortGroup(writer, oAllArray);

        archivedWriter.close();
    }

    /**
     * Dispatches each entry by tag. A tag with no case is skipped. Boolean entries treat any
     * non-zero first byte as true.
     */
    private void fromStream(BytesReader stream) throws ParseException {
        Util.parseTLVShort(stream, (tag, value) -> {
            switch (tag) {
                case 0x41:// 'A'
                    fLastIMSI = Util.fromUTF8(value);
                    break;
                case 0x02:
                    mAutoLogin = value[0] != 0;
                    break;
                case 0x03:
                    mUserId = Util.toInt(value);
                    break;
                case 0x04:
                    // A config saved before the password was encrypted holds it plain.
                    mLastPlainPsw = fPswEncrypter.decrypt(Util.fromUTF8(value));
                    // A null result from decrypt is taken to mean the value was stored without
                    // encryption.
                    if (mLastPlainPsw == null) {
                        mLastPlainPsw = Util.fromUTF8(value);
                    }
                    break;
                case 0x05:
                    fFlashLED = value[0] != 0;
                    break;

                case 0x06:
                    fEnabledMyLoc4Nearby = value[0] != 0;
                    break;
                case 0x07:
                    mLastVersion = Util.fromUTF8(value);
                    break;

                case 0x08:
                    mPhoneNumber = Util.fromUTF8(value);
                    break;

                case 0x09:
                    mPreferedCountryName = Util.fromUTF8(value);
                    break;

                case 0x0a:
                    mPreferedCountryCode = Util.toInt(value);
                    break;

                case 0x0b:
                    fVerifySessionId = Util.fromUTF8(value);
                    break;

                case 0x0d:
                    fDomain = Util.fromUTF8(value);
                    break;

                case 0x0e:
                    mMemberShip = Util.toInt(value);
                    break;

                case 0x0f:
                    mSupportMemberShip = Util.toInt(value);
                    break;

                case 0x10:
                    zone = Util.fromUTF8(value);
                    break;

                case 0x11:
                    country = Util.fromUTF8(value);
                    break;

            }
        });
    }

    public static boolean isMedalEffectEnabledRoomMsgType(RoomMsg roomMsg) {
        // True only for text, private text, bullet and enter-room messages.
        return roomMsg.getMsgType() == RoomMsgType.TEXT ||
                roomMsg.getMsgType() == RoomMsgType.PRIVATE_TEXT_MSG ||
                roomMsg.getMsgType() == RoomMsgType.BULLET ||
                roomMsg.getMsgType() == RoomMsgType.ENTER_ROOM;
    }

    public static Observable<Long> getBannerAutoScrolTimer() {
        // Emits 0, 1, 2, … every 4 seconds, with the first value after 4 seconds.
        return Observable.interval(4, 4, TimeUnit.SECONDS);
    }

    public static String getDatabaseName() {
        // For user id 123 this returns "123.db".
        return String.valueOf(gInstance.mUserId) + ".db";
    }

    public static String isGuest() {
        // Returns the text "true" or "false", not a boolean; a non-zero skip guest id means guest.
        return SharedPreferencesFactory.getSkipGuestId(CoreApp.getInst()) != 0 ? "true" : "false";
    }



    /**
     * Both lookups check the level against rising upper bounds, so the first bound that is greater
     * than the level wins. For example, 14 maps to level 1, 15 to level 2, 999 to lv_950_bg, and
     * 1000 or more to the top icon. Negative levels get the level 1 icon.
     */
    public abstract static class UserLevelAndLocalResources {
        public static int getRectIcon(int level) {
            if (level < 15) {
                return R.drawable.rect_icon_level_1;
            } else if (level < 40) {
                return R.drawable.rect_icon_level_2;
            } else if (level < 70) {
                return R.drawable.rect_icon_level_3;
            } else if (level < 100) {
                return R.drawable.rect_icon_level_4;
            } else if (level < 130) {
                return R.drawable.rect_icon_level_5;
            } else if (level < 160) {
                return R.drawable.rect_icon_level_6;
            } else if (level < 200) {
                return R.drawable.rect_icon_level_7;
            } else if (level < 250) {
                return R.drawable.rect_icon_level_8;
            } else if (level < 300) {
                return R.drawable.rect_icon_level_9;
            } else if (level < 350) {
                return R.drawable.rect_icon_level_10;
            } else if (level < 400) {
                return R.drawable.rect_icon_level_11;
            } else if (level < 450) {
                return R.drawable.rect_icon_level_12;
            } else if (level < 500) {
                return R.drawable.rect_icon_level_13;
            } else if (level < 550) {
                return R.drawable.rect_icon_level_14;
            } else if (level < 600) {
                return R.drawable.rect_icon_level_15;
            } else if (level < 650) {
                return R.drawable.rect_icon_level_16;
            } else if (level < 700) {
                return R.drawable.rect_icon_level_17;
            } else if (level < 750) {
                return R.drawable.rect_icon_level_18;
            } else if (level < 800) {
                return R.drawable.rect_icon_level_19;
            } else if (level < 850) {
                return R.drawable.lv800_3x_111x42;
            } else if (level < 900) {
                return R.drawable.lv850_3x_111x42;
            } else if (level < 950) {
                return R.drawable.lv900_3x_111x42;
            } else if (level < 1000) {
                return R.drawable.lv_950_bg;
            } else {
                return R.drawable.lv1000_3x_126x42;
            }
        }

        /**
         * Uses the same bounds as getRectIcon, so a change to one table needs the same change in
         * the other to keep the rect and circle icons matched. Levels 450 to 499 map to
         * circle_icon_level_13_1.
         */
        public static int getCircleIcon(int level) {
            if (level < 15) {
                return R.drawable.circle_icon_level_1;
            } else if (level < 40) {
                return R.drawable.circle_icon_level_2;
            } else if (level < 70) {
                return R.drawable.circle_icon_level_3;
            } else if (level < 100) {
                return R.drawable.circle_icon_level_4;
            } else if (level < 130) {
                return R.drawable.circle_icon_level_5;
            } else if (level < 160) {
                return R.drawable.circle_icon_level_6;
            } else if (level < 200) {
                return R.drawable.circle_icon_level_7;
            } else if (level < 250) {
                return R.drawable.circle_icon_level_8;
            } else if (level < 300) {
                return R.drawable.circle_icon_level_9;
            } else if (level < 350) {
                return R.drawable.circle_icon_level_10;
            } else if (level < 400) {
                return R.drawable.circle_icon_level_11;
            } else if (level < 450) {
                return R.drawable.circle_icon_level_12;
            } else if (level < 500) {
                return R.drawable.circle_icon_level_13_1;
            } else if (level < 550) {
                return R.drawable.circle_icon_level_14;
            } else if (level < 600) {
                return R.drawable.circle_icon_level_15;
            } else if (level < 650) {
                return R.drawable.circle_icon_level_16;
            } else if (level < 700) {
                return R.drawable.circle_icon_level_17;
            } else if (level < 750) {
                return R.drawable.circle_icon_level_18;
            } else if (level < 800) {
                return R.drawable.circle_icon_level_19;
            } else if (level < 850) {
                return R.drawable.lv800_x_circle;
            } else if (level < 900) {
                return R.drawable.lv850_x_circle;
            } else if (level < 950) {
                return R.drawable.lv900_x_circle;
            } else if (level < 1000) {
                return R.drawable.lv950_x_circle;
            } else {
                return R.drawable.lv1000_x_circle;
            }
        }
    }
}
