// Stands in for Google Ads' conversion-tracking AdWordsConversionReporter (the SDK and its
// reporting service are not available here). No referrer is registered.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;

public class AdWordsConversionReporter {

    /** Returns whether the link carried an ad click referrer that was registered; never here. */
    public static boolean registerReferrer(Context context, Uri uri) {
        return false;
    }
}
