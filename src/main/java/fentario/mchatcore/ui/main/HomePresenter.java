/*
 * Drives the home page from its fragment. The fragment forwards lifecycle, visibility, tab and
 * scroll changes, and the presenter answers through HomePresenterContract.View. Each resume or
 * re-show refreshes the avatar, the trigger button, the nudges and the pop-up data. Every source
 * of a pop-up (level up, guard push, title claim, campaigns, lotteries) goes through addPopup into
 * one priority queue. showNextPopup takes one pop-up at a time, and only while the page is
 * resumed, not hidden, in the live tab and visible. The pop-up on screen must call dismiss when it
 * goes, or the queue stays blocked. Requests are bound to the fragment's DESTROY event, and
 * onDestroy must run to unregister from EventBus.
 */
package fentario.mchatcore.ui.main;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.LevelUpOutLiveEvent;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.home.lottery.dailybonus.DailyLotteryDialog;
import fentario.mchatcore.logic.home.lottery.dailybonus.DailyLotteryManager;
import fentario.mchatcore.logic.home.lottery.shopvoucher.ShopVoucherLotteryDialog;
import fentario.mchatcore.logic.home.lottery.shopvoucher.ShopVoucherLotteryManager;
import fentario.mchatcore.logic.home.popups.CampaignManager;
import fentario.mchatcore.logic.home.popups.PopUpModel;
import fentario.mchatcore.logic.level.LevelUpManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.usertitle.ClaimTitleManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BannerBean;
import fentario.mchatcore.net.retrofit.entities.CommonFruitResponse;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.DoubleNudgeResponse;
import fentario.mchatcore.net.retrofit.entities.HomeTriggerResponse;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.net.retrofit.entities.ShopVoucherLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.StatusResponseInfo;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the home page: the pop-up queue (level up, guardian, title rewards, campaigns; one
 * at a time, while the page is resumed and shown), the trigger button and nudges, the header style
 * and the upload of the user's contacts.
 */
public class HomePresenter {
    private static final String TAG = "HomePresenter";

    // Lower values are shown first.
    private static final int PRIORITY_LEVEL_UP = 0;
    private static final int PRIORITY_GUARD = 1;
    private static final int PRIORITY_CLAIM_TITLE = 2;
    private static final int PRIORITY_CAMPAIGN = 3;

    private final Activity activity;
    private final HomePresenterContract.View view;
    private final Observable<FragmentEvent> lifecycle;
    private final CampaignManager campaignManager;
    /**
     * Holds pop-ups not yet shown. The pop-up on screen has already been polled out, so
     * popupShowing, not the queue, marks it.
     */
    private final PriorityQueue<PopUpModel> popups = new PriorityQueue<>();
    /**
     * True from the moment a pop-up is polled until dismiss; while it is set, no other pop-up
     * starts.
     */
    private boolean popupShowing;
    private boolean hidden;
    private boolean resumed;
    /**
     * Starts true, so pop-ups may show before the fragment reports a tab.
     */
    private boolean inLiveTab = true;
    /**
     * Set by onLargeBannerChanged; while it is false, scrolling does not touch the header style.
     */
    private boolean whiteStyle;
    /**
     * The last trigger answer that had a button image; onClickTrigger sends its case ids.
     */
    private HomeTriggerResponse trigger;
    private Disposable triggerTextDisposable;
    private Disposable triggerHideDisposable;

