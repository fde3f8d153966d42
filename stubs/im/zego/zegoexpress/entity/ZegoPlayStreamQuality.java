// Stands in for the Zego Express SDK's ZegoPlayStreamQuality (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPlayStreamQuality {
    public ZegoStreamQualityLevel level = ZegoStreamQualityLevel.UNKNOWN;
    public double videoDecodeFPS;
    public double videoRecvBytes;
}
