/*
 * Holds an account balance: integer coin and diamond counts, with income and currency as strings.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BalanceBean {
    private int coins;
    private int diamonds;
    private String income;
    private String currency;
}
