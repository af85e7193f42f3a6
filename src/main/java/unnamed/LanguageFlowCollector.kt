/*
 * Maps each preferences snapshot to a stored ContentLanguage and emits it downstream.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LanguageFlowCollector(
    private val collector: FlowCollector<UserPreferences.ContentLanguage>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val langName = value[UserPreferences.LANGUAGE_KEY] ?: UserPreferences.ContentLanguage.RUSSIAN.name
        // valueOf throws IllegalArgumentException for a stored name that matches no constant, so
        // it stops the collection.
        collector.emit(UserPreferences.ContentLanguage.valueOf(langName))
    }
}
