/*
 * Screen that lists either stranger sessions or friend sessions, chosen by a boolean extra. The
 * static entry method puts the extra into the Intent. onCreateCustom reads it, sets up the
 * toolbar, list and loading/retry manager, and then creates the presenter. The presenter calls
 * back into setAdapter and later reads getLoadingAndRetryManager. onDestroy must reach the
 * presenter so it unregisters its database callback.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityStrangerPrivateMsgBinding;

public class PrivateMsgContactActivity extends BaseActivity implements PrivateMsgContactContract$View {

    private boolean showFriendMode;
    private PrivateMsgContactPresenterImpl presenter;
    private LoadingAndRetryManager loadingAndRetryManager;
    private ActivityStrangerPrivateMsgBinding binding;

    @Override
    public LoadingAndRetryManager getLoadingAndRetryManager() {
        return loadingAndRetryManager;
    }

    public static void enterStrangerPrivateMsgActivity(Context context, boolean showFriendMode) {
        Intent intent = new Intent(context, PrivateMsgContactActivity.class);
        intent.putExtra("EXTRA_FRIEND_MODE", showFriendMode);
        context.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(showFriendMode ? R.string.choose_friends : R.string.strange_messages);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityStrangerPrivateMsgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Read before the action bar title is set, because getMainTitle depends on it. A missing
        // extra means stranger mode.
        showFriendMode = getIntent().getBooleanExtra("EXTRA_FRIEND_MODE", false);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(getMainTitle());
            binding.toolbar.setNavigationOnClickListener(v -> finish());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The retry handler checks for null because the presenter is created only after this
        // manager.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                if (presenter != null) {
                    presenter.reloadData();
                }
            }
        });
        // The custom empty message is set only in stranger mode. Friend mode keeps the manager's
        // default.
        if(!showFriendMode) {
            loadingAndRetryManager.setEmptyText(Util.getText(R.string.greetings_from_strangers_will_appear_here));
        }
        // The activity is passed as the Activity, the view contract and the lifecycle provider.
        // The constructor calls setAdapter immediately, so the binding must already exist.
        presenter = new PrivateMsgContactPresenterImpl(this, this, this, showFriendMode);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Friend mode relies on the presenter's initial load. Stranger mode queries the database
        // again each time the screen starts.
        if (showFriendMode) {
            return;
        }
        presenter.reloadData();
    }

}
