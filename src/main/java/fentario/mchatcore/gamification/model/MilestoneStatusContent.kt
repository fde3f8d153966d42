/*
 * Holds a milestone status response parsed by Gson, covering task progress, expiry timing, email
 * verification and a reward recharge popup. Each field accepts several JSON key spellings through
 * its alternate names. Because every constructor parameter has a default, Kotlin generates a
 * no-argument constructor, so keys missing from the JSON keep these defaults. Popup data can
 * arrive as a nested block or as flat top-level keys, and rewardRechargePopupPayload returns
 * either one as a single payload.
 */
package fentario.mchatcore.gamification.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * If a JSON object carries more than one accepted spelling for the same field, Gson keeps
 * whichever value it reads last. Serializable lets the whole status, including its nested lists
 * and payloads, be written with Java serialization.
 */
@StabilityInferred(parameters = 0)
data class MilestoneStatusContent(
    @SerializedName(value = "exp_group", alternate = ["expGroup", "experimentGroup"])
    val expGroup: String? = null,

    @SerializedName(value = "cumulative_spend", alternate = ["cumulativeSpend"])
    val cumulativeSpend: Long = 0,

    @SerializedName(value = "current_task", alternate = ["currentTaskNumber"])
    val currentTask: Int = 1,

    @SerializedName("unlocked_at")
    val unlockedAt: String? = null,

    @SerializedName(value = "expires_at", alternate = ["expiresAt"])
    val expiresAt: String? = null,

    @SerializedName("is_expired")
    val isExpired: Boolean = false,

    @SerializedName(value = "seconds_remaining", alternate = ["secondsRemaining"])
    val secondsRemaining: Long = 0,

    @SerializedName(value = "milestones", alternate = ["tasks"])
    val milestones: List<Milestone> = emptyList(),

    @SerializedName("email_verified")
    val emailVerified: Boolean = false,

    @SerializedName("claim_email")
    val claimEmail: String? = null,

    @SerializedName(value = "social_proof_count", alternate = ["playerCount"])
    val socialProofCount: Int = 0,

    @SerializedName("state")
    val state: Int = 0,

    @SerializedName("walletBalance")
    val walletBalance: Int = 0,

    // Reward recharge popup. Nested block ships as `reward_popup`.
    @SerializedName(value = "reward_popup", alternate = ["rewardPopup", "rechargePopup", "rewardRechargePopup"])
    val rewardRechargePopup: RewardRechargePopupPayload? = null,

    // Top-level reward popup fields, used when no nested block is present.
    @SerializedName(value = "should_show", alternate = ["shouldShow"])
    val rewardPopupShouldShow: Boolean? = null,

    @SerializedName("gap")
    val rewardPopupGap: Long = 0,

    @SerializedName(value = "total_play", alternate = ["totalPlay"])
    val rewardPopupTotalPlay: Long = 0,

    @SerializedName("target")
    val rewardPopupTarget: Long = 5000,

    @SerializedName(value = "recharge_price", alternate = ["rechargePrice", "price"])
    val rewardPopupRechargePrice: Double = 0.99,

    @SerializedName(value = "reward_amount", alternate = ["rewardAmount"])
    val rewardPopupRewardAmount: Int = 5,

    @SerializedName("lang")
    val rewardPopupLang: String = "en",

    @SerializedName(value = "product_id", alternate = ["productId", "purchaseId"])
    val rewardPopupProductId: String? = null,

    // Task 1 lock and claim popup state.
    @SerializedName(value = "task1_locked", alternate = ["task1Locked"])
    val task1Locked: Boolean = false,

    @SerializedName(value = "task1_unlock_seconds", alternate = ["task1UnlockSeconds"])
    val task1UnlockSeconds: Long = 0,

    @SerializedName(value = "task1_claim_popup", alternate = ["task1ClaimPopup"])
    val task1ClaimPopup: Boolean = false,

    @SerializedName(value = "task1", alternate = ["task1Node"])
    val task1: Task1Node? = null,

    // Server timestamp. 0 = not present.
    @SerializedName(value = "server_ts", alternate = ["serverTs"])
    val serverTs: Long = 0
) : Serializable
{
    // Returns the nested popup payload, or builds one from the top-level
    // fields when should_show is present.
    fun rewardRechargePopupPayload(): RewardRechargePopupPayload? {
        // The nested block always wins: once it is present, the flat popup fields are ignored even
        // if should_show is also sent.
        rewardRechargePopup?.let { return it }
        // should_show is the only signal that flat popup data exists, so a payload with only
        // "gap": 10 and no should_show yields null.
        if (rewardPopupShouldShow == null) return null

        // Any flat key that is missing falls back to its default. For example, {"should_show":
        // true} alone gives target 5000, price 0.99, reward 5, lang "en" and a null productId.
        return RewardRechargePopupPayload(
            shouldShow = rewardPopupShouldShow,
            gap = rewardPopupGap,
            totalPlay = rewardPopupTotalPlay,
            target = rewardPopupTarget,
            rechargePrice = rewardPopupRechargePrice,
            rewardAmount = rewardPopupRewardAmount,
            lang = rewardPopupLang,
            productId = rewardPopupProductId
        )
    }
}
