/*
 * Watches the device's network connectivity and reports changes to native code through two static
 * native methods, each given the pointer stored by setThis. init registers this object as a
 * broadcast receiver for connectivity changes, and both init and each broadcast run CheckNotify.
 * CheckNotify reads the active network, derives a detailed type code and a VPN flag, and calls
 * onNetTypeChanged. requestCellularNetwork starts a handler thread and registers two
 * ZNetworkCallback instances that share the mNetworks map, keyed by network handle; any entry
 * added to or removed from that map pushes a full snapshot through onNetworkInfoChanged. uninit
 * undoes these registrations, stops the thread and clears the context, after which the checks
 * return early.
 */
package im.zego.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;

public class NetworkStateChangeReceiver46141 extends BroadcastReceiver {

    /**
     * Coarse type codes stored in ZNetworkInfo.type; the "other" value 32 is also what
     * getNetTypeDetail returns for unknown types.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;         //wifi
    private static final int TYPE_CELLULAR = 2;     //2G/3G/4G/5G
    private static final int TYPE_ETHERNET = 3;     //ethernet
    private static final int TYPE_OTHERS = 32;      //other

    /**
     * Handle of the active network as last seen by UpdateDefaultNetwork; 0 means there was no
     * active network.
     */
    private long mDefaultNetId;

    /**
     * Plain record handed to native code as an array: netId is the platform network handle and
     * type is one of the TYPE_ codes above.
     */
    static class ZNetworkInfo {
        long netId;
        int type;
    }

