/*
 * Hosts the upcoming-events fragment under a toolbar whose back arrow triggers onBackPressed. It
 * registers the share dialog's context on create and clears it on destroy, and passes activity
 * results to SocialShareDialog. Permission results go to the fragment in the upcomming_fragment
 * container.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityUpcommingBinding;

public class UpcommingActivity extends BaseActivity{
    private ActivityUpcommingBinding binding;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.explore_upcoming);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets SocialShareDialog handle results from a share flow after the base class has seen
        // them.
        SocialShareDialog.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityUpcommingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Pairs with clearShareContext in onDestroy.
        SocialShareDialog.initShareContext(this);
    }

    @Override
    protected void onDestroy() {
        // The share context is cleared before super.onDestroy, and the binding is dropped after
        // it.
        SocialShareDialog.clearShareContext(this);
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager fm;
        // Forwards the permission results only if a fragment is found by that id.
        if ((fm = getSupportFragmentManager()) != null)
        {
            Fragment fragment = fm.findFragmentById(R.id.upcomming_fragment);
            if (fragment!=null){
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
