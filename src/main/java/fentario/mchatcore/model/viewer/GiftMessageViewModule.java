/*
 * Holds the display data for one gift message: avatar, message text, sender level and name, the
 * gift object and the chat-side gift message. Instances come either from the public five-argument
 * constructor, which leaves the gift message null, or from Builder, whose build copies all six
 * fields. newBuilder(copy) seeds a builder from an existing instance, so a caller can change one
 * field and build a new instance.
 */
package fentario.mchatcore.model.viewer;

import android.text.TextUtils;

import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.net.websocket.chat.GiftMsg;

public class GiftMessageViewModule {
    private String avatar;
    private String gMessage;
    private int gSenderLevel;
    private String gSenderName;
    private GiftObject giftObject;
    private GiftMsg giftMsg;

    public static Builder newBuilder() {
        return new Builder();
    }

    public GiftMessageViewModule(String avatar, String gMessage, int gSenderLevel, String gSenderName, GiftObject giftObject) {
        this.avatar = avatar;
        this.gMessage = gMessage;
        this.gSenderLevel = gSenderLevel;
        this.gSenderName = gSenderName;
        this.giftObject = giftObject;
    }

    /**
     * Copies references, so the new builder shares the same GiftObject and GiftMsg instances as
     * copy.
     */
    public static Builder newBuilder(GiftMessageViewModule copy) {
        Builder builder = new Builder();
        builder.avatar = copy.avatar;
        builder.gMessage = copy.gMessage;
        builder.gSenderLevel = copy.gSenderLevel;
        builder.gSenderName = copy.gSenderName;
        builder.giftObject = copy.giftObject;
        builder.giftMsg = copy.giftMsg;
        return builder;
    }

    /**
     * Reachable only through Builder.build; fields never set on the builder stay null, or 0 for
     * the level.
     */
    private GiftMessageViewModule(Builder builder) {
        avatar = builder.avatar;
        gMessage = builder.gMessage;
        gSenderLevel = builder.gSenderLevel;
        gSenderName = builder.gSenderName;
        giftObject = builder.giftObject;
        giftMsg = builder.giftMsg;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftMessage() {
        return gMessage;
    }

    public GiftMsg getGiftMsg() {
        return giftMsg;
    }

    public GiftObject getGiftObject() {
        return giftObject;
    }

    public int getSenderLevel() {
        return gSenderLevel;
    }

    public String getSenderName() {
        return gSenderName;
    }

    /**
     * True only when a gift object exists and its valid image URL is neither null nor empty; the
     * sender and message fields are not checked.
     */
    public boolean isValid() {
        return (giftObject != null  && !TextUtils.isEmpty(giftObject.getValidImageUrl()));
    }

    /**
     * Each setter returns the builder for chaining; build can be called repeatedly, each call
     * making a new instance from the current values.
     */
    public static final class Builder {
        private String avatar;
        private String gMessage;
        private int gSenderLevel;
        private String gSenderName;
        private GiftObject giftObject;
        private GiftMsg giftMsg;

        private Builder() {
        }

        public Builder avatar(String val) {
            avatar = val;
            return this;
        }

        public GiftMessageViewModule build() {
            return new GiftMessageViewModule(this);
        }

        public Builder gMessage(String val) {
            gMessage = val;
            return this;
        }

        public Builder gSenderLevel(int val) {
            gSenderLevel = val;
            return this;
        }

        public Builder gSenderName(String val) {
            gSenderName = val;
            return this;
        }

        public Builder giftMsg(GiftMsg val) {
            giftMsg = val;
            return this;
        }

        public Builder giftObject(GiftObject val) {
            giftObject = val;
            return this;
        }
    }
}
