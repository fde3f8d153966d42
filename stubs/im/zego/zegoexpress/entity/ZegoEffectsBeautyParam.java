// Stands in for the Zego Express SDK's ZegoEffectsBeautyParam (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoEffectsBeautyParam {
    public int whitenIntensity;
    public int rosyIntensity;
    public int smoothIntensity;
    public int sharpenIntensity;
}
