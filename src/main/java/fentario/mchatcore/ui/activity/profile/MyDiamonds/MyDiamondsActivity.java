/*
 * Shows the user's diamond and coin balances, a two-column grid of diamond-to-coin conversion
 * offers, an optional cash-out button and a conversion banner, acting as the view side of
 * MyDiamondContract. onCreateCustom inflates the binding, creates the presenter, wires the UI,
 * registers the presenter for lifecycle callbacks and then starts it. The presenter sends results
 * back through setData, setBalanceBean, showContent, setBanner, onConvertStatusInit and the
 * loading, retry and dialog methods. The balance text views are written from three places: the
 * cached owner profile at startup, server refreshes, and owner-profile update events delivered on
 * the main thread.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.BannerRes;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.BalanceBean;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.DiamondConvertStatusResponse;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.ConvertToCoins.CovertItemAdapter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMyDiamondsBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDiamondsActivity extends BaseActivity implements MyDiamondContract.View {
    private LoadingAndRetryManager loadingAndRetryManager;
    private ImageView historyBtn;
    private MyDiamondContract.Presenter presenter;
    /**
     * Set in onPause and cleared in onResume, so only a resume that follows a pause calls
     * presenter.retry; the first resume after creation does not.
     */
    private boolean mIsPause = false;
    private CovertItemAdapter mCovertItemAdapter;

    /**
     * Receives taps on conversion offers from the grid adapter and asks for confirmation before
     * converting through the presenter.
     */
    private final CovertItemAdapter.ICovertItemAdapterListener mICovertItemAdapterListener = new CovertItemAdapter.ICovertItemAdapterListener() {
        @Override
        public void onClickCovert(CovertRateBean bean) {
            // Returns without showing a dialog when there is no offer or no known balance, because
            // the confirm callback reads the current balance's diamonds.
            if (bean == null || CashOutDataManager.getInstance()==null||CashOutDataManager.getInstance().getCurrentBalance()==null) return;
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14054).putParam("size",bean.getDiamonds()));
            CommonDialogManager.showAlert(MyDiamondsActivity.this,
                    "",
                    Util.getText(R.string.confirm_to_covert_coin),
                    (d, which) -> {
                        // Connectivity is checked when Confirm is tapped, not when the dialog
                        // opens, and the balance is read at that moment too, so it reflects any
                        // refresh made while the dialog was open.
                        if (NetworkStateManager.isConnected()) {
                            if (presenter != null)
                                presenter.doCovert(bean, CashOutDataManager.getInstance().getCurrentBalance().getDiamonds());
                        } else {
                            CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
                        }
                    },
                    (d, which) -> {
                    },
                    Util.getText(R.string.confirm),
                    Util.getText(R.string.cancel));
        }

    };


    @Override
    public void showContent(CheckCashOutPrerequisites diamondIsEnough) {
        CheckCashOutPrerequisites.BalanceBean balance = diamondIsEnough.getBalance();
        if (balance != null) {
            binding.currentDiamondsValue.setText(String.valueOf(balance.getDiamonds()));
            binding.currentDiamondsValueTv.setText(String.valueOf(balance.getDiamonds()));
            binding.currentCoinValue.setText(String.valueOf(balance.getCoins()));
            // On failure the button is disabled and only the subtitle stays, reading the cash-out
            // label, a space, then the server's cash-out message; the title and arrow are removed.
            if (presenter.isLevelFail()) {
                binding.btnCashOutTitleSub.setVisibility(View.VISIBLE);
                setCashOutEnable(false);
                binding.btnCashOutTitleSub.setText(Util.getText(R.string.cash_out) + " " + diamondIsEnough.getCashOutMessage());
                binding.btnCashOutTitle.setTextColor(getResources().getColor(R.color.grey));
                binding.btnCashOutTitle.setVisibility(View.GONE);
                binding.imgCashoutArrow.setVisibility(View.GONE);
                // INVISIBLE keeps the term row's space, while initUI starts it as GONE until this
                // method decides.
                binding.termTitle.setVisibility(View.INVISIBLE);
            } else {
                setCashOutEnable(true);
                binding.btnCashOutTitleSub.setVisibility(View.GONE);
                binding.btnCashOutTitle.setTextColor(getResources().getColor(R.color.grey));
                binding.btnCashOutTitle.setVisibility(View.VISIBLE);
                binding.imgCashoutArrow.setVisibility(View.VISIBLE);
                binding.termTitle.setVisibility(View.VISIBLE);
            }
        }
        loadingAndRetryManager.showContent();
    }

    @Override
    public void showContent() {
        if (loadingAndRetryManager != null)
            loadingAndRetryManager.showContent();
    }

    /**
     * Disabling nested scrolling lets the grid scroll with its parent rather than on its own. With
     * a cached owner profile the balance is shown at once and the presenter generates the offer
     * models right away; otherwise a balance refresh from the server is requested instead.
     */
    private void initRecyclerview() {
        mCovertItemAdapter = new CovertItemAdapter(MyDiamondsActivity.this);
        mCovertItemAdapter.setICovertItemAdapterListener(mICovertItemAdapterListener);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        binding.covertList.setLayoutManager(mLayoutManager);
        binding.covertList.setNestedScrollingEnabled(false);
        binding.covertList.setAdapter(mCovertItemAdapter);
        if (ProfileDataManager.getInstance().getCachedOwnerProfile() != null) {
            mCovertItemAdapter.setCurrentDiamond(ProfileDataManager.getInstance().getCachedOwnerProfile().getDiamonds());
            binding.currentDiamondsValue.setText("" + ProfileDataManager.getInstance().getCachedOwnerProfile().getDiamonds());
            binding.currentDiamondsValueTv.setText("" + ProfileDataManager.getInstance().getCachedOwnerProfile().getDiamonds());
            binding.currentCoinValue.setText("" + ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins());
            // Needs the presenter to exist, which is why onCreateCustom creates the presenter
            // before calling initUI.
            presenter.genCovertModels();
        } else {
            doRefreshBeanFromServer();
        }
    }

    private void initUI() {
       setSupportActionBar(binding.toolbar);
        binding.termTitle.setVisibility(View.GONE);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setHistoryButton();
        // Wraps contentRoot so it can switch between loading, retry and content states; the retry
        // view shows the no-internet image and network error text, and its button calls
        // presenter.retry.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.contentRoot, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView retryTxt = (TextView) retryView.findViewById(R.id.retry_view_button);
                if (retryTxt != null) {
                    retryTxt.setText(Util.getText(R.string.retry));
                    retryTxt.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.retry();
                        }
                    });
                }
            }
        });
        // A remote-config flag decides whether the cash-out button appears at all.
        if (FireBaseRemoteConfigManager.getIns().show("show_cash_out_my_diamond"))
            binding.btnCashOut.setVisibility(View.VISIBLE);
        else
            binding.btnCashOut.setVisibility(View.GONE);
        setCashOutClick();
        // These three rows share one click handler that dispatches on view id.
        for (View item : new View[] {binding.termLayout, binding.myLiveDataItemNew, binding.convertCoinLinear}) {
            item.setOnClickListener(this::onViewClick);
        }
        initRecyclerview();
        // Leaves the screen in the conversion state, the same state a click on convert_coin_linear
        // sets in onViewClick.
        binding.contentLess.setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        historyBtn.setVisibility(View.GONE);
        binding.toolbar.setTitle(Util.getText(R.string.convert_to_coins));


    }

    private void setCashOutClick() {
        // Each click is logged; the presenter decides whether the cash-out page may open, and
        // otherwise disposeError is called.
        RxView.clicks(binding.btnCashOut).subscribe(unit -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14039));
            if (presenter != null && presenter.checkOpenCashOutPage())
                presenter.openCashOutPage();
            else
                presenter.disposeError();
        });
    }

    /**
     * The container and both titles are toggled together so they look consistently enabled or
     * disabled; elevation is 20 when enabled and 0 when disabled.
     */
    private void setCashOutEnable(boolean isEnable) {
        if (binding.btnCashOut == null)
            return;
        binding.btnCashOut.setEnabled(isEnable);
        binding.btnCashOutTitle.setEnabled(isEnable);
        binding.btnCashOutTitleSub.setEnabled(isEnable);
        Util.setElevation(binding.btnCashOut, isEnable? 20 : 0);
    }

    private void setHistoryButton() {
        // The history icon is added to the toolbar at the end edge, with a 17 dp end margin
        // converted to pixels.
        Toolbar.LayoutParams historyParam = new Toolbar.LayoutParams(Gravity.END);
        historyParam.setMarginEnd(Util.getPxFromDp(17));

        historyBtn = new ImageView(this);
        historyBtn.setImageResource(R.drawable.ic_history_dark_grey);
        binding.toolbar.addView(historyBtn, historyParam);
        // The click is ignored while there is no presenter; otherwise it is logged and the history
        // page opens.
        historyBtn.setOnClickListener(v -> {
            if (presenter != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14101));
                presenter.openHistoryPage();
            }
        });
    }

    @Override
    protected void onCreateCustom(Bundle WXEntryActivity) {
        binding = ActivityMyDiamondsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new MyDiamondsPresenter(this, this, this.getActivityLifecycleProvider());
        initUI();
        registerLifeCycleListener(presenter);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped after destruction; setBalanceBean checks for null, so a balance result that
        // arrives late is ignored.
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A return from pause reloads through the presenter.
        if (mIsPause) {
            mIsPause = false;
            if (presenter != null) {
                presenter.retry();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }


    @Override
    public void bindView(View contentView) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOwerProfileUpdateEvent(EBUser.OwerProfileUpdateEvent event) {
        if (event == null || event.been == null) {
            return;
        }
        mCovertItemAdapter.setCurrentDiamond(event.been.getDiamonds());
        binding.currentDiamondsValue.setText("" + event.been.getDiamonds());
        binding.currentCoinValue.setText("" + event.been.getCoins());
    }

    public void doRefreshBeanFromServer() {
        if (presenter != null) {
            presenter.doRefreshBalanceBeanFromServer();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setData(List<CovertRateBean> list) {
        if (mCovertItemAdapter != null) {
            mCovertItemAdapter.setData(list);
        }
    }

    @Override
    public void setBalanceBean(BalanceBean bean) {
        if (binding == null)
            return;
        mCovertItemAdapter.setCurrentDiamond(bean.getDiamonds());
        binding.currentDiamondsValue.setText("" + bean.getDiamonds());
        binding.currentDiamondsValueTv.setText("" + bean.getDiamonds());
        binding.currentCoinValue.setText("" + bean.getCoins());
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.convert_to_coins);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        doRefreshBeanFromServer();
    }

    @Override
    public void setCurrentDiamond(int diamond) {
        if (mCovertItemAdapter != null) {
            mCovertItemAdapter.setCurrentDiamond(diamond);
        }
    }

    @Override
    public void setBanner(CovertRateBean bean) {
        if (!TextUtils.isEmpty(bean.getBcmId()) && BannerSourceManager.showConvertDiamondBanner()) {
            binding.diamondConvertBanner.setVisibility(View.VISIBLE);
            String bcmId = bean.getBcmId();
            BannerRes banner = BannerSourceManager.getConvertDiamondBanner(bean.getBcmId().equals("-1") ? "0" : bcmId);
            if (banner != null) {
                // Right-to-left languages get the ar image and all others get the en image.
                if (LanguageManager.isRLanguage()) {
                    FrescoProxy.displayImage(binding.diamondConvertBanner, banner.ar);
                } else {
                    FrescoProxy.displayImage(binding.diamondConvertBanner, banner.en);
                }
                UIUtil.bindClickOn(binding.diamondConvertBanner, view -> {
                    // The click log records the user id, tab 1 when
                    // BadgeSourceManager.isBcmAndActive is true for the user's badges and 0
                    // otherwise, and the offer's bcm id; then the banner's url goes to
                    // UrlActionHandler.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14550)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("tab", BadgeSourceManager.isBcmAndActive(UserManager.getInstance().getUser().getBadges()) ? 1 : 0)
                            .putParam("size", bean.getBcmId()));
                    new UrlActionHandler(this).handlerUrl(banner.url);
                });
            }
        }
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showRetry() {
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void showLoadingDialog() {
        // A dialog can't be shown on a finishing or destroyed activity's window, so the call is
        // skipped.
        if (isFinishing() || isDestroyed())
            return;
        // Kept in a field so hideLoadingDialog can dismiss it later.
        loadingDialog = LoadingDialog.show(this);
    }

    @Override
    public void hideLoadingDialog() {
        if (isFinishing() || isDestroyed())
            return;
        // The reference is cleared after dismissing, so a second hide call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showErrorMessage(String reason) {
        CommonDialogManager.showAlert(this, reason);
    }

    @Override
    public void enableCashOutButton(boolean enable) {
        binding.btnCashOut.setEnabled(enable);
    }

    @Override
    public void onConvertStatusInit(DiamondConvertStatusResponse response) {
        if (mCovertItemAdapter != null && response != null) {
            mCovertItemAdapter.setConvertDisable(response.getStatus() != 10000);
            mCovertItemAdapter.notifyDataSetChanged();
        }
        // The hint is shown only when the server sent a non-empty message.
        if (response == null || TextUtils.isEmpty(response.getMessage())) {
            binding.tvConvertHint.setVisibility(View.GONE);
        } else {
            binding.tvConvertHint.setVisibility(View.VISIBLE);
            binding.tvConvertHint.setText(response.getMessage());
        }
    }

    /**
     * Term and live-data rows open presenter pages; the convert row restores the conversion state,
     * with the bottom layout shown, less content hidden, history hidden and the conversion title
     * set.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.term_layout) {
            if (presenter != null)
                presenter.openTermDescriptionPage();
        } else if (id == R.id.my_live_data_item_new) {
            if (presenter != null)
                presenter.openMyLiveDataPage();
        } else if (id == R.id.convert_coin_linear) {
            binding.contentLess.setVisibility(View.GONE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            historyBtn.setVisibility(View.GONE);
            binding.toolbar.setTitle(Util.getText(R.string.convert_to_coins));
        }
    }
    /**
     * Set in onCreateCustom and cleared in onDestroy.
     */
    private ActivityMyDiamondsBinding binding;
    /**
     * Holds the dialog opened by showLoadingDialog until hideLoadingDialog dismisses it.
     */
    private LoadingDialog loadingDialog;

}
