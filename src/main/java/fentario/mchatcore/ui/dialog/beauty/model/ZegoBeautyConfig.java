/*
 * Groups beauty settings: two boolean switches that start off, and a basic-beauty and a
 * color-enhancement object that are created lazily on first get.
 */
package fentario.mchatcore.ui.dialog.beauty.model;

public class ZegoBeautyConfig {

    private boolean enableLowLightEnhancement = false;

    private boolean enableVideoDenoise = false;

    private ZegoBasicBeauty basicBeauty;

    private ZegoColorEnhancement colorEnhancement;

    /**
     * Created on the first call and reused afterwards, so callers edit one shared instance in
     * place and never get null.
     */
    public ZegoBasicBeauty getBasicBeauty() {
        if (basicBeauty == null) {
            basicBeauty = new ZegoBasicBeauty();
        }
        return basicBeauty;
    }

    /**
     * Same lazy pattern; a fresh object holds the defaults, so its isEnable() stays false until a
     * value changes.
     */
    public ZegoColorEnhancement getColorEnhancement() {
        if (colorEnhancement == null) {
            colorEnhancement = new ZegoColorEnhancement();
        }
        return colorEnhancement;
    }

    public boolean isEnableLowLightEnhancement() {
        return enableLowLightEnhancement;
    }

    public boolean isEnableVideoDenoise() {
        return enableVideoDenoise;
    }

    public void setEnableLowLightEnhancement(boolean enableLowLightEnhancement) {
        this.enableLowLightEnhancement = enableLowLightEnhancement;
    }

    public void setEnableVideoDenoise(boolean enableVideoDenoise) {
        this.enableVideoDenoise = enableVideoDenoise;
    }
}
