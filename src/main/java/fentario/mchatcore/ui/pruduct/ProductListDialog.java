/*
 * Shows a bottom sheet of purchasable game products for a live room and lets the viewer switch the
 * room's game to the chosen product's game. Pages of 20 items come from ProductApiManager into
 * productInfos, and the adapter renders from that list. The flow is: show() creates the fragment
 * with the LiveBean in its arguments, onCreate reads it back, and onViewCreated wires the adapter
 * and loads page 1. After that, binding rows near the end of the list loads further pages through
 * onBindView, gated by the requesting and hasMore flags. The dialog dismisses itself on a
 * HostCreateGameSuccessEvent or WatchLiveEndEvent from EventBus.
 */
package fentario.mchatcore.ui.pruduct;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ProductListResponseBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemProductGameBinding;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListDialog extends BaseBottomDialogFragment {

    private RecyclerView recyclerView;
    private ImageView imgClose;
    /**
     * Backing list handed to the adapter in onViewCreated; requestList clears or appends to it and
     * then calls notifyDataSetChanged, so it must only be changed on the main thread together with
     * that notify.
     */
    private List<ProductListResponseBean.ProductListItemBean> productInfos = new ArrayList<>();
    private ProductAdapter adapter;
    /**
     * Read from the arguments in onCreate; supplies host id, session id and the current game for
     * the buy click and changeCurrentGame.
     */
    private LiveBean liveBean;
    /**
     * 1-based page number sent to the server; it is bumped before each append request and rolled
     * back when that request fails.
     */
    private int pageIndex = 1;
    /**
     * True when the last page returned at least one item; starts false, so no paging can start
     * until the first page arrives.
     */
    private boolean hasMore;
    /**
     * Set while a list request is in flight so that binding several rows near the end issues only
     * one page request.
     */
    private boolean requesting;

    /**
     * Reuses a dialog already attached under the same tag, and a failed lookup or cast is treated
     * as none found. An existing dialog is returned as is, keeping its original LiveBean even if a
     * different one is passed here.
     */
    public static DialogFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
        DialogFragment dialogFragment = null;
        try {
            dialogFragment = (ProductListDialog) fragmentManager.findFragmentByTag("ProductListDialog");
        } catch (Exception ignored) {
        }
        if (dialogFragment == null) {
            dialogFragment = new ProductListDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIVE_BEAN", liveBean);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fragmentManager, "ProductListDialog");
        }
        return dialogFragment;
    }

    @Override
    protected int getHeight() {
        // Fixed sheet height of 540 dp, converted to pixels for the base bottom dialog.
        return Util.getPxFromDp(540);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; the two subscriber methods below depend on it.
        EventBus.getDefault().register(this);
        // Arguments are set only by show(), so the dialog expects to be created through that
        // method.
        liveBean = (LiveBean) getArguments().getSerializable("LIVE_BEAN");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_product_list, container, true);
        imgClose = rootView.findViewById(R.id.img_close);
        recyclerView = rootView.findViewById(R.id.recycler_product);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameChange(EBGame.HostCreateGameSuccessEvent event) {
        // dismiss() runs only while the fragment is attached, and any exception from it is printed
        // rather than propagated out of the event delivery.
        try {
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
        // The adapter is attached before requestList runs, because the response handler calls
        // adapter.notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductAdapter(getActivity(), productInfos);
        recyclerView.setAdapter(adapter);

        // false replaces the list contents with page 1 rather than appending to them.
        requestList(false);
        imgClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private class ProductAdapter extends CommRecyclerViewAdapter<ProductListResponseBean.ProductListItemBean, ItemProductGameBinding> {

        public ProductAdapter(Context context, List<ProductListResponseBean.ProductListItemBean> list) {
            super(context, list);
        }

        @Override
        protected ItemProductGameBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemProductGameBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemProductGameBinding> holder,
                                        final ProductListResponseBean.ProductListItemBean bean,
                                        int position) {

            // Runs the paging check for every bound row before filling in its views.
            onBindView(this, holder);
            holder.binding.tvProductName.setText(bean.getVendingProductCard().getName());
            // The discounted price is the main price shown, and the full price goes in
            // tvOriginPrice, which is struck through below.
            holder.binding.tvProductPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrencyWithoutRadio(
                    bean.getVendingProductCard().getPriceDollarDiscounted() + "",
                    1));
            holder.binding.tvOriginPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrencyWithoutRadio(
                    bean.getVendingProductCard().getPriceDollar() + "",
                    1));
            SimpleDraweeView imgProduct = holder.binding.imgProduct;
            TextView tvOriginPrice = holder.binding.tvOriginPrice;
            // setFlags replaces all paint flags with just strike-through, which clears
            // anti-aliasing; the next line turns anti-aliasing back on.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginPrice.getPaint().setAntiAlias(true);
            FrescoProxy.displayImage(imgProduct, bean.getVendingProductCard().getIcon());
            holder.binding.btnBuy.setOnClickListener(v -> {
                // The sheet closes first in every branch, so any note or confirmation appears
                // without it.
                dismissAllowingStateLoss();
                // Three cases: with no current game the switch is requested at once; with the same
                // realGameId only a note is shown; otherwise a confirmation is shown first.
                if (liveBean.getGameInfo() == null) {
                    changeCurrentGame(bean.getGameVersionEntity());
                } else if (bean.getGameVersionEntity().getRealGameId() == liveBean.getGameInfo().getRealGameId()) {
                    CoreApp.showNote(Util.getText(R.string.switch_same_game_hint));
                } else {
                    CommonDialogManager.showAlert(getActivity(), Util.getText(R.string.switch_game_confirm),
                            (dialog, which) -> changeCurrentGame(bean.getGameVersionEntity()), (dialog, which) -> {
                                StatisticsFactory.getLoginStatIns().addLogObject(
                                        new LogObject(14616)
                                                .putParam("user_id", Configs.GetUserId()).putParam("flag", 0).
                                                putParam("status", 0).putParam("type", bean.getGameVersionEntity().getRealGameId())
                                                .putParam("tag", liveBean.getGameInfo() != null ? liveBean.getGameInfo().getRealGameId() : -1)
                                                .putParam("sid", liveBean.getSession_id())
                                );
                                // Checked again at click time, although this branch is reached
                                // only when getGameInfo() was non-null.
                                if (liveBean != null && liveBean.getGameInfo()!=null) {
                                    ProductApiManager.getInstance().diForLiveRoomProductEvent(bean.getGameVersionEntity().getRealGameId()
                                            , 2, 10, liveBean.getSession_id());
                                }
                            },
                            Util.getText(R.string.ok), Util.getText(R.string.cancel));
                }
            });
        }
    }

    /**
     * Asks GameRequestManager to switch the host's session to the given game. On success it posts
     * HostCreateGameRequestSuccessEvent and logs event 14616 with flag and status 1. A bad request
     * shows the server message, and a failure logs flag and status 0. Every log entry carries the
     * current game id as tag, or -1 when the room has none. It reads liveBean, so it needs
     * onCreate to have run.
     */
    public void changeCurrentGame(final GameInfosBean gameInfosBean) {
        GameRequestManager.getInstance().tryCheckSwitchGame(liveBean.getHostId(), liveBean.getSession_id(), gameInfosBean.getRealGameId(), gameInfosBean.getName())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                               @Override
                               public void onNext(@NonNull ResponseBody responseBody) {
                                   super.onNext(responseBody);
                                   EventBus.getDefault().post(new EBGame.HostCreateGameRequestSuccessEvent(gameInfosBean));
                                   StatisticsFactory.getLoginStatIns().addLogObject(
                                           new LogObject(14616)
                                                   .putParam("user_id", Configs.GetUserId()).putParam("flag", 1).
                                                   putParam("status", 1).putParam("type", gameInfosBean.getRealGameId())
                                                   .putParam("tag", liveBean.getGameInfo() != null ? liveBean.getGameInfo().getRealGameId() : -1)
                                                   .putParam("sid", liveBean.getSession_id())
                                   );
                               }

                               @Override
                               public boolean onBadRequest(ErrorBean errorBean) {
                                   if (errorBean != null) {
                                       CoreApp.showNote(errorBean.getMsg());
                                   }
                                   // Returns the base observer's result, so the base class still
                                   // decides how the bad request is handled.
                                   return super.onBadRequest(errorBean);
                               }

                               @Override
                               public void onFailure(int code) {
                                   super.onFailure(code);
                                   StatisticsFactory.getLoginStatIns().addLogObject(
                                           new LogObject(14616)
                                                   .putParam("user_id", Configs.GetUserId()).putParam("flag", 0).
                                                   putParam("status", 0).putParam("type", gameInfosBean.getRealGameId())
                                                   .putParam("tag", liveBean.getGameInfo() != null ? liveBean.getGameInfo().getRealGameId() : -1)
                                                   .putParam("sid", liveBean.getSession_id())
                                   );
                               }
                           }
                );


    }

    /**
     * Loads the next page once more than 10 items are loaded and the bound row is within the last
     * 10. Example: with 20 items, binding position 10 gives 20 - 10 = 10, so page 2 is requested,
     * while position 9 gives 11 and does nothing. A position of -1 gives 21, so no request is
     * made.
     */
    private void onBindView(final ProductAdapter adapter, final CommRecyclerViewAdapter.BindingViewHolder<ItemProductGameBinding> holder) {
        if (adapter.getItemCount() > 10) {
            if (adapter.getItemCount() - holder.getAdapterPosition() <= 10 && !requesting && hasMore) {
                // Advanced before the request so that requestList sends the next page number.
                pageIndex += 1;
                requestList(true);
            }
        }
    }

    /**
     * update=false loads into an emptied list (first load); update=true appends the page at
     * pageIndex.
     */
    private void requestList(final boolean update) {
        requesting = true;
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // callbacks do not touch the adapter afterwards.
        ProductApiManager.getInstance().getProductList(pageIndex, 20).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<ProductListResponseBean>() {
            @Override
            public void onNext(@NonNull ProductListResponseBean bean) {
                super.onNext(bean);
                requesting = false;
                // An empty or null page ends paging, so after the last full page one more request
                // returns nothing and stops further loads.
                hasMore = !Util.isNullOrEmpty(bean.getGameProductInfoList());
                if (!update) {
                    // Only a fresh load drops earlier items; append requests keep them.
                    productInfos.clear();
                }
                // A null list adds nothing, matching the line above.
                if (bean.getGameProductInfoList() != null) {
                    productInfos.addAll(bean.getGameProductInfoList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // Cleared so that a later bind near the end can retry the load.
                requesting = false;
                if (update) {
                    // Only append requests moved pageIndex forward, so a failed first load leaves
                    // it at 1.
                    pageIndex -= 1;
                }
            }
        });
    }

}
