/*
 * Holds one process-wide camera on/off flag. The instance is created lazily on the first
 * getInstance call and stays enabled until enableCamera changes it.
 */
package fentario.mchatcore.ui.activity.video.common.logic;

public class CameraSettings {

    private boolean enable = true;
    private static CameraSettings cameraSettings;

    public static CameraSettings getInstance() {
        if (cameraSettings == null) {
            cameraSettings = new CameraSettings();
        }
        return cameraSettings;
    }

    public void enableCamera(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
