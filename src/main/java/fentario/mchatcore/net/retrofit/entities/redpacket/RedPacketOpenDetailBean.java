/*
 * Lombok data object with sender details, packet and diamond totals, and a list of per-user grab
 * records.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import java.util.List;

import lombok.Data;

@Data
public class RedPacketOpenDetailBean {
    private String senderName;
    private String senderAvatar;
    private int senderLevel;
    private int totalNumberOfPackets;
    private int grabbedNumberOfPackets;
    private int grabbedDiamonds;
    private List<UserGrabBean> grabbedHistory;

    /**
     * One user's grab record: name, avatar, level, diamonds taken and timestamp.
     */
    @Data
    public static class UserGrabBean {
        private String userName;
        private String userAvatar;
        private int userLevel;
        private int userGrabbedDiamonds;
        private long userGrabbedTimestamp;
        private int incognito;

        /**
         * Incognito counts as on only when the value equals 1.
         */
        public boolean isOpenIncognito() {
            return incognito == 1;
        }
    }
}
