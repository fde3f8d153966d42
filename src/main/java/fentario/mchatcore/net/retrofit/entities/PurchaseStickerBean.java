/*
 * Lombok data holder for a success flag and a balance that Gson maps from the coins_remain key.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PurchaseStickerBean {
    private boolean success;
    @SerializedName("coins_remain")
    private int balance;
}
