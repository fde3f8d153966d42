/*
 * Immutable record of one winner entry: user identity and icon, image, creation time, product,
 * email.
 */
package fentario.mchatcore.gamification.model

data class WinnerContent(
    val id: Int,
    val uid: Int,
    val userName: String?,
    val userIcon: String?,
    val imageUrl: String?,
    val createTime: String?,
    val createTimeText: String?,
    val productId: Int,
    val email: String?
)
