/*
 * Request body naming a user and a sticker package; the constructor takes userId first and
 * packageId second, the reverse of the field order.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class PayStickerRequest {
    int packageId;
    int userId;

    public PayStickerRequest(int userId,int packageId){
        this.packageId = packageId;
        this.userId = userId;
    }
}
