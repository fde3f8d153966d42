// Stands in for the Zego demo video-capture module with its Face++ beauty helper (native, not
// rebuilt).
package com.zego.livedemo5;

public class MozatVideoCapture {

    public static class FaceppUtils {

        /** The Face++ native library is not present, so its effects are never available. */
        public static boolean isFaceppAvailable() {
            return false;
        }
    }
}
