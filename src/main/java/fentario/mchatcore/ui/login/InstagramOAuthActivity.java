/*
 * An activity that sets RESULT_CANCELED and finishes in onCreateCustom, so the caller's
 * onActivityResult always sees a cancel with no data.
 */
package fentario.mchatcore.ui.login;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;

/**
 * Stand-in for Instagram's sign-in page, which is not part of this build: the user is not signed
 * in, so the screen closes at once as cancelled (no result data), which PlatformInstagram reports
 * as a cancelled sign-in. A signed-in answer would carry the authorization "code" extra.
 */
public class InstagramOAuthActivity extends BaseActivity {

    @Override
    protected View getCustomTitle() {
        // No custom title or main title is given, because the screen finishes as soon as it is
        // created.
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
