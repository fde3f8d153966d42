// Stands in for the Zego Express SDK's ZegoPublishChannel (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    /**
     * The SDK also has AUX and further channels.
     */
    MAIN
}
