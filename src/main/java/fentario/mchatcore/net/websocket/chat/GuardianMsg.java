/*
 * Room message about a guardian, holding the guardian's UserBean, the previous guardian's user id
 * and a resource string, with Lombok accessors and equality.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
@EqualsAndHashCode(callSuper = true)
public class GuardianMsg extends RoomMsg {
    /**
     * Gson maps this field to the JSON key guardian_info.
     */
    @SerializedName("guardian_info")
    UserBean guardianInfo;

    /**
     * Gson fills this from the JSON key prevUserId even though the field is named preGuardianUID.
     */
    @SerializedName("prevUserId")
    private int preGuardianUID;

    private String guardianResource;
}
