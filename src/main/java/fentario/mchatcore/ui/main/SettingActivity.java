package fentario.mchatcore.ui.main;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivitySettingBinding;

/**
 * Screen that shows the settings list (FragmentSettings) under its toolbar.
 */
public class SettingActivity extends BaseActivity {
  private ActivitySettingBinding  binding;

  @Override protected String getMainTitle() {
    return Util.getText(R.string.settings);
  }

  @Override protected View getCustomTitle() {
    // Null custom title, so getMainTitle supplies the title.
    return null;
  }

  @Override protected void onCreateCustom(Bundle savedInstanceState) {
    binding = ActivitySettingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    binding.toolbar.setNavigationIcon(R.drawable.ic_back);
    binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    // The settings list goes under the toolbar.
    if (savedInstanceState == null) {
      binding.getRoot().setId(View.generateViewId());
      getSupportFragmentManager().beginTransaction().add(binding.getRoot().getId(), new FragmentSettings()).commitNow();
    }
  }
}
