/*
 * Carries one GiftComboModel; Lombok's @Data adds a getter, setter, equals, hashCode and toString
 * around the single constructor.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import fentario.mchatcore.ui.commonView.chat.GiftComboModel;

@Data
public class OnReceivePrivateEvent {

    /**
     * 礼物数据
     */
    private GiftComboModel giftComboModel;

    public OnReceivePrivateEvent(GiftComboModel giftComboModel) {
        this.giftComboModel = giftComboModel;
    }
}
