/*
 * Shows the full country list under a toolbar that carries a back arrow and the country title; the
 * arrow finishes the activity. The list view is put into non-narrow mode and bound to the activity
 * lifecycle before it is asked to load its data.
 */
package fentario.mchatcore.ui.activity.explore;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityCountryListBinding;

public class CountryListActivity extends BaseActivity {

    private ActivityCountryListBinding binding;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.country_title);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityCountryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(getMainTitle());
            // The back handler is attached only when the toolbar was installed as an action bar.
            binding.toolbar.setNavigationOnClickListener(v -> finish());
        }
        binding.countryListView.setNarrowMode(false);
        binding.countryListView.bindActivityLifeCycle(lifecycle());
        binding.countryListView.loadData();
    }
}
