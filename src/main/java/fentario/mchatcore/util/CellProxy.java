/*
 * A lazily built singleton around the TelephonyManager that splits the SIM and network operator
 * strings into their first three characters and the rest. All four operator getters go through mcc
 * and mnc, which turn null or short strings into "". Every getter also copes with a missing
 * TelephonyManager.
 */
package fentario.mchatcore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import fentario.mchatcore.CoreApp;

/**
 * The SIM and network operator codes (MCC = first 3 digits of the operator, MNC = the rest).
 * Every getter gives "" when the value is not available.
 */
public class CellProxy {
    /**
     * volatile so that the double-checked locking in i() never hands out a half-built instance.
     */
    private static volatile CellProxy gInstance;
    private final TelephonyManager fTelephonyManager;

    private CellProxy() {
        fTelephonyManager = (TelephonyManager) CoreApp.getInst().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static CellProxy i() {
        if (gInstance == null) {
            synchronized (CellProxy.class) {
                if (gInstance == null) {
                    gInstance = new CellProxy();
                }
            }
        }
        return gInstance;
    }

    public String getSIMMCC() {
        return mcc(fTelephonyManager == null ? null : fTelephonyManager.getSimOperator());
    }

    public String getSIMMNC() {
        return mnc(fTelephonyManager == null ? null : fTelephonyManager.getSimOperator());
    }

    public String getNetworkMCC() {
        return mcc(fTelephonyManager == null ? null : fTelephonyManager.getNetworkOperator());
    }

    public String getNetworkMNC() {
        return mnc(fTelephonyManager == null ? null : fTelephonyManager.getNetworkOperator());
    }

    /**
     * Needs the phone-state permission; without it, or without a SIM, "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMSI() {
        try {
            String imsi = fTelephonyManager == null ? null : fTelephonyManager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String mcc(String operator) {
        // Example: the operator "31026" gives "310"; a two-character or null operator gives "".
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    private static String mnc(String operator) {
        // Needs more than three characters: "31026" gives "26", while exactly three characters
        // gives "".
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }
}
