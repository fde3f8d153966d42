/*
 * Holds a task payload that Gson maps from JSON: ticket counts, a prize list, daily tasks, the
 * last task and the remaining time.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only ticketForClaim and lastTask are declared nullable.
 */
data class OldTaskContent(
    @SerializedName("ticketForClaim") val ticketForClaim: Int?,
    @SerializedName("availableTickets") val availableTickets: Int,
    @SerializedName("prizes") val prizes: List<Prizes>,
    @SerializedName("dailyTaskList") val dailyTaskList: List<GameTask>,
    @SerializedName("lastTask") val lastTask: GameTask?,
    @SerializedName("remainTime") val remainTime: Long
) : Serializable
