/*
 * Purchase result holding a success flag, message text and balance, with Lombok-generated
 * accessors.
 */
package fentario.mchatcore.net.retrofit.entities.shop;

import lombok.Data;

@Data
public class BuyProductResponse {
    boolean success;
    String message;
    int balance;
}
