/*
 * Runs the host's end-of-broadcast page. It listens on the default EventBus for go-live status
 * changes and drops a status equal to the last one. When a live ends it closes the session through
 * MaintainManager, fills the page from the result and posts EGoLiveEndConfirm, which the chat
 * presenter uses to reset. Replay publishing follows the club subscription state, applied at
 * construction and again once end data arrives, and the choice is stored in shared preferences.
 * Tapping the diamond figure logs the tap, opens the diamonds page and finishes the activity.
 */
package fentario.mchatcore.ui.activity.video.host.endPage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.configure.ScreenChangeManager;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.replay.ReplayManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.EndBroadcastBean;
import fentario.mchatcore.net.websocket.chat.ReceivedDiamondsMsg;
import fentario.mchatcore.net.websocket.event.ReceiveReceivedDiamondsMsg;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.FirstTimeGoLiveBonusDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EndPagePresenterImpl implements EndPageContract.Presenter {
    Activity mActivity;
    EndPageContract.View mView;
    String mSessionId;
    /**
     * The last status handled; a status equal to it is ignored.
     */
    EBGoLive.TGoLiveStatus tGoLiveStatus;

    public EndPagePresenterImpl(Activity activity, EndPageContract.View endPageView, ScreenLifecycle.Provider screenLifecycleProvider, String sessionId) {
        mActivity = activity;
        mView = endPageView;
        mSessionId = sessionId;
        screenLifecycleProvider.registerLifeCycleListener(this);
        EventBus.getDefault().register(this);
        // Applies the current club state at once, which stores the setting and sends a publish or
        // unpublish request for this session before any end data exists.
        onSaveReplayStatusChange(SubscribeManager.getsInstance().hasClub());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent goLiveStatusEvent) {
        // Only a change of status gets through, so two EGoLiveEnd events in a row close the
        // session once. The EGoLiveEndConfirm posted after the request also lands here and
        // replaces EGoLiveEnd, so a later end event would be handled again.
        if (tGoLiveStatus == null || !tGoLiveStatus.equals(goLiveStatusEvent.goLiveStatus)) {
            tGoLiveStatus = goLiveStatusEvent.goLiveStatus;
        } else {
            return;
        }
        if (tGoLiveStatus != null) {
            switch (tGoLiveStatus) {
                case EStartStageSuccess:
                    mView.hide();
                    break;
                case EStartStageFail:
                    mView.hide();
                    break;
                case EPrepare:
                    mView.hide();
                    break;
                case EGoLiveEnd:
                    // A finishing activity skips the whole end flow, but the status is already
                    // recorded, so a repeat of the same event is still ignored.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    LiveStateManager.getInstance().isForcedEnded();
                    if (ScreenChangeManager.getInstance().isLandscape()) {
                        EventBus.getDefault().post(new EBLiveEvent.UpdateLayoutMode(0));
                    }
                    Util.setToVerticalMode(mActivity);
                    showLoading();
                    // The session and host ids go out in a hostCloseLiveStream event through
                    // MsgEmitEventToJS. A JSONException only prints a trace, and the event is
                    // still sent with whatever was put.
                    JSONObject param = new JSONObject();
                    try {
                        param.put("session_id", mSessionId);
                        param.put("host_id", Configs.GetUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new MsgEmitEventToJS("hostCloseLiveStream", param));

                    // isEndMaintain goes to the server call and later picks the maintenance title.
                    // Results are observed on the main thread, so neither callback can run before
                    // this handler returns.
                    MaintainManager.getsInstance().endBroadcastSession(mSessionId, goLiveStatusEvent.isEndMaintain)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseHttpObserver<EndBroadcastBean>() {
                                @Override
                                public void onNext(EndBroadcastBean result) {
                                    // The activity may have finished while the request was in
                                    // flight; the loading state and the page are then left as they
                                    // are.
                                    if (mActivity == null || mActivity.isFinishing()) {
                                        return;
                                    }
                                    MoLog.d("EndPagePresenterImpl", "removeBroadcastSession:" + result.getFirst_stream_reward_diamonds());
                                    hideLoading();
                                    // The page is inflated before onEndDataRet writes into it, and
                                    // shown only after it is filled.
                                    mView.inflate();
                                    onEndDataRet(result, goLiveStatusEvent.isEndMaintain, goLiveStatusEvent.isEndOther);
                                    mView.show();
                                    Util.setToVerticalMode(mActivity);
                                    // The first-broadcast bonus dialog appears only for a positive
                                    // reward.
                                    if(result.getFirst_stream_reward_diamonds() > 0) {
                                        new FirstTimeGoLiveBonusDialog(mActivity, true, result.getFirst_stream_reward_diamonds()).show();
                                    }
                                    // The confirmation carries the original message and lets other
                                    // subscribers reset. It also reaches this class's own handler,
                                    // where no case matches and only tGoLiveStatus changes.
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEndConfirm).setMsg(goLiveStatusEvent.msg));
                                }

                                @Override
                                public void onFailure(int code) {
                                    MoLog.d("EndPagePresenterImpl", "removeBroadcastSession:" + code);
                                    if (mActivity == null || mActivity.isFinishing()) {
                                        return;
                                    }
                                    hideLoading();
                                    CoreApp.showNote(Util.getText(R.string.network_unavailable));
                                    mView.inflate();
                                    mView.show();
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEndConfirm).setMsg(goLiveStatusEvent.msg));
                                }
                            });
                    // Runs right after subscribing, before either response callback.
                    PKMatchManager.getInstance().clearPkData();
                    break;
            }
        }
    }

    /**
     * Fills the end page from the server result, re-applies the replay setting, and sends balance,
     * Branch and statistics events; it returns before any of that if the view is null.
     */
    private void onEndDataRet(EndBroadcastBean endBroadcastBean, boolean isMaintain, boolean endOther) {
        if (mView == null) {
            return;
        }
        if (isMaintain) {
            mView.setTitle(Util.getText(R.string.maintain_end_hint, new Object[]{MaintainManager.getsInstance().getMaintainHintTime()}));
        } else {
            mView.setTitle(Util.getText(R.string.your_live_is_ended));
        }
        mView.setCanGetText(endBroadcastBean);
        mView.setGifts(endBroadcastBean.getReceivedGifts() + "");
        mView.setWatched(endBroadcastBean.getPageViews() + "");
        mView.setDiamond(endBroadcastBean.getReceivedDiamonds() + "");
        mView.setMaxViewer(endBroadcastBean.getPeekCCU() + "");
        // The save-replay control is hidden, and the replay state is sent again from the current
        // club subscription instead.
        mView.setSaveReplayVisiable(false);
        mView.setOtherInfos(endBroadcastBean);

        onSaveReplayStatusChange(SubscribeManager.getsInstance().hasClub());

        //update diamond in my balance
        EventBus.getDefault().post(new ReceiveReceivedDiamondsMsg(new ReceivedDiamondsMsg(Configs.GetUserId(), endBroadcastBean.getReceivedDiamonds())));
        //send branch deeplink stats
        BranchEvent loginATT = new BranchEvent("branch_bdc_end");
        // Branch custom properties are strings, so each number is concatenated with an empty
        // string.
        loginATT.addCustomDataProperty("host_id", Configs.GetUserId() + "");
        loginATT.addCustomDataProperty("sid", mSessionId);
        loginATT.addCustomDataProperty("gifts", endBroadcastBean.getReceivedGifts() + "");
        loginATT.addCustomDataProperty("viewers", endBroadcastBean.getPageViews() + "");
        loginATT.addCustomDataProperty("diamonds", endBroadcastBean.getReceivedDiamonds() + "");
        loginATT.addCustomDataProperty("peak_ccu", endBroadcastBean.getPeekCCU() + "");
        loginATT.setCustomerEventAlias("branch_bdc_end").logEvent(mActivity);

        // Maintenance outranks endOther: isMaintain=true gives type 2 even when endOther is true,
        // endOther alone gives 3, and neither gives 1.
        int type = isMaintain ? 2 : (endOther ? 3 : 1);
        // The duration is logged under flag and the gift supporter count under amount.
        LogObject logObject = new LogObject(14688)
                .putParam("host_id", Configs.GetUserId())
                .putParam("sid", mSessionId)
                .putParam("type", type)
                .putParam("viewers", endBroadcastBean.getPageViews())
                .putParam("peak_ccu", endBroadcastBean.getPeekCCU())
                .putParam("gifts", endBroadcastBean.getReceivedGifts())
                .putParam("flag", endBroadcastBean.getDuration())
                .putParam("amount", endBroadcastBean.getGift_supporters())
                .putParam("diamonds", endBroadcastBean.getReceivedDiamonds());
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    }

    private void hideLoading() {
        if (mView != null) {
            mView.showLoading(false);
        }
    }

    private void showLoading() {
        if (mView != null) {
            mView.showLoading(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd goLiveEnd) {
        // A null event or empty duration is ignored, so a duration already shown is never
        // overwritten with blank text.
        if (goLiveEnd == null || Util.isNullOrEmpty(goLiveEnd.duration)) {
            return;
        }

        // inflate comes first, as in the end-session callbacks, so the duration can be written
        // whether or not the response has inflated the page yet.
        if (mView != null) {
            mView.inflate();
            mView.setDuration(goLiveEnd.duration);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstance) {
    }

    @Override
    public void onSaveReplayStatusChange(boolean isNeedPushReplay) {
        // save replay config to shared preferences
        SharedPreferencesFactory.setSaveReplayStatus(mActivity, isNeedPushReplay);
        // Only the opt-out is logged; publishing adds no statistics entry.
        if(!isNeedPushReplay) {
            LogObject logObject = new LogObject(14116)
                    .putParam("sid", mSessionId);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        }
        // Every call sends a request to the server, even when the value equals the stored one.
        publishReplay(isNeedPushReplay);
    }

    private void publishReplay(boolean isPublish) {
        if(isPublish) {
            publishReplay();
        } else {
            unpublishReplay();
        }
    }

    private void publishReplay() {
        // Only success is logged here; failures are left to BaseHttpObserver. No observeOn is set,
        // so onNext runs on whatever thread the request emits on.
        ReplayManager.getInstance().publishReplay(mSessionId).subscribe(new BaseHttpObserver<ResponseBody>(){
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                MoLog.d("EndPagePresenterImpl", "save replay success");
            }
        });
    }

    private void unpublishReplay() {
        ReplayManager.getInstance().unpublishReplay(mSessionId).subscribe(new BaseHttpObserver<ResponseBody>(){
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                MoLog.d("EndPagePresenterImpl", "not save replay success");
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void onTapMyDiamond() {
        // The tap is logged before navigating, and finish() closes this activity once the diamonds
        // page has been opened.
        LogObject logObject = new LogObject(14004)
                .putParam("sid", mSessionId);
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        Navigator.openMyDiamondsPage(mActivity);
        mActivity.finish();
    }
}
