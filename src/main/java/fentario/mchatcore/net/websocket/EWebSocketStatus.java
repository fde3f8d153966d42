/*
 * Websocket connection states, each paired with an int code that valueOf(int) maps back to a
 * constant.
 */
package fentario.mchatcore.net.websocket;

public enum EWebSocketStatus {
    EIdle(0),
    EConnecting(1),
    EConnected(2),;

    EWebSocketStatus(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 0, 1 or 2, for example 7 or -1, falls through to EIdle instead of
     * throwing.
     */
    public static EWebSocketStatus valueOf(int value) {
        switch (value) {
            case 0:
                return EIdle;
            case 1:
                return EConnecting;
            case 2:
                return EConnected;
            default:
        }
        return EIdle;
    }
}
