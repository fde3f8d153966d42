/*
 * Shows one live tab from the remote home page config as a standalone screen. It picks the first
 * tab in the sorted main-tab list whose type is 6, and it finishes at once when there is no match
 * or no list. When a tab is found it sets up the toolbar with a back arrow that finishes the
 * activity and embeds a LiveTabsFragmentV1 built from that tab.
 */
package fentario.mchatcore.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.fragments.livetab.LiveTabsFragmentV1;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityGameLiveBinding;

public class GameLiveActivity extends BaseActivity {

    private ActivityGameLiveBinding binding;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityGameLiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ArrayList<LiveTabBean> tabs = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().getSortedShowOnMainTabs();
        LiveTabBean data = null;
        if (tabs != null) {
            for (LiveTabBean bean : tabs) {
                if (bean.getType() == 6) {
                    data = bean;
                    break;
                }
            }
        }
        // Returning right after finish skips the toolbar and fragment setup, so nothing is shown.
        if (data == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(getMainTitle());
            // The back listener is set only when the action bar exists.
            binding.toolbar.setNavigationOnClickListener(v->finish());
        }

        // The fragment is configured before the commit; commitNowAllowingStateLoss adds it
        // synchronously and still commits after state has been saved.
        LiveTabsFragmentV1 fragment = LiveTabsFragmentV1.newInstance(data, 2);
        fragment.disableLobbyGameAndAddNewFriend();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_live_container, fragment)
                .commitNowAllowingStateLoss();
    }


    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.game_title);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }
}
