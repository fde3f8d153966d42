// Stands in for the Zego Express SDK's ZegoOrientation (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.constants;

public enum ZegoOrientation {
    /**
     * The SDK also has ORIENTATION_90, ORIENTATION_180 and ORIENTATION_270.
     */
    ORIENTATION_0
}
