// Stands in for the Zego Express SDK's ZegoVideoDenoiseStrength (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.constants;

public enum ZegoVideoDenoiseStrength {
    /**
     * The SDK also has MEDIUM and HEAVY.
     */
    LIGHT
}
