/*
 * Value type for one voice guest entry (a user, an int position and status, and a stream id),
 * created through the Lombok builder that calls the package-private constructor.
 */
package fentario.mchatcore.net.websocket.audio;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
@Builder
public class VoiceGuestUser {

    private UserBean user;
    private int position;
    private int status;
    /**
     * Gson reads and writes this field under the JSON key stream_id rather than the field name.
     */
    @SerializedName("stream_id")
    private String streamId;

    VoiceGuestUser(UserBean user, int position, int status, String streamId) {
        this.user = user;
        this.position = position;
        this.status = status;
        this.streamId = streamId;
    }
}
