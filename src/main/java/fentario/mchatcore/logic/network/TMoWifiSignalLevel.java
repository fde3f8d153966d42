package fentario.mchatcore.logic.network;

import android.net.wifi.WifiManager;

public enum TMoWifiSignalLevel {
  EUnknow(-1),

  EMoWifiSignalLevel_0(0), // bad
  EMoWifiSignalLevel_1(1), // normal
  EMoWifiSignalLevel_2(2), // good
  EMoWifiSignalLevel_3(3), // better
  EMoWifiSignalLevel_4(4); // excellent

  private int mIntValue;

  TMoWifiSignalLevel(int value) {
    mIntValue = value;
  }

  /**
   * values() has six entries, so five levels are asked for, giving 0 to 4 that match the declared
   * values.
   */
  public static TMoWifiSignalLevel parseInt(int rssi) {
    // EUnknow is not a real level, so it is left out of the level count
    int level = WifiManager.calculateSignalLevel(rssi, TMoWifiSignalLevel.values().length - 1);
    for (TMoWifiSignalLevel tmp : TMoWifiSignalLevel.values()) {
      if (tmp.mIntValue == level) {
        return tmp;
      }
    }

    // Reached only if the platform returns a level outside 0 to 4.
    return EUnknow;
  }

  public int getIntValue() {
    return mIntValue;
  }
}