    public HomePresenter(Activity activity, HomePresenterContract.View view, SharePrefsManager prefsManager,
                         Observable<FragmentEvent> lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        campaignManager = new CampaignManager(prefsManager);
        campaignManager.enableUrlHandler(activity);
        campaignManager.enableOCPHandler(activity);
        // The presenter registers itself with the view and with EventBus here, so onDestroy must
        // run to undo the EventBus registration.
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    public void onResume() {
        resumed = true;
        // Data is refreshed only while the page is shown, but the queue is tried anyway;
        // showNextPopup returns by itself while the page is hidden.
        if (!hidden) {
            refreshHomeData();
        }
        showNextPopup();
    }

    public void onPause() {
        // Clearing resumed stops new pop-ups from starting; a pop-up already on screen stays.
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposeTriggerTimers();
        // Drops the queued pop-ups and dismisses the two lottery dialogs held by the campaign
        // manager, so none of them outlives the page.
        popups.clear();
        campaignManager.dismissDailyLotteryDialog();
        campaignManager.dismissShopVoucherLotteryDialog();
    }

    public void onHiddenChanged(boolean hidden) {
        // Only a change from hidden to shown counts; hiding, or a repeated false, only stores the
        // flag. For example, hidden going from true to false while resumed refreshes the data and
        // tries the queue.
        boolean shown = this.hidden && !hidden;
        this.hidden = hidden;
        if (shown && resumed) {
            refreshHomeData();
            showNextPopup();
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public void inLiveTab(boolean inLiveTab) {
        this.inLiveTab = inLiveTab;
        // Returning to the live tab lets a waiting pop-up show; leaving it only blocks later ones.
        showNextPopup();
    }

    public boolean useWhiteStyle() {
        return whiteStyle;
    }

    /**
     * The header fades between the white and the default style while the first page scrolls away.
     */
    public void onPageScrolled(float positionOffset) {
        EventBus.getDefault().post(new EBHome.OnPageScroll(positionOffset));
        // The scroll event above is posted on every call; the header style changes only while the
        // large banner asks for the white style.
        if (!whiteStyle) {
            return;
        }
        // Offsets from 0 to 0.5 fade the white header from 1 down to 0, and offsets from 0.5 to 1
        // fade the default header from 0 up to 1. For example, 0.25 gives white at 0.5, and 0.75
        // gives default at 0.5.
        if (positionOffset < 0.5f) {
            view.titleWhiteStyle();
            view.animate(1 - positionOffset * 2);
        } else {
            view.titleDefaultStyle();
            view.animate(positionOffset * 2 - 1);
        }
    }

    public void refreshAllTab() {
        HomeDataManager.getIns().refreshTab();
    }

    public void updateAvatar() {
        OwnerProfileBeen profile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        // With no cached profile or user there is nothing to draw yet, so the avatar is left as it
        // is.
        if (profile == null || profile.getUser() == null) {
            return;
        }
        UserBean user = profile.getUser();
        // The red dot asks for the missing second-step info: gender, birthday or email.
        boolean isNewSecondStep = user.getGender() == TMonetPeerGender.EGENDER_UNKNOWN.getIntValue()
                || profile.getBirthday() == 0 || TextUtils.isEmpty(profile.getEmail());
        view.updateAvatar(user, isNewSecondStep);
    }

    private void refreshHomeData() {
        updateAvatar();
        fetchTriggerButton();
        fetchNudges();
        pollPopupInfos();
        // The level-up pop-up is queued at priority 0, the value the constants mark as shown
        // first.
        if (ProfileDataManager.getInstance().checkShowLevelUp(activity)) {
            addPopup(PRIORITY_LEVEL_UP, this::runLevelUp);
        }
    }

    // ---- pop-up queue ----

    private void addPopup(int priority, Runnable show) {
        // Wraps the Runnable in a PopUpModel that carries the priority, then tries to show at
        // once, so on a visible page with nothing on screen the pop-up appears immediately.
        popups.offer(new PopUpModel(priority) {
            @Override
            public void run() {
                show.run();
            }
        });
        showNextPopup();
    }

    private void showNextPopup() {
        // Every condition must hold: nothing on screen, page resumed and not hidden, live tab
        // selected, something queued and fragment visible. Otherwise the pop-up waits for the next
        // call from resume, re-show, tab change, addPopup or dismiss.
        if (popupShowing || hidden || !resumed || !inLiveTab || popups.isEmpty() || !view.isFragmentVisible()) {
            return;
        }
        // Set before run, so a pop-up that calls dismiss inside its own run, as runLevelUp does
        // for some levels, clears the flag again and lets the next pop-up show.
        popupShowing = true;
        popups.poll().run();
    }

    /**
     * The pop-up on screen has gone; the next one in the queue may show.
     */
    public void dismiss() {
        // Each shown pop-up must end here exactly once. A missing call leaves popupShowing set and
        // blocks the queue, and an extra call while another pop-up is on screen starts a second
        // one.
        popupShowing = false;
        showNextPopup();
    }

    public void closeCampaign(int campaignId) {
        // The campaign id is only logged; every closed campaign frees the queue in the same way.
        MoLog.d(TAG, "closeCampaign:" + campaignId);
        dismiss();
    }

    private void runLevelUp() {
        OwnerProfileBeen profile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        // With no cached profile the level counts as 0, which falls in the range that dismisses at
        // once.
        int level = profile == null ? 0 : LevelUpManager.getInstance().getShowLevel(profile.getLevel());
        view.showLevelUpDialog();
        // Only the full dialog (levels 5 to 9) reports its dismissal back.
        if (level < 5 || level >= 10) {
            dismiss();
        }
    }

    private void pollPopupInfos() {
        // Skipped unless ClaimTitleManager allows a fetch. The time is stored before the requests
        // go out, so a request that fails still counts as a fetch.
        if (!ClaimTitleManager.getInstance().canFetchPopUpInfos()) {
            return;
        }
        ClaimTitleManager.getInstance().setClaimFetchTime();
        ProfileDataManager.getInstance().getClaimTitleInfo()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PollCommonBean>() {
                    @Override
                    public void onNext(@NonNull PollCommonBean bean) {
                        onPollCommon(bean);
                    }
                });
        // Campaign pop-ups are fetched only when the stored setting allows them; the title poll
        // can also bring campaigns through onPollCommon.
        if (SharedPreferencesFactory.getCampaignPopupShow(activity)) {
            ProfileDataManager.getInstance().getPopups(0, SharedPreferencesFactory.getAdjustDeeplink(activity))
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<List<PopUpBannerBean>>() {
                        @Override
                        public void onNext(@NonNull List<PopUpBannerBean> list) {
                            addCampaigns(list);
                        }
                    });
        }
        // Lotteries are fetched on every allowed poll, whether or not campaign pop-ups are
        // enabled.
        fetchLotteries();
    }

    /**
     * The daily lottery and the shop voucher lottery wait in the pop-up queue; the campaign manager
     * holds each dialog while it shows.
     */
    private void fetchLotteries() {
        DailyLotteryManager.getLotteryConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DailyLotteryEventBean>() {
                    @Override
                    public void onNext(@NonNull DailyLotteryEventBean data) {
                        if (data.isShowLottery()) {
                            addPopup(PRIORITY_CAMPAIGN, () -> {
                                // The dialog's close hook frees the queue; without it the next
                                // pop-up would never show.
                                DailyLotteryDialog dialog = new DailyLotteryDialog(activity, data) {
                                    @Override
                                    public void onPopupClosed() {
                                        HomePresenter.this.dismiss();
                                    }
                                };
                                // Stored so that onDestroy can dismiss the dialog if the page goes
                                // while it is open.
                                campaignManager.setDailyLotteryDialog(dialog);
                                dialog.show();
                            });
                        }
                    }
                });
        ShopVoucherLotteryManager.getLotteryConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ShopVoucherLotteryEventBean>() {
                    @Override
                    public void onNext(@NonNull ShopVoucherLotteryEventBean data) {
                        if (data.isShowVoucher()) {
                            addPopup(PRIORITY_CAMPAIGN, () -> {
                                ShopVoucherLotteryDialog dialog = new ShopVoucherLotteryDialog(activity, data, false) {
                                    @Override
                                    public void onPopupClosed() {
                                        HomePresenter.this.dismiss();
                                    }
                                };
                                campaignManager.setShopVoucherLotteryDialog(dialog);
                                dialog.show();
                            });
                        }
                    }
                });
    }

    private void onPollCommon(PollCommonBean bean) {
        ClaimTitleManager titleManager = ClaimTitleManager.getInstance();
        // A claim wins over an unlock, so one poll queues at most one title pop-up; a claim is
        // shown with unlock type 0.
        if (bean.needClaim()) {
            if (titleManager.checkClaimPopup()) {
                titleManager.setPopupClaim();
                addPopup(PRIORITY_CLAIM_TITLE, () -> view.showClaimTitle(bean, 0));
            }
        } else if (bean.needUnlock() && titleManager.checkUnlockPopup(bean)) {
            // The unlock type is read before setPopupUnlock runs, and is captured for when the
            // pop-up runs later.
            int unlockType = titleManager.getUnlockType(bean);
            titleManager.setPopupUnlock(bean);
            addPopup(PRIORITY_CLAIM_TITLE, () -> view.showClaimTitle(bean, unlockType));
        }
        // Campaigns in the poll answer are checked separately from the title branch.
        if (bean.needPopupCampaign(activity)) {
            addCampaigns(bean.getPopups());
        }
    }

    private void addCampaigns(List<PopUpBannerBean> list) {
        // The manager gets the list and picks what to show, and each campaign it hands out becomes
        // its own queued pop-up. getCampaignWillShow must eventually return null, or this loop
        // never ends.
        campaignManager.setCampaignList(list);
        campaignManager.updateShowCampaigns();
        PopUpBannerBean campaign;
        while ((campaign = campaignManager.getCampaignWillShow()) != null) {
            // Copied to an effectively final local so that the lambda captures this campaign and
            // not the loop variable.
            PopUpBannerBean bean = campaign;
            addPopup(PRIORITY_CAMPAIGN, () -> view.showCampaignPopup(bean));
        }
    }

    public void handlePopupUrl(int popupType, String url) {
        campaignManager.handlePopupUrl(popupType, url);
    }

    public void getCampaignPopUpReward(int campaignId) {
        ProfileDataManager.getInstance().getPopupReward(campaignId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<StatusResponseInfo>() {
                    @Override
                    public void onNext(@NonNull StatusResponseInfo info) {
                        // Every answer is reported to the view; only a success asks for a fresh
                        // profile through EventBus.
                        view.claimResult(info.isSuccess());
                        if (info.isSuccess()) {
                            EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // After the base handling, a failed request reports false to the view.
                        super.onFailure(errorCode);
                        view.claimResult(false);
                    }
                });
    }

    public void claimRewards() {
        ProfileDataManager.getInstance().claimTitle()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PollCommonBean.UnclaimedRewardsBean>() {
                    @Override
                    public void onNext(@NonNull PollCommonBean.UnclaimedRewardsBean rewards) {
                        // Any answer counts as a successful claim; the rewards object itself is
                        // not read.
                        view.claimResult(true);
                        EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        view.claimResult(false);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelUpOutLive(LevelUpOutLiveEvent event) {
        // The same check as in a refresh. The pop-up is queued even while the page is away, since
        // showNextPopup waits for it to come back.
        if (ProfileDataManager.getInstance().checkShowLevelUp(activity)) {
            addPopup(PRIORITY_LEVEL_UP, this::runLevelUp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardInfo(EBPush.FCMGuardInfo event) {
        // A push without a bean queues nothing.
        if (event.bean != null) {
            addPopup(PRIORITY_GUARD, () -> view.showGuard(event.bean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgePopupDismiss(EBHome.BadgePopupDialogDismiss event) {
        // Closing the badge pop-up frees the queue like any campaign close.
        closeCampaign(event.popupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLargeBannerChanged(EBHome.LargeBannerChanged event) {
        BannerBean banner = event.largeBannerInfo;
        // The white style needs a large banner whose info exists and does not ask for the default
        // style; any missing piece means the default style.
        whiteStyle = banner != null && banner.isLargeBanner() && banner.getLargeBannerInfo() != null
                && !banner.getLargeBannerInfo().defaultStyle();
        // The style is stored even outside the live tab but applied only inside it.
        if (!inLiveTab) {
            return;
        }
        if (whiteStyle) {
            view.showWhiteStyle();
        } else {
            view.showDefaultStyle();
        }
    }

    // ---- trigger button and nudges ----

    private void fetchTriggerButton() {
        // While the stored next-show time is still ahead, no request is made. Click, close and the
        // show timeout each push that time forward.
        if (System.currentTimeMillis() < HomeDataManager.getIns().getNeedShowNextTriggerTime()) {
            return;
        }
        int isNewUser = UserManager.getInstance().isNewUserFromFirebaseMinutesForTriggerBtn() ? 1 : 0;
        RetrofitManager.getApiService().getHomeTriggerButtonNew(Configs.GetUserId(), isNewUser)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HomeTriggerResponse>() {
                    @Override
                    public void onNext(@NonNull HomeTriggerResponse response) {
                        // An answer without a button image is ignored, leaving the previous
                        // trigger and its timers in place.
                        if (TextUtils.isEmpty(response.getButtonImage())) {
                            return;
                        }
                        trigger = response;
                        view.renderTriggerButton(response);
                        startTriggerTimers();
                    }
                });
    }

    /**
     * The text goes after its own timeout; the button goes after the show timeout, and an
     * unclicked button comes back only after the unclick delay.
     */
    private void startTriggerTimers() {
        // Earlier timers are cancelled first, so a refresh restarts both counts instead of running
        // two sets.
        disposeTriggerTimers();
        HomeDataManager manager = HomeDataManager.getIns();
        // Both timeouts come from HomeDataManager in seconds, and both timers also end on DESTROY.
        triggerTextDisposable = Observable.timer(manager.getTriggerBtnShowTextTimeout(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(aLong -> view.hidTriggerBtnText());
        triggerHideDisposable = Observable.timer(manager.getTriggerBtnShowTimeout(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(aLong -> {
                    view.hidTriggerBtn();
                    // A button that times out without a click is treated like a close: it comes
                    // back only after the unclick delay.
                    delayNextTrigger(manager.getTriggerBtnUnClickDelay());
                });
    }

    private void disposeTriggerTimers() {
        Util.disposable(triggerTextDisposable);
        Util.disposable(triggerHideDisposable);
    }

    private void delayNextTrigger(long seconds) {
        // Turns the delay in seconds into an absolute time in milliseconds; for example, a delay
        // of 60 stores now plus 60000.
        HomeDataManager.getIns().saveNeedShowNextTriggerTime(System.currentTimeMillis() + seconds * 1000);
    }

    public void onClickTrigger() {
        disposeTriggerTimers();
        // The delay is stored even when there is no trigger, so the button stays away for the
        // click delay.
        delayNextTrigger(HomeDataManager.getIns().getTriggerBtnClickDelay());
        if (trigger == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("userId", Configs.GetUserId());
        body.put("caseId", trigger.getCaseId());
        body.put("caseType", trigger.getCaseType());
        body.put("hostId", trigger.getHostId());
        body.put("sessionId", trigger.getSessionId());
        // This report is not bound to the lifecycle, and its answer is ignored.
        RetrofitManager.getApiService().clickHomeTriggerButtom(body)
                .subscribe(new BaseHttpObserver<ResponseBody>());
    }

    public void onClickCloseTrigger() {
        disposeTriggerTimers();
        view.hidTriggerBtn();
        delayNextTrigger(HomeDataManager.getIns().getTriggerBtnUnClickDelay());
    }

    private void fetchNudges() {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", Configs.GetUserId());
        RetrofitManager.getApiService().getNewTrigger2(body)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CommonFruitResponse<DoubleNudgeResponse>>() {
                    @Override
                    public void onNext(@NonNull CommonFruitResponse<DoubleNudgeResponse> response) {
                        DoubleNudgeResponse content = response.getContent();
                        // With no content or no nudge section, the current nudges stay as they
                        // are; otherwise all three renders run with whatever the answer holds.
                        if (content == null || content.getNudgeV2VO() == null) {
                            return;
                        }
                        DoubleNudgeResponse.NudgeV2VO nudges = content.getNudgeV2VO();
                        view.renderTrigger2(nudges.getActivityNudge());
                        view.renderTrigger3(nudges.getCountdownNudge());
                        view.renderTrigger4(nudges.getSpinxWinTaskNudge());
                    }
                });
    }

    public void clickNewTrigger4(int pushId) {
        // Not bound to the lifecycle; the answer is ignored.
        RetrofitManager.getApiService().clickNewTrigger4(Configs.GetUserId(), pushId)
                .subscribe(new BaseHttpObserver<ResponseBody>());
    }

    // ---- contacts ----

    /**
     * Sends the phone numbers of the device contacts, so the server can suggest the contacts who
     * use the app. Needs the contacts permission.
     */
    public void uploadFriendsInLoops() {
        // Without the permission, nothing is read or sent.
        if (!view.hasReadContactsPermission()) {
            return;
        }
        // Only the first contacts list emitted is used, and contacts without a number are skipped.
        SuggestedUserManager.getInst().getLocalContacts(activity.getContentResolver())
                .take(1)
                .flatMap(contacts -> {
                    List<String> phones = new ArrayList<>();
                    for (LocalContactsBean contact : contacts) {
                        if (!TextUtils.isEmpty(contact.getContactPhoneNumber())) {
                            phones.add(contact.getContactPhoneNumber());
                        }
                    }
                    // The upload goes out even when no number was found. The view learns whether
                    // any number was sent, for example false for an empty contact list.
                    return SuggestedUserManager.getInst().uploadFriendsInfo(LoginType.MOBILE.getTPId(), phones)
                            .map(responseBody -> !phones.isEmpty());
                })
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean hasFriends) {
                        view.showRefreshButton(hasFriends);
                    }
                });
    }
}
