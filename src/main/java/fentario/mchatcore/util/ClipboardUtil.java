/*
 * Static wrappers around the system clipboard, reached through the app context: reading every item
 * as text, setting a plain-text clip and clearing it.
 */
package fentario.mchatcore.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;

public class ClipboardUtil {

    public static ClipboardManager getClipboardManager() {
        return (ClipboardManager) CoreApp.getInst().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The text of every item of the clip, in order; empty for a null clip.
     */
    public static List<CharSequence> getAllText(ClipData clip) {
        List<CharSequence> result = new ArrayList<>();
        if (clip == null) {
            return result;
        }
        for (int i = 0; i < clip.getItemCount(); i++) {
            // coerceToText turns items that are not text, such as URIs or intents, into text, so
            // each item gives exactly one entry.
            result.add(clip.getItemAt(i).coerceToText(CoreApp.getInst()));
        }
        return result;
    }

    public static void copyTextReal(String text) {
        getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void clearAll() {
        ClipboardManager manager = getClipboardManager();
        // clearPrimaryClip exists from API 28; older versions overwrite the clip with an empty
        // one.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            manager.clearPrimaryClip();
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
