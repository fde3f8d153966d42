/*
 * canGet stays a string, so the cash amount keeps the server's formatting; the two bounds are
 * ints.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Answer of the cash-out estimation for a number of diamonds: the cash they give, and the fewest and
 * most diamonds that one cash-out may take.
 */
@Data
public class EstimationBean {
    private String canGet;
    private int minCashOut;
    private int maxCashOut;
}
