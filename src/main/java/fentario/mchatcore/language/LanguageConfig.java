package fentario.mchatcore.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app's chosen language to a context's resources.
 */
public class LanguageConfig {

    public static Locale getLocale(Resources resources) {
        Configuration config = resources.getConfiguration();
        if (!config.getLocales().isEmpty()) {
            return config.getLocales().get(0);
        }
        return null;
    }

    /**
     * A context whose resources use the language (and the matching layout direction); the
     * default locale follows it. An empty language leaves the context as it is.
     */
    public static Context updateResources(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
