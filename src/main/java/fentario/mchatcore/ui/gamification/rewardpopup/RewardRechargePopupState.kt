package fentario.mchatcore.ui.gamification.rewardpopup

/**
 * Holds the values computed by RewardRechargePopupMapper. The raw numbers, price, language and
 * lock flag are private, so callers read only the display fields, yet those private fields still
 * count in equals and copy.
 */
data class RewardRechargePopupState(
        private val gap: Long,
        private val totalPlay: Long,
        private val target: Long,
        private val price: Double,
        private val rewardAmount: Int,
        private val lang: String,
        private val isLocked: Boolean,
        val isRtl: Boolean,
        val progressPercent: Int,
        val heroText: String,
        val ctaText: String,
        val progressText: String,
        val rewardText: String,
        val closeContentDescription: String,
        val productId: String?,
        val journeyHidden: Boolean,
        val experimentGroup: String?,
)
