/*
 * Blocks the calling thread to seed stored favorites with the defaults once.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun UserPreferences.initializeDefaultFavorites() {
    runBlocking {
        context.dataStore.edit { preferences ->
            if (preferences[FIRST_RUN_KEY] != false) {
                // A missing first-run flag counts as a first run too.
                preferences[FAVORITES_KEY] = defaultFavorites
                preferences[FIRST_RUN_KEY] = false
            }
        }
    }
}
