/*
 * Gson-mapped record of one past reward: owner uid and email, product id, name and image, a
 * status, and creation and reward times both raw and as text.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key dailyPrizeIndex is read into the property named content.
 */
data class OldReward(
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("createTimeText")
    val createTimeText: String,
    @SerializedName("dailyPrizeIndex")
    val content: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("productId")
    val productId: Int,
    @SerializedName("rewardTime")
    val rewardTime: String?,
    @SerializedName("rewardTimeText")
    val rewardTimeText: String?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("uid")
    val uid: Int
)
