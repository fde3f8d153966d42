package fentario.mchatcore.logic.facedetection;

/**
 * Posted on the EventBus each time a download changes state; subscribers match on downloadUrl.
 */
public class BeautyDownEvent {
    public int status; // 0 = idle or failed, 1 = downloading, 2 = finished
    public String titleChinese; // 该滤镜的title 中文
    public String downloadUrl; // zip 包 url
}
