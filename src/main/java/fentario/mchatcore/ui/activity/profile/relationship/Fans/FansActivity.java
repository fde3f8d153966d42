/*
 * Shows the fans list for the user whose id arrives in the "EXT_UID" intent extra. onCreateCustom
 * inflates the layout and sets up the toolbar, whose back arrow calls onBackPressed. It then looks
 * up the FansFragment declared in that layout, builds a FansPresenter from the uid, the fragment
 * and two lifecycle providers, hands the presenter to the fragment and starts it. The fragment
 * calls back through INestScrollSetting to choose whether the navigator bar scrolls with the list.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.INestScrollSetting;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityFansBinding;

public class FansActivity extends BaseActivity implements INestScrollSetting{

    private int mTargetUid = 0;

    private ActivityFansBinding binding;
    FansFragment mFansFragment;
    FansPresenter mFansPresenter;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.fans);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If the extra is missing, this yields -1, and that value is passed to the presenter
        // unchanged.
        mTargetUid = intent.getIntExtra("EXT_UID", -1);


        binding = ActivityFansBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());

        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });


        // Find the fragment declared in the layout
        mFansFragment = (FansFragment) getSupportFragmentManager().findFragmentById(R.id.fans_fragment);


        // The presenter takes the fragment as its view, so the fragment must be found first, and
        // setPresenter must run before start so the fragment can forward its clicks and retries.
        mFansPresenter = new FansPresenter(this, mTargetUid, mFansFragment,getScreenLifecycleProvider(),getActivityLifecycleProvider());
        mFansFragment.setPresenter(mFansPresenter);

        mFansPresenter.start();
    }

    @Override
    public void setNestScroll(boolean b) {
        if(binding.navigatorWrap == null) return;
        // With true, the navigator bar scrolls away with the content, snaps fully open or closed,
        // and comes back on any downward scroll (ENTER_ALWAYS); with false it stays pinned.
        if(b) {
            AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) binding.navigatorWrap.getLayoutParams();
            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            // The params object is assigned back so that the changed scroll flags take effect.
            binding.navigatorWrap.setLayoutParams(toolbarLayoutParams);
        }else{
            AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) binding.navigatorWrap.getLayoutParams();
            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            binding.navigatorWrap.setLayoutParams(toolbarLayoutParams);
        }
    }
}
