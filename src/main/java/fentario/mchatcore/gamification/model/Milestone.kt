/*
 * Holds one spend milestone as Gson reads it: task number, spend threshold, reward, unlock and
 * claim flags, progress figures, display text and gift card choices.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and JSON keys that are
 * absent keep these defaults. The keys taskNumber and rewardAmount are accepted on input, but
 * output is written as task and reward.
 */
data class Milestone(
    @SerializedName(value = "task", alternate = ["taskNumber"])
    val task: Int = 0,
    @SerializedName("threshold")
    val threshold: Long = 0,
    @SerializedName(value = "reward", alternate = ["rewardAmount"])
    val reward: Int = 0,
    @SerializedName("unlocked")
    val unlocked: Boolean = false,
    @SerializedName("claimed")
    val claimed: Boolean = false,
    @SerializedName("order_status")
    val orderStatus: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("progressPercent")
    val progressPercent: Int = 0,  // 进度百分比
    @SerializedName("currentSpend")
    val currentSpend: Long = 0,  // 当前消费
    @SerializedName("coinsRemaining")
    val coinsRemaining: Long = 0,  // 剩余金币
    @SerializedName("description")
    val description: String? = null,  // 任务描述
    @SerializedName("rewardLabel")
    val rewardLabel: String? = null,  // 奖励标签
    @SerializedName("progressRecord")
    val progressRecord: String? = null,  // 进度记录
    @SerializedName("jumpType")
    val jumpType: Int = 0  // 跳转类型

    ,
    @SerializedName("giftcardOptions")
    val giftcardOptions: List<fentario.mchatcore.gamification.model.GiftCardOption> = emptyList()
) : Serializable
