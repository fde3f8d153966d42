/*
 * Runs the share button and the ad popups of a live room around the share-info request made by the
 * base class. On success, it posts the World Cup nudge event and shows or hides the button, with a
 * tip and a statistics record. It then shows the rule dialog and fetches the ad popup list, which
 * it also fetches when the request fails with an error code. A one-second timer walks that list
 * and checks with the server before opening each popup's dialog. After a share click event and the
 * next resume, a second timer counts the button down and hides it. reset disposes every timer and
 * request and clears the view.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopBean;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopResponse;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopShouldShowBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.ui.activity.video.watcher.LiveAdvPopDialog;
import fentario.mchatcore.ui.view.FIFANudgeButton;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareBtnPresenterIml extends ShareInfoBaseImpl implements ShareBtnContract.Presenter {

    private final ShareBtnContract.View view;

    private Disposable hideShareBtnTask;
    private Disposable showTipsTask;

    private boolean firstShare = true;
    private boolean shareClicked;
    private String sharedTips;

    private Disposable liveAdvPopDispose;
    private Disposable liveAdvPopCountDownDispose;
    private Disposable liveCheckAdvPopAccessDispose;

    LiveAdvPopDialog liveAdvPopDialog;

    /**
     * Shows the "before share" tip only when the share info enables tips and that text is neither
     * null nor empty.
     */
    private void showShareTips(LiveShareInfo shareInfo) {
        if (shareInfo.isShowTips()) {
            String sharedTips = shareInfo.getShareTipsBefore();
            if (!Util.isNullOrEmpty(sharedTips)) {
                showShareTips(sharedTips);
            }
        }
    }

    @Override
    protected boolean onGetShareInfoFailed(ErrorBean errorBean) {
        return false;
    }

    @Override
    protected void onGetShareInfoFailed(int errorCode) {
        handleLiveAdvPopup();
    }

    /**
     * Disposes any running tip timer, shows the hint, then ticks once a second starting at tick 0.
     * The hint is hidden at tick 4, about four seconds after it appears. If the activity becomes
     * invalid first, the timer stops without hiding the hint.
     */
    private void showShareTips(String tips) {
        if (Util.isNullOrEmpty(tips)) {
            return;
        }
        Util.disposable(showTipsTask);

        view.showPopupHint(tips);

        showTipsTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (Util.isInvalidActivity(getActivity())) {
                        Util.disposable(showTipsTask);
                    } else {
                        if (aLong == 4) {
                            view.hidePopupHint();
                            Util.disposable(showTipsTask);
                        }
                    }
                });


    }

    public ShareBtnPresenterIml(Activity activity, ShareBtnContract.View view, Observable<ActivityEvent> lifecycleSubject) {
        super(activity, lifecycleSubject);

        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Asks the server whether this popup may show for the current session and host. Only on a true
     * result is any open popup dismissed and replaced by a new dialog built from the live, share
     * and top-up info. Each call overwrites the stored disposable, so reset disposes only the
     * latest check.
     */
    private void checkAdvPopAccess(final LiveAdvPopBean liveAdvPopBean) {
        ShareInfoManager.getsInstance().checkAdvPopAccess(getLiveBean().getSession_id(), getLiveBean().getHostId(),
                liveAdvPopBean.getId())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        liveCheckAdvPopAccessDispose = disposable;
                    }
                }).subscribe(new BaseHttpObserver<LiveAdvPopShouldShowBean>() {
                    @Override
                    public void onNext(@NonNull LiveAdvPopShouldShowBean liveAdvPopShouldShowBean) {
                        super.onNext(liveAdvPopShouldShowBean);
                        if (liveAdvPopShouldShowBean.isResult()) {
                            if (liveAdvPopDialog != null) {
                                liveAdvPopDialog.dismiss();
                            }
                            liveAdvPopDialog = new LiveAdvPopDialog(getActivity(),
                                    getLiveBean(), liveAdvPopBean, getLiveShareInfo(), getTopUpShareInfo());
                            liveAdvPopDialog.tryShow();
                        }
                    }
                });
    }

    /**
     * Nothing happens without a live bean or when the current user is the host, so only viewers
     * fetch the popup list.
     */
    private void handleLiveAdvPopup() {
        if (getLiveBean() == null) {
            return;
        }
        if (getLiveBean().getHostId() != Configs.GetUserId()) {
            ShareInfoManager.getsInstance().getAdvPopList(getLiveBean().getSession_id(), getLiveBean().getHostId())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Throwable {
                            liveAdvPopDispose = disposable;
                        }
                    }).subscribe(new BaseHttpObserver<LiveAdvPopResponse>() {
                        @Override
                        public void onNext(@NonNull LiveAdvPopResponse liveAdvPopResponse) {
                            super.onNext(liveAdvPopResponse);
                            startLiveAdvCountDown(liveAdvPopResponse);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean errorBean) {
                            return super.onBadRequest(errorBean);
                        }

                    });
        }
    }

    /**
     * Button visibility follows isShowShare. When it is shown, the tip is also shown and a
     * statistics record is logged with the user, host and session. A null live bean logs host 0
     * and an empty session.
     */
    private void showShareButton(LiveShareInfo shareInfo, LiveBean liveBean) {
        if (shareInfo == null) return;

        view.showShareBtn(shareInfo.isShowShare());
        if (shareInfo.isShowShare()) {
            showShareTips(shareInfo);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14625)
                    .putParam("channel", 5)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", liveBean == null ? 0 : liveBean.getUser().getId())
                    .putParam("sid", liveBean == null ? "" : liveBean.getSession_id()));
        }
    }

    /**
     * The event carries true only when the response enables the nudge and the live is of video
     * type.
     */
    private void showWorldCupNudge(LiveShareInfoResponse liveShareInfo, LiveBean liveBean) {
        if (liveBean == null) return;


        FIFANudgeButton.RequestFeature(liveShareInfo, liveBean);
        EventBus.getDefault().post(new EBLiveEvent.CheckFifaNudgeEvent(liveShareInfo.isShowWorldCupNudge() && liveBean.isVideoType()));
    }

    /**
     * The previous countdown is always disposed first, but a new one starts only when share info
     * exists and host-new-logic is off. Example: shareTime 2 gives 120 seconds. Tick 0 shows 120
     * s, and tick 120 reaches 0 and hides the countdown and the button.
     */
    private void startCountDown(int shareTime) {
        Util.disposable(hideShareBtnTask);
        if (getLiveShareInfo() != null && !getLiveShareInfo().isHostNewLogic()) {
            hideShareBtnTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (Util.isInvalidActivity(getActivity())) {
                            Util.disposable(hideShareBtnTask);
                        } else {
                            long time = shareTime * 60L - aLong;
                            view.setCountDownText(Util.generateTimeMinuteAndSecond(time * 1000));
                            if (time <= 0) {
                                view.hideCountDown();
                                view.hideShareBtn();
                                Util.disposable(hideShareBtnTask);
                            }
                        }
                    });
        }
    }

    /**
     * Finds the largest delay, then ticks once a second from 0. At each tick, only the first popup
     * whose delay equals the tick is checked. Example: delays 5 and 30 give checks at ticks 5 and
     * 30, and the timer stops at 30. With all delays at 0, the timer checks the first popup and
     * stops at tick 0.
     */
    private void startLiveAdvCountDown(LiveAdvPopResponse liveAdvPopResponse) {
        if (liveAdvPopResponse == null || liveAdvPopResponse.getAdvPopupList() == null || liveAdvPopResponse.getAdvPopupList().isEmpty()) {
            return;
        }
        long maxLiveAdvTime = 0;
        for (LiveAdvPopBean liveAdvPopBean : liveAdvPopResponse.getAdvPopupList()) {
            if (liveAdvPopBean.getDelayTime() > maxLiveAdvTime) {
                maxLiveAdvTime = liveAdvPopBean.getDelayTime();
            }
        }
        long finalMaxLiveAdvTime = maxLiveAdvTime;
        liveAdvPopCountDownDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    for (LiveAdvPopBean liveAdvPopBean : liveAdvPopResponse.getAdvPopupList()) {
                        if (liveAdvPopBean.getDelayTime() == aLong) {
                            checkAdvPopAccess(liveAdvPopBean);
                            break;
                        }
                    }
                    if (aLong >= finalMaxLiveAdvTime) {
                        Util.disposable(liveAdvPopCountDownDispose);
                    }
                });
    }

    @Override
    protected void dismissAllDialogs() {
        super.dismissAllDialogs();
    }

    @Override
    public void onActivityDestroy() {
        reset();
    }

    @Override
    public void onActivityResume() {
        // Runs once: shareClicked must have been set by a LiveShareNewClickEvent, and clearing
        // firstShare blocks later resumes. The tips shown are those carried by that event.
        if (shareClicked && firstShare && getLiveShareInfo() != null) {
            startCountDown(getLiveShareInfo().getShareTime());
            firstShare = false;
            if (getLiveShareInfo().isShowTips())
                showShareTips(sharedTips);
        }
    }

    @Override
    protected void onGetShareInfoSuccess(LiveShareInfoResponse response, LiveBean liveBean) {
        LiveShareInfo shareInfo = response.getShareInfo();
        showWorldCupNudge(response, liveBean);
        showShareButton(shareInfo, liveBean);
        showShareRuleDialog();
        handleLiveAdvPopup();
    }


    /**
     * EventBus delivers this on the main thread. It only records the click and its tips, and
     * onActivityResume acts on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveShareNewClickEvent(EBLiveEvent.LiveShareNewClickEvent liveShareClickEvent) {
        shareClicked = true;
        sharedTips = liveShareClickEvent.tips;
    }

    @Override
    public void onLiveStop() {
        reset();
    }

    @Override
    public void onShareBtnClicked() {
        initFlowForNewUser();
    }

    /**
     * Called on both activity destroy and live stop. Any open popup dialog is dismissed, but its
     * reference is kept.
     */
    @Override
    public void reset() {
        super.reset();

        Util.disposable(hideShareBtnTask);
        Util.disposable(showTipsTask);
        Util.disposable(liveAdvPopDispose);
        Util.disposable(liveCheckAdvPopAccessDispose);
        Util.disposable(liveAdvPopCountDownDispose);

        view.reset();
        if (liveAdvPopDialog != null) {
            liveAdvPopDialog.dismiss();
        }
    }

    @Override
    public void setGameId(int gameId) {
        super.setGameId(gameId);
    }

    @Override
    public void setLiveBean(LiveBean liveBean) {
        // Share info is re-requested only when a different live bean instance arrives. Share type
        // is 3 when the current user hosts and 1 otherwise.
        if (super.getLiveBean() == null || super.getLiveBean() != liveBean) {
            super.setLiveBean(liveBean);
            int shareType = Configs.GetUserId() == liveBean.getHostId() ? 3 : 1;
            requestShareInfo(shareType, liveBean);
        }
    }
}
