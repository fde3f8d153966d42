/*
 * Activity that only sets the explore page layout in onCreateCustom and returns null for both the
 * custom title view and the main title.
 */
package fentario.mchatcore.ui.activity.explore;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;
import fentario.rings.R;

public class NewExploreActivity extends BaseActivity {
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explore_page);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }


}
