// Stands in for the Zego AVKit SDK's IZegoMediaSideCallback, the listener for side data carried in
// a playing stream (the live-video engine is not rebuilt).
package com.zego.zegoavkit2.mediaside;

import java.nio.ByteBuffer;

public interface IZegoMediaSideCallback {
    void onRecvMediaSideInfo(String streamID, ByteBuffer data, int dataLen);
}
