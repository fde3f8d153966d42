/*
 * Mutable holder for one snapshot of connectivity: the ConnectivityManager type, the
 * TelephonyManager subtype, the connected flag and signal levels. NetworkStateManager writes it
 * through the setters and hands out copies. Readers derive a coarse network generation and a
 * socket connect timeout from the raw values. The -1 and EUnknow defaults stand for no active
 * network and an unread level.
 */
package fentario.mchatcore.logic.network;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

public class NetworkStateObject {
  private int mNetworkType = -1; //ConnectivityManager - refer TYPE_xxx
  private int mNetworkSubtype = -1; //TelephonyManager - refer NETWORK_TYPE_xxx
  private boolean mIsConnected = false; //is connected
  private TMoWifiSignalLevel mMoWifiSignalLevel = TMoWifiSignalLevel.EUnknow;
  private TMoGSMSignalStrength mMoGSMSignalStrength = TMoGSMSignalStrength.EUnknow;

  /**
   * Coarse label for the connection. NETWORK_NO_NETWORK also covers connected networks that
   * getNetwork cannot classify.
   */
  public static enum TNetwork {
    NETWORK_2G("2g"),
    NETWORK_3G("3g"),
    NETWORK_4G("4g"),
    NETWORK_WIFI("wifi"),
    NETWORK_NO_NETWORK("Unknown");

    private String value;

    TNetwork(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Field-by-field copy. The two level fields hold enum constants, so the copy shares no mutable
   * state with this object.
   */
  public NetworkStateObject copy() {
    NetworkStateObject networkStateObject = new NetworkStateObject();
    networkStateObject.mNetworkType = this.mNetworkType;
    networkStateObject.mNetworkSubtype = this.mNetworkSubtype;
    networkStateObject.mIsConnected = this.mIsConnected;
    networkStateObject.mMoWifiSignalLevel = this.mMoWifiSignalLevel;
    networkStateObject.mMoGSMSignalStrength = this.mMoGSMSignalStrength;
    return networkStateObject;
  }

  public boolean getIsConnected() {
    return mIsConnected;
  }

  /**
   * True for a Wi-Fi type even when the connected flag is false, since only the type is checked.
   */
  public boolean getIsWifiConnect() {
    return mNetworkType == ConnectivityManager.TYPE_WIFI;
  }

  public TMoWifiSignalLevel getMoWifiSignalLevel(){
    return mMoWifiSignalLevel;
  }

  /**
   * Only TYPE_WIFI and TYPE_MOBILE are recognised, and other types give NETWORK_NO_NETWORK. For
   * mobile, the subtype picks the generation, and any subtype not listed also falls to
   * NETWORK_NO_NETWORK.
   */
  public TNetwork getNetwork() {
    if (mNetworkType == ConnectivityManager.TYPE_WIFI) {
      return TNetwork.NETWORK_WIFI;
    } else if (mNetworkType == ConnectivityManager.TYPE_MOBILE) {
      switch (mNetworkSubtype) {
        case TelephonyManager.NETWORK_TYPE_GPRS: //1
        case TelephonyManager.NETWORK_TYPE_EDGE: //2
        case TelephonyManager.NETWORK_TYPE_CDMA: //4
        case TelephonyManager.NETWORK_TYPE_1xRTT: //7
        case TelephonyManager.NETWORK_TYPE_IDEN: //11
          return TNetwork.NETWORK_2G;
        case TelephonyManager.NETWORK_TYPE_UMTS: //3
        case TelephonyManager.NETWORK_TYPE_EVDO_0: //5
        case TelephonyManager.NETWORK_TYPE_EVDO_A: //6
        case TelephonyManager.NETWORK_TYPE_HSDPA: //8
        case TelephonyManager.NETWORK_TYPE_HSUPA: //9
        case TelephonyManager.NETWORK_TYPE_HSPA: //10
        case TelephonyManager.NETWORK_TYPE_EVDO_B: //12
        case TelephonyManager.NETWORK_TYPE_EHRPD: //14
        case TelephonyManager.NETWORK_TYPE_HSPAP: //15
          return TNetwork.NETWORK_3G;
        case TelephonyManager.NETWORK_TYPE_LTE: //13
          return TNetwork.NETWORK_4G;
        default:
          return TNetwork.NETWORK_NO_NETWORK;
      }
    } else
      return TNetwork.NETWORK_NO_NETWORK;
  }

  public int getNetworkSubtype() {
    return mNetworkSubtype;
  }

  public int getNetworkType() {
    return mNetworkType;
  }

  /**
   * Timeout in milliseconds. It is 30000 for connected GPRS, EDGE or CDMA, and 10000 for any other
   * connected mobile subtype or for Wi-Fi. It is 30000 when disconnected or on any other type.
   * Example: connected mobile with subtype LTE reaches the default branch and gets 10000.
   */
  public int getSocketConnectTimeOut() {
    if (mIsConnected) {
      if (mNetworkType == ConnectivityManager.TYPE_MOBILE) {
        switch (mNetworkSubtype) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
            return 30 * 1000; //30s
          default:
            return 10 * 1000; // 10s
        }
      } else if (mNetworkType == ConnectivityManager.TYPE_WIFI) {
        return 10 * 1000; // 10s
      }
    }
    return 30 * 1000; //30s
  }

  public void setIsConnected(boolean mIsConnected) {
    this.mIsConnected = mIsConnected;
  }

  public void setMoWifiSignalLevel(TMoWifiSignalLevel level){
    this.mMoWifiSignalLevel = level;
  }

  public void setNetworkSubtype(int mNetworkSubtype) {
    this.mNetworkSubtype = mNetworkSubtype;
  }

  public void setNetworkType(int mNetworkType) {
    this.mNetworkType = mNetworkType;
  }

  @Override
  public String toString() {
    // Appends the derived timeout so logged events show it alongside the raw fields.
    return "mNetworkType = " + mNetworkType + "; mNetworkSubtype = " + mNetworkSubtype + "; mIsConnected = "+ mIsConnected
        + "; mMoWifiSignalLevel = " + mMoWifiSignalLevel + "; mMoGSMSignalStrength = " + mMoGSMSignalStrength
        + "; getSocketConnectTimeOut = "+ getSocketConnectTimeOut();
  }
}
