/*
 * Maps game display names to launch URLs, one table per environment, and ENV decides which table
 * is read. Numeric game ids are derived from those URLs, either by stripping a known URL prefix or
 * by reading the gameType or gameId query parameter. launchNewGamiTask uses these ids, together
 * with the last task day and game id stored in SharedPreferences, to decide whether to fire
 * SpinRepositories.toTask in the background.
 */
package fentario.mchatcore.ui.gamification.config

import android.net.Uri

import io.reactivex.rxjava3.schedulers.Schedulers

import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.ui.gamification.GamificationFlowRouter
import fentario.mchatcore.ui.gamification.repo.SpinRepositories

object GameConfig {
    private val ENV = "production" // "development" or "production"

    @JvmStatic
    fun launchNewGamiTask(routerUrl: String?) {
        // The whole method does nothing unless the legacy task flow is active.
        if (!GamificationFlowRouter.useLegacyTaskFlow()) return
        val lastTask = SharedPreferencesFactory.getGamiTaskLastDay(CoreApp.getInst())
        // Stops here when the stored task day is not positive.
        if (lastTask > 0) {
            // A null URL becomes an empty string, which has no query parameters, so
            // getGameIdFromUrl returns 999 for it.
            val gameId = getGameIdFromUrl(routerUrl ?: "")
            // The call is made only when the parsed id is nonzero and equals the game id stored in
            // preferences.
            if (gameId != 0 && SharedPreferencesFactory.getGamiTaskLastGameId(CoreApp.getInst()) == gameId) {
                // Runs on the io scheduler; the result is ignored and an error is dropped.
                SpinRepositories.toTask(lastTask, 0).subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
            }
        }
    }

    // 0 for unknown games, 999 when the URL carries no plain numeric id
    fun getGameID(gameName: String): Int {
        // Strips whichever known prefix the URL has and parses the remainder. For example, "Crazy
        // Mango" under production maps to HOST_GAME_URL plus "49", which gives 49. The Air Ship
        // URL matches neither prefix, so its whole text fails to parse.
        return try {
            gameIdList[ENV]?.get(gameName)?.replace(HOST_GAME_URL, "")
                ?.replace(GAME_IFRAME_URL, "")?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            // Parsing failures land here. An unknown name never reaches this point, because the
            // null chain returns 0 instead.
            999
        }
    }

    /**
     * Reads the same ENV table as getGameID and returns null for a name that is not in it.
     */
    fun getGameUrl(gameName: String): String? {
        return gameIdList[ENV]?.get(gameName)
    }

    private val AIRSHIP = "https://res.gamesite.example/air-ship-iframe/index.html?fullScreen=true&gameId=999"
    private val HOST_GAME_URL = "https://www.gamesite.example/web/gz/actives/sa/host-game-room/index.html?source=luckyWheel&fullScreen=true&gameType="
    private val GAME_IFRAME_URL = "https://res.gamesite.example/game-iframe/index.html?fullScreen=true&gameId="

    private val gameTypeList = mapOf(
        1 to "addFriends",
        2 to "inviteNewUser",
        3 to "updateProfile",
        4 to "sendGift",
        5 to "playGames",
        6 to "topup"
    )

    /**
     * Keyed first by environment and then by display name. Only the entry named by ENV is ever
     * read. Both environments use the same URLs for Air Ship and the three GAME_IFRAME_URL games.
     */
    private val gameIdList = mapOf(
        "development" to mapOf(
            "Crazy Mango" to "${HOST_GAME_URL}108",
            "Egypt King" to "${HOST_GAME_URL}109",
            "7 Fruit" to "${HOST_GAME_URL}111",
            "Vive le Football" to "${HOST_GAME_URL}113",
            "Wild Animal" to "${HOST_GAME_URL}123",
            "Pirates" to "${HOST_GAME_URL}115",
            "Egyptian Symbols" to "${HOST_GAME_URL}116",
            "MAYA" to "${HOST_GAME_URL}117",
            "The Cube" to "${HOST_GAME_URL}118",
            "Redluck" to "${HOST_GAME_URL}119",
            "Shadow Forest" to "${HOST_GAME_URL}120",
            "Space Era" to "${HOST_GAME_URL}121",
            "Air Ship" to AIRSHIP,
            "Cut The Candy" to "${GAME_IFRAME_URL}1000",
            "Poisonous Planets" to "${GAME_IFRAME_URL}1001",
            "Flappy UFO" to "${GAME_IFRAME_URL}1002"
        ),
        "production" to mapOf(
            "Crazy Mango" to "${HOST_GAME_URL}49",
            "Egypt King" to "${HOST_GAME_URL}50",
            "7 Fruit" to "${HOST_GAME_URL}53",
            "Vive le Football" to "${HOST_GAME_URL}55",
            "Wild Animal" to "${HOST_GAME_URL}65",
            "Pirates" to "${HOST_GAME_URL}57",
            "Egyptian Symbols" to "${HOST_GAME_URL}58",
            "MAYA" to "${HOST_GAME_URL}59",
            "The Cube" to "${HOST_GAME_URL}60",
            "Redluck" to "${HOST_GAME_URL}61",
            "Shadow Forest" to "${HOST_GAME_URL}62",
            "Space Era" to "${HOST_GAME_URL}63",
            "Air Ship" to AIRSHIP,
            "Cut The Candy" to "${GAME_IFRAME_URL}1000",
            "Poisonous Planets" to "${GAME_IFRAME_URL}1001",
            "Flappy UFO" to "${GAME_IFRAME_URL}1002"
        )
    )

    // First numeric gameType or gameId query value, else 999
    fun getGameIdFromUrl(url: String): Int {
        // Each key parses the URL separately. gameType is listed first, so it wins when both
        // parameters are present.
        val queryValues = listOf("gameType", "gameId").map { key ->
            Uri.parse(url).getQueryParameter(key)
        }
        // For example, a URL ending "gameType=49" returns 49. The Air Ship URL has no gameType but
        // carries "gameId=999", so it also returns 999. A value such as "abc" is skipped because
        // toIntOrNull gives null.
        return queryValues.firstNotNullOfOrNull { it?.toIntOrNull() } ?: 999
    }
}
