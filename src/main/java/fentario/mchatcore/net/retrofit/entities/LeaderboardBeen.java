/*
 * Leaderboard entry that holds fan count, rank, coins received and sent, and the user it belongs
 * to. Its accessors are hand-written, and @SerializedName ties three camelCase fields to
 * underscored JSON keys.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class LeaderboardBeen {

    /**
     * Gson reads and writes this field as fans_count; received_coins and sent_coins are mapped the
     * same way below.
     */
    @SerializedName("fans_count")
    private int fansCount;
    /**
     * Has no annotation, so Gson uses the field name rank unless the Gson instance sets a
     * different naming policy.
     */
    private int rank;
    @SerializedName("received_coins")
    private int receivedCoins;
    @SerializedName("sent_coins")
    private int sentCoins;
    /**
     * Nested user object, which stays null when the JSON has no user entry.
     */
    private UserBean user;

    public int getFansCount() {
        return fansCount;
    }

    public int getRank() {
        return rank;
    }

    public int getReceivedCoins() {
        return receivedCoins;
    }

    public int getSentCoins() {
        return sentCoins;
    }

    public UserBean getUser() {
        return user;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setReceivedCoins(int receivedCoins) {
        this.receivedCoins = receivedCoins;
    }

    public void setSentCoins(int sentCoins) {
        this.sentCoins = sentCoins;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
