/*
 * Shows a language setting screen with two rows, marks the active one with a green check, and asks
 * for confirmation before switching. Taps go through one click handler that ignores the already
 * active row and otherwise opens a dialog whose OK action calls LanguageManager with the tapped
 * row's tag.
 */
package fentario.mchatcore.ui.activity.setting;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivitySwitchLanguageSettingBinding;

public class SwitchLanguageSettingActivity extends BaseActivity implements View.OnClickListener{

    private ActivitySwitchLanguageSettingBinding binding;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.language);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivitySwitchLanguageSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.egLanguage.setOnClickListener(this);
        binding.arLanugage.setOnClickListener(this);
        // Both check icons come from the same isRLanguage() result, so exactly one row shows the
        // green check: the ar row when it is true, the eg row otherwise.
        binding.egChecked.setImageResource(isRLanguage() ? R.drawable.ic_unselect_grey : R.drawable.ic_selected_green);
        binding.arChecked.setImageResource(isRLanguage() ? R.drawable.ic_selected_green : R.drawable.ic_unselect_grey);
    }

    private boolean isRLanguage() {
        return LanguageManager.isRLanguage();
    }

    @Override
    public void onClick(View view) {
        // && binds tighter than ||, so this returns when the tapped row is already the active
        // language: eg while isRLanguage() is false, or ar while it is true.
        if (view.getId() == R.id.eg_language && !isRLanguage() || view.getId() == R.id.ar_lanugage && isRLanguage()) {
            return;
        }
        CommonDialogParam.Builder builder = new CommonDialogParam.Builder();
        builder.context(this)
                .title(Util.getText(R.string.change_lg_title))
                .content(Util.getText(R.string.change_lg_content))
                .onOkListener((d, w) -> {
                    // The language passed to switchLanguage is whatever tag the tapped view
                    // carries, so each row's tag decides the target.
                    LanguageManager.switchLanguage(this, (String) view.getTag());
                })
                .onCancelListener((d, w) -> {
                })
                .buttonOk(Util.getText(R.string.change))
                .build();
        // Nothing changes until OK is pressed, and cancel does nothing.
        CommonDialogManager.showAlert(builder);
    }
}
