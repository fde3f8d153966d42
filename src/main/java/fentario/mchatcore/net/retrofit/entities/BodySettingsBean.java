/*
 * Request body that sends a user's list of settings, serialized as setting_entities together with
 * user_id. The public constructor takes both values directly, and the Builder's build method just
 * calls it.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BodySettingsBean {

    @SerializedName("setting_entities")
    private List<SettingsBean> settingList;
    @SerializedName("user_id")
    private int uid;

    public BodySettingsBean(List<SettingsBean> settingList, int uid) {
        // Stores the list reference as given, so later changes to the caller's list show up in
        // this body.
        this.settingList = settingList;
        this.uid = uid;
    }

    public List<SettingsBean> getSettingList() {
        return settingList;
    }

    public void setSettingList(List<SettingsBean> settingList) {
        this.settingList = settingList;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static final class Builder {
        private List<SettingsBean> settingList;
        private int uid;

        public Builder() {
        }

        /**
         * An unset list stays null and an unset uid stays 0.
         */
        public BodySettingsBean build() {
            return new BodySettingsBean(settingList, uid);
        }

        public Builder settingList(List<SettingsBean> val) {
            settingList = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }
    }
}
