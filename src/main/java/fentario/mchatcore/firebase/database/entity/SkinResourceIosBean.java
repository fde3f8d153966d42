/*
 * Holds a tree of skin resources: one root with three skin groups (bullet, chat, enter), each
 * group with silver, gold and bronze tiers, and each tier with four strings: large, small,
 * name_color and content_color. Every type is a plain mutable holder with a default constructor
 * and get/set pairs. Nothing is computed, checked or copied, so a read such as
 * getChat_skin().getGold().getSmall() needs a null check at each level. All nested types are
 * static, so tiers and groups can be built on their own and attached through the setters in any
 * order.
 */
package fentario.mchatcore.firebase.database.entity;

/**
 * A new instance has all three groups null, and each getter returns whatever was last set, or null
 * if nothing was.
 */
public class SkinResourceIosBean {

    private BulletSkinEntity bullet_skin;
    private ChatSkinEntity chat_skin;
    private EnterSkinEntity enter_skin;

    /**
     * Returns the stored object itself, so edits made through it show up for every other holder of
     * the same group.
     */
    public BulletSkinEntity getBullet_skin() {
        return bullet_skin;
    }

    public ChatSkinEntity getChat_skin() {
        return chat_skin;
    }

    public EnterSkinEntity getEnter_skin() {
        return enter_skin;
    }

    /**
     * Stores the argument as given: null clears the group, and one group object may be shared by
     * several roots.
     */
    public void setBullet_skin(BulletSkinEntity bullet_skin) {
        this.bullet_skin = bullet_skin;
    }

    public void setChat_skin(ChatSkinEntity chat_skin) {
        this.chat_skin = chat_skin;
    }

    public void setEnter_skin(EnterSkinEntity enter_skin) {
        this.enter_skin = enter_skin;
    }

    /**
     * Bullet group. Its SilverEntity, GoldEntity and BronzeEntity are separate classes from the
     * identically named ones inside EnterSkinEntity and ChatSkinEntity, so a bullet tier cannot be
     * passed to another group's setter. Moving values across means copying the four strings one by
     * one.
     */
    public static class BulletSkinEntity {

        /**
         * Each tier slot may be null on its own, so a group can have gold set while silver and
         * bronze are missing.
         */
        private SilverEntity silver;
        private GoldEntity gold;
        private BronzeEntity bronze;

        public SilverEntity getSilver() {
            return silver;
        }

        public GoldEntity getGold() {
            return gold;
        }

        public BronzeEntity getBronze() {
            return bronze;
        }

        /**
         * Replaces only the silver slot; gold and bronze keep their current values.
         */
        public void setSilver(SilverEntity silver) {
            this.silver = silver;
        }

        public void setGold(GoldEntity gold) {
            this.gold = gold;
        }

        public void setBronze(BronzeEntity bronze) {
            this.bronze = bronze;
        }

        /**
         * One tier: two strings named large and small plus two colour strings. Values are stored
         * exactly as given, with no format or emptiness check, so an empty string stays empty and
         * is not treated as missing.
         */
        public static class SilverEntity {
            /**
             * large and small are independent, and one being null implies nothing about the other.
             */
            private String large;
            private String small;
            /**
             * name_color and content_color are plain strings too. No colour parsing happens here,
             * so an unparsable value is kept unchanged.
             */
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            /**
             * Accepts null and simply overwrites the earlier value, with no merge with a previous
             * tier.
             */
            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }

        /**
         * Same four-string shape as SilverEntity but a distinct type. A field added to one tier
         * class appears in no other, so shape changes must be repeated across all nine tier
         * classes in this file.
         */
        public static class GoldEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }

        /**
         * Last bullet tier, again with its own copy of the four fields and accessors.
         */
        public static class BronzeEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }
    }

    /**
     * Enter group: the same three-slot layout as the bullet group, built from its own nested tier
     * classes.
     */
    public static class EnterSkinEntity {

        private SilverEntity silver;
        private GoldEntity gold;
        private BronzeEntity bronze;

        /**
         * Returns null until setSilver has been called with a non-null tier.
         */
        public SilverEntity getSilver() {
            return silver;
        }

        public GoldEntity getGold() {
            return gold;
        }

        public BronzeEntity getBronze() {
            return bronze;
        }

        public void setSilver(SilverEntity silver) {
            this.silver = silver;
        }

        public void setGold(GoldEntity gold) {
            this.gold = gold;
        }

        public void setBronze(BronzeEntity bronze) {
            this.bronze = bronze;
        }

        /**
         * Enter silver tier; it shares only a simple name with the bullet and chat silver tiers,
         * not a type.
         */
        public static class SilverEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            /**
             * Stores the string reference as given. Strings are immutable, so the caller cannot
             * change the stored value afterwards.
             */
            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }

        /**
         * Enter gold tier, structurally identical to the other gold tiers but not interchangeable
         * with them.
         */
        public static class GoldEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }

        /**
         * Enter bronze tier; reading a field from it before any setter has run yields null.
         */
        public static class BronzeEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }
    }

    /**
     * Chat group, held by the root's chat_skin field; the third copy of the silver, gold and
     * bronze layout.
     */
    public static class ChatSkinEntity {

        private SilverEntity silver;
        private GoldEntity gold;
        private BronzeEntity bronze;

        public SilverEntity getSilver() {
            return silver;
        }

        public GoldEntity getGold() {
            return gold;
        }

        public BronzeEntity getBronze() {
            return bronze;
        }

        /**
         * Like the other group setters, this replaces one slot and leaves the remaining two
         * untouched.
         */
        public void setSilver(SilverEntity silver) {
            this.silver = silver;
        }

        public void setGold(GoldEntity gold) {
            this.gold = gold;
        }

        public void setBronze(BronzeEntity bronze) {
            this.bronze = bronze;
        }

        /**
         * Chat silver tier, with the same four strings as every other tier class.
         */
        public static class SilverEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }

        /**
         * Chat gold tier; its getters return null for any field that was never set.
         */
        public static class GoldEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }

        /**
         * Chat bronze tier, the last of the nine tier classes.
         */
        public static class BronzeEntity {
            private String large;
            private String small;
            private String name_color;
            private String content_color;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public String getName_color() {
                return name_color;
            }

            public String getContent_color() {
                return content_color;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setName_color(String name_color) {
                this.name_color = name_color;
            }

            /**
             * Last setter of the tree. Like all the others, it performs no validation and returns
             * nothing, so setter calls cannot be chained.
             */
            public void setContent_color(String content_color) {
                this.content_color = content_color;
            }
        }
    }
}
