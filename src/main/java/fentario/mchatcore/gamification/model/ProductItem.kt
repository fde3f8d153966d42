/*
 * Holds one product entry with a numeric id and an image string. When built in Kotlin, the image
 * defaults to empty.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

data class ProductItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("commodityImg")
    val commodityImg: String = ""
)
