/*
 * Receives InteractiveGiftLogic's calls to show a queued gift and to end playback.
 */
package fentario.mchatcore.logic.gift;

import fentario.mchatcore.model.gift.GiftObject;

public interface OnInteractiveGiftListener {
    void play(GiftObject nextGift);

    void stop();
}
