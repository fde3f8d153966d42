// Stands in for the Zendesk SDK's core Zendesk (the SDK and its help-desk service are not available here).
// Nothing is sent anywhere.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    /**
     * Does nothing here, while the SDK sets up its client.
     */
    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
    }
}
