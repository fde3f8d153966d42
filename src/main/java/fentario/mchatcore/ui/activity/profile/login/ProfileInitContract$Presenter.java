/*
 * Actions the profile setup screen calls on its presenter: start, and submit the edited profile
 * with its avatar path.
 */
package fentario.mchatcore.ui.activity.profile.login;

import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;

public interface ProfileInitContract$Presenter {

    void update(String photoPath, OwnerProfileBeen userProfile);

    void onStart();

}
