/*
 * One page of per-user notification settings as returned by the server. Gson fills the page count
 * from total_page and the list of entries from content.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalNotificationBean {
    @SerializedName("total_page")
    private int totalPage;
    private List<UserNotificationSetting> content;

    public List<UserNotificationSetting> getContent() {
        return content;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setContent(List<UserNotificationSetting> content) {
        this.content = content;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Each entry carries every UserBean field plus the enable_push flag, so one JSON object
     * describes both the user and whether push is on for that user.
     */
    public static class UserNotificationSetting extends UserBean {
        @SerializedName("enable_push")
        private boolean enablePush;

        public boolean isEnablePush() {
            return enablePush;
        }

        public void setEnablePush(boolean enablePush) {
            this.enablePush = enablePush;
        }
    }
}
