/*
 * One class serves both calls; both flags sit inside content, which stays null when the answer
 * carries none.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Answer of buying a product with coins, and of checking beforehand: whether the coins are enough,
 * and whether the purchase went through.
 */
@Data
public class CheckShoppingCoinsResponse {
    private int code;
    private Content content;

    @Data
    public static class Content {
        private boolean enough;
        private boolean finished;
    }
}
