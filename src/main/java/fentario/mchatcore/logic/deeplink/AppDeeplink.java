/*
 * Holds scheme tests for incoming Android Uris and the result holders a deeplink parser fills in.
 * Each Lombok @Data subclass keeps the source Uri from ActionResult plus the fields parsed for one
 * link kind. A part that is absent stays -1 or null.
 */
package fentario.mchatcore.logic.deeplink;

import android.net.Uri;

import lombok.Data;
import lombok.EqualsAndHashCode;

public abstract class AppDeeplink {
    public static boolean isFentarioLoopsScheme(Uri uri) {
        return "mozatloops".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isWebUrlScheme(Uri uri) {
        // Only the scheme is compared, ignoring case, and a null scheme makes both checks return
        // false.
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    @Data
    public static abstract class ActionResult {
        Uri uri = null;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class LiveResult extends ActionResult {
        int userId = -1;
        String sessionId = null;
        String code;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class UpcomingResult extends ActionResult {
        int userId = -1;
        String upcomingId = null;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ReplayResult extends ActionResult {
        int userId = -1;
        long replayId = -1;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ReferralResult extends ActionResult {
        String url = null;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class OpenProfileResult extends ActionResult {
        int userId = -1;
    }
}
