/*
 * Carries a game task campaign as Gson reads it from JSON: tickets, current day, tips, claim and
 * progress values, time left, a product and the task list.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches each field by its SerializedName key, not the property name, so "remianTime" fills
 * remainTime and "new" fills isNew.
 */
data class GameTaskContent(
    @SerializedName("availableTickets")
    val availableTickets: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("currentDay")
    val currentDay: Int,
    @SerializedName("guest")
    val guest: Boolean,
    @SerializedName("tipsText")
    val tipsText: String,
    @SerializedName("new")
    val isNew: Boolean,
    @SerializedName("product")
    val product: GameProduct,
    @SerializedName("claimStatus")
    val claimStatus: Int,
    @SerializedName("remianTime")
    val remainTime: Long,
    @SerializedName("state")
    val state: Int,
    @SerializedName("taskAllProgress")
    val taskAllProgress: Int,
    @SerializedName("taskList")
    val taskList: List<GameTask>,
): Serializable {
}