    /**
     * Both registered callbacks use this class and write into the same mNetworks map; the
     * overrides that only call super add no behaviour.
     */
    class ZNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // Only networks that report internet capability are recorded; others are ignored
            // rather than removed.
            super.onCapabilitiesChanged(network, networkCapabilities);
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                ZNetworkInfo info = new ZNetworkInfo();
                info.netId = network.getNetworkHandle();
                // Transports are tested in order, so a network that reports both cellular and
                // Wi-Fi transport is recorded as TYPE_CELLULAR.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    info.type = TYPE_CELLULAR;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    info.type = TYPE_WIFI;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    info.type = TYPE_ETHERNET;
                } else {
                    info.type = TYPE_OTHERS;
                }
                // put returns null only for a handle not yet in the map, so native code is
                // notified once per new network. A later capability change for a known handle
                // replaces the entry silently, even if its type changed.
                if (mNetworks.put(info.netId, info) == null) {
                    CallbackOnNetworkInfoChanged();
                }
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // A lost network that was never recorded, for example one without internet capability,
            // triggers no notification.
            if (mNetworks.remove(network.getNetworkHandle()) != null) {
                CallbackOnNetworkInfoChanged();
            }
        }
    }

    /**
     * Both natives are static, so the receiver's identity is passed explicitly as the pointer
     * stored in mThis.
     */
    static native void onNetTypeChanged(long _this/*JAVA Ptr*/, int netTypeDetail, int isVpn, String SimNetInfo);
    static native void onNetworkInfoChanged(long _this/*JAVA Ptr*/, ZNetworkInfo[] networks);

    private  ConnectivityManager mConnectivityManager;
    private  ZNetworkCallback mWifiNetworkCallback;
    private  ZNetworkCallback mCellularNetworkCallback;
    private  Intent mIntent = new Intent();
    private  Context mContext = null;
    private  NetworkInfo mDefaultNetworkInfo = null;
    /**
     * Pointer set through setThis and passed back on every native call; init already calls
     * CheckNotify, so setThis should come first or that first report carries 0.
     */
    private  long mThis = 0;

    /**
     * Keyed by network handle; written from the callback handler thread.
     */
    private  HashMap<Long, ZNetworkInfo> mNetworks = new HashMap<Long, ZNetworkInfo>();

    private  HandlerThread mHandlerThread;
    private  Handler mHandler;

    private TelephonyManager mTelephonyManager;

    /**
     * Cached cellular readings returned by the getters; they stay 0 until getCachedCellSignalInfo
     * fills them.
     */
    private int mCellSignalDbm = 0;
    private int mCellSignalLevel = 0;


    /**
     * Refreshes mDefaultNetId, then sends a snapshot array of all recorded networks; an empty map
     * yields a zero-length array.
     */
    void CallbackOnNetworkInfoChanged() {
        UpdateDefaultNetwork();
        onNetworkInfoChanged(mThis, mNetworks.values().toArray(new ZNetworkInfo[0]));
    }

    /**
     * Returns true only when the active network's handle differs from the stored one. No active
     * network counts as handle 0, so losing the default network after having one also returns
     * true.
     */
    boolean UpdateDefaultNetwork() {
        if (mConnectivityManager == null) {
            return false;
        }
        Network network = mConnectivityManager.getActiveNetwork();
        boolean ret = false;
        long netId = 0;
        if (network != null) {
            netId = network.getNetworkHandle();
        }

        if (netId != mDefaultNetId) {
            mDefaultNetId = netId;
            ret = true;
        }

        return ret;
    }

    /**
     * Maps the legacy connectivity type to the coarse TYPE_ codes; a null info gives TYPE_NONE,
     * and any unlisted type gives TYPE_OTHERS.
     */
    static int GetNetType(NetworkInfo info) {
        if (info == null) {
            return TYPE_NONE;
        }

        int netType = TYPE_OTHERS;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:{
                netType = TYPE_WIFI;
            } break;
            case ConnectivityManager.TYPE_MOBILE: {
                netType = TYPE_CELLULAR;
            } break;

            case ConnectivityManager.TYPE_ETHERNET: {
                netType = TYPE_ETHERNET;
            } break;
            default: {
                netType = TYPE_OTHERS;
            } break;
        }

        return netType;
    }

    /**
     * Only refreshes the stored default network id; it sends nothing to native code.
     */
    public synchronized void CheckNetworkInfoNotify() {
        if (mContext == null || mConnectivityManager == null) {
            return;
        }

        UpdateDefaultNetwork();
    }

    /**
     * Runs on init, on every connectivity broadcast and from checkCurrentNetType, and always
     * reports, even when nothing changed. With no active network it sends detail 0, VPN 0 and an
     * empty string.
     */
    public synchronized void CheckNotify() {
        if (mContext == null) {
            return;
        }

        NetworkInfo net = null;
        boolean isVpn = false;
        if (mConnectivityManager != null) {
            net = mConnectivityManager.getActiveNetworkInfo();
            Network curNet = mConnectivityManager.getActiveNetwork();
            if (curNet != null) {
                NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(curNet);
                if ((networkCapabilities != null)
                        && networkCapabilities.hasTransport(4/*NetworkCapabilities.TRANSPORT_VPN*/)) {
                    isVpn = true;
                }
            }
        }

        String str = net != null ? net.toString() : "";
        int netTypeDetail = net != null ? getNetTypeDetail(net) : 0;
        onNetTypeChanged(mThis, netTypeDetail, isVpn ? 1 : 0, str);
    }

    public void checkCurrentNetType() {
        CheckNotify();
    }

    public int getWifiSignalDbm() {
        int signalDbm = 0;

        // Reads the current RSSI each call; it returns 0 when Wi-Fi is off or no connection info
        // is available. It needs init to have set mContext.
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                signalDbm = wifiInfo.getRssi();
            }
        }

        return signalDbm;
    }

    public int getWifiSignalLevel() {
        int signalLevel = 0;

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // calculateSignalLevel with 5 levels gives a value from 0 to 4.
                signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            }
        }

        return signalLevel;
    }

    public int getCellSignalDbm() {
        return mCellSignalDbm;
    }

    public int getCellSignalLevel() {
        return mCellSignalLevel;
    }

    /**
     * Buckets CDMA dBm into levels 0 to 4 with inclusive lower bounds; for example -100 dBm fails
     * -89 and -97 but meets -105, giving 2.
     */
    private int calculateCdmaSignalLevel(int cellCdmaDbm) {
        if (cellCdmaDbm >= -89) {
            return 4;
        } else if (cellCdmaDbm >= -97) {
            return 3;
        } else if (cellCdmaDbm >= -105) {
            return 2;
        } else if (cellCdmaDbm >= -113) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * ASU 0 to 2 and 99 give 0; for example ASU 10 fails >= 12 but meets >= 8, giving 3, and ASU 4
     * gives 1.
     */
    private int calculateGsmSignalLevel(int cellGsmAsu) {
        if (cellGsmAsu > 2 && cellGsmAsu != 99) {
            if (cellGsmAsu >= 12) {
                return 4;
            } else if (cellGsmAsu >= 8) {
                return 3;
            } else {
                return cellGsmAsu >= 5 ? 2 : 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Exceptions are printed and swallowed, so the cached values keep their previous readings on
     * failure.
     */
    private void getCachedCellSignalInfo() {
        if (mTelephonyManager == null) {
            return;
        }

        try {
            SignalStrength currentStrength = mTelephonyManager.getSignalStrength();
            if (currentStrength != null)  {
                int[] info = getCellSignalDetail(currentStrength);
                mCellSignalDbm = info[0];
                mCellSignalLevel = info[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a two-element array: dBm at index 0 and level at index 1; a null signal gives {0,
     * 0}.
     */
    private int[] getCellSignalDetail(SignalStrength sig) {
        if (sig == null) {
            return new int[]{0, 0};
        }

        int cellDbm = 0;
        int cellLevel = 0;

        try {
            // From Android Q on, only the first entry of getCellSignalStrengths is used; an empty
            // list leaves both values at 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                List<CellSignalStrength> strengthList = sig.getCellSignalStrengths();
                if (strengthList.size() > 0) {
                    CellSignalStrength cellStrength = strengthList.get(0);
                    cellDbm = cellStrength.getDbm();
                    cellLevel = cellStrength.getLevel();
                }
                return new int[]{cellDbm, cellLevel};
            }

            if (sig.isGsm()) {
                int cellGsmAsu = sig.getGsmSignalStrength();
                if (cellGsmAsu >= 0 && cellGsmAsu <= 31) {
                    // Converts GSM ASU to dBm: ASU 0 gives -113 and ASU 31 gives -113 + 62 = -51.
                    // Values outside 0 to 31, such as 99, leave both at 0.
                    cellDbm = -113 + 2 * cellGsmAsu;
                    cellLevel = calculateGsmSignalLevel(cellGsmAsu);
                } else {
                    cellDbm = 0;
                    cellLevel = 0;
                }
            } else {
                cellDbm = sig.getCdmaDbm();
                cellLevel = calculateCdmaSignalLevel(cellDbm);
            }
            // The platform's own level replaces the one computed above, so only cellDbm keeps the
            // GSM or CDMA conversion.
            cellLevel = sig.getLevel();

            return new int[]{cellDbm, cellLevel};
        } catch (Exception e) {
            e.printStackTrace();
            return new int[]{cellDbm, cellLevel};
        } finally {
            return new int[]{cellDbm, cellLevel};
        }
    }

    /**
     * Detail codes differ from the TYPE_ constants: ethernet 1, Wi-Fi 2, then mobile subtypes
     * grouped as 3, 4, 5 and 6, and 32 for anything else. For example, TYPE_MOBILE with
     * NETWORK_TYPE_LTE gives 5.
     */
    private int getNetTypeDetail (NetworkInfo info) {
        int type = info.getType();
        int subType = info.getSubtype();

        switch (type) {
            case ConnectivityManager.TYPE_WIFI: {
                return 2;
            }
            case ConnectivityManager.TYPE_MOBILE: {
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM: {
                        return 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case 17://TD-SCDMA
                        return 4;
                    // IWLAN is grouped with LTE, so it also reports 5.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_NR://5G
                        return 6;
                    default: {
                        return 32;

                    }
                }
            }
            case ConnectivityManager.TYPE_ETHERNET: {
                return 1;
            }
            default: {
                return 32;
            }
        }
    }

    /**
     * Returns -1 for a null context and 0 otherwise. The context is used for every later
     * system-service lookup and receiver call until uninit.
     */
    public synchronized  int init(Context context) {
        mContext = context;
        if (mContext == null) {
            return -1;
        }
        mConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From here on each connectivity broadcast reaches onReceive.
        mContext.registerReceiver(this, filter);
        CheckNotify();
        return 0;
    }

    /**
     * Returns -1 if init never succeeded or uninit already ran. Clearing mContext at the end makes
     * CheckNotify and CheckNetworkInfoNotify return early afterwards.
     */
    public synchronized int uninit() {

        if (mContext == null) {
            return -1;
        }
        mContext.unregisterReceiver(this);
        if (mWifiNetworkCallback != null) {
            if (mConnectivityManager != null) {
                mConnectivityManager.unregisterNetworkCallback(mWifiNetworkCallback);
            }
            mWifiNetworkCallback = null;
        }
        // Releases the cellular request before the thread goes away, because its callbacks were
        // posted to mHandler.
        cancelCellularNetwork();
        mHandler = null;
        if (mHandlerThread != null) {
            // quitSafely lets messages already queued on the thread finish before its looper
            // stops.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        mContext = null;
        return 0;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {

        CheckNotify();

        return;
    }

    /**
     * Not synchronized; the value is read by the native calls made from CheckNotify and the
     * network callbacks.
     */
    public void setThis(long ptr) {
        mThis = ptr;
    }

    private void registerPhoneStateListener() {
    }

    private void unregisterPhoneStateListener() {
    }

    private PhoneStateListener mPhoneStateListener;

    /**
     * The handler thread is created on the first call and reused by later calls until uninit
     * quits it.
     */
    public int requestCellularNetwork() {
        synchronized (this) {
            if (mConnectivityManager == null) {
                return -1;
            }

            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("zego_net_monitor_thread");
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper());
            }

            try {
                if (mWifiNetworkCallback == null) {
                    mWifiNetworkCallback = new ZNetworkCallback();
                    NetworkRequest request = new NetworkRequest.Builder().
                            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                    // Listens for every internet-capable network without asking the system to
                    // bring one up.
                    mConnectivityManager.registerNetworkCallback(request, mWifiNetworkCallback, mHandler);
                }

                if (mCellularNetworkCallback == null) {
                    mCellularNetworkCallback = new ZNetworkCallback();
                    NetworkRequest request = new NetworkRequest.Builder().
                            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).
                            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                    // requestNetwork asks the system to bring up and keep a cellular internet
                    // network, and its results go into the same mNetworks map.
                    mConnectivityManager.requestNetwork(request, mCellularNetworkCallback, mHandler);
                }

            } catch (Throwable throwable) {
                // Only the cellular callback reference is cleared on failure, so a later call
                // retries registering it.
                mCellularNetworkCallback = null;
                return -1;
            }

            // Refreshes the default network id after registration; native code learns about
            // networks only when the callbacks fire.
            CheckNetworkInfoNotify();

            return 0;
        }
    }

    /**
     * Safe to call repeatedly: a second call finds the callback null and does nothing. It always
     * returns 0.
     */
    public int cancelCellularNetwork() {
        synchronized (this) {
            if (mCellularNetworkCallback != null) {
                if (mConnectivityManager != null) {
                    mConnectivityManager.unregisterNetworkCallback(mCellularNetworkCallback);
                }
                mCellularNetworkCallback = null;
            }

        }

        return 0;
    }
}
