/*
 * Works out guest seat sizes in pixels from the screen height left after subtracting the screen
 * width and fixed paddings. When the default normal size plus mini size does not fit in that
 * space, getScaleGuest returns a ratio under 1. The calculate methods then split the space one
 * third for the mini seat and two thirds for the normal seat.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.app.Activity;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

public abstract class GuestSizeHelper {

    public static int calculateMiniSize(Activity activity, int miniSize) {
        if (getScaleGuest(activity) < 1) {
            // For example, a max of 400 px gives a mini size of 133 and a normal size of 266,
            // together just under 400. At a scale of 1 the passed size is returned unchanged.
            miniSize = getMaxGuestSize(activity) / 3;
        }
        return miniSize;
    }

    public static int calculateNormalSize(Activity activity, int normalSize) {
        if (getScaleGuest(activity) < 1) {
            normalSize = getMaxGuestSize(activity) * 2 / 3;
        }
        return normalSize;
    }

    public static int getGuestSize() {
        return Util.getPxFromDp(125);
    }

    /**
     * 获取麦位可以最大可以使用的宽度
     */
    public static int getMaxGuestSize(Activity activity) {
        int gamePaddingTop = CoreApp.getInst().getResources().getDimensionPixelOffset(R.dimen.game_padding_top);
        int bottomHeight = CoreApp.getInst().getResources().getDimensionPixelOffset(R.dimen.bottom_height);
        int guestPadTop = CoreApp.getInst().getResources().getDimensionPixelOffset(R.dimen.guest_padding_top);
        int refPointHeight = Util.getPxFromDp(4);
        return DeviceInfoUtil.getScreenHeight(activity) - DeviceInfoUtil.getScreenWidth(activity) - gamePaddingTop - bottomHeight - guestPadTop - refPointHeight;
    }

    public static int getMiniGuestSize() {
        return Util.getPxFromDp(55);
    }

    public static int getOriginGuestSpace() {
        return getGuestSize() + getMiniGuestSize();
    }

    public static float getScaleGuest(Activity activity) {
        // Ratio of available space to default space, rounded to two decimals, or 1 when the
        // default fits. For example, 400 px over 540 px is 0.7407, which rounds to 0.74. A ratio
        // of 0.996 rounds to 1.0, so the calculate methods then keep the passed sizes.
        return getOriginGuestSpace() > getMaxGuestSize(activity) ? Math.round(((float) getMaxGuestSize(activity) / (float) getOriginGuestSpace()) * 100) / 100f : 1f;
    }

}
