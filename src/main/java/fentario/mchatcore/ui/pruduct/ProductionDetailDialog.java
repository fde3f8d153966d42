/*
 * Shows one product for a game id in a bottom dialog and lets the user buy it with coins. show()
 * either reuses the fragment tagged "ProductionDetailDialog" or creates one with the game id and
 * session id as arguments. onCreate reads those arguments and registers with EventBus.
 * onViewCreated then fetches the product, and render() fills the views and wires the buttons.
 * Buying runs tryBuy (balance check), then a confirm alert, then realBuy (the purchase), with
 * statistics logged along the way. Each request is disposed when the fragment is destroyed.
 */
package fentario.mchatcore.ui.pruduct;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBProduct;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckShoppingCoinsResponse;
import fentario.mchatcore.net.retrofit.entities.SlotProductInfo;
import fentario.mchatcore.net.retrofit.entities.SlotProductResponse;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductionDetailDialog extends BaseBottomDialogFragment {

    private ImageView imgClose;
    private SimpleDraweeView imgProduct;
    private TextView tvProductName,tvDetail,tvPrice,tvOriginPrice,tvBuy;
    private int gameid;
    /**
     * Set only when the detail request succeeds; render, tryBuy and the confirm text read it
     * afterwards.
     */
    private SlotProductInfo slotProductInfo;
    private String sessionId;
    public static DialogFragment show(FragmentManager fm,int gameid,String sessionId){
        ProductionDetailDialog dialog = null;
        try {
            // A fragment of another type under this tag throws ClassCastException, which is caught
            // and treated as no dialog.
            dialog = (ProductionDetailDialog) fm.findFragmentByTag("ProductionDetailDialog");
        } catch (Exception e) {
            dialog = null;
        }
        // An already shown dialog is returned as is, so the game id and session id passed in this
        // call are not applied to it.
        if (dialog == null) {
            dialog = new ProductionDetailDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_GAME_ID",gameid);
            bundle.putString("KEY_SESSION_ID",sessionId);
            dialog.setArguments(bundle);
            dialog.show(fm, "ProductionDetailDialog" );
        }
        return dialog;
    }

    @Override
    protected int getHeight() {
        return super.getHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the two subscriber methods below receive events
        // only while the fragment exists.
        EventBus.getDefault().register(this);
        // The arguments bundle is filled by show(); the keys here must match the ones written
        // there.
        gameid = getArguments().getInt("KEY_GAME_ID");
        sessionId = getArguments().getString("KEY_SESSION_ID");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view  =  inflater.inflate(R.layout.dialog_product_detail, container,true);
        imgProduct = view.findViewById(R.id.img_product);
        imgClose = view.findViewById(R.id.img_close);
        tvProductName = view.findViewById(R.id.tv_product_name);
        tvDetail = view.findViewById(R.id.tv_product_detail);
        tvPrice = view.findViewById(R.id.tv_product_price);
        tvOriginPrice = view.findViewById(R.id.tv_origin_price);
        // setFlags replaces the whole flag set, so render later swaps this underline for a
        // strike-through and has to re-enable anti-aliasing.
        tvOriginPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        tvBuy = view.findViewById(R.id.btn_buy);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so dismiss() touches the UI safely; the isAdded check skips
     * dismissing a fragment that is no longer attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameChange(EBGame.HostCreateGameSuccessEvent event) {
        //finish self
        try {
            if(isAdded()){
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        //finish self
        try {
            if(isAdded()){
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated( View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here rather than in onCreate so the view fields are bound before render
        // can touch them.
        initData();
    }

    private void initData() {
        // bindUntilEvent(DESTROY) drops the response if the fragment is destroyed first, so onNext
        // never renders into a dead dialog.
        ProductApiManager.getInstance().getProductDetail(this.gameid).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<SlotProductResponse>() {
            @Override
            public void onFailure(int err) {
                super.onFailure(err);
            }

            @Override
            public void onNext(@NonNull SlotProductResponse productDetailResponse) {
                super.onNext(productDetailResponse);
                slotProductInfo = productDetailResponse.getVendingProduct();
                render();
            }
        });
    }

    /**
     * Prices go through the formatter that skips the currency ratio and only appends the unit. A
     * discounted price of 9.5 becomes "9.5" formatted with type 1 plus the currency label. Before
     * the currency is loaded it falls back to "9.5 USD".
     */
    private void render() {
        FrescoProxy.displayImage(imgProduct,slotProductInfo.getIcon());
        tvProductName.setText(slotProductInfo.getName());
        tvDetail.setText(slotProductInfo.getDetail());

        tvPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrencyWithoutRadio(slotProductInfo.getPriceDollarDiscounted()+"",1));
        tvOriginPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrencyWithoutRadio(slotProductInfo.getPriceDollar()+"",1));
        // The strike-through marks the original price as crossed out, and the anti-alias flag
        // cleared by setFlags is restored on the next line.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        // The buy amount is getMaxTime() minus getCurrentPoints(); for example 100 and 30 show as
        // 70 with the currency label.
        tvBuy.setText(getString(R.string.purchase_text, ProductApiManager.getInstance().getShowPriceBuyCurrencyWithoutRadio((slotProductInfo.getMaxTime()-slotProductInfo.getCurrentPoints())+"",1)));
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryBuy();
            }
        });
        // Both listeners are attached only here, so the close and buy buttons do nothing until the
        // detail has loaded.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss avoids the exception plain dismiss throws after the
                // activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Logs type 5 at once, then checks the balance asynchronously. Confirming in the alert buys
     * and logs type 6; cancelling logs type 7. All three use flag 2 and the dialog's session id.
     */
    private void tryBuy() {
        ProductApiManager.getInstance().checkShoppingCoins(this.gameid).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<CheckShoppingCoinsResponse>() {
            @Override
            public void onFailure(int err) {
                super.onFailure(err);
            }
            @Override
            public void onNext(@NonNull CheckShoppingCoinsResponse checkShoppingCoinsResponse) {
                super.onNext(checkShoppingCoinsResponse);
                //余额是否充足？
                //不足 充值
                if (checkShoppingCoinsResponse == null || checkShoppingCoinsResponse.getContent() == null || !checkShoppingCoinsResponse.getContent().isEnough()) {
                    //跳转 充值页
                    TopUpCoinsActivity.startTopupActivity(getContext(), 11);
                    return;
                }
                //充足 弹框，购买
                Activity activity = getActivity();
                // The confirm text repeats the same max-minus-current amount shown on the buy
                // button.
                CommonDialogManager.showAlert(activity, getString(R.string.confirm_purchase), getString(R.string.confirm_purchase_hint,slotProductInfo.getName(),ProductApiManager.getInstance().getShowPriceBuyCurrencyWithoutRadio((slotProductInfo.getMaxTime()-slotProductInfo.getCurrentPoints())+"",1)), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which){
                        realBuy();
                        ProductApiManager.getInstance().diForLiveRoomProductEvent(gameid,2,6,sessionId);
                    }
                }, (dialogInterface, i) -> ProductApiManager.getInstance().diForLiveRoomProductEvent(gameid,2,7,sessionId));
            }
        });

        // This call runs right after the request is subscribed, before any answer arrives, so type
        // 5 is logged for every click.
        ProductApiManager.getInstance().diForLiveRoomProductEvent(gameid,2,5,sessionId);
    }
    /**
     * Performs the coin purchase. The server's isFinished() flag decides success; a null response
     * or content counts as failure.
     */
    private void realBuy() {
        ProductApiManager.getInstance().shoppingByCoins(this.gameid).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<CheckShoppingCoinsResponse>() {
            @Override
            public void onFailure(int err) {
                super.onFailure(err);
            }
            @Override
            public void onNext(@NonNull CheckShoppingCoinsResponse checkShoppingCoinsResponse) {
                super.onNext(checkShoppingCoinsResponse);
                if (checkShoppingCoinsResponse == null || checkShoppingCoinsResponse.getContent() == null || !checkShoppingCoinsResponse.getContent().isFinished()) {
                    CoreApp.showNote(getString(R.string.purchase_fail));
                    return;
                }
                // On success it shows a note, posts EBPurchaseDirectSuccess with the game id so
                // other listeners can react, and then closes the dialog.
                CoreApp.showNote(getString(R.string.purchase_succ));
                //广播购买成功事件
                EventBus.getDefault().post(new EBProduct.EBPurchaseDirectSuccess(gameid));
                //dismiss
                dismissAllowingStateLoss();
            }
        });
    }
}
