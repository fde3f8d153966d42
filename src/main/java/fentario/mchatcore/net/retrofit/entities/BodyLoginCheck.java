/*
 * Lombok-generated setters fill the four fields before sending; Gson writes them as JSON, with
 * userAgent under the key user_agent.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Checks that a stored login (user id and token) is still valid for this device and zone.
 */
@Data
public class BodyLoginCheck {
    private int uid;
    @SerializedName("user_agent")
    private String userAgent;
    private String zone;
    private String token;
}
