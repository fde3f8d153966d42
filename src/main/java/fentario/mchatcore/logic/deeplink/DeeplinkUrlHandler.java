/*
 * Turns an incoming Uri into one of the AppDeeplink result objects, or null when it is not a
 * recognised link. handleUri rejects null or hostless input, logs the raw link, then runs the
 * referral, open-profile, live, upcoming and replay checks in turn and returns the first non-null
 * result. Each check recognises its app-scheme form by the Uri host. The live, upcoming and replay
 * checks also accept a web form whose host is one of two web hosts and whose first path segment
 * names the kind. A check returns null on any mismatch or unparsable number.
 */
package fentario.mchatcore.logic.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.util.Util;

public class DeeplinkUrlHandler extends AppDeeplink {
    /**
     * The production and test web hosts; only these two make isUniversalLink true, and the path
     * prefixes below are then read from the first segment.
     */
    private final String WEB_HOST_PATH = "www.streamapp.example";
    private final String WEB_TEST_HOST_PATH = "www-test.streamapp.example";
    private final String WEB_LIVE_PATH = "s";
    private final String WEB_NEW_USER_SHARE = "sd";
    private final String WEB_UPCOMING_PATH = "share-upcoming";
    private final String WEB_REPLAY_PATH = "share-replay";
    private final String WEB_REFERRAL_PATH = "referral";

    private final String LIVE_PATH = "video";
    private final String OPEN_CHANNEL_PROFILE_PATH = "openChannelProfile";
    private final String UPCOMING_PATH = "upcoming";
    private final String REPLAY_PATH = "replay";

