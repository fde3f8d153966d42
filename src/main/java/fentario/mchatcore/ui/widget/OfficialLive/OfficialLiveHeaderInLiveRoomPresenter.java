/*
 * Drives the header shown inside an official live room: it inflates a video or audio style layout
 * in the view, fills it with the official house and host avatars, names and follow buttons, and
 * keeps them current from EventBus messages. Callers pass OfficialLiveBean data to renderView,
 * which inflates the layout first if that has not yet happened. The two avatars and the house name
 * are pushed to the view only when they differ from the last values sent, which the pre* fields
 * hold. The presenter registers with EventBus on entry and unregisters on exit or destroy,
 * clearing those cached values both times.
 */
package fentario.mchatcore.ui.widget.OfficialLive;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveHouseUser;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.OnlineCountMsg;
import fentario.mchatcore.net.websocket.event.ReceiveMaintainMsg;
import fentario.mchatcore.net.websocket.event.ReceiveOnlineCountMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTopFanMsg;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgNetworkHandler;
import fentario.mchatcore.ui.activity.video.host.quicklevelup.UserLevelupApi;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.SupportersDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.WatcherViewerDialog;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.OfficialHostProfileDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.FetchPhotoSizeUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficialLiveHeaderInLiveRoomPresenter implements OfficialLiveHeaderInLiveRoomContact.Presenter {
    private Activity activity;

    /**
     * Bean given at construction; it supplies the host id, session id, host user and the video or
     * audio type, and it decides which layout is inflated.
     */
    private LiveBean liveBean;
    /**
     * Set only by renderView, so it stays null until a non-null OfficialLiveBean has been
     * rendered.
     */
    private OfficialLiveBean officialLiveBean;
    private OfficialLiveHeaderView view;
    private LifecycleProvider<ActivityEvent> activityEventLifecycle;
    /**
     * True when the current user id from Configs equals the live bean's host id; it stays false if
     * the bean was null at construction.
     */
    private boolean isHost;
    private ProfileDialog profileDialog;
    /**
     * Highest total received diamond count seen for this session; only a maintain message lowers
     * it, back to zero.
     */
    private int mCurrentDiamond = 0;

    /**
     * Last values sent to the view, compared with TextUtils.equals so that null matches null;
     * setting them back to null forces the next render to redraw.
     */
    private String preOfficialHouseAvatar;
    private String preOfficialHouseName;
    private String prehostAvatar;
    /**
     * Tells renderView whether it must inflate the layout first, and makes setRoomMode do nothing
     * before inflation.
     */
    private boolean hasInflateView;


    /**
     * Registers with the screen lifecycle and hands itself to the view right away; EventBus
     * registration waits until enterOfficialLiveRoom.
     */
    public OfficialLiveHeaderInLiveRoomPresenter(Activity activity, OfficialLiveHeaderView view
            , LiveBean liveBean, ScreenLifecycle.Provider screenLifecycleProvider, LifecycleProvider<ActivityEvent> activityEventLifecycle) {
        this.activity = activity;
        this.view = view;
        this.liveBean = liveBean;
        this.activityEventLifecycle = activityEventLifecycle;
        screenLifecycleProvider.registerLifeCycleListener(this);
        this.view.setPresenter(this);
        if (this.liveBean != null ){
            isHost = this.liveBean.getHostId() == Configs.GetUserId();
        }
    }

    /**
     * Clearing the cache means the next renderView pushes avatars and name even when unchanged,
     * which a freshly inflated layout needs.
     */
    private void resetPreStatus() {
        preOfficialHouseAvatar = null;
        preOfficialHouseName = null;
        prehostAvatar = null;
    }


    /**
     * A null bean does nothing and leaves hasInflateView false; the isRegistered check avoids a
     * second EventBus registration, which EventBus rejects with an exception.
     */
    public void enterOfficialLiveRoom(LiveBean liveBean) {
        if (liveBean != null) {
            if (liveBean.isVideoType()) {
                view.inflateVideoStyleView();
            } else {
                view.inflateAudioStyleView();
            }
            hasInflateView = true;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Reverses entry: stops events, removes the layout, and clears the flag and cache so the next
     * renderView inflates and redraws everything.
     */
    public void exitOfficialLiveRoom() {
        EventBus.getDefault().unregister(this);
        view.removeInflateView();
        hasInflateView = false;
        resetPreStatus();
    }


    /**
     * Skipped when the current user is the host; the level-up call, private message insert and log
     * entry run before the follow request, which is disposed if the activity is destroyed.
     */
    public void followHost() {
        if (liveBean != null && !isHost) {
            UserLevelupApi.userLevelUp(1);
            PrivateMsgNetworkHandler.getsInstance().insertPrivateMessage(2, liveBean.getUser());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14058)
                    .putParam("sid", liveBean.getSession_id()).putParam("host_id", liveBean.getUser().getId())
                    .putParam("hid", ChatMessageManager.getInstance().getOfficialHouseId()));
            ProfileDataManager.getInstance().follow(activity,liveBean.getUser().getId()).compose(activityEventLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver());
        }
    }


    /**
     * The follow button is hidden and the log entry written only when the request delivers a
     * response body.
     */
    public void followOfficialRoom() {
        if (officialLiveBean != null && officialLiveBean.getLiveHouseUser() != null) {
            ProfileDataManager.getInstance().follow(activity, officialLiveBean.getLiveHouseUser().getId())
                    .compose(activityEventLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody body) {
                            view.showOfficialLiveRoomFollowBtn(false);
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14352)
                                    .putParam("sid", officialLiveBean.getSessionId()).putParam("hid", officialLiveBean.getLiveHouseId())
                                    .putParam("host_id", officialLiveBean.getHostId())
                            );
                        }
                    });
        }
    }


    /**
     * Of the lifecycle callbacks, only onDestroy does any work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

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

    @Override
    public void onDestroy() {
        // Checked because exitOfficialLiveRoom may already have unregistered this presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        resetPreStatus();
    }

    /**
     * The parameter shadows the field; this.liveBean is still the construction bean, so layout
     * inflation depends on that bean and not on the argument.
     */
    public void renderView(OfficialLiveBean liveBean) {
        if (liveBean != null) {
            if (!hasInflateView){
                enterOfficialLiveRoom(this.liveBean);
            }
            officialLiveBean = liveBean;
            LiveHouseUser liveHouseUser = liveBean.getLiveHouseUser();
            String officialHouseAvatar;
            // Both avatars are requested at size 100 through FetchPhotoSizeUtil.
            officialHouseAvatar = FetchPhotoSizeUtil.buildProperSize(liveHouseUser.getProfile_url(),
                    100);
            if (!TextUtils.equals(preOfficialHouseAvatar, officialHouseAvatar)) {
                view.showOfficialLiveRoomAvatar(officialHouseAvatar);
                preOfficialHouseAvatar = officialHouseAvatar;
            }
            if (!TextUtils.equals(preOfficialHouseName, liveHouseUser.getName())) {
                view.showOfficialLiveRoomName(liveHouseUser.getName());
                preOfficialHouseName = liveHouseUser.getName();
            }
            // Follow state is looked up again on every render rather than cached, so the button
            // shows whenever the user does not follow the house.
            boolean followingThisUserId = PublicBroadcastManager.getInst().isFollowingThisUserId(liveHouseUser.getId());
            view.showOfficialLiveRoomFollowBtn(!followingThisUserId);

            UserBean hostUser = officialLiveBean.getUser();
            if (hostUser != null) {
                // The host info view needs the construction bean, so it is skipped when that bean
                // is null.
                if (this.liveBean != null) {
                    view.showHostAvatarInfoView(isHost, this.liveBean);
                }
                String hostAvatar = FetchPhotoSizeUtil.buildProperSize(hostUser.getProfile_url(), 100);
                if (!TextUtils.equals(prehostAvatar, hostAvatar)) {
                    view.showHostAvatar(hostAvatar);
                    prehostAvatar = hostAvatar;
                }
                view.showHostName(hostUser);
                // A host never sees a follow button for themselves.
                if (isHost){
                    view.showHostFollowButton(false);
                }else {
                    followingThisUserId = PublicBroadcastManager.getInst().isFollowingThisUserId(hostUser.getId());
                    view.showHostFollowButton(!followingThisUserId);
                }
            }

        }
    }

    /**
     * The dialog starts from mCurrentDiamond, the latest count seen from top-fan messages for this
     * session.
     */
    public void showDiamondDialog() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14181)
                .putParam("sid", officialLiveBean.getSessionId()));
        SupportersDialog dialog = new SupportersDialog(activity,
                officialLiveBean.getSessionId(), false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCount(mCurrentDiamond);
        dialog.show();
    }

    public void showViewerDialog() {
        // Uses the rendered official session and host ids; the dismiss listener does nothing.
        if (officialLiveBean != null) {
            WatcherViewerDialog viewerDialog = new WatcherViewerDialog(activity,
                    officialLiveBean.getSessionId(), officialLiveBean.getHostId(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                }
            }, true, false);
            viewerDialog.show();
        }
    }

    public void showHostProfile() {
        // The report model tags the profile with host location, title, session and user id, for
        // use by the profile dialog.
        if (liveBean != null) {
            ReportModel model = new ReportModel();
            model.setLocation(AbuseReportDialog.Location.host.value);
            model.setTitle(liveBean.getTitle());
            model.setSessionId(liveBean.getSession_id());
            model.setUid(liveBean.getUser().getId());

            // A new dialog is created only when none exists or the previous one has closed, so
            // repeated taps do not stack dialogs.
            if (profileDialog == null || !profileDialog.isShowing()) {
                profileDialog = ProfileDialog.show(activity, liveBean.getUser(), model,
                        false, liveBean.getSession_id(), 107);
                profileDialog.setHostId(liveBean.getHostId());
                profileDialog.setIsHost(true);
            }
        }
    }

    public void showOfficialRoomProfile() {
        // Needs both the activity, for its fragment manager, and a rendered house user.
        if (activity != null && officialLiveBean != null && officialLiveBean.getLiveHouseUser() != null) {
            OfficialHostProfileDialog.show(activity.getFragmentManager(), officialLiveBean.getLiveHouseUser());
        }
    }

    public void setRoomMode(int mode) {
        // mode 3 is the game mode
        if (hasInflateView) {
            // For example, mode 3 shows the game diamond and hides the official host info; any
            // other mode does the reverse.
            view.showGameModeDiamond(mode == 3);
            view.showOfficialHostInfoView(mode != 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnlineCountMsg(ReceiveOnlineCountMsg msg) {
        // Not filtered by session, so any online count message received updates the watcher count.
        if (msg != null) {
            OnlineCountMsg onlineCountMsg = msg.msg;
            if ( onlineCountMsg != null && onlineCountMsg.getOnlineCount() != null) {
                int concurrentUsers = msg.msg.getOnlineCount().getConcurrentUsers();
                if (view != null) {
                    view.showOfficialLiveRoomWatcherCount(concurrentUsers);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceivedDiamondsMsg(ReceiveTopFanMsg topFanMsg) {
        // Only messages for this room's session count.
        if (liveBean != null && topFanMsg.msg.getSessionId().equals(liveBean.getSession_id())) {
            // Keeps the count from going backwards: with 120 shown, a total of 90 is ignored and
            // 150 is shown; an equal total is shown again.
            if (mCurrentDiamond <= topFanMsg.msg.getTotalReceivedDiamonds()) {
                mCurrentDiamond = topFanMsg.msg.getTotalReceivedDiamonds();
                view.showDiamondCount(mCurrentDiamond);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedAudioMicSoundLevel(EBAudioLive.HostSoundLevelChangedEvent event) {
        // The speaking effect applies only to audio rooms.
        if (liveBean != null && !liveBean.isVideoType()) {
            view.showSpeakEffect(event.soundOn);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedAudioMicMute(EBGoLive.EnableAudioMic event) {
        // The mute icon follows the event in either room type.
        view.showHostMuteIcon(event.enableMic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChange(EBUser.FollowStatusChange statusChange){
        if (officialLiveBean != null ){
            // The host check runs first, so a change for the host's id updates the host button
            // unless the viewer is the host; otherwise the id is compared with the house user's
            // id.
            if (!isHost && statusChange.userId == officialLiveBean.getHostId()){
                view.showHostFollowButton(!statusChange.isFollowing);
            }else if (officialLiveBean.getLiveHouseUser().getId() == statusChange.userId){
                view.showOfficialLiveRoomFollowBtn(!statusChange.isFollowing);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionMaintainMsg(ReceiveMaintainMsg msg){
        // Only a maintain message for this session applies.
        if (view != null && liveBean != null && msg.isMaintain()
                && msg.getSessionMaintainMessage().getSessionId().equals(liveBean.getSession_id())) {
            // Zeroing lets later, lower totals show again, since the top-fan handler accepts only
            // totals at or above the current count.
            mCurrentDiamond = 0;
            view.showDiamondCount(mCurrentDiamond);
        }
    }
}
