// Stands in for the Zego Express SDK's ZegoPublisherState (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH(0), PUBLISH_REQUESTING(1), PUBLISHING(2);

    private final int value;

    ZegoPublisherState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
