/*
 * Lombok-generated response that holds a list of review coin packages.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

@Data
public class KolRateCoinsResponse {


    private List<coinsItem> reviewCoinPackages;

    /**
     * Static nested class, so items can be created without an outer response instance.
     */
    @Data
    public static class coinsItem {
        private int coins;
    }
}
