package fentario.mchatcore.ui.dialog.beauty.model;

public class ZegoColorEnhancement {

    public float intensity = 0;
    public float skinTone = 1;
    public float lipoColor = 0;

    /**
     * Enabled only when all three values differ from their defaults; changing just one of them
     * still reads as disabled.
     */
    public boolean isEnable(){
        return intensity != 0 && skinTone != 1 && lipoColor != 0;
    }
}
