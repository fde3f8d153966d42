/*
 * Supplies default photo privilege tiers and checks whether a photo view type is locked at a given
 * user level.
 */
package fentario.mchatcore.ui.activity.profile;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.PhotoPrivlegeBean;

public abstract class OwnerThumbnailsPrivlegeManager {
    public static int PROFILE_PHOTOS_COUNT = 8;

    /**
     * Builds a new list of three tiers in ascending unlockLevel order, with unlock levels 0, 4 and
     * 12 and values 2, 4 and 8. isLockedViewType depends on this ascending order.
     */
    public static List<PhotoPrivlegeBean> getDefaultPrivilege() {
        PhotoPrivlegeBean shootCamera = PhotoPrivlegeBean.builder()
                .type(101)
                .unlockLevel(0)
                .value(2)
                .build();

        PhotoPrivlegeBean openGallery = PhotoPrivlegeBean.builder()
                .type(102)
                .unlockLevel(4)
                .value(4)
                .build();

        PhotoPrivlegeBean superAlbum = PhotoPrivlegeBean.builder()
                .type(103)
                .unlockLevel(12)
                .value(8)
                .build();

        List<PhotoPrivlegeBean> privilegeList = new ArrayList<>();
        privilegeList.add(shootCamera);
        privilegeList.add(openGallery);
        privilegeList.add(superAlbum);

        return privilegeList;
    }


    /**
     * @return whether viewType reaches the value of the first privilege range that contains currentLevel.
     */
    public static boolean isLockedViewType(List<PhotoPrivlegeBean> privilegeList, int currentLevel, int viewType) {
        if (privilegeList == null || privilegeList.size() < 1)
            return false;

        // Only consecutive pairs form ranges, so a level below the first unlockLevel, or at or
        // above the last, matches none and returns false. A one-element list also returns false.
        // For example, with the defaults, level 5 falls in [4, 12), so viewType 4 or higher is
        // locked, while at level 12 nothing is.
        for (int i = 0; i < privilegeList.size() - 1; i++) {
            if (currentLevel >= privilegeList.get(i).getUnlockLevel() && currentLevel < privilegeList.get(i + 1).getUnlockLevel())
                return viewType >= privilegeList.get(i).getValue();
        }
        return false;
    }

}
