/*
 * Sorts server group strings into sets after normalize trims them, uppercases them and turns
 * underscores into hyphens, so " c_2 " becomes "C-2" and null becomes "".
 */
package fentario.mchatcore.ui.gamification

object Task1V3GroupRouter {

    // Normalize server strings: accept both hyphen and underscore.
    @JvmStatic
    fun normalize(v3Group: String?): String =
        v3Group?.trim()?.uppercase()?.replace('_', '-') ?: ""

    @JvmStatic
    fun isC2(v3Group: String?): Boolean = normalize(v3Group) == "C-2"

    @JvmStatic
    fun isAnyC(v3Group: String?): Boolean {
        val g = normalize(v3Group)
        return g == "C-0" || g == "C-1" || g == "C-2"
    }

    @JvmStatic
    fun isV3Group(v3Group: String?): Boolean {
        val g = normalize(v3Group)
        // "B" counts here but not in isAnyC.
        return g == "B" || g == "C-0" || g == "C-1" || g == "C-2"
    }
}
