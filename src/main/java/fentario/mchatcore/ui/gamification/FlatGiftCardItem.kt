/*
 * Holds one gift card option at one denomination; uniqueId joins them, so 25 and "x1" give
 * "25_x1".
 */
package fentario.mchatcore.ui.gamification

data class FlatGiftCardItem(
    val denomination: Int,
    val optionId: String,
    val optionName: String,
    val optionIcon: String?,
    val isAvailable: Boolean,
    val needMore: Int,
    val label: String
) {
    val uniqueId: String
        get() = "${denomination}_${optionId}"
}
