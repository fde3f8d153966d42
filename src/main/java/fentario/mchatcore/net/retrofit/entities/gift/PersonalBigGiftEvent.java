/*
 * An immutable carrier posted to subscribers: the constructor fixes the notice and the getter
 * hands back that same reference, with no copying.
 */
package fentario.mchatcore.net.retrofit.entities.gift;

import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;

/**
 * EventBus event: a notice of a big gift sent to the user arrived (by push or when entering a
 * room).
 */
public class PersonalBigGiftEvent {
    /**
     * Final, so every subscriber to one event sees the same notice.
     */
    private final PersonalBigGiftNoticeBean personalBigGiftNoticeBean;

    public PersonalBigGiftEvent(PersonalBigGiftNoticeBean personalBigGiftNoticeBean) {
        this.personalBigGiftNoticeBean = personalBigGiftNoticeBean;
    }

    public PersonalBigGiftNoticeBean getPersonalBigGiftNoticeBean() {
        return personalBigGiftNoticeBean;
    }
}
