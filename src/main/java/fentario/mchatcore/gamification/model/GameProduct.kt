/*
 * Carries one product record read from JSON by Gson, with each property bound through
 * @SerializedName to a key of the same name, so renaming a property leaves the expected key
 * unchanged. A price comes in two forms: a whole coin amount and a Double dollar amount.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so an instance can go through Java object serialization, and every
 * property type here is itself serializable.
 */
data class GameProduct(
    @SerializedName("categorizeId")
    val categorizeId: Int,
    @SerializedName("categorizeName")
    val categorizeName: String,
    @SerializedName("commodityImg")
    val commodityImg: String,
    @SerializedName("commodityName")
    val commodityName: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("numOfCards")
    val numOfCards: Int,
    @SerializedName("priceCoins")
    val priceCoins: Int,
    @SerializedName("priceDollar")
    val priceDollar: Double,
    @SerializedName("productImageWhiteLabel")
    val productImageWhiteLabel: String,
    @SerializedName("rank")
    val rank: Int,
) : Serializable
