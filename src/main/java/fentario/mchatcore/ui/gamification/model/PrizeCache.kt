/*
 * Holds one shared prize list in memory, null until update and again after clear.
 */
package fentario.mchatcore.ui.gamification.model

import fentario.mchatcore.gamification.model.Prizes

object PrizeCache {
    private var prizes: List<Prizes>? = null

    fun get(): List<Prizes>? {
        return prizes
    }

    fun update(newPrizes: List<Prizes>) {
        prizes = newPrizes
    }

    fun clear() {
        prizes = null
    }

    fun getSortedByIndex(): List<Prizes> {
        // Prizes without an index count as Int.MAX_VALUE, so indices 2, null, 1 sort ascending to
        // 1, 2, null and descending to null, 2, 1.
        return prizes?.sortedBy { it.index ?: Int.MAX_VALUE } ?: emptyList()
    }

    fun getSortedDescByIndex(): List<Prizes> {
        return prizes?.sortedByDescending { it.index ?: Int.MAX_VALUE } ?: emptyList()
    }
}
