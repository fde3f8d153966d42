/*
 * Adds a size query parameter to remote image URLs and leaves every other URL untouched.
 */
package fentario.mchatcore.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Image URLs for a display size: the image server is asked for a variant about size px wide
 * instead of the full original.
 */
public class FetchPhotoSizeUtil {
    private static final String SIZE_PARAM = "size";

    /**
     * Adds the size to a remote http(s) image URL; local paths, empty input and URLs that
     * already name a size are returned as they are.
     */
    public static String buildProperSize(String url, int size) {
        // A size of zero or less also returns the URL unchanged.
        if (TextUtils.isEmpty(url) || size <= 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return url;
        }
        // An existing size parameter is kept, so calling this twice does not add a second one.
        if (uri.getQueryParameter(SIZE_PARAM) != null) {
            return url;
        }
        // Example: an https URL ending in /a.jpg with size 200 gains ?size=200, or &size=200 after
        // any existing parameters, which are kept.
        return uri.buildUpon().appendQueryParameter(SIZE_PARAM, String.valueOf(size)).build().toString();
    }
}
