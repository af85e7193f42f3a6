/*
 * Maps each emitted preferences snapshot to a font size through fontSizeOf.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun currentFontSizeFlow(data: Flow<Preferences>): Flow<Float> = data.map(::fontSizeOf)
