/*
 * Screen that lists coin packages, shows the owner's coin balance, promotional banners and an
 * optional top-up bonus card, and hands purchases to TopUpPresenterImpl. onCreateCustom reads the
 * launch extras and creates the presenter. initUI then wires the grid and adapter and calls
 * onSystemReady, which asks the presenter for top-up info when the device is online. The presenter
 * answers through the TopUpContract.View methods. Item clicks and the one-time auto-selection are
 * posted as KWeakTask messages and come back through handlerTask, which calls handlePurchase.
 * While a reward bonus is pending, banners are hidden and Back opens a bonus popup until a top-up
 * succeeds.
 */
package fentario.mchatcore.ui.activity.topup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.TopupBanner;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.EditEmailActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.adapter.GiftTopUpCoinsAdapter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.gamification.dialog.BonusPopupDialog;
import fentario.mchatcore.ui.gamification.model.BonusLeaveStatisticHelper;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.view.TEmptyState;
import fentario.mchatcore.util.GridViewUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.NumberUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.PgGiftTopUpCoinsBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpCoinsActivity extends BaseActivity implements AdapterView.OnItemClickListener, ITaskHandler,
        TopUpContract.View {

    private static final String TAG = TopUpCoinsActivity.class.getSimpleName();

    private TopUpPresenterImpl topUpPresenter;
    private PgGiftTopUpCoinsBinding binding;

    /**
     * Product id from the AUTO_SELECT_PURCHASE_ID extra. When it is non-empty, the first non-empty
     * store list schedules one automatic click on the matching item.
     */
    private String autoSelectedPurchaseId;
    /**
     * Set only in showTopupSuccess. Once it is true, Back no longer opens the bonus popup.
     */
    private boolean isTopupSuccess = false;
    private LoadingDialog loadingDialog;
    private GiftTopUpCoinsAdapter mGiftTopUpCoinsAdapter = null;
    /**
     * Launch source from TOPUP_FROM, 0 when absent. It is passed to the adapter and the purchase
     * log, and FROM_IMAGE_BUBBLE_GUIDE makes a successful top-up close the screen.
     */
    private int topupFrom = 0;
    /**
     * Set from the TOPUP_REWARD_ID and TOPUP_REWARD_VALUE extras, which neither start method puts
     * in. Together with the value below, it decides fromGamiTopupBonus. Both are reset after a
     * successful top-up.
     */
    private int topupRewardId = 0;
    private String topupRewardValue;
    private boolean mIsNeedRefreshComplete = false;
    /**
     * Makes the auto-click happen at most once per Activity instance, even when store items are
     * delivered again.
     */
    private boolean hasPerformAutoClick = false;
    /**
     * Read from a boolean resource. It forces a left-to-right root layout, an alternate back icon
     * and the fixed title "Coins".
     */
    private boolean forcedLTR = false;
    private TopupBanner.BannerBean bannerBean;

    /**
     * A topupFrom value. A success from this source finishes the Activity at once and skips the
     * email-verification step.
     */
    public final static int FROM_IMAGE_BUBBLE_GUIDE = 16;

    private static final int MSG_ID_AUTO_CLICK = 1;
    /**
     * These ids are the actionCode values that handlerTask switches on; they must stay distinct.
     */
    private static final int MSG_ID_START_PURCHASE = 38145;
    public static final int MSG_ID_REFRESH_COMPLETE = 38146;
    /**
     * Per-user preference key. Its user-id prefix is fixed when the class is first loaded.
     */
    private static final String KEY_USER_HAS_SHOW_ETOPUP_EMAIL_VERIFY_TIPS = Configs.GetUserId()+"KEY_HAS_SHOW_ETOPUP_EMAIL_VERIFY_TIPS1";

    public static void startTopupActivity(Context context, int from) {
        Intent intent = new Intent(context, TopUpCoinsActivity.class);
        intent.putExtra("TOPUP_FROM", from);
        context.startActivity(intent);
    }

    public static void startTopupActivity(Context context, int from, String autoSelectedPurchaseId) {
        Intent intent = new Intent(context, TopUpCoinsActivity.class);
        intent.putExtra("TOPUP_FROM", from);
        intent.putExtra("AUTO_SELECT_PURCHASE_ID", autoSelectedPurchaseId);
        context.startActivity(intent);
    }

    /**
     * True only when a nonzero reward id and a non-empty reward value are both present. It hides
     * both banners, disables the banner1 click and redirects Back to the bonus popup.
     */
    private boolean fromGamiTopupBonus(){
        return getTopupRewardId() != 0 && !topupRewardValue.isEmpty();
    }

    private void initToolBar() {
        Toolbar toolbar = binding.toolbar;
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            // Replaces the back icon set just above when the layout is forced left-to-right.
            if(forcedLTR){
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
            }
        }

        binding.toolbar.setTitleTextAppearance(this, R.style.LoopsToolbarTitle);

        // The history icon is added directly to the toolbar at its end edge, with a 17dp end
        // margin.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.END);
        lp.setMarginEnd(Util.getPxFromDp(17));
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_history_dark_grey);
        binding.toolbar.addView(iv, lp);

        // history item click
        UIUtil.bindClickOn(iv, v -> {
            if (topUpPresenter != null && !TopUpCoinsActivity.this.isDestroyed() && !TopUpCoinsActivity.this.isFinishing()) {
                topUpPresenter.openHistoryPage(TopUpCoinsActivity.this);
            }
        });

    }

    private void setTopupRewardId(int gamiTopupRewardId){
        this.topupRewardId = gamiTopupRewardId;
    }


    private void setTopupRewardValue(String topupRewardValue) {
        this.topupRewardValue = topupRewardValue;
    }

    private void showBonusPopup() {
        // The percent is parsed only for statistics. If parsing fails it becomes 0, but the
        // original text is still shown in the dialog.
        String bonusPercentStr = topupRewardValue;
        // 将百分比文本转为数字（用于埋点）
        int percent = 0;
        try {
            percent = NumberUtil.parsePercent(bonusPercentStr);
        } catch (NumberFormatException e) {
            percent = 0;
        }
        
        final int finalPercent = percent;
        BonusLeaveStatisticHelper.showBonusLeavePopup(percent);

        BonusPopupDialog.show(this, new BonusPopupDialog.OnDialogClickListener() {
            @Override
            public void onClaimBonusClick() {
                BonusLeaveStatisticHelper.bonusLeavePopupClaim(finalPercent);
                Log.d("CoinsActivity", "用户点击了Claim Bonus");
            }

            @Override
            public void onGiveUpClick() {
                BonusLeaveStatisticHelper.bonusLeavePopupGiveUp(finalPercent);
                // Give Up records the event and closes the screen, skipping the normal back
                // handling.
                finish();
            }
        }, bonusPercentStr);
    }

    private void updateTopupBonusCard() {
        // A null, empty or whitespace-only value such as "  " clears and hides the card.
        if (TextUtils.isEmpty(topupRewardValue) || topupRewardValue.trim().isEmpty()) {
            binding.coinsTopupBonusCard.setBonusAmount("");
            binding.coinsTopupBonusCard.hide();
            return;
        }
        binding.coinsTopupBonusCard.setBonusAmount(topupRewardValue);
        binding.coinsTopupBonusCard.show();
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void dismissLoading() {
        if (!isFinishing() && !isDestroyed()) {
            // The reference is cleared only after a dialog that was showing is dismissed, so the
            // next showLoading creates a fresh dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }


    @Override
    public void displayBanners1(TopupBanner bannerList) {
        // Stores the first banner for later use; its click is routed to the presenter from initUI.
        bannerBean = bannerList.getBanner();
        if (bannerBean != null && !fromGamiTopupBonus()) {
            binding.banner1.setVisibility(View.VISIBLE);
            FrescoProxy.displayImage(binding.banner1, bannerBean.getPicUrl());
        } else {
            binding.banner1.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayBanners2(TopupBanner bannerList) {
        TopupBanner.BannerBean banner1Bean = null;
        if (bannerList != null) {
            banner1Bean = bannerList.getBanner1();
        }
        if (banner1Bean != null && !fromGamiTopupBonus()) {
            binding.banner2.setVisibility(View.VISIBLE);

            // Resizes the view once the image has loaded.
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    ViewGroup.LayoutParams layoutParams = binding.banner2.getLayoutParams();

                    // The width is the screen width minus 30dp, and the height keeps the image's
                    // aspect ratio. For example, a 1080px screen at density 3 gives 1080 − 90 =
                    // 990px; a 660×200 image then gives scale 1.5 and height 300px, so FIT_XY does
                    // not distort it.
                    layoutParams.width = DeviceInfoUtil.getScreenWidth(TopUpCoinsActivity.this) - Util.getPxFromDp(30);
                    double scale = (double) layoutParams.width / imageInfo.getWidth();
                    layoutParams.height = (int) (imageInfo.getHeight() * scale);
                    binding.banner2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    binding.banner2.setLayoutParams(layoutParams);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };
            FrescoProxy.displayImage(binding.banner2, banner1Bean.getPicUrl(), listener);
            // On click, banner1 is read again from the same bannerList, and its clickUrl is opened
            // through UrlActionHandler only when it is non-empty.
            binding.banner2.setOnClickListener(navView -> {
                if (bannerList != null && bannerList.getBanner1() != null && !TextUtils.isEmpty(bannerList.getBanner1().getClickUrl())) {
                    TopupBanner.BannerBean navigatorBean = bannerList.getBanner1();
                    new UrlActionHandler(TopUpCoinsActivity.this).handlerUrl(navigatorBean.getClickUrl());
                }
            });
        } else {
            binding.banner2.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayStoreItems(ArrayList<MoAvailablePurchaseItem> storeItems) {
        // An empty list leaves the adapter's earlier data in place. The refresh message and the
        // ENULLDATA empty-view text still follow.
        if (!storeItems.isEmpty()) {
            mGiftTopUpCoinsAdapter.resetData(storeItems);
            // Posted so the grid height is set from its children after the new data has been
            // attached.
            binding.topUpCoinsList.post(() -> GridViewUtil.setGridViewHeightBasedOnChildren(binding.topUpCoinsList));
            // need auto click
            if (!TextUtils.isEmpty(autoSelectedPurchaseId) && !hasPerformAutoClick) {
                // The 300ms delay gives the grid time to create child views before handlerTask
                // calls getChildAt.
                new KWeakTask(this, MSG_ID_AUTO_CLICK).PostToUI(null, 300L);
            }
        }
        new KWeakTask(this, MSG_ID_REFRESH_COMPLETE).PostToUI(null, 100L);
        // The empty view only appears while the adapter is empty, so this text matters only when
        // no items were ever shown.
        refreshEmptyView(TEmptyState.ENULLDATA);
    }

    @Override
    public void displayTopupOffer(String url) {
        // A null or empty URL hides the offer image.
        if (TextUtils.isEmpty(url)) {
            binding.topupOffer.setVisibility(View.GONE);
            return;
        }
        binding.topupOffer.setVisibility(View.VISIBLE);
        FrescoProxy.displayImage(binding.topupOffer, url);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    public String getMainTitle() {
        if(forcedLTR){
            return "Coins";
        }
        return Util.getText(R.string.navigation_top_up_coins);
    }

    @Override
    public int getTopupRewardId(){
        return topupRewardId;
    }

    @Override
    public void handlerTask(int actionCode, int subCode, int commandId, Object object) {
        switch (actionCode) {
            case MSG_ID_AUTO_CLICK:
                // The flag is consumed before searching, so a missing product does not cause
                // retries on later deliveries.
                hasPerformAutoClick = true;
                //auto select purchase item
                int position = -1;
                // A linear scan by exact product id; the first match wins.
                for (int i = 0; i < mGiftTopUpCoinsAdapter.getCount(); i++) {
                    MoAvailablePurchaseItem item = (MoAvailablePurchaseItem) mGiftTopUpCoinsAdapter.getItem(i);
                    if (item.getProductId().equals(autoSelectedPurchaseId)) {
                        position = i;
                        break;
                    }
                }

                if (position >= 0) {
                    // performItemClick goes through onItemClick, so the same enable checks and
                    // logging apply as for a real tap.
                    binding.topUpCoinsList.performItemClick(binding.topUpCoinsList.getChildAt(position), position, binding.topUpCoinsList.getItemIdAtPosition(position));
                }
                break;

            case MSG_ID_START_PURCHASE:
                // The object is the item posted from onItemClick; a null payload is ignored.
                if (object != null) {
                    MoAvailablePurchaseItem storeItem = (MoAvailablePurchaseItem) object;
                    topUpPresenter.handlePurchase(storeItem);
                }
                break;

            case MSG_ID_REFRESH_COMPLETE:
                // This message only clears the flag.
                if(mIsNeedRefreshComplete){
                    mIsNeedRefreshComplete = false;
                }
                break;

            default:
                break;
        }
    }

    public void initUI() {
        if(forcedLTR){//强制LTR
            binding.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        initToolBar();

        // Starts with a blank empty view (no text, picture 0) until data or an offline state is
        // known.
        refreshEmptyView(TEmptyState.EINIT);
        binding.topUpCoinsList.setEmptyView(binding.listEmptyView.getRoot());

        mGiftTopUpCoinsAdapter = new GiftTopUpCoinsAdapter(TopUpCoinsActivity.this, this, topupFrom);
        binding.topUpCoinsList.setAdapter(mGiftTopUpCoinsAdapter);
        binding.topUpCoinsList.setOnItemClickListener(this);
        // A transparent selector removes the default highlight on grid taps.
        binding.topUpCoinsList.setSelector(new ColorDrawable(0)); // transparent

        // The first balance comes from the cached owner profile; onCoinsUpdate replaces it later.
        binding.myCoinsAmount.setText(Integer.toString(ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins()));

        // banner click
        UIUtil.bindClickOn(binding.banner1, v -> {
            if (topUpPresenter != null && !fromGamiTopupBonus() && !TopUpCoinsActivity.this.isDestroyed() && !TopUpCoinsActivity.this.isFinishing()) {
                topUpPresenter.handleBannerClick();
            }
        });

        // Runs last so the adapter exists before the presenter can deliver store items into
        // displayStoreItems.
        onSystemReady();
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while a bonus is pending and no top-up has succeeded yet.
        if (fromGamiTopupBonus() && !isTopupSuccess) {
            showBonusPopup();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Because the subscription is sticky, an update posted before registration is still delivered.
     * Removing it afterwards stops it from being replayed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCoinsUpdate(EBUser.CoinsUpdateEvent event) {
        if (event != null) {
            binding.myCoinsAmount.setText(Integer.toString(event.coins));
            EventBus.getDefault().removeStickyEvent(EBUser.CoinsUpdateEvent.class);
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = PgGiftTopUpCoinsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // All extras are read before initUI, which needs topupFrom for the adapter and the reward
        // values for the bonus card.
        topupFrom = getIntent().getIntExtra("TOPUP_FROM", 0);
        autoSelectedPurchaseId = getIntent().getStringExtra("AUTO_SELECT_PURCHASE_ID");

        topupRewardId = getIntent().getIntExtra("TOPUP_REWARD_ID",0);
        topupRewardValue = getIntent().getStringExtra("TOPUP_REWARD_VALUE");

        // The presenter must exist before initUI, because onSystemReady calls retrieveTopupInfo on
        // it.
        topUpPresenter = new TopUpPresenterImpl(this, this, lifecycle());
        // Read before initUI, because initUI and initToolBar use it to choose the layout direction
        // and back icon.
        forcedLTR = getResources().getBoolean(R.bool.topup_ui_forced_ltr);
        initUI();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mGiftTopUpCoinsAdapter.clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A purchase starts only for a non-null, enabled item with a non-empty product id. It is
        // logged as event 14048 with the product id, source and device model, then posted to
        // handlerTask.
        if (position >= 0) {
            MoAvailablePurchaseItem item = (MoAvailablePurchaseItem) mGiftTopUpCoinsAdapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.getProductId()) && item.isEnable()) {

                MoLog.i(TAG, "Start purchase item with productId:" + item.getProductId());
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14048)
                        .putParam("productid", item.getProductId())
                        .putParam("type", topupFrom)
                        .putParam("f", Configs.getDeviceModel()), true);
                new KWeakTask(this, MSG_ID_START_PURCHASE).PostToUI(item);
            }
        }
    }

    @Override
    protected void onNetworkResume() {
        super.onNetworkResume();
        // Re-fetches top-up info when connectivity returns, covering the offline branch of
        // onSystemReady.
        topUpPresenter.retrieveTopupInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button goes through onBackPressed, so the bonus popup applies to it as
        // well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGiftTopUpCoinsAdapter != null) {
            // Redraws the items every time the screen returns to the foreground.
            mGiftTopUpCoinsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSystemReady() {
        // When offline, only the offline empty state is shown. No fetch runs and the bonus card is
        // not updated here.
        if (!NetworkStateManager.isConnected()) {
            refreshEmptyView(TEmptyState.EOFFLINE);
            return;
        } else {
            refreshEmptyView(TEmptyState.EINIT);
            // init loading
            topUpPresenter.retrieveTopupInfo();
            updateTopupBonusCard();
        }
    }

    public void refreshEmptyView(TEmptyState type) {
        // EINIT clears the hint and picture. ENULLDATA and EOFFLINE use the same picture but
        // different hint texts.
        switch (type) {
            case EINIT:
                Util.resetEmptyViewHintText(binding.listEmptyView.getRoot(), "");
                Util.resetEmptyViewPicture(binding.listEmptyView.getRoot(), 0);
                break;
            case ENULLDATA:
                Util.resetEmptyViewHintText(binding.listEmptyView.getRoot(), Util.getText(R.string.no_coins_data));
                Util.resetEmptyViewPicture(binding.listEmptyView.getRoot(), R.drawable.ic_blank_internet);
                break;
            case EOFFLINE:
                Util.resetEmptyViewPicture(binding.listEmptyView.getRoot(), R.drawable.ic_blank_internet);
                Util.resetEmptyViewHintText(binding.listEmptyView.getRoot(), Util.getText(R.string.network_unavailable));
                break;
        }
    }

    @Override
    public void showLoading() {
        // An existing dialog is shown again rather than a second one being created.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(TopUpCoinsActivity.this);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void showTopupResult(String title, String errorMessage) {
        // The loading dialog is dismissed first so it does not cover the result alert.
        dismissLoading();
        CommonDialogManager.showAlert(this, title, errorMessage, (dialog, which) -> {
        }, null, null, null, false, false);
    }

    @Override
    public void showTopupSuccess(String message) {
        // Clearing the reward state hides the bonus card and, with isTopupSuccess, stops Back from
        // opening the bonus popup.
        setTopupRewardId(0);
        setTopupRewardValue("");
        updateTopupBonusCard();
        isTopupSuccess = true;

        dismissLoading();
        CoreApp.showNote(message, 3000);
        //强制打开的商品后不需要统计和跳转
        if(topupFrom == FROM_IMAGE_BUBBLE_GUIDE){
            finish();
            return;
        }
        // The email step runs at most once per user: only if the key is unset, the cached email is
        // unverified and SubscribeManager allows it. The key is saved before EditEmailActivity
        // starts, so it is not shown again.
        if(!SharePrefsManager.with(this).defaultBool(false).getBool(KEY_USER_HAS_SHOW_ETOPUP_EMAIL_VERIFY_TIPS) && !ProfileDataManager.getInstance().getCachedOwnerProfile().isEmailVerified()){
            if(SubscribeManager.getsInstance().isTopupSuccessToEmailVerifyDerictly()){
                SharePrefsManager.with(this).setBool(KEY_USER_HAS_SHOW_ETOPUP_EMAIL_VERIFY_TIPS, true);
                Intent intent = new Intent(this, EditEmailActivity.class);
                intent.putExtra("EXT_OWNER_PROFILE", ProfileDataManager.getInstance().getCachedOwnerProfile());
                startActivity(intent);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14515).putParam("uid", Configs.GetUserId()));
            }
        }
    }


}
