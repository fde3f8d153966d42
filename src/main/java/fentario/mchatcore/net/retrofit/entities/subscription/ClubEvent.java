/*
 * A namespace class for the event types; nothing creates a ClubEvent itself. The @Value types are
 * immutable: Lombok makes their fields private and final and supplies an all-args constructor,
 * getters, equals and hashCode, so a poster must pass every value up front. The empty classes
 * carry no data, and only their type tells a subscriber what happened.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import lombok.Value;

/**
 * EventBus events about fan clubs: joining and leaving, creating and editing a club, and the free
 * bullet messages and special gifts a member has left in a host's room.
 */
public class ClubEvent {

    /** The user joined the club. */
    @Value
    public static class JoinEvent {
        int clubId;
    }

    /** The user left the club. */
    @Value
    public static class QuitEvent {
        int clubId;
    }

    /** The user tapped "create club" on the club guide page. */
    public static class ClubCreateClickEvent {
    }

    /** The server created the user's club; lastDate is when it expires. */
    @Value
    public static class ClubCreateSuccessEvent {
        long lastDate;
    }

    /** The owner profile was reloaded after the user's club was created. */
    public static class ClubCreateSuccessAndUpdateProfileSuccessEvent {
    }

    /** The owner profile was reloaded after the user's club expired. */
    public static class ClubExpiredAndUpdateProfileSuccessEvent {
    }

    /** The owner saved the club's name, cover, category and description. */
    @Value
    public static class ClubEditEvent {
        /**
         * All four are strings, category included, and any of them is null if the poster passed
         * null.
         */
        String name;
        String imgUrl;
        String category;
        String description;
    }

    /** The member count of the owner's club changed in the profile. */
    public static class ProfileMemberCountChangedEvent {
    }

    /** The cached member counts of the user's clubs were refreshed. */
    public static class CacheMemberCountRefreshedEvent {
    }

    /** Free bullet messages the member has left in the room of hostId. */
    @Value
    public static class UpdateMemberFreeMsgCountEvent {
        /**
         * Keyed by hostId, so one event updates only the count for that host's room.
         */
        int hostId;
        int count;
    }

    /** Free special gifts the member has left in the room of hostId. */
    @Value
    public static class UpdateMemberFreeSpecialGiftEvent {
        int hostId;
        int count;
    }

    /** Free special gifts left, for the gift panel to show. */
    @Value
    public static class UpdateGiftPanelFreeSpecialGiftEvent {
        /**
         * Unlike UpdateMemberFreeSpecialGiftEvent, it carries no hostId, only the count.
         */
        int count;
    }

    /** A press on the special gift ended after sending count gifts. */
    @Value
    public static class ContinuedSendSpecialEvent {
        int count;
    }

    /** A free special gift was sent. */
    public static class SendFreeSpecialEvent {
    }

    /** The coins ran out while sending special gifts. */
    public static class SpecialGiftCoinsNotEnoughEvent {
    }
}
