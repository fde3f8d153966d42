/*
 * Shows a bottom sheet listing save-dollar records, one row per SaveDollarItemBean with user name
 * and avatar, amount saved, paid versus full price, and product image. Records are fetched 20 per
 * page from ProductApiManager.getSaveDollarList into saveDollarItemBeans, which backs the adapter.
 * onViewCreated loads page 1, and rows bound near the end trigger further pages through
 * onBindView, gated by the requesting and hasMore flags. The sheet dismisses itself on a
 * HostCreateGameSuccessEvent or WatchLiveEndEvent.
 */
package fentario.mchatcore.ui.pruduct;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.SaveDollarItemBean;
import fentario.mchatcore.net.retrofit.entities.SaveDollarResponse;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemProductLogBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductSaveDallorDialog extends BaseBottomDialogFragment {

    private RecyclerView recyclerView;
    private ImageView imgClose;
    /**
     * Backing list passed to the adapter; requestList clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<SaveDollarItemBean> saveDollarItemBeans = new ArrayList<>();
    private ProducSaveDallortAdapter adapter;
    /**
     * 1-based page number, advanced before each append request and restored on failure.
     */
    private int pageIndex = 1;
    /**
     * True only when the last response had content; starts false, so paging waits for the first
     * page.
     */
    private boolean hasMore;
    /**
     * Set while a list request is in flight so that repeated binds near the end issue one request.
     */
    private boolean requesting;

    /**
     * Returns an already attached instance with this tag if there is one; a failed lookup or cast
     * counts as none found. The dialog takes no arguments.
     */
    public static DialogFragment show(FragmentManager fragmentManager) {
        DialogFragment dialogFragment = null;
        try {
            dialogFragment = (ProductSaveDallorDialog) fragmentManager.findFragmentByTag("ProductSaveDallorDialog");
        } catch (Exception ignored) {
        }
        if (dialogFragment == null) {
            dialogFragment = new ProductSaveDallorDialog();
            dialogFragment.show(fragmentManager, "ProductSaveDallorDialog");
        }
        return dialogFragment;
    }

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(540);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; needed for the two event handlers below.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_save_dollar_list, container, true);
        imgClose = rootView.findViewById(R.id.img_close);
        recyclerView = rootView.findViewById(R.id.recycler_save_list);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameChange(EBGame.HostCreateGameSuccessEvent event) {
        try {
            // dismiss() runs only while attached, and any exception from it is printed rather than
            // thrown.
            if (isAdded()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent endEvent) {
        try {
            if (isAdded()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before requestList, whose response handler notifies it.
        adapter = new ProducSaveDallortAdapter(getActivity(), saveDollarItemBeans);
        recyclerView.setAdapter(adapter);

        requestList(false);
        imgClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private class ProducSaveDallortAdapter extends CommRecyclerViewAdapter<SaveDollarItemBean, ItemProductLogBinding> {

        public ProducSaveDallortAdapter(Context context, List<SaveDollarItemBean> list) {
            super(context, list);
        }

        @Override
        protected ItemProductLogBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemProductLogBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemProductLogBinding> holder, SaveDollarItemBean bean, int position) {
            // Runs the paging check before the row's views are filled.
            onBindView(this, holder);
            holder.binding.tvName.setText(bean.getUserName());
            holder.binding.tvSaveDollars.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(bean.getSaveDollar() + ""));
            // save_detail is formatted with the paid amount first and the full price second.
            holder.binding.tvDetail.setText(getString(R.string.save_detail, ProductApiManager.getInstance().getShowPriceBuyCurrency(bean.getPayDollar()), ProductApiManager.getInstance().getShowPriceBuyCurrency(bean.getPriceDollar())));
            SimpleDraweeView imgHead = holder.binding.imgHead;
            SimpleDraweeView imgProduct = holder.binding.imgProduct;
            FrescoProxy.displayImage(imgHead, bean.getAvatar());
            FrescoProxy.displayImage(imgProduct, bean.getFruitImg());
        }
    }

    /**
     * Requests the next page once more than 10 items are loaded and this row is among the last 10.
     * Example: with 30 items, position 20 gives 30 - 20 = 10, so a page is requested, while
     * position 19 gives 11 and does nothing.
     */
    private void onBindView(final ProducSaveDallortAdapter adapter, final CommRecyclerViewAdapter.BindingViewHolder<ItemProductLogBinding> holder) {
        int position = holder.getBindingAdapterPosition();
        // A holder not bound to an adapter position has no place in the list to measure against.
        if (position == RecyclerView.NO_POSITION) return;
        if (adapter.getItemCount() > 10) {
            if (adapter.getItemCount() - position <= 10 && !requesting && hasMore) {
                // Moved forward before the request, and moved back in onFailure for append
                // requests.
                pageIndex += 1;
                requestList(true);
            }
        }
    }

    /**
     * update=false replaces the list with the current page; update=true appends to it.
     */
    private void requestList(final boolean update) {
        requesting = true;
        // The subscription ends when the fragment is destroyed, so late responses do not reach the
        // adapter.
        ProductApiManager.getInstance().getSaveDollarList(pageIndex, 20).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<SaveDollarResponse>() {
            @Override
            public void onNext(@NonNull SaveDollarResponse bean) {
                super.onNext(bean);
                requesting = false;
                hasMore = !Util.isNullOrEmpty(bean.getContent());
                if (!update) {
                    saveDollarItemBeans.clear();
                }
                // Items are added only when content is non-empty, so a null content list is never
                // passed to addAll.
                if (hasMore) {
                    saveDollarItemBeans.addAll(bean.getContent());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // Reset so that a later bind can retry the load.
                requesting = false;
                if (update) {
                    pageIndex -= 1;
                }
            }
        });
    }

}
