package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data for the reward recharge popup. Every field accepts both its
 * snake_case key and its camelCase alternates.
 */
data class RewardRechargePopupPayload(
    @SerializedName(value = "should_show", alternate = ["shouldShow"])
    val shouldShow: Boolean = false,

    @SerializedName("gap")
    val gap: Long = 0L,

    @SerializedName(value = "total_play", alternate = ["totalPlay"])
    val totalPlay: Long = 0L,

    @SerializedName("target")
    val target: Long = 5000L,

    /** Recharge price; also read from the `price` key. */
    @SerializedName(value = "recharge_price", alternate = ["rechargePrice", "price"])
    val rechargePrice: Double = 0.99,

    @SerializedName(value = "reward_amount", alternate = ["rewardAmount"])
    val rewardAmount: Int = 5,

    /** Locale code of the payload, `"en"` when absent. */
    @SerializedName("lang")
    val lang: String = "en",

    /** Product to purchase; also read from the `purchaseId` key. */
    @SerializedName(value = "product_id", alternate = ["productId", "purchaseId"])
    val productId: String? = null,

    @SerializedName(value = "journey_hidden", alternate = ["journeyHidden"])
    val journeyHidden: Boolean = false,

    /** Experiment group served to the user; also read from the `expGroup` key. */
    @SerializedName(value = "experiment_group", alternate = ["experimentGroup", "expGroup"])
    val experimentGroup: String? = null,
) : Serializable
