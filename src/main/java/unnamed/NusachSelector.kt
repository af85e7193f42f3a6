/*
 * Lists nusach choices as centred, full-width rows and leaves storing the choice to the caller
 * through onNusachChange.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

/**
 * One row a nusach of nusachList, the current one marked in red; a tap reports the row's nusach.
 */
@Composable
fun NusachSelector(
    currentNusach: UserPreferences.NusachType,
    onNusachChange: (UserPreferences.NusachType) -> Unit,
    nusachList: List<UserPreferences.NusachType>
) {
    // Taken from the composition, so nusach names come from the localized context MainActivity
    // provides and follow the chosen language.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // Rows appear in nusachList's order. A row is matched to currentNusach by equality, so
        // only that row turns red, unless the list holds duplicates of it.
        nusachList.forEach { nusach ->
            val selected = nusach == currentNusach
            // selectable marks the row as selected in semantics, where tests can read it, and it
            // calls onNusachChange even when the tapped row is already selected.
            Text(
                text = nusach.name(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = selected, onClick = { onNusachChange(nusach) })
                    .padding(vertical = 12.dp),
                color = colorResource(id = if (selected) R.color.selected_red else R.color.gray_white),
                textAlign = TextAlign.Center,
                style = AppFonts.settingsBodyFont(16f)
            )
        }
    }
}
