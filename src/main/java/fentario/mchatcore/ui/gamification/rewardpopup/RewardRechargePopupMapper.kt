/*
 * Turns a milestone reward popup response into a ready-to-render state, or into null when nothing
 * should be shown. Both map overloads share the same path: the response overload checks success
 * and then delegates to the payload overload. That overload derives the lock flag and progress
 * percent, then builds the Arabic or English texts through private helpers. shouldSuppressFallback
 * applies the same success check separately, to decide whether a fallback should be held back.
 */
package fentario.mchatcore.ui.gamification.rewardpopup

import java.text.NumberFormat
import java.util.Locale
import fentario.mchatcore.gamification.model.MilestoneRewardPopupResponse
import fentario.mchatcore.gamification.model.RewardRechargePopupPayload

object RewardRechargePopupMapper {
    /**
     * Uses US grouping for every language, so 12345 becomes "12,345" even in Arabic text.
     */
    private val numberFormat: NumberFormat = NumberFormat.getIntegerInstance(Locale.US)

    fun map(response: MilestoneRewardPopupResponse?): RewardRechargePopupState? {
        // A response is rejected only when both checks fail, so either code 0 or ok true is enough
        // to continue.
        if (response == null || (response.code != 0 && !response.ok)) {
            return null
        }

        return map(response.data)
    }

    fun map(payload: RewardRechargePopupPayload?): RewardRechargePopupState? {
        if (payload == null || !payload.shouldShow) {
            return null
        }
        // Any value other than "ar" falls back to English.
        val lang = if (payload.lang == "ar") "ar" else "en"
        val rtl = lang == "ar"
        // The lock is decided on the raw gap, so a negative gap counts as locked even though the
        // stored gap is clamped to 0.
        val locked = payload.gap < 1200
        // The result is truncated to a whole number. For example, 450 of 1000 gives 45, 999 of
        // 1000 gives 99, and 1500 of 1000 gives 150, which is clamped to 100. A target of 0 or
        // less gives 0 with no division.
        val progressPercent = if (payload.target > 0) {
            ((payload.totalPlay.toDouble() / payload.target.toDouble()) * 100.0).toInt()
                .coerceIn(0, 100)
        } else {
            0
        }

        // gap and totalPlay are clamped at zero but target is not; rewardText just puts a dollar
        // sign before the amount, so 5 becomes "$5".
        return RewardRechargePopupState(
                gap = payload.gap.coerceAtLeast(0),
                totalPlay = payload.totalPlay.coerceAtLeast(0),
                target = payload.target,
                price = payload.rechargePrice,
                rewardAmount = payload.rewardAmount,
                lang = lang,
                isLocked = locked,
                isRtl = rtl,
                progressPercent = progressPercent,
                heroText = heroText(lang, locked),
                ctaText = ctaText(lang),
                progressText = progressText(payload.totalPlay, payload.target, lang),
                rewardText = "$${payload.rewardAmount}",
                closeContentDescription = if (rtl) "إغلاق" else "Close",
                productId = payload.productId,
                journeyHidden = payload.journeyHidden,
                experimentGroup = payload.experimentGroup?.trim(),
        )
    }

    private fun heroText(lang: String, locked: Boolean): String {
        return when {
            lang == "ar" && locked -> "مكافأتك جاهزة تقريباً"
            lang == "ar" -> "أكمل المهمة للفوز بجائزتك"
            locked -> "Your reward is almost ready"
            else -> "Complete the mission to claim your reward"
        }
    }

    private fun ctaText(lang: String): String {
        return if (lang == "ar") {
            "اشحن للحصول عليها"
        } else {
            "Top up to get"
        }
    }

    /**
     * For example, 1234 of 5000 in English reads "1,234 / 5,000 coins".
     */
    private fun progressText(totalPlay: Long, target: Long, lang: String): String {
        val label = if (lang == "ar") "عملة" else "coins"
        val current = numberFormat.format(totalPlay.coerceAtLeast(0))
        val total = numberFormat.format(target)
        return "$current / $total $label"
    }

    fun shouldSuppressFallback(response: MilestoneRewardPopupResponse?): Boolean {
        if (response == null || (response.code != 0 && !response.ok)) {
            return false
        }

        val data = response.data ?: return false
        // Trimming and uppercasing mean a value such as " c" still counts as group C here, while
        // map keeps only the trimmed value.
        val experimentGroup = data.experimentGroup?.trim()?.uppercase(Locale.US)

        return !data.shouldShow && (data.journeyHidden || experimentGroup == "C")
    }
}
