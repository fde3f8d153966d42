// Stands in for the Zego Express SDK's ZegoVideoDenoiseParams (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoDenoiseMode;
import im.zego.zegoexpress.constants.ZegoVideoDenoiseStrength;

public class ZegoVideoDenoiseParams {
    public ZegoVideoDenoiseMode mode = ZegoVideoDenoiseMode.OFF;
    public ZegoVideoDenoiseStrength strength = ZegoVideoDenoiseStrength.LIGHT;
}
