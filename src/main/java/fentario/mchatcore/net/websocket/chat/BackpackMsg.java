/*
 * Gift message that adds an item id, an item amount and an object id to every GiftMsg field.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BackpackMsg extends GiftMsg {
    private int itemId;
    private int itemAmount;
    private String objectId;
}
