/*
 * Data holder for a home trigger record; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString for every field.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class HomeTriggerResponse {
    private int caseId;
    private int userId;
    private String buttonImage;
    private String alt;
    private String targetUrl;
    private int hostId;
    private int caseType;
    private String sessionId;
    private int displayType;
    private int active;
    private String templateUrl;
    /**
     * Gson maps this field to the JSON key tagId, while the generated accessors are still named
     * getTag and setTag.
     */
    @SerializedName("tagId")
    private int tag;
}
