// Stands in for the Zego Express SDK's ZegoCanvas (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public Object view;
    /**
     * Null until set here; the SDK's canvas starts at ASPECT_FIT.
     */
    public ZegoViewMode viewMode;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
