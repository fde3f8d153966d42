/*
 * Static rules screen that inflates its view-binding layout, sets it as the content view and
 * installs the layout's toolbar under the rules title.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityGuardianHelpBinding;

public class GuardianHelpActivity extends BaseActivity {
  private ActivityGuardianHelpBinding binding;

  @Override
  protected String getMainTitle() {
    return Util.getText(R.string.rules_str);
  }

  @Override
  protected View getCustomTitle() {
    return null;
  }

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {
    // The binding has to be inflated before setContentView and setupToolbar, since both use its
    // views.
    binding = ActivityGuardianHelpBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupToolbar(binding.toolbar);
  }

}
