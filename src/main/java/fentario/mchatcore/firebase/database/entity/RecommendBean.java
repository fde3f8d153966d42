/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for these package-private
 * fields and for the nested message class.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class RecommendBean {

    InviteMsg inviteMsg;
    float period_upload_friends_days;
    float period_show_get_start_in_home;

    @Data
    public static class InviteMsg {

        String ar;
        String en;
    }
}
