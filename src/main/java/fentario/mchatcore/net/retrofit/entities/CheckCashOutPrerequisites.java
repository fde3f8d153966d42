/*
 * Gson fills it from one answer; a missing cashOutStatus parses as 0, which is neither of the two
 * status values described above.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

/**
 * What the diamonds page needs before a cash-out: the balance, whether the user may cash out now
 * (cashOutStatus 200 allowed, 100 refused for the user's level, with a message), whether a
 * Payoneer account is registered, and the rules text, one line per entry.
 */
@Data
public class CheckCashOutPrerequisites {
    private BalanceBean balance;
    private int cashOutStatus;
    private String cashOutMessage;
    private boolean regPayoneer;
    private List<String> description;

    /**
     * The balance as two whole counts, diamonds and coins, nested under the balance key.
     */
    @Data
    public static class BalanceBean {
        private int diamonds;
        private int coins;
    }
}
