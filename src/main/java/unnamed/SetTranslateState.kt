/*
 * Stores whether translation is on, blocking the calling thread until the edit completes.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun UserPreferences.setTranslateState(isOn: Boolean) {
    runBlocking {
        context.dataStore.edit { preferences ->
            preferences[USE_TRANSLATION_KEY] = isOn
        }
    }
}
