/*
 * Holds two nullable dollar strings; Gson reads dollarEnter from "dollar_enter".
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

data class CurrRegion(
    @SerializedName("dollar_enter")
    val dollarEnter: String?,
    val dollar: String?
)
