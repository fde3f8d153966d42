/*
 * Main home screen that builds its view and presenter on creation and decides whether the newbie
 * spin-task flow should be fetched. When the flow is active, checkNewbieState or onResume asks
 * newbieTaskPresenter for the task status, and onNewbieTaskLoaded stores the response and state
 * that openNewbieDialog reads. EventBus subscribers coordinate with the login dialog and dismiss
 * task dialogs. A static gInstance points at the live activity between onCreateCustom and
 * onDestroy.
 */
package fentario.mchatcore.ui.main.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.gamification.model.MilestoneStatusResponse;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.login.LoginActivity;
import fentario.mchatcore.ui.activity.newbie.SpinPopupUtil;
import fentario.mchatcore.ui.gamification.SpinManager;
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment;
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache;
import fentario.mchatcore.ui.gamification.view.NewbieTaskView;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMainBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityOld extends  BaseActivity implements Callback, NewbieTaskView {

    /**
     * Set after init in onCreateCustom and cleared in onDestroy, so it is null whenever no
     * instance is alive.
     */
    private static MainActivityOld gInstance;

    private ActivityMainBinding binding;

    private MainContract.View mainViewImpl;
    private MainContract.Presenter mainPresenter;

    private boolean canOpenNewbieDialog = false;
    /**
     * Until a task response arrives, this initial value is what openNewbieDialog compares against
     * 5.
     */
    private int newbieTaskStatus = 0x58;
    /**
     * Only ever holds false in the code shown.
     */
    private boolean openDialogWhenResponded = false;
    /**
     * Last milestone response; showNewbieDialog only schedules openNewbieDialog once this is
     * non-null.
     */
    private MilestoneStatusResponse response;

    //region Callback methods
    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // init runs before setInstance, so gInstance is still null while the view and presenter
        // are being built.
        init();
        setInstance(this);
        new BranchEvent("branch_home_page").addCustomDataProperty("user_id", Configs.GetUserId()+"").logEvent(MainActivityOld.this);

    }

    @Override
    protected void onDestroy() {
        if(UserManager.getInstance().isShowBypassPromptLogin()) {
            UserManager.getInstance().setShowBypassPromptLogin(false);
        }
        // The presenter is detached before super.onDestroy so no task callback reaches a destroyed
        // activity.
        newbieTaskPresenter.detachView();
        super.onDestroy();
        if (mainViewImpl != null) {
            mainViewImpl.onActivityDestroyed();
        }
        setInstance(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mainPresenter.onNewIntent(intent);

        // A new intent re-runs the same newbie check and prize fetch that init runs on creation.
        checkNewbieState();
        // The prize is fetched when the cache is null or empty, and skipped when it already has
        // entries.
        if (LocalizedGiftCardCache.INSTANCE.get() == null || (LocalizedGiftCardCache.INSTANCE.get() != null && LocalizedGiftCardCache.INSTANCE.get().isEmpty())) {
            newbieTaskPresenter.getLocalizedPrize();
        }
    }

    private void checkNewbieState() {
        boolean showNewbieDialog = SpinPopupUtil.shouldShowSpinPopup(this);
        boolean showNewbieSecondDialog = SpinPopupUtil.shouldShowSpinPopupAgain(this);
        StatisticsFactory.addLog(14690, 19, 0, 0);
        // Either the first or the repeat spin popup being due counts. Entry from a
        // push-notification task only marks the campaign popup as shown, leaving the status fetch
        // to onResume. Otherwise the status is fetched here. If no popup is due, the campaign
        // popup is marked as shown.
        if (showNewbieDialog || showNewbieSecondDialog) {
            if (SpinManager.getPushNotifTaskEnter()) {
                SharedPreferencesFactory.setCampaignPopupShow(this, true);
            } else {
                StatisticsFactory.addLog(14690, 7, 0 , 0);
                newbieTaskPresenter.getNewbieTaskStatus(true, false);
            }
        } else {
            SharedPreferencesFactory.setCampaignPopupShow(this, true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time the window regains focus, the bypass login prompt is checked again.
            showLoginDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mainPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //endregion

    //region Event Handling
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void showNewbieDialog(EBHome.CanShowNewbieDialogAfterLoginDismiss event) {
        // The sticky event is removed first, so a later registration does not receive it a second
        // time.
        EventBus.getDefault().removeStickyEvent(event);
        if (response != null) {
            android.os.Handler handler = new Handler(Looper.getMainLooper());
            // If no response has loaded yet, nothing is scheduled here; onNewbieTaskLoaded opens
            // the flow itself once the login prompt flag is off.
            handler.postDelayed(this::openNewbieDialog, 166L);
        }

    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onhowNudgeDimBackground(EBUser.ShowNudgeDimBackground event) {
        // Logs only; no state changes for this event.
        MoLog.s("show background alpha for user flow1 ");

    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onShowNewUserFlow (EBUser.showNewUserFlow event) {
        MoLog.s("show background alpha for user flow ");
        setAlphaWindow(event.show);
    }

    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onGamiDialogDismissEvent(EBHome.DismissHomeSpinDialog event) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every BaseTaskDialogFragment attached to this activity is dismissed; allowing state loss
        // lets this run even after state has been saved.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseTaskDialogFragment) {
                ((BaseTaskDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        // Removed by class, which clears whatever sticky DismissHomeSpinDialog instance is stored,
        // not only the one delivered.
        EventBus.getDefault().removeStickyEvent(EBHome.DismissHomeSpinDialog.class);
    }
    //endregion

    @Override
    public boolean isRequestingLocationPermission() {
        return mainPresenter.isRequestingLocationPermission();
    }

    private void init() {
        View v = findViewById(R.id.root_view);
        // The newbie check runs before mainPresenter exists, which works because it only uses
        // newbieTaskPresenter and static helpers.
        checkNewbieState();
        if (LocalizedGiftCardCache.INSTANCE.get() == null || (LocalizedGiftCardCache.INSTANCE.get() != null && LocalizedGiftCardCache.INSTANCE.get().isEmpty())) {
            newbieTaskPresenter.getLocalizedPrize();
        }
        mainViewImpl = new MainViewImpl(this);
        mainViewImpl.bindView(v);
        // The presenter is built last, after mainViewImpl has bound the root view it wraps.
        mainPresenter = new MainPresenter(this, this.mainViewImpl, lifecycle(), getScreenLifecycleProvider());
    }

    private void openNewbieDialog() {
        boolean showNewbieDialog = SpinPopupUtil.shouldShowSpinPopup(this);
        boolean showNewbieSecondDialog = SpinPopupUtil.shouldShowSpinPopupAgain(this);
        // The first popup takes priority; the repeat popup is only marked when the first is no
        // longer due.
        if (showNewbieDialog) {
            SpinPopupUtil.markSpinPopupShown(this);
        } else if (showNewbieSecondDialog) {
            SpinPopupUtil.markNewbieSecondPopupShown(this);
        }
        // A state of 5 or more marks the campaign popup as shown; lower states only log.
        if (newbieTaskStatus >= 5) {
            StatisticsFactory.addLog(14690, 8 , 0, 0);
            SharedPreferencesFactory.setCampaignPopupShow(this, true);
        } else {
            StatisticsFactory.addLog(14690, 4 , 0, 0);
        }
    }

    public void goLive(View view) {
        mainPresenter.goLive(view, 0 );
    }

    /**
     * need to call in OnCreate to instant the object
     */
    private static void setInstance(MainActivityOld instance) {
        gInstance = instance;
    }

    // Intentionally does nothing.
    private void setAlphaWindow(boolean show) {
    }

    @Override
    public void onBackPressed() {
        // The presenter consumes the back press when a preference view was showing; otherwise
        // normal back handling runs.
        if (mainPresenter.dismissPreferenceIfShowing()) {
            return;
        }
        super.onBackPressed();
    }

    private void showLoginDialog() {
        if(UserManager.getInstance().isShowBypassPromptLogin()) {
            // The login dialog starts 188 ms after focus returns, on the main thread.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                LoginActivity.startAsDialog(this);
            } , 188L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainViewImpl != null) {
            mainViewImpl.onActivityResume();
        }
        // Runs only after entry from a push-notification task, and not when the saved task percent
        // is 101. The flag is then cleared, so the fetch happens once per such entry.
        if (newbieTaskPresenter != null && SpinManager.getPushNotifTaskEnter()) {
            if (SharedPreferencesFactory.getGamiTaskLastPercent(this) != 101) {
                newbieTaskPresenter.getNewbieTaskStatus(true, false);
                StatisticsFactory.addLog(14690, 6, 0 , 0);
                SpinManager.updatePushNotifTaskEnterType(false);
            }
        }
    }

    @Override
    public void onNewbieTaskLoaded(MilestoneStatusResponse response, boolean isSystemRequested, boolean autoPopMissionDialog) {
        newbieTaskStatus = response.getContent().getState();
        this.response = response;
        // While the bypass login prompt is pending, opening waits for the
        // CanShowNewbieDialogAfterLoginDismiss event.
        if (!UserManager.getInstance().isShowBypassPromptLogin()) {
            openNewbieDialog();
        }
    }

    @Override
    public void onNewbieTaskError(Throwable e) {
        // On failure the campaign popup is marked as shown, and listeners are told to cancel
        // auto-entering live with a false flag.
        SharedPreferencesFactory.setCampaignPopupShow(this, true);
        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(false));
    }

}
