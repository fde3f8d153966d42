// Stands in for the Zego Express SDK's ZegoSoundLevelInfo (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoSoundLevelInfo {
    public float soundLevel;
}
