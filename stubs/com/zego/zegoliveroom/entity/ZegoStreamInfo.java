// Stands in for the Zego LiveRoom SDK's ZegoStreamInfo (the older live-video engine, not rebuilt).
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID = "";
}
