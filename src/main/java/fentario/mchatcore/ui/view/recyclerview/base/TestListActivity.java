/*
 * Shows a paged coin history in a RecyclerView with swipe refresh, driven by TestListPresenter
 * through the BaseListActivity hooks. onCreateCustom sets the content view, binds views, sets up
 * refreshing and the adapters, and then starts the presenter. The row adapter reads the
 * presenter's data list, and the header/footer wrapper around it decides whether the empty view
 * may appear.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.CoinsHistoryBean;
import fentario.mchatcore.ui.view.loadmore.SwipeRefreshHelper;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.ui.view.recyclerview.RecyclerAdapterWithHF;
import fentario.mchatcore.util.TimeUtil;
import fentario.rings.loops.R;

public class TestListActivity extends BaseListActivity implements TestListView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TestListPresenter listPresenter;
    private TestListAdapter coinsHistoryAdapter;
    private RecyclerAdapterWithHF recyclerAdapterWithHF;
    private SwipeRefreshHelper swipeRefreshHelper;

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "abcdefg";
    }

    @Override
    protected BaseListPresenter getListPresenter() {
        // The presenter is created lazily on first request and reused afterwards, with this
        // activity serving as both the context and the view.
        if (listPresenter == null) {
            listPresenter = new TestListPresenter(this, this);
        }
        return listPresenter;
    }

    private void initHeadview(){
        View headview = new View(this);
        headview.setBackgroundColor(Color.parseColor("#ff0000"));
        // A width of -1 is MATCH_PARENT, so the header spans the full width and is 100 pixels
        // tall.
        headview.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
        recyclerAdapterWithHF.addHeader(headview);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listPresenter is read directly here, so getListPresenter must already have created it,
        // otherwise this throws a NullPointerException.
        coinsHistoryAdapter = new TestListAdapter(this, listPresenter.getData(), R.layout.item_coins_history);
        // The row adapter is wrapped so that headers can be placed above the data rows. The
        // RecyclerView gets the wrapper, not the inner adapter.
        recyclerAdapterWithHF = new RecyclerAdapterWithHF(coinsHistoryAdapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);
        initHeadview();
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        // Returns the inner data adapter, not the wrapper that is set on the RecyclerView.
        return coinsHistoryAdapter;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // The order matters: views must exist before binding, recyclerView must be bound before
        // initRecyclerView uses it, and the adapter must be in place before start asks for data.
        setContentView(R.layout.layout_test_list);
        ButterKnife.bind(this);
        initRefreshableView(false);
        initRecyclerView();
        listPresenter.start();
    }

    @Override
    public SwipeRefreshHelper getRefreshableView() {
        // The helper wraps the bound swipeRefreshLayout, so it must not be requested before
        // ButterKnife.bind runs, or it would wrap null.
        if(swipeRefreshHelper ==null){
            swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        }
        return swipeRefreshHelper;
    }


    private class TestListAdapter extends CommRecyclerViewAdapter<CoinsHistoryBean.ContentBean> {


        public TestListAdapter(Context context, List<CoinsHistoryBean.ContentBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommRecyclerViewHolder holder, CoinsHistoryBean.ContentBean bean) {
            if (bean != null) {
                TextView textView = holder.getView(R.id.tv_time);
                // A timestamp of zero or below hides the time label entirely, and GONE collapses
                // its space. Any positive value is formatted and shown.
                if(bean.getTimestamp()>0) {
                    textView.setText(""+TimeUtil.toHistoryMonthAndDayAndYear(bean.getTimestamp()));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_message, bean.getDetail());
            }
        }
    }

    @Override
    public void showEmptyView() {
        // While the wrapper holds any header, the base empty view is skipped and the header stays
        // visible. Before initRecyclerView runs, the wrapper is null and the base behaviour
        // applies.
        if (recyclerAdapterWithHF !=null && recyclerAdapterWithHF.getHeadSize() > 0) {
            return;
        }
        super.showEmptyView();
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void onsuccess(int status) {
        // The presenter calls this after each successful page load with status 1, and the status
        // is shown in a toast.
        Toast.makeText(TestListActivity.this, "aaaa" + status, 3000).show();
    }
}
