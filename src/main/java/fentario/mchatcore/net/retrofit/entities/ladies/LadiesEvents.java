/*
 * Nested event classes each carry one changed room value, built through the one-argument
 * constructor that @AllArgsConstructor generates.
 */
package fentario.mchatcore.net.retrofit.entities.ladies;

import lombok.AllArgsConstructor;
import lombok.Data;

public class LadiesEvents {

    /**
     * 修改了房间Announce
     */
    @Data
    @AllArgsConstructor
    public static class RoomAnnounceModifyEvent {
        private String announce;
    }

    /**
     * 修改了房间Name
     */
    @Data
    @AllArgsConstructor
    public static class RoomNameModifyEvent {
        private String roomName;
    }
}
