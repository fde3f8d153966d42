/*
 * Room message that holds a theme URL and two int values, with accessors generated by Lombok.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class DynamicBackgroundMsg extends RoomMsg {
    private String roomThemeUrl;
    private int giftUv;
    private int backgroundUnlockStage;

    /**
     * Sets only the URL, so giftUv and backgroundUnlockStage stay 0 until their setters run.
     */
    public DynamicBackgroundMsg(String roomThemeUrl) {
        this.roomThemeUrl = roomThemeUrl;
    }
}
