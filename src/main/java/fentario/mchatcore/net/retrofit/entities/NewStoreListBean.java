/*
 * Models a store list response. Each @SerializedName maps a JSON key, in snake_case or camelCase,
 * onto a field. Convert turns one listed item into a MoAvailablePurchaseItem, reading fields
 * through the getters that Lombok @Data generates.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;

@Data
public class NewStoreListBean {

  @SerializedName("discountRemark")
  private String discountRemark;

  /**
   * The JSON key is "store_items". The field stays null when the payload leaves that key out.
   */
  @SerializedName("store_items")
  private List<StoreItemsBean> storeItems;

  @Data
  public static class StoreItemsBean {
    @SerializedName("item_add_name")
    private String itemAddName;
    @SerializedName("event_item_id")
    private String eventItemId;
    @SerializedName("description")
    private String description;
    @SerializedName("exp")
    private long exp;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("price")
    private double price;
    @SerializedName("currency")
    private String currency;
    @SerializedName("coins")
    private double coins;
    @SerializedName("originalCoins")
    private double originalCoins;
    @SerializedName("extra")
    private String extra;
    @SerializedName("extraExp")
    private String extraExp;
    @SerializedName("hot")
    private boolean hot;
    @SerializedName("extraFontColor")
    private String extraFontColor;
    @SerializedName("extraBackgroundColor")
    private String extraBackgroundColor;
    @SerializedName("offerLeftTime")
    private long offerLeftTime;
    /**
     * The JSON key is "discount", not "discountValue". Convert passes this value on as
     * discountValue.
     */
    @SerializedName("discount")
    private long discountValue;
    @SerializedName("remark")
    private String remark;
  }

  /**
   * Copies one item into a MoAvailablePurchaseItem. A null argument throws NullPointerException at
   * the first getter. The outer discountRemark is not part of the result, since Convert only sees
   * the item.
   */
  public static MoAvailablePurchaseItem Convert(NewStoreListBean.StoreItemsBean from) {
    // The price becomes text through String.valueOf, so 4.99 gives "4.99" and 5.0 gives "5.0".
    // priceAmountMicros is always 0 and enable is always true. eventItemId fills both eventID and
    // eventItemId. The font color, background color and hot flag go into a nested DealStyle.
    return MoAvailablePurchaseItem.builder()
        .productId(from.getItemId())
        .eventID(from.getEventItemId())
        .itemName(from.getItemName())
        .itemAddName(from.getItemAddName())
        .exp(from.getExp())
        .coins(from.getCoins())
        .originalCoins(from.getOriginalCoins())
        .extraExp(from.getExtraExp())
        .description(from.getDescription())
        .picUrl(from.getPicUrl())
        .dealStyle(MoAvailablePurchaseItem.DealStyle.builder()
            .textColor(from.getExtraFontColor())
            .bgColor(from.getExtraBackgroundColor())
            .hasHotTag(from.isHot()).build())
        .currency(from.getCurrency())
        .purchasePrice(String.valueOf(from.getPrice()))
        .priceAmountMicros(0L)
        .eventItemId(from.getEventItemId())
        .offerLeftTime(from.getOfferLeftTime())
        .discountValue(from.getDiscountValue())
        .remark(from.getRemark())
        .enable(true)
        .build();
  }
}
