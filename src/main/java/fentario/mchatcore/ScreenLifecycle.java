package fentario.mchatcore;

import android.os.Bundle;

public interface ScreenLifecycle {

    /**
     * life cycle of screen
     */
    public interface Listener {

        /**
         * Mirrors the screen's lifecycle callbacks in the order they are delivered.
         */
        void onCreate(Bundle savedInstanceState);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void onSaveInstanceState(Bundle outState);

    }

    public interface Provider {

        /**
         * A null listener may be ignored by implementations.
         */
        void registerLifeCycleListener(ScreenLifecycle.Listener listener);
    }
}
