/*
 * Recommended live hosts and game session cards for the live tab, held as plain data whose
 * accessors, equality and toString come from Lombok's @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class LiveTabRecommendedHost {
    @SerializedName("recommendedHostLiveList")
    private List<RecommendedHost> recommendedHostLiveList;
    private List<LiveTabGameSession.GameCards> gameSessionCardDTOList;

    @Data
    public static class RecommendedHost {
        private int preferenceType;
        private String backgroundImage;
        private long hostNumber;
        private String hostQtyText;
        private long viewNumber;
        private List<String> viewersAvatar;
        private String sessionId;
        private int scrolledAvatarFirstIndex;
    }
}
