/*
 * Buckets a raw GSM signal-strength number into five levels plus an EUnknow placeholder.
 */
package fentario.mchatcore.logic.network;

public enum TMoGSMSignalStrength {
  EUnknow(-1),

  EMoGSMSignalStrength_0(0), // 0-5 Weak
  EMoGSMSignalStrength_1(1), // 6-10 Moderate
  EMoGSMSignalStrength_2(2), // 11-15 Good
  EMoGSMSignalStrength_3(3), // 16-20 Excellent
  EMoGSMSignalStrength_4(4); // 21+

  private int mIntValue;

  TMoGSMSignalStrength(int value) {
    mIntValue = value;
  }

  /**
   * Bounds are tested from the top: 21 and above give level 4, 16 to 20 level 3, 11 to 15 level 2,
   * 6 to 10 level 1. Anything at or below 5, including negatives, gives level 0, and EUnknow is
   * never returned. Example: 12 gives level 2.
   */
  public static TMoGSMSignalStrength parseInt(int value) {
    if (value > 20) {
      return EMoGSMSignalStrength_4;
    } else if (value > 15 && value <= 20) {
      return EMoGSMSignalStrength_3;
    } else if (value > 10 && value <= 15) {
      return EMoGSMSignalStrength_2;
    } else if (value > 5 && value <= 10) {
      return EMoGSMSignalStrength_1;
    } else {
      return EMoGSMSignalStrength_0;
    }
  }

  public int getIntValue() {
    return mIntValue;
  }
}
