/*
 * Shows the list of users that one user follows. It reads the target uid from the launching intent
 * and sets up the toolbar with a back arrow. It then finds the fragment declared in the layout and
 * connects a FollowingPresenter to it, passing the fragment as the view along with the screen and
 * activity lifecycle providers. The presenter is started and then registered as a lifecycle
 * listener, so it also receives later activity events. Through INestScrollSetting, the fragment
 * can switch whether the navigator area collapses while the list scrolls.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Following;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.INestScrollSetting;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityFollowingBinding;

public class FollowingActivity extends BaseActivity implements INestScrollSetting {

    FollowingFragment mFollowingFragment;
    FollowingPresenter mFollowingPresenter;
    private int mTargetUid = 0;
    private ActivityFollowingBinding binding;

    @Override protected View getCustomTitle() {
        return null;
    }

    @Override protected String getMainTitle() {
        return Util.getText(R.string.following);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override protected void onCreateCustom(Bundle savedInstanceState) {
        // Reads the "EXT_UID" extra, which becomes -1 when the intent lacks it, so the field's
        // initial 0 is always replaced here.
        mTargetUid = getIntent().getIntExtra("EXT_UID", -1);
        binding = ActivityFollowingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The cast relies on the layout declaring a FollowingFragment under this id; if it were
        // missing, the null result would throw at setPresenter below.
        mFollowingFragment =
                (FollowingFragment) getSupportFragmentManager().findFragmentById(
                        R.id.following_fragment);
        mFollowingPresenter =
                new FollowingPresenter(this, mTargetUid, mFollowingFragment,
                        getScreenLifecycleProvider(), getActivityLifecycleProvider());
        // The fragment receives the presenter before start(), so its load-more, retry and follow
        // handlers can reach the presenter from the first response on.
        mFollowingFragment.setPresenter(mFollowingPresenter);
        mFollowingPresenter.start();
        registerLifeCycleListener(mFollowingPresenter);
    }


    @Override
    public void setNestScroll(boolean enable) {
        // This guard returns without changing anything if the binding has no navigatorWrap view.
        if (binding.navigatorWrap == null) {
            return;
        }

        // SCROLL, ENTER_ALWAYS and SNAP make the navigator scroll away with the list, come back on
        // any upward scroll, and settle fully shown or hidden; flags of 0 keep it fixed.
        // setLayoutParams is called again so the changed flags take effect.
        if (enable) {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) binding.navigatorWrap.getLayoutParams();
            params.setScrollFlags(
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            binding.navigatorWrap.setLayoutParams(params);
        } else {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) binding.navigatorWrap.getLayoutParams();
            params.setScrollFlags(0);
            binding.navigatorWrap.setLayoutParams(params);
        }
    }
}
