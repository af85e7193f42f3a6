/*
 * Reads the stored font size, falling back to 20 when it is unset.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

internal fun fontSizeOf(preferences: Preferences): Float = preferences[UserPreferences.FONT_SIZE_KEY] ?: 20f
