/*
 * setSticker only writes the given path to the warning log.
 */
package fentario.mchatcore.logic.facedetection;

import fentario.mchatcore.util.MoLog;

public abstract class FaceSdk {

    public static void setSticker(String path) {

        MoLog.w("FaceSdk", "[Sticker] path:" + path);

    }

}
