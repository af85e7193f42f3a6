/*
 * Parses the stored language name into ContentLanguage, defaulting to RUSSIAN when absent; valueOf
 * throws on unknown names.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

internal fun languageOf(preferences: Preferences): UserPreferences.ContentLanguage = preferences[UserPreferences.LANGUAGE_KEY]?.let { UserPreferences.ContentLanguage.valueOf(it) } ?: UserPreferences.ContentLanguage.RUSSIAN
