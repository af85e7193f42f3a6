/*
 * Keeps the user's settings in a Preferences DataStore: content language, font size, nusach, the
 * translation toggle and a set of favorite item ids. The flows re-emit on every change for
 * observers, while the get/current pairs read one snapshot through first(), either as suspend
 * functions or as runBlocking wrappers that block the calling thread until the read finishes.
 * Writes go through dataStore.edit, so each one is applied as a single transaction. The language
 * is stored as its identifier() and the nusach as its enum name, and missing or unknown values
 * fall back to ENGLISH, ASHKENAZ, 38f, true or defaultFavorites.
 */
package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.gallazo.brachot.BrachotApplication
import com.gallazo.brachot.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object UserPreferences {
    /**
     * Resolved on first use, but the flows below read it while the object is being initialised, so
     * any first access to UserPreferences needs the application context to be available already.
     */
    internal val context: Context by lazy { BrachotApplication.applicationContext() }

    internal val LANGUAGE_KEY = stringPreferencesKey("language")
    internal val FONT_SIZE_KEY = floatPreferencesKey("font_size")
    internal val NUSACH_KEY = stringPreferencesKey("nusach")
    internal val USE_TRANSLATION_KEY = booleanPreferencesKey("use_translation")
    internal val FAVORITES_KEY = stringSetPreferencesKey("favorites")
    internal val FIRST_RUN_KEY = booleanPreferencesKey("is_first_run")

    /**
     * Used whenever nothing is stored under FAVORITES_KEY, so an unset store and an explicitly
     * saved set of these six ids look the same to readers.
     */
    internal val defaultFavorites = setOf("121", "122", "123", "31", "46", "35")

    /**
     * Re-emits on every DataStore change, mapping a missing or unrecognised identifier to ENGLISH,
     * as getCurrentLanguage does.
     */
    val languageFlow = context.dataStore.data.map {
        when (it[LANGUAGE_KEY]) {
            ContentLanguage.ENGLISH.identifier() -> ContentLanguage.ENGLISH
            ContentLanguage.GEORGIAN.identifier() -> ContentLanguage.GEORGIAN
            ContentLanguage.RUSSIAN.identifier() -> ContentLanguage.RUSSIAN
            ContentLanguage.HEBREW.identifier() -> ContentLanguage.HEBREW
            null -> ContentLanguage.ENGLISH
            else -> ContentLanguage.ENGLISH
        }
    }

    /**
     * Emits 38f until a size is first saved.
     */
    val fontSizeFlow = context.dataStore.data.map {
        it[FONT_SIZE_KEY] ?: 38f
    }

    /**
     * Matches on the enum's name property, so renaming a NusachType constant makes values already
     * stored fall back to ASHKENAZ.
     */
    val nusachFlow = context.dataStore.data.map { preferences ->
        when (preferences[NUSACH_KEY]) {
            NusachType.ASHKENAZ.name -> NusachType.ASHKENAZ
            NusachType.SFARAD.name -> NusachType.SFARAD
            NusachType.SEFARDICH.name -> NusachType.SEFARDICH
            else -> NusachType.ASHKENAZ
        }
    }

    // Stores the default favorites only when none have been saved yet
    private fun initializeDefaultFavorites() = runBlocking {
        context.dataStore.edit { preferences ->
            if (preferences[FAVORITES_KEY] == null) {
                preferences[FAVORITES_KEY] = defaultFavorites
            }
        }
    }

    /**
     * All three keys are written in one edit, so a collector of the flows sees either all three
     * new values or none of them.
     */
    suspend fun savePreferences(contentLanguage: ContentLanguage, fontSize: Float, nusachType: NusachType) = runBlocking {
        context.dataStore.edit {
            it[LANGUAGE_KEY] = contentLanguage.identifier()
            it[FONT_SIZE_KEY] = fontSize
            it[NUSACH_KEY] = nusachType.name
        }
    }

    /**
     * Blocks the caller until the current nusach has been read once.
     */
    fun currentNusach(): NusachType = runBlocking { getCurrentNusach() }

    suspend fun getCurrentNusach(): NusachType {
        return context.dataStore.data.map { preferences ->
            when (preferences[NUSACH_KEY]) {
                NusachType.ASHKENAZ.name -> NusachType.ASHKENAZ
                NusachType.SFARAD.name -> NusachType.SFARAD
                NusachType.SEFARDICH.name -> NusachType.SEFARDICH
                else -> NusachType.ASHKENAZ
            }
        }.first()
    }

    @Throws(InterruptedException::class)
    fun setNusach(nusach: NusachType) = runBlocking {
        context.dataStore.edit {
            it[NUSACH_KEY] = nusach.name
        }
    }

    /**
     * Falls back to 38f when no size is stored, as fontSizeFlow does.
     */
    private suspend fun getCurrentFontSize(): Float {
        return context.dataStore.data.map { preferences -> preferences[FONT_SIZE_KEY] ?: 38f }.first()
    }

    fun setTranslateState(isOn: Boolean) = runBlocking {
        context.dataStore.edit {
            it[USE_TRANSLATION_KEY] = isOn
        }
    }

    suspend fun getCurrentTranslateState(): Boolean {
        // An unset toggle reads as true, so translation is on until setTranslateState(false) is
        // called.
        return context.dataStore.data.map { preferences -> preferences[USE_TRANSLATION_KEY] ?: true }.first()
    }

    fun currentTranslateState(): Boolean = runBlocking { getCurrentTranslateState() }

    fun currentFontSize(): Float = runBlocking { getCurrentFontSize() }

    fun currentLanguage(): ContentLanguage = runBlocking { getCurrentLanguage() }

    /**
     * Reads the stored language once and falls back to ENGLISH for a missing or unknown value, as
     * languageFlow does.
     */
    suspend fun getCurrentLanguage(): ContentLanguage {
        return context.dataStore.data.map { preferences ->
            when (preferences[LANGUAGE_KEY]) {
                ContentLanguage.ENGLISH.identifier() -> ContentLanguage.ENGLISH
                ContentLanguage.GEORGIAN.identifier() -> ContentLanguage.GEORGIAN
                ContentLanguage.RUSSIAN.identifier() -> ContentLanguage.RUSSIAN
                ContentLanguage.HEBREW.identifier() -> ContentLanguage.HEBREW
                else -> ContentLanguage.ENGLISH
            }
        }.first()
    }

    /**
     * With nothing stored, this starts from the defaults. For example, adding "50" saves {121,
     * 122, 123, 31, 46, 35, 50}. Adding an id that is already present leaves the set unchanged,
     * because it is a set.
     */
    suspend fun addToFavorites(itemId: String) {
        context.dataStore.edit { preferences ->
            val currentFavorites = preferences[FAVORITES_KEY]?.toMutableSet()
                ?: defaultFavorites.toMutableSet()
            currentFavorites.add(itemId)
            preferences[FAVORITES_KEY] = currentFavorites
        }
    }

    /**
     * Like addToFavorites, this starts from the defaults when nothing is stored, so removing "31"
     * from an unset store saves the other five defaults. Removing an id that is absent rewrites
     * the same set.
     */
    suspend fun removeFromFavorites(itemId: String) {
        context.dataStore.edit { preferences ->
            val currentFavorites = preferences[FAVORITES_KEY]?.toMutableSet()
                ?: defaultFavorites.toMutableSet()
            currentFavorites.remove(itemId)
            preferences[FAVORITES_KEY] = currentFavorites
        }
    }


    fun getFavorites(): Set<String> = runBlocking {
        // Returns the defaults without saving them.
        context.dataStore.data.first()[FAVORITES_KEY] ?: defaultFavorites
    }

    /**
     * Replaces the whole set. An empty set is stored as empty, so getFavorites then returns
     * nothing rather than the defaults.
     */
    fun setFavorites(favorites: Set<String>) = runBlocking {
        context.dataStore.edit {
            it[FAVORITES_KEY] = favorites
        }
    }

    fun isHebrew(): Boolean {
        // Does a blocking read through currentLanguage on each call.
        return currentLanguage() == ContentLanguage.HEBREW
    }

    enum class ContentLanguage {
        ENGLISH, GEORGIAN, RUSSIAN, HEBREW;

        @DrawableRes
        fun imageRes(): Int {
            return when (this) {
                ENGLISH -> R.drawable.ic_settings_en_flag
                GEORGIAN -> R.drawable.ic_settings_ka_flag
                RUSSIAN -> R.drawable.ic_settings_ru_flag
                HEBREW -> R.drawable.ic_settings_iw_flag
            }
        }

        fun languageTitle(): String {
            return when (this) {
                ENGLISH -> "English"
                GEORGIAN -> "ქართული"
                RUSSIAN -> "Русский"
                HEBREW -> "עברית"
            }
        }

        /**
         * These codes are the values stored under LANGUAGE_KEY. Changing one makes a value that
         * was saved earlier fall back to ENGLISH in languageFlow and getCurrentLanguage.
         */
        fun identifier(): String {
            return when (this) {
                ENGLISH -> "en"
                GEORGIAN -> "ka"
                RUSSIAN -> "ru"
                HEBREW -> "iw"
            }
        }
    }

    enum class NusachType {
        ASHKENAZ, SFARAD, SEFARDICH;

        /**
         * Returns a localized display name. This is separate from the enum's name property, which
         * is the value that gets stored.
         */
        fun name(context: Context): String {
            return when (this) {
                ASHKENAZ -> context.getString(R.string.settings_nusah_name_ashkenaz)
                SFARAD -> context.getString(R.string.settings_nusah_name_sfarad)
                SEFARDICH -> context.getString(R.string.settings_nusah_name_sefardic)
            }
        }
    }
}
