/*
 * Lombok @Data generates the accessors, equals, hashCode and toString for this holder and its
 * nested FamilyBean; userType reads the user_type key.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class FamilyPkPopBean {
    @SerializedName("user_type")
    private int userType;
    private List<FamilyBean> familyBeans;

    @Data
    public static class FamilyBean {
        private String avatar;
        private String name;
        private int score;
        private int type;
        private int teamId;

    }
}
