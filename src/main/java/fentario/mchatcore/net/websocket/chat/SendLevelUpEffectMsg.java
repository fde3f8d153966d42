/*
 * Holds the data of a level-up effect room message: the sender's profile, level and day counts,
 * paired display strings each with an Ar variant, and a privilege list; Lombok generates
 * accessors, toString and equality that also compares RoomMsg fields.
 */
package fentario.mchatcore.net.websocket.chat;

import java.util.ArrayList;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SendLevelUpEffectMsg extends RoomMsg {

    private SenderInfo senderInfo;

    private int userId;
    private int level;
    private int days;
    private int status;
    private String title;
    private String titleAr;
    private String button;
    private String buttonAr;
    private String msg;
    private String msgAr;
    private String url;
    /**
     * No default is assigned, so this stays null until set.
     */
    private ArrayList<Privilege> privilegeList;

    @Data
    public static class Privilege {
        private String name;
        private String nameAr;
        private String resourceUrl;

        @Builder
        Privilege(String name, String nameAr, String resourceUrl) {
            this.name = name;
            this.nameAr = nameAr;
            this.resourceUrl = resourceUrl;
        }
    }

    @Data
    public class SenderInfo {
        private String levelBadgeUrl;
        private String levelBadgeUrlIOS;
        private String tagline;
        private int broadcast_count;
        private int fans_count;
        private int following_count;
        private boolean following;
        private int register_time;
        private int host_title;
        private int looper_title;
        private int friendsCount;
        private int elite_start_time;
        private int id;
        private String name;
        private int level;
        private int role;
        private String profile_url;
        private boolean verified;
        private int gender;
        private String suid;
        private int vip;
        private int incognito;
        private int king;
        private int giftNaming;
    }
}
