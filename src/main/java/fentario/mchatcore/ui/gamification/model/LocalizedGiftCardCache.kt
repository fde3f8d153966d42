package fentario.mchatcore.ui.gamification.model

import fentario.mchatcore.Configs
import fentario.mchatcore.gamification.model.CurrRegion

/**
 * cache region data keyed by country code, with a default region as fallback.
 * dollarEnter holds the currency code first and the money with sign last, separated by "\r".
 */
object LocalizedGiftCardCache {

    private var regions: Map<String, CurrRegion>? = null // <country code, region data>
    private var defaultRegion: String = "" // used when data for the current country is missing

    fun get(): Map<String, CurrRegion>? = regions

    fun update(regions: Map<String, CurrRegion>?) {
        this.regions = regions
    }

    fun clear() {
        regions = null
    }

    fun updateDefaultRegion(defaultRegion: String) {
        this.defaultRegion = defaultRegion
    }
    
    fun getDefaultRegion() = defaultRegion

    /**
     * Falls back to defaultRegion when the current country has no entry or no dollarEnter; an
     * entry without "\r" returns the whole string.
     */
    fun getMoneyAndSign(): String? {
        return regions?.get(Configs.getCountry())?.dollarEnter?.split("\r")?.last()
            ?: regions?.get(defaultRegion)?.dollarEnter?.split("\r")?.last() ?: null
    }

    fun getMoneyWithoutSign(): String? {
        // Drops the first character, assumed to be a one-character sign; "$5" gives "5", while a
        // longer sign leaves part of it behind.
        return getMoneyAndSign()?.drop(1)
    }

    /**
     * Same fallback as getMoneyAndSign, but takes the part before the first "\r".
     */
    fun getCurrCode(): String? {
        return regions?.get(Configs.getCountry())?.dollarEnter?.split("\r")?.first()
            ?: regions?.get(defaultRegion)?.dollarEnter?.split("\r")?.first() ?: null
    }
    
    /**
     * Ignores the current country and reads defaultRegion only.
     */
    fun getDefaultMoneyAndSign(): String? {
        return regions?.get(defaultRegion)?.dollarEnter?.split("\r")?.last()
    }
}
