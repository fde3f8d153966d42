package fentario.mchatcore.ui.gamification.model;

import androidx.compose.runtime.internal.StabilityInferred;

//
// Records where the current Task screen was entered from.
//

@StabilityInferred(parameters = 0)
public final class TaskEnterSource {
    
    public static final TaskEnterSource INSTANCE = new TaskEnterSource();
    
    private TaskEnterSource() {
    
    }
    
    /**
     * FROM_SPIN_BACK:
     * Task opened from the Spin back flow.
     */
    public static final int FROM_SPIN_BACK = 1;
    
    /**
     * FROM_HOME_SPIN:
     * Task opened from the home Spin entry.
     */
    public static final int FROM_HOME_SPIN = 2;
    
    /**
     * AUTO_JUMP_AFTER_TASK:
     * Task reached by an automatic jump.
     */
    public static final int AUTO_JUMP_AFTER_TASK = 3;
    
    /**
     * FROM_PUSH_NOTIFICATION:
     * Task opened from a push notification.
     */
    public static final int FROM_PUSH_NOTIFICATION = 4;
    
    /**
     * FROM_EXIT_FLOW:
     * Task entered from the exit flow.
     */
    public static final int FROM_EXIT_FLOW = 5;
    
    /**
     * Starts at 0, which matches no constant. It is a single static value, so the last set wins
     * across all screens.
     */
    private static int source = 0;
    
    public static final void set(int value) {
        source = value;
    }
    
    public final int get() {
        return source;
    }
}
