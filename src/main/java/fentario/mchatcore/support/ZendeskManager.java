/*
 * An eagerly created, process-wide singleton whose only state is four resource ids; goZendesk
 * first runs isMissingCredentials and, when all four strings are set, opens the subdomain URL
 * through CoreApp's browser helper.
 */
package fentario.mchatcore.support;

import android.content.Context;
import android.text.TextUtils;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * The customer-support desk (Zendesk). Its credentials are string resources; when any is empty
 * Zendesk is not set up and support cannot be opened.
 */
public class ZendeskManager {
    private static final String TAG = "ZendeskManager";

    /**
     * These hold resource ids, not the values; Util.getText resolves them on every call, so
     * changing the strings needs no code change.
     */
    public static final int SUBDOMAIN_URL = R.string.zendesk_subdomain_url;
    public static final int APPLICATION_ID = R.string.zendesk_application_id;
    public static final int OAUTH_CLIENT_ID = R.string.zendesk_oauth_client_id;
    public static final int ACCOUNT_KEY = R.string.zendesk_chat_account_key;

    private static final ZendeskManager gInstance = new ZendeskManager();

    public static ZendeskManager getInstance() {
        return gInstance;
    }

    /**
     * Static and rechecked every time; one empty string among the four is enough to return true.
     */
    public static boolean isMissingCredentials() {
        return TextUtils.isEmpty(Util.getText(SUBDOMAIN_URL))
                || TextUtils.isEmpty(Util.getText(APPLICATION_ID))
                || TextUtils.isEmpty(Util.getText(OAUTH_CLIENT_ID))
                || TextUtils.isEmpty(Util.getText(ACCOUNT_KEY));
    }

    /**
     * Opens support for a topic (e.g. "3" from the phone login page). The Zendesk SDK's own
     * screens are not part of this build, so the support site opens in the browser.
     */
    public void goZendesk(Context context, String type) {
        // Returns after a warning log and opens nothing, so the caller gets no signal that support
        // did not open.
        if (isMissingCredentials()) {
            MoLog.w(TAG, "support not configured, topic " + type);
            return;
        }
        MoLog.d(TAG, "open support, topic " + type);
        CoreApp.getInst().OpenBrowser(Util.getText(SUBDOMAIN_URL));
    }
}
