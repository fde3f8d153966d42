/*
 * Shows the feedback screen: it inflates its layout through view binding, logs statistics event
 * 14104 each time the activity is created, and installs the binding's toolbar as the action bar.
 * The toolbar's back icon behaves like the system back button. The title comes from a string
 * resource, and no custom title view is supplied.
 */
package fentario.mchatcore.ui.main;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity{

    private ActivityFeedbackBinding binding;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14104));
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        // Back navigation is delegated to onBackPressed, so it leaves the screen the same way the
        // system back key does.
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.feedback);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

}
