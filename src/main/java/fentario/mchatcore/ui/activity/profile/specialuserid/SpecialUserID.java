/*
 * Holds one special user ID string and whether it can be selected.
 */
package fentario.mchatcore.ui.activity.profile.specialuserid;

public class SpecialUserID {
    public String userId;
    public boolean isSelectable;

    public SpecialUserID(String userId, boolean isSelectable) {
        this.userId = userId;
        this.isSelectable = isSelectable;
    }

}
