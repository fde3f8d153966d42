/*
 * Drives the diamonds screen: it loads cash-out prerequisites and the diamond-to-coin conversion
 * status through CashOutDataManager, keeps the latest prerequisites in a field, and passes the
 * results to the contract view. Later actions such as opening the cash-out page, handling an error
 * or reacting to a profile update read that stored field, so they do nothing useful until the
 * first fetch has succeeded. A successful conversion refreshes the balance, and a successful
 * balance refresh reloads the conversion items. The presenter registers on the default EventBus
 * when it is built and unregisters in onDestroy, so onDestroy must be called to release it.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BalanceBean;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.CovertToCoinResultBean;
import fentario.mchatcore.net.retrofit.entities.DiamondConvertStatusResponse;
import fentario.mchatcore.net.retrofit.entities.RegisterPayoneer;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOut.CashOutActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.History.HistoryActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDiamondsPresenter implements MyDiamondContract.Presenter {

    /**
     * Holds the last non-null prerequisites response and is null until the first fetch succeeds.
     * Every check below treats null as "not allowed" or "do nothing".
     */
    private CheckCashOutPrerequisites mCheckCashOutPrerequisites;
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    private Activity context;

    private MyDiamondContract.View view;

    /**
     * Cached singleton used by the fetch, register and balance calls. The conversion calls look it
     * up again through getInstance().
     */
    private CashOutDataManager mCashOutDataManager;

    public MyDiamondsPresenter(Activity context, MyDiamondContract.View view, LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
        this.context = context;
        this.view = view;
        this.eventLifecycleProvider = eventLifecycleProvider;
        mCashOutDataManager = CashOutDataManager.getInstance();
        // Pairs with the unregister in onDestroy. Without this registration, onProfileUpdate is
        // never delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        // Both requests run at once. The full-screen loading state follows the prerequisites call,
        // and the loading dialog follows the convert-status call.
        fetchCashOutAccountInfo();
        getConvertStatus();
    }

    @Override
    public void retry() {
        // Only the prerequisites are reloaded, because that request's failure is the one that
        // shows the retry view.
        fetchCashOutAccountInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        // If this is skipped, the default bus keeps a reference to this presenter and, through it,
        // to the activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    private void fetchCashOutAccountInfo() {
        view.showLoading();
        // Bound to DESTROY, so a response that arrives after the activity is destroyed is dropped
        // instead of reaching the view.
        mCashOutDataManager.getCashOutAccountInfo()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CheckCashOutPrerequisites>() {

                    @Override
                    public void onNext(CheckCashOutPrerequisites checkCashOutPrerequisites) {
                        MoLog.w("wb", "response:" + checkCashOutPrerequisites + "\t thread name:" + Thread.currentThread().getName());
                        // A null response leaves the loading state on screen and keeps the
                        // previous prerequisites.
                        if (checkCashOutPrerequisites == null) {
                            return;
                        }
                        // Must be stored before setCurrentBalance runs, because that method reads
                        // this field.
                        mCheckCashOutPrerequisites = checkCashOutPrerequisites;
                        setCurrentBalance();
                        view.showContent(checkCashOutPrerequisites);
                    }

                    @Override
                    public void onFailure(int code) {
                        view.showRetry();
                    }
                });
    }

    private void getConvertStatus() {
        view.showLoadingDialog();
        // On failure only the dialog is hidden. The view never receives a convert status and no
        // retry view is shown.
        CashOutDataManager.getInstance().getConvertStatus()
                .subscribe(new BaseHttpObserver<DiamondConvertStatusResponse>() {
                    @Override
                    public void onNext(DiamondConvertStatusResponse diamondConvertStatusResponse) {
                        view.onConvertStatusInit(diamondConvertStatusResponse);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(int code) {
                        view.hideLoadingDialog();
                    }
                });
    }

    @Override
    public void openCashOutPage() {
        // Nothing happens before the prerequisites have loaded. Registered users go straight to
        // CashOutActivity, and all others start the registration request in registerPayOneer.
        if (mCheckCashOutPrerequisites != null) {
            if (mCheckCashOutPrerequisites.isRegPayoneer()) {
                Intent intent = new Intent(context, CashOutActivity.class);
                context.startActivity(intent);
            } else {
                registerPayOneer();
            }
        }
    }

    @Override
    public void openHistoryPage() {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openTermDescriptionPage() {
        Navigator.openCashOutRules(context);
    }

    @Override
    public void openMyLiveDataPage() {
        // The host depends on the environment reported by Configs, and the current user id is
        // appended as a query parameter. The URL is handed to UrlActionHandler rather than started
        // as an activity here.
        String host = Configs.IsProductionEnv() ? "https://www.streaming-app.example/" : "https://www-test.streaming-app.example/";
        String url = host + "web-app/user-live-time/activity.html?userId=" + Configs.GetUserId();
        new UrlActionHandler(context).handlerUrl(url);
    }

    @Override
    public boolean checkOpenCashOutPage() {
        if (mCheckCashOutPrerequisites == null) {
            return false;
        }

        // True only for status 200. disposeError handles the other statuses.
        return mCheckCashOutPrerequisites.getCashOutStatus() == 200;
    }

    @Override
    public boolean isLevelFail() {
        if (mCheckCashOutPrerequisites == null) {
            return false;
        }
        // Status 100 is kept apart from the other failures; disposeError returns early for it,
        // just as it does for 200.
        return mCheckCashOutPrerequisites.getCashOutStatus() == 100;
    }

    /**
     * 打开提现账户页面
     */
    private void openCashOutAccountPage() {
        Navigator.openCashOutAccountPage(context, true);
    }

    @Override
    public void disposeError() {
        if (mCheckCashOutPrerequisites != null) {
            int cashOutStatus = mCheckCashOutPrerequisites.getCashOutStatus();
            String msg = mCheckCashOutPrerequisites.getCashOutMessage();
            // Example: status 103 or 104 opens the account page whatever the message says. Status
            // 105 with an empty message does nothing, and with a non-empty message the message is
            // shown.
            if (cashOutStatus == 100 || cashOutStatus == 200) {
                return;
            } else if (cashOutStatus == 104 || cashOutStatus == 103) {
                openCashOutAccountPage();
            } else if (!TextUtils.isEmpty(msg)) {
                view.showErrorMessage(msg);
            }
        }
    }

    public void registerPayOneer() {
        // Bound to DESTROY. The button is disabled and the dialog shown on subscribe, and
        // doOnTerminate restores both on completion or error; it does not run if the stream is
        // disposed on DESTROY.
        mCashOutDataManager.registerPayOneer()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    view.enableCashOutButton(false);
                    view.showLoadingDialog();
                })
                .doOnTerminate(() -> {
                    view.enableCashOutButton(true);
                    view.hideLoadingDialog();
                })
                .subscribe(new BaseHttpObserver<RegisterPayoneer>() {
                    @Override
                    public void onNext(RegisterPayoneer registerPayoneer) {
                        super.onNext(registerPayoneer);
                        // A null response or an empty URL opens no page and shows no message.
                        if (registerPayoneer != null && !TextUtils.isEmpty(registerPayoneer.getUrl())) {
                            WebViewActivity.startActivityInstance(context, registerPayoneer.getUrl(), Util.getText(R.string.sign_up));
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Only the base observer's default failure handling runs here.
                        super.onFailure(code);
                    }
                });
    }

    private void setCurrentBalance() {
        // A null balance leaves whatever value the manager held before.
        CheckCashOutPrerequisites.BalanceBean balanceBean = mCheckCashOutPrerequisites.getBalance();
        if (balanceBean != null) {
            mCashOutDataManager.setCurrentBalance(balanceBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdate(EBUser.OwerProfileUpdateEvent event) {
        // Compares the cached diamond count with the one in the event, and equal counts skip the
        // network call. Example: cached 500 and event 450 trigger a full refetch with the loading
        // state shown.
        if (mCheckCashOutPrerequisites != null && mCheckCashOutPrerequisites.getBalance() != null) {
            int diamonds = mCheckCashOutPrerequisites.getBalance().getDiamonds();
            if (diamonds != event.been.getDiamonds()) {
                //update diamond from server
                fetchCashOutAccountInfo();
            }
        }
    }


    @Override
    public void doCovert(final CovertRateBean covertItem, int diamonds) {
        // Compares the option's diamond amount with the count passed in. Example: an amount of 100
        // with 80 diamonds shows a note and sends no request, while 100 with 100 goes ahead.
        if (covertItem.getDiamonds() > diamonds) {
            CoreApp.showNote(Util.getText(R.string.no_enough_diamond));
            return;
        }
        view.showLoadingDialog();
        CashOutDataManager.getInstance().covertDiamondToCoin(covertItem.getId()).subscribe(new BaseHttpObserver<CovertToCoinResultBean>() {
            @Override
            public void onNext(CovertToCoinResultBean covertToCoinResultBean) {
                view.hideLoadingDialog();
                // On success the diamond count is set from the response at once, and then the
                // balance and the conversion status are both refetched. An unsuccessful result
                // shows the server's message instead.
                if (covertToCoinResultBean.isSuccess()) {
                    CoreApp.showNote(Util.getText(R.string.convert_to_coin_success));
                    if (view != null) {
                        view.setCurrentDiamond(covertToCoinResultBean.getBalance());
                    }
                    // The balance refresh calls genCovertModels when it succeeds, so the
                    // conversion list is rebuilt as well.
                    doRefreshBalanceBeanFromServer();
                    getConvertStatus();
                } else {
                    CoreApp.showNote(covertToCoinResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(int code) {
                view.hideLoadingDialog();
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
            }
        });
    }

    @Override
    public void doRefreshBalanceBeanFromServer() {
        // Shows the full-screen loading state. genCovertModels clears it with showContent once the
        // items arrive, and either failure switches it to showRetry.
        if (view != null) {
            view.showLoading();
        }
        ProfileDataManager.getInstance().getBalanceFromServer().subscribe(new BaseHttpObserver<BalanceBean>() {
            @Override
            public void onNext(BalanceBean balanceBean) {
                if (view != null) {
                    view.setBalanceBean(balanceBean);
                }
                // Items are loaded only after the balance arrives, so a balance failure leaves the
                // old list in place.
                genCovertModels();
            }

            @Override
            public void onFailure(int code) {
                if (view != null) {
                    view.showRetry();
                }
            }
        });
    }

    @Override
    public void genCovertModels() {
        CashOutDataManager.getInstance().getConvertToCoinItems()
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<CovertRateBean>>() {
                    @Override
                    public void onNext(List<CovertRateBean> covertRateBeans) {
                        if (view != null) {
                            view.setData(covertRateBeans);
                            // The first item becomes the banner if it is present and non-null. An
                            // empty list still sets the data but skips the banner.
                            if (covertRateBeans.size() > 0) {
                                CovertRateBean tmpItem = covertRateBeans.get(0);
                                if (tmpItem != null) {
                                    view.setBanner(tmpItem);
                                }
                            }
                        }
                        view.showContent();
                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure shows both a toast note and the retry view.
                        CoreApp.showNote(Util.getText(R.string.network_unavailable));
                        view.showRetry();
                    }
                });
    }
}
