/*
 * Pages through the user's coin history. loadNextPage asks CashOutDataManager for the page after
 * the last one loaded, appends its entries to items and gives the growing list to the adapter. The
 * first page loads from onCreateCustom, and each later page loads when the list can no longer
 * scroll down. page, totalPage and loading together keep a single request in flight and stop
 * loading after the last page the server reports.
 */
package fentario.mchatcore.ui.activity.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CoinsHistoryBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityTopUpCoinHistoryBinding;
import fentario.rings.databinding.ItemCoinsHistoryBinding;

/**
 * The user's coin history (top-ups and spending), newest first, a page at a time as the list
 * reaches its end.
 */
public class CoinsHistoryActivity extends BaseActivity {
    private CommRecyclerViewAdapter<CoinsHistoryBean.ContentBean, ItemCoinsHistoryBinding> adapter;
    /**
     * Holds every loaded page in order; the adapter is always handed this same list.
     */
    private final List<CoinsHistoryBean.ContentBean> items = new ArrayList<>();
    /**
     * Number of pages loaded so far; 0 until the first response arrives.
     */
    private int page;
    /**
     * Starts at 1 so that the very first call passes the page >= totalPage check; each response
     * then replaces it with the server's total_page.
     */
    private int totalPage = 1;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom do not send
     * duplicate requests.
     */
    private boolean loading;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.history);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        ActivityTopUpCoinHistoryBinding binding = ActivityTopUpCoinHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // Starts with no data; rows arrive through setData.
        adapter = new CommRecyclerViewAdapter<CoinsHistoryBean.ContentBean, ItemCoinsHistoryBinding>(this, null) {
            @Override
            protected ItemCoinsHistoryBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemCoinsHistoryBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemCoinsHistoryBinding> holder, CoinsHistoryBean.ContentBean item, int position) {
                holder.binding.tvMessage.setText(item.getDetail());
                // Rows without a time hide it; recycled rows must show it again.
                holder.binding.tvTime.setVisibility(item.getTimestamp() > 0 ? View.VISIBLE : View.GONE);
                holder.binding.tvTime.setText(TimeUtil.toHistoryMonthAndDayAndYear(item.getTimestamp()));
            }
        };
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        binding.historyList.setAdapter(adapter);
        binding.historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached. This fires on many
                // scroll events, so the guard in loadNextPage filters out the repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        // For example, once page 3 of a total_page of 3 is loaded, 3 >= 3 stops any further
        // request. A reported total_page of 0 also stops it.
        if (loading || page >= totalPage) {
            return;
        }
        loading = true;
        // page advances only in onNext, so after a failure the next scroll to the bottom asks for
        // the same page again.
        int nextPage = page + 1;
        CashOutDataManager.getInstance().getCoinsHistory(nextPage)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CoinsHistoryBean>() {
                    @Override
                    public void onNext(@NonNull CoinsHistoryBean bean) {
                        loading = false;
                        page = nextPage;
                        totalPage = bean.getTotal_page();
                        // A page with null content still advances page and keeps totalPage up to
                        // date.
                        if (bean.getContent() != null) {
                            items.addAll(bean.getContent());
                        }
                        adapter.setData(items);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Clearing the flag lets a later scroll retry; page is left unchanged.
                        loading = false;
                    }
                });
    }
}
