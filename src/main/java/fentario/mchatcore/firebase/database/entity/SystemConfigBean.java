/*
 * Holds system configuration in three sections: per-platform version settings, broadcast channel
 * settings for sharing and default messages, and an abuse section of type SettingsAbuseBean. The
 * nested types are plain holders whose get/set pairs store and return references unchanged. Every
 * level can therefore be null, and callers walk paths like
 * getSettings_version().getAndroid().getStatus() with null checks. Gson's SerializedName appears
 * once, to map a reserved Java word onto a field. The other fields carry no annotation, so Gson
 * matches them by field name, underscores included.
 */
package fentario.mchatcore.firebase.database.entity;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A new instance holds three null sections, and the getters return the stored objects unchanged.
 */
public class SystemConfigBean {

    private SettingsVersionEntity settings_version;
    private SettingsBroadcastChannelEntity settings_broadcastChannel;
    /**
     * This object is only held and returned here; its contents are never read by this class.
     */
    private SettingsAbuseBean settings_abuse;

    public SettingsBroadcastChannelEntity getSettings_broadcastChannel() {
        return settings_broadcastChannel;
    }

    public void setSettings_broadcastChannel(SettingsBroadcastChannelEntity settings_broadcastChannel) {
        this.settings_broadcastChannel = settings_broadcastChannel;
    }

    public SettingsVersionEntity getSettings_version() {
        return settings_version;
    }

    public void setSettings_version(SettingsVersionEntity settings_version) {
        this.settings_version = settings_version;
    }

    public SettingsAbuseBean getSettings_abuse() {
        return settings_abuse;
    }

    public void setSettings_abuse(SettingsAbuseBean settings_abuse) {
        this.settings_abuse = settings_abuse;
    }

    /**
     * Mixes private fields with accessors and one public map field. The map has no setter and is
     * read through getLocalizableMessage, whose name does not match the field, so code that pairs
     * accessors with fields by name will not link them.
     */
    public static class SettingsBroadcastChannelEntity {

        private ShareUrlEntity shareUrl;
        private ShareTextEntity shareText;
        /**
         * A plain string kept beside the localized map. Nothing here chooses between the two, so
         * callers decide which to show when both are present.
         */
        private String defaultMessageForLive;
        /**
         * Public and mutable, so callers can replace or edit the map directly. A key that is
         * absent simply yields null from get.
         */
        public HashMap<String, String> localizable_defaultMessage;

        public ShareUrlEntity getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(ShareUrlEntity shareUrl) {
            this.shareUrl = shareUrl;
        }

        public ShareTextEntity getShareText() {
            return shareText;
        }

        public void setShareText(ShareTextEntity shareText) {
            this.shareText = shareText;
        }

        public String getDefaultMessageForLive() {
            return defaultMessageForLive;
        }

        public void setDefaultMessageForLive(String defaultMessageForLive) {
            this.defaultMessageForLive = defaultMessageForLive;
        }

        /**
         * Returns the same map object as the field, not a copy, and returns null when nothing was
         * assigned.
         */
        public HashMap<String, String> getLocalizableMessage() {
            return localizable_defaultMessage;
        }

        /**
         * Share URL set: one string each for live, vod, upcoming and session, plus a nested event
         * entry. Each is an independent string with no defaults or fallbacks between them.
         */
        public static class ShareUrlEntity {

            private EventEntity event;
            private String live;
            private String vod;
            private String upcoming;
            private String session;

            public EventEntity getEvent() {
                return event;
            }

            public void setEvent(EventEntity event) {
                this.event = event;
            }

            public String getLive() {
                return live;
            }

            public void setLive(String live) {
                this.live = live;
            }

            public String getVod() {
                return vod;
            }

            public void setVod(String vod) {
                this.vod = vod;
            }

            public String getUpcoming() {
                return upcoming;
            }

            public void setUpcoming(String upcoming) {
                this.upcoming = upcoming;
            }

            public String getSession() {
                return session;
            }

            public void setSession(String session) {
                this.session = session;
            }

