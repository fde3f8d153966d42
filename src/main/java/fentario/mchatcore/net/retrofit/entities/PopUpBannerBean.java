/*
 * Describes one pop-up banner that arrives as JSON and can also travel as a Serializable Java
 * object. The @SerializedName annotations give the JSON key for each field, and any key missing
 * from a payload leaves its field at 0, false or null. Instances come from deserialization, from
 * the setters, or from builder(), whose builder collects values and passes all fourteen to the
 * package-private constructor in build(). isBadgePopUpType and isInvitePopUpType classify
 * popUpType against the TYPE_* constants. equals, hashCode and toString each cover all fourteen
 * fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopUpBannerBean implements Serializable {
    /**
     * Values compared against popUpType: 4, 5 and 6 are the badge kinds grouped by
     * isBadgePopUpType, 7 is the value isInvitePopUpType tests, and getDummyType0 and
     * getDummyType10 use 0 and 10.
     */
    public static final int TYPE_NORMAL_POP_UP = 0;
    public static final int TYPE_REWARD_POP_UP = 1;
    public static final int TYPE_INFO_POP_UP = 2;
    public static final int TYPE_DISMISS_POP_UP = 3;
    public static final int TYPE_EXPIRED_BADGE_POP_UP = 4;
    public static final int TYPE_UNLOCK_NEW_BADGE_POP_UP = 5;
    public static final int TYPE_COMMON_BADGE_POP_UP = 6;
    public static final int TYPE_INVITE_SUCCESS = 7;
    public static final int TYPE_HANDLE_URL = 9;
    public static final int TYPE_HANDLE_OCP = 10;
    /**
     * Values for intervalType, a separate set from the popUpType constants above even though 1
     * appears in both, so TYPE_REWARD_POP_UP and TYPE_INTERVAL_EXACT_MILLIS_PERIOD compare equal
     * and each must be checked against its own field; both getDummyType methods set intervalType
     * to 2.
     */
    public static final int TYPE_INTERVAL_EXACT_MILLIS_PERIOD = 1;
    public static final int TYPE_INTERVAL_NEXT_START_OF_DATE = 2;

    /**
     * The JSON key differs from the field name here, as it also does for detailUrl and
     * liveInviteInfo, so renaming the Java field keeps the mapping, while editing the annotation
     * string changes which key is read and written.
     */
    @SerializedName("pop_up_id")
    private int campaignId;
    @SerializedName("pop_up_type")
    private int popUpType;
    /**
     * Unlike the snake_case keys, this key and those for offsetMillis, forceClose and forceClick
     * are camelCase in the JSON, spelled the same as the field names.
     */
    @SerializedName("intervalType")
    private int intervalType;
    @SerializedName("title")
    private String title;
    @SerializedName("info_url")
    private String detailUrl;
    @SerializedName("url")
    private String url;
    /**
     * startTime, intervalMillis and offsetMillis default to 0 when their keys are absent; within
     * this class they are read only by their getters, equals, hashCode and toString.
     */
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("interval_millis")
    private long intervalMillis;
    @SerializedName("offsetMillis")
    private long offsetMillis;
    /**
     * The three nested objects stay null when their keys are missing; Java serialization of this
     * bean also writes each of them that is non-null, so their types must then be serializable or
     * writing fails with NotSerializableException.
     */
    @SerializedName("banner_settings")
    private BannerSettings bannerSettings;
    @SerializedName("badge")
    private BadgesProfile.UserBadge badge;
    @SerializedName("shareInfo")
    private LiveInviteInfo liveInviteInfo;
    @SerializedName("forceClose")
    private boolean forceClose;
    @SerializedName("forceClick")
    private boolean forceClick;

    /**
     * Returns a fresh builder each time, so separate callers never share builder state.
     */
    public static PopUpBannerBeanBuilder builder() {
        return new PopUpBannerBeanBuilder();
    }

    /**
     * True only for types 4, 5 and 6; 0 to 3, 7, 9, 10 and any unknown number give false. It looks
     * only at popUpType, so a badge-type pop-up whose badge field is null still counts.
     */
    public boolean isBadgePopUpType() {
        return popUpType == PopUpBannerBean.TYPE_EXPIRED_BADGE_POP_UP
                || popUpType == PopUpBannerBean.TYPE_COMMON_BADGE_POP_UP
                || popUpType == PopUpBannerBean.TYPE_UNLOCK_NEW_BADGE_POP_UP;
    }

    /**
     * True only when popUpType is 7; whether liveInviteInfo is set is not checked.
     */
    public boolean isInvitePopUpType() {
        return popUpType == PopUpBannerBean.TYPE_INVITE_SUCCESS;
    }

    /**
     * Builds a fixed type-0 pop-up with campaign 1515, intervalType 2 and forceClose true; title,
     * detailUrl, badge, liveInviteInfo, the three time fields and forceClick keep the builder
     * defaults of null, 0 or false. Each call returns a new PopUpBannerBean, so callers may change
     * the result freely.
     */
    public static PopUpBannerBean getDummyType0() {
        return PopUpBannerBean.builder().campaignId(1515)
                .intervalType(2)
                .popUpType(0)
                .forceClose(true)
                .url("https://app-test.example/game-room/index.html?fullScreen=true&gameType=118&source=trending")
                .bannerSettings(BannerSettings.builder()
                        .text("Pay Now")
                        .text_color("#ffffff")
                        .pic_url("https://files.example/files/2023/1/6/9/5c2daff8488f4d478a665513472a401a_TheCube.png")
                        .build())
                .build();
    }

    /**
     * Same shape as getDummyType0 but with campaign 6969, popUpType 10 (TYPE_HANDLE_OCP) and a url
     * with a non-http scheme; the banner settings passed to the builder are identical.
     */
    public static PopUpBannerBean getDummyType10() {
        return PopUpBannerBean.builder().campaignId(6969)
                .intervalType(2)
                .popUpType(10)
                .forceClose(true)
                .url("loopsmozat://util/oneClickPay?signature=xiaoheizi1&from=popup")
                .bannerSettings(BannerSettings.builder()
                        .text("Pay Now")
                        .text_color("#ffffff")
                        .pic_url("https://files.example/files/2023/1/6/9/5c2daff8488f4d478a665513472a401a_TheCube.png")
                        .build())
                .build();
    }

    public int getCampaignId() {
        return this.campaignId;
    }

    public int getPopUpType() {
        return this.popUpType;
    }

    public int getIntervalType() {
        return this.intervalType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getIntervalMillis() {
        return this.intervalMillis;
    }

    public long getOffsetMillis() {
        return this.offsetMillis;
    }

    public BannerSettings getBannerSettings() {
        return this.bannerSettings;
    }

    public BadgesProfile.UserBadge getBadge() {
        return this.badge;
    }

    public LiveInviteInfo getLiveInviteInfo() {
        return this.liveInviteInfo;
    }

    public boolean isForceClose() {
        return this.forceClose;
    }

    public boolean isForceClick() {
        return this.forceClick;
    }

    /**
     * Every field can be changed after construction; because equals and hashCode read all of them,
     * changing one while the object is in a HashSet or is a HashMap key leaves it in the wrong
     * bucket and later lookups miss it.
     */
    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setPopUpType(int popUpType) {
        this.popUpType = popUpType;
    }

    public void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setOffsetMillis(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    public void setBannerSettings(BannerSettings bannerSettings) {
        this.bannerSettings = bannerSettings;
    }

    public void setBadge(BadgesProfile.UserBadge badge) {
        this.badge = badge;
    }

    public void setLiveInviteInfo(LiveInviteInfo liveInviteInfo) {
        this.liveInviteInfo = liveInviteInfo;
    }

    public void setForceClose(boolean forceClose) {
        this.forceClose = forceClose;
    }

    public void setForceClick(boolean forceClick) {
        this.forceClick = forceClick;
    }

    /**
     * Concatenates every field, calling toString on the nested objects through string
     * concatenation, which prints null for any that is unset.
     */
    public String toString() {
        return "PopUpBannerBean(campaignId=" + this.getCampaignId() + ", popUpType=" + this.getPopUpType() + ", intervalType=" + this.getIntervalType() + ", title=" + this.getTitle() + ", detailUrl=" + this.getDetailUrl() + ", url=" + this.getUrl() + ", startTime=" + this.getStartTime() + ", intervalMillis=" + this.getIntervalMillis() + ", offsetMillis=" + this.getOffsetMillis() + ", bannerSettings=" + this.getBannerSettings() + ", badge=" + this.getBadge() + ", liveInviteInfo=" + this.getLiveInviteInfo() + ", forceClose=" + this.isForceClose() + ", forceClick=" + this.isForceClick() + ")";
    }

    /**
     * Part of the equals pair: a subclass can override this to refuse equality with instances of
     * this class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PopUpBannerBean;
    }

    /**
     * Equal only when all fourteen fields match: primitives by ==, and strings and nested objects
     * by their own equals, with two nulls counting as equal. The primitive checks run first, so
     * most mismatches return before any object comparison.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PopUpBannerBean)) return false;
        final PopUpBannerBean other = (PopUpBannerBean) o;
        // Asking the other object rather than this one lets a subclass that overrides canEqual
        // reject a plain PopUpBannerBean, so a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) return false;
        if (this.getCampaignId() != other.getCampaignId()) return false;
        if (this.getPopUpType() != other.getPopUpType()) return false;
        if (this.getIntervalType() != other.getIntervalType()) return false;
        if (this.getStartTime() != other.getStartTime()) return false;
        if (this.getIntervalMillis() != other.getIntervalMillis()) return false;
        if (this.getOffsetMillis() != other.getOffsetMillis()) return false;
        if (this.isForceClose() != other.isForceClose()) return false;
        if (this.isForceClick() != other.isForceClick()) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$detailUrl = this.getDetailUrl();
        final Object other$detailUrl = other.getDetailUrl();
        if (this$detailUrl == null ? other$detailUrl != null : !this$detailUrl.equals(other$detailUrl)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$bannerSettings = this.getBannerSettings();
        final Object other$bannerSettings = other.getBannerSettings();
        if (this$bannerSettings == null ? other$bannerSettings != null : !this$bannerSettings.equals(other$bannerSettings)) return false;
        final Object this$badge = this.getBadge();
        final Object other$badge = other.getBadge();
        if (this$badge == null ? other$badge != null : !this$badge.equals(other$badge)) return false;
        final Object this$liveInviteInfo = this.getLiveInviteInfo();
        final Object other$liveInviteInfo = other.getLiveInviteInfo();
        if (this$liveInviteInfo == null ? other$liveInviteInfo != null : !this$liveInviteInfo.equals(other$liveInviteInfo))
            return false;
        return true;
    }

    /**
     * Folds every field into a running result, multiplying by 59 at each step and reading the same
     * fields as equals, so equal objects hash alike. Ints are added directly, longs are first
     * folded to 32 bits, booleans add 79 or 97, and a null object adds 43; int overflow simply
     * wraps around.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCampaignId();
        result = result * PRIME + this.getPopUpType();
        result = result * PRIME + this.getIntervalType();
        final long $startTime = this.getStartTime();
        // XOR of the high and low halves keeps both in the hash: a startTime of 0x100000002 gives
        // 1 ^ 0x100000002 = 0x100000003, which the int cast truncates to 3.
        result = result * PRIME + (int) ($startTime >>> 32 ^ $startTime);
        final long $intervalMillis = this.getIntervalMillis();
        result = result * PRIME + (int) ($intervalMillis >>> 32 ^ $intervalMillis);
        final long $offsetMillis = this.getOffsetMillis();
        result = result * PRIME + (int) ($offsetMillis >>> 32 ^ $offsetMillis);
        // Distinct values for true and false keep the flag in the hash; forceClose true then
        // forceClick false adds 79 at the first step and 97 at the second.
        result = result * PRIME + (this.isForceClose() ? 79 : 97);
        result = result * PRIME + (this.isForceClick() ? 79 : 97);
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $detailUrl = this.getDetailUrl();
        result = result * PRIME + ($detailUrl == null ? 43 : $detailUrl.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $bannerSettings = this.getBannerSettings();
        result = result * PRIME + ($bannerSettings == null ? 43 : $bannerSettings.hashCode());
        final Object $badge = this.getBadge();
        result = result * PRIME + ($badge == null ? 43 : $badge.hashCode());
        final Object $liveInviteInfo = this.getLiveInviteInfo();
        result = result * PRIME + ($liveInviteInfo == null ? 43 : $liveInviteInfo.hashCode());
        return result;
    }

    /**
     * Package-private, so code outside the package builds instances through builder(); each
     * argument is stored as given, so the nested objects are the same references the caller passed
     * in.
     */
    PopUpBannerBean(final int campaignId, final int popUpType, final int intervalType, final String title, final String detailUrl, final String url, final long startTime, final long intervalMillis, final long offsetMillis, final BannerSettings bannerSettings, final BadgesProfile.UserBadge badge, final LiveInviteInfo liveInviteInfo, final boolean forceClose, final boolean forceClick) {
        this.campaignId = campaignId;
        this.popUpType = popUpType;
        this.intervalType = intervalType;
        this.title = title;
        this.detailUrl = detailUrl;
        this.url = url;
        this.startTime = startTime;
        this.intervalMillis = intervalMillis;
        this.offsetMillis = offsetMillis;
        this.bannerSettings = bannerSettings;
        this.badge = badge;
        this.liveInviteInfo = liveInviteInfo;
        this.forceClose = forceClose;
        this.forceClick = forceClick;
    }

    /**
     * Mutable builder whose fields mirror the bean's and start at 0, false or null; each method
     * returns this same builder so calls can be chained, and fields never set keep those defaults.
     */
    public static class PopUpBannerBeanBuilder {
        private int campaignId;
        private int popUpType;
        private int intervalType;
        private String title;
        private String detailUrl;
        private String url;
        private long startTime;
        private long intervalMillis;
        private long offsetMillis;
        private BannerSettings bannerSettings;
        private BadgesProfile.UserBadge badge;
        private LiveInviteInfo liveInviteInfo;
        private boolean forceClose;
        private boolean forceClick;

        /**
         * Package-private; outside code gets a builder from PopUpBannerBean.builder().
         */
        PopUpBannerBeanBuilder() {
        }

        public PopUpBannerBeanBuilder campaignId(final int campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public PopUpBannerBeanBuilder popUpType(final int popUpType) {
            this.popUpType = popUpType;
            return this;
        }

        public PopUpBannerBeanBuilder intervalType(final int intervalType) {
            this.intervalType = intervalType;
            return this;
        }

        public PopUpBannerBeanBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public PopUpBannerBeanBuilder detailUrl(final String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        public PopUpBannerBeanBuilder url(final String url) {
            this.url = url;
            return this;
        }

        public PopUpBannerBeanBuilder startTime(final long startTime) {
            this.startTime = startTime;
            return this;
        }

        public PopUpBannerBeanBuilder intervalMillis(final long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public PopUpBannerBeanBuilder offsetMillis(final long offsetMillis) {
            this.offsetMillis = offsetMillis;
            return this;
        }

        public PopUpBannerBeanBuilder bannerSettings(final BannerSettings bannerSettings) {
            this.bannerSettings = bannerSettings;
            return this;
        }

        public PopUpBannerBeanBuilder badge(final BadgesProfile.UserBadge badge) {
            this.badge = badge;
            return this;
        }

        public PopUpBannerBeanBuilder liveInviteInfo(final LiveInviteInfo liveInviteInfo) {
            this.liveInviteInfo = liveInviteInfo;
            return this;
        }

        public PopUpBannerBeanBuilder forceClose(final boolean forceClose) {
            this.forceClose = forceClose;
            return this;
        }

        public PopUpBannerBeanBuilder forceClick(final boolean forceClick) {
            this.forceClick = forceClick;
            return this;
        }

        /**
         * Passes the current values in constructor order and does not reset the builder, so a
         * second build() returns another instance with the same values and the same nested object
         * references.
         */
        public PopUpBannerBean build() {
            return new PopUpBannerBean(this.campaignId, this.popUpType, this.intervalType, this.title, this.detailUrl, this.url, this.startTime, this.intervalMillis, this.offsetMillis, this.bannerSettings, this.badge, this.liveInviteInfo, this.forceClose, this.forceClick);
        }

        /**
         * Shows the builder's pending values, not those of any instance already built.
         */
        public String toString() {
            return "PopUpBannerBean.PopUpBannerBeanBuilder(campaignId=" + this.campaignId + ", popUpType=" + this.popUpType + ", intervalType=" + this.intervalType + ", title=" + this.title + ", detailUrl=" + this.detailUrl + ", url=" + this.url + ", startTime=" + this.startTime + ", intervalMillis=" + this.intervalMillis + ", offsetMillis=" + this.offsetMillis + ", bannerSettings=" + this.bannerSettings + ", badge=" + this.badge + ", liveInviteInfo=" + this.liveInviteInfo + ", forceClose=" + this.forceClose + ", forceClick=" + this.forceClick + ")";
        }
    }
}
