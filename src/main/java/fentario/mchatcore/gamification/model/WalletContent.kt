/*
 * Serializable Gson model of a wallet's state: a balance, claim and top-up flags, email
 * verification, the claim email, its WalletCard list and orders.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built with no arguments, the balance is zero, every flag is false and both lists are empty;
 * orders is a List<Any>, so its elements have no fixed type.
 */
data class WalletContent(
    @SerializedName("walletBalance")
    val walletBalance: Int = 0,
    @SerializedName("canClaim")
    val canClaim: Boolean = false,
    @SerializedName("hasTopup")
    val hasTopup: Boolean = false,
    @SerializedName("emailVerified")
    val emailVerified: Boolean = false,
    @SerializedName("claimEmail")
    val claimEmail: String? = null,
    @SerializedName("cards")
    val cards: List<WalletCard> = emptyList(),
    @SerializedName("orders")
    val orders: List<Any> = emptyList(),
) : Serializable
