/*
 * Fans screen lifecycle callbacks out to every registered listener, so one screen can forward its
 * events to several helpers through a single Listener. Listeners live in a HashSet: null is
 * refused, registering the same listener twice keeps one entry, and the order in which listeners
 * are called is not defined.
 */
package fentario.mchatcore;

import android.os.Bundle;

import androidx.annotation.UiThread;

import java.util.HashSet;
import java.util.Set;

import fentario.mchatcore.util.MoLog;

public class ScreenLifecycleProxy implements ScreenLifecycle.Provider, ScreenLifecycle.Listener {

    /**
     * Not synchronized, and a listener that registers another listener from inside a callback
     * changes the set mid-iteration, which the HashSet iterator reports with
     * ConcurrentModificationException.
     */
    private Set<ScreenLifecycle.Listener> listeners = new HashSet<>();

    @UiThread
    public void clear() {
        listeners.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (ScreenLifecycle.Listener listener : listeners) {
            // The start and end debug lines bracket each listener, so a slow or failing onCreate
            // can be traced to one listener in the log.
            MoLog.d("ScreenLifecycleProxy", "start " + listener);

            listener.onCreate(savedInstanceState);

            MoLog.d("ScreenLifecycleProxy", "end " + listener);
        }
    }

    @Override
    public void onStart() {
        for (ScreenLifecycle.Listener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        for (ScreenLifecycle.Listener listener : listeners) {
            listener.onResume();
        }
    }


    @Override
    public void onPause() {
        for (ScreenLifecycle.Listener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        for (ScreenLifecycle.Listener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (ScreenLifecycle.Listener listener : listeners) {
            listener.onDestroy();
        }
    }

    @UiThread
    @Override
    public void registerLifeCycleListener(ScreenLifecycle.Listener listener) {
        if (listener == null) return;
        MoLog.d("ScreenLifecycleProxy", "add " + listener);
        listeners.add(listener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (ScreenLifecycle.Listener listener : listeners) {
            listener.onSaveInstanceState(outState);
        }
    }
}
