/*
 * Callbacks for a gift list: one reports a changed gift with a game-gift flag, the other a
 * special-gift count.
 */
package fentario.mchatcore.ui.activity.gift;

import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.ui.BaseView;

interface GiftListContract$View extends BaseView<Object> {

	void setGiftDataChanged(GiftObject gift, boolean gameGift);

	void specialGiftCountChanged(int specialCount);
}
