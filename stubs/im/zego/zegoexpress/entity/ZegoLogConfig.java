// Stands in for the Zego Express SDK's ZegoLogConfig (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoLogConfig {
    public String logPath = "";
}
