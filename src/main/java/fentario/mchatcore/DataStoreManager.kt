package fentario.mchatcore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

object DataStoreManager {

    /**
     * One DataStore per file name per process; this delegate backs the daily reward keys, separate
     * from the "user_session" store that holds IS_GUEST_KEY.
     */
    private val Context.dataStore by preferencesDataStore(name = "app_preferences")
    private lateinit var appContext: Context

    @Volatile
    private var cachedIsGuest: Boolean? = null

    // --- Keys ---
    object Keys {
        private val TOKEN = stringPreferencesKey("token")
        private val IS_GUEST = booleanPreferencesKey("is_guest")
        private val USER_ID = intPreferencesKey("user_id")
        private val THEME_MODE = stringPreferencesKey("theme_mode")
        /**
         * IS_GUEST_KEY is the guest flag read and written here; IS_GUEST uses a different name and
         * is not read here.
         */
        val IS_GUEST_KEY = booleanPreferencesKey("is_guest_user")
        internal val DAILY_REWARD_SHOWN = booleanPreferencesKey("daily_reward_shown")
        internal val DAILY_REWARD_DIALOG_FIRST_CLOSED = booleanPreferencesKey("daily_reward_dialog_first_closed")
        internal val DAILY_REWARD_REMINDER_SHOWN = booleanPreferencesKey("daily_reward_reminder_shown")
        /**
         * USER_ID_KEY and USER_ID share the name "user_id", so both address the same int
         * preference.
         */
        private val USER_ID_KEY = intPreferencesKey("user_id")
    }

    // --- Read / Write accessors ---
    fun init(context: Context) {
        // Keeping only the application context avoids holding an Activity; every accessor reads
        // appContext, so calling any of them before init throws
        // UninitializedPropertyAccessException.
        appContext = context.applicationContext
        // Warm the in-memory guest cache in the background.
        primeIsGuestCache()
    }

    /** Reads IS_GUEST_KEY from the user session store and updates the in-memory cache. */
    private fun primeIsGuestCache() {
        // Each call builds a new unowned scope with no cancellation, so the read outlives any
        // caller and finishes even if nothing waits for it.
        CoroutineScope(Dispatchers.IO).launch {
            // A missing key reads as false, so a fresh install is cached as non-guest rather than
            // left null.
            val value = appContext.dataStoreUser.data.first()[Keys.IS_GUEST_KEY] ?: false
            cachedIsGuest = value
        }
    }

    // --- Guest mode (user session) ---

    /** Writes IS_GUEST_KEY and updates the in-memory cache on the IO scheduler. */
    @JvmStatic
    fun setGuestModeRx(isGuest: Boolean): Completable =
        Completable.fromAction {
            // runBlocking parks the subscribing thread until the edit commits;
            // subscribeOn(Schedulers.io()) keeps that thread off the caller, so subscribing from
            // the main thread does not block it.
            runBlocking {
                setGuestMode(isGuest)
            }
        }.subscribeOn(Schedulers.io())

    /** Writes IS_GUEST_KEY and updates the in-memory cache. */
    @JvmStatic
    suspend fun setGuestMode(isGuest: Boolean) {
        appContext.dataStoreUser.edit { it[Keys.IS_GUEST_KEY] = isGuest }
        // The cache is set only after edit returns, so a failed write throws before it and leaves
        // the cached value unchanged.
        cachedIsGuest = isGuest
    }

    /** Synchronous: read from in-memory cache only (no blocking I/O). Returns null if cache not primed yet. */
    @JvmStatic
    fun cachedIsGuestUser(): Boolean? = cachedIsGuest

    /** Reads IS_GUEST_KEY and updates the in-memory cache. */
    suspend fun isGuestUser(): Boolean {
        val value = appContext.dataStoreUser.data.first()[Keys.IS_GUEST_KEY] ?: false
        cachedIsGuest = value
        return value
    }

    /** Fire-and-forget: reads IS_GUEST_KEY on IO and invokes callback on main thread. */
    @JvmStatic
    fun isGuestUser(callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val value = appContext.dataStoreUser.data.first()[Keys.IS_GUEST_KEY] ?: false
            cachedIsGuest = value
            // The callback runs on Dispatchers.Main, so callers may touch UI directly.
            withContext(Dispatchers.Main) { callback(value) }
        }
    }

    /** Set daily reward first close state */
    @JvmStatic
    suspend fun setDailyRewardFirstClose(dailyRewardFirstClose: Boolean) {
        appContext.dataStore.edit { prefs ->
            prefs[Keys.DAILY_REWARD_DIALOG_FIRST_CLOSED] = dailyRewardFirstClose
        }
    }

    /** Set daily reward reminder shown */
    @JvmStatic
    suspend fun setDailyRewardReminderShown(dailyRewardShown: Boolean) {
        appContext.dataStore.edit { prefs ->
            prefs[Keys.DAILY_REWARD_REMINDER_SHOWN] = dailyRewardShown
        }
    }

    /** Set daily reward shown */
    @JvmStatic
    suspend fun setDailyRewardShown(dailyRewardShown: Boolean) {
        appContext.dataStore.edit { prefs ->
            prefs[Keys.DAILY_REWARD_SHOWN] = dailyRewardShown
        }
    }

    /** Check if daily reward dialog is first close */
    @JvmStatic
    fun isDailyRewardFirstClose(callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Absent keys read as false, so "never set" and "set to false" look the same to
            // callers.
            val value = appContext.dataStore.data.first()[Keys.DAILY_REWARD_DIALOG_FIRST_CLOSED] ?: false
            withContext(Dispatchers.Main) { callback(value) }
        }
    }

    /** Check if daily reward reminder is shown */
    @JvmStatic
    fun isDailyRewardReminderShown(callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val value = appContext.dataStore.data.first()[Keys.DAILY_REWARD_REMINDER_SHOWN] ?: false
            withContext(Dispatchers.Main) { callback(value) }
        }
    }

    /** Check if daily reward is shown */
    @JvmStatic
    fun isDailyRewardShown(callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val value = appContext.dataStore.data.first()[Keys.DAILY_REWARD_SHOWN] ?: false
            withContext(Dispatchers.Main) { callback(value) }
        }
    }

    // ---- Internal instances ----
    private val Context.dataStoreUser by preferencesDataStore(name = "user_session")
}
