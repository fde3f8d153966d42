/*
 * Response envelope for a product list, with a status code, an error flag, a message that defaults
 * to empty, and the ProductItem entries.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

data class ProductRequest(
    @SerializedName("code")
    val code: Int,
    @SerializedName("content")
    val content: List<ProductItem>,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("err")
    val err: Boolean
)
