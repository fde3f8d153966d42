/*
 * Purchase request carrying user and item ids, built through the Lombok-generated builder.
 */
package fentario.mchatcore.net.retrofit.entities.shop;

import lombok.Builder;

public class BuyProductRequest {
    int uid;
    int itemId;

    @Builder
    BuyProductRequest(int uid, int itemId) {
        this.uid = uid;
        this.itemId = itemId;
    }
}
