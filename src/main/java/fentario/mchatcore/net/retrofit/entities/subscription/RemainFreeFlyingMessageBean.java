/*
 * Holds two remaining counts whose JSON keys differ from the field names.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class RemainFreeFlyingMessageBean {

    /**
     * Gson fills this from remaining_bullets, but Lombok names the getter getRemainFreeMsg().
     */
    @SerializedName("remaining_bullets")
    private int remainFreeMsg;
    @SerializedName("remaining_gifts")
    private int remainFreeSpecialGift;
}
