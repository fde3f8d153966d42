/*
 * Declares how a live room's broadcast banners are shown. The view displays spinx, forbes, general
 * and red-packet items and can hide each kind, and each finished display is reported to the
 * presenter. Both sides have onActivityDestroy, so the end of the screen reaches the view and the
 * presenter alike.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

public interface LiveJoinNewMemberBroadcastContract {

    /**
     * Renders the broadcast kinds in a live room; each kind has its own display and hide calls.
     */
    public interface View extends
            BaseView<LiveJoinNewMemberBroadcastContract.Presenter> {

      /**
       * View-side counterpart of the presenter's onActivityDestroy.
       */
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

    /**
     * Each display kind reports when it has finished showing, so the next queued item of that kind can
     * be shown.
     */
    public interface Presenter {
      void onForbesBroadcastFinishDisplayed();

      void onRedPacketBroadcastFinishDisplayed();

      void onGeneralBroadcastFinishDisplayed();

      void onSpinxBroadcastFinishDisplayed();

      /**
       * Lets the presenter release its work when the screen goes away.
       */
      void onActivityDestroy();

      boolean isHost();

      /**
       * Gives the presenter the live room it works for.
       */
      void setLiveBean(LiveBean liveBean);
    }
}
