/*
 * Drives the broadcaster's top overlay through the go-live sequence by reacting to go-live status
 * events from the EventBus, dropping any status equal to the current one. Most statuses just show
 * or hide the layer or the step tips. On SDK connection success it polls the server for session
 * liveness through KTask callbacks into handlerTask and arms a 60-second timeout. A live reply
 * cancels both tasks and posts server success, which shows success tips and schedules a follow
 * tip. Any failure posts EGoLiveEnd back through the bus, which hides the layer. The constructor
 * registers with the EventBus and the screen lifecycle, and onDestroy cancels pending tasks, drops
 * the view and activity, and unregisters.
 */
package fentario.mchatcore.ui.activity.video.host.top;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckBroadcastSessionBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.TipsUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopLayerPresenterImpl implements TopLayerContract.Presenter, ITaskHandler {
    private Activity mActivity;
    private TopLayerContract.View mView;
    /**
     * Current go-live status, starting at EPrepare; used to drop repeated events and to decide
     * whether the timeout reports a failure.
     */
    private EBGoLive.TGoLiveStatus mTGoLiveStatus = EBGoLive.TGoLiveStatus.EPrepare;

    /**
     * Pending liveness poll; a non-null value also means polling may continue, and the timeout
     * nulls it so no further retries are posted.
     */
    private KTask tastCheckBroadcastSessionStatus;
    /**
     * Pending 60-second timeout for the liveness poll; cancelled when the server confirms the
     * session is live.
     */
    private KTask tastCheckBroadcastSessionStatusTimeout;
    private String mSessionId;
    private KTask taskTipsAttractViewerFollow;

    private Observable<ActivityEvent> lifeCycle;
    private int roomMode;

    /**
     * Registering with the EventBus here means status events reach this presenter from
     * construction onward, so onDestroy must run to unregister it.
     */
    public TopLayerPresenterImpl(Activity activity, TopLayerContract.View view, ScreenLifecycle.Provider screenLifecycle$Provider, Observable<ActivityEvent> lifeCycle, String sessionId) {
        this.mActivity = activity;
        this.mView = view;
        this.mSessionId = sessionId;
        this.lifeCycle = lifeCycle;
        EventBus.getDefault().register(this);
        screenLifecycle$Provider.registerLifeCycleListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void start() {

    }

    @Override
    public void onStart() {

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

    /**
     * Clears the view before dropping it, and removes every pending task so that handlerTask and
     * the tips callback do not run after the activity and view are gone.
     */
    @Override
    public void onDestroy() {
        if (mView != null) {
            mView.clear();
        }
        clearTipsTask();
        mActivity = null;
        mView = null;
        if (mShowWebRTCTipsTask != null) {
            CoreApp.getInst().RemoveFromUI(mShowWebRTCTipsTask);
            mShowWebRTCTipsTask = null;
        }
        if (tastCheckBroadcastSessionStatus != null) {
            CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatus);
        }
        if (tastCheckBroadcastSessionStatusTimeout != null) {
            CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatusTimeout);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void showPrepareTips() {
        // Sets the preparing text, then fades the step tips view in through Util.showWithAlpha.
        mView.setStepTipsText(Util.getText(R.string.preparing_to_go_live));
        Util.showWithAlpha(500, mView.getStepTipsView(), null);
    }

    public void showGoliveFailTips() {
        mView.setStepTipsText(Util.getText(R.string.failed_to_go_live_please_try_again));
        // The fade-out runs only if the tips are visible; otherwise the failure text is set but
        // stays hidden.
        if (mView.getStepTipsView().getVisibility() == View.VISIBLE) {
            Util.disappearWithAlpha(500, mView.getStepTipsView(), 2000, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {

                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // The animation can end after onDestroy has nulled the view.
                    if (mView != null) {
                        mView.getStepTipsView().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });
        }

    }

    public void showGoLiveSuccessTips() {
        mView.setStepTipsText(Util.getText(R.string.you_are_live_now));

        // Unlike the failure tips, this fades out whatever the current visibility is.
        Util.disappearWithAlpha(500, mView.getStepTipsView(), 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator a) {
                // the view may already be released when the animation ends
                if (mView == null) {
                    return;
                }
                mView.getStepTipsView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }


    private KWeakTask mShowWebRTCTipsTask;
    /**
     * Receives the KTask callbacks, keyed by the code each task was built with: 9301 for a
     * liveness poll, 9302 for the poll timeout, and 9300 for the WebRTC notice.
     */
    @Override
    public void handlerTask(int what, int wParam, int lParam, Object extra) {
        switch (what) {
            case 9300: // show WebRTC tips
                // Records that the WebRTC notice was shown before showing the alert.
                SharedPreferencesFactory.setHasShowWebRTCTips(mActivity, true);
                Util.showErrorAlert(mActivity, Util.getText(R.string.web_rtc_tips));
                break;
            case 9301: // check broadcast session status
                // The request is bound to the activity's DESTROY event, so the subscription is
                // disposed when the activity is destroyed.
                BroadcastSessionManager.getInstance().checkBroadcastSession(mSessionId)
                        .compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<CheckBroadcastSessionBean>() {
                            @Override
                            public void onNext(CheckBroadcastSessionBean checkBroadcastSessionBean) {
                                MoLog.d("UPLOAD_LOG_TAG", "CheckBroadcastSessionBean:" + checkBroadcastSessionBean.getLive());
                                // A live session posts server success, which onEventGoLive
                                // handles, and cancels both the poll and the timeout.
                                if (checkBroadcastSessionBean.getLive()) {
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.ECheckWithServerSuccess));
                                    if (tastCheckBroadcastSessionStatus != null) {
                                        CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatus);
                                    }
                                    if (tastCheckBroadcastSessionStatusTimeout != null) {
                                        CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatusTimeout);
                                    }
                                } else {
                                    // Retries 2000 ms after each not-live reply, but only while
                                    // the poll task is non-null. For example, the first poll fires
                                    // at 1 s and later ones follow every 2 s plus request time
                                    // until a live reply or the 60 s timeout.
                                    if (tastCheckBroadcastSessionStatus != null) {
                                        tastCheckBroadcastSessionStatus = new KTask(TopLayerPresenterImpl.this, 9301);
                                        tastCheckBroadcastSessionStatus.PostToBG(null, 2000);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                MoLog.e("UPLOAD_LOG_TAG", "CheckBroadcastSessionBean error:" + code);
                                // A failed request is retried on the same 2000 ms schedule as a
                                // not-live reply.
                                if (tastCheckBroadcastSessionStatus != null) {
                                    tastCheckBroadcastSessionStatus = new KTask(TopLayerPresenterImpl.this, 9301);
                                    tastCheckBroadcastSessionStatus.PostToBG(null, 2000);
                                }
                            }
                        });
                break;
            case 9302: // broadcast session status check timed out
                // Records a statistics entry tagged with the session id before polling is stopped.
                StatisticsFactory.getLoginStatIns()
                        .addLogObject(new LogObject(14065).putParam("sid", mSessionId).putParam("reason", 2));
                // Nulling the task stops an in-flight reply from scheduling another poll.
                if (tastCheckBroadcastSessionStatus != null) {
                    CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatus);
                    tastCheckBroadcastSessionStatus = null;
                }
                // Fails only if the status is still EConnectSDKSuccess; if server success or
                // another status has arrived since polling began, the timeout does nothing
                // visible.
                if (mTGoLiveStatus.equals(EBGoLive.TGoLiveStatus.EConnectSDKSuccess)) {
                    CoreApp.showNote(Util.getText(R.string.check_fail));
                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.ECheckWithServerFail));
                }
                break;
        }
    }

    /**
     * Runs on the main thread; a null event or one equal to the current status is ignored, so each
     * status's actions run once per change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent mGoLiveStatusEvent) {
        if (mGoLiveStatusEvent != null && !mTGoLiveStatus.equals(mGoLiveStatusEvent.goLiveStatus)) {
            mTGoLiveStatus = mGoLiveStatusEvent.goLiveStatus;
            switch (mTGoLiveStatus) {
                case EGoLiveEnd:
                    if (mView.getStepTipsView().getVisibility() == View.VISIBLE) {
                        mView.getStepTipsView().setVisibility(View.GONE);
                    }
                    mView.hide();
                    clearTipsTask();
                    break;
                case EPrepare:
                    mView.hide();
                    break;
                case EStartStageSuccess:
                    mView.show();
                    break;
                case EConnectWithSDK:
                    MoLog.d("TopLayerPresenterImpl", "EConnectWithSDK");
                    showPrepareTips();
                    break;
                case EConnectSDKFail:
                    showGoliveFailTips();
                    // Posting EGoLiveEnd feeds back into this handler as a new status, which hides
                    // the layer and clears the follow-tips task.
                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd));
                    break;
                case EConnectSDKSuccess:
                    MoLog.d("TopLayerPresenterImpl", "EConnectSDKSuccess");
                    // Cancels any earlier poll and timeout first, so re-entering this status never
                    // runs two polling loops.
                    if(tastCheckBroadcastSessionStatus != null)
                        CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatus);

                    tastCheckBroadcastSessionStatus = new KTask(this, 9301);
                    // First poll after 1000 ms; the timeout below fires after 60 * 1000 = 60000
                    // ms.
                    tastCheckBroadcastSessionStatus.PostToBG(null, 1000);

                    if(tastCheckBroadcastSessionStatusTimeout != null)
                        CoreApp.getInst().RemoveFromBG(tastCheckBroadcastSessionStatusTimeout);

                    tastCheckBroadcastSessionStatusTimeout = new KTask(this, 9302);
                    tastCheckBroadcastSessionStatusTimeout.PostToBG(null, 60 * 1000);

                    break;
                case ECheckWithServerFail:
                    showGoliveFailTips();
                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd));
                    break;

                case ECheckWithServerSuccess:
                    MoLog.d("TopLayerPresenterImpl", "ECheckWithServerSuccess");
                    // Updates the shared maintain status before showing the success tips and
                    // scheduling the follow tip.
                    MaintainManager.getsInstance().getMyMaintainStatus().setStatus(1);
                    showGoLiveSuccessTips();
                    scheduleTips();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowCloseBtn(EBLiveEvent.HostInputChat mHostAction) {
        // The close button is hidden while the host is in chat-input mode and shown otherwise.
        mView.setCloseBtnVisable(!mHostAction.inputChatMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLayoutMode(EBLiveEvent.UpdateLayoutMode mode) {
        // Layout mode 3 hides the close button; every other mode shows it.
        if (mode.mode != 3) {
            mView.setCloseBtnVisable(true);
        } else {
            mView.setCloseBtnVisable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameInfoUpdate(EBBroadcast.GameInfoUpdate mEBBroadcast) {
        // No game means no end action is needed.
        if (mEBBroadcast.iGame == null) {
            currentGameNeedTakeEndAction = false;
            return;
        }
        currentGameNeedTakeEndAction = mEBBroadcast.iGame.needTakeEndAction();
    }

    @Override
    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    /**
     * Only schedules when TipsUtil reports the tip is needed; it replaces any pending task so at
     * most one is queued, and it fires on the UI thread after 2 * 60 * 1000 = 120000 ms.
     */
    private void scheduleTips() {
        if (TipsUtil.isNeedDisplayAttractViewerFollowTips()) {
            if (taskTipsAttractViewerFollow != null) {
                CoreApp.getInst().RemoveFromUI(taskTipsAttractViewerFollow);
                taskTipsAttractViewerFollow = null;
            }
            taskTipsAttractViewerFollow = new KTask((what, wParam, lParam, extra) -> {
                // The tip is marked as shown only if the view still existed when it fired.
                if (mView != null) {
                    mView.showAttractViewerFollowTips();
                    TipsUtil.setAttractViewerFollowTipsShowed();
                }
            });
            taskTipsAttractViewerFollow.PostToUI(null, 2 * 60 * 1000);
        }
    }


    /**
     * Used on EGoLiveEnd and in onDestroy to cancel a follow tip that has not fired yet.
     */
    private void clearTipsTask() {
        if (taskTipsAttractViewerFollow != null) {
            CoreApp.getInst().RemoveFromUI(taskTipsAttractViewerFollow);
            taskTipsAttractViewerFollow = null;
        }
    }

    /**
     * Updated from game info events; false when no game is set.
     */
    private boolean currentGameNeedTakeEndAction = false;
}
