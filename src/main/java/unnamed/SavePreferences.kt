/*
 * Saves language, font size and nusach on the IO dispatcher, suspending until written.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.UserPreferences.ContentLanguage
import unnamed.UserPreferences.NusachType

suspend fun UserPreferences.savePreferences(language: ContentLanguage, fontSize: Float, nusach: NusachType) {
    withContext(Dispatchers.IO) {
        // All three values commit together in one edit, and the enums are stored by constant name.
        context.dataStore.edit { preferences ->
            preferences[LANGUAGE_KEY] = language.name
            preferences[FONT_SIZE_KEY] = fontSize
            preferences[NUSACH_KEY] = nusach.name
        }
    }
}
