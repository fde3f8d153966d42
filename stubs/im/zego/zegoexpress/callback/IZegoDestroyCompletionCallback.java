// Stands in for the Zego Express SDK's IZegoDestroyCompletionCallback (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
