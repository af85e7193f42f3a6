/*
 * Turns a preferences stream into a stream of content languages using languageOf.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun currentLanguageFlow(data: Flow<Preferences>): Flow<UserPreferences.ContentLanguage> = data.map(::languageOf)
