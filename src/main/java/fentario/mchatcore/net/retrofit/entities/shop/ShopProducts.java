/*
 * Product catalogue with an update time and a list of products, each optionally tagged with
 * display text and a color.
 */
package fentario.mchatcore.net.retrofit.entities.shop;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShopProducts {
    long updateTime;
    List<Product> items;

    @Data
    public static class Product implements Serializable{
        int id;
        String name;
        String picUrl;
        String previewUrl;
        String description;
        int originalPrice;
        int premiumPrice;
        int normalPrice;
        int validDays;
        ShopTagSetting shopTagSetting;
    }

    @Data
    public static class ShopTagSetting implements Serializable {
        String text;
        String color;
    }
}
