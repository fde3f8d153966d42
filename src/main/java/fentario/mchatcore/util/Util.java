/*
 * Static helpers shared across the app. They cover big-endian byte conversion of ints and longs,
 * hex and MD5 encoding, lenient string and number parsing with fallbacks, and TLV group writing
 * and reading through BytesWriter and BytesReader. They also cover time and number formatting,
 * span building for highlighted and bold text, and Android helpers for views, keyboards,
 * animations, localized resources, permissions and intents. Most helpers resolve resources through
 * the application instance from CoreApp.getInst(). Many catch failures and return a fallback such
 * as 0, an empty string, an empty array or null instead of throwing, so callers must check for
 * those values.
 */
package fentario.mchatcore.util;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle4.components.RxDialogFragment;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.configure.ScreenChangeManager;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.OneClickPayStatistic;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.galleryphoto.MediaProxyController;
import fentario.mchatcore.ui.view.UserGameLevelRectView;
import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.mchatcore.ui.webview.TJavaScriptFunction;
import fentario.mchatcore.util.tlv.BytesReader;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.ITLVParser;
import fentario.mchatcore.util.tlv.ParseException;
import fentario.rings.R;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static and is reached
 * through the class name.
 */
public abstract class Util {
    /**
     * Shared empty SpannableString for callers that need a non-null spannable result without
     * building a new one.
     */
    public static final SpannableString EmptySpanStr = new SpannableString("");
    private static final Bitmap EmptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /**
     * Public and non-final, so any caller can change the radius for every later reader.
     */
    public static int BLUR_RADIUS = 5;
    /**
     * Lowercase hex digit table indexed by a 4-bit nibble value 0–15; bytesToString reads two
     * entries per byte.
     */
    private static final char[] digital = "0123456789abcdef".toCharArray();
    /**
     * Millisecond timestamp of the previous isFastDoubleClick call; it starts at 0, so the first
     * call always reports a slow click.
     */
    private static long lastClickTime;
    private static long curId = System.currentTimeMillis();
    /**
     * When these are non-null, getResourcesEN and getResourcesAR return them instead of building
     * new localized Resources.
     */
    private static Resources resEN;
    private static Resources resAR;
    /**
     * Store page opened by gotoPlayStore; openPlayStore builds its own address from the id it is
     * given.
     */
    private static String mPlayStoreUrl = "https://play.google.com/store/apps/details?id=fentario.rings.loops";
    /**
     * Case-insensitive. It allows letters, digits and ._%+- before the @, letters, digits, dots
     * and hyphens in the domain, and a final label of 2–6 letters. The ^ and $ anchors make find()
     * behave like a whole-string match.
     */
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches one <b>…</b> pair whose inner text contains no '<', so nested or attributed tags are
     * not matched.
     */
    private static final Pattern BLOD_REGEX = Pattern.compile("<b>[^<]*</b>");
    private static long ftime = 0L;

    /**
     * Big-endian: the most significant byte comes first. For example 0x01020304 becomes {1, 2, 3,
     * 4}; toInt(byte[]) reverses it.
     */
    public static byte[] toBytes(int source) {
        byte[] res = new byte[4];
        res[0] = (byte) (0xFF & (source >> 24));
        res[1] = (byte) (0xFF & (source >> 16));
        res[2] = (byte) (0xFF & (source >> 8));
        res[3] = (byte) (0xFF & source);
        return res;
    }

    /**
     * Big-endian over eight bytes: i = 0 takes bits 63–56 and i = 7 takes bits 7–0, so 258L ends
     * in {…, 0, 1, 2}. toLong(byte[]) reverses it.
     */
    public static byte[] toBytes(long source) {
        byte ret[] = new byte[8];
        for (int i = 0; i < 8; i++) {
            ret[i] = (byte) ((source >> ((7 - i) * 8) & 0x00FF));
        }
        return ret;
    }

    /**
     * Decodes the whole array; a null array yields "" rather than throwing.
     */
    public static String fromUTF8(byte[] buf) {
        if (buf == null)
            return "";
        return fromUTF8(buf, 0, buf.length);
    }

