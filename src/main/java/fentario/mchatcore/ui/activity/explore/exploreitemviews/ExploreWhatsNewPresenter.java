/*
 * Loads the product list for the "what's new" explore item. getWhatsNew shapes the response for
 * the first load: a missing or empty item list is passed on as null, and lists shorter than 15 are
 * repeated in order up to exactly 15 entries before reaching WhatsNewView. refreshData instead
 * caches the raw item list under the given bean and posts the bean on the default EventBus, or
 * posts EBExploreRefreshed(false) on failure. Both requests end at FragmentEvent.DESTROY.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.WhatsNewResponseBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class ExploreWhatsNewPresenter implements IExploreBasePresenter{
    private WhatsNewView whatsNewView;
    private Observable<FragmentEvent> observable;
    public ExploreWhatsNewPresenter(WhatsNewView whatsNewView,Observable<FragmentEvent> observable){
        this.whatsNewView = whatsNewView;
        this.observable = observable;
    }

    public void getWhatsNew(){
        ExploreManager.getInstance().getWhatsNews().compose(RxLifecycle.bindUntilEvent(observable,FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<WhatsNewResponseBean>() {
            @Override
            public void onNext(WhatsNewResponseBean whatsNewResponseBean) {
                super.onNext(whatsNewResponseBean);
                // An empty answer is reported as success with null, not as failure, so the view
                // decides how to show it.
                if (whatsNewResponseBean == null || whatsNewResponseBean.getItems() == null || whatsNewResponseBean.getItems().size() == 0){
                    whatsNewView.onLoadDataSuccess(null);
                    return;
                }
                List<ShopProducts.Product> itemsOrigin = whatsNewResponseBean.getItems();
                List<ShopProducts.Product> items = new ArrayList<>();
                // Lists of 15 or more are passed through whole, with no cap.
                if (itemsOrigin.size() >= 15){
                    items.addAll(itemsOrigin);
                }else {
                    // Cycles through the originals; with 4 items the indices run 0,1,2,3,0,1,…
                    // giving all four three times plus the first three. The modulo is safe because
                    // size 0 returned above.
                    for (int i = 0; i < 15; i++) {
                        items.add(itemsOrigin.get(i % itemsOrigin.size()));
                    }
                }

                whatsNewView.onLoadDataSuccess(items);

            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                whatsNewView.onLoadDataFailed();
            }
        });
    }

    @Override
    public void refreshData(ExploreItemBean bean) {
        ExploreManager.getInstance().getWhatsNews().compose(RxLifecycle.bindUntilEvent(observable,FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<WhatsNewResponseBean>() {
            @Override
            public void onNext(WhatsNewResponseBean whatsNewResponseBean) {
                super.onNext(whatsNewResponseBean);
                //put data into cache
                ExploreDataCache.getInstance().put(bean,whatsNewResponseBean.getItems());
                // Posted after the cache write so a listener reading the cache sees the new items,
                // which here are stored without the padding to 15.
                EventBus.getDefault().post(bean);

            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                EventBus.getDefault().post(new EBExploreRefreshed(false));
            }
        });
    }
}
