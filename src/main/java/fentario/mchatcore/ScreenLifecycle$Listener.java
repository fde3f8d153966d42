package fentario.mchatcore;

import android.os.Bundle;

/**
 * life cycle of screen
 */
public interface ScreenLifecycle$Listener {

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
