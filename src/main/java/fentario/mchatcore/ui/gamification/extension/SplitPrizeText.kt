package fentario.mchatcore.ui.gamification.extension

import android.content.res.Resources

import fentario.mchatcore.gamification.model.Prizes
import fentario.rings.R

/**
 * Shared prize-text helpers.
 */

/**
 * Parse a `Prizes` model into a (primary, secondary) Pair for stacked rendering.
 * type:5 (TopUp) -> top-up label + "+N%"; type:7 (Spin Cash) -> spin count + spin cash label;
 * type:2 (Coin) -> coin count + coins label; otherwise the thanks label + "".
 */
fun Prizes.extractLinePair(resources: Resources): Pair<String, String> {
    val coins = resources.getString(R.string.coins)
    val bags = resources.getString(R.string.spin_cash)
    val topUp = resources.getString(R.string.spin_top_up)
    val thanks = resources.getString(R.string.thanks)
    // The types not listed, including a null type, fall to the thanks label with an empty second
    // line.
    return when (type) {
        // A missing percent shows as "+0%". Missing spin counts likewise show "0".
        5 -> topUp to "+${topupPercent ?: 0}%"
        7 -> "${spin ?: 0}" to bags
        2 -> "${prizeCoin}" to coins
        else -> thanks to ""
    }
}

/**
 * Extract the first segment of a prize string so we can render it as a
 * stacked headline + body: "100 coins" -> "100"; "Top Up 5%" -> "5%";
 * "5 Spin Cash" -> "5"; anything else -> "".
 */
fun splitPrizeTextFirst(prize: String?): String {
    if (prize.isNullOrBlank()) return ""
    val suffixCoin = "coins"
    return when {
        // This is checked first, so any text mentioning coins returns its first word. Example:
        // "100 coins" gives "100".
        prize.contains(suffixCoin, true) -> prize.split(" ", limit = 2)[0]
        // Example: "Top Up 5%" gives "5%". The prefix check ignores case, but removePrefix matches
        // exact case only.
        prize.startsWith("Top Up", true) -> prize.removePrefix("Top Up").trim()
        // The match ignores case, but replace removes only the exact "Spin Cash" casing. Example:
        // "5 Spin Cash" gives "5".
        prize.contains("Spin Cash", true) -> prize.replace("Spin Cash", "").trim()
        else -> ""
    }
}
