/*
 * Drives the host's live-chat overlay from broadcast events. The constructor wires a VIP-entry
 * presenter and a host chat-message presenter to the sub-views the view already holds, then
 * registers this object with the screen lifecycle and the default EventBus. Go-live status events
 * show or hide the view, and reset both child presenters when the live ends. Pure-mode events
 * toggle visibility, and PK and room-mode calls are passed to the chat presenter or the view. The
 * EventBus registration is undone only in onDestroy, so that callback must reach this presenter.
 */
package fentario.mchatcore.ui.activity.video.host.chat;

import android.app.Activity;
import android.os.Bundle;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.ui.commonView.chat.ChatMessageContract;
import fentario.mchatcore.ui.commonView.chat.ChatMessagePresenterHostImpl;
import fentario.mchatcore.ui.commonView.chat.VipEnterContract;
import fentario.mchatcore.ui.commonView.chat.VipEnterPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoLiveChatPresenterImpl implements GoLiveChatContract.Presenter {
    private Activity mActivity;
    private GoLiveChatContract.View mView;
    private boolean inPkMode;
    private VipEnterContract.Presenter vipEnterPresenter;
    private ChatMessageContract.Presenter chatMessagePresenter;

    public GoLiveChatPresenterImpl(Activity activity, GoLiveChatContract.View liveChatView, ScreenLifecycle.Provider screenLifecycleProvider, String sessionId, String hostIds) {
        this.mActivity = activity;
        this.mView = liveChatView;
        screenLifecycleProvider.registerLifeCycleListener(this);
        // The sub-views come from the view, so the view must have built them before this presenter
        // is constructed; GoLiveChatViewImpl does this in its own constructor.
        vipEnterPresenter = new VipEnterPresenter(this.mView.getVipEnterView(), screenLifecycleProvider);
        chatMessagePresenter = new ChatMessagePresenterHostImpl(activity, this.mView.getChatMessageView(), screenLifecycleProvider, sessionId, hostIds);
        EventBus.getDefault().register(this);
    }

    public void enterPK() {
        inPkMode = true;
        if (chatMessagePresenter != null) {
            chatMessagePresenter.enterPK();
        }
    }

    public void exitPK() {
        inPkMode = false;
        if (chatMessagePresenter != null) {
            chatMessagePresenter.exitPK();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main thread mode means every view call in this handler runs on the UI thread, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent goLiveStatusEvent) {
        // Statuses missing from the switch leave the view and both presenters untouched.
        if (goLiveStatusEvent != null) {
            switch (goLiveStatusEvent.goLiveStatus) {
                case EStartStageSuccess:
                    mView.show();
                    break;
                case EConnectSDKFail:
                case ECheckWithServerFail:
                case EStartStageFail:
                    mView.hide();
                    break;
                case EPrepare:
                    mView.hide();
                    break;
                // The end and its confirmation both reset the two child presenters, so chat and
                // VIP-entry state is cleared whichever of them arrives.
                case EGoLiveEndConfirm:
                    chatMessagePresenter.reset();
                    vipEnterPresenter.reset();
                    break;
                case EGoLiveEnd:
                    vipEnterPresenter.reset();
                    chatMessagePresenter.reset();
                    break;

            }
        }

    }

    /**
     * Leaving pure mode goes through the view's show, which also restores normal chat, not just
     * the wrapper's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPureModelSetting(EBGoLive.SetPureModel setPureModel){
        if(setPureModel.isPureModel){
            mView.hide();
        } else {
            mView.show();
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
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Room mode only changes the chat list height here; the view picks the height for each mode.
     */
    @Override
    public void setRoomMode(int liveMode) {
        if (mView != null) {
            mView.setChatListHeight(liveMode);
        }
    }

    @Override
    public void start() {

    }
}
