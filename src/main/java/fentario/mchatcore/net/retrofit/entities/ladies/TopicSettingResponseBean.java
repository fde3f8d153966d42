/*
 * Wraps one topic setting record in the field setting; both classes implement Serializable, so the
 * outer object and its nested record can go through Java serialization together.
 */
package fentario.mchatcore.net.retrofit.entities.ladies;

import java.io.Serializable;

import lombok.Data;

@Data
public class TopicSettingResponseBean implements Serializable {
    private TopicResponseBean setting;

    @Data
    public static class TopicResponseBean implements Serializable {
        private int uid;
        private int topicId;
        private String topicTitle;
        private String photo;
        private String announce;
        private String roomName;
        private String roomPhoto;
        private int blockNumber;
    }
}
