/*
 * Parses the stored nusach name into NusachType, defaulting to ASHKENAZ when absent; valueOf
 * throws on unknown names.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

internal fun nusachOf(preferences: Preferences): UserPreferences.NusachType = preferences[UserPreferences.NUSACH_KEY]?.let { UserPreferences.NusachType.valueOf(it) } ?: UserPreferences.NusachType.ASHKENAZ
