/*
 * Lombok data holder with a title and body plus a nested detail object of string and integer
 * fields for an invite; the detail field names are kept in snake_case.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class PrivateRoomInviteBean {
    private String title;
    private String body;
    private DataDetail data;

    @Data
    public static class DataDetail {
        private String open_url;
        private String icon;
        private String password;
        private String session_id;
        private int user_id;
        private String username;
        private int host_id;
        private String host_username;
    }
}
