// Stands in for the Zendesk Chat SDK's Chat (the SDK and its chat service are not available here).
package zendesk.chat;

import android.content.Context;

public enum Chat {
    INSTANCE;

    /**
     * Does nothing here, while the SDK sets up chat.
     */
    public void init(Context context, String accountKey) {
    }
}
