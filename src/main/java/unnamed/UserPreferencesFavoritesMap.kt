/*
 * Returns the stored favorites, or UserPreferences.defaultFavorites when none are stored.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

internal fun favoritesOf(preferences: Preferences): Set<String> = preferences[UserPreferences.FAVORITES_KEY] ?: UserPreferences.defaultFavorites