    private static String fromUTF8(byte[] buf, int head, int length) {
        if (buf == null)
            return "";
        try {
            // Windows line endings are collapsed, so "a\r\nb" comes back as "a\nb"; lone '\r'
            // characters are left as they are.
            return (new String(buf, head, length, "UTF-8")).replace("\r\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the first four bytes big-endian and ignores any after them. A null array or one
     * shorter than four bytes yields 0, which cannot be told apart from an encoded zero.
     */
    public static int toInt(byte[] buffer) {
        if (buffer == null) {
            return 0;
        }
        if (buffer.length < 4) {
            return 0;
        }
        // Masking each byte with 0xFF stops sign extension, so a byte of -1 adds 255 instead of
        // setting every high bit. For example {0, 0, 1, 0xFF} gives 256 + 255 = 511.
        return ((0xFF & buffer[0]) << 24) | ((0xFF & buffer[1]) << 16) | ((0xFF & buffer[2]) << 8) | (0xFF & buffer[3]);
    }

    /**
     * Inverse of toBytes(long). It needs at least eight bytes; a null or shorter array makes the
     * indexing throw, and extra bytes are ignored.
     */
    public static long toLong(byte[] content) {
        long res = 0;
        for (int i = 0; i < 8; i++) {
            // The first pass sets res from byte 0 shifted left by 56; each later pass ORs in one
            // masked byte at its own position. For example {0,0,0,0,0,0,1,2} gives 256 + 2 = 258.
            res = i == 0 ? (long) (content[i] & 0xff) << ((7 - i) * 8) : (res | (((long) content[i]) & 0xffL) << ((7 - i) * 8));
        }
        return res;
    }

    /**
     * 160 dpi is one dp per pixel, so the divisor is densityDpi / 160. On a 480 dpi screen, 90 px
     * becomes 90 / 3 = 30 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns the view's own drawing cache bitmap, which the view keeps managing after this call.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Destroying the old cache first makes the rebuilt bitmap reflect the view's current
        // content.
        view.destroyDrawingCache();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density 1.5,
     * 3 dp gives 4.5 + 0.5 = 5 px, while getPxFromDp truncates the same value to 4.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A null array gives ""; null elements are appended as the text "null" by
     * StringBuilder.append(Object).
     */
    public static String appendString(Object... objects) {
        StringBuilder builder = new StringBuilder();
        if (objects != null) {
            for (Object object : objects) {
                builder.append(object);
            }
        }
        return builder.toString();
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it finds an Activity. It returns
     * null when the chain ends at a context that is not a wrapper, as an application context does.
     */
    public static Activity getActivityFromContext(Context cont) {
        while (cont instanceof ContextWrapper) {
            if (cont instanceof Activity) {
                return (Activity) cont;
            }
            // Each step moves one wrapper inward, so nested wrappers such as theme wrappers around
            // an Activity are handled.
            cont = ((ContextWrapper) cont).getBaseContext();
        }
        return null;
    }

    /**
     * Forwards to OneClickPayStatistic. Note the argument order: this one takes (from, status,
     * primeId), while the two below take (from, primeId, status).
     */
    public static void diForOnclickPay(
            String from, int status, String primeId
    ) {
        OneClickPayStatistic.diForOnclickPay(from, status, primeId);
    }

    public static void diForOnclickPaySuccess(
            String from, String primeId, int status
    ) {
        OneClickPayStatistic.diForOnclickPaySuccess(from, primeId, status);
    }

    public static void diForOneClickPayClick(
            String from, String primeId, int status
    ) {
        OneClickPayStatistic.diForOneClickPayClick(from, primeId, status);
    }

    public static void setToLandscapeMode(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Requests portrait only when ScreenChangeManager reports landscape; otherwise the activity's
     * orientation request is left as it is.
     */
    public static void setToVerticalMode(Activity activity) {
        if (!ScreenChangeManager.getInstance().isLandscape()) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Compares the configured zone with "sa" case-insensitively; a null zone gives false.
     */
    public static boolean isSA() {
        String zone = Configs.getZone();
        return zone != null && zone.toLowerCase().equals("sa");
    }

    /**
     * Uses resAR when it is set; otherwise every call builds a fresh Arabic-locale Resources
     * through getLocalizedResources.
     */
    static Resources getResourcesAR() {
        if (resAR != null) {
            return resAR;
        }
        return getLocalizedResources("ar");
    }

    static Resources getResourcesEN() {
        if (resEN != null) {
            return resEN;
        }
        return getLocalizedResources("en");
    }

    /**
     * Looks up the string through the application resources, so it follows the app's current
     * locale rather than a per-activity override.
     */
    public static String getText(int resid) {
        return CoreApp.getInst().getResources().getString(resid);
    }

    /**
     * A null Resources falls back to the application resources, so callers can pass a localized
     * Resources or none at all.
     */
    public static String getText(Resources res, int resid) {
        if (res == null) {
            res = CoreApp.getInst().getResources();
        }
        return res.getString(resid);
    }

    public static String getText(int resid, Object... formatArgs) {
        return CoreApp.getInst().getResources().getString(resid, formatArgs);
    }

    /**
     * Only "en" and "ar" are recognised, ignoring case. Any other language, or a failed lookup,
     * returns "". For example getString(id, "fr") yields "".
     */
    public static String getString(@StringRes final int res, final String lang) {
        String value = "";
        try {
            if ("en".equalsIgnoreCase(lang)) {
                value = Util.getResourcesEN().getString(res);
            } else if ("ar".equalsIgnoreCase(lang)) {
                value = Util.getResourcesAR().getString(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getColor(int resid) {
        return ContextCompat.getColor(CoreApp.getInst(), resid);
    }

    public static int getDimen(int resid) {
        return CoreApp.getInst().getResources().getDimensionPixelSize(resid);
    }

    public static Drawable getDrawable(int resid) {
        return ContextCompat.getDrawable(CoreApp.getInst(), resid);
    }

    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Truncates rather than rounds: 3 dp at density 1.5 becomes (int) 4.5 = 4 px.
     */
    public static int getPxFromDp(int dp) {
        return getPxFromDp(CoreApp.getInst(), dp);
    }

    /**
     * Density is read from the application instance's resources.
     */
    public static int getPxFromDp(Context context, int dp) {
        return (int) (dp * CoreApp.getInst().getResources().getDisplayMetrics().density);
    }

    /**
     * A null Resources falls back to the application resources; the product is truncated toward
     * zero.
     */
    public static int getPxFromDp(Resources res, int dp) {
        if (res == null) {
            res = CoreApp.getInst().getResources();
        }
        return (int) (dp * res.getDisplayMetrics().density);
    }

    /**
     * Puts a plain-text clip with no label on the clipboard and shows a success note. Any
     * exception, for example a missing clipboard service, shows the failure note instead.
     */
    public static void copy(Activity activity, String str) {
        try {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, str));
            CoreApp.showNote(Util.getText(R.string.copy_success));
        } catch (Exception e) {
            CoreApp.showNote(Util.getText(R.string.copy_fail));
        }
    }

    /**
     * A null value throws on trim() and falls through to the default, and so does blank or
     * bidi-mark-only text. "true" and "false" match in any case with surrounding whitespace
     * ignored.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        try {
            if (!Util.isNullOrEmpty(value.trim())) {
                if ("true".equalsIgnoreCase(value.trim()))
                    return true;
                if ("false".equalsIgnoreCase(value.trim()))
                    return false;
                // Any other non-empty text, such as "yes" or "1", reaches Boolean.parseBoolean on
                // the untrimmed value and returns false, not the default.
                return Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Returns 0 for null, empty or non-numeric input, because Integer.parseInt throws
     * NumberFormatException in each of those cases.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Delegates to toColor, so it accepts Long.decode syntax: "0x10" and "#10" give 16, and "010"
     * is read as octal 8.
     */
    public static int toInt(String content, int defaultValue) {
        return toColor(content, defaultValue);
    }

    /**
     * Decodes with Long.decode and keeps the low 32 bits. "#FFFFFFFF" decodes to 4294967295, which
     * becomes -1, the ARGB value of opaque white. Any failure returns defaultValue.
     */
    public static int toColor(String content, int defaultValue) {
        try {
            return Long.decode(content).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns 0 for null or unparsable text, so callers cannot tell a parsed 0 from a failure.
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Catches every exception, so null, empty or out-of-range text all give defaultValue.
     */
    public static long toLong(String content, long defaultValue) {
        long retValue;
        try {
            retValue = Long.parseLong(content);
        } catch (Exception e) {
            retValue = defaultValue;
        }
        return retValue;
    }

    /**
     * Bidi embedding marks are stripped before the length check, so a string holding only the
     * marks added by cureBidiText counts as empty. Whitespace still counts as content.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || Util.removeBidiText(text.toString()).length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || Util.removeBidiText(text).length() == 0;
    }

    /**
     * The array, list, map and int[] overloads treat only null and zero size as empty; they do not
     * look at the elements.
     */
    public static <E> boolean isNullOrEmpty(E[] list) {
        return list == null || list.length == 0;
    }

    public static <E> boolean isNullOrEmpty(List<E> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNullOrEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(int[] list) {
        return list == null || list.length == 0;
    }

    /**
     * Runs the four-argument overload first, which hides the progress bar, and only then shows it
     * when isLoading is true. Reversing the two steps would leave the bar hidden.
     */
    public static void resetEmptyView(final View view, int iconId, String hint, String subText, boolean isLoading) {
        Util.resetEmptyView(view, iconId, hint, subText);
        View progressBar = view.findViewById(R.id.blank_progressBar);
        if (progressBar != null) {
            if (isLoading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public static void resetEmptyViewHintText(final View view, String hint) {
        TextView emptyTv = view.findViewById(R.id.blank_view_text);
        emptyTv.setText(hint);
    }

    /**
     * The view must contain blank_view_image, blank_view_text and blank_view_sub_text; the
     * progress bar is optional. An iconId of 0 hides the image instead of loading a resource.
     */
    public static void resetEmptyView(final View view, int iconId, String hint, String subText) {
        if (iconId == 0) {
            view.findViewById(R.id.blank_view_image).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.blank_view_image).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.blank_view_image)).setImageResource(iconId);
        }
        TextView emptyTv = view.findViewById(R.id.blank_view_text);
        emptyTv.setText(hint);
        TextView subTv = view.findViewById(R.id.blank_view_sub_text);
        subTv.setText(subText);
        View progressBar = view.findViewById(R.id.blank_progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the four-argument version, but the sub text is cleared and the progress bar is left
     * untouched.
     */
    public static void resetEmptyView(final View view, int iconId, String hint) {
        if (iconId == 0) {
            view.findViewById(R.id.blank_view_image).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.blank_view_image).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.blank_view_image)).setImageResource(iconId);
        }
        TextView emptyTv = view.findViewById(R.id.blank_view_text);
        emptyTv.setText(hint);
        TextView subTv = view.findViewById(R.id.blank_view_sub_text);
        subTv.setText("");
    }

    /**
     * A null view is ignored, and only the image is updated; the texts keep their current values.
     */
    public static void resetEmptyViewPicture(View view, int iconId) {
        if (view == null) return;
        if (iconId == 0) {
            view.findViewById(R.id.blank_view_image).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.blank_view_image).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.blank_view_image)).setImageResource(iconId);
        }
    }

    /**
     * Splits on commas and trims each part, so "1, 2,3" gives {1, 2, 3}. A null or empty string,
     * or any part that is not an integer, gives an empty array rather than a partial one.
     */
    public static int[] asIntArray(String value) {
        try {
            return Arrays.stream(value.split(","))
                    .map(String::trim).mapToInt(Integer::parseInt).toArray();
        } catch (Exception e) {
        }
        return new int[0];
    }

    /**
     * Arrays.toString gives "[1, 2]"; splitting on the brackets leaves "1, 2" at index 1, which is
     * then split on commas into "1" and " 2", so every element after the first keeps a leading
     * space.
     */
    public static String[] asStringArray(int[] intArray) {
        try {
            // For an empty or null array there is no index 1. "[]" splits to a single empty string
            // and null gives "null", so the exception is caught and an empty array is returned.
            return Arrays.toString(intArray).split("[\\[\\]]")[1].split(",");
        } catch (Exception e) {
        }
        return new String[0];
    }

    /**
     * Writes a count, then for each entry its tag, a value length through writeShort, and the
     * value bytes. parseTLVShort reads the same layout back. A null writer or array writes
     * nothing.
     */
    public static void writeTLVShortGroup(BytesWriter writer, ITLVEntry[] ary) throws IOException {
        if (writer == null || ary == null) {
            return;
        }
        // The count is written through write(int), mirrored by reader.read() on the reading side,
        // so both sides must keep the same width.
        writer.write(ary.length);
        for (ITLVEntry entry : ary) {
            byte valueBuffer[] = entry.getValue();
            writer.write(entry.getTag());
            writer.writeShort(valueBuffer.length);
            writer.write(valueBuffer);
        }
    }

    /**
     * Same byte layout as the array overload, so either overload's output can be read by
     * parseTLVShort.
     */
    public static void writeTLVShortGroup(BytesWriter writer, ArrayList<ITLVEntry> list) throws IOException {
        if (writer == null || list == null) {
            return;
        }
        writer.write(list.size());
        for (ITLVEntry entry : list) {
            byte valueBuffer[] = entry.getValue();
            writer.write(entry.getTag());
            writer.writeShort(valueBuffer.length);
            writer.write(valueBuffer);
        }
    }

    @SneakyThrows
    public static void parseTLVShort(BytesReader reader, ITLVParser parser) throws ParseException {
        if (reader == null || parser == null) {
            return;
        }
        // The count read here sets how many tag/value pairs follow, matching the leading count
        // written by writeTLVShortGroup.
        int length = reader.read();
        for (int i = 0; i < length; i++) {
            int tag = reader.readByte();
            // Entries whose value comes back null are consumed but not passed to the parser.
            byte value[] = reader.readShortByte();
            if (value != null) {
                parser.parseTLVField((byte) tag, value);
            }
        }
    }

    /**
     * Integer division truncates, so 1999 ms gives 1 s.
     */
    public static int getLiveDurationInSec(long milliseconds) {
        return (int) (milliseconds / 1000);
    }

    /**
     * Hours are not capped at 24. For example 3723000 ms is 3723 s, which gives "01:02:03".
     */
    public static String generateTime(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.valueOf(getTimeString(hours)) + ":" + getTimeString(minutes) + ":" + getTimeString(seconds);
    }

    /**
     * Drops the hour field when it is zero, so 125000 ms gives "02:05" and 3723000 ms gives
     * "01:02:03".
     */
    public static String generateTimeCilHours(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.valueOf(getTimeString(hours)) + ":" + getTimeString(minutes) + ":" + getTimeString(seconds);
        }
        return String.valueOf(getTimeString(minutes)) + ":" + getTimeString(seconds);
    }

    /**
     * Minutes wrap at 60 and hours are discarded, so 3723000 ms gives "02:03".
     */
    public static String generateTimeMinuteAndSecond(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        return String.valueOf(getTimeString(minutes)) + ":" + getTimeString(seconds);
    }

    /**
     * Pads 0–9 with a leading zero; negatives and values of 10 or more are printed as they are.
     * For example 7 gives "07", 12 gives "12" and -3 gives "-3".
     */
    public static String getTimeString(int num) {
        return (num < 0 || num >= 10) ? ("" + (num)) : ("0" + (num));
    }

    /**
     * Reports only the largest unit, in English with a trailing space. 7200 gives "2 hours ", 3600
     * gives "1 hour ", 120 gives "2 mins ", and anything under 60 seconds gives "Last min ".
     */
    public static String generateTimeShort(int totalSeconds) {
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return hours + (hours > 1 ? " hours " : " hour ");
        } else {
            if (minutes > 0) {
                return minutes + (minutes > 1 ? " mins " : " min ");
            } else {
                return "Last min ";
            }
        }
    }

    public static byte[] toBytes(String content) {
        return toBytes(content, "UTF-8");
    }

    /**
     * Null or empty content gives an empty array, as does an unsupported encoding name.
     */
    private static byte[] toBytes(String content, String encode) {
        if (content == null || content.length() == 0)
            return new byte[0];
        try {
            return content.getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Returns the input bitmap itself when watermarkId is 0 or the bitmap is null. Otherwise it
     * draws on a mutable ARGB_8888 copy, so orgBitmap is not changed.
     */
    public static Bitmap createWatermark(Context context, Bitmap orgBitmap, int watermarkId, int watermarkWidth, int watermarkHeight, int left, int top) {
        if (watermarkId == 0 || orgBitmap == null) {
            return orgBitmap;
        }
        Bitmap resultBitmap = orgBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(orgBitmap, 0, 0, null);
        // The watermark resource is decoded at its own size and then scaled by drawBitmap into the
        // destination rectangle.
        Bitmap watermar = BitmapFactory.decodeResource(context.getResources(), watermarkId);
        Rect src = new Rect();
        src.left = 0;
        src.right = watermar.getWidth();
        src.top = 0;
        src.bottom = watermar.getHeight();
        Rect dst = new Rect();
        dst.left = left;
        dst.right = left + watermarkWidth;
        dst.top = top;
        dst.bottom = top + watermarkHeight;
        // The whole source image (src) is stretched into the box at (left, top) measuring
        // watermarkWidth by watermarkHeight, whatever its aspect ratio.
        canvas.drawBitmap(watermar, src, dst, null);
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Returns true when the UI must not be touched: for a null context, a context with no Activity
     * in its wrapper chain, a finishing or destroyed Activity, or any exception.
     */
    public static boolean isActivityFinishing(Context context) {
        if (context == null) {
            return true;
        }
        try {
            if (context instanceof Activity) {
                return isActivityFinishing((Activity) context);
            }
            // For a non-Activity context, the wrapper chain is searched; a null result from
            // getActivityFromContext counts as finishing.
            return isActivityFinishing(getActivityFromContext(context));
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * A null activity counts as finishing, so callers can use this one check before any UI work.
     */
    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Enables the drawing cache just long enough to copy it into a new bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // The bitmap is created before the cache is switched off, because turning the cache off
        // discards it.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static boolean isInvalidActivity(Activity context) {
        return isActivityFinishing(context);
    }

    /**
     * First checks that the class resolves to an activity registered for this package. Only then
     * does it scan the running tasks for one whose base activity is that component.
     */
    public static boolean isExsitMianActivity(Context context, Class<?>activity) {
        Intent intent = new Intent(context, activity);
        // 获取intent的ComponentName
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 如果返回的ComponentName不为空则说明该Activity已被注册
            // Only the first ten tasks returned by getRunningTasks are examined.
            final int MAX_TASK_SIZE = 10;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(MAX_TASK_SIZE); // 获得当前正在运行的Task列表
            for (ActivityManager.RunningTaskInfo task : taskList) {
                ComponentName baseActivity = task.baseActivity;
                if (baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }

            }
        }
        return flag;
    }

    /**
     * Requests the keyboard for the focused view when there is one, then toggles the input method.
     * Any exception is swallowed.
     */
    public static void showSoftKeyboard(final Activity context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (context.getCurrentFocus() != null) {
                inputManager.showSoftInput(context.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * The view takes focus first because showSoftInput acts on the view that holds input focus.
     */
    public static void showKeyboard(final View view) {// show soft keyboard
        try {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the status_bar_height id from the platform's internal dimen class by reflection. It
     * returns 0 when the class, field or dimension cannot be resolved.
     */
    public static int getStatusBarHeight(final Context mContext) {
        int result = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds Resources for one language without touching the app's own locale.
     */
    @NonNull
    private static Resources getLocalizedResources(String lang) {
        Context app = CoreApp.getInst();
        Configuration conf = app.getResources().getConfiguration();
        // Copies the current configuration before setLocale, so the application's Resources keep
        // their language.
        conf = new Configuration(conf);
        conf.setLocale(new Locale(lang));
        Context localizedContext = app.createConfigurationContext(conf);
        Resources resources = localizedContext.getResources();
        return resources;
    }

    /**
     * Hides the keyboard for the focused view. It then sets the window's soft input mode to always
     * hidden, which stays in force for that window after this call returns.
     */
    public static void hideSoftKeyboard(Activity context) {
        try {
            if (context != null && context.getCurrentFocus() != null) {
                InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr != null) {
                    inputMgr.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            if (context != null) {
                context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the dialog's focused view for the window token. The host activity must be attached to
     * get the input method service; otherwise nothing happens.
     */
    public static void hideSoftKeyboard(RxDialogFragment context) {
        try {
            if (context != null) {
                if (context.getDialog() != null && context.getDialog().getCurrentFocus() != null && context.getActivity() != null) {
                    InputMethodManager inputManager = (InputMethodManager) context.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(context.getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the keyboard only when the input method reports it is active. Neither argument is
     * checked for null.
     */
    public static void closeInputMethod(Activity activity, EditText editText) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true when the package manager can find the named package and false when it throws
     * NameNotFoundException.
     */
    public static boolean detectPacket(Context context, String packetName) {
        try {
            context.getPackageManager().getPackageInfo(packetName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up the badge of type 1 and the badge of type 6. It returns true only when both exist,
     * the type-1 badge id is above 3, and the type-6 badge id is 3 or below.
     */
    public static boolean isUserBothSvipAndKingBigImageInLiveChat(UserBean user) {
        BadgesProfile.UserBadge svipBadges = BadgeSourceManager.getBadgeByType(user.getBadges(), 1);
        BadgesProfile.UserBadge kingBadges = BadgeSourceManager.getBadgeByType(user.getBadges(), 6);
        return svipBadges != null && svipBadges.getId() > 3 && kingBadges != null && kingBadges.getId() <= 3;

    }

    public static String getDefaulIconUrl() {
        return "https://media.example/images/touch/144.png";
    }

    /**
     * The pattern waits 500 ms, vibrates 300 ms, then waits 500 ms. With isStarts set, repeat
     * index 1 loops from the 300 ms entry until the vibration is cancelled; with -1 it plays once.
     */
    public static void playVibrate(Context mAppContext, boolean isStarts) {
        int repeatIndex = -1;
        try {
            if (isStarts)
                repeatIndex = 1;
            Vibrator vibrator = (Vibrator) (mAppContext.getSystemService(Context.VIBRATOR_SERVICE));
            // Vibrator.vibrate reads the first element as the delay before the first pulse, and
            // after that alternates between on and off lengths.
            long[] pattern = {500, 300, 500};
            vibrator.vibrate(pattern, repeatIndex,
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM).build());
        } catch (Exception e) {
            // IGNORE: may not allow
        }
    }

    /**
     * True only when the zone is "sa" and the profile manager reports the current user as a
     * partner.
     */
    public static boolean havingGoldenName() {
        return Util.isSA() && ProfileDataManager.getInstance().isPartner();
    }

    /**
     * Lowercase hex, two characters per byte: {0x0F, (byte) 0xA0} gives "0fa0". A null array gives
     * "".
     */
    public static String bytesToString(byte[] byteArray) {
        if (byteArray == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        for (byte b : byteArray) {
            // Masking with 0xf0 before the shift keeps the high nibble in 0–15 even for negative
            // bytes. For example (byte) 0xA0 gives index 10, 'a'.
            builder.append(digital[(b & 0xf0) >> 4]);
            builder.append(digital[b & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * Maps a decimal digit 0–9 to its drawable; any other value falls back to the digit-zero
     * drawable.
     */
    private static int getResByNum(int num) {
        if (num == 0) {
            return R.drawable.icon_exp_x_0;
        } else if (num == 1) {
            return R.drawable.icon_exp_x_1;
        } else if (num == 2) {
            return R.drawable.icon_exp_x_2;
        } else if (num == 3) {
            return R.drawable.icon_exp_x_3;
        } else if (num == 4) {
            return R.drawable.icon_exp_x_4;
        } else if (num == 5) {
            return R.drawable.icon_exp_x_5;
        } else if (num == 6) {
            return R.drawable.icon_exp_x_6;
        } else if (num == 7) {
            return R.drawable.icon_exp_x_7;
        } else if (num == 8) {
            return R.drawable.icon_exp_x_8;
        } else if (num == 9) {
            return R.drawable.icon_exp_x_9;
        }
        return R.drawable.icon_exp_x_0;
    }

    /**
     * Splits a number into its decimal digits, most significant first: 305 gives {3, 0, 5}. A
     * negative number would fail on the '-' character, which getImagesByExpNum prevents by
     * rejecting values of 0 or below.
     */
    private static int[] intSeprate(int num) {
        String str = String.valueOf(num);
        int[] list = new int[str.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = Integer.parseInt(String.valueOf(str.charAt(i)));
        }
        return list;
    }

    /**
     * Turns a positive number into one drawable id per digit. For example 42 gives the drawables
     * for 4 and 2. Values of 0 or below, and any failure, give null.
     */
    public static int[] getImagesByExpNum(int expNum) {
        if (expNum <= 0) {
            return null;
        }
        try {
            // 1. int Separate
            int[] intSeprateList = intSeprate(expNum);

            // 2. get resources
            int[] drawables = new int[intSeprateList.length];
            for (int i = 0; i < intSeprateList.length; i++) {
                drawables[i] = getResByNum(intSeprateList[i]);
            }
            return drawables;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the 16-byte MD5 digest, or null when the runtime has no MD5 implementation.
     */
    public static byte[] toMD5(byte[] plain) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(plain);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return secretBytes;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex characters. Null, empty or
     * bidi-mark-only input returns "".
     */
    public static String toPlainMD5(String plain) {
        if (isNullOrEmpty(plain)) {
            return "";
        }
        String ret = null;
        try {
            byte[] res = toMD5(plain.getBytes("UTF-8"));
            if (res != null) {
                ret = Util.bytesToString(res);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;

    }

    /**
     * Forces the view visible at full opacity, then fades it to 0 after delayTime ms. The view
     * stays VISIBLE at alpha 0 afterwards, so a listener must hide it if needed. A null view gives
     * null.
     */
    public static ObjectAnimator disappearWithAlpha(int duration, View view, int delayTime, Animator.AnimatorListener animatorListener) {
        if (view == null) {
            return null;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delayTime);
        if (animatorListener != null) {
            objectAnimator.addListener(animatorListener);
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Same fade as the delayed overload but with no start delay set; the started animator is
     * returned so callers can cancel it.
     */
    public static ObjectAnimator disappearWithAlpha(int duration, View view, Animator.AnimatorListener animatorListener) {
        if (view == null) {
            return null;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        objectAnimator.setDuration(duration);
        if (animatorListener != null) {
            objectAnimator.addListener(animatorListener);
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Fades a view in from transparent to opaque with no delay and returns the started animator,
     * or null for a null view.
     */
    public static ObjectAnimator showWithAlpha(int duration, View view, Animator.AnimatorListener animatorListener) {
        if (view == null) {
            return null;
        }
        // Alpha is set to 0 before the view is made visible, so it never shows a frame at full
        // opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(0L);
        if (animatorListener != null) {
            objectAnimator.addListener(animatorListener);
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Runs a two-phase scale pivoting on the view's centre: maxScale to midScale over time ms,
     * then midScale to endScale over time2 ms. The caller's listener is attached only to the
     * second phase, so it sees the end of the whole sequence.
     */
    public static void playScaleBackAnimation(final View view, float maxScale, final float midScale, final float endScale, int time, final int time2, Animation.AnimationListener listener) {

        // fillBefore applies maxScale from the start, and fillAfter(false) means this phase's end
        // scale is not held once phase two takes over.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(maxScale, midScale, maxScale, midScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setFillEnabled(true);
        scaleAnimation2.setFillBefore(true);
        scaleAnimation2.setFillAfter(false);
        scaleAnimation2.setDuration(time);
        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Phase two is skipped when the view's context is an Activity that is finishing.
                if (view == null || view.getContext() == null || (view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing())) {
                    return;
                }

                // fillAfter(true) keeps the view at endScale after the animation ends.
                ScaleAnimation scaleAnimation3 = new ScaleAnimation(midScale, endScale, midScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation3.setFillAfter(true);
                scaleAnimation3.setDuration(time2);
                view.startAnimation(scaleAnimation3);
                scaleAnimation3.setAnimationListener(listener);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnimation2);
    }

    /**
     * The default process of an app is named after its package, so a match means this is the main
     * process. A null context, a null package name or an unknown process name gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = getProcessName(context);
        String packageName = context.getPackageName();
        if (packageName == null) {
            return false;
        }
        return packageName.equals(processName);
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Searches the running app processes for this process's pid; it returns null when there is no
     * match.
     */
    @VisibleForTesting
    static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        if (context == null) {
            return null;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * Wraps the text in a right-to-left or left-to-right embedding mark, chosen by the current
     * language direction, and closes it with a pop-directional mark. This keeps mixed-script text
     * in one direction. Null or empty text is returned unchanged.
     */
    public static String cureBidiText(final String txt) {
        if (TextUtils.isEmpty(txt)) {
            return txt;
        }
        return (LanguageManager.isRLanguage() ? '\u202b' : '\u202a') + txt + '\u202c';
    }

    /**
     * Removes all three directional marks anywhere in the text, not only at the ends, which undoes
     * cureBidiText.
     */
    public static String removeBidiText(final String txt) {
        if (TextUtils.isEmpty(txt)) {
            return txt;
        }
        String unBidiText = txt.replace("\u202a", "");
        unBidiText = unBidiText.replace("\u202b", "");
        unBidiText = unBidiText.replace("\u202c", "");
        return unBidiText;
    }

    public static void setUserLevel(UserLevelRectView userLevelRectView, UserBean user) {
        setUserLevel(userLevelRectView, user, false);
    }

    /**
     * A null view or user is ignored; otherwise both the level and the highlight flag are set.
     */
    public static void setUserLevel(UserLevelRectView userLevelRectView, UserBean user, boolean highlight) {
        if (userLevelRectView == null || user == null) {
            return;
        }
        userLevelRectView.setLevel(user.getLevel());
        userLevelRectView.setHighLight(highlight);
    }

    /**
     * Both views get the same level without highlight; showGameLevel then decides which one is
     * visible.
     */
    public static void setUserGameLevel(UserGameLevelRectView userGameLevelRectView, UserGameLevelRectView userGameLevelV2RectView, UserBean user) {
        userGameLevelRectView.setLevel(user.getGameLevel());
        userGameLevelV2RectView.setLevel(user.getGameLevel());
        userGameLevelRectView.setHighLight(false);
        userGameLevelV2RectView.setHighLight(false);

        int showGameLevel = user.getShowGameLevel();
        // 0 hides both views, 1 shows only the second (V2) view, and any other value shows only
        // the first.
        if (showGameLevel == 0) {
            userGameLevelRectView.setVisibility(View.GONE);
            userGameLevelV2RectView.setVisibility(View.GONE);
        } else if (showGameLevel == 1) {
            userGameLevelRectView.setVisibility(View.GONE);
            userGameLevelV2RectView.setVisibility(View.VISIBLE);
        } else {
            userGameLevelRectView.setVisibility(View.VISIBLE);
            userGameLevelV2RectView.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the first case-insensitive occurrence of hit in content; when there is none, plain
     * text is set. Null content or hit throws.
     */
    public static void setTextHit(TextView textView, String content, String hit) {
        SpannableString ss = new SpannableString(content);
        int start = content.toLowerCase().indexOf(hit.toLowerCase());
        int end = start + hit.length();

        // toLowerCase can change the length of some characters, so the index found in the lowered
        // text is checked against the original length before the span is set.
        if ((start >= 0) && (end <= content.length())) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(
                    "#0db8f6")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            textView.setText(content);
        }
        // postInvalidate schedules a redraw and can be called off the UI thread.
        textView.postInvalidate();
    }

    /**
     * Works like String.format but keeps spans. Each %s whose argument is Spanned is inserted as
     * it is, with its styling, and every other specifier is formatted on its own with
     * String.format and the locale. For example, ("%s has %2$d", span, 5) keeps span's styling and
     * appends "5".
     */
    public static SpannableString format(Locale l, CharSequence format, Object... args) {

        // Group 1 is an explicit position such as "2$", or "<" for the previous argument, or
        // nothing. Group 2 holds flags, width and precision. Group 3 is the conversion, or t/T
        // followed by a date-time suffix.
        Pattern pattern = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

        SpannableStringBuilder out = new SpannableStringBuilder(format);
        // index of the last argument consumed without an explicit position
        int prev = -1;
        for (int i = 0; i < out.length(); ) {
            // A new matcher is made on each pass because out is edited after each replacement.
            Matcher m = pattern.matcher(out);
            if (!m.find(i)) break;
            i = m.start();
            int e = m.end();

            String argIdx = m.group(1);
            String flags = m.group(2);
            String dt = m.group(3);

            CharSequence repl;
            if (dt.equals("%")) {
                repl = "%";
            } else if (dt.equals("n")) {
                repl = "\n";
            } else {
                int aidx;
                if (argIdx.equals("")) {
                    // An implicit specifier takes the next argument and "<" reuses the previous
                    // one. An explicit "n$" position is 1-based, so "2$" reads args[1], and it
                    // does not move prev.
                    aidx = ++prev;
                } else if (argIdx.equals("<")) {
                    aidx = prev;
                } else {
                    aidx = Integer.parseInt(argIdx.substring(0, argIdx.length() - 1)) - 1;
                }
                // An index beyond args throws ArrayIndexOutOfBoundsException, and "<" before any
                // implicit argument gives -1, which also throws.
                Object arg = args[aidx];
                if (dt.equals("s") && arg instanceof Spanned) {
                    repl = (Spanned) arg;
                } else {
                    // Rebuilds a single specifier for String.format; for example flags "05" and
                    // conversion "d" format 42 as "00042".
                    repl = String.format(l, "%" + flags + dt, arg);
                }
            }
            out.replace(i, e, repl);
            // Scanning resumes after the inserted text, so a '%' inside an argument is never read
            // as a specifier.
            i += repl.length();
        }

        return new SpannableString(out);

    }

    /**
     * Strips each matched <b>…</b> pair and records where its inner text lands, then applies bold
     * and the given colour to those ranges. For example "a <b>x</b> c" becomes "a x c" with the
     * style on [2, 3). Null content gives an empty builder.
     */
    public static SpannableStringBuilder regexBoldString(String content, int color) {
        if (content == null) {
            return new SpannableStringBuilder("");
        }
        Matcher matcher = BLOD_REGEX.matcher(content);
        String strToParse = content;
        List<Pair<Integer, Integer>> list = new ArrayList<>();
        do {
            boolean matchBold = matcher.find();
            if (!matchBold) {
                break;
            }
            String matchedStr = matcher.group(0);
            // substring(3) drops the opening "<b>", and the next line drops the last four
            // characters, "</b>".
            String noTagStr = matchedStr.substring(3, matchedStr.length());
            String noBrokenTagStr = noTagStr.substring(0, noTagStr.length() - 4);
            // String.replace changes every occurrence of the matched tagged text, and the range is
            // then found with indexOf in the updated string.
            strToParse = strToParse.replace(matchedStr, noBrokenTagStr);
            int start = strToParse.indexOf(noBrokenTagStr);
            int end = start + noBrokenTagStr.length();
            list.add(new Pair<>(start, end));
        } while (true);

        SpannableStringBuilder builder = new SpannableStringBuilder(strToParse);
        for (Pair<Integer, Integer> pair : list) {
            // INCLUSIVE_EXCLUSIVE means text inserted at a range's start takes the style and text
            // inserted at its end does not.
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), pair.first, pair.second,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), pair.first, pair.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Builds the date exactly minYear years before today, the latest birthday for someone at least
     * minYear years old. The current time of day is kept because set(y, m, d) leaves the time
     * fields alone.
     */
    public static Date getMaxBirthday(int minYear) {
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int maxYear = year - minYear;
        // The day is clamped to the target month's length. If today is the 29th of February and
        // the target year is not a leap year, the result is the 28th.
        int maxDay = day > getMaxDaysOfMonth(maxYear, month) ? getMaxDaysOfMonth(maxYear, month) : day;
        calendar.set(maxYear, month, maxDay);
        return calendar.getTime();
    }

    /**
     * Same construction as getMaxBirthday but maxYear years back, giving the earliest allowed
     * birthday.
     */
    public static Date getMinBirthday(int maxYear) {
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minYear = year - maxYear;
        int minDay = day > getMaxDaysOfMonth(minYear, month) ? getMaxDaysOfMonth(minYear, month) : day;
        calendar.set(minYear, month, minDay);
        return calendar.getTime();
    }

    /**
     * Takes a Calendar month constant (January = 0); any value outside 0–11 returns -1.
     */
    private static int getMaxDaysOfMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: years divisible by 4 have 29 days in February, except
                // century years not divisible by 400.
                return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) ? 29 : 28;
            default:
                return -1;
        }
    }

    // drops the fractional part when the value is a whole number
    private static String formatDigit(String formatResult) {
        double num = Double.parseDouble(formatResult);
        int new_num = (int) num;
        // Compares the value with its int truncation: "12.0" equals 12 and becomes "12", while
        // "12.5" is returned as it is.
        if (num == new_num) {
            return String.valueOf(new_num);
        } else {
            return formatResult;
        }
    }

    private static String getFormatDecimalNumber(double num) {
        // The two-argument overload uses RoundingMode.DOWN, so the one decimal is truncated toward
        // zero: 1.99 gives "1.9".
        return Util.getFormatDecimalNumber(num, "0.0");//强制取一位小数，不足补0
    }

    public static String formatAsPriceAmount(double amount) {
        return Util.formatAsPriceAmount(amount, null);
    }

    public static String formatAsPriceAmount(double amount, final String currency) {
        // Adds 1e-10 away from zero before HALF_UP rounding, so values stored just below a half
        // step round up as written. Two decimals are always shown: 2.5 gives "2.50", and with
        // currency "USD" gives "2.50 USD".
        String formatted = Util.getFormatDecimalNumber(amount + Math.pow(0.1, 10) * (amount >= 0 ? 1 : -1), "0.00", RoundingMode.HALF_UP);
        return formatted.trim() + (Util.isNullOrEmpty(currency) ? "" : (" " + currency.trim()));
    }

    /**
     * Defaults to RoundingMode.DOWN, which truncates toward zero rather than rounding.
     */
    private static String getFormatDecimalNumber(double num, String pattern) {
        return getFormatDecimalNumber(num, pattern, RoundingMode.DOWN);
    }

    private static String getFormatDecimalNumber(double num, String pattern, final RoundingMode mode) {
        // The US number format fixes '.' as the decimal separator and uses ASCII digits, whatever
        // the device locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.setRoundingMode(mode);
        if (Util.isNullOrEmpty(pattern)) pattern = "0.0";
        try {
            df.applyPattern(pattern);
            return df.format(num);
        } catch (Exception e) {//bad pattern
            // An invalid pattern makes applyPattern throw; the value is then formatted with "0.0".
            // A null or empty pattern is replaced with "0.0" before trying.
            df.applyPattern("0.0");
            return df.format(num);
        }
    }

    /**
     * Values under 1000 keep their own scale; larger ones are divided by 1000 and suffixed with
     * "K". The pattern has max(1, decimals) decimal places with HALF_UP rounding. A zero first
     * decimal digit is dropped unless keepDecimals is set.
     */
    public static String getNumberFormatAsThousand(double num, int decimals, boolean keepDecimals) {
        // The nudge of at most 1e-10 away from zero pushes values stored just below a half step
        // over it before HALF_UP rounding.
        double value = num + Math.pow(0.1, Math.max(10, decimals)) * (num >= 0 ? 1 : -1);
        StringBuilder pattern = new StringBuilder("0.");
        for (int i = 0; i < Math.max(1, decimals); i++) {
            pattern.append("0");
        }
        if (value < 1000.0) {
            String formatted = getFormatDecimalNumber(value, pattern.toString(), RoundingMode.HALF_UP);
            BigDecimal decimal = new BigDecimal(formatted);
            // The remainder is moved one place right and truncated, so only the first digit after
            // the point decides. With decimals 1, 1250 gives "1.3K" and 2000 gives "2K".
            int fraction = decimal.remainder(BigDecimal.ONE).movePointRight(1).abs().stripTrailingZeros().toBigInteger()
                    .intValue();
            if (keepDecimals || fraction > 0) {
                return formatted;
            }
            return String.valueOf(decimal.intValue());
        }
        // Rounding is applied after division, so with decimals 1, 999960 becomes "1000.0" and then
        // "1000K".
        String formatted = getFormatDecimalNumber(value / 1000.0, pattern.toString(), RoundingMode.HALF_UP);
        BigDecimal decimal = new BigDecimal(formatted);
        int fraction = decimal.remainder(BigDecimal.ONE).movePointRight(1).abs().stripTrailingZeros().toBigInteger()
                .intValue();
        if (keepDecimals) {
            return formatted + "K";
        }
        if (fraction > 0) {
            return formatted + "K";
        }
        return decimal.intValue() + "K";
    }

    private static int getLoopsStatusBarHeight(final Resources resources) {
        return resources.getDimensionPixelOffset(R.dimen.loops_status_bar_height);
    }

    // uses the system status bar height unless it is missing, or larger than the app dimension before Android P
    public static int safeStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, and statusBarHeight
        // then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId != 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        int loopsStatusBarHeight = getLoopsStatusBarHeight(resources);
        MoLog.d("Util", "status bar in dp:" + convertPixelsToDp(statusBarHeight, context));
        MoLog.d("Util", "loops status bar in dp:" + convertPixelsToDp(loopsStatusBarHeight, context));
        if (statusBarHeight != 0 && (statusBarHeight <= loopsStatusBarHeight || ApiCompatUtil.isAndroidP())) {
            return statusBarHeight;
        }
        return loopsStatusBarHeight;
    }

    public static boolean isEmailValid(String email) {//邮箱合法性验证
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Pattern pattern = VALID_EMAIL_ADDRESS_REGEX;
        Matcher matcher = pattern.matcher(email);
        return matcher.find();
    }

    public static void openLocationSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    // 判断 GPS 是否开启
    public static final boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService
                (Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider counts, so network-only location reports as enabled.
        if (gps || network) {
            return true;
        }
        return false;
    }

    public static boolean isLandscapeActivity(Context context) {
        try {
            // Orientations other than landscape and portrait, and any exception, fall through to
            // true.
            int anInt = context.getResources().getConfiguration().orientation;
            if (anInt == Configuration.ORIENTATION_LANDSCAPE) {//横向
                return true;
            } else if (anInt == Configuration.ORIENTATION_PORTRAIT) {//纵向
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The SIM value is preferred; the network value is used only when the SIM value is null or
     * empty, and the result can still be null or empty.
     */
    public static String getMNC() {
        String mnc = CellProxy.i().getSIMMNC();
        if (mnc == null || mnc.length() == 0)
            mnc = CellProxy.i().getNetworkMNC();
        return mnc;
    }

    public static String getMCC() {
        String mcc = CellProxy.i().getSIMMCC();
        if (mcc == null || mcc.length() == 0)
            mcc = CellProxy.i().getNetworkMCC();
        return mcc;
    }

    /**
     * Null-tolerant and skips handles already disposed, so it can be called repeatedly on the same
     * field.
     */
    public static void disposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Opens the app's store page with ACTION_VIEW; when no activity can start it, a failure note
     * is shown instead of crashing.
     */
    public static void gotoPlayStore(Context context) {
        Uri uri = Uri.parse(mPlayStoreUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CoreApp.showNote(getText(R.string.fail_to_load));
        }


    }

    /**
     * Inserts the bitmap as a PNG through MediaProxyController and returns its Uri.
     */
    public static Uri saveImageToGallery(Bitmap bitmap) {
        Uri uri = MediaProxyController.insertNewMedia(bitmap, Bitmap.CompressFormat.PNG);
        try {
            // Only file-scheme URIs convert to a File; for any other scheme, or a null uri, an
            // exception is thrown and caught, and the step is skipped.
            new File(new URI(uri.toString())).deleteOnExit();
        } catch (Exception e) {
        }
        return uri;
    }

    /**
     * A new SimpleDateFormat is made on every call, so no formatter instance is shared between
     * threads. The default time zone and English month names and digits are used.
     */
    public static String formatTimeYMDHM(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return formatter.format(date);
    }

    public static String formatTimeHM(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return formatter.format(date);
    }

    public static String formatTime(long time) {
        Date date = new Date(time);
        // Note the two spaces between date and time, and milliseconds at the end.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss.SSS", Locale.ENGLISH);
        return formatter.format(date);
    }


    /**
     * Returns true when called less than 1000 ms after the previous call. Every call updates
     * lastClickTime, so a rapid series keeps reporting true.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap, such as a clock moved backwards, counts as a slow click.
        if (0 < timeD && timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Null views are ignored; the int is passed on as the float elevation in pixels.
     */
    public static void setElevation(View view, int z) {
        if (view == null) {
            return;
        }
        view.setElevation(z);
    }

    /**
     * Below 1000 the number is printed as it is. Thousands use one truncated decimal with ".0"
     * dropped and a lowercase "k": 1500 gives "1.5k", 2000 gives "2k", 1999 gives "1.9k". Millions
     * work the same way with "m".
     */
    public static String getHighCoinsFormat(int coins) {
        String hcFormat;
        if (coins < 1000) {
            hcFormat = String.valueOf(coins);
        } else if (coins < 1000000) {
            double d = coins / 1000.0;
            hcFormat = getFormatDecimalNumber(d);
            hcFormat = formatDigit(hcFormat) + "k";
        } else {
            double d = coins / 1000000.0;
            hcFormat = getFormatDecimalNumber(d);
            hcFormat = formatDigit(hcFormat) + "m";
        }
        return hcFormat;
    }

    /**
     * 1000–9999 use comma grouping, so 1234 gives "1,234". Above that one truncated decimal is
     * kept, including ".0", with an uppercase suffix: 12000 gives "12.0K" and 12345 gives "12.3K".
     */
    public static String getHighNumberFormat(int value) {
        String hcFormat;
        if (value < 1000) {
            hcFormat = String.valueOf(value);
        } else if (value < 10000) {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            String pattern = "#,###";
            df.applyPattern(pattern);
            hcFormat = df.format(value);
        } else if (value < 1000000) {
            double d = value / 1000.0;
            hcFormat = getFormatDecimalNumber(d) + "K";
        } else {
            double d = value / 1000000.0;
            hcFormat = getFormatDecimalNumber(d) + "M";
        }
        return hcFormat;
    }

    /**
     * Times less than 60 s in the past, and any future time, read as "just now". Anything older is
     * shown as a 12-hour clock time followed by the localized am or pm text.
     */
    public static String formatTimeForPrivateMsg(Context context, long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currenttime = calendar.getTimeInMillis();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        String originTime = sd.format(new Date(time));
        String nowTime = sd.format(Calendar.getInstance().getTime());
        // Epoch milliseconds do not depend on a time zone, so the UTC calendar and the argument
        // are compared on the same scale.
        long duration = currenttime - time;
        if (duration < 60 * 1000) {
            String temp = getText(R.string.just_now);
            return temp;
        } else {
            // "hh" is the 12-hour field, so 13:05 formats as "01:05 ", and the HOUR_OF_DAY check
            // below adds the pm text.
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTimeInMillis(time);
            String temp = formatter.format(currentDate.getTime()) + " ";
            if (currentDate.get(Calendar.HOUR_OF_DAY) < 12) {
                temp += getText(R.string.time_format_am);
            } else {
                temp += getText(R.string.time_format_pm);
            }
            return temp;
        }
    }

    public static String formatTimeWithWeek(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM d", Locale.ENGLISH);
        return formatter.format(date);
    }

    /**
     * Formats a message time by distance from now: "just now" under a minute, time with am/pm for
     * today, day/month within this year, and day/month/two-digit year otherwise.
     */
    public static String formatTimeForPrivateMsg2(Context context, long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currenttime = calendar.getTimeInMillis();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        String originTime = sd.format(new Date(time));
        String nowTime = sd.format(Calendar.getInstance().getTime());
        long duration = currenttime - time;
        if (duration < 60 * 1000) {
            String temp = getText(R.string.just_now);
            return temp;
        } else {
            //当天
            Calendar currentDateTmp = Calendar.getInstance();
            int thisYear = currentDateTmp.get(Calendar.YEAR);
            int thisMonth = currentDateTmp.get(Calendar.MONTH);
            int thisDate = currentDateTmp.get(Calendar.DAY_OF_MONTH);

            Calendar todayTimeCal = Calendar.getInstance();
            // Today's date fields come from the local calendar, and midnight is set in local time.
            // The boundary is therefore local midnight of the local date, with leftover
            // milliseconds kept.
            todayTimeCal.set(thisYear, thisMonth, thisDate, 0, 0, 0);

            // Times after the boundary fall on today, so only the clock time is shown.
            if (time > todayTimeCal.getTimeInMillis()) {
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
                Calendar currentDate = Calendar.getInstance();
                currentDate.setTimeInMillis(time);
                String temp = formatter.format(currentDate.getTime()) + " ";
                if (currentDate.get(Calendar.HOUR_OF_DAY) < 12) {
                    temp += getText(R.string.time_format_am);
                } else {
                    temp += getText(R.string.time_format_pm);
                }
                return temp;
            } else {
                //今年
                Calendar thisYearTimeCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                thisYearTimeCal.set(thisYear, 0, 0, 0, 0, 0);

                // Times after the start-of-year boundary show day and month only, for example
                // "07/03".
                if (time > thisYearTimeCal.getTimeInMillis()) {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM", Locale.ENGLISH);
                    Calendar currentDate = Calendar.getInstance();
                    currentDate.setTimeInMillis(time);
                    String temp = formatter.format(currentDate.getTime());
                    return temp;
                } else {
                    //往年
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                    Calendar currentDate = Calendar.getInstance();
                    currentDate.setTimeInMillis(time);
                    String temp = formatter.format(currentDate.getTime());
                    return temp;
                }
            }


        }
    }

    /**
     * Legacy mode separates block-level elements with blank lines.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Compares calendar days in UTC, not in the device's zone, so two times on the same local day
     * can still differ when UTC midnight falls between them.
     */
    public static boolean isAtSameDay(long srcTime, long curTime) {
        Calendar srcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        srcCalendar.setTimeInMillis(srcTime);
        Calendar curCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        curCalendar.setTimeInMillis(curTime);
        return srcCalendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR)
                && srcCalendar.get(Calendar.MONTH) == curCalendar.get(Calendar.MONTH)
                && srcCalendar.get(Calendar.DAY_OF_MONTH) == curCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static final Bitmap drawableToBitmap(final Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. Drawables without one report -1, which
        // createBitmap rejects. Opaque drawables get RGB_565, which has no alpha; the rest get
        // ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Tries Gson's JsonParser and reports whether it succeeded. Null, empty or bidi-mark-only text
     * is false; a parse failure is logged and gives false.
     */
    public static boolean checkJson(String value) {
        boolean valid = false;
        if (isNullOrEmpty(value)) return false;
        try {
            JsonParser parser = new JsonParser();
            parser.parse(value);
            valid = true;
        } catch (JsonParseException e) {
            MoLog.e("Util", "bad json: " + value);
        }
        return valid;
    }

    /**
     * Chooses the image permission set by platform level. API 34 and up uses READ_MEDIA_IMAGES
     * plus the partial-selection permission, API 33 uses READ_MEDIA_IMAGES alone, and older
     * versions use the external storage pair. It returns what filterNeedAuthorizePermission yields
     * for that set.
     */
    public static ArrayList<String> getImagePermissions(Activity context) {
        ArrayList<String> perms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                    Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return perms;
    }

    /**
     * Same level-based choice as getImagePermissions, with otherPermission added to the set when
     * it is not empty.
     */
    public static ArrayList<String> getImagePermissionsWithOther(Activity context, String otherPermission) {
        ArrayList<String> perms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (TextUtils.isEmpty(otherPermission)) {
                perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            } else {
                perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        otherPermission);
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if (TextUtils.isEmpty(otherPermission)) {
                perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        otherPermission);
            }
        } else {
            if (TextUtils.isEmpty(otherPermission)) {
                perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                perms = PermissionRequestUtil.filterNeedAuthorizePermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        otherPermission);
            }
        }

        return perms;
    }

    /**
     * Builds an android.resource Uri from the app package, the "raw" folder and the resource entry
     * name. A non-positive id or an unknown id gives null.
     */
    public static Uri getRawUri(int resId) {
        if (resId <= 0) {
            return null;
        } else {
            try {
                return new Uri.Builder().scheme("android.resource")
                        .authority(CoreApp.getInst().getPackageName())
                        .appendPath("raw").appendPath(
                                CoreApp.getInst().getResources().getResourceEntryName(resId))
                        .build();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * A null uri gives ""; otherwise the path lookup is left to MediaProxyController.
     */
    public static String getImagePathFromUrl(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        return fentario.mchatcore.ui.galleryphoto.MediaProxyController.getPathFromMediaUri(uri);
    }

    /**
     * Shows at most one marker, checking in order: KOL, partner, verified, role. With none of
     * these set, all four views are hidden.
     */
    public static void showPartnerOrVerified(View kol, View partner, View verify, View role, UserBean userBean) {
        if (userBean.isKolVerify()) {
            kol.setVisibility(View.VISIBLE);
            partner.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
            verify.setVisibility(View.GONE);
        } else if (userBean.isPartner()) {
            kol.setVisibility(View.GONE);
            partner.setVisibility(View.VISIBLE);
            role.setVisibility(View.GONE);
            verify.setVisibility(View.GONE);
        } else if (userBean.isVerified()) {
            kol.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            partner.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
        } else if (userBean.isRoleVerify()) {
            kol.setVisibility(View.GONE);
            role.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
            partner.setVisibility(View.GONE);
        } else {
            kol.setVisibility(View.GONE);
            verify.setVisibility(View.GONE);
            partner.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
        }
    }

    /**
     * Priority here is partner, role, verified. A verified user without the other flags also shows
     * the partner view, since this overload has no separate verify view.
     */
    public static void showPartnerOrVerified(View kol, View partner, View role, UserBean userBean) {
        if (userBean.isPartner()) {
            partner.setVisibility(View.VISIBLE);
            kol.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
        } else if (userBean.isRoleVerify()) {
            role.setVisibility(View.VISIBLE);
            partner.setVisibility(View.GONE);
            kol.setVisibility(View.GONE);
        } else if (userBean.isVerified()) {
            partner.setVisibility(View.VISIBLE);
            kol.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
        } else {
            partner.setVisibility(View.GONE);
            kol.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
        }
    }

    /**
     * Icons appear only when the remote general config exists and enables VIP levels. Levels 1–4
     * get their own background, and any other non-zero level gets the SVIP background.
     */
    public static void showVipLevel(ImageView view, int vipLevel) {
        SettingGeneralBean generalConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        boolean vipEnabled = generalConfig != null && generalConfig.isLevel_vip_enable();
        if (vipLevel != 0 && vipEnabled) {
            view.setVisibility(View.VISIBLE);
            if (vipLevel == 1) {
                view.setBackgroundResource(R.drawable.icn_vip1);
            } else if (vipLevel == 2) {
                view.setBackgroundResource(R.drawable.icn_vip2);
            } else if (vipLevel == 3) {
                view.setBackgroundResource(R.drawable.icn_vip3);
            } else if (vipLevel == 4) {
                view.setBackgroundResource(R.drawable.icn_vip4);
            } else {
                view.setBackgroundResource(R.drawable.icn_svip);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The name check is case-sensitive, and the avatar must equal one fixed default address
     * exactly. A null name throws.
     */
    public static boolean isGuestNameAndAvatar(String name, String avatar) {
        return name.contains("guest") && Objects.equals(avatar, "https://image-cdn.example/skin/bg_default_avatar.png");
    }

    /**
     * True when the link is non-empty and contains the one-click-share value from
     * TJavaScriptFunction.
     */
    public static boolean isOneClickShareUrl(String link) {
        return !isNullOrEmpty(link) && link.contains(TJavaScriptFunction.EWebOneClickShare.getValue());
    }

    /**
     * Returns the value only when the key maps to a String; missing keys, other types and a null
     * map give null.
     */
    public static String getStringValueFromMap(Map<String, Object> map, String key) {
        if (!isNullOrEmpty(map) && map.containsKey(key) && map.get(key) instanceof String) {
            try {
                Object value = map.get(key);
                Objects.requireNonNull(value);
                return value.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Accepts what Color.parseColor does, such as "#RRGGBB", "#AARRGGBB" or a colour name. On
     * failure, defColor is resolved as a colour resource.
     */
    public static int parseColorSafely(String color, @ColorRes int defColor) {
        int targetColor;
        try {
            targetColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            targetColor = Util.getColor(defColor);
        }
        return targetColor;
    }

    /**
     * Adds a login-statistics log object carrying the current user id, from as "type" and
     * resultCode as "status".
     */
    public static void liveBuyNewUserFlowDI(int from, int resultCode) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664).putParam("user_id", Configs.GetUserId())
                .putParam("type", from).putParam("status", resultCode));
    }

    /**
     * An empty or null message is replaced with the generic failure text before the alert is
     * shown.
     */
    public static void showErrorAlert(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            message = Util.getText(R.string.failed_to_perforn);
        }
        CommonDialogManager.showAlert(context, message);
    }

    /**
     * Parses object.toString() with JSONTokener. A null object or a parse error is caught and
     * gives null.
     */
    public static JSONObject objectToJSONObject(Object object) {
        Object jsonObject = null;
        try {
            JSONTokener jsonTokener = new JSONTokener(object.toString());
            jsonObject = jsonTokener.nextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a top-level JSON object is returned; arrays, strings and numbers give null.
        if (jsonObject instanceof JSONObject) {
            //it's an object
            return (JSONObject) jsonObject;
        }
        return null;
    }

    /**
     * Looks up the current app language, then falls back to "en". The result is null when neither
     * key is present; a null map gives "".
     */
    public static String getLocalizedString(Map<String, String> sentMap) {
        if (sentMap == null) {
            return "";
        }
        String lang = Configs.getLanguage();
        String localized = sentMap.get(lang);
        if (localized == null) {
            localized = sentMap.get("en");
        }
        return localized;
    }

    /**
     * Opens this app's details page in system settings; the generic applications list is the
     * fallback when no activity handles the details screen.
     */
    public static void openAppInfo(Context context) {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + CoreApp.getInst().getApplicationInfo().packageName));
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            // This fallback start is not guarded, so a missing handler here throws to the caller.
            context.startActivity(intent);
        }
    }

    /**
     * Checks only that a file exists at the app's database path for that name; it does not open or
     * validate it.
     */
    public static boolean isDatabaseExist(String dbName) {
        File dbFile = CoreApp.getInst().getDatabasePath(dbName);
        return dbFile.exists();
    }

    /**
     * Null is ignored and an IOException from close() is logged; runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("Util", "Closeable exception:" + e.getMessage());
            }
        }
    }

    /**
     * Tries the market scheme first, then the web store page, and shows a note when neither
     * resolves to an activity.
     */
    public static void openPlayStore(Context context, String application_id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + application_id));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + application_id));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                CoreApp.showNote(Util.getText(R.string.unable_to_open_play_store));
            }
        }
    }

    /**
     * Parses each id as an int, skips any that are not numeric, sorts them ascending and joins
     * them with commas. For example ["30", "x", "4"] gives "4,30".
     */
    public static String convertListToDIString(List<String>blockUserIDs) {
        List<Integer> blockIDList = new ArrayList<>();
        if (blockUserIDs != null && blockUserIDs.size() > 0) {
            for (String id: blockUserIDs) {
                try {
                    int index = Integer.parseInt(id);
                    blockIDList.add(index);
                } catch(NumberFormatException nfe) {
                }
            }
        }
        Collections.sort(blockIDList);
        if (blockIDList.isEmpty()) {
            // An empty result is written as "()", while a non-empty list carries no brackets.
            return "()";
        }
        String list = "";
        for (int i=0; i<blockIDList.size();i++) {
            int id = blockIDList.get(i);
            if (i == blockIDList.size() - 1) {
                list += id;
            } else {
                list += id + ",";
            }
        }
        return list;
    }

    /**
     * Builds an android.resource Uri from the resource's package, type and entry name, such as a
     * drawable. A null Resources or a non-positive id gives null.
     */
    public static Uri resToUri(Resources r, int resourceId) {
        if (r == null || (resourceId <= 0))
            return null;
        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(r.getResourcePackageName(resourceId))
                .appendPath(r.getResourceTypeName(resourceId))
                .appendPath(r.getResourceEntryName(resourceId))
                .build();
        return uri;
    }

    /**
     * Reads a six-digit hex colour from the characters after the last '$' in the string and uses
     * it as the view's background. For example "…$1a2b3c.jpg" gives #1a2b3c.
     */
    public static void fetchAndSetDefaultBackgroundColorFromUrl(View v, String uriString) {
        if (!Util.isNullOrEmpty(uriString) && v != null) {
            // When there is no '$', lastIndexOf returns -1, so the indices become 0 and 6 and the
            // first six characters are tried instead.
            int hashIndex = uriString.lastIndexOf("$") + 1;
            int hashEndIndex = uriString.lastIndexOf("$") + 7;
            String colorString = null;
            // The length check keeps substring in range; strings too short for six characters
            // after the '$' leave colorString null and nothing is set.
            if (uriString.length() >= hashEndIndex) {
                colorString = uriString.substring(hashIndex, hashEndIndex);
            }
            if (!Util.isNullOrEmpty(colorString) && colorString.length() == 6) {
                try {
                    int color = Color.parseColor("#" + colorString);
                    if (color != 0) {
                        v.setBackgroundColor(color);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
