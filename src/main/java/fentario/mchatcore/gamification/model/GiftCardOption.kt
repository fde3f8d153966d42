/*
 * Describes one gift card choice; the defaults give empty id and name strings, and icon may be
 * null.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftCardOption(

    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String? = null,

) : Serializable
