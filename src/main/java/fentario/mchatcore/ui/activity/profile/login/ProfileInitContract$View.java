/*
 * Callbacks the profile setup presenter uses to drive its screen: fill in profile values, show
 * messages, report success and supply a Context.
 */
package fentario.mchatcore.ui.activity.profile.login;

import android.content.Context;

import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;

public interface ProfileInitContract$View {

    void onUpdateSuccess();

    void showToast(String message);

    void updateProfileUI(OwnerProfileBeen profile);

    Context getContext();

}
