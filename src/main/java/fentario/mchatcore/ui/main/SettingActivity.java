/*
 * Hosts FragmentSettings below a back-navigating toolbar. The root view gets a generated id that
 * is saved across recreation, so the restored fragment finds the same container.
 */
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
  /**
   * Bundle key under which the generated container id is saved.
   */
  private static final String STATE_CONTAINER_ID = "STATE_CONTAINER_ID";
  private ActivitySettingBinding  binding;
  /**
   * NO_ID until it is read from the saved state or generated once.
   */
  private int mContainerId = View.NO_ID;

  @Override protected String getMainTitle() {
    return Util.getText(R.string.settings);
  }

  @Override protected View getCustomTitle() {
    return null;
  }

  @Override protected void onCreateCustom(Bundle savedInstanceState) {
    binding = ActivitySettingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    binding.toolbar.setNavigationIcon(R.drawable.ic_back);
    binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    // The settings list goes under the toolbar.
    if (savedInstanceState != null) {
      mContainerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
    }
    if (mContainerId == View.NO_ID) {
      mContainerId = View.generateViewId();
    }
    // The root must carry this id before the transaction runs, because the fragment is placed in
    // the view with this id.
    binding.getRoot().setId(mContainerId);
    // After recreation the fragment manager restores the fragment itself, and adding it again
    // would stack a second copy; commitNow attaches it before this method returns.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(binding.getRoot().getId(), new FragmentSettings()).commitNow();
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved so the next onCreateCustom gives the root the same id.
    outState.putInt(STATE_CONTAINER_ID, mContainerId);
  }
}
