/*
 * Stores the chosen UI language in shared preferences under KEY_LANGUAGE and applies it to a
 * context. setLocale fills an empty stored value from the resources' locale, or "en" when that
 * locale is null, then writes it back and returns the context that LanguageConfig.updateResources
 * builds. switchLanguage maps the requested name through getLanguageFromName, stores it and
 * restarts the app. isRLanguage reads the same stored value.
 */
package fentario.mchatcore.language;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

public abstract class LanguageManager {

    private static final String TAG = "LanguageManager";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Returns the name unchanged only if it is the language of a supported_languages entry; anything
     * else, including null, falls back to "en".
     */
    public static String getLanguageFromName(String lanName) {
        // With entries such as "en|US" and "ar|SA" the list is ["en", "ar"], so "ar" comes back
        // unchanged while "ar|SA" or "fr" yields "en".
        List<String> languages = new ArrayList<>();
        for (String supported : getLanguages(CoreApp.getInst())) {
            // Each entry is "language|country", as Configs reads them.
            languages.add(supported.split("\\|")[0]);
        }
        if (languages.contains(lanName)) {
            return lanName;
        } else {
            //if not in support languages, set en as default language
            MoLog.d(TAG, lanName + " not in support language list:" + languages.toString() + ",return default language " + DEFAULT_LANGUAGE + "!");
        }
        return DEFAULT_LANGUAGE;
    }

    public static String[] getLanguages(Context context) {
        return context.getResources().getStringArray(R.array.supported_languages);
    }

    public static boolean isRLanguage() {
        return "ar".equals(getPersistLanguage(CoreApp.getInst()));
    }

    public static String getPersistLanguage(Context context) {
        return SharePrefsManager.with(context)
                .getString(KEY_LANGUAGE);
    }

    public static void persistLanguage(Context context, String language) {
        SharePrefsManager.with(context)
                .setString(KEY_LANGUAGE, language);
    }

    public static Context setLocale(Context context) {
        String persistLanguage = getPersistLanguage(context);
        // TextUtils.isEmpty treats null and "" alike, so a key that was never set takes this
        // branch.
        if (TextUtils.isEmpty(persistLanguage)) {
            Locale locale = LanguageConfig.getLocale(context.getResources());
            if (locale != null) {
                persistLanguage = locale.getLanguage();
            } else {
                persistLanguage = DEFAULT_LANGUAGE;
            }
        }
        // The value is written back even when it was already stored, so later reads such as
        // isRLanguage see the derived value; the next line rereads it from preferences.
        persistLanguage(context, persistLanguage);
        return LanguageConfig.updateResources(context, getPersistLanguage(context));
    }

    public static void switchLanguage(Context context, String language) {
        language = getLanguageFromName(language);
        // getLanguageFromName returns either a supported name or "en", so this returns early only
        // when a supported entry has an empty language part.
        if (TextUtils.isEmpty(language)) {
            return;
        }

        MoLog.d(TAG, "switchLanguage language:" + language);

        persistLanguage(context, language);

        // Restart the app after a short delay so the new language is applied
        Observable.timer(400, TimeUnit.MILLISECONDS).subscribe(ret -> {
            CoreApp.getInst().restartApp();
        });
    }
}
