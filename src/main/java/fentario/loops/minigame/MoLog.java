/*
 * Filters log output by tag. Only LOG_TAG_UPLOAD and LOG_TAG_CONSOLE messages reach
 * android.util.Log, and all others, such as "GameManager" or "[GameManager]", are dropped.
 * Messages that pass are written under the one framework tag, with the caller's tag folded into
 * the text as "tag - msg".
 */
package fentario.loops.minigame;

import android.util.Log;

public abstract class MoLog {

    public static final String LOG_TAG_CONSOLE = "ConsoleMessage";
    public static final String LOG_TAG_UPLOAD = "UPLOAD_LOG_TAG";

    private static final String FRAMEWORK_LOG_TAG = "fentario.loops.minigame";

    private static boolean isPrintable(String tag) {
        return MoLog.LOG_TAG_UPLOAD.equals(tag) || MoLog.LOG_TAG_CONSOLE.equals(tag);
    }

    public static void d(String tag, String msg) {
        if (isPrintable(tag)) {
            // msg is a format argument, not the pattern, so percent signs in it print as they are.
            final String newTag = String.format("%s - %s", tag, msg);
            Log.d(FRAMEWORK_LOG_TAG, newTag);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrintable(tag)) {
            final String newTag = String.format("%s - %s", tag, msg);
            Log.e(FRAMEWORK_LOG_TAG, newTag);
        }
    }

    public static void i(String tag, String msg) {
        if (isPrintable(tag)) {
            final String newTag = String.format("%s - %s", tag, msg);
            Log.i(FRAMEWORK_LOG_TAG, newTag);
        }
    }

    public static void w(String tag, String msg) {
        if (isPrintable(tag)) {
            final String newTag = String.format("%s - %s", tag, msg);
            Log.w(FRAMEWORK_LOG_TAG, newTag);
        }
    }
}
