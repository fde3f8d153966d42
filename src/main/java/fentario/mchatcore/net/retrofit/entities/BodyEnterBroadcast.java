/*
 * Lombok builder for five values written by Gson; enterResource is a boxed Integer, so it can stay
 * null, and the key for from is its field name.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;

@Builder
public class BodyEnterBroadcast {
    @SerializedName("uid") private int uid;
    @SerializedName("session_id") private String sessionId;
    @SerializedName("host_id") private int hid;
    @SerializedName("enterResource") private Integer enterResource;
    private int from;
}
