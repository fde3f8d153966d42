/*
 * Gson data model for a gift catalogue response. The top level holds defaults, pricing values and
 * a list of gift categories; each category holds its gift items, and each item holds its image and
 * animation URLs. @SerializedName maps the snake_case JSON keys, and fields without it are read
 * under their own field names by Gson's default naming. Lombok @Data generates accessors, equals,
 * hashCode and toString at every level.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * Lombok keeps the hand-written giftCategory getter and setter below and generates the rest.
 */
@Data
public class NewGiftList {

    @SerializedName("default_category")
    private int defaultCategory;
    private int version;
    @SerializedName("exp_per_coin")
    private int expPerCoin;
    @SerializedName("bullet_price")
    private int bulletPrice;
    @SerializedName("gift_categories")
    private List<GiftCategoriesBean> giftCategory;
    private GiftCategoriesBean bagCategory;
    private GiftCategoriesBean customisationCategory;


    public List<GiftCategoriesBean> getGiftCategory() {
        return giftCategory;
    }

    public void setGiftCategory(List<GiftCategoriesBean> giftCategory) {
        this.giftCategory = giftCategory;
    }

    // Items of the bag category, or null when there is no bag category.
    public List<GiftCategoriesBean.GiftItemBean> getBagGiftSource() {
        // Returns the bag category's own list from the Lombok getter, not a copy, so changes made
        // through it reach this bean.
        GiftCategoriesBean bagCategory = this.bagCategory;
        if (bagCategory != null) {
            return bagCategory.getGiftItems();
        }
        return null;
    }


    @Data
    public static class GiftCategoriesBean {

        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("category_type")
        private int categoryType;
        @SerializedName("unlock_level")
        private int unlockLevel;
        /**
         * Read from the giftItems key, unlike the snake_case keys beside it.
         */
        private List<GiftItemBean> giftItems;

        @Data
        public static class GiftItemBean {

            private String id;
            private int coins;
            private String name;
            private String prompt;
            /**
             * gift_url holds a nested object mapped to GiftUrlBean, not a plain string.
             */
            @SerializedName("gift_url")
            private GiftUrlBean giftUrlBean;
            @SerializedName("gift_luxury_url")
            private GiftLuxuryBean giftLuxuryBean;
            @SerializedName("unlock_level")
            private int unlockLevel;
            private int type;
            private boolean visible;
            @SerializedName("entity_id")
            private int entityID;

            @Data
            public static class GiftUrlBean {

                @SerializedName("pic_url")
                private String picUrl;
                @SerializedName("animation_url")
                private String animationUrl;
                @SerializedName("animation_webp")
                private String animationWebp;

            }

            @Data
            public static class GiftLuxuryBean {

                @SerializedName("zip_url")
                private String zipUrl;
                @SerializedName("webp_small_url")
                private String webpSmallUrl;
                @SerializedName("webp_middle_url")
                private String webpMiddleUrl;
            }

            private float discount;
            @SerializedName("new_gift")
            private boolean newGift;
            private long exp;

            @SerializedName("operation_type")
            private int operationType;

            @SerializedName("alert_word")
            private String alertWord;

            private boolean stub;

            /**
             * The underscore is part of the field name, so Lombok names the accessors
             * getDiscount_coins and setDiscount_coins.
             */
            private int discount_coins;

            private int customisationType;
        }

    }
}
