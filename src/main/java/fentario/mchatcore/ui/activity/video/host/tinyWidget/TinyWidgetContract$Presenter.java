package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.view.KeyEvent;

import fentario.mchatcore.ScreenLifecycle$Listener;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingContact$Presenter;

/**
 * Presenter for the host's compact overlay widgets, with PK mode, room mode, timer and taps.
 */
public interface TinyWidgetContract$Presenter extends ScreenLifecycle$Listener {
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
  GuestVideoWaitingContact$Presenter getGuestVideoWaitingPresenter();
  boolean onKeyDown(int keyCode, KeyEvent event);
  void enterPKMode();
  void hideAcceptPK();
}
