/*
 * Serializable Gson model of one wallet card, with its product, denomination, currency, label,
 * availability and a needMore count.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a card can be built with no arguments; currency then becomes
 * USD, and icon is the only nullable field.
 */
data class WalletCard(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("denomination")
    val denomination: Int = 0,
    @SerializedName("currency")
    val currency: String = "USD",
    @SerializedName("label")
    val label: String = "",
    @SerializedName("available")
    val available: Boolean = false,
    @SerializedName("needMore")
    val needMore: Int = 0,
) : Serializable
