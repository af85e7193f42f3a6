/*
 * Reads the translation flag, treating a missing entry as false.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

internal fun translateStateOf(preferences: Preferences): Boolean = preferences[UserPreferences.USE_TRANSLATION_KEY] ?: false
