// Stands in for the Zego Express SDK's ZegoColorEnhancementParams (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoColorEnhancementParams {
    public float intensity;
    public float skinToneProtectionLevel;
    public float lipColorProtectionLevel;
}
