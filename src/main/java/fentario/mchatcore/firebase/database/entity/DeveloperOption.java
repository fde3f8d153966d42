/*
 * Serializable developer switches, with instance accessors plus static helpers that read the live
 * values from FireBaseConfigs. Each helper walks getInstance, getCommonConfig and getDev_option in
 * one expression. Any exception on that path, such as a null section, becomes a fixed fallback
 * value.
 */
package fentario.mchatcore.firebase.database.entity;

import java.io.Serializable;

import lombok.Data;
import fentario.mchatcore.firebase.database.FireBaseConfigs;

/**
 * Lombok does not generate accessors that already exist, so the explicit getters and setters below
 * are the ones in use.
 */
@Data
public class DeveloperOption implements Serializable {

    private int iap_dev_flag;
    private int openvid_cid;

    private String openvid_sid;

    private boolean an_ui_liveroom_rollback;

    public int getIap_dev_flag() {
        return iap_dev_flag;
    }

    public void setIap_dev_flag(int iap_dev_flag) {
        this.iap_dev_flag = iap_dev_flag;
    }

    public int getOpenvid_cid() {
        return openvid_cid;
    }

    public void setOpenvid_cid(int openvid_cid) {
        this.openvid_cid = openvid_cid;
    }

    public String getOpenvid_sid() {
        return openvid_sid;
    }

    public void setOpenvid_sid(String openvid_sid) {
        this.openvid_sid = openvid_sid;
    }

    public boolean isAn_ui_liveroom_rollback() {
        return an_ui_liveroom_rollback;
    }

    public void setAn_ui_liveroom_rollback(boolean an_ui_liveroom_rollback) {
        this.an_ui_liveroom_rollback = an_ui_liveroom_rollback;
    }

    /**
     * Falls back to -1, which a caller cannot tell apart from a configured -1. getOpenVidCID uses
     * the same fallback.
     */
    public static int getIapDevFlag() {
        try {
            return FireBaseConfigs.getInstance().getCommonConfig().getDev_option().iap_dev_flag;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getOpenVidCID() {
        try {
            return FireBaseConfigs.getInstance().getCommonConfig().getDev_option().openvid_cid;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Falls back to an empty string, but a present config whose openvid_sid is unset returns null
     * instead.
     */
    public static String getOpenVidSID() {
        try {
            return FireBaseConfigs.getInstance().getCommonConfig().getDev_option().openvid_sid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The false fallback matches an unset boolean, so a missing section and a false flag look the
     * same to callers.
     */
    public static boolean rollbackLiveRoom() {
        try {
            return FireBaseConfigs.getInstance().getCommonConfig().getDev_option().an_ui_liveroom_rollback;
        } catch (Exception e) {
            return false;
        }
    }
}
