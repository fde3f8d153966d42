package fentario.mchatcore.ui.dialog.beauty.model;

public class ZegoColorEnhancement {

    public float intensity = 0;
    public float skinTone = 1;
    public float lipoColor = 0;

    /**
     * Enabled when any of the three values differs from its default; changing just one of them
     * reads as enabled.
     */
    public boolean isEnable(){
        return intensity != 0 || skinTone != 1 || lipoColor != 0;
    }
}
