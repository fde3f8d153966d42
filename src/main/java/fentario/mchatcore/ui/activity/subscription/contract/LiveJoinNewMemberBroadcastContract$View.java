package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.ui.BaseView;

/**
 * Renders the broadcast kinds in a live room; each kind has its own display and hide calls.
 */
public interface LiveJoinNewMemberBroadcastContract$View extends
        BaseView<LiveJoinNewMemberBroadcastContract$Presenter> {

  void onActivityDestroy();

  void hideAllGeneralBroadcast();

  /**
   * Whether the viewer hosts the room decides how the view is laid out.
   */
  void showView(boolean isHost);

  /**
   * Payloads are passed as Object, so each display method must cast to the type its kind uses.
   */
  void displaySpinxBroadcast(Object obj);

  void displayForbesBroadcast(Object obj);

  void displayGeneralBroadcast(Object obj);

  void displayRedPacketBroadcast(Object obj);

  void hideForbesBroadcast();

  void hideAllRedPacketBroadCast();

  void hideAllSpinxBroadCast();
}
