package fentario.mchatcore;

public interface ScreenLifecycle$Provider {

    /**
     * A null listener may be ignored by implementations.
     */
    void registerLifeCycleListener(ScreenLifecycle$Listener listener);
}
