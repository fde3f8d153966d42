package fentario.mchatcore.logic.gift;

import fentario.mchatcore.model.gift.GiftObject;
import fentario.rings.R;

public class GiftHelper {
    /**
     * The corner tag icon for a gift type in the gift grid; 0 when the type has no tag icon.
     */
    public static int getGiftTypeRes(int giftType) {
        if (giftType == GiftObject.GIFT_TYPE_PREMIUM) {
            return R.drawable.ic_premium;
        }
        return 0;
    }
}
