/*
 * Keeps a process-wide cached snapshot of the active connection and publishes changes over
 * EventBus. init fills the cache from ConnectivityManager, reads the Wi-Fi signal level and a
 * local IP, then registers a receiver for connectivity broadcasts. Each broadcast compares the
 * live type, subtype and connected flag with the cache. On any difference it refreshes the cache
 * and posts a NetworkState event carrying a copy. The static getters read that cache through the
 * lazily created singleton, except isConnected, which queries the system directly.
 */
package fentario.mchatcore.logic.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPhoneStateEvent;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateManager {

  /**
   * Created on the first getInstance call. Synchronized creation keeps concurrent first calls from
   * producing two instances.
   */
  private static NetworkStateManager mInstance;

  private final NetworkStateObject    mNetworkStateObject = new NetworkStateObject();
  private       String                mCurrentIpAddress   = "";

  private final BroadcastReceiver mConnectivityActionChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        // Only a change in type, subtype or connected flag refreshes and posts; a repeated
        // broadcast with identical values posts nothing.
        if (checkNetworkChanged()) {
          refreshConnectivityStatus();

          // A copy is posted because later broadcasts keep mutating the cached object, so
          // subscribers get a snapshot that stays fixed.
          EventBus.getDefault().post(new EBPhoneStateEvent.NetworkState(mNetworkStateObject.copy()));
        }
        // Recomputed on every connectivity broadcast, even when no event was posted.
        mCurrentIpAddress = genLocalIpAddress();
      }
    }
  };

  /**
   * With no active network the live values become -1, -1 and false, which equal the
   * NetworkStateObject defaults. Example: the cache holds Wi-Fi (type 1) and the active network
   * becomes mobile (type 0), so the first test returns true.
   */
  private boolean checkNetworkChanged() {
    NetworkInfo networkInfo = CoreApp.GetConnectivityMgr().getActiveNetworkInfo();
    int     type        = -1;
    int     subtype     = -1;
    boolean isConnected = false;

    if (networkInfo != null) {
      type        = networkInfo.getType();
      subtype     = networkInfo.getSubtype();
      isConnected = networkInfo.isConnected();
    }

    if (type != mNetworkStateObject.getNetworkType()){
      return true;
    }

    if (subtype != mNetworkStateObject.getNetworkSubtype()) {
      return  true;
    }

    if (isConnected != mNetworkStateObject.getIsConnected()) {
      return true;
    }
    return false;
  }

  /**
   * Returns the host address of the first non-loopback address met while walking interfaces in
   * enumeration order, which may be IPv4 or IPv6. An empty string means none was found or the
   * enumeration threw.
   */
  private String genLocalIpAddress() {
    try {
      if(NetworkInterface.getNetworkInterfaces()!=null ){
        Enumeration<NetworkInterface> enumNetIfaces = NetworkInterface.getNetworkInterfaces();

        while (enumNetIfaces != null && enumNetIfaces.hasMoreElements()) {
          NetworkInterface netIface = enumNetIfaces.nextElement();

          Enumeration<InetAddress> enumInetAddress = netIface.getInetAddresses();
          while (enumInetAddress.hasMoreElements()) {
            InetAddress inetAddress = enumInetAddress.nextElement();
            if (!inetAddress.isLoopbackAddress()) {
              return inetAddress.getHostAddress();
            }
          }
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static synchronized NetworkStateManager getInstance() {
    if (mInstance == null) {
      mInstance = new NetworkStateManager();
    }
    return mInstance;
  }

  public static boolean getIsWifiConnect() {
    NetworkStateManager tmp = NetworkStateManager.getInstance();
    return tmp.mNetworkStateObject.getIsWifiConnect();
  }

  public static NetworkStateObject.TNetwork getNetwork() {
    NetworkStateManager tmp = NetworkStateManager.getInstance();
    return tmp.mNetworkStateObject.getNetwork();
  }

  public static int getNetworkType() {
    return NetworkStateManager.getInstance().mNetworkStateObject.getNetworkType();
  }

  /**
   * Falls back to "Unknown" when the telephony service is unavailable or the lookup throws.
   */
  public static String getOperator() {
    String operator = "Unknown";
    try {
      TelephonyManager telephonyManager = (TelephonyManager) CoreApp.GetSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager!=null)operator = telephonyManager.getNetworkOperatorName();
    } catch (Exception e) {
      // ignored, fall back to "Unknown"
    }
    return operator;
  }

  /**
   * Queries ConnectivityManager live instead of the cache, so it can disagree with getNetworkType
   * between a change and the broadcast that reports it.
   */
  public static boolean isConnected() {
    NetworkInfo networkInfo = CoreApp.GetConnectivityMgr().getActiveNetworkInfo();
    if (networkInfo == null) {
      return false;
    }
    return networkInfo.isConnected();
  }

  private void refreshConnectivityStatus() {
    NetworkInfo networkInfo = CoreApp.GetConnectivityMgr().getActiveNetworkInfo();
    int     type        = -1;
    int     subtype     = -1;
    boolean isConnected = false;

    if (networkInfo != null) {
      type        = networkInfo.getType();
      subtype     = networkInfo.getSubtype();
      isConnected = networkInfo.isConnected();
    }

    mNetworkStateObject.setNetworkType(type);
    mNetworkStateObject.setNetworkSubtype(subtype);
    mNetworkStateObject.setIsConnected(isConnected);
  }

  /**
   * Returns true only when the stored level changed. A connection with no BSSID, or a failed
   * lookup, counts as level 0 rather than EUnknow, so the first call after construction always
   * moves the level off EUnknow.
   */
  private boolean refreshMoWifiSignalLevel() {
    WifiManager wifiManager = (WifiManager) CoreApp.getInst().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    WifiInfo    wifiInfo    = null;
    try {
      wifiInfo = wifiManager.getConnectionInfo();
    } catch (Exception e) {
      MoLog.e(e);
    }

    TMoWifiSignalLevel newLevel = TMoWifiSignalLevel.EMoWifiSignalLevel_0;
    if (wifiInfo != null && wifiInfo.getBSSID() != null) {
      newLevel = TMoWifiSignalLevel.parseInt(wifiInfo.getRssi());
    }

    if (mNetworkStateObject.getMoWifiSignalLevel() != newLevel){
      mNetworkStateObject.setMoWifiSignalLevel(newLevel);
      return true;
    }

    return false;
  }

  public void destroy(){
    CoreApp.getInst().unregisterReceiver(mConnectivityActionChangedReceiver);
  }

  /**
   * The cache is filled before the receiver is registered, so the first broadcast is compared
   * against real values rather than the -1 defaults.
   */
  public void init(){
    refreshConnectivityStatus();
    refreshMoWifiSignalLevel();

    refreshMoWifiSignalLevel();
    mCurrentIpAddress = genLocalIpAddress();
    IntentFilter actionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // Registered on the application instance. destroy removes it, and calling destroy without a
    // prior init makes unregisterReceiver throw.
    CoreApp.getInst().registerReceiver(mConnectivityActionChangedReceiver, actionFilter, Context.RECEIVER_EXPORTED);
  }
}
