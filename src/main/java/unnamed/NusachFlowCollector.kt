/*
 * Maps each preferences snapshot to a stored NusachType and emits it downstream.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NusachFlowCollector(
    private val collector: FlowCollector<UserPreferences.NusachType>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val nusachName = value[UserPreferences.NUSACH_KEY] ?: UserPreferences.NusachType.ASHKENAZ.name
        // A stored name that matches no NusachType constant makes valueOf throw
        // IllegalArgumentException.
        collector.emit(UserPreferences.NusachType.valueOf(nusachName))
    }
}
