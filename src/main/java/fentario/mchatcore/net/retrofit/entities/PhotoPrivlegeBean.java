/*
 * Gson maps the unlock_level key onto unlockLevel, and the other two keys map by the same name.
 * Lombok @Data and @Builder generate accessors and a builder for the three ints.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

/**
 * "photo_privilege": {
 * "type": 1,
 * "value": 10,
 * "unlock_level": 3
 * }
 */
@Data
@Builder
public class PhotoPrivlegeBean {
    @SerializedName("type")
    int type;
    @SerializedName("value")
    int value;
    @SerializedName("unlock_level")
    int unlockLevel;
}
