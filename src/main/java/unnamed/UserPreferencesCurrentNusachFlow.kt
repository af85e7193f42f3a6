/*
 * Turns a preferences stream into a stream of nusach types using nusachOf.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun currentNusachFlow(data: Flow<Preferences>): Flow<UserPreferences.NusachType> = data.map(::nusachOf)
