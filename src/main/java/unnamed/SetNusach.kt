/*
 * Stores the chosen nusach by its enum constant name, blocking the calling thread until written.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import unnamed.UserPreferences.NusachType

fun UserPreferences.setNusach(nusach: NusachType) {
    runBlocking {
        context.dataStore.edit { preferences ->
            preferences[NUSACH_KEY] = nusach.name
        }
    }
}
