/*
 * Holds an int status and a nested wallet balance object whose only value is an int coin count.
 */
package fentario.mchatcore.net.retrofit.entities;

public class TopUpBean {
    private int status;
    private WalletBalanceBean wallet_balance;

    public int getStatus() {
        return status;
    }

    public WalletBalanceBean getWallet_balance() {
        return wallet_balance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWallet_balance(WalletBalanceBean wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    /**
     * Static nested class, so it can be created without a TopUpBean instance; getWallet_balance
     * returns null until one is set.
     */
    public static class WalletBalanceBean {
        private int coins;

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
