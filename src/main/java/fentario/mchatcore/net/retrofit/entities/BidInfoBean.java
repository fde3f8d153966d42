/*
 * Wrapper matching a JSON object whose bid_info key holds a BidInfo.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BidInfoBean {

	@SerializedName("bid_info")
	BidInfo bidInfo;

}
