// Stands in for Twitter Kit's SessionManager, which holds the signed-in session (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public interface SessionManager<T> {
    T getActiveSession();

    void setActiveSession(T session);
}
