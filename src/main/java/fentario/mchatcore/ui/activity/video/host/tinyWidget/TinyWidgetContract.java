package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingContact;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.LiveBottomMenuContract;
import fentario.mchatcore.ui.commonView.topfans.TopInfoContract;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import android.view.KeyEvent;
import fentario.mchatcore.ScreenLifecycle;

public interface TinyWidgetContract {

    /**
     * Overlay view driven by TinyWidgetContract.Presenter; exposes child views so their own contracts
     * can be wired to it.
     */
    public interface View extends BaseView<TinyWidgetContract.Presenter> {
      android.view.View getRoot();

      void setWatchingCount(int watchingCount);

      void setFollowCount(int followCount);

      /**
       * showFlag controls whether the guardian avatar is displayed.
       */
      void showGuardianAvatar(String avatarUrl,String nickname,boolean showFlag);

      /**
       * Takes text that is already formatted; this view does not compute the time.
       */
      void setTime(String timer);

      void showTopInfo();

      void showNormalTopInfo();

      /**
       * Official lives use a header filled in from officialLiveBean, in place of the normal top info.
       */
      void showOfficialTopInfo(OfficialLiveBean officialLiveBean);

      void hideTopInfo();

      void updateTopInfo();

      void showClickGameTips();

      void hideClickGameTips();

      void showHostMuteIcon(boolean show);

      void showHeaderOpWrap(boolean show);

      void hide();

      void show();

      LiveBottomMenuContract.View getBottomMenuView();

      TopInfoContract.View getTopFanInfoView();

      GuestVideoWaitingContact.View getGuestVideoWaitingView();
      OfficialLiveHeaderView getOfficialLiveHeaderView();
      /**
       * Resets the overlay's state.
       */
      void clear();

      void showRoomSettingHint();

      void showSpeakEffect(boolean isOn);

      void hideBottom();

      void showGuestUnableTip(String nickname);
      void showHostAvatarInfoView(UserBean userBean);
      void setHostName(UserBean userBean);
    }

    /**
     * Presenter for the host's compact overlay widgets, with PK mode, room mode, timer and taps.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
      void start();
      void exitPKMode();
      void receivedPK(int peerMuteType);
      void setRoomMode(int roomMode);
      /**
       * The stored start time is returned by getStartTime.
       */
      void setStartTime(long time);

      void showHostInfo();
      void onCloseClick();
      void onTapWatching();
      void onTapGuard();
      void showHostProfile();
      void onProductSwitchClick();
      void onRomSettingClick();

      long getStartTime();
      GuestVideoWaitingContact.Presenter getGuestVideoWaitingPresenter();
      boolean onKeyDown(int keyCode, KeyEvent event);
      void enterPKMode();
      void hideAcceptPK();
    }
}
