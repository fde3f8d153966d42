/*
 * Drives the host's bottom menu in a live room, sitting between a passive view, app-wide event bus
 * traffic and the dialogs that the menu buttons open. The constructor registers the presenter with
 * the view, the event bus and the screen lifecycle provider. After that, bus events keep shared
 * state current: the go-live status, the room mode, guest counts, game info and flicker flags held
 * by BottomMenuFlickerManager. The tap handlers and tryClose read that state to choose which
 * dialog, event or request follows. onDestroy undoes the registration and disposes the stored
 * timers, so it must run once the screen is gone.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBDuoLiveMatchEvent;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBGoLive.TGoLiveStatus;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.audio.AudioLiveManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.SendTextMessageBean;
import fentario.mchatcore.net.retrofit.entities.audiolive.ExtraInfoBody;
import fentario.mchatcore.net.websocket.event.ReceiveGuestCountMsg;
import fentario.mchatcore.ui.activity.privatemessage.PopupWindowWithArrow;
import fentario.mchatcore.ui.activity.video.common.logic.AudioMicSettings;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchManager;
import fentario.mchatcore.ui.activity.video.host.maintain.EndLiveConfigDialog;
import fentario.mchatcore.ui.activity.video.host.newhostreword.NewHostRewardView;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomInviteDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.GameCenterDialog;
import fentario.mchatcore.ui.activity.video.pk.PKIngDialog;
import fentario.mchatcore.ui.activity.video.pk.PKInviteDialog;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.pk.PKStartDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.RateAppDialog;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.main.v2.MessageRedDotAndTipsManager;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveBottomMenuPresenter implements LiveBottomMenuContract.Presenter{

    /**
     * Used for dialogs, navigation, preferences and finishing the screen; several handlers return
     * early when it is null.
     */
    private Activity activity;
    /**
     * Binds network and timer streams to the activity so they stop at ActivityEvent.DESTROY.
     */
    private LifecycleProvider<ActivityEvent> lifecycleProvider;

    private LiveBottomMenuContract.View view;
    private LiveBean liveBean;
    /**
     * Checked by onTabMoreMenu through LiveTypeUtil to choose between the arrow popup and the
     * bottom panel fragment.
     */
    private int liveType;
    /**
     * Replaced by updateBottomMenuMode and passed to BottomPanelInLiveFragment; values 3 and 5
     * make isGameInForce true.
     */
    private int liveRoomMode = 4;//default live mode

    /**
     * Holds the one-shot flicker timer so onDestroy can dispose it.
     */
    private Disposable duoLiveFlickerTimer;
    /**
     * Holds the delayed restart of keyboard listening scheduled on each resume, disposed in
     * onDestroy.
     */
    private Disposable keyboardListenTask;
    private SoftKeyBoardListener softKeyBoardListener;
    PopupWindowWithArrow popupWindowWithArrow;
    /**
     * Kept current by onEventGameInfoUpdate; tryClose uses it only while isGameInForce is also
     * true.
     */
    private boolean currentGameNeedTakeEndAction = false;
    /**
     * Set true once the server check succeeds and cleared on every end the user starts, on onStop
     * and on forced end. While true, an EGoLiveEndConfirm status shows an error note.
     */
    private boolean mNeedShowErrorHint = false;
    /**
     * Highest guest-count message version applied so far; older messages are ignored.
     */
    private long currentGuestCountMsgVersion = 0;
    /**
     * Last go-live status delivered on the bus; tryClose branches on it.
     */
    private TGoLiveStatus mTGoLiveStatus = TGoLiveStatus.EPrepare;

    /**
     * Kept only while the end-live dialog is open; each of its listener callbacks clears it.
     */
    private EndLiveConfigDialog endLiveConfigDialog;


    public LiveBottomMenuPresenter(Activity activity, LiveBottomMenuContract.View view, LiveBean liveBean, ScreenLifecycle.Provider provider,LifecycleProvider<ActivityEvent> lifecycleProvider, int type){
        // The view gets its presenter before any field is assigned, so view code must not call
        // back into the presenter synchronously here.
        view.setPresenter(this);
        this.activity = activity;
        this.view = view;
        this.liveBean = liveBean;
        this.liveType=type;
        this.lifecycleProvider = lifecycleProvider;
        // Keyboard show and hide switch the chat input between its expanded and collapsed layout.
        softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                view.setInputChatExpandedMode();
            }

            @Override
            public void keyBoardHide(int height) {
                view.setInputChatCollapseMode();
            }

        });
        softKeyBoardListener.startListen();

        // Subscribes every @Subscribe method below; onDestroy unregisters, so the lifecycle
        // registration on the next line is what makes that happen.
        EventBus.getDefault().register(this);
        provider.registerLifeCycleListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Restarts keyboard listening one second after resume on the main thread, since onPause
        // stops it. The handle is stored so onDestroy can cancel a pending restart.
        keyboardListenTask = AndroidSchedulers.mainThread().scheduleDirect(()->softKeyBoardListener.startListen(), 1, TimeUnit.SECONDS);
    }

    @Override
    public void onPause() {
        softKeyBoardListener.stopListen();
    }

    @Override
    public void onStop() {
        // After the screen stops, a later end-confirm status shows no error note until
        // ECheckWithServerSuccess arms the flag again.
        mNeedShowErrorHint=false;
    }


    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching the view while it is torn down.
        EventBus.getDefault().unregister(this);
        BottomMenuFlickerManager.getInstance().resetStatus();
        Util.disposable(duoLiveFlickerTimer);
        Util.disposable(keyboardListenTask);
        view.onActivityDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Handles the close action according to the current go-live status. Any status not listed in
     * the switch, such as the EGoLiveEnd this method posts itself, makes a repeated tap do
     * nothing.
     */
    public void tryClose() {
        switch (mTGoLiveStatus){
            case EPrepare:
            case ECheckWithServerFail:
            case ECheckWithServerSuccess:
            case EConnectWithSDK:
            case EConnectSDKFail:
            case EConnectSDKSuccess:
            case EStartStageFail:
            case EStartStageSuccess:
                // The checks run in priority order, and only the first match acts. A game that
                // needs an end action in game mode goes first, then PK, then a duo match, and only
                // then the normal end flow.
                if(currentGameNeedTakeEndAction && isGameInForce()) {
                    mNeedShowErrorHint = false;
                    // Hands the close to the running game's script side instead of ending the live
                    // directly; the error hint is cleared so the later end gives no error note.
                    EventBus.getDefault().post(new MsgEmitEventToJS("userCloseVideo", new JSONObject()));
                }
                else if (PKMatchManager.getInstance().inPKMode()) {
                    EventBus.getDefault().post(new EBPKEvent.StopPK());
                }
                else if (DuoLiveMatchManager.getInstance().inDuoLiveMatch()) {
                    EventBus.getDefault().post(new EBDuoLiveMatchEvent.RequestEndMatch());
                }
                else if (liveBean != null) {
                    // One log object is shared by the confirm and cancel paths below: it records
                    // flag 0 when the live is ended and flag 1 when the user backs out.
                    LogObject logObject = new LogObject(14377);
                    logObject.putParam("sid", liveBean.getSession_id());
                    // The reward warning appears only when a reward exists with a non-empty
                    // achievement list; an empty list falls through to the normal close path.
                    if(NewHostRewardView.getNewHostLiveReward()!=null &&
                            NewHostRewardView.getNewHostLiveReward().getAchievementDetailList()!=null &&
                            !NewHostRewardView.getNewHostLiveReward().getAchievementDetailList().isEmpty()){
                        // First listener pairs with the end label: it logs, clears the error hint
                        // and posts EGoLiveEnd. That event comes back to onEventGoLive, because
                        // this presenter is registered, and moves mTGoLiveStatus forward.
                        CommonDialogManager.showAlert(activity, "", NewHostRewardView.getExitMsgTips(), (dialog, which) -> {
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(101).putParam("sid", liveBean.getSession_id()).putParam("type", "zego"));
                            mNeedShowErrorHint=false;
                            EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(TGoLiveStatus.EGoLiveEnd));
                            logObject.putParam("flag", 0);
                            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                            RateAppDialog.showRateDialog(activity, 1);
                        }, (dialog, which) -> {
                            logObject.putParam("flag", 1);
                            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                        }, Util.getText(R.string.end), Util.getText(R.string.cancel), false, false
                        );
                    }else {
                        // Rooms with game info need a game-aware confirmation; if the manager asks
                        // for it, the server is consulted before the user is asked.
                        if (liveBean != null && liveBean.getGameInfo() != null) {
                            if (GameRequestManager.getInstance().isNeedCheckGameStatusWhenCloseLive()) {
                                checkGameStatus();
                            } else {
                                onGameStatusCanClose();
                            }
                        } else {
                            // Three outcomes: cancel logs flag 1, end logs the end and flag 0 and
                            // then offers the rating dialog, and maintain posts the end with the
                            // maintain marker without logging the shared object.
                            endLiveConfigDialog = new EndLiveConfigDialog(activity, new EndLiveConfigDialog.EndLiveDialogListener() {
                                @Override
                                public void onCancel() {
                                    logObject.putParam("flag", 1);
                                    StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                                    endLiveConfigDialog = null;
                                }

                                @Override
                                public void onEndLive() {
                                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(101).putParam("sid", liveBean.getSession_id()).putParam("type", "zego"));
                                    mNeedShowErrorHint = false;
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(TGoLiveStatus.EGoLiveEnd));
                                    logObject.putParam("flag", 0);
                                    StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                                    RateAppDialog.showRateDialog(activity, 1);
                                    endLiveConfigDialog = null;
                                }

                                @Override
                                public void onMaintain() {
                                    mNeedShowErrorHint = false;
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(TGoLiveStatus.EGoLiveEnd).setEndMaintain(true));
                                    endLiveConfigDialog = null;
                                }
                            });
                            endLiveConfigDialog.show();
                        }
                    }
                }
                break;
            // The end has already been confirmed, so closing now only finishes the activity. The
            // slide animations are mirrored for right-to-left languages.
            case EGoLiveEndConfirm:
                if (activity != null) {
                    activity.finish();
                    activity.overridePendingTransition(LanguageManager.isRLanguage()? R.anim.push_left_in : R.anim.push_right_in,
                            LanguageManager.isRLanguage()? R.anim.push_left_out : R.anim.push_right_out);
                }
                break;
        }
    }

    /**
     * Only live type 0 is handled, showing the host menu in its private-room or public form; any
     * other value leaves the view unchanged.
     */
    public void showViewStyle(int liveType) {
        switch (liveType) {
            case 0:
                view.showMenuForHost(liveBean.isPrivateRoom());
                break;
        }
    }

    // for the host, start the more-menu flicker checks; then fetch message tips
    private void startFetchStatus(){
        // Only the room's host, whose host id equals the signed-in user id, gets the flicker
        // checks. Message tips are fetched for everyone.
        if(liveBean != null && liveBean.getHostId() == Configs.GetUserId()) {
            checkDuoLiveCauseMoreBtnFlicker();
            int liveGuestCount = GuestManager.getInstance().getCurrentGuestCount();
            // The guest flag comes from the stored count; the more menu then flickers with index 0
            // whenever the manager reports any more-menu flicker.
            BottomMenuFlickerManager.getInstance().setFlickerGuestMenu(liveGuestCount > 0);
            view.flickerMoreMenu(BottomMenuFlickerManager.getInstance().isMoreMenuFicker(), 0);
        }
        MessageRedDotAndTipsManager.getInstance().fetchMsgTips();
    }

    /**
     * Stores the mode, updates the view, then syncs the playground flicker flag.
     */
    public void updateBottomMenuMode(int liveRoomMode) {
        this.liveRoomMode = liveRoomMode;
        view.updateShowMode(this.liveRoomMode);
        // Example: mode 2 sets the flag and flickers with index 2. Moving later to mode 4 clears
        // the flag, and the flicker stops only if the manager reports no other more-menu flicker
        // left, such as a pending guest.
        if(this.liveRoomMode == 2){
            BottomMenuFlickerManager.getInstance().setFlickerPlayGroundMenu(true);
            view.flickerMoreMenu(true, 2);
        }else {
            BottomMenuFlickerManager.getInstance().setFlickerPlayGroundMenu(false);
            if(!BottomMenuFlickerManager.getInstance().isMoreMenuFicker()) {
                view.flickerMoreMenu(false, 2);
            }
        }
    }

    /**
     * True only for room modes 3 and 5.
     */
    private boolean isGameInForce(){
        return liveRoomMode == 3 || liveRoomMode == 5;
    }
    /**
     * check live user open match tip
     */
    private void checkDuoLiveCauseMoreBtnFlicker() {
        // The preference defaults to true when unset; once it reads false the timer is never
        // started.
        if (!SharePrefsManager.with(activity).defaultBool(true).getBool("KEY_SHOW_ONLINE_MATCH_TIP")) {
            return;
        }
        // Emits once after 30 seconds and is bound to activity destroy. It then flickers the more
        // menu with index 1 and records the duo-live flicker flag.
        duoLiveFlickerTimer = Observable.timer(30, TimeUnit.SECONDS)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseHttpObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        view.flickerMoreMenu(true, 1);
                        BottomMenuFlickerManager.getInstance().setFlickerDuoLiveMenu(true);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveInviteSuccessClickEvent(fentario.mchatcore.event.EBLiveEvent.LiveInviteSuccessClickEvent liveInviteSuccessClickEvent) {
        // The invite success content is sent as a chat message through the same login-gated path
        // as typed text.
        sendMessage(liveInviteSuccessClickEvent.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewMessageCount(EBHome.NewMessageCount newMessageCount) {
        // One flag drives both the more-menu red dot and the message item's red dot in the popup
        // built by onTabMoreMenu.
        BottomMenuFlickerManager.getInstance().setFlickerMessageMenu(newMessageCount.showRedDot);
        view.showMoreMenuRedDot(newMessageCount.showRedDot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveGuestCountMsg(ReceiveGuestCountMsg receiveGuestCountMsg) {
        if (view == null || receiveGuestCountMsg == null) {
            return;
        }
        // A message with a null body is ignored. A version equal to the last one is still applied:
        // if the last version is 5, a message with version 4 is dropped and one with version 5
        // replaces the count.
        if (receiveGuestCountMsg.getGuestCountMsg() != null
                && receiveGuestCountMsg.getGuestCountMsg().getVersion() >= currentGuestCountMsgVersion) {
            currentGuestCountMsgVersion = receiveGuestCountMsg.getGuestCountMsg().getVersion();
            int liveGuestCount = receiveGuestCountMsg.getGuestCountMsg().getCount();
            // The count is stored even when the host's level does not enable guests, so a later
            // profile update can use it.
            GuestManager.getInstance().setCurrentGuestCount(liveGuestCount);
            if(GuestManager.getInstance().hostEnable(UserManager.getInstance().getLevel())){
                BottomMenuFlickerManager.getInstance().setFlickerGuestMenu(liveGuestCount > 0);
                view.flickerMoreMenu(BottomMenuFlickerManager.getInstance().isMoreMenuFicker(), 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameInfoUpdate(EBBroadcast.GameInfoUpdate gameInfoUpdate) {
        // No game means no end action, so tryClose falls back to the PK, duo and normal end
        // checks.
        if (gameInfoUpdate.iGame == null) {
            currentGameNeedTakeEndAction = false;
        } else {
            currentGameNeedTakeEndAction = gameInfoUpdate.iGame.needTakeEndAction();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent goLiveStatusEvent) {
        LiveStateManager.getInstance();
        // A repeat of the current status is ignored, so each transition runs its side effects at
        // most once.
        if (goLiveStatusEvent == null || mTGoLiveStatus.equals(goLiveStatusEvent.goLiveStatus)) {
            return;
        }
        // The status is stored as part of the switch, so tryClose sees it even for statuses with
        // no case here.
        switch (mTGoLiveStatus = goLiveStatusEvent.goLiveStatus) {
            case ECheckWithServerSuccess:
                // The server check passing arms the error note, starts the flicker checks and
                // message tips, and enables the more button.
                mNeedShowErrorHint = true;
                startFetchStatus();
                view.setMoreBtnClickable(true);
                break;
            case EGoLiveEndConfirm:
                // The note uses the event's message when present, and otherwise the generic
                // network-error text.
                if (mNeedShowErrorHint)
                    CoreApp.showNote(TextUtils.isEmpty(goLiveStatusEvent.msg) ? Util.getText(R.string.live_end_with_net_work_error) : goLiveStatusEvent.msg);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGoLiveStatusEvent(EBGoLive.GoLiveStatusEvent goLiveStatusEvent){
        // Also receives every GoLiveStatusEvent, regardless of status, so a forced end clears the
        // error-note flag.
        if(LiveStateManager.getInstance().isForcedEnded()){
            mNeedShowErrorHint = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oncreateClubEvent(EBRoomMessage.CreateClubEvent event) {
        if (liveBean != null) {
            // Marks the club as changed locally so readers of the live bean can detect it.
            liveBean.setClubStateChanged(true);
            liveBean.setLocalClubInfo(event.getHostCreateClubMessage().getClub());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClubDepresedEvent(EBRoomMessage.ClubDepresedEvent event) {
        if (liveBean != null) {
            liveBean.setClubStateChanged(true);
            liveBean.setLocalClubInfo(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerProfileUpdate(EBUser.OwerProfileUpdateEvent event) {
        OwnerProfileBeen been = event.been;
        if (been == null) {
            return;
        }
        // The variable first holds the profile level, which decides whether guests are enabled; it
        // is then reused for the stored guest count.
        int liveGuestCount = been.getLevel();
        if(GuestManager.getInstance().hostEnable(liveGuestCount)){
            liveGuestCount = GuestManager.getInstance().getCurrentGuestCount();
            BottomMenuFlickerManager.getInstance().setFlickerGuestMenu(liveGuestCount > 0);
            view.flickerMoreMenu(BottomMenuFlickerManager.getInstance().isMoreMenuFicker(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKEnterWaitStatus(EBPKEvent.PKEnterWaitStatus status) {
        // Shows the loading state on the PK icon while waiting and restores the default icon
        // otherwise.
        if (status.isLoading()) {
            MoLog.pk("调整PK图标为loading.......");
            view.showPKLoading(true);
        } else {
            MoLog.pk("开始播放开场动画，调整PK图标为默认.......");
            view.showPKLoading(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKSelectDialog(EBPKEvent.PKSelectDialog event) {
        if (event != null) {
            if (event.isShowing()) {
                // Collapses the chat input when the PK selection dialog opens; a closing event
                // changes nothing.
                view.setInputChatCollapseMode();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBDuoLiveMatchConnected(EBDuoLiveMatchEvent.MatchConnected matchConnectedEvent) {
        // A successful match hides the game center. A failed match shows it unless the room is in
        // goods V2 mode, the same rule the two handlers below use.
        view.showGameCenter(!matchConnectedEvent.isSuccess() && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBDuoLiveMatchTerminated(EBDuoLiveMatchEvent.MatchTerminated matchTerminatedEvent) {
        view.showGameCenter(!LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        view.showGameCenter(!LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode());
    }

    public void onTapGameCenter(){
        // Assumes liveBean is non-null; unlike showGameCenter there is no guard here.
        MoLog.pk("onTapGameCenter liveBean " + liveBean.isPkMode());
        if (liveBean.isPkMode()) {
            // During PK the user must confirm first: confirm opens the game center, and cancel
            // posts a PK room-mode change with value 7.
            CommonDialogManager.showAlert(activity, "", Util.getText(R.string.pk_prompt_for_gaming), (dialog, which) -> {
                showGameCenter();
                MoLog.pk("Select games during pk");
            }, (dialogInterface, i) -> {
                MoLog.pk("Give up games during pk");
                EventBus.getDefault().post(new EBPKEvent.RoomModeChangeWhilePK(7));
            }, Util.getText(R.string.confirm), Util.getText(R.string.cancel));
        } else {
            showGameCenter();
        }
    }

    private void showGameCenter() {
        if (activity == null || liveBean == null) {
            return;
        }
        // Uses the platform fragment manager, not the support one, and logs the open with user and
        // session ids.
        GameCenterDialog.show(activity.getFragmentManager(), liveBean);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14614).putParam("user_id", Configs.GetUserId()).putParam("sid", liveBean.getSession_id()));
    }

    public void onTabMoreMenu(View v) {
        if (activity == null || liveBean == null) {
            return;
        }
        // Ladies live types get an arrow popup anchored to the tapped view; other types get the
        // bottom panel fragment, which receives the current room mode.
        if (LiveTypeUtil.isLadiesLiveType(liveType)) {
            popupWindowWithArrow = new PopupWindowWithArrow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowWithArrow.setOutSideTouchCancel();
            popupWindowWithArrow.setFocusable(true);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_host_menu_popup, null);
            View mNewMsgRedDot = contentView.findViewById(R.id.msg_red_dot);
            TextView mTvShare = (TextView) contentView.findViewById(R.id.tv_share);
            TextView mTvMessage = (TextView) contentView.findViewById(R.id.tv_message);
            TextView mTvInvitePrivate = (TextView) contentView.findViewById(R.id.tv_invite);
            // Private rooms show the invite item and hide share; public rooms do the opposite.
            mTvInvitePrivate.setVisibility(liveBean.isPrivateRoom() ? View.VISIBLE : View.GONE);
            mTvShare.setVisibility(liveBean.isPrivateRoom() ? View.GONE : View.VISIBLE);

            // Reflects the flag kept by onEventNewMessageCount at the moment the popup opens; it
            // is not updated while the popup is showing.
            mNewMsgRedDot.setVisibility(BottomMenuFlickerManager.getInstance().isFlickerMessageMenu() ? View.VISIBLE : View.GONE);
            mTvShare.setOnClickListener(v1 -> {
                clickShare();
                popupWindowWithArrow.dismiss();
            });
            mTvMessage.setOnClickListener(v1 -> {
                Navigator.openInboxMessagePage(activity);
                popupWindowWithArrow.dismiss();
            });
            mTvInvitePrivate.setOnClickListener(v1 -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14485));
                DialogFragment privateRoomInviteDialog = PrivateRoomInviteDialog.newInstance(liveBean);
                // Needs activity to be a FragmentActivity, or the cast throws.
                // executePendingTransactions adds the dialog right away, before the popup is
                // dismissed.
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                privateRoomInviteDialog.show(manager, "private_room_invite");
                manager.executePendingTransactions();
                popupWindowWithArrow.dismiss();
            });

            popupWindowWithArrow.setContentView(contentView);
            // Arrow points down because the popup opens above the bottom menu button.
            popupWindowWithArrow.setArrowUp(false);
            popupWindowWithArrow.show(v, false);

        } else {
            BottomPanelInLiveFragment.show(activity.getFragmentManager(), liveBean, liveRoomMode);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14412).putParam("sid", liveBean.getSession_id())
                    .putParam("host_id", liveBean.getHostId()));
        }
    }

    public void onTabChatMenu() {
    }

    /**
     * PK mode and idle mode both open the ongoing-PK dialog. Invite status 0 opens the start
     * dialog, 1 and 2 open the invite dialog, and any other status opens nothing.
     */
    public void onTrapPK() {
        if (PKMatchManager.getInstance().inPKMode()) {
            PKIngDialog.show(activity.getFragmentManager());
            MoLog.pk("onTrapPK inPKMode");
        } else if(PKMatchManager.getInstance().inIdleMode()) {
            PKIngDialog.show(activity.getFragmentManager());
            MoLog.pk("onTrapPK inIdleMode");
        } else if (PKMatchManager.getInstance().getInviteStatus() == 0) {
            PKStartDialog.show(activity.getFragmentManager(), liveBean);
        } else if (PKMatchManager.getInstance().getInviteStatus() == 1) {
            PKInviteDialog.show(activity.getFragmentManager(), liveBean);
        } else if (PKMatchManager.getInstance().getInviteStatus() == 2) {
            PKInviteDialog.show(activity.getFragmentManager(), liveBean);
        }
    }

    public void onTrapMute() {
        if (liveBean != null) {
            // Reads the mic state before the tap. Example: mic enabled means currentMute is true
            // and targetMute false, so the log flag is 1, muted is sent as 1, and on success the
            // view gets updateMuteStatus(true).
            final boolean currentMute = isMicOpen();
            final boolean targetMute = !currentMute;
            diForMute(targetMute);
            HashMap<String, Object> data = new HashMap<>();
            data.put("muted", currentMute ? 1 : 0);
            data.put("dataType", 5);
            // The view changes only after the server accepts the update, through onNext; a failed
            // request leaves the mute icon as it was.
            AudioLiveManager.getInstance().extraInfoUpdate(ExtraInfoBody.builder()
                    .hostId(liveBean.getHostId())
                    .sessionId(liveBean.getSession_id())
                    .extraInfo(data)
                    .build())
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            super.onNext(responseBody);
                            view.updateMuteStatus(!targetMute);
                        }
                    });
        }
    }

    private static boolean isMicOpen() {
        return AudioMicSettings.getInstance().isEnable();
    }

    /**
     * Records the target state as flag 0 or 1 and whether the room is audio live as index 1 or 0.
     */
    private void diForMute(boolean muteTarget) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14418).putParam("sid", liveBean.getSession_id())
                .putParam("host_id", liveBean.getHostId())
                .putParam("index", LiveStateManager.getInstance().isAudioLive() ? 1 : 0)
                .putParam("flag", muteTarget ? 0 : 1));
    }

    public void sendMessage(String sendingMessage) {
        // Trimming happens before the login gate, so sendingMessage must not be null. Text that is
        // empty after trimming returns inside the gate without clearing the input.
        String msg = sendingMessage.trim();
        FeatureGate.requireLogin(activity, FeatureGate.Feature.SEND_MESSAGE_IN_LIVE,  () -> {
            if(TextUtils.isEmpty(msg)){
                return null;
            }
            FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.LIVE_COMMENTS,null);
            // The input is cleared before the request finishes, so a failed send does not restore
            // the typed text.
            view.clearInputText();
            ChatMessageManager.getInstance().sendTextMessage(msg, false
                    , liveBean.getHostId(), liveBean.getSession_id(), System.currentTimeMillis())
                    .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<SendTextMessageBean>() {
                        @Override
                        public void onNext(@NonNull SendTextMessageBean sendTextMessageBean) {
                            super.onNext(sendTextMessageBean);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean errorBean) {
                            // Two codes are handled here and return true: silenced by host shows a
                            // note, and blocked by admin shows the server's message in an alert.
                            // Other codes return false.
                            if(errorBean.getCode()==ErrorBean.CODE_SILENCED_BY_HOST){
                                CoreApp.showNote(Util.getText(R.string.block_to_send_message));
                                return true;
                            }else if(errorBean.getCode()==ErrorBean.BLOCK_BY_ADMIN){
                                CommonDialogManager.showAlert(activity, Util.getText(R.string.alert), errorBean.getMsg(), (dialog, which) -> {
                                }, null);
                                return true;
                            }
                            return false;
                        }
                    });
            return null;
        });
    }

    public void clickShare(){
        if (liveBean == null || activity == null) {
            return;
        }
        // Host id comes from the bean's user object, which must be set for this to work.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(19).putParam("channel", 1)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id",liveBean.getUser().getId())
                .putParam("sid", liveBean.getSession_id()));
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.LIVE_SHARE,null);
        // The order of this list is passed to the share dialog as is.
        List flavorList = new ArrayList<>();
        flavorList.add(ShareTypeEnum.WHATSAPP);
        flavorList.add(ShareTypeEnum.SNAPCHAT);
        flavorList.add(ShareTypeEnum.INSTAGRAM);
        flavorList.add(ShareTypeEnum.FACEBOOK);
        flavorList.add(ShareTypeEnum.TWITTER);
        flavorList.add(ShareTypeEnum.COPYURL);
        flavorList.add(ShareTypeEnum.MORE);
        SocialShareDialog dg = SocialShareDialog.share(activity, liveBean, flavorList, SocialShareDialog.EShareFrom.EHost);
        dg.show((dialog) -> {
        });
    }

    private void checkGameStatus(){
        // Success confirms the close. A bad request with an error body logs it and shows the
        // server's message, and the user is not offered the close. A general failure still moves
        // on to the close confirmation.
        GameRequestManager.getInstance().checkCloseGame(liveBean.getHostId(), liveBean.getSession_id())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        super.onNext(body);
                        onGameStatusCanClose();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if(errorBean != null){
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14619).putParam("user_id",Configs.GetUserId())
                                    .putParam("host_id",liveBean.getHostId())
                                    .putParam("sid",liveBean.getSession_id()));
                            CommonDialogManager.showAlert(activity, errorBean.getMsg(), (dialog, which) -> {
                            },null);
                            return true;
                        }
                        // A null error body is left to the base observer's handling.
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        onGameStatusCanClose();
                    }
                });
    }

    private void onGameStatusCanClose(){
        // First listener, paired with the stay label, does nothing. The second, paired with
        // confirm, ends the live just like the other end paths and logs flag 0 under a new log
        // object, since the one in tryClose is out of scope here.
        CommonDialogManager.showAlert(activity,"", Util.getText(R.string.exit_confirm_when_game), (dialog, which) -> {
        }, (dialog, which) -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(101).putParam("sid", liveBean.getSession_id()).putParam("type", "zego"));
            mNeedShowErrorHint=false;
            EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(TGoLiveStatus.EGoLiveEnd));
            LogObject object = new LogObject(14377);
            object.putParam("sid",liveBean.getSession_id());
            object.putParam("flag", 0);
            StatisticsFactory.getLoginStatIns().addLogObject(object);
            RateAppDialog.showRateDialog(activity,1);
        },Util.getText(R.string.stay),Util.getText(R.string.confirm));
    }
}
