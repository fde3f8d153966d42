/*
 * Holds a paid item's eligibility flag, coin amounts and promoted gift details; Lombok @Data
 * generates its accessors, equals, hashCode and toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class PaidStatusBean {
    private boolean isEligible;
    private String itemId;
    private int originalCoin;
    private int promotedCoin;
    private String promotedGiftId;
    private int promotedGiftNumber;
}
