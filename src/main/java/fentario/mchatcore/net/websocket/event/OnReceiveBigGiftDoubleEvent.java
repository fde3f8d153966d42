/*
 * Read-only wrapper for one MemberBigGiftDoubleExpMessage: the constructor stores it, and a getter
 * with no setter exposes it.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.MemberBigGiftDoubleExpMessage;

public class OnReceiveBigGiftDoubleEvent {
    public OnReceiveBigGiftDoubleEvent(MemberBigGiftDoubleExpMessage memberBigGiftDoubleExpMessage) {
        this.memberBigGiftDoubleExpMessage = memberBigGiftDoubleExpMessage;
    }

    /**
     * Not final, yet nothing in this class reassigns it after construction.
     */
    private MemberBigGiftDoubleExpMessage memberBigGiftDoubleExpMessage;

    public MemberBigGiftDoubleExpMessage getMemberBigGiftDoubleExpMessage() {
        return memberBigGiftDoubleExpMessage;
    }
}
