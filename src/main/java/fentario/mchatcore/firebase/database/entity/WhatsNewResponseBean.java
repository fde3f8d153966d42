/*
 * Lombok data holder that pairs an update time with a list of shop products.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.List;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;

@Data
public class WhatsNewResponseBean {
    private long updateTime;
    private List<ShopProducts.Product> items;
}
