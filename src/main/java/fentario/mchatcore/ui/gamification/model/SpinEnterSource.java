package fentario.mchatcore.ui.gamification.model;

import androidx.compose.runtime.internal.StabilityInferred;

//
// Records where the current Spin screen was entered from.
//

@StabilityInferred(parameters = 0)
public final class SpinEnterSource {
    
    public static final SpinEnterSource INSTANCE = new SpinEnterSource();
    
    private SpinEnterSource() {
    
    }
    
    /**
     * FROM_EXIT_FLOW:
     * Spin entered from exit flow.
     */
    public static final int FROM_EXIT_FLOW = 1;
    
    /**
     * FROM_TASK:
     * Spin entered from Task page.
     */
    public static final int FROM_TASK = 3;
    
    /**
     * 0 is the value before any set call and matches neither constant. The value is static, so it
     * persists until overwritten and is shared by all callers.
     */
    private static int source = 0;
    
    public static final void set(int value) {
        // No range check: any int is stored as given.
        source = value;
    }
    
    public final int get() {
        return source;
    }
}
