/*
 * Holds one suggested user parsed by Gson from snake_case JSON, with Lombok supplying the builder
 * and accessors. Helpers turn the numeric source type and online status into flags, and pass name
 * lookups to the nested user, giving an empty string when it is null.
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Builder
@Data
public class SuggestUserBean {
    private static final int OFFLINE = 0;
    private static final int LIVING = 1;
    private static final int SOURCE_TYPE_NEARBY = 6;
    private static final int SOURCE_TYPE_OFFICAL_RECOMMEND = 7;
    private static final int SOURCE_TYPE_FOLLOWING_ALGORITHM = 8;

    @SerializedName("user_id")
    int userId;
    UserBean user;
    @SerializedName("session_id")
    String sessionId;
    @SerializedName("online_status")
    int onlineStatus;
    @SerializedName("source_type")
    int sourcetype;
    @SerializedName("source_label")
    String sourceLabel;
    boolean following;
    String contactName;

    /**
     * True only for source types 6, 7 and 8 (nearby, official recommendation, following
     * algorithm); any other code, including an unset 0, gives false.
     */
    public boolean canBeClosed() {
        return sourcetype == SOURCE_TYPE_NEARBY || sourcetype == SOURCE_TYPE_OFFICAL_RECOMMEND ||
                sourcetype == SOURCE_TYPE_FOLLOWING_ALGORITHM;
    }

    public boolean isLiving() {
        return onlineStatus == LIVING;
    }

    public String getNameToDisplay() {
        return getUser() == null ? "" : getUser().getNameToDisplay();
    }

    public String getNameToProcess() {
        return getUser() == null ? "" : getUser().getNameToProcess();
    }

    /**
     * Replaces the Lombok getter: a null or empty stored name falls back to the user's third-party
     * phone number, then to an empty string.
     */
    public String getContactName() {
        if (TextUtils.isEmpty(contactName)) {
            String contactNumber = user.getThirdPartyInfo().getPhone();
            return TextUtils.isEmpty(contactNumber) ? "" : contactNumber;
        } else {
            return contactName;
        }
    }
}
