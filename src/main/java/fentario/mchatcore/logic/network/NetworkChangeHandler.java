/*
 * Watches for the device leaving Wi-Fi for a mobile data connection and reacts to it for one
 * activity. init registers with EventBus and runs one check against the cached state in
 * NetworkStateManager; each NetworkState event then reruns the check on the main thread. While the
 * app is visible it shows a non-cancelable prompt whose negative button finishes the activity.
 * While the app is hidden it schedules a 30-second recheck that finishes the activity if the app
 * is still hidden on a connection other than Wi-Fi. A Wi-Fi connection dismisses the prompt, and
 * uninit must be called to drop the EventBus registration.
 */
package fentario.mchatcore.logic.network;

import android.app.Activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.event.EBPhoneStateEvent;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkChangeHandler {
  /**
   * Pending background recheck. Non-null means one is already scheduled, so repeated events while
   * hidden do not stack timers.
   */
  private Disposable disposable = null;
  /**
   * Prompt from the last show, or null. It is checked before showing, so a new dialog is only
   * built when none is on screen.
   */
  private CommonDialogManager.CommonDialog commonDialog;
  private Activity activity;

  public NetworkChangeHandler(Activity activity) {
    this.activity = activity;
  }

  /**
   * Decides from the singleton's cached state and a live connectivity query rather than from the
   * event payload. Wi-Fi is tested first: it hides any prompt and returns without touching a
   * pending timer.
   */
  private void handleNetworkType(int networkType) {
    int mobileNetworkType = NetworkStateManager.getNetworkType();
    boolean hasWifi = NetworkStateManager.getIsWifiConnect();
    if (hasWifi){
      hideDialog();
      return;
    }
    boolean networkConnected = NetworkStateManager.isConnected();
    MoLog.d("NetworkChangeHandler", "networkConnected=" + networkConnected);
    // Acts only when live connectivity reports connected and the cached type differs from the WIFI
    // and NO_NETWORK ordinals; otherwise nothing changes.
    if (networkConnected
        && mobileNetworkType != NetworkStateObject.TNetwork.NETWORK_WIFI.ordinal()
        && mobileNetworkType != NetworkStateObject.TNetwork.NETWORK_NO_NETWORK.ordinal()) {
      boolean visible = LifecycleHandler.isApplicationVisible();
      if (!visible) {
        if (disposable == null) {
          // While in background, finish the activity if still on mobile data after 30 seconds
          disposable =
              AndroidSchedulers.mainThread().scheduleDirect(
                  () -> {
                    // Cleared first so that any later event can schedule a new recheck, whatever
                    // the outcome below.
                    disposable = null;
                    boolean has = NetworkStateManager.getIsWifiConnect();
                    MoLog.d("NetworkChangeHandler", "hasWifi=" + has);
                    if (!has) {
                      boolean checkVisisble = LifecycleHandler.isApplicationVisible();
                      int currentNetworkType = NetworkStateManager.getNetworkType();
                      MoLog.d(
                          "NetworkChangeHandler",
                          "visisble=" + checkVisisble + ", currentNetworkType=" + currentNetworkType);
                      // All three conditions are re-read after the delay, so returning to the
                      // foreground or reaching Wi-Fi within 30 seconds prevents the finish.
                      if (!checkVisisble &&
                          currentNetworkType != NetworkStateObject.TNetwork.NETWORK_WIFI.ordinal() &&
                          currentNetworkType != NetworkStateObject.TNetwork.NETWORK_NO_NETWORK.ordinal()) {
                        activity.finish();
                      }
                    }
                  },
                  30,
                  TimeUnit.SECONDS);
        }
      } else {

       if (commonDialog == null || !commonDialog.isShowing()){
         CommonDialogParam param =
             new CommonDialogParam.Builder()
                 .context(activity)
                 .cancelAble(false)
                 .ableToCancelOutside(false)
                 .content(Util.getText(R.string.wifi_change_to_data_tips))
                 .buttonOk(Util.getText(R.string.yes))
                 .buttonCancel(Util.getText(R.string.no))
                 .onCancelListener(
                     (dialog, which) -> {
                       // The cancel-labelled button ends the activity, while the OK listener is
                       // empty, so accepting keeps the activity open.
                       if (activity != null){
                         activity.finish();
                       }
                     })
                 .onOkListener(
                     (dialog, which) -> {

                     })
                 .build();
         commonDialog = new CommonDialogManager.CommonDialog(param);
         commonDialog.show();
       }
      }
    }
  }


  private void hideDialog() {
    if (commonDialog != null && commonDialog.isShowing()){
      commonDialog.dismiss();
      // Reset to null only after dismissing, so the next mobile-data event builds a fresh dialog.
      commonDialog = null;
    }
  }

  public void init() {
    // Registering before the first check means a change event posted right after this call is
    // still delivered.
    EventBus.getDefault().register(this);
    int currentNetworkType = NetworkStateManager.getNetworkType();
    handleNetworkType(currentNetworkType);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkChanged(EBPhoneStateEvent.NetworkState _state) {
    MoLog.d("NetworkChangeHandler", "onNetworkChanged->" + _state.toString());
    handleNetworkType(_state.networkStateObject.getNetworkType());
  }

  public void uninit() {
    EventBus.getDefault().unregister(this);
  }
}
