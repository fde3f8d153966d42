/*
 * Activity that hosts a GuardListFragment under a toolbar and passes the intent's "type" extra
 * (default 0) to the fragment and uses it to pick the title.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class GuardRecordActivity extends BaseActivity {
    private int type;
    @Override
    protected String getMainTitle() {
        // A type of 0 selects the current-guardian title; any other value selects the guardianship
        // title.
        return Util.getText(type == 0 ? R.string.current_guardian : R.string.guardian_ship_str);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guard_record);
		type = getIntent().getIntExtra("type", 0);
        setupToolbar((Toolbar) findViewById(R.id.guard_record_toolbar));
        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores the existing one. commitNow adds it synchronously.
        if (savedInstanceState == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = GuardListFragment.create(type);
        transaction.add(R.id.content_root, fragment);
        transaction.commitNow();
        }
    }

}
