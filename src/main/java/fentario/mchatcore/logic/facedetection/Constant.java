/*
 * Holds the sticker and filter download directories as shared, assignable statics.
 */
package fentario.mchatcore.logic.facedetection;

public abstract class Constant {

    // 下载的贴纸最终文件路径
    public static String sStickerDownloadPath;
    // 下载的滤镜最终文件路径
    public static String sFilterDownloadPath;
}
