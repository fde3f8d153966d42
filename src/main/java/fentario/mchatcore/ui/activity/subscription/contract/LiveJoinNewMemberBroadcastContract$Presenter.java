package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

/**
 * Each display kind reports when it has finished showing, so the next queued item of that kind can
 * be shown.
 */
public interface LiveJoinNewMemberBroadcastContract$Presenter {
  void onForbesBroadcastFinishDisplayed();

  void onRedPacketBroadcastFinishDisplayed();

  void onGeneralBroadcastFinishDisplayed();

  void onSpinxBroadcastFinishDisplayed();

  /**
   * Lets the presenter release its work when the screen goes away.
   */
  void onActivityDestroy();

  boolean isHost();

  void setLiveBean(LiveBean liveBean);
}
