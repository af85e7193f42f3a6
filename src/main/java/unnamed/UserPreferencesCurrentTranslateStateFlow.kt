/*
 * Maps each preferences snapshot to the translation flag through translateStateOf.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun currentTranslateStateFlow(data: Flow<Preferences>): Flow<Boolean> = data.map(::translateStateOf)