    /**
     * Handles host video with segments [userId, sessionId?] and web links under the s prefix; a
     * result is returned only when every parsed number is valid.
     */
    private LiveResult checkIsLiveLink(Uri uri) {
        String uriHost = uri.getHost();
        if (TextUtils.isEmpty(uriHost)) {
            return null;
        }
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        LiveResult result = new LiveResult();
        result.setUri(uri);
        // scheme link: video/{userId}[/{sessionId}]
        if (LIVE_PATH.equalsIgnoreCase(uriHost)) {
            // Segment 0 is the user id; a value like "abc" or one beyond int range throws, and the
            // link is rejected rather than kept with userId -1.
            String uidStr = paths.get(0);
            try {
                if (!Util.isNullOrEmpty(uidStr)) {
                    result.setUserId(Integer.parseInt(uidStr));
                }
                // The session id is optional: host video with segments ["123"] gives userId 123
                // and sessionId null.
                if (paths.size() > 1) {
                    result.setSessionId(paths.get(1));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else if (isUniversalLink(uri)) {
            // web link: s/{userId}/{sessionId} or s/sd/.../{code}
            if (paths.size() < 3) {
                return null;
            }
            // A web link whose first segment is not s returns null here, so handleUri can go on to
            // the upcoming and replay prefixes.
            String head = paths.get(0);
            if (WEB_LIVE_PATH.equalsIgnoreCase(head)) {
                try {
                    // New-user share: segments ["s","sd","x","c1"] set code "c1" and leave userId
                    // -1 and sessionId null; segment 2 is never read.
                    if (WEB_NEW_USER_SHARE.equalsIgnoreCase(paths.get(1))) {
                        if (paths.size() < 4) {
                            return null;
                        }
                        result.setCode(paths.get(3));
                    } else {
                        // Otherwise segments ["s","42","abc"] give userId 42 and sessionId "abc";
                        // extra segments are ignored.
                        result.setUserId(Integer.parseInt(paths.get(1)));
                        result.setSessionId(paths.get(2));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }

        return result;
    }

    /**
     * Accepts only host openChannelProfile with a userId query parameter that parses as an int; a
     * missing, empty or non-numeric value returns null.
     */
    private OpenProfileResult checkIsOpenProfileLink(Uri uri) {
        String uriHost = uri.getHost();
        if (TextUtils.isEmpty(uriHost)) {
            return null;
        }
        OpenProfileResult result = new OpenProfileResult();
        result.setUri(uri);
        if (!OPEN_CHANNEL_PROFILE_PATH.equalsIgnoreCase(uriHost)) {
            return null;
        }
        String userId = uri.getQueryParameter("userId");
        if (!TextUtils.isEmpty(userId)) {
            try {
                result.setUserId(Integer.parseInt(userId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;

            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * Accepts only host referral with a non-empty url query parameter, whose value
     * Uri.getQueryParameter has already percent-decoded.
     */
    private ReferralResult checkIsReferralLink(Uri uri) {
        String uriHost = uri.getHost();
        if (TextUtils.isEmpty(uriHost)) {
            return null;
        }
        ReferralResult result = new ReferralResult();
        result.setUri(uri);
        if (!WEB_REFERRAL_PATH.equalsIgnoreCase(uriHost)) {
            return null;
        }
        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            result.setUrl(url);
        } else {
            return null;
        }
        return result;
    }

    /**
     * Like checkIsLiveLink, but the second id is parsed as a long: host replay with segments
     * ["7","9000000000"] gives userId 7 and replayId 9000000000, which would not fit an int.
     */
    private ReplayResult checkIsReplayLink(Uri uri) {
        String uriHost = uri.getHost();
        if (TextUtils.isEmpty(uriHost)) {
            return null;
        }
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        ReplayResult result = new ReplayResult();
        result.setUri(uri);
        if (REPLAY_PATH.equalsIgnoreCase(uriHost)) {
            String uidStr = paths.get(0);
            try {
                if (!Util.isNullOrEmpty(uidStr)) {
                    result.setUserId(Integer.parseInt(uidStr));
                }
                if (paths.size() > 1) {
                    result.setReplayId(Long.parseLong(paths.get(1)));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else if (isUniversalLink(uri)) {
            // web link: share-replay/{userId}/{replayId}
            if (paths.size() < 3) {
                return null;
            }
            String head = paths.get(0);
            if (WEB_REPLAY_PATH.equalsIgnoreCase(head)) {
                try {
                    // In the web form both ids must parse; a failure in either one discards the
                    // whole link.
                    result.setUserId(Integer.parseInt(paths.get(1)));
                    result.setReplayId(Long.parseLong(paths.get(2)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * Same structure as the replay check, except the upcoming id is kept as a string and never
     * parsed, so only the user id can cause a rejection.
     */
    private UpcomingResult checkIsUpcomingLink(Uri uri) {
        String uriHost = uri.getHost();
        if (TextUtils.isEmpty(uriHost)) {
            return null;
        }
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        UpcomingResult result = new UpcomingResult();
        result.setUri(uri);
        if (UPCOMING_PATH.equalsIgnoreCase(uriHost)) {
            String uidStr = paths.get(0);
            try {
                if (!Util.isNullOrEmpty(uidStr)) {
                    result.setUserId(Integer.parseInt(uidStr));
                }
                if (paths.size() > 1) {
                    result.setUpcomingId(paths.get(1));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else if (isUniversalLink(uri)) {
            // web link: share-upcoming/{userId}/{upcomingId}
            if (paths.size() < 3) {
                return null;
            }
            String head = paths.get(0);
            if (WEB_UPCOMING_PATH.equalsIgnoreCase(head)) {
                try {
                    result.setUserId(Integer.parseInt(paths.get(1)));
                    result.setUpcomingId(paths.get(2));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * Only the host is compared, so any scheme with one of the two web hosts qualifies.
     */
    private boolean isUniversalLink(Uri uri) {
        String uriHost = uri.getHost();
        if (TextUtils.isEmpty(uriHost)) {
            return false;
        }
        return WEB_TEST_HOST_PATH.equalsIgnoreCase(uriHost) || WEB_HOST_PATH.equalsIgnoreCase(uriHost);
    }

    /**
     * Logs the full link text with the fixed event id to the login statistics instance.
     */
    private void shareCallbackStatistic(Uri uri) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14078).putParam("url", uri.toString()));
    }

    /**
     * Returns the first non-null check result. The checks need distinct hosts or distinct first
     * web segments, so no link satisfies two of them and the order only changes how many checks
     * run.
     */
    public ActionResult handleUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (TextUtils.isEmpty(uri.getHost())) {
            return null;
        }


        // Logged before matching, so every link with a host is recorded, including ones that end
        // up returning null.
        shareCallbackStatistic(uri);

        ReferralResult referralResult = checkIsReferralLink(uri);
        if (referralResult != null) {
            return referralResult;
        }

        OpenProfileResult openProfileResult = checkIsOpenProfileLink(uri);
        if (openProfileResult != null) {
            return openProfileResult;
        }

        LiveResult live = checkIsLiveLink(uri);
        if (live != null) {
            return live;
        }

        UpcomingResult upcoming = checkIsUpcomingLink(uri);
        if (upcoming != null) {
            return upcoming;
        }

        ReplayResult replay = checkIsReplayLink(uri);
        if (replay != null) {
            return replay;
        }


        return null;
    }
}
