/*
 * Hosts the friends list screen for the user id in the "EXT_UID" intent extra and connects a
 * FriendsPresenter to the FriendsFragment declared in its layout. setNestScroll switches whether
 * the navigator area scrolls away with the content.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Friends;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;

import fentario.mchatcore.ui.activity.profile.INestScrollSetting;
import fentario.mchatcore.ui.activity.profile.relationship.BaseRelationActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityFriendsBinding;

public class FriendsActivity extends BaseRelationActivity implements INestScrollSetting {

    private int mTargetUid = 0;
    FriendsFragment mFriendsFragment;
    FriendsPresenter mFriendsPresenter;
    private ActivityFriendsBinding binding;

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.friends);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // A missing extra gives -1, which is passed to the presenter unchanged as the user id.
        mTargetUid = getIntent().getIntExtra("EXT_UID", -1);
        binding = ActivityFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpActionBar(binding.toolbar);
        // Look up the fragment declared in the layout
        mFriendsFragment =
                (FriendsFragment) getSupportFragmentManager().findFragmentById(R.id.friends_fragment);

        // The fragment must already be in the layout inflated above, since it is looked up by id
        // after setContentView.
        mFriendsPresenter = new FriendsPresenter(this, mTargetUid, mFriendsFragment, getScreenLifecycleProvider(), getActivityLifecycleProvider());

        this.registerLifeCycleListener(mFriendsPresenter);
    }

    @Override
    public void setNestScroll(boolean isOpen) {
        // Returns early, leaving the scroll flags as they are, when the binding has no navigator
        // view.
        if (binding.navigatorWrap == null) {
            return;
        }
        AppBarLayout.LayoutParams layoutParams;
        // Scroll plus enter-always plus snap lets the navigator leave as the content scrolls up,
        // come back on any downward scroll, and settle fully shown or fully hidden. NO_SCROLL
        // keeps it fixed in place.
        if (isOpen) {
            layoutParams = (AppBarLayout.LayoutParams) binding.navigatorWrap.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            binding.navigatorWrap.setLayoutParams(layoutParams);
        } else {
            layoutParams = (AppBarLayout.LayoutParams) binding.navigatorWrap.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            binding.navigatorWrap.setLayoutParams(layoutParams);
        }
    }
}
