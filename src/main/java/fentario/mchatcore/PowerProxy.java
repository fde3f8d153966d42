/*
 * Holds one process-wide partial wake lock, created on first acquire and reference counted, so
 * each timed acquire adds a hold that expires on its own. clear turns counting off, releases the
 * lock however many holds remain and forgets it, so the next acquire creates a fresh one.
 */
package fentario.mchatcore;

import android.os.PowerManager;

public class PowerProxy {
    private static PowerProxy gInstance = null;

    public static PowerProxy I() {
        synchronized (PowerProxy.class) {
            if (PowerProxy.gInstance == null)
                PowerProxy.gInstance = new PowerProxy();
        }
        return PowerProxy.gInstance;
    }

    private PowerManager.WakeLock fLockExcScreen = null;

    public synchronized void clear() {
        if (fLockExcScreen != null) {
            fLockExcScreen.setReferenceCounted(false);
            if (fLockExcScreen.isHeld()) {
                try {
                    fLockExcScreen.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fLockExcScreen = null;
        }
    }


    public final synchronized void acquire(int time) {
        if (fLockExcScreen == null) {
            fLockExcScreen = CoreApp.GetPowerService().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FENTARIO_RINGS");
            fLockExcScreen.setReferenceCounted(true);
        }

        // time is a timeout in milliseconds; acquire(5000) keeps the CPU awake for at most five
        // seconds unless clear runs first.
        fLockExcScreen.acquire(time);
    }
}
