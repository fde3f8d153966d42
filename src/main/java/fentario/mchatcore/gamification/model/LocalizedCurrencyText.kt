/*
 * Maps region keys to CurrRegion values, with an optional default region key.
 */
package fentario.mchatcore.gamification.model

data class LocalizedCurrencyText(
    val regions: Map<String, CurrRegion>,
    val defaultRegion: String?
)
