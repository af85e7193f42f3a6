package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The one preferences DataStore of the app; UserPreferences and its extension files read and
 * write every setting through it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")
