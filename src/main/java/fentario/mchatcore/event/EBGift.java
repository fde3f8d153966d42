/*
 * Gift-related event types, most of them fieldless markers recognised by class. The others carry a
 * GiftObject with a flag, a scroll index with a category id, or a red-dot visibility flag. Lombok
 * generates the two-argument constructor of GiftListStateUpdate and the accessors of
 * ShowShopTabRedDot.
 */
package fentario.mchatcore.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import fentario.mchatcore.model.gift.GiftObject;

public class EBGift {
    public static class SubscribeFetchGifts {
        //do nothing
    }

    public static class OnGiftsUpdate {
    }

    public static class GiftBagUpdate {
    }


    /**
     * Lombok generates a (GiftObject, boolean) constructor in field order, and the one-argument
     * constructor below delegates to it with itemUpdate set to false.
     */
    @AllArgsConstructor
    public static class GiftListStateUpdate {
        public GiftObject giftObject;
        public boolean itemUpdate;

        public GiftListStateUpdate(GiftObject giftStateObj) {
            this(giftStateObj, false);
        }
    }

    /**
     * 表情红包点击事件
     */
    public static class RedPacketClcikEvent {
        // do nothing
    }

    /**
     * 礼物操作监听
     */
    public static class GiftInteraction {
        // do nothing
    }

    public static class GiftScrollPage {
        //horizontal scrolling page
    }

    /**
     * The flag travels with the gift, so one event type covers both selecting and deselecting a
     * gift.
     */
    public static class GiftSelected {
        public GiftObject giftObject;
        public boolean isSelected;

        public GiftSelected(GiftObject giftObj, boolean isSelected) {
            this.giftObject = giftObj;
            this.isSelected = isSelected;
        }
    }

    public static class GiftUpdate {
    }

    public static class FirstTopUpEvent {
    }

    public static class NormalUserClickSvipGiftEvent {
        //normal user click svip gift
    }

    /**
     * Has the same fields and accessors as GiftVerticalScrollEvent; only the class tells the two
     * apart.
     */
    public static class GiftHorScrollEvent {
        private int index;
        private int categoryId;

        public GiftHorScrollEvent(int index, int categoryId) {
            this.index = index;
            this.categoryId = categoryId;
        }

        public int getIndex() {
            return this.index;
        }


        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static class GiftVerticalScrollEvent {
        private int index;
        private int categoryId;

        public GiftVerticalScrollEvent(int index, int categoryId) {
            this.index = index;
            this.categoryId = categoryId;
        }

        public int getIndex() {
            return this.index;
        }


        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    @Data
    public static class ShowShopTabRedDot{
        private boolean show;

        public ShowShopTabRedDot() {
        }

    }
}
