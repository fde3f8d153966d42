/*
 * Hosts OwnerProfileFragment as the whole screen, adding it to the content frame only on first
 * creation.
 */
package fentario.mchatcore.ui.activity.profile.owner;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;
import fentario.rings.R;

/**
 * The signed-in user's own profile as a page of its own: the main screen's "me" tab
 * (OwnerProfileFragment) in a full screen.
 */
public class OwnerProfileAcitvity extends BaseActivity {

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_owner_profile);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, OwnerProfileFragment.newInstance())
                    .commit();
        }
    }
}
