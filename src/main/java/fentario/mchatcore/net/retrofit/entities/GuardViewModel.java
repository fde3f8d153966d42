/*
 * Mutable state for a guard display: the current guardian, bidding details and a countdown, filled
 * by setters and read by getters with no checks between fields. The highest-bidder helpers return
 * an empty string or zero instead of failing when no bidder is set.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class GuardViewModel implements Serializable {

    /**
     * Countdown seconds, 10 until setSecLeft replaces it; getLeftSeconds returns it unchanged.
     */
    private long sec = 10;

    private final static int ID_BIDING = -1;
    private boolean isGuarding;
    private int guardianId;
    private String guardianAvartarUrl;
    private String guardianName;
    /**
     * Read and written through getHighestCoinsBided and setHighestCoinsBided.
     */
    private long maxCoinsBided = 0;
    private boolean havingBid;
    private long minCurBidCoins;
    private int interval;
    /**
     * Null means no bid leader; the three getHighestBidder methods check it before use.
     */
    private UserBean highestBidUser;
    private long startTime;

    /**
     * No method in this class decrements the value, so the caller must push each new count.
     */
    public void setSecLeft(long sec) {
        this.sec = sec;
    }

    public boolean isGuarding() {
        return isGuarding;
    }

    public int getGuardianId() {
        return guardianId;
    }

    public String getGuardianAvartarUrl() {
        return guardianAvartarUrl;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public long getHighestCoinsBided() {
        return maxCoinsBided;
    }

    public boolean isHavingBid() {
        return havingBid;
    }

    public long getMinCurBidCoins() {
        return minCurBidCoins;
    }

    public int getInterval() {
        return interval;
    }

    public UserBean getHighestBidUser() {
        return highestBidUser;
    }

    public long getLeftSeconds() {
        return sec;
    }

    public GuardViewModel() {

    }

    /**
     * Returns an empty string rather than null when no bidder is set, otherwise the bidder's
     * profile URL.
     */
    public String getHighestBidderAvaterUrl() {
        if (highestBidUser == null) {
            return "";
        }
        return highestBidUser.getProfile_url();
    }

    /**
     * Empty string when unset, else the user's name from getNameToDisplay.
     */
    public String getHighestBidderName() {
        if (highestBidUser == null) {
            return "";
        }
        return highestBidUser.getNameToDisplay();
    }

    /**
     * Returns 0 when unset, else the bidder's id.
     */
    public int getHighestBidderUid() {
        if (highestBidUser == null) {
            return 0;
        }
        return highestBidUser.getId();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setHighestBidUser(UserBean highestBidUser) {
        this.highestBidUser = highestBidUser;
    }

    public void setMinCurBidCoins(long minCurBidCoins) {
        this.minCurBidCoins = minCurBidCoins;
    }

    public void setHavingBid(boolean havingBid) {
        this.havingBid = havingBid;
    }

    public void setHighestCoinsBided(long maxCoinsBided) {
        this.maxCoinsBided = maxCoinsBided;
    }

    public void setGuarding(boolean guarding) {
        isGuarding = guarding;
    }

    public void setGuardianId(int guardianId) {
        this.guardianId = guardianId;
    }

    public void setGuardianAvartarUrl(String guardianAvartarUrl) {
        this.guardianAvartarUrl = guardianAvartarUrl;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
