/*
 * Push message for a private chat message. The base constructor sets timestamp, type and user id,
 * then the payload JSON entry is parsed into PrivateMsgBody. That body bundles the sender's UUID
 * and UserBean profile, a PrivateMessageBean, relationship flags and display text for the
 * notification, and exposes them only through getters and setters.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.util.Json;

public class PrivateMsgPushData extends BasePushData {
    /**
     * Package-private with no modifier, so classes in this package can read it directly; code
     * elsewhere has to use getPayload.
     */
    PrivateMsgBody payload;

    public PrivateMsgPushData(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), PrivateMsgBody.class);
    }

    public PrivateMsgBody getPayload() {
        return payload;
    }

    public void setPayload(PrivateMsgBody payload) {
        this.payload = payload;
    }

    /**
     * All fields are private with plain accessors, so the only logic here is JSON parsing into
     * these fields.
     */
    public static class PrivateMsgBody {
        private String senderUUID;
        /**
         * The field keeps its is-prefix, while the accessors drop it and follow bean naming:
         * isFriend() and setFriend(boolean).
         */
        private boolean isFriend;
        private String icon;
        private String title;
        private UserBean accountProfile;
        private PrivateMessageBean message;
        /**
         * A plain int, copied unchanged from the payload; no unit or range is checked here.
         */
        private int delayTime;
        /**
         * Follows the same naming as isFriend: the field is isOutside, and the accessors are
         * isOutside() and setOutside(boolean).
         */
        private boolean isOutside;
        private int relationshipStatus;
        private String openUrl;
        private String messageNotification;
        /**
         * Unlike isFriend and isOutside, this boolean field has no is-prefix, so its getter
         * isNotificationAccept adds one.
         */
        private boolean notificationAccept;

        public UserBean getAccountProfile() {
            return accountProfile;
        }

        public int getDelayTime() {
            return delayTime;
        }

        public String getIcon() {
            return icon;
        }

        public PrivateMessageBean getMessage() {
            return message;
        }

        public String getMessageNotification() {
            return messageNotification;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public int getRelationshipStatus() {
            return relationshipStatus;
        }

        public String getSenderUUID() {
            return senderUUID;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public boolean isNotificationAccept() {
            return notificationAccept;
        }

        public boolean isOutside() {
            return isOutside;
        }

        public void setAccountProfile(UserBean accountProfile) {
            this.accountProfile = accountProfile;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        /**
         * Assigns the is-prefixed field; the parameter name differs, so no this qualifier is
         * needed.
         */
        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMessage(PrivateMessageBean message) {
            this.message = message;
        }

        public void setMessageNotification(String messageNotification) {
            this.messageNotification = messageNotification;
        }

        public void setNotificationAccept(boolean notificationAccept) {
            this.notificationAccept = notificationAccept;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        /**
         * Same pattern as setFriend: the parameter outside is written to the field isOutside.
         */
        public void setOutside(boolean outside) {
            isOutside = outside;
        }

        public void setRelationshipStatus(int relationshipStatus) {
            this.relationshipStatus = relationshipStatus;
        }

        public void setSenderUUID(String senderUUID) {
            this.senderUUID = senderUUID;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
