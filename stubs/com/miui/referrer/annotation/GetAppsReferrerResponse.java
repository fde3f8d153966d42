// Stands in for Xiaomi's GetApps install-referrer API (not served): the answer codes of a connection, which
// the Branch SDK reads by name.
package com.miui.referrer.annotation;

public @interface GetAppsReferrerResponse {
    final class Companion {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }
}
