/*
 * Holds four basic beauty-filter levels, each a public int starting at 50.
 */
package fentario.mchatcore.ui.dialog.beauty.model;

public class ZegoBasicBeauty {
    // 美白
    public int whiten = 50;
    // 红润
    public int rosy = 50;
    // 磨皮
    public int smooth = 50;
    // 锐化
    public int sharpen = 50;

    public ZegoBasicBeauty() {

    }
}
