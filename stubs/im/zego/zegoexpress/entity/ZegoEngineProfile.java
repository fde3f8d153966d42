// Stands in for the Zego Express SDK's ZegoEngineProfile (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario;
    public Application application;
}
