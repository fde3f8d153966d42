/*
 * Builds a request body for Gson: a platform, a list of user ids and a uid.
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Builder;

@Builder
public class BodyUploadFriends {
    String platform;

    /**
     * The JSON key is "tp_uid_list"; a null list is left out by Gson's default settings.
     */
    @SerializedName("tp_uid_list")
    List<String> tpUidList;

    int uid;
}
