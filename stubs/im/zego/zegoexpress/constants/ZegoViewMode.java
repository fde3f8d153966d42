// Stands in for the Zego Express SDK's ZegoViewMode (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    /**
     * The SDK also has ASPECT_FIT and SCALE_TO_FILL.
     */
    ASPECT_FILL
}
