/*
 * Shows a static about screen with a back-navigating toolbar and two labels. Tapping either label
 * hands a fixed policy page address to UrlActionHandler, and the activity itself is the one click
 * listener shared by both labels.
 */
package fentario.mchatcore.ui.main;

import android.os.Bundle;
import android.view.View;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityAboutUsBinding;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAboutUsBinding binding;

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.about_us);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Taps that Util.isFastDoubleClick flags as rapid repeats are dropped, so a double tap
        // does not open the page twice; a view with any other id falls through both branches and
        // does nothing.
        if (Util.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.privacy_label) {
            new UrlActionHandler(this).handlerUrl("https://www.app-site.example/#/app/privacy-policy");

        } else if (id == R.id.terms_use_label) {
            new UrlActionHandler(this).handlerUrl("https://www.app-site.example/#/app/term-of-use");
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        // The back arrow reuses onBackPressed, so it behaves like the system back key.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.privacyLabel.setOnClickListener(this);
        binding.termsUseLabel.setOnClickListener(this);
    }



}
