// Stands in for the Zego Express SDK's ZegoLowlightEnhancementMode (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.constants;

public enum ZegoLowlightEnhancementMode {
    /**
     * The SDK also has ON.
     */
    OFF, AUTO
}
