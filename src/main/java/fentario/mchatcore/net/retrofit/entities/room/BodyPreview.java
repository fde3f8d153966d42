/*
 * Builder-made request body that Gson serializes, writing session and user ids under snake_case
 * keys.
 */
package fentario.mchatcore.net.retrofit.entities.room;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BodyPreview {
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("user_id")
    private int userId;
    private int count;


}
