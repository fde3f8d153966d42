/*
 * Drives the host-info header at the top of a live room and keeps the current LiveBean that most
 * actions read. The constructor links the presenter to its view, the screen lifecycle and the
 * default EventBus. inflateView chooses the audio or video layout and then fills in the host's
 * avatar, name, record timer and follow button. Click handlers called from the view open the host
 * profile, the viewer list or the guardian dialog, or follow the host, several of them behind a
 * login gate. Main-thread EventBus subscribers react to immersion-mode, host sound-level and
 * mic-mute events until onDestroy unregisters the presenter.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgNetworkHandler;
import fentario.mchatcore.ui.activity.video.host.quicklevelup.UserLevelupApi;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.WatcherViewerDialog;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.GuarderProfileDialogFragment;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.pruduct.ProductSaveDallorDialog;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstRowShowHostInfoPresenter implements FirstRowShowHostInfoContract.Presenter {

  private Context context;
  private FirstRowShowHostInfoContract.View view;
  private LiveBean liveBean;
  private ProfileDialog profileDialog;

  LifecycleProvider<ActivityEvent> eventLifecycleProvider;

  public FirstRowShowHostInfoPresenter(
      Context context,
      FirstRowShowHostInfoContract.View view,
      ScreenLifecycle.Provider watcherLifeCycle,
      LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
    this.context = context;
    this.view = view;
    this.eventLifecycleProvider = eventLifecycleProvider;
    view.setPresenter(this);
    watcherLifeCycle.registerLifeCycleListener(this);
    EventBus.getDefault().register(this);
  }
  /**
   * A null bean is ignored and the previous liveBean is kept. isLadiesLive is passed as the view's
   * isOnDollarRoom flag, which gives the audio header a 50dp end margin.
   */
  @Override
  public void inflateView(LiveBean bean) {
    if (bean != null) {
      liveBean = bean;
      if (bean.isVideoType()) {
        this.view.inflateVideoStyleView();
      } else {
        this.view.inflateAudioStyleView(bean.isLadiesLive());
      }
      showHostInfo();
    }
  }

  /**
   * Also called by the view's setHeaderShowMode after a layout switch. If liveBean is still null,
   * the resulting exception is caught and discarded, so nothing is shown.
   */
  public void showHostInfo() {
    try {
      LiveBean bean = liveBean;
      UserBean host = bean.getUser();
      if (host != null) {
        view.showHostAvatarInfoView(bean);
        view.showHostName(host);
        // The record timer is visible only when the host is the signed-in user, for example host
        // id 42 with Configs.GetUserId() 42.
        view.showRecordTimeView(host.getId() == Configs.GetUserId());
        setFollowButtonStauts(host.getId());
      }
    } catch (Exception e) {

    }
  }

  /**
   * The ReportModel carries the host location, title, session and uid, so a report filed from the
   * profile dialog is tied to this room.
   */
  public void showHostProfile() {
    if (liveBean != null) {
      ReportModel model = new ReportModel();
      model.setLocation(AbuseReportDialog.Location.host.value);
      model.setTitle(liveBean.getTitle());
      model.setSessionId(liveBean.getSession_id());
      model.setUid(liveBean.getUser().getId());

      // A second profile dialog is not stacked while one is already showing.
      if (this.profileDialog == null || !this.profileDialog.isShowing()) {
        this.profileDialog =
            ProfileDialog.show(
                context,
                liveBean.getUser(),
                model,
                false,
                liveBean.getSession_id(),
                101);
        profileDialog.setHostId(liveBean.getHostId());
        profileDialog.setIsHost(true);
      }
    }
  }

  /**
   * If PublicBroadcastManager holds the follow list, the answer comes from memory. Otherwise it
   * comes from a friendship query bound to ACTIVITY DESTROY, so no result reaches the view after
   * the activity is gone. The button is shown only when the viewer does not follow the host.
   */
  private void setFollowButtonStauts(int hostId) {
    if (PublicBroadcastManager.getInst().isFollowinguserReceiver()) {
      view.showFollowButton(!PublicBroadcastManager.getInst().isFollowingThisUserId(hostId));
    } else {
      FriendsManager.getInstance()
          .queryFriendship(UserManager.getInstance().uid(), hostId)
          .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(
              new BaseHttpObserver<Friendship>() {
                @Override
                public void onNext(@NonNull Friendship friendship) {
                  super.onNext(friendship);
                  view.showFollowButton(!friendship.isFollowing());
                }

                @Override
                public void onFailure(int errCode) {
                  // On failure the follow button keeps whatever visibility it already had.
                  super.onFailure(errCode);
                }
              });
    }
  }


  /**
   * The context must be a WatcherActivity or the cast throws. Inside the login gate, the level-up,
   * the private message, the 14058 statistic and the follow request run in that order.
   */
  public void followHost() {
    if(liveBean != null){
      FeatureGate.requireLogin((WatcherActivity) context, FeatureGate.Feature.FOLLOW_HOST, () ->{
        UserLevelupApi.userLevelUp(1);
        PrivateMsgNetworkHandler.getsInstance().insertPrivateMessage(2, liveBean.getUser());
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14058)
                .putParam("sid", liveBean.getSession_id())
                .putParam("host_id", liveBean.getUser().getId())
                .putParam("hid", ChatMessageManager.getInstance().getOfficialHouseId())
        );
        ProfileDataManager.getInstance().follow(context, liveBean.getUser().getId()).subscribe(new BaseHttpObserver());
        return null;
      });
    }
  }

  /**
   * Logs the 14112 statistic with the session and host, then opens the viewer list with an empty
   * dismiss callback.
   */
  public void showViewerDialog() {
    if(liveBean != null) {
      String sessionId = liveBean.getSession_id();
      int hostId = liveBean.getUser().getId();
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14112)
          .putParam("sid", sessionId)
          .putParam("host_id", hostId));
      WatcherViewerDialog dialog = new WatcherViewerDialog(context, sessionId, hostId, dialog1 -> {
      },true,false);
          dialog.show();
    }
  }

  /**
   * The host is read before the login gate, so the callback uses the host object that was current
   * at click time.
   */
  public void onGuardClick() {
    if(liveBean == null) return;

    UserBean host = liveBean.getUser();
    if(host == null) return;

    FeatureGate.requireLogin((WatcherActivity) context, FeatureGate.Feature.GUARDIAN_KNIGHT, () -> {
      String sessionId = liveBean.getSession_id();
      WatcherActivity activity = ((WatcherActivity)context);
      StatisticsFactory.getLoginStatIns().addLogObject(
          new LogObject(14251)
              .putParam("host_id", host.getId())
              .putParam("sid", sessionId));
      GuarderProfileDialogFragment.show(
          activity.getFragmentManager(), host, sessionId, 1);
      return null;
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {}

  @Override
  public void onSaveInstanceState(Bundle outState) {}

  @Override
  public void onStart() {}

  @Override
  public void onResume() {}

  @Override
  public void onPause() {}

  @Override
  public void onStop() {}

  /**
   * Pairs with the registration in the constructor. Without it, the bus keeps this presenter and
   * its view reachable.
   */
  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Only the inflated views are removed. liveBean is kept.
   */
  @Override
  public void reset() {
    view.removeInflateView();
  }

  /**
   * The view reselects the header layout and then calls showHostInfo again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged immersionModeChanged) {
    view.setHeaderShowMode();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receivedAudioMicSoundLevel(EBAudioLive.HostSoundLevelChangedEvent hostSoundEvent) {
    LiveBean bean = liveBean;
    // The speaking effect is driven only in audio rooms.
    if (bean != null && !bean.isVideoType()) {
      view.showSpeakEffect(hostSoundEvent.soundOn);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receivedAudioMicMute(EBGoLive.EnableAudioMic audioMic) {
    if (liveBean != null) {
      // enableMic true hides the mute icon, because the view inverts this flag.
      view.showHostMuteIcon(audioMic.enableMic);
    }
  }

  public void onSaveDollarAnonceClick() {

    // The dialog opens even without liveBean. The product event is reported only when game info
    // exists.
    ProductSaveDallorDialog.show(((Activity) context).getFragmentManager());
    if (liveBean != null && liveBean.getGameInfo() != null) {
      ProductApiManager.getInstance()
          .diForLiveRoomProductEvent(
              liveBean.getGameInfo().getRealGameId(),
              2,
              8,
              liveBean.getSession_id());
    }
  }

  public void onCloseClick() {
    // Only posts an event for other subscribers to handle. No state changes here.
    EventBus.getDefault().post(new EBLiveEvent.WatchLiveProductCloseClickEvent());
  }
}
