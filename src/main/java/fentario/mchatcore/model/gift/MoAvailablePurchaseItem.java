/*
 * Holds one purchasable item, with Lombok supplying its builder, getters, setters, equality and
 * string form. mergeWith replaces the price fields with store product data, eventItemId marks
 * which special offer the item belongs to, and coins minus originalCoins gives the bonus coins.
 */
package fentario.mchatcore.model.gift;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.util.Util;

@ToString
@EqualsAndHashCode
@Builder
@Getter
@Setter
public class MoAvailablePurchaseItem {

    private String productId;
    private String picUrl;
    private String itemName;
    private String currency;
    private String purchasePrice;
    private long priceAmountMicros;
    private String itemAddName;
    private String description;
    private String eventID;
    // 是否能购买
    private boolean enable;
    // 购买后获得的ex数
    private long exp;
    // 购买后获得的jetton数
    private double coins;
    // 原本的jetton数,用于计算首冲等优惠时候赠送的额外jetton
    private double originalCoins;
    private String extraExp;
    // 优惠活动的 弹框样式
    private DealStyle dealStyle;
    // event item id, 用于识别首充和游戏限购活动
    private String eventItemId;
    // 限时活动的倒计时剩余时间
    private long offerLeftTime;
    // 活动的折扣信息
    private long discountValue;

    private String remark;


    /**
     * Only currency, display price and micros amount are overwritten; all other fields keep their
     * current values.
     */
    public void mergeWith(IAPProxy.ProductInfo productInfo) {
        this.setCurrency(productInfo.getPriceCurrency());
        this.setPurchasePrice(productInfo.getPriceDisplay());
        this.setPriceAmountMicros(productInfo.getPriceAmount());
    }

    public boolean isFirstTopUpOffer() {
        // Match ignores case, so "first_top_up" also counts as the first top-up offer.
        return !Util.isNullOrEmpty(this.eventItemId) && "FIRST_TOP_UP".equalsIgnoreCase(this.eventItemId);
    }

    public boolean isGameLimitedOffer() {
        return !Util.isNullOrEmpty(this.eventItemId) &&
                "GAME_LIMITED_TIME_OFFER".equalsIgnoreCase(this.eventItemId);
    }

    /**
     * True only when coins exceed originalCoins, because getCoinsDiff never goes below zero.
     */
    public boolean hasExtraCoin() {
        return this.getCoinsDiff() != 0;
    }

    /**
     * Clamped at zero: coins 120 and originalCoins 100 give 20, while coins 80 gives 0 rather than
     * -20.
     */
    public double getCoinsDiff() {
        return Math.max(0, this.coins - this.originalCoins);
    }

    /**
     * Fields are final and have no setters, so a style is fixed once built.
     */
    @Getter
    @Builder
    public static class DealStyle {
        private final boolean hasHotTag;
        private final String textColor;
        private final String bgColor;
    }
}
