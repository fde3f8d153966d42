// Stands in for the Zendesk SDK's Logger switch (the SDK is not available here).
package com.zendesk.logger;

public class Logger {
    private static boolean sLoggable;

    public static void setLoggable(boolean loggable) {
        // The flag is only stored here, while in the Zendesk SDK it turns the SDK's logging on or
        // off.
        sLoggable = loggable;
    }
}
