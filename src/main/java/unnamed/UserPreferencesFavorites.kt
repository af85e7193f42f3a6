/*
 * Seeds the default favorites first, then returns the favorites taken from the first emitted
 * preferences snapshot.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.favorites(): Set<String> {
    UserPreferences.initializeDefaultFavorites()
    return favoritesFlow(UserPreferences.context.dataStore.data).first()
}
