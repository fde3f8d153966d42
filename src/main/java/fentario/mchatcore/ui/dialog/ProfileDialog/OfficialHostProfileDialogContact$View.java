/*
 * Callbacks the presenter uses to update the dialog: the button's busy state, the follow state and
 * the fans count.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import fentario.mchatcore.ui.BaseView;

interface OfficialHostProfileDialogContact$View extends BaseView<OfficialHostProfileDialogContact$Presenter> {
    void startFollowing();
    void endFollowing();
    void setFollowingStatus(boolean isFollowed);
    void updateFansCount(int fansCount);
}
