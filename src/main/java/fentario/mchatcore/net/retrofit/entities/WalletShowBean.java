/*
 * Holds wallet data: a BalanceBean, five CheckStatusBean entries and a list of description
 * strings. The fields carry their snake_case keys directly and have no rename annotation, so a
 * deserializer that matches by field name reads keys spelled the same way. Each check is a
 * separate nested object with its own description text and int status, and callers read them one
 * by one through the matching getter. The description list and each CheckStatusBean are returned
 * as stored, not copied.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class WalletShowBean {

    private BalanceBean balance;
    private CheckStatusBean check_agreement;
    private CheckStatusBean check_cash_account;
    private CheckStatusBean check_cash_func;
    private CheckStatusBean check_coin_func;
    private CheckStatusBean check_profile;
    private List<String> description;

    public BalanceBean getBalance() {
        return balance;
    }

    public CheckStatusBean getCheck_agreement() {
        return check_agreement;
    }

    public CheckStatusBean getCheck_cash_account() {
        return check_cash_account;
    }

    public CheckStatusBean getCheck_cash_func() {
        return check_cash_func;
    }

    public CheckStatusBean getCheck_coin_func() {
        return check_coin_func;
    }

    public CheckStatusBean getCheck_profile() {
        return check_profile;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }

    public void setCheck_agreement(CheckStatusBean check_agreement) {
        this.check_agreement = check_agreement;
    }

    public void setCheck_cash_account(CheckStatusBean check_cash_account) {
        this.check_cash_account = check_cash_account;
    }

    public void setCheck_cash_func(CheckStatusBean check_cash_func) {
        this.check_cash_func = check_cash_func;
    }

    public void setCheck_coin_func(CheckStatusBean check_coin_func) {
        this.check_coin_func = check_coin_func;
    }

    public void setCheck_profile(CheckStatusBean check_profile) {
        this.check_profile = check_profile;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }


    /**
     * Pairs a text description with an int status code for one wallet check; the meaning of each
     * status value is not defined here.
     */
    public static class CheckStatusBean {

        private String description;
        private int status;

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
