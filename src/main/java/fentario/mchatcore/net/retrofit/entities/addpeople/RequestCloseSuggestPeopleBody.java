/*
 * Builds a request body holding a target id and a user id, serialized as "target_id" and
 * "user_id".
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;

@Builder
public class RequestCloseSuggestPeopleBody {
    @SerializedName("target_id")
    int targetId;
    @SerializedName("user_id")
    int userId;
}
