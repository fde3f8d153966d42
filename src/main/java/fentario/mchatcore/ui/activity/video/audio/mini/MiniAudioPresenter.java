/*
 * Drives the mini audio panel of a live room: it keeps the session id, the host stream and its own
 * copy of the seat list, and tells the bound view whether to show the collapsed host strip or the
 * expanded seat grid. The constructor wires the presenter into the view, the screen lifecycle and
 * the default EventBus, and onDestroy undoes the bus registration. updateSession must run before
 * onGoLiveSuccess or startPlayVideo, since both rebuild the host UI from the stored host stream
 * and reset the panel to collapsed. Seat updates pass through update to the view, and taps come
 * back from the view as onMiniAudioClick, rescaleContainer and onHostAvatarClick.
 */
package fentario.mchatcore.ui.activity.video.audio.mini;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.audio.AudioStreamInfo;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniAudioPresenter implements MiniAudioContract.Presenter, ScreenLifecycle.Listener{

    private Activity activity;
    private MiniAudioContract.View miniAudioView;
    private StreamInfo hostInfo;
    private String sessionId;

    /**
     * True while the seat grid is shown; it starts false, so the panel begins collapsed.
     */
    private boolean expandMode;
    /**
     * The presenter's own copy of the last seat list, without the view's trailing placeholder;
     * collapsed mode reads it to decide whether thumbnails appear.
     */
    private List<AudioStreamInfo> audioStreamInfos = new ArrayList<>();

    public MiniAudioPresenter(Activity activity, MiniAudioContract.View miniAudioView, ScreenLifecycle.Provider lifecycleProvider) {

        this.activity = activity;
        this.miniAudioView = miniAudioView;

        miniAudioView.setPresenter(this);
        lifecycleProvider.registerLifeCycleListener(this);
        // Only onDestroy balances this registration; the subscribers below run on the main thread.
        EventBus.getDefault().register(this);
    }



    private void bindUI() {
        miniAudioView.setHostUI(hostInfo);
        setExpandMode(false);
    }

    private void setExpandMode(boolean expandMode) {
        this.expandMode = expandMode;
        // hasConnectedUsers comes from the stored list: with seats idle, connected and muted,
        // getConnectedUsers returns two users, so the value is true.
        miniAudioView.setExpandMode(expandMode, getConnectedUsers(audioStreamInfos).size()>0);
    }

    private void showProfile(int userId){
        ReportModel reportModel = new ReportModel();
        // Report context (host location and session) is attached only once a session id is known;
        // otherwise the dialog gets a bare ReportModel.
        if (!Util.isNullOrEmpty(sessionId)) {
            reportModel.setLocation(AbuseReportDialog.Location.host.value);
            reportModel.setSessionId(sessionId);
        }
        ProfileDialog.show(activity, userId, reportModel, 105);
    }


    @Override
    public void onMiniAudioClick() {
        // Tapping the panel only expands it; collapsing goes through rescaleContainer.
        if(expandMode){
            return;
        }
        setExpandMode(true);
    }

    @Override
    public void rescaleContainer(){
        // The assignment inside the argument flips the field first, so the view receives the new
        // state.
        setExpandMode(expandMode = !expandMode);

        // A statistics entry carrying the viewer, host and session ids is logged only when this
        // toggle collapses the panel.
        if(!expandMode)
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14618).putParam("user_id", Configs.GetUserId()).putParam("host_id", hostInfo.getUid()).putParam("sid", sessionId));
    }

    @Override
    public void onHostAvatarClick() {
        // Taps on the host avatar are ignored while expanded, where the avatar is hidden.
        if(!expandMode)
            showProfile(hostInfo.getUid());
    }


    @Override
    public void onGoLiveSuccess() {
        bindUI();
    }

    @Override
    public void startPlayVideo(LiveBean liveBean) {
        bindUI();
    }



    @Override
    public void update(List<AudioStreamInfo> audioStreamInfoList) {
        audioStreamInfos.clear();
        // The view copies this list into its own adapter list before appending its placeholder, so
        // this copy stays free of it.
        audioStreamInfos.addAll(audioStreamInfoList);
        miniAudioView.update(audioStreamInfos);
    }

    @Override
    public void updateSession(String sessionId, StreamInfo hostInfo) {
        this.sessionId = sessionId;
        this.hostInfo = hostInfo;
    }

    @Override
    public ArrayList<UserBean> getConnectedUsers(List<AudioStreamInfo> audioStreamInfos){
        ArrayList<UserBean> connectedUsers = new ArrayList<>();
        for (AudioStreamInfo audioStreamInfo :audioStreamInfos) {
            // Muted seats count as occupied too, while idle and locked seats are left out; each
            // resulting user carries only an id and an avatar.
            if(audioStreamInfo.isConnected() || audioStreamInfo.isMute()) {
                UserBean userBean = UserBean.newBuilder().id(audioStreamInfo.getUid()).profile_url(audioStreamInfo.getAvatar()).build();
                connectedUsers.add(userBean);
            }
        }
        return connectedUsers;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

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
        // Without this, the default EventBus keeps a reference to the presenter after the screen
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedAudioMicMute(EBGoLive.EnableAudioMic event){
        // enableMic true hides the host mute icon and mask in the view.
        miniAudioView.showHostMuteIcon(event.enableMic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged immersionModeChanged) {
        miniAudioView.checkForImmersionMode();
    }


}
