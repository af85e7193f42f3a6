/*
 * Replaces the whole stored favorites set, blocking the calling thread until the edit completes.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun UserPreferences.setFavorites(favorites: Set<String>) {
    runBlocking {
        context.dataStore.edit { preferences ->
            preferences[FAVORITES_KEY] = favorites
        }
    }
}
