/*
 * Maps each preferences snapshot to its set of favorites through favoritesOf.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun favoritesFlow(data: Flow<Preferences>): Flow<Set<String>> = data.map(::favoritesOf)
