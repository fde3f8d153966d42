/*
 * Sizes the chat message area for a PK screen as the smaller of the chat_height dimension and the
 * screen height left after three fixed dp allowances.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.Activity;

import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.loops.R;

public class PKHelper {

    private static int freeSpaceHeight(Activity activity) {
        return DeviceInfoUtil
                .getScreenHeight(activity) - Util.getPxFromDp(285) - Util.getPxFromDp(138)
                - Util.getPxFromDp(60);
    }

    public static int getChatMessageHeight(Activity activity) {
        int extensibleHeight = activity.getResources().getDimensionPixelOffset(R.dimen.chat_height);
        // Whichever is smaller wins; for example, 700 px of free space and a 500 px dimension give
        // 500.
        return Math.min(freeSpaceHeight(activity), extensibleHeight);
    }

}
