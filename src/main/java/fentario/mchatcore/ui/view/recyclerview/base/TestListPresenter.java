/*
 * Loads pages of coin history from CashOutDataManager and feeds each result into the base list
 * presenter's refresh or error handling. Success also notifies the activity through
 * TestListView.onsuccess.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

import android.content.Context;

import java.util.List;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CoinsHistoryBean;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;

public class TestListPresenter extends BaseListPresenter<CoinsHistoryBean.ContentBean> {
    TestListView testListView;
    public TestListPresenter(Context context, IBaseListView view) {
        super(context, view);
        // The view passed in must also implement TestListView, otherwise this cast throws a
        // ClassCastException.
        testListView = (TestListView)view;
    }

    @Override
    public void loadPageData(final int nextPage, final int loadStatus, Object... args) {
        CashOutDataManager.getInstance().getCoinsHistory(nextPage).subscribe(new BaseHttpObserver<CoinsHistoryBean>() {
            @Override
            public void onNext(CoinsHistoryBean coinsHistoryBean) {
                List<CoinsHistoryBean.ContentBean> data = null;
                if(coinsHistoryBean!=null){
                    data = coinsHistoryBean.getContent();
                }
                // More pages exist when total_page exceeds the requested page: requesting page 2
                // of 3 gives true, and page 2 of 2 gives false. A null response passes null data
                // and false.
                refreshData(data, loadStatus, coinsHistoryBean != null && coinsHistoryBean.getTotal_page() > nextPage);
                testListView.onsuccess(1);
            }

            @Override
            public void onFailure(int status) {
                // The error is reported with an empty message, and only the status and load mode
                // are passed through.
                loadDataError(status, "", loadStatus);
            }
        });
    }
}
