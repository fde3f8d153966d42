/*
 * Drives the diamond-to-coin conversion screen: it loads the user's balance, then the list of
 * conversion options, and converts diamonds for a chosen option. doRefreshBalanceBeanFromServer
 * shows loading and fetches the balance. On success it hands the balance to the view and chains
 * into genCovertModels, which fetches the options and shows the content; a failure at either stage
 * puts the view in its retry state. doCovert checks the chosen option's cost against the balance
 * CashOutDataManager holds, then shows a loading dialog while the server converts. The lifecycle
 * callbacks are empty.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.ConvertToCoins;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BalanceBean;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.CovertToCoinResultBean;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class ConvertToCoinsPresenterImpl implements ConvertToCoinsContract.Presenter {

    private ConvertToCoinsContract.View mView;
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    private Activity mContext;
    /**
     * Set only while a conversion request is pending; hideLoading dismisses and clears it, so a
     * second call does nothing.
     */
    private LoadingDialog mLoadingDialog;


    public ConvertToCoinsPresenterImpl(Activity context, ConvertToCoinsContract.View view, LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
        mContext = context;
        mView = view;
        this.eventLifecycleProvider = eventLifecycleProvider;
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }


    /**
     * Compares the option's cost with the balance CashOutDataManager currently holds; equal values
     * pass, so an option costing 100 with 100 diamonds goes ahead. Without enough diamonds only a
     * note is shown and no request is sent.
     */
    @Override
    public void doCovert(CovertRateBean item) {
        int currentDiamond = CashOutDataManager.getInstance().getCurrentBalance().getDiamonds();
        if (item.getDiamonds() > currentDiamond) {
            CoreApp.showNote(Util.getText(R.string.no_enough_diamond));
        } else {
            mLoadingDialog = LoadingDialog.show(mContext);
            CashOutDataManager.getInstance().covertDiamondToCoin(item.getId())
                    .subscribe(new BaseHttpObserver<CovertToCoinResultBean>() {
                        @Override
                        public void onNext(CovertToCoinResultBean rsbean) {
                            // Dismissed before the result is checked, so the dialog closes whether
                            // the server reports success or a failure message.
                            hideLoading();
                            if(rsbean.isSuccess()){
                                CoreApp.showNote(Util.getText(R.string.convert_to_coin_success));
                                // Lets EventBus subscribers know the profile changed so they can
                                // reload it after the balance moved.
                                EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
                                if(mView != null){
                                    // The response carries the new balance, which the view
                                    // receives directly.
                                    mView.setCurrentDiamond(rsbean.getBalance());
                                }
                            }else{
                                // On a rejected conversion the server's own message becomes the
                                // note.
                                CoreApp.showNote(rsbean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            // On a network or HTTP failure the dialog closes and a generic network
                            // note is shown; the view state is left as it was.
                            hideLoading();
                            CoreApp.showNote(Util.getText(R.string.network_unavailable));
                        }
                    });
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Loads in two stages, balance then options; the option list is requested only after the
     * balance call succeeds.
     */
    @Override
    public void doRefreshBalanceBeanFromServer() {
        if (mView != null) {
            mView.showLoading();
        }
        ProfileDataManager.getInstance().getBalanceFromServer().subscribe(new BaseHttpObserver<BalanceBean>() {
            @Override
            public void onNext(BalanceBean rsbean) {
                if(mView != null){
                    mView.setBalanceBean(rsbean);
                }
                genCovertModels();
            }

            @Override
            public void onFailure(int code) {
                if(mView != null){
                    mView.showRetry();
                }
            }
        });
    }

    /**
     * Bound to the activity until DESTROY, so RxLifecycle ends the stream when the screen is
     * destroyed. On success the view gets the list and switches to content; on failure it shows a
     * network note and the retry state.
     */
    @Override
    public void genCovertModels() {
        CashOutDataManager.getInstance().getConvertToCoinItems()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<CovertRateBean>>() {
                    @Override
                    public void onNext(List<CovertRateBean> rsbean) {
                        if(mView != null){
                            mView.setData(rsbean);
                        }
                        mView.showContent();
                    }

                    @Override
                    public void onFailure(int code) {
                        CoreApp.showNote(Util.getText(R.string.network_unavailable));
                        mView.showRetry();
                    }
                });
    }
}
