/*
 * Role of a broadcast participant, stored as integer code 0 for host and 1 for watcher.
 */
package fentario.mchatcore.ui.commonView;

public enum BroadcastParticipator {
    // 房主
    EHost(0),
    // 观众
    EWatcher(1);
    private final int value;
    public int getValue(){
        return value;
    }

    /**
     * Any code other than 0 or 1 maps to EHost.
     */
    public static BroadcastParticipator valueOf(int value) {
        switch (value) {
            case 0:
                return EHost;
            case 1:
                return EWatcher;
            default:
                return EHost;
        }
    }

    BroadcastParticipator(int v) {
        value = v;
    }
}
