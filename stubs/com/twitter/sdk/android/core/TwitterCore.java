// Stands in for Twitter Kit's TwitterCore (the SDK and its sign-in service are not available here). Nobody is signed in: the
// active session stays null unless a caller sets one through the session manager.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore sInstance;

    private final SessionManager<TwitterSession> mSessionManager = new SessionManager<TwitterSession>() {
        private TwitterSession mActiveSession;

        @Override
        public TwitterSession getActiveSession() {
            return mActiveSession;
        }

        @Override
        public void setActiveSession(TwitterSession session) {
            mActiveSession = session;
        }
    };

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterCore();
        }
        return sInstance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }
}
