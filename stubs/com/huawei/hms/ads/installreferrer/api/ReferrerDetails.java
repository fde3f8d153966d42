// Stands in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, not served): the referrer of
// an install, which this host never has.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {

    public String getInstallReferrer() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }
}
