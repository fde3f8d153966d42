/*
 * Supplies the drawable ids for the user-guide pages and records in shared preferences which guide
 * version the user has seen.
 */
package fentario.mchatcore.logic.userGuide;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.rings.R;

public class UserGuideManager {

    private static volatile UserGuideManager gInstance = null;

    public static UserGuideManager getInstance() {
        if (gInstance == null) {
            synchronized (UserGuideManager.class) {
                if (gInstance == null) {
                    gInstance = new UserGuideManager();
                }
            }
        }
        return gInstance;
    }

    private UserGuideManager() {

    }

    private final int currentUserGuideVersion = 1; // start from 1, increase this if you want users to see user guide dialog again

    /**
     * The main and title arrays are parallel: index i in each belongs to the same guide page, so
     * both must keep the same length and order.
     */
    public int[] getMainImage() {
        int[] resIds = {
                R.drawable.guide_ic_golive,
                R.drawable.guide_ic_groupchat,
                R.drawable.guide_ic_title,
                R.drawable.guide_ic_cashout
        };
        return resIds;
    }

    public int[] getTitleImage() {
        int[] resIds = {
                R.drawable.guide_t_golive,
                R.drawable.guide_t_groupchat,
                R.drawable.guide_t_title,
                R.drawable.guide_t_cashout
        };
        return resIds;
    }

    /**
     * Writes the constant itself rather than incrementing a stored value, so calling this more
     * than once stores the same number.
     */
    public void updateShowedUserGuideVersion() {
        SharedPreferencesFactory.setShowedUserGuideVersion(CoreApp.getInst(), currentUserGuideVersion);
    }
}
