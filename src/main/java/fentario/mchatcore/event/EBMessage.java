/*
 * Holds message-related events. Its private constructor blocks creating instances, so only the
 * nested ComboMessageEnd, which carries one gift combo model, is created.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.ui.commonView.chat.GiftComboModel;

public class EBMessage {
    private EBMessage() {}

    public static class ComboMessageEnd {
        public GiftComboModel giftComboModel;

        public ComboMessageEnd(GiftComboModel giftComboModel) {
            this.giftComboModel = giftComboModel;
        }
    }

}
