// Stands in for the Zendesk Support SDK's Support (the SDK and its help-desk service are not available here).
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    /**
     * Does nothing, unlike the SDK.
     */
    public void init(Zendesk zendesk) {
    }
}
