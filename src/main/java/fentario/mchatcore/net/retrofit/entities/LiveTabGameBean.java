/*
 * Serializable data holder for one game entry; Lombok's @Data generates its accessors, equals,
 * hashCode and toString, and newPlaceholder yields a marker subtype.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveTabGameBean implements Serializable {
    long gameId;
    String name;
    String icon;
    int weight;
    String link;
    boolean played;
    long playCount;
    long viewerCount;
    double priceCoins;
    double priceDollar;
    double priceDollarDiscounted;
    String currencyCode;
    String currencyCodeDiscounted;
    double currentPoints;
    double maxTime;
    int stock;
    int shoppingCount;
    int promotionType;
    String jumpBtnText;

    public static PlaceholderBean newPlaceholder() {
        return new PlaceholderBean();
    }

    /**
     * Adds no fields, so callers can tell a placeholder only by its type: Lombok's inherited
     * equals treats it like a plain bean with matching fields.
     */
    public static class PlaceholderBean extends LiveTabGameBean{

    }
}
