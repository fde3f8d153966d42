/*
 * Hosts a TopFansFragment for the user id passed in the "userId" extra and creates a
 * TopFansPresenter that joins the fragment with this activity. On the signed-in user's own list,
 * it adds a menu item that opens their hidden fans through the presenter.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ui.BaseActivity;
import fentario.rings.R;

/**
 * A user's top fans: the TopFansFragment list, loaded by a TopFansPresenter for the user in "userId".
 */
public class TopFansActivity extends BaseActivity {
    Toolbar toolbar;
    View mNavigatorWrap;
    private TopFansPresenter mPresenter;

    public static void openActivity(Context context, int userId) {
        Intent intent = new Intent(context, TopFansActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_fans);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // After a configuration change, the fragment manager restores the fragment in R.id.root;
        // reusing it avoids adding a second copy.
        TopFansFragment fragment = (TopFansFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new TopFansFragment();
        }
        // A new presenter is built on every create, for a restored fragment too; a missing extra
        // gives user id 0.
        mPresenter = new TopFansPresenter(this, getIntent().getIntExtra("userId", 0), fragment, this);
        if (!restored) {
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // risk of the add being lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commitAllowingStateLoss();
        }
        // A lone page gets no visibility change, so it is told it is visible to start its load.
        fragment.setUserVisibleHint(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The signed-in user's own list opens the fans they hid.
        if (getIntent().getIntExtra("userId", 0) == Configs.GetUserId()) {
            getMenuInflater().inflate(R.menu.menu_top_fans, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.hidden_top_fans) {
            mPresenter.onHiddenListClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
