/*
 * Turns each preferences snapshot into a font size and passes it downstream.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FontSizeFlowCollector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 16f.
        val fontSize = value[UserPreferences.FONT_SIZE_KEY] ?: 16f
        collector.emit(fontSize)
    }
}
