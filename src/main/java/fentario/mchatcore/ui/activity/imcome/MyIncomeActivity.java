/*
 * Shows the income history screen and acts as the view for the income presenter. onCreateCustom
 * inflates the layout and calls init, which sets up the toolbar and then onSystemReady.
 * onSystemReady creates the presenter, the loading/retry wrapper around the list and the adapter,
 * and then starts the first load. The presenter calls back showLoading, followed by renderData or
 * showRetry.
 */
package fentario.mchatcore.ui.activity.imcome;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import fentario.mchatcore.net.retrofit.entities.UserIncomeBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMyIncomeBinding;

public class MyIncomeActivity extends BaseActivity implements MyIncomeContract$View {

    private MyIncomeContract$Persenter presenter;

    private ActivityMyIncomeBinding binding;

    private IncomeHistoryAdapter incomeHistoryAdapter;

    private LoadingAndRetryManager loadingAndRetryManager;

    private void init() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> finish());

        onSystemReady();
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.my_income);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // The binding must be set before init, which reads the toolbar and the list from it.
        binding = ActivityMyIncomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSystemReady() {
        // The presenter gets this activity's lifecycle() stream, so its request is dropped when
        // the activity is destroyed.
        presenter = new MyIncomePresenter(this,lifecycle());

        // Wraps the list so it can be swapped for a loading or a retry view; the retry view gets
        // the no-network image, the error text and a button that reruns loadData.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView button = retryView.findViewById(R.id.retry_view_button);
                if (button != null){
                    button.setText(Util.getText(R.string.retry));
                    button.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.loadData();
                        }
                    });

                }

            }
        });



        incomeHistoryAdapter = new IncomeHistoryAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(incomeHistoryAdapter);

        // Must come last: loadData calls showLoading at once, which needs loadingAndRetryManager,
        // and a result needs the adapter.
        presenter.loadData();
    }

    @Override
    public void renderData(UserIncomeBean bean) {
        // The adapter gets the bean before showContent swaps the loading or retry view back to the
        // list.
        incomeHistoryAdapter.setData(bean);
        loadingAndRetryManager.showContent();
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showRetry() {
        loadingAndRetryManager.showRetry();
    }
}
