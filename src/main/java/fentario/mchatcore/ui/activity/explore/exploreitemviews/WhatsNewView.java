/*
 * A discovery-feed item that shows shop products in two horizontal rows which scroll without end.
 * loadData first looks in ExploreDataCache under this item's bean and asks the presenter for a
 * fetch only when nothing is cached. onLoadDataSuccess, which loadData also calls with cached
 * data, caches the list, splits it between the rows, wires the header click and then starts the
 * rows. Whether the item is shown is reported through the ExploreActionListener, so
 * bindMoreVisibleListener must run before loading or those updates are dropped.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.ItemWhatNewBinding;
import fentario.rings.databinding.LayoutWhatsNewBinding;

public class WhatsNewView extends LinearLayout implements BaseExploreView {

    private Context context;
    private ExploreItemBean exploreItemBean;
    private LayoutWhatsNewBinding binding;
    ExploreWhatsNewPresenter presenter;
    private Observable<FragmentEvent> fragmentEventObservable;

    WhatsNewAdapter adapter1;
    WhatsNewAdapter adapter2;

    /**
     * Horizontal offset given to the second row at start, 45 dp, negated when
     * LanguageManager.isRLanguage() is true so the shift follows the text direction.
     */
    private int INIT_DX = Util.getPxFromDp(LanguageManager.isRLanguage() ? -45:45);

    public WhatsNewView(Context context, ExploreItemBean itemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.context = context;
        this.exploreItemBean = itemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        init();
    }

    private void init() {
        binding = LayoutWhatsNewBinding.inflate(LayoutInflater.from(context),this,true);
        presenter = new ExploreWhatsNewPresenter(this, fragmentEventObservable);
        // Both rows use horizontal, non-reversed layout managers so the adapters' item positions
        // run along the row.
        binding.recyclerView1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    }
    private ExploreActionListener actionListener;

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.actionListener = exploreActionListener;
    }

    @Override
    public void onMoreClicked() {
    }

    @Override
    public void loadData() {
        // The cache is keyed by the item bean, so a view rebuilt for the same item renders at once
        // without a new request.
        List<ShopProducts.Product> productList = (List<ShopProducts.Product>) ExploreDataCache.getInstance().get(exploreItemBean);
        if(productList == null || productList.size() == 0) {
            //load data
            presenter.getWhatsNew();
        }else {
            //render data
            onLoadDataSuccess(productList);
        }
    }

    public void onLoadDataFailed() {
        if(actionListener != null) {
            actionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(List<ShopProducts.Product> productList) {
        // An empty or null result hides the whole item instead of showing two blank rows.
        if(productList == null || productList.size() == 0) {
            if(actionListener != null) {
                actionListener.updateItemVisible(false);
            }
            return;
        }
        ExploreDataCache.getInstance().put(exploreItemBean, productList);
        // Integer division gives the first row the smaller half on odd sizes: 5 products give 2 to
        // row one (0..1) and 3 to row two (2..4); a single product leaves row one empty, and its
        // adapter then reports no items.
        List<ShopProducts.Product> firstHalf = productList.subList(0,productList.size()/2);
        List<ShopProducts.Product> endHalf = productList.subList(productList.size()/2,productList.size());
        adapter1 = new WhatsNewAdapter(firstHalf);
        adapter2 = new WhatsNewAdapter(endHalf);
        binding.recyclerView1.setAdapter(adapter1);
        binding.recyclerView2.setAdapter(adapter2);

        // Taps on the header log a statistics event and open a fixed shop page through
        // UrlActionHandler.
        binding.familyPkView.setOnClickListener(v -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14476));

            String url = "https://app.example/web/shop/discover";
            new UrlActionHandler(getContext()).handlerUrl(url);
        });


        if(actionListener != null) {
            actionListener.updateItemVisible(true);
        }

        // After a 200 ms delay, row two is scrolled by INIT_DX so the rows do not line up, and
        // only then are both rows started.
        binding.recyclerView2.postDelayed(() -> {
            binding.recyclerView2.scrollBy(INIT_DX, 0);
            binding.recyclerView1.start();
            binding.recyclerView2.start();
        },200);

    }

    private class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.BaseViewHolder> {
        private List<ShopProducts.Product> mData;

        public WhatsNewAdapter(List<ShopProducts.Product> data) {
            this.mData = data;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemWhatNewBinding itemBinding = ItemWhatNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BaseViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Positions run up to Integer.MAX_VALUE, so they are wrapped onto the data with a
            // modulo: with 3 products, position 7 shows product 1.
            FrescoProxy.displayImage(holder.binding.imgProduct, mData.get(position % mData.size()).getPicUrl());
            holder.binding.imgProduct.setOnClickListener(v -> {
                MoLog.d("onBindViewHolder", "click "+ position);
            });
        }

        @Override
        public int getItemCount() {
            // endless scrolling, but nothing to show for an empty half
            return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            ItemWhatNewBinding binding;

            public BaseViewHolder(ItemWhatNewBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
