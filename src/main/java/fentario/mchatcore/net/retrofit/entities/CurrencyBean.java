/*
 * Holds a currency code, a display string and a ratio, each with a getter and a setter.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.math.BigDecimal;

public class CurrencyBean {

    private String currency;
    private String currencyStr;
    /**
     * BigDecimal keeps the ratio exact, without the binary rounding a double gives values such as
     * 0.1.
     */
    private BigDecimal ratio;

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyStr() {
        return currencyStr;
    }

    public BigDecimal getRatio() {
        return ratio;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyStr(String currencyStr) {
        this.currencyStr = currencyStr;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }
}
