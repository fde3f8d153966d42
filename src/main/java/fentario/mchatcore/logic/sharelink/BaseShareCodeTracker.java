/*
 * Reads the clipboard in two steps: getClipboard snapshots the primary clip into a field, then
 * retrieveClipboardText takes the first text item and passes it to an overridable hook.
 */
package fentario.mchatcore.logic.sharelink;

import android.content.ClipData;
import android.text.TextUtils;

import fentario.mchatcore.util.ClipboardUtil;

public abstract class BaseShareCodeTracker {
    private ClipData clip;

    /**
     * By default the clipboard is wiped only when text was found.
     */
    protected void afterClipboardTextRetrieved(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardUtil.clearAll();
        }
    }

    public final boolean getClipboard() {
        try {
            // If reading throws, the exception is dropped and clip keeps its previous value.
            clip = ClipboardUtil.getClipboardManager().getPrimaryClip();
        } catch (Exception e) {
        }
        return hasClipboard();
    }

    public final boolean hasClipboard() {
        return clip != null;
    }

    protected final void resetClip() {
        clip = null;
    }

    /**
     * Nullable
     */
    public final String retrieveClipboardText() {
        String result = null;

        try {
            // A failure here leaves result null; an empty or null first item gives "".
            CharSequence item = ClipboardUtil.getAllText(clip).get(0);
            if (item != null && !TextUtils.isEmpty(item)) {
                result = item.toString();
            } else {
                result = "";
            }

        } catch (Exception e) {
        } finally {
            afterClipboardTextRetrieved(result);
        }
        return result;
    }
}
