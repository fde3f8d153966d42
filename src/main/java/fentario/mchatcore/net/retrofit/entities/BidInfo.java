/*
 * Snapshot of a bid mapped from JSON: the @SerializedName keys bind the snake_case JSON fields to
 * these package-private fields, and the getters and setters expose them. BidInfoBean wraps it
 * under the bid_info key.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BidInfo {

	@SerializedName("bid_coins_interval")
	int bidCoinsIntervalAmount;
	@SerializedName("current_bid_coins")
	long curBidedCoins;
	/**
	 * Parsed as a nested UserBean object; Gson leaves it null when the JSON has no current_bidder
	 * key.
	 */
	@SerializedName("current_bidder")
	UserBean curBidedUser;
	/**
	 * Millisecond times are kept as long because such values exceed the int range; a missing key
	 * leaves the field at 0.
	 */
	@SerializedName("bid_end_time")
	long endTimeInMillis;

	@SerializedName("bid_time_left_in_milli")
	long leftInMillis;

	/**
	 * The JSON key is next_bid_coins, so this field holds the server's next bid amount despite its
	 * name.
	 */
	@SerializedName("next_bid_coins")
	long minCurBidCoins;

	@SerializedName("bid_start_time")
	long startTimeInMillis;

	public int getBidCoinsIntervalAmount() {
		return bidCoinsIntervalAmount;
	}

	public long getCurBidedCoins() {
		return curBidedCoins;
	}

	public UserBean getCurBidedUser() {
		return curBidedUser;
	}

	public long getEndTimeInMillis() {
		return endTimeInMillis;
	}

	public long getLeftInMillis() {
		return leftInMillis;
	}

	public long getMinCurBidCoins() {
		return minCurBidCoins;
	}

	public long getStartTimeInMillis() {
		return startTimeInMillis;
	}

	public void setBidCoinsIntervalAmount(int bidCoinsIntervalAmount) {
		this.bidCoinsIntervalAmount = bidCoinsIntervalAmount;
	}

	public void setCurBidedCoins(long curBidedCoins) {
		this.curBidedCoins = curBidedCoins;
	}

	public void setCurBidedUser(UserBean curBidedUser) {
		this.curBidedUser = curBidedUser;
	}

	public void setEndTimeInMillis(long endTimeInMillis) {
		this.endTimeInMillis = endTimeInMillis;
	}

	public void setLeftInMillis(long leftInMillis) {
		this.leftInMillis = leftInMillis;
	}

	public void setMinCurBidCoins(long minCurBidCoins) {
		this.minCurBidCoins = minCurBidCoins;
	}

	public void setStartTimeInMillis(long startTimeInMillis) {
		this.startTimeInMillis = startTimeInMillis;
	}
}
