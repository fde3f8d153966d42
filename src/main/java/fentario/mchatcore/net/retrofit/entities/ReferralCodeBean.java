/*
 * Holds a referral code, whether it can be claimed, and a coin count.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ReferralCodeBean {
	@SerializedName("referral_code")
	String referralCode;
	boolean claimable;
	int coins;
}
