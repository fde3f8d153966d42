/*
 * Describes one prize. It has no SerializedName annotations, so each JSON key must match the
 * property name exactly.
 */
package fentario.mchatcore.gamification.model

import java.io.Serializable

data class Prizes(
    val prizeName: String?,
    val prizeDollar: Int?,
    val prizeCoin: Int?,
    val index: Int?,
    val type: Int?,
    val topupPercent: Int?,
    val spin: Int?
) : Serializable