            /**
             * Event share entry holding two strings, client and nativeX.
             */
            public static class EventEntity {

                private String client;
                /**
                 * native is a reserved Java word, so the field is named nativeX, and this
                 * annotation makes Gson read and write it under the key native. Without it, Gson
                 * would use nativeX as the key.
                 */
                @SerializedName("native")
                private String nativeX;

                public String getClient() {
                    return client;
                }

                public void setClient(String client) {
                    this.client = client;
                }

                public String getNativeX() {
                    return nativeX;
                }

                public void setNativeX(String nativeX) {
                    this.nativeX = nativeX;
                }
            }
        }

        /**
         * Share text set: a title, a description and a third plain text value for each of
         * upcoming, live and vod, nine strings in all. Adding a kind means adding three fields and
         * six accessors.
         */
        public static class ShareTextEntity {

            private String text_upcoming_title;
            private String text_upcoming_desc;
            private String text_upcoming;
            private String text_live_title;
            private String text_live_desc;
            private String text_live;
            private String text_vod_title;
            private String text_vod_desc;
            private String text_vod;

            public String getText_upcoming_title() {
                return text_upcoming_title;
            }

            public void setText_upcoming_title(String text_upcoming_title) {
                this.text_upcoming_title = text_upcoming_title;
            }

            public String getText_upcoming_desc() {
                return text_upcoming_desc;
            }

            public void setText_upcoming_desc(String text_upcoming_desc) {
                this.text_upcoming_desc = text_upcoming_desc;
            }

            public String getText_upcoming() {
                return text_upcoming;
            }

            public void setText_upcoming(String text_upcoming) {
                this.text_upcoming = text_upcoming;
            }

            public String getText_live_title() {
                return text_live_title;
            }

            public void setText_live_title(String text_live_title) {
                this.text_live_title = text_live_title;
            }

            public String getText_live_desc() {
                return text_live_desc;
            }

            public void setText_live_desc(String text_live_desc) {
                this.text_live_desc = text_live_desc;
            }

            public String getText_live() {
                return text_live;
            }

            public void setText_live(String text_live) {
                this.text_live = text_live;
            }

            public String getText_vod_title() {
                return text_vod_title;
            }

            public void setText_vod_title(String text_vod_title) {
                this.text_vod_title = text_vod_title;
            }

            public String getText_vod_desc() {
                return text_vod_desc;
            }

            public void setText_vod_desc(String text_vod_desc) {
                this.text_vod_desc = text_vod_desc;
            }

            public String getText_vod() {
                return text_vod;
            }

            public void setText_vod(String text_vod) {
                this.text_vod = text_vod;
            }
        }
    }

    /**
     * Version settings split by platform. android and ios are separate types with different
     * fields.
     */
    public static class SettingsVersionEntity {

        private AndroidEntity android;
        private IosEntity ios;

        public AndroidEntity getAndroid() {
            return android;
        }

        public void setAndroid(AndroidEntity android) {
            this.android = android;
        }

        public IosEntity getIos() {
            return ios;
        }

        public void setIos(IosEntity ios) {
            this.ios = ios;
        }

        /**
         * Android entry. It adds a title field that the iOS entry lacks, so shared code cannot
         * treat the two as one type.
         */
        public static class AndroidEntity {

            /**
             * Kept as a string; nothing here parses it or compares it against another version.
             */
            private String latestVersion;
            /**
             * An int field, so it reads 0 when never set, which cannot be told apart from an
             * explicit 0.
             */
            private int status;
            private String title;
            private String description;
            private String url;

            public String getLatestVersion() {
                return latestVersion;
            }

            public void setLatestVersion(String latestVersion) {
                this.latestVersion = latestVersion;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * iOS entry: the same fields as the Android entry except title.
         */
        public static class IosEntity {

            private String latestVersion;
            /**
             * Also reads 0 when unset.
             */
            private int status;
            private String description;
            private String url;

            public String getLatestVersion() {
                return latestVersion;
            }

            public void setLatestVersion(String latestVersion) {
                this.latestVersion = latestVersion;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
