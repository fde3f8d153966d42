/*
 * Base for a prefetch job that carries a fixed priority and orders itself for the PrefetchManager
 * queue.
 */
package fentario.mchatcore.logic.prefetch;

import androidx.annotation.NonNull;

public abstract class ResPrefetchModel implements Comparable<ResPrefetchModel> {
    public static int PRIORITY_INVITE_RES = 1;
    public static int PRIORITY_GIFT_RES = 2;
    public static int PRIORITY_SKIN_BULLET_RES = 4;
    public static int PRIORITY_SKIN_CHAT_RES = 5;
    public static int PRIORITY_SKIN_ENTER_RES = 6;
    public static int PRIORITY_OTHER_ENTER_RES = 7;

    private int priority = 0;

    public abstract void prefetch();

    @Override
    public int compareTo(@NonNull ResPrefetchModel oTarget) {

        if (oTarget != null) {
            // The reversed difference makes a higher number sort first: a job of priority 7
            // compared with one of priority 1 gives 1 - 7 = -6, so the 7 job is polled first.
            return oTarget.priority - priority;
        }

        return -1;
    }

    public ResPrefetchModel(int priority) {
        this.priority = priority;

    }

}
