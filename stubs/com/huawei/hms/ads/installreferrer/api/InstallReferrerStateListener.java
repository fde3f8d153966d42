// Stands in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, not served), which the Branch
// SDK asks when it is present. This host has no Huawei AppGallery.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
