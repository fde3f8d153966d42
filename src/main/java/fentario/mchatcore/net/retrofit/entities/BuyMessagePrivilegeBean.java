/*
 * Gson-mapped holder for a coin balance and a status code.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BuyMessagePrivilegeBean {
    /**
     * When reading, Gson accepts the balance under either coins_balance or coin_balance; when
     * writing, it always emits coins_balance.
     */
    @SerializedName(alternate = "coin_balance", value="coins_balance")
    private int coin_balance;
    private int status;

    public int getCoin_balance() {
        return coin_balance;
    }

    public int getStatus() {
        return status;
    }

    public void setCoin_balance(int coin_balance) {
        this.coin_balance = coin_balance;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
