/*
 * Removes one id from the stored favorites.
 */
package unnamed

import androidx.datastore.preferences.core.edit

suspend fun UserPreferences.removeFromFavorites(itemId: String) {
    context.dataStore.edit { preferences ->
        val currentFavorites = preferences[FAVORITES_KEY]?.toMutableSet() ?: defaultFavorites.toMutableSet()
        // With no stored set, the defaults minus this id are saved.
        currentFavorites.remove(itemId)
        preferences[FAVORITES_KEY] = currentFavorites
    }
}
