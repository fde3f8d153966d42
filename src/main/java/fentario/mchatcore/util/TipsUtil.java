/*
 * The display check for the attract-viewer-follow tip always answers false. The setter records in
 * shared preferences that the tip was shown.
 */
package fentario.mchatcore.util;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;

public abstract class TipsUtil {

    public static boolean isNeedDisplayAttractViewerFollowTips() {
        return false;
    }

    public static void setAttractViewerFollowTipsShowed() {
        SharedPreferencesFactory.setAttracctViewerFollowTipsShowed(CoreApp.getInst(), true);
    }
}
